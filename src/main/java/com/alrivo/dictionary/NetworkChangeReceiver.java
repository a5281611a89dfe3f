/*
 * On each broadcast it gets, if HelperUtil reports an internet connection, it builds a
 * notification-ad fetcher from the app's package name and launcher icon and asks it to show its
 * ads, ignoring any exception.
 */
package com.alrivo.dictionary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alrivo.helper.HelperUtil;
import com.obnoro.notificationads.FetchNotificationAds;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        this.context = context;

        try {
            if (HelperUtil.isConnectingToInternet(context)) {
                // The fetcher gets the receiving context, so it does not depend on any activity
                // being open.
                FetchNotificationAds noti = new FetchNotificationAds(context, context.getPackageName(), R.drawable.ic_launcher);
                noti.showVisibleAds();
            }
        } catch (Exception r) {

        }
    }

}
