/*
 * Holds process-wide state for the dictionary app and the word-lookup routines built on it.
 * onCreate runs once when the process starts. It fills the static context, preferences, inflater,
 * favourites database and storage directories that the other members read, so those members work
 * only after it has run. getMeaning sends a word to one of three AsyncTask lookups: favourite
 * local dictionaries decrypted with a key from a fixed toKey chain, a Google Translate reply
 * parsed by string slicing, or a C2D2 web-service call. Each task reports back through
 * OnTranslateCompleted with a list of StructureTranslate. The other helpers show styled toasts on
 * CurrentActivity, pass clipboard text to FloatTranslate, record search history and keep an
 * encrypted translation counter in preferences.
 */
package com.alrivo.dictionary;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivo.adapter.AdapterBooks;
import com.alrivo.helper.HelperCrypto;
import com.alrivo.helper.HelperUtil;
import com.alrivo.lib.C2D2;
import com.alrivo.lib.DataBaseHelper;
import com.alrivo.lib.DataBaseHelperTemp;
import com.alrivo.lib.OnTranslateCompleted;
import com.alrivo.structure.StructureTranslate;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application subclass whose static fields act as shared globals; nothing here guards them against
 * concurrent writes, so they are assigned once in onCreate and only read afterwards.
 */
public class G extends Application {

    /**
     * Application context, set first in onCreate because initImageLoader, the lookup tasks and the
     * toast helpers all read it.
     */
    public static Context context = null;

    /**
     * The single editor is shared by every caller; setTranslateCount commits through it, which
     * also writes out any other puts left pending on it.
     */
    public static SharedPreferences preference = null;
    public static SharedPreferences.Editor editor = null;

    public static LayoutInflater inflater;

    /**
     * Activity used as the host for launching screens, showing toasts, asking for speech input and
     * posting Bing results to the UI thread. Those calls fail if it is null.
     */
    public static Activity CurrentActivity = null;

    /**
     * saveWordHistory posts onto this handler, so history reads and writes run on its thread in
     * the order they were posted.
     */
    public static final Handler HANDLER = new Handler();

    public static DataBaseHelper database = null;

    /**
     * Empty until onCreate fills it with the app's private databases folder. Both the favourites
     * database and every dictionary database opened by buildDatabase live there.
     */
    public static String DB_PATH = "";
    public static String DIR_SDCARD = "";

    public static String URL_WS_SERVER = "http://ws.partner.example/";

    /**
     * These start as paths relative to external storage; onCreate prefixes each with the storage
     * root once, so reading them before onCreate gives the bare relative form.
     */
    public static String DIR_APP = "/dictionary/";
    public static String DIR_DICS_APP = "/dictionary/dics";
    public static String DIR_CACHE_APP = "/dictionary/temp";

    public static Typeface Diplomat;

    public static final String PACKAGE_NAME = "com.alrivo.dictionary";

    public static final int APP_DOWNLOAD_DICS_LIMIT = 0;
    public static final int APP_TRANSLATE_LIMIT = 50;

    public static final int APP_DOWNLOAD_DICS_LIMIT_HEDIE = 0;
    public static final int APP_TRANSLATE_LIMIT_HEDIE = 100;
    public static final String FOR_ADS = "96a9519b@@";

    public static final int TIME_FOR_SAVE_SEARCH = 2000;
    public static final int TIME_FOR_START_TRANSLATE = 500;

    /**
     * Last clipboard text seen by ClipboardListener, kept so the same clip is not handled twice in
     * a row.
     */
    public static String lastWord = null;

    public static boolean isIntelligentTranslate = false;

    public static String imagesUrl = "http://dl.provider.example/dics/imgs/";
    public static String dbsUrl = "https://dl.provider.example/dics/dbs/";

    @Override
    public void onCreate () {
        super.onCreate();

        // Assigned before anything else because the steps that follow, and initImageLoader, depend
        // on it.
        context = getApplicationContext();

        preference = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preference.edit();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Builds "<data dir>/data/<package>/databases/" and creates it, so the helpers below can
        // write their database files there.
        DB_PATH = android.os.Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/";
        new File(DB_PATH).mkdirs();

        // The favourites database is favs.sqlite. A creation failure is only printed, and the
        // helper is still stored in database for later queries.
        database = new DataBaseHelper();
        database.setDbName("favs.sqlite");
        database.setDbPath(DB_PATH);

        try {
            database.createDataBase(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        DIR_SDCARD = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();

        // Turns the relative directories into absolute paths under external storage and creates
        // them. The cache directory must be prefixed before initImageLoader reads it.
        DIR_APP = DIR_SDCARD + DIR_APP;
        new File(DIR_APP).mkdirs();

        DIR_DICS_APP = DIR_SDCARD + DIR_DICS_APP;
        new File(DIR_DICS_APP).mkdirs();

        DIR_CACHE_APP = DIR_SDCARD + DIR_CACHE_APP;
        new File(DIR_CACHE_APP).mkdirs();

        // Typeface loaded once from assets and shared through the static field.
        Diplomat = Typeface.createFromAsset(getAssets(), "font/Diplomat.ttf");

        // Called last because the image cache directory is only complete after the prefixing
        // above.
        initImageLoader();
    }

    /**
     * Sets up the image loader singleton: worker threads run below normal priority, the newest
     * requests go first (LIFO), memory keeps one size per image, and disk files in the app cache
     * directory are named by the MD5 of their URL with no size limit.
     */
    public static void initImageLoader () {
        File cacheDir = new File(G.DIR_CACHE_APP);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(G.context)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .discCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .diskCache(new UnlimitedDiscCache(cacheDir))
            .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Opens one dictionary database as "<dbName>.sqlite" under dbPath. For example, url "en_fa"
     * with DB_PATH gives ".../databases/en_fa.sqlite". The helper is returned even if
     * createDataBase threw.
     */
    public static DataBaseHelperTemp buildDatabase (String dbName, String dbPath) {
        DataBaseHelperTemp database = new DataBaseHelperTemp();
        database.setDbName(dbName + ".sqlite");
        database.setDbPath(dbPath);

        try {
            database.createDataBase(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return database;
    }

    /**
     * Unlike the overload below, this one has no try, so a null CurrentActivity or a failed launch
     * throws to the caller. With removeThis true, the current activity finishes after starting the
     * new one.
     */
    public static void startActivity (Class<? extends Activity> className, Bundle param, Boolean removeThis) {
        Intent intent = new Intent(CurrentActivity, className);
        intent.putExtras(param);
        CurrentActivity.startActivity(intent);

        if (removeThis) {
            CurrentActivity.finish();
        }
    }

    /**
     * Same launch without extras; any exception, such as a null CurrentActivity, is printed and
     * swallowed.
     */
    public static void startActivity (Class<? extends Activity> className, Boolean removeThis) {
        try {
            Intent intent = new Intent(CurrentActivity, className);
            CurrentActivity.startActivity(intent);

            if (removeThis) {
                CurrentActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the lookup by translateType: 2 goes to Google, 3 goes to the web service, and 0, 1 or
     * any other value goes to the local dictionaries. Whether local lookup splits words is read
     * from the "TranslateType" preference, not from this argument. When offline, the online types
     * show a toast and hand the listener null rather than a list. translateFram and translateTo
     * are spinner positions mapped by getLanFromToWithPosition.
     */
    public static void getMeaning (String word, OnTranslateCompleted completeListner, int translateType, int translateFram, int translateTo) {
        switch (translateType) {
            case 0:
            case 1:
                getMeaningLocal dTranslate = new getMeaningLocal(word, completeListner);
                dTranslate.execute();
                break;

            case 2:
                try {
                    if (HelperUtil.isConnectingToInternet(CurrentActivity)) {
                        getMeaningGoogle gTranslate = new getMeaningGoogle(word, completeListner, translateFram, translateTo);
                        gTranslate.execute();
                    }
                    else {
                        Toaster(R.string.notConnect, 2, false);
                        completeListner.OnTranslateCompleted(null);
                    }
                }
                catch (Exception e) {

                }
                break;

            case 3:
                try {
                    if (HelperUtil.isConnectingToInternet(CurrentActivity)) {
                        getMeaningBing bTranslate = new getMeaningBing(word, completeListner, translateFram, translateTo);
                        bTranslate.execute();
                    }
                    else {
                        Toaster(R.string.notConnect, 2, false);
                        completeListner.OnTranslateCompleted(null);
                    }
                }
                catch (Exception e) {

                }
                break;

            default:
                getMeaningLocal ddTranslate = new getMeaningLocal(word, completeListner);
                ddTranslate.execute();
                break;
        }
    }

    /**
     * Maps a language position to a language code. Positions 0 to 11 are covered, so 10 gives
     * "zh-CN", and anything outside that range falls back to "en".
     */
    public static String getLanFromToWithPosition (int position) {
        String language = "en";

        switch (position) {
            case 0:
                language = "en";
                break;

            case 1:
                language = "fa";
                break;

            case 2:
                language = "ar";
                break;

            case 3:
                language = "fr";
                break;

            case 4:
                language = "es";
                break;

            case 5:
                language = "de";
                break;

            case 6:
                language = "ru";
                break;

            case 7:
                language = "it";
                break;

            case 8:
                language = "tr";
                break;

            case 9:
                language = "ja";
                break;

            case 10:
                language = "zh-CN";
                break;

            case 11:
                language = "ko";
                break;
        }

        return language;
    }

    /**
     * Fetches a Google Translate reply in the background, then cuts the main meaning and the
     * adjective, noun and verb alternatives out of the raw text on the UI thread.
     */
    public static class getMeaningGoogle extends AsyncTask<String, String, String> {
        private String word = "";
        private OnTranslateCompleted completeListner;

        private ArrayList<StructureTranslate> arrayResult = null;

        private int translateFram;
        private int translateTo;

        public getMeaningGoogle (String word, OnTranslateCompleted _completeListner, int _translateFram, int _translateTo) {
            this.word = word;
            this.completeListner = _completeListner;
            this.translateFram = _translateFram;
            this.translateTo = _translateTo;

            arrayResult = new ArrayList<StructureTranslate>();
            arrayResult.clear();
        }

        @Override
        protected String doInBackground (String... params) {
            JsonParser jsonParser = new JsonParser();

            String json = null;

            try {
                String from = G.getLanFromToWithPosition(translateFram);
                String to = G.getLanFromToWithPosition(translateTo);

                // Both positions become language codes, and the word is URL-encoded as UTF-8. Any
                // failure leaves json null, and onPostExecute then delivers an empty list.
                json = jsonParser.getJSONFromUrl("https://translate.google.com/translate_a/single?client=p&sl=" + from + "&tl=" + to + "&dt=bd&dt=t&ie=UTF-8&oe=UTF-8&ssel=0&tsel=4&kc=0&tk=522774" + URLEncoder.encode("|", "UTF-8") + "670424&q=" + URLEncoder.encode(word, "UTF-8"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute (String json) {
            try {

                //------------------Start Getting Main Meaning-------------------
                String mMean = json.substring(json.indexOf("[[\"") + "[[\"".length());
                mMean = mMean.substring(0, mMean.indexOf("]]"));

                // Several sentence segments show up as "],[". The first field of each segment is
                // stripped and joined with nothing in between, so segments "Hi " and "there" give
                // "Hi there".
                if (mMean.indexOf("],[") > 0) {
                    String[] mns = mMean.split("],");

                    String mnms = "";

                    for (int i = 0; i < mns.length; i++) {
                        mnms += mns[i].split(",")[0].replace("\"", "").replace("[", "").replace("]", "");
                    }

                    mMean = mnms;
                }
                else {
                    mMean = mMean.split(",")[0].replace("\"", "").replace("[", "").replace("]", "");
                }
                //------------------End Getting Main Meaning-------------------

                //------------------Start Getting Adjective Meanings-------------------
                String aMeans = "";

                // Takes the text after the adjective marker up to the next ",[", removes quotes
                // and brackets, and splits on commas. It skips the main meaning and any entry
                // already contained in the list so far; contains is a substring test, so "car" is
                // skipped once "cart" is present. Kept entries are joined as "a - b - ".
                if (json.indexOf("[[\"adjective\",[\"") > 0) {
                    String adjective = json.substring(json.indexOf("[[\"adjective\",[\"") + "[[\"adjective\",[\"".length());
                    adjective = adjective.substring(0, adjective.indexOf("\",[\""));
                    String[] adjs = adjective.replace("\"", "").replace("[", "").replace("]", "").split(",");

                    for (int i = 0; i < adjs.length; i++) {
                        if (!mMean.equals(adjs[i]) && !aMeans.contains(adjs[i])) {
                            aMeans += adjs[i] + " - ";
                        }
                    }
                }
                //------------------End Getting Adjective Meanings-------------------

                //------------------Start Getting Noun Meanings-------------------
                String nMeans = "";

                // The noun block may follow an earlier block ("]," prefix) or stand first, so both
                // forms are tried, the prefixed one first.
                if (json.indexOf("],[\"noun\",[\"") > 0) {
                    String noun = json.substring(json.indexOf("],[\"noun\",[\"") + "],[\"noun\",[\"".length());
                    noun = noun.substring(0, noun.indexOf("\",[\""));
                    String[] nons = noun.replace("\"", "").replace("[", "").replace("]", "").split(",");

                    for (int i = 0; i < nons.length; i++) {
                        if (!mMean.equals(nons[i]) && !nMeans.contains(nons[i])) {
                            nMeans += nons[i] + " - ";
                        }
                    }
                }
                else if (json.indexOf("[\"noun\",[\"") > 0) {
                    String noun = json.substring(json.indexOf("[\"noun\",[\"") + "[\"noun\",[\"".length());
                    noun = noun.substring(0, noun.indexOf("\",[\""));
                    String[] nons = noun.replace("\"", "").replace("[", "").replace("]", "").split(",");

                    for (int i = 0; i < nons.length; i++) {
                        if (!mMean.equals(nons[i]) && !nMeans.contains(nons[i])) {
                            nMeans += nons[i] + " - ";
                        }
                    }
                }
                //------------------End Getting Noun Meanings-------------------

                //------------------Start Getting Verb Meanings-------------------
                String vMeans = "";

                // Only the prefixed verb form is looked for; a verb block with no "]," before it
                // gives no verb meanings.
                if (json.indexOf("],[\"verb\",[\"") > 0) {
                    String verb = json.substring(json.indexOf("],[\"verb\",[\"") + "],[\"verb\",[\"".length());
                    verb = verb.substring(0, verb.indexOf("\",[\""));
                    String[] vbs = verb.replace("\"", "").replace("[", "").replace("]", "").split(",");

                    for (int i = 0; i < vbs.length; i++) {
                        if (!mMean.equals(vbs[i]) && !vMeans.contains(vbs[i])) {
                            vMeans += vbs[i] + " - ";
                        }
                    }
                }
                //------------------End Getting Verb Meanings-------------------

                String mean = mMean + "\n\n";

                if (aMeans.trim().length() > 0) {
                    mean += context.getString(R.string.adjective) + "\n\n" + aMeans + "\n\n";
                }

                if (nMeans.trim().length() > 0) {
                    mean += context.getString(R.string.noun) + "\n\n" + nMeans + "\n\n";
                }

                if (vMeans.trim().length() > 0) {
                    mean += context.getString(R.string.verb) + "\n\n" + vMeans;
                }

                // At most one entry is produced. A blank result or any parse exception leaves the
                // list empty, and the listener always gets the list, never null.
                arrayResult.clear();

                if (mean != null && mean.trim().length() > 0) {
                    StructureTranslate sWord = new StructureTranslate();

                    sWord.word = word;
                    sWord.meaning = mean;
                    sWord.img = "ic_google_translate.png";

                    arrayResult.add(sWord);
                }
            }
            catch (Exception e) {

            }

            completeListner.OnTranslateCompleted(arrayResult);
        }
    }

    /**
     * Sends the word and language codes through a C2D2 service and delivers the reply's "mean"
     * field from its listener callback; the AsyncTask's own result is never used.
     */
    public static class getMeaningBing extends AsyncTask<String, String, String> {
        private String result = null;
        private int translateFram;
        private int translateTo;
        private String word = "";
        private OnTranslateCompleted completeListner;

        private ArrayList<StructureTranslate> arrayResult = null;

        public getMeaningBing (String word, OnTranslateCompleted _completeListner, int _translateFram, int _translateTo) {
            this.word = word;
            this.completeListner = _completeListner;
            this.translateFram = _translateFram;
            this.translateTo = _translateTo;

            arrayResult = new ArrayList<StructureTranslate>();
            arrayResult.clear();
        }

        @Override
        protected String doInBackground (String... params) {
            try {
                // Spaces become "+" and newlines "+..+". The display word below only turns "+"
                // back into spaces, so "a\nb" shows as "a .. b".
                word = word.trim().replace(" ", "+").replace("\n", "+..+");

                // label and value are matched by position, so the two lists must stay in the same
                // order: getMean=true, word, from, to.
                ArrayList<String> label = new ArrayList<>();
                label.add("getMean");
                label.add("word");
                label.add("from");
                label.add("to");

                ArrayList<String> value = new ArrayList<>();
                value.add("true");
                value.add(word);
                value.add(G.getLanFromToWithPosition(translateFram));
                value.add(G.getLanFromToWithPosition(translateTo));

                C2D2 service = new C2D2();
                service.label(label);
                service.value(value);
                // On success the result is parsed and delivered on the UI thread through
                // CurrentActivity. On failure the listener is called directly on whatever thread
                // delivers the callback.
                service.url("http://provider.example/webservice/webservice/bingtranslate.php").multiTime(false).listener(new C2D2.Listener() {
                    @Override
                    public void onDataReceive (final String data, Boolean status) {
                        // A failed post, or a reply without a "mean" field, gives the listener the
                        // empty list, as Google's failure does.
                        if (status) {
                            CurrentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run () {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);

                                        String mean = jsonObject.getString("mean").toString();

                                        mean = mean.trim();

                                        try {
                                            arrayResult.clear();

                                            if (mean != null && mean.trim().length() > 0) {
                                                StructureTranslate sWord = new StructureTranslate();

                                                // The display word gets its spaces back by turning
                                                // "+" into " ".
                                                sWord.word = word.replace("+", " ");
                                                sWord.meaning = mean;
                                                sWord.img = "ic_bing_translate.png";

                                                arrayResult.add(sWord);
                                            }

                                            completeListner.OnTranslateCompleted(arrayResult);
                                        }
                                        catch (Exception e) {

                                        }
                                    }
                                    catch (JSONException e) {
                                        completeListner.OnTranslateCompleted(arrayResult);
                                    }
                                }
                            });
                        }
                        else {
                            completeListner.OnTranslateCompleted(arrayResult);
                        }
                    }
                });
                service.start();
            }
            catch (Exception e) {

            }

            // Always null; completion goes through the C2D2 listener, not through onPostExecute.
            return result;
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute (String result) {

        }
    }

    /**
     * Searches every favourite local dictionary for the word, decrypts the matching meanings and
     * delivers them all in one list in onPostExecute.
     */
    public static class getMeaningLocal extends AsyncTask<String, String, String> {
        private String result = null;
        private String word = "";
        private OnTranslateCompleted completeListner;

        private ArrayList<StructureTranslate> arrayResult = null;

        public getMeaningLocal (String word, OnTranslateCompleted _completeListner) {
            this.word = word;
            this.completeListner = _completeListner;

            arrayResult = new ArrayList<StructureTranslate>();
            arrayResult.clear();
        }

        @Override
        protected String doInBackground (String... params) {
            try {
                // A blank word queries nothing, and the listener receives the empty list.
                if (word.trim().length() > 0) {
                    // Favourite dictionaries are taken in ascending id order, which sets the order
                    // of the results. Each row's url names a separate database file under DB_PATH.
                    Cursor dCursor = database.getRowQuery("dics", "isFav='1' Order by id ASC");

                    if (dCursor != null && dCursor.getCount() > 0) {

                        // The key comes from chaining the toKey methods in this exact order.
                        // getMeaningAsText, getDefaultTranslateCount, getTranslateCount and
                        // setTranslateCount build it the same way, and any change to the chain must
                        // be made in all five places or decryption fails.
                        String sk = toKey(C2D2.toKey(IntelligentTranslate.toKey(HelperCrypto.toKey(StructureTranslate.toKey(AdapterBooks.toKey(""))))));

                        // search from dics
                        while (dCursor.moveToNext()) {
                            String url = dCursor.getString(dCursor.getColumnIndex("url"));
                            String img = dCursor.getString(dCursor.getColumnIndex("img"));
                            DataBaseHelperTemp database = buildDatabase(url, DB_PATH);

                            String words[];
                            ArrayList<String> strs = new ArrayList<>();

                            // translate type 1 looks up every word on its own
                            if (preference.getInt("TranslateType", 0) == 1) {
                                words = word.split(" ");

                                for (int i = 0; i < words.length; i++) {
                                    strs.add(words[i]);
                                }
                            }
                            else {
                                strs.add(word);
                            }

                            for (int i = 0; i < strs.size(); i++) {
                                if (strs.get(i).trim().length() > 0) {
                                    // quotes doubled for the SQL literal
                                    String part = strs.get(i).replace("'", "''");

                                    // Matches the exact word or any word starting with it, at most
                                    // three rows per piece per dictionary. With no ORDER BY, the
                                    // query does not fix which three come back.
                                    Cursor cCursor = database.getRowQuery("words", "word='" + part + "' OR word Like '" + part + "%' Limit 3");

                                    if (cCursor != null && cCursor.getCount() > 0) {
                                        while (cCursor.moveToNext()) {
                                            StructureTranslate mean = new StructureTranslate();

                                            mean.word = cCursor.getString(cCursor.getColumnIndex("word"));
                                            mean.meaning = cCursor.getString(cCursor.getColumnIndex("meaning"));

                                            mean.meaning = HelperCrypto.decrypt(sk, mean.meaning);
                                            mean.meaning = mean.meaning.replace("''", "'");
                                            mean.meaning = mean.meaning.replace("\"\"", "\"");

                                            // Html.fromHtml would fold newlines into spaces, so
                                            // they are parked as "$$$$$" and restored afterwards.
                                            // Any literal "$$$$$" in a meaning also ends up as a
                                            // newline.
                                            mean.meaning = mean.meaning.replace("\n", "$$$$$");
                                            mean.meaning = Html.fromHtml(mean.meaning).toString();
                                            mean.meaning = mean.meaning.replace("$$$$$", "\n");

                                            // Each result carries the icon of the dictionary it
                                            // came from.
                                            mean.img = img;

                                            arrayResult.add(mean);
                                        }
                                    }
                                    if (cCursor != null)
                                        cCursor.close();
                                }
                            }
                        }
                    }
                    if (dCursor != null)
                        dCursor.close();
                }
            }
            catch (Exception e) {
                // On any exception the rows gathered before it stay in arrayResult and are still
                // delivered; the "failed" result is not read by onPostExecute.
                result = "failed";
            }

            return result;
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute (String result) {
            completeListner.OnTranslateCompleted(arrayResult);
        }
    }

    /**
     * Returns at most one exact or prefix match per favourite dictionary. The stored meaning is
     * decrypted and its doubled quotes reduced, as getMeaningLocal does, each followed by a blank
     * line, and "" is returned when nothing matches.
     */
    public static String getMeaningAsText (String word) {
        String mean = "";

        if (word.trim().length() > 0) {
            Cursor dCursor = database.getRowQuery("dics", "isFav='1' Order by id ASC");

            if (dCursor != null && dCursor.getCount() > 0) {
                // quotes doubled for the SQL literal
                String escaped = word.replace("'", "''");
                String sk = toKey(C2D2.toKey(IntelligentTranslate.toKey(HelperCrypto.toKey(StructureTranslate.toKey(AdapterBooks.toKey(""))))));

                // search from dics
                while (dCursor.moveToNext()) {
                    String url = dCursor.getString(dCursor.getColumnIndex("url"));

                    DataBaseHelperTemp database = buildDatabase(url, DB_PATH);

                    // Unlike getMeaningLocal, this query is limited to one row, the word is never
                    // split, and the meaning is not run through Html.fromHtml, so any markup stays
                    // in the text.
                    Cursor cCursor = database.getRowQuery("words", "word='" + escaped + "' OR word Like '" + escaped + "%' Limit 1");

                    if (cCursor != null && cCursor.getCount() > 0) {
                        while (cCursor.moveToNext()) {
                            try {
                                mean += HelperCrypto.decrypt(sk, cCursor.getString(cCursor.getColumnIndex("meaning"))).replace("''", "'").replace("\"\"", "\"");

                                mean += "\n\n";
                            }
                            catch (Exception e) {
                                // a meaning that does not decrypt is left out
                            }
                        }
                    }
                    if (cCursor != null)
                        cCursor.close();
                }
            }
            if (dCursor != null)
                dCursor.close();
        }

        return mean;
    }

    /**
     * requestCode is the one the current activity receives back in onActivityResult. A device
     * with no recognizer gets a toast instead.
     */
    public static void promptSpeechInput (int requestCode) { // Speech To Text
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks the recognizer for the device's default locale as a language tag, not the app's
            // selected translation languages.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.speech_prompt));

            try {
                G.CurrentActivity.startActivityForResult(intent, requestCode);
            }
            catch (ActivityNotFoundException a) {
                Toaster(R.string.speech_not_supported, 2, false);
            }
        }
        catch (Exception ex) {

        }
    }

    /**
     * Shows the resource message in a custom layout across the full width at the bottom. length 1
     * means long and any other value short; status true gives a green background and false a red
     * one.
     */
    public static void Toaster (int message, int length, boolean status) {
        View layout = inflater.inflate(R.layout.toast_layout, null);

        LinearLayout llToast = (LinearLayout) layout.findViewById(R.id.llToast);
        TextView txtMessage = (TextView) layout.findViewById(R.id.txtMessage);
        txtMessage.setText(G.context.getResources().getText(message));
        txtMessage.setGravity(Gravity.CENTER);

        if (status) {
            llToast.setBackgroundColor(G.context.getResources().getColor(R.color.green));
        }
        else {
            llToast.setBackgroundColor(G.context.getResources().getColor(R.color.red));
        }

        Toast toast = new Toast(G.CurrentActivity);
        toast.setView(layout);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        if (length == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Same toast as the resource overload but with literal text; a change to the look must be made
     * in both.
     */
    public static void Toaster (String message, int length, boolean status) {
        View layout = inflater.inflate(R.layout.toast_layout, null);

        LinearLayout llToast = (LinearLayout) layout.findViewById(R.id.llToast);
        TextView txtMessage = (TextView) layout.findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        txtMessage.setGravity(Gravity.CENTER);

        if (status) {
            llToast.setBackgroundColor(G.context.getResources().getColor(R.color.green));
        }
        else {
            llToast.setBackgroundColor(G.context.getResources().getColor(R.color.red));
        }

        Toast toast = new Toast(G.CurrentActivity);
        toast.setView(layout);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        if (length == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Always red and pinned to the top. For example, durationInSec 3 gives the long duration and 2
     * gives the short one. Any failure, such as a null CurrentActivity, is swallowed.
     */
    public static void IntelligentServiceToaster (String message, int durationInSec) {
        try {
            View layout = inflater.inflate(R.layout.toast_layout, null);

            LinearLayout llToast = (LinearLayout) layout.findViewById(R.id.llToast);
            TextView txtMessage = (TextView) layout.findViewById(R.id.txtMessage);
            txtMessage.setText(message);
            txtMessage.setGravity(Gravity.CENTER);

            llToast.setBackgroundColor(G.context.getResources().getColor(R.color.red));

            Toast toast = new Toast(G.CurrentActivity);
            toast.setView(layout);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
            // a toast shows only for its short (2 s) or long (3.5 s) time
            toast.setDuration(durationInSec > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        }
        catch (Exception e) {

        }
    }

    /**
     * Returns the text of the first item of the primary clip. An empty clipboard or a non-text
     * item throws inside the try, and "" is returned.
     */
    public static String readFromClipboard (Context context) {
        String result = "";

        try {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData.Item item = myClipboard.getPrimaryClip().getItemAt(0);
            result = item.getText().toString();
        }
        catch (Exception ex) {

        }

        return result;
    }

    /**
     * True only when the stored APP_STATUS equals one fixed value. A missing key reads as a
     * different default, so it gives false.
     */
    public static boolean appIsBuyed () {
        String status = preference.getString("APP_STATUS", "as58qwas28a54654asd8ad54Aasd");

        if (status.equals("sa66364asd18aglmaewq7q89zsdd")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Starts the FinishLimitApp service through the application context, so it needs no current
     * activity.
     */
    public static void finishLimitAppDialog () {
        context.startService(new Intent(context, FinishLimitApp.class));
    }

    /**
     * Passes each new clipboard text to the floating translator: a running FloatTranslate gets the
     * text in its search box and is shown, and otherwise the service is started with the text as
     * the "word" extra.
     */
    public static class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
        Context _context = null;

        public ClipboardListener (Context context) {
            _context = context;
        }

        @Override
        public void onPrimaryClipChanged () {
            try {
                String word = G.readFromClipboard(_context);

                // lastWord is updated even for blank text, so copying the same word again after a
                // blank clip is handled as new.
                if (!word.equals(G.lastWord)) {
                    G.lastWord = word;

                    if (G.lastWord != null && G.lastWord.trim().length() > 0) {
                        if (HelperUtil.isMyServiceRunning(FloatTranslate.class, _context)) {
                            // Writes to FloatTranslate's static field directly; the cursor is put
                            // at the end of the text.
                            FloatTranslate.etSearchWord.setText(G.lastWord);
                            FloatTranslate.etSearchWord.setSelection(G.lastWord.length());
                            FloatTranslate.showWindow();
                        }
                        else {
                            Intent _intent = new Intent(_context, FloatTranslate.class);
                            _intent.putExtra("word", G.lastWord);
                            _context.startService(_intent);
                        }
                    }
                }
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Records a searched word in the history table once. An empty word is skipped, and an existing
     * row with the same word stops the insert. For example, O'Neil is stored through the literal
     * 'O''Neil'.
     */
    public static void saveWordHistory (final String word) {
        HANDLER.post(new Runnable() {
            @Override
            public void run () {
                if (word.length() > 0) {
                    // quotes doubled for the SQL literal
                    String escaped = word.replace("'", "''");

                    Cursor _cursor = G.database.getRowQuery("history", "word='" + escaped + "'");

                    if (_cursor != null && _cursor.getCount() == 0) {
                        G.database.execQuery("Insert into history (word) VALUES ('" + escaped + "')");
                    }
                    if (_cursor != null)
                        _cursor.close();
                }
            }
        });
    }

    /**
     * Last link of the key chain: appends FOR_ADS, so the finished key ends with that string.
     */
    public static String toKey (String key) {
        return key + FOR_ADS;
    }

    /**
     * Encrypts "0" with the chain key; it is the default for a missing counter, so a fresh install
     * reads a count of 0. Returns null if encryption throws.
     */
    public static String getDefaultTranslateCount () {
        String value = null;

        try {
            String sk = toKey(C2D2.toKey(IntelligentTranslate.toKey(HelperCrypto.toKey(StructureTranslate.toKey(AdapterBooks.toKey(""))))));

            value = HelperCrypto.encrypt(sk, "0");
        }
        catch (Exception e) {

        }

        return value;
    }

    /**
     * Reads "TRANSLATE_CONTER" (the key spelled as stored), decrypts it and parses an int. A bad
     * cipher text, a changed key or a non-number all give 0.
     */
    public static int getTranslateCount () {
        int value = 0;

        try {
            String sk = toKey(C2D2.toKey(IntelligentTranslate.toKey(HelperCrypto.toKey(StructureTranslate.toKey(AdapterBooks.toKey(""))))));

            value = Integer.parseInt(HelperCrypto.decrypt(sk, preference.getString("TRANSLATE_CONTER", G.getDefaultTranslateCount())));
        }
        catch (Exception e) {

        }

        return value;
    }

    /**
     * Stores the count as its decimal text, encrypted; for example 7 is saved as the encryption of
     * "7". commit writes synchronously.
     */
    public static void setTranslateCount (int count) {
        try {
            String sk = toKey(C2D2.toKey(IntelligentTranslate.toKey(HelperCrypto.toKey(StructureTranslate.toKey(AdapterBooks.toKey(""))))));

            G.editor.putString("TRANSLATE_CONTER", HelperCrypto.encrypt(sk, count + ""));
            G.editor.commit();
        }
        catch (Exception e) {

        }
    }

    /**
     * Despite its name, returns the raw response text; jObj is not filled anywhere.
     */
    private static class JsonParser {
        InputStream is = null;
        JSONObject jObj = null;
        String json = "";

        public JsonParser () {

        }

        /**
         * GET request whose body is read line by line as UTF-8, each line followed by "\n". When
         * the request throws, a fresh parser has no stream, reading fails, and null is returned.
         */
        public String getJSONFromUrl (String url) {
            // A failed request must not hand back the previous reply.
            json = null;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpPost = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                is = httpEntity.getContent();
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            catch (ClientProtocolException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                is.close();

                json = sb.toString();

                // Logs the whole reply at error level under the tag "JSON".
                Log.e("JSON", json);
            }
            catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }
            // releases the connection, and with it the stream when reading failed
            httpClient.getConnectionManager().shutdown();

            return json;
        }
    }
}
