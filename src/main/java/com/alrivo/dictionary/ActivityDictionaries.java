/*
 * Shows a dictionary screen with two tabs: one lists dictionaries stored in the local "dics"
 * table, the other fetches the dictionaries offered by a remote service so they can be downloaded.
 * Both tabs share one ListView and one adapter field, and each load swaps in a different adapter
 * type over its own backing list. The download path starts a C2D2 request, parses the JSON reply
 * in its listener and then shows either the list or a reload panel. Each path makes only one of
 * the list, the progress bar and the reload panel visible. A first-visit help overlay is shown
 * once, guarded by a stored preference flag.
 */
package com.alrivo.dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivo.adapter.AdapterDicsDownload;
import com.alrivo.adapter.AdapterDicsManagment;
import com.alrivo.helper.HelperUtil;
import com.alrivo.lib.C2D2;
import com.alrivo.structure.StructureDics;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDictionaries extends ActivityEnhanced implements View.OnClickListener {


    /**
     * Rows read from the local table, backing AdapterDicsManagment; cleared and refilled on every
     * load of the management tab.
     */
    private ArrayList<StructureDics> downloadedDics = new ArrayList<>();
    private TextView txtDicsManagment, txtDicsDownload;
    private LinearLayout llReload;

    private ProgressBarCircularIndeterminate pbcLoading;
    private ListView lvDictionaries;
    /**
     * Entries parsed from the server reply, backing AdapterDicsDownload; cleared before each parse
     * so retries do not append duplicates.
     */
    private ArrayList<StructureDics> serverListDics = new ArrayList<>();
    /**
     * Holds whichever adapter is currently set on lvDictionaries, so the notifyDataSetChanged
     * calls below act on the list that is on screen.
     */
    private ArrayAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dictionaries);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.menu_dics);
        ((ImageView) findViewById(R.id.imgMenu)).setImageResource(R.drawable.ic_dics_white);

        txtDicsManagment = (TextView) findViewById(R.id.txtDicsManagment);
        txtDicsDownload = (TextView) findViewById(R.id.txtDicsDownload);
        txtDicsManagment.setOnClickListener(this);
        txtDicsDownload.setOnClickListener(this);

        llReload = (LinearLayout) findViewById(R.id.llReload);
        llReload.setOnClickListener(this);

        lvDictionaries = (ListView) findViewById(R.id.lvDictionaries);

        pbcLoading = (ProgressBarCircularIndeterminate) findViewById(R.id.pbcLoading);

        // The management tab is the default view on opening, so local rows load first and no
        // network request is made.
        getDownloadedDicsList();

        // The overlay runs only while the flag is missing or false; storing true right after it
        // starts means later visits skip it.
        if (!G.preference.getBoolean("HelpDicsPage", false)){
            HelpView help = new HelpView(G.context,ActivityDictionaries.this);
            help.addToStructureHelpView(R.id.txtDicsManagment, R.string.help_dic_managment_title, R.string.help_dic_managment_desc, R.style.CustomShowcaseTheme2 , 12 , 9);
            help.addToStructureHelpView(R.id.txtDicsDownload, R.string.help_dic_download_title, R.string.help_dic_download_desc, R.style.CustomShowcaseTheme2 , 12 , 9);
            help.run();

            G.editor.putBoolean("HelpDicsPage", true);
            G.editor.commit();
        }

    }

    /**
     * Rebuilds the local list by clearing the backing list, attaching a fresh management adapter,
     * then adding one StructureDics per row of "dics" returned by getRowQuery.
     */
    private void getDownloadedDicsList() {

        // Clearing first keeps repeated tab switches from duplicating entries in the list.
        downloadedDics.clear();

        adapter = new AdapterDicsManagment(downloadedDics);
        lvDictionaries.setAdapter(adapter);

        Cursor _cursor = G.database.getRowQuery("dics", "");
        // A null or empty cursor leaves the list empty under the adapter already attached; a
        // non-null cursor is still closed below.
        if (_cursor != null && _cursor.getCount() > 0) {
            StructureDics dic;
            while (_cursor.moveToNext()) {
                dic = new StructureDics();
                // Columns are looked up by name on each row, so the table's column order does not
                // matter; url and fileSize are not read here and keep their defaults.
                dic.id = _cursor.getInt(_cursor.getColumnIndex("id"));
                dic.img = _cursor.getString(_cursor.getColumnIndex("img"));
                dic.isFav = _cursor.getInt(_cursor.getColumnIndex("isFav"));
                dic.nameEn = _cursor.getString(_cursor.getColumnIndex("nameEn"));
                dic.nameFa = _cursor.getString(_cursor.getColumnIndex("nameFa"));

                downloadedDics.add(dic);
            }
            adapter.notifyDataSetChanged();
        }
        if (_cursor != null)
            _cursor.close();
    }

    /**
     * Sends one request whose label list holds "getDicsList" and whose value list holds "true",
     * each list having a single entry.
     */
    private void getServerDicsList() {
        ArrayList<String> label = new ArrayList();
        label.add("getDicsList");

        ArrayList<String> value = new ArrayList();
        value.add("true");

        C2D2 service = new C2D2();
        service.label(label);
        service.value(value);
        service
                .url("https://dictionary-api.example/webservice/webservice/dictionary.php")
                .multiTime(false)
                .listener(new C2D2.Listener() {
                    // A false status skips parsing and shows the reload panel; a true status means
                    // message holds the reply text to parse.
                    @Override
                    public void onDataReceive(String message, Boolean status) {
                        if (status) {
                            try {

                                // The reply must be an object with an "allDics" array whose
                                // elements each wrap their fields in a "dic" object, e.g.
                                // {"allDics":[{"dic":{"id":1,...}}]} gives one entry; any missing
                                // key throws JSONException.
                                JSONObject jsonObj = new JSONObject(message);

                                // Getting JSON Array node
                                JSONArray allDics = jsonObj.getJSONArray("allDics");
                                serverListDics.clear();
                                // An empty array is handled like a failure: the reload panel is
                                // shown rather than an empty list.
                                if (allDics.length() > 0) {
                                    for (int i = 0; i < allDics.length(); i++) {
                                        JSONObject item = allDics.getJSONObject(i);

                                        JSONObject dicObject = item.getJSONObject("dic");


                                        StructureDics dic = new StructureDics();
                                        dic.id = dicObject.getInt("id");
                                        dic.nameFa = dicObject.getString("nameFa");
                                        dic.nameEn = dicObject.getString("nameEn");
                                        dic.img = dicObject.getString("img");
                                        dic.url = dicObject.getString("url");
                                        dic.fileSize = dicObject.getString("fileSize");
                                        serverListDics.add(dic);
                                    }

                                    // View changes are posted with runOnUiThread so they run on
                                    // the UI thread whatever thread delivers the reply.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A new download adapter replaces the management one,
                                            // so the shared adapter field now refers to the server
                                            // list.
                                            adapter = new AdapterDicsDownload(serverListDics);
                                            lvDictionaries.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();

                                            llReload.setVisibility(View.GONE);
                                            pbcLoading.setVisibility(View.GONE);
                                            lvDictionaries.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            lvDictionaries.setVisibility(View.GONE);
                                            pbcLoading.setVisibility(View.GONE);
                                            llReload.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            } catch (final JSONException e) {
                                // Malformed JSON or a missing key ends the load the same way as a
                                // failed request, with the reload panel shown.
                                lvDictionaries.setVisibility(View.GONE);
                                pbcLoading.setVisibility(View.GONE);
                                llReload.setVisibility(View.VISIBLE);
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lvDictionaries.setVisibility(View.GONE);
                                    pbcLoading.setVisibility(View.GONE);
                                    llReload.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
        service.start();
    }

    @Override
    public void onClick(View _view) {
        // Tab clicks restyle both tabs: the inactive one loses its background (resource 0) and
        // gets white text, the active one gets tab_active_bg and black text.
        switch (_view.getId()) {
            case R.id.txtDicsManagment:
                txtDicsDownload.setBackgroundResource(0);
                txtDicsDownload.setTextColor(G.context.getResources().getColor(R.color.white));

                txtDicsManagment.setBackgroundResource(R.drawable.tab_active_bg);
                txtDicsManagment.setTextColor(G.context.getResources().getColor(R.color.black));

                // Hides any leftover progress bar or reload panel from the download tab before
                // showing the local list.
                llReload.setVisibility(View.GONE);
                pbcLoading.setVisibility(View.GONE);
                lvDictionaries.setVisibility(View.VISIBLE);

                // Re-reads the table on every switch instead of reusing an earlier list, and swaps
                // the management adapter back in.
                getDownloadedDicsList();

                break;

            case R.id.txtDicsDownload:
                // Without a connection the tabs keep their current look and only a toast appears;
                // no request is sent.
                if (HelperUtil.isConnectingToInternet(G.context)) {
                    txtDicsManagment.setBackgroundResource(0);
                    txtDicsManagment.setTextColor(G.context.getResources().getColor(R.color.white));

                    txtDicsDownload.setBackgroundResource(R.drawable.tab_active_bg);
                    txtDicsDownload.setTextColor(G.context.getResources().getColor(R.color.black));

                    lvDictionaries.setVisibility(View.GONE);
                    llReload.setVisibility(View.GONE);
                    // The progress bar stays visible until the listener hides it on success or
                    // failure.
                    pbcLoading.setVisibility(View.VISIBLE);

                    getServerDicsList();
                } else {
                    G.Toaster(R.string.connectToNet, 2, false);
                }

                break;

            case R.id.llReload:
                // Reload retries the server request with the same connection check but leaves the
                // tab styling unchanged.
                if (HelperUtil.isConnectingToInternet(G.context)) {
                    lvDictionaries.setVisibility(View.GONE);
                    llReload.setVisibility(View.GONE);
                    pbcLoading.setVisibility(View.VISIBLE);

                    getServerDicsList();
                } else {
                    G.Toaster(R.string.connectToNet, 2, false);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens ActivityHome through G.startActivity instead of calling super.onBackPressed,
        // so the default back handling does not run.
        G.startActivity(ActivityHome.class, true);


    }
}
