/*
 * Checks home's side menu: the menu icon opens and closes it, each row finishes home and opens its
 * own screen, Back from that screen returns to a new home, and Back on home first closes an open
 * menu and then needs a second press within two seconds to leave.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import host.AppTestRunner;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The side menu's exit row ends the process with System.exit(0), so it is not run here. */
@RunWith(AppTestRunner.class)
public class SideMenuTest {

    @Test
    public void theMenuIconOpensAndClosesTheMenuAndEachRowOpensItsScreen() throws Exception {
        Activity home = Host.launch();
        // Whether the Books row is shown serves as the probe for whether the menu is open.
        assertFalse(home.findViewById(R.id.llBooks).isShown());
        home.findViewById(R.id.imgMenu).performClick();
        Host.settle(500);
        assertTrue(home.findViewById(R.id.llBooks).isShown());
        home.findViewById(R.id.imgMenu).performClick();
        Host.settle(500);
        assertFalse(home.findViewById(R.id.llBooks).isShown());

        // rows and screens are parallel: row i must open screens[i].
        int[] rows = {R.id.llBuyApp, R.id.llSetting, R.id.llDics, R.id.llBooks, R.id.llContactUs, R.id.llInfo};
        Class<?>[] screens = {ActivityBuyApp.class, ActivitySetting.class, ActivityDictionaries.class,
                ActivityBooks.class, ActivityConus.class, ActivityAboutUs.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(R.id.imgMenu).performClick();
            Host.settle(500);
            home.findViewById(rows[i]).performClick();
            assertTrue(home.isFinishing());
            // Home finishes on every row tap, so each pass of the loop works with the new home
            // from Host.next.
            Activity screen = Host.next(home);
            assertEquals(screens[i], screen.getClass());
            if (screen instanceof ActivityAboutUs) {
                String about = Host.texts(screen.findViewById(R.id.txtAboutUs)).get(0);
                // Only the about screen's text is checked, by its opening words.
                assertTrue(about, about.startsWith("Dictionary\n\nAn English and Persian dictionary"));
            }
            // Back on any other screen goes home
            screen.onBackPressed();
            home = Host.next(screen);
            assertTrue(screen.isFinishing());
            assertEquals(ActivityHome.class, home.getClass());
        }
    }

    @Test
    public void backClosesTheMenuFirstAndTwoBacksWithinTwoSecondsLeaveHome() throws Exception {
        Activity home = Host.launch();
        home.findViewById(R.id.imgMenu).performClick();
        Host.settle(500);
        home.onBackPressed();
        Host.settle(500);
        assertFalse(home.findViewById(R.id.llBooks).isShown());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The first Back with the menu closed only shows the exit toast.
        assertEquals(home.getString(R.string.exitProgram), Steps.toast());
        Host.settle(2500);
        home.onBackPressed();
        // 2500 ms after the toast is past the two-second window, so this Back counts as a first
        // press again and home stays.
        assertFalse(home.isFinishing());
        Host.settle(1500);
        home.onBackPressed();
        // This Back comes 1500 ms after the previous one, inside the window, so home finishes.
        assertTrue(home.isFinishing());
    }
}
