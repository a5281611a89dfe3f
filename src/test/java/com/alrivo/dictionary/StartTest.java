/*
 * Launches the app's manifest launcher and checks that home comes up, that G holds a context and
 * this activity as CurrentActivity, and that the app name, search box and menu icon show.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import host.AppTestRunner;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherFromManifestShowsHomeScreen() throws Exception {
        Activity activity = Host.launch();

        assertTrue(activity instanceof ActivityHome);
        assertTrue(G.context != null && G.CurrentActivity == activity);
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.app_name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etSearchWord).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgMenu).getVisibility());
    }
}
