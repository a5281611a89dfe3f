/*
 * A sticky service that starts FloatIcon when created and stores FloatingServiceStatus as true
 * through G.editor. When destroyed, it stops FloatIcon and stores false, so the saved flag follows
 * this service's lifetime.
 */
package com.alrivo.dictionary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FloatIconService extends Service {

    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed. onCreate then runs
        // again and starts the icon again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        try {
            startService(new Intent(context, FloatIcon.class));
            G.editor.putBoolean("FloatingServiceStatus", true);
            G.editor.commit();
        } catch (Exception e) {
            // no icon could be started, so this service does not stay on without one
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // context was set in onCreate. FloatIcon's own onDestroy removes the icon from the screen.
        stopService(new Intent(context, FloatIcon.class));
        G.editor.putBoolean("FloatingServiceStatus", false);
        G.editor.commit();
    }

}
