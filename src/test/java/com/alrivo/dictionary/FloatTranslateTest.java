/*
 * Robolectric tests of the floating translate service. Its icon and its window are overlays listed
 * by Host.overlays. The first test opens the window from the settings test button, then checks
 * lookups and G's translate counter, speech, dragging by the title, resizing by the handle, and
 * closing. The second shows that a restart with no intent still shows the window.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import host.AppTestRunner;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(AppTestRunner.class)
public class FloatTranslateTest {

    @Test
    public void theFloatingWindowLooksUpCountsSpeaksMovesResizesAndCloses() throws Exception {
        // settings, floating icon test button, tap the icon
        Activity home = Host.launch();
        Activity settings = Steps.menu(home, R.id.llSetting);
        settings.findViewById(R.id.btFloatingTranslateTest).performClick();
        Host.settle(100);
        // The first overlay is the floating icon, and tapping it adds the window as the second
        // overlay.
        Host.overlays().get(0).performClick();
        Host.settle(300);
        assertEquals(2, Host.overlays().size());
        View window = Host.overlays().get(1);
        assertEquals(0, G.getTranslateCount());

        Steps.floatLookUp(window, "cat");
        assertTrue(Host.texts(window.findViewById(R.id.lvMeans)).contains("گربه"));
        assertEquals(1, G.getTranslateCount());
        Steps.floatLookUp(window, "qwerty");
        assertEquals(View.VISIBLE, window.findViewById(R.id.txtFloatTranslateNotFound).getVisibility());
        // A lookup that finds nothing still raises the count, so two lookups give 2.
        assertEquals(2, G.getTranslateCount());

        Steps.floatLookUp(window, "dog");
        window.findViewById(R.id.imgSpeechText).performClick();
        Host.settle(1000);
        assertEquals("dog", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // drag the window by its title: it moves by the finger's travel
        View root = window.findViewById(R.id.llRootDialog);
        Steps.touch(root, MotionEvent.ACTION_DOWN, 20, 10);
        Steps.touch(root, MotionEvent.ACTION_MOVE, 80, 40);
        Steps.touch(root, MotionEvent.ACTION_UP, 80, 40);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // The finger moved from (20, 10) to (80, 40), so the window moved by 60 and 30.
        assertEquals(60, params.x);
        assertEquals(30, params.y);

        // drag the resize handle: the window grows by the finger's travel
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        View handle = window.findViewById(R.id.imgResize);
        Steps.touch(handle, MotionEvent.ACTION_DOWN, 200, 200);
        Steps.touch(handle, MotionEvent.ACTION_MOVE, 240, 220);
        Steps.touch(handle, MotionEvent.ACTION_UP, 240, 220);
        params = (WindowManager.LayoutParams) window.getLayoutParams();
        // The handle moved from (200, 200) to (240, 220), so the window grows by 40 in width and
        // 20 in height from its measured size.
        assertEquals(width + 40, params.width);
        assertEquals(height + 20, params.height);

        window.findViewById(R.id.imgDeleteDialog).performClick();
        Host.settle(100);
        // Closing stops the service and removes only its window, which leaves one overlay.
        assertNull(Host.service(FloatTranslate.class));
        assertEquals(1, Host.overlays().size());
    }

    @Test
    public void aStickyRestartWithoutAnIntentShowsTheWindow() throws Exception {
        Host.launch();
        // the system starts the killed service again and hands it no intent
        Robolectric.buildService(FloatTranslate.class).create().get().onStartCommand(null, 0, 1);
        Host.settle(100);
        // The restarted service shows its window directly, with an empty search box.
        assertEquals(1, Host.overlays().size());
        assertEquals(0, ((EditText) Host.overlays().get(0).findViewById(R.id.etSearchWord)).length());
    }
}
