/*
 * Keeps a clipboard listener registered for as long as the service lives: onCreate registers a
 * G.ClipboardListener for primary clip changes, and onDestroy removes it. onStartCommand returns
 * START_STICKY, so the system can recreate the service after killing it. toKey appends a fixed
 * suffix to a string.
 */
package com.alrivo.dictionary;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class IntelligentTranslate extends Service {

    private Context context;
    private ClipboardManager clipBoard;
    private ClipboardManager.OnPrimaryClipChangedListener listner;
    private static final String FOR_KEYQ = "sd**$@!ads8asdaa8";

    @Override
    public void onCreate() {
        super.onCreate();

        context = IntelligentTranslate.this;

        try {
            clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            // The listener gets this service as its context, so it can act whenever the
            // clipboard's primary clip changes.
            listner = new G.ClipboardListener(context);

            clipBoard.addPrimaryClipChangedListener(listner);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clipBoard.removePrimaryClipChangedListener(listner);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Returns the input followed by FOR_KEYQ; by Java string joining, a null input gives "null"
     * followed by the suffix.
     */
    public static String toKey(String str) {
        return str + FOR_KEYQ;
    }
}
