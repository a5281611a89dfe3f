package com.alrivo.dictionary;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every activity: from onCreate on, G.CurrentActivity is this activity, since dialogs,
 * toasts and SlideMenuRight are built on it.
 */
public class ActivityEnhanced extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.CurrentActivity = this;
    }
}
