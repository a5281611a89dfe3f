/*
 * Forwards an instance-level internet connectivity check to HelperUtil's static one.
 */
package com.obnoro.notificationads;

import android.content.Context;

import com.alrivo.helper.HelperUtil;

public class ConnectionHelper {

    public boolean isConnectingToInternet(Context context) {
        return HelperUtil.isConnectingToInternet(context);
    }
}
