/*
 * Starts an ad fetch with the app's launcher icon whenever a broadcast arrives while the device is
 * online. Any exception is swallowed, so the receiver never fails the broadcast.
 */
package com.obnoro.notificationads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private Context context;
    @Override
    public void onReceive(final Context _context, final Intent intent) {
        context = _context;

        try {
            if(new ConnectionHelper().isConnectingToInternet(_context)) {
                FetchNotificationAds noti = new FetchNotificationAds(context, context.getPackageName(), R.drawable.ic_launcher);
                noti.showVisibleAds();


            }
        } catch (Exception e) {
        }

    }
}
