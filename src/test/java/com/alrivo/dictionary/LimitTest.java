/*
 * Exercises the free-lookup limit through the floating translate window. A test opens that window
 * from settings, sets the translate count, then looks words up until an overlay offering purchase
 * appears. lookUp reads the presence of that buy overlay as a refusal, and it also checks that a
 * refused lookup leaves the meanings list empty. The screen field carries the current activity
 * between helpers because navigation replaces it.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import host.AppTestRunner;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LimitTest {

    private Activity screen;

    /** From the given screen's side menu: settings, the floating icon's test button, a tap on the icon. */
    private View openFloatingTranslate() throws Exception {
        // The first overlay window is the floating icon; tapping it opens the lookup window that
        // holds llRootDialog.
        screen = Steps.menu(screen, R.id.llSetting);
        screen.findViewById(R.id.btFloatingTranslateTest).performClick();
        Host.settle(100);
        Host.overlays().get(0).performClick();
        Host.settle(300);
        return overlay(R.id.llRootDialog);
    }

    /** The overlay window holding the view id, or null. */
    private static View overlay(int id) {
        for (View window : Host.overlays()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

    /** Looks word up in the floating window; true when it was looked up, false when refused. */
    private static boolean lookUp(View window, String word) throws Exception {
        Steps.floatLookUp(window, word);
        // Refusal and an empty list must always go together: either the buy overlay shows with no
        // meanings, or meanings show without it.
        boolean refused = overlay(R.id.btnGoToBuyApp) != null;
        assertEquals(refused, Host.texts(window.findViewById(R.id.lvMeans)).isEmpty());
        return !refused;
    }

    @Test
    public void pastTheLimitTheOverlayOffersBuyingAndCanBeClosedAndTheLimitStays() throws Exception {
        screen = Host.launch();
        View window = openFloatingTranslate();
        G.setTranslateCount(50);   // a user who has used 50 free lookups

        // At 50 the lookup still succeeds and the count rises to 51. At 51 the next lookup is
        // refused and the count stays 51.
        assertTrue(lookUp(window, "cat"));
        assertFalse(lookUp(window, "dog"));
        assertEquals(51, G.getTranslateCount());
        View limit = overlay(R.id.btnGoToBuyApp);
        assertTrue(Host.texts(limit).contains(screen.getString(R.string.finish_limit_app_dec)));

        // Cancel removes the overlay and the FinishLimitApp service, but the limit still applies,
        // so the next lookup is refused again.
        limit.findViewById(R.id.btnCancelLimit).performClick();
        Host.settle(100);
        assertNull(overlay(R.id.btnGoToBuyApp));
        assertNull(Host.service(FinishLimitApp.class));

        assertFalse(lookUp(window, "book"));
        // The close icon dismisses the buy overlay just as cancel does.
        overlay(R.id.imgCloseDialogLimit).findViewById(R.id.imgCloseDialogLimit).performClick();
        Host.settle(100);
        assertNull(overlay(R.id.btnGoToBuyApp));

        // buy: the buy screen opens; the store answers unpaid, so the limit stays
        assertFalse(lookUp(window, "bird"));
        overlay(R.id.btnGoToBuyApp).findViewById(R.id.btnGoToBuyApp).performClick();
        Host.settle(100);
        assertNull(overlay(R.id.btnGoToBuyApp));
        // The buy button opens ActivityBuyApp. An unpaid answer leaves the app unbought and the
        // count at 51.
        Activity buy = Host.next(screen);
        assertTrue(buy instanceof ActivityBuyApp);
        buy.findViewById(R.id.btnBuyApp).performClick();
        Host.next(buy);
        assertFalse(G.appIsBuyed());
        assertFalse(lookUp(window, "cat"));
        assertEquals(51, G.getTranslateCount());
    }

    @Test
    public void aSentCommentRaisesTheLimitByAHundred() throws Exception {
        screen = Host.launch();
        Activity buy = Steps.menu(screen, R.id.llBuyApp);
        buy.findViewById(R.id.btnSendComment).performClick();
        // Confirming the comment dialog opens the store's details page for this app.
        Host.dialog().findViewById(R.id.btnOk).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bazaar://details?id=com.alrivo.dictionary", store.getDataString());
        // back from the store's rating page to the app's home
        buy.onBackPressed();
        screen = Host.next(buy);
        assertEquals(screen.getString(R.string.send_comment_success), Steps.toast());

        View window = openFloatingTranslate();
        // After the comment, lookups at counts 50 and 150 pass and only the one at 151 is refused,
        // so the limit moved from 50 to 150.
        G.setTranslateCount(50);
        assertTrue(lookUp(window, "cat"));
        G.setTranslateCount(150);
        assertTrue(lookUp(window, "dog"));
        assertFalse(lookUp(window, "book"));
        assertEquals(151, G.getTranslateCount());
    }
}
