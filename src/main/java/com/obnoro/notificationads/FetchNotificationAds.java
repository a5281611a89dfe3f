/*
 * Fetches ad messages from a remote service, stores new ones in the shared messages database, and
 * posts a notification for each one not yet shown. showVisibleAds prepares the database at once. A
 * second later, if the device is online and more than 20 seconds have passed since the last
 * recorded fetch, it sends the highest stored id so the server can return newer ads. The response
 * is parsed and unseen ids are inserted; creatNotification then posts every row with isShowed 0
 * and marks it shown. All state is static, so the context, icon and package of the latest instance
 * serve all pending work.
 */
package com.obnoro.notificationads;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchNotificationAds {
    private static JSONArray contacts = null;
    private static DataBaseHelperMessages messagesDatabase = null;
    private static String DB_PATH = null;
    private static String appPackage;
    private static Context context;
    private static int icon;
    /**
     * Last fetch time read from preferences; 0 means no fetch has been recorded.
     */
    private long time = 0;




    public FetchNotificationAds(Context _context, String packageName, int iconId) {
        context = _context;
        icon = iconId;
        appPackage = packageName;

    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
     * one, such as the main thread.
     */
    public void showVisibleAds() {
            creatDb();
            Handler _handler = new Handler();
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(new ConnectionHelper().isConnectingToInternet(context)) {
                        // Throttle worked through: with a stored time of 100000 and a current time
                        // of 115000, the gap of 15000 is not over 20000, so nothing is fetched. At
                        // 125000 the gap is 25000, so 125000 is stored and a fetch starts. The
                        // time is stored before the request, so a failed request still starts a
                        // new 20 second window.
                        time = HelperPreference.getLong(context, "LAST_TIME_NOTI_ADS", 0);
                        long curTime = System.currentTimeMillis();
                        if (time > 0) {
                            if (curTime - time > 20000) {
                                HelperPreference.setLong(context, "LAST_TIME_NOTI_ADS", curTime);
                                getNotificationAdsFromServer();
                            }
                        } else {
                            HelperPreference.setLong(context, "LAST_TIME_NOTI_ADS", curTime);
                            getNotificationAdsFromServer();
                        }
                    }
                }
            }, 1000);



    }


    private void creatDb() {
        // Builds a directory path ending in a slash, as DataBaseHelperMessages needs for joining
        // it to the file name.
        DB_PATH = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/";
        File dirFile = new File(DB_PATH);
        dirFile.mkdirs();
        messagesDatabase = new DataBaseHelperMessages(context);
        messagesDatabase.setDbName("ntdb.sqlite");
        messagesDatabase.setDbPath(DB_PATH);
        try {

            // true selects unzipping, so the asset read is "ntdb.tah".
            messagesDatabase.createDataBase(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Looks for a table named 'setting' in sqlite_master; when none is found, the messages
        // table is created, and IF NOT EXISTS leaves an existing one untouched.
        Cursor cursor = messagesDatabase
                .getRowQuery("sqlite_master",
                        " type='table' " + "AND name='setting' ");
        if (cursor.getCount() == 0) {
            messagesDatabase.execQuery("CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY ,title TEXT  NOT NULL,desc TEXT  NOT NULL,content TEXT  NOT NULL,url TEXT  NOT NULL,isShowed INTEGER DEFAULT 0,isReaded INTEGER DEFAULT 0,type INTEGER DEFAULT 1)");

        }
        cursor.close();
    }

    /**
     * Orders by id descending with LIMIT 1, both carried in the where text. It returns 0 when the
     * table is empty or the query fails, so a first fetch sends "0".
     */
    private int getLastId() {
        try {
            Cursor cursor = messagesDatabase.getRowQuery("messages", " id>'0' order by "
                    + "id" + " DESC LIMIT 1");
            try {
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    return cursor.getInt(cursor.getColumnIndex("id"));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return 0;
    }


    private void getNotificationAdsFromServer() {
        Log.i("getNotificationAdsFromServer", "Start");
        // Parallel lists: label i is sent with value i, so the two must be added in the same
        // order.
        ArrayList<String> _lable = new ArrayList<String>();
        ArrayList<String> _value = new ArrayList<String>();
        _lable.add("action");
        _value.add("notifi");

        _lable.add("lastid");
        _value.add(getLastId() + "");

        _lable.add("pkg");
        _value.add(appPackage);


        C2D service = new C2D().lable(_lable).value(_value);
        service.url("http://api.example/notification/get").multiTime(false).setContext(context)
                .listener(new C2D.Listener() {
                    @Override
                    public void onDataReceive(String data, Boolean status) {
                        Log.i("startPushNotification", data);
                        // The data must be a JSON array of objects with id, title, text, url, desc
                        // and type. A missing key throws JSONException, which skips the rest of
                        // the array and also skips creatNotification.
                        if (status && data != null) {
                            try {
                                JSONArray jArray = new JSONArray(data);
                                for (int j = 0; j < jArray.length(); j++) {
                                    JSONObject ad = jArray.getJSONObject(j);
                                    int id = ad.getInt("id");
                                    String title = ad.getString("title");
                                    String text = ad.getString("text");
                                    String url = ad.getString("url");
                                    String desc = ad.getString("desc");
                                    int type = ad.getInt("type");
                                    try {
                                        // Ids already stored are skipped, so repeated responses
                                        // add no duplicates; the server's text is stored in the
                                        // content column.
                                        Cursor cursor = messagesDatabase.getRowQuery("messages", "id='" + id + "' ");
                                        if (cursor.getCount() == 0) {
                                            // quotes in server text are doubled so they stay inside the SQL literals
                                            messagesDatabase.execQuery("Insert into messages " +
                                                    "(id, title, desc, content, url, type) VALUES ('" + id
                                                    + "', '" + title.replace("'", "''") + "', '" + desc.replace("'", "''")
                                                    + "', '" + text.replace("'", "''") + "', '" + url.replace("'", "''")
                                                    + "', '" + type + "')");
                                        }
                                        cursor.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // Runs once, after the whole array is stored, so every new message
                                // is posted in one pass.
                                creatNotification();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        service.start();
    }





    private void creatNotification() {
        Cursor cursor = null;
        try {
            // Newest messages are posted first.
            cursor = messagesDatabase.getRowQuery("messages", " isShowed='0' Order by id DESC");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String desc = cursor.getString(cursor.getColumnIndex("desc"));
                    try {
                        // A sound plays for each message posted; any failure is ignored so the
                        // notification is still shown.
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(context, notification);
                        r.play();
                    } catch (Exception e) {
                    }

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent openApp = new Intent(context, ActivityReadMessage.class);
                    openApp.putExtra("mId", id);
                    openApp.putExtra("pk", appPackage);

                    // The message id is the request code, so with FLAG_UPDATE_CURRENT each message
                    // keeps its own PendingIntent and its own extras.
                    PendingIntent pIntent = PendingIntent.getActivity(context, id, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.notification_layout);

                    // show one of the four layout variants at random
                    int randomIndex = randomNumber(1, 4);
                    for (int i = 1; i <= 4; i++) {
                        if (randomIndex == i) {
                            // View ids are looked up by name, so index 3 finds
                            // "llNotificationMessage3", "txtTitle3" and "txtDec3"; getIdentifier
                            // returns 0 when a name is absent.
                            int layoutID = context.getResources().getIdentifier("llNotificationMessage" + i,
                                    "id", context.getPackageName());
                            int txtTID = context.getResources().getIdentifier("txtTitle" + i,
                                    "id", context.getPackageName());
                            int txtDID = context.getResources().getIdentifier("txtDec" + i,
                                    "id", context.getPackageName());

                            contentView.setViewVisibility(layoutID, View.VISIBLE);
                            System.out.println("ID : " + layoutID);
                            contentView.setTextViewText(txtTID, title);
                            contentView.setTextViewText(txtDID, desc);
                        }
                    }





                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                            .setSmallIcon(icon)
                            .setContent(contentView)
                            .setContentIntent(pIntent);

                    mBuilder.setAutoCancel(true);
                    // The message id is also the notification id, so posting the same id again
                    // replaces the earlier notification.
                    notificationManager.notify(id, mBuilder.build());
                    // The row is marked only after notify, so if posting throws, it stays at 0 and
                    // the outer catch ends the loop.
                    messagesDatabase.execQuery("Update messages Set isShowed='1' Where id='" + id + "' ");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


    }
    /**
     * Both bounds are included: for 1 and 4, nextInt(4) gives 0 to 3, and adding 1 gives 1 to 4.
     */
    private int randomNumber(int min, int max) {
        Random r = new Random();
        int result = r.nextInt(max - min +1) + min;
        return result;
    }


}
