/*
 * Drives the settings screen through its spinners, switches, rows and test buttons, and checks
 * four things: each choice is written to G.preference, the help dialogs, alarms, notifications,
 * services and overlay windows come and go as choices change, home's lookup follows the stored
 * choices, and a reopened settings screen shows them again. Every test starts from Host.launch
 * through openSettings. A step is followed by Host.settle or Host.settleUntil so that posted work,
 * alarms and timers have run before anything is asserted. The helpers treat the last entry of
 * Host.overlays as the newest floating window.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import host.AppTestRunner;
import host.Host;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * A field rather than a local, because the settleUntil lambda in the first test reads home
     * after home has been reassigned, which a lambda cannot do with a local that is not
     * effectively final.
     */
    private Activity home;

    private Activity openSettings() throws Exception {
        // Sets the field as well as returning settings, so a test can go Back to this home.
        home = Host.launch();
        return Steps.menu(home, R.id.llSetting);
    }

    private static void pick(Activity settings, int spinner, int position) throws Exception {
        ((Spinner) settings.findViewById(spinner)).setSelection(position);
        // The settle lets the selection handler run before the caller asserts: it stores the
        // choice and may show a help dialog.
        Host.settle(500);
    }

    /** The text of the help dialog shown last, which is then closed with its button. */
    private static String helpShown() throws Exception {
        // Host.dialog is taken to be the dialog shown last, so the caller must have settled after
        // the step that opens it.
        assertTrue(Host.dialog().isShowing());
        // Takes the first text found in the dialog's views as the help text.
        String text = Host.texts(Host.dialog().getWindow().getDecorView()).get(0);
        // Closing the dialog and settling keeps the next helpShown call from reading this same
        // dialog.
        Host.dialog().findViewById(R.id.btnOk).performClick();
        Host.settle(100);
        return text;
    }

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the primary clip is the event the clipboard-listening service reacts to; the
        // clip's label is left empty.
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives null when no notification with this id is posted, which the switch-off checks rely
        // on.
        return shadowOf(manager).getNotification(id);
    }

    /** A finger on view moves by dx, dy and lifts; view moves along under it. */
    private static void drag(View view, float dx, float dy) {
        // The finger starts at the view's centre.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            // Move and up are built at the moved point and then shifted back by offsetLocation, so
            // getRawX/getRawY report the finger's travel while getX/getY stay at the centre, as
            // they do when the view follows the finger. For a view 100 wide and dx 60, raw x goes
            // from 50 to 110 while local x stays 50.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x + (down ? 0 : dx), y + (down ? 0 : dy), 0);
            event.offsetLocation(down ? 0 : -dx, down ? 0 : -dy);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The texts of the floating translate window, after its lookup. */
    private static List<String> floatTranslate() throws Exception {
        // Waits up to 5000 ms for an overlay whose meaning list shows at least one text, then
        // returns every text of the newest overlay, the word included.
        Host.settleUntil(() -> Host.overlays().size() > 0 && Host.texts(Host.overlays().get(Host.overlays().size() - 1).findViewById(R.id.lvMeans)).size() > 0, 5000);
        return Host.texts(Host.overlays().get(Host.overlays().size() - 1));
    }

    @Test
    public void spinnersAndSwitchesAreStoredAndTheHomeLookupFollowsThem() throws Exception {
        Activity settings = openSettings();

        pick(settings, R.id.spTranslateType, 2);
        assertEquals(2, G.preference.getInt("TranslateType", 0));
        // Online translate type (position 2) shows the online tools row; position 1 hides it again
        // below.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llTranslateOnlineTools).getVisibility());
        pick(settings, R.id.spTranslateFrom, 3);
        pick(settings, R.id.spTranslateTo, 0);
        assertEquals(3, G.preference.getInt("TranslateFrom", 0));
        assertEquals(0, G.preference.getInt("TranslateTo", 1));
        pick(settings, R.id.spTranslateType, 1);
        assertEquals(1, G.preference.getInt("TranslateType", 0));
        assertEquals(View.GONE, settings.findViewById(R.id.llTranslateOnlineTools).getVisibility());
        // Picking word by word also opens its explanation dialog, which helpShown reads and
        // closes.
        assertEquals(settings.getString(R.string.setting_translate_type_wordByword_desc), helpShown());

        pick(settings, R.id.spSpeechType, 2);
        assertEquals(2, G.preference.getInt("SpeechType", 0));
        // Speech type 2 shows the help text for sounding both sides; position 0 is then picked
        // again before auto speech is switched on.
        assertEquals(settings.getString(R.string.setting_total_translate_sound_both_desc), helpShown());
        pick(settings, R.id.spSpeechType, 0);
        settings.findViewById(R.id.sbAutoSpeechStatus).performClick();
        assertTrue(G.preference.getBoolean("AutoStartSpeechStatus", false));

        // the display-mode rows check one radio button and uncheck the other
        CompoundButton window = settings.findViewById(R.id.rbShowTranslateWindow);
        CompoundButton transient_ = settings.findViewById(R.id.rbShowTranslateTransient);
        assertTrue(window.isChecked() && !transient_.isChecked());
        // Clicks go to the surrounding row layouts, not the radio buttons, so the rows must keep
        // the pair exclusive.
        settings.findViewById(R.id.llShowTranslateTransient).performClick();
        assertTrue(transient_.isChecked() && !window.isChecked());
        settings.findViewById(R.id.llShowTranslateWindow).performClick();
        assertTrue(window.isChecked() && !transient_.isChecked());

        settings.findViewById(R.id.imgIntelligentSettingHelp).performClick();
        Host.settle(300);
        assertEquals(settings.getString(R.string.setting_intelligent_help_desc), helpShown());
        settings.findViewById(R.id.imgFloatingSettingHelp).performClick();
        Host.settle(300);
        assertEquals(settings.getString(R.string.setting_floating_help_desc), helpShown());

        // home: word by word finds both words, and the robot voice speaks after the lookup
        settings.onBackPressed();
        // Host.next gives the activity started after settings, here home.
        home = Host.next(settings);
        ((EditText) home.findViewById(R.id.etSearchWord)).setText("cat dog");
        // The 600 ms settle comes before waiting on the list, so that the lookup of the typed text
        // has begun.
        Host.settle(600);
        // With type 1 (word by word), each word of "cat dog" must get its own meaning in the list,
        // within 10 s.
        assertTrue(Host.settleUntil(() -> Host.texts(home.findViewById(R.id.lvMeans)).containsAll(Arrays.asList("گربه", "سگ")), 10000));
        Host.settle(1000);
        // Speech type 0 with auto speech on speaks the whole typed phrase once the lookup has
        // settled for another second.
        assertEquals("cat dog", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // settings again: the screen shows the stored choices
        settings = Steps.menu(home, R.id.llSetting);
        // A freshly created settings screen reads back the stored positions 1 and 3 and the auto
        // speech switch.
        assertEquals(1, ((Spinner) settings.findViewById(R.id.spTranslateType)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) settings.findViewById(R.id.spTranslateFrom)).getSelectedItemPosition());
        assertTrue(((CompoundButton) settings.findViewById(R.id.sbAutoSpeechStatus)).isChecked());
    }

    @Test
    public void intelligentTranslateOpensTheFloatingTranslateForACopiedWordUntilSwitchedOff() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.sbIntelligentServiceStatus).performClick();
        Host.settle(100);
        assertTrue(G.preference.getBoolean("IntelligentServiceStatus", false));
        // Switching on schedules exactly one alarm, repeating every 1000 ms, and posts ongoing
        // notification 1.
        assertEquals(1, Host.alarms(settings).size());
        assertEquals(1000, Host.alarms(settings).get(0).interval);
        Notification ongoing = notification(1);
        assertNotNull(ongoing);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // the alarm's time comes: the service runs and listens to the clipboard; of two words
        // copied before the window opens, the last shows, in one window
        Host.fireAlarms(settings);
        // Firing the alarm is what starts IntelligentTranslate; the switch alone does not start
        // it.
        assertNotNull(Host.service(IntelligentTranslate.class));
        // Both copies happen with no settle between them, so only the later clip, "cat", gets a
        // window.
        copy("sun");
        copy("cat");
        List<String> shown = floatTranslate();
        assertEquals(1, Host.overlays().size());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("cat", "گربه")));
        // another word copied while the window is open shows in the same window
        copy("bird");
        // A clip copied while the window is open reuses that one window (overlay count stays 1)
        // and replaces its word.
        Host.settle(600);
        shown = floatTranslate();
        assertEquals(1, Host.overlays().size());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("bird", "پرنده")));
        // The delete image closes the floating window.
        Host.overlays().get(0).findViewById(R.id.imgDeleteDialog).performClick();
        Host.settle(100);
        assertEquals(0, Host.overlays().size());

        // off: no alarm, no notification, no service, copying does nothing
        settings.findViewById(R.id.sbIntelligentServiceStatus).performClick();
        Host.settle(100);
        // Default true against expected false proves false was stored, not the key dropped.
        assertFalse(G.preference.getBoolean("IntelligentServiceStatus", true));
        assertEquals(0, Host.alarms(settings).size());
        assertNull(notification(1));
        assertNull(Host.service(IntelligentTranslate.class));
        copy("dog");
        // A second of settling gives a stopped listener time to react, had it not stopped.
        Host.settle(1000);
        assertEquals(0, Host.overlays().size());
    }

    @Test
    public void intelligentTestButtonShowsTheClipboardWord() throws Exception {
        Activity settings = openSettings();
        Button test = settings.findViewById(R.id.btnIntelligentTranslateTest);
        test.performClick();
        Host.settle(100);
        // With an empty clipboard the test button shows a toast and opens no window.
        assertEquals(settings.getString(R.string.no_text_in_clipboard), Steps.toast());
        assertEquals(0, Host.overlays().size());

        copy("book");
        test.performClick();
        // The expected meaning holds a line break, so both of its lines must come back as one
        // text.
        assertTrue(floatTranslate().containsAll(Arrays.asList("book", "کتاب\nدفتر")));
        // While the window is open the button reads stopShowing; a second click closes the window
        // and restores the original label.
        assertEquals(settings.getString(R.string.stopShowing), test.getText().toString());
        test.performClick();
        Host.settle(100);
        assertEquals(0, Host.overlays().size());
        assertEquals(settings.getString(R.string.setting_intelligent_type_transient_test), test.getText().toString());
    }

    @Test
    public void floatingIconOpensAndClosesTheFloatingTranslate() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.sbFloatingServiceStatus).performClick();
        Host.settle(100);
        // The floating switch schedules one alarm and posts notification 2 before any alarm fires.
        assertEquals(1, Host.alarms(settings).size());
        assertNotNull(notification(2));
        // the settings screen opened again shows the switch on
        settings.onBackPressed();
        // Back from settings lands on home; the menu then opens a new settings screen, which must
        // show the stored switch.
        settings = Steps.menu(Host.next(settings), R.id.llSetting);
        assertTrue(((CompoundButton) settings.findViewById(R.id.sbFloatingServiceStatus)).isChecked());
        Host.fireAlarms(settings);
        assertTrue(G.preference.getBoolean("FloatingServiceStatus", false));
        // The fired alarm starts FloatIcon, whose icon is the only overlay.
        assertNotNull(Host.service(FloatIcon.class));
        assertEquals(1, Host.overlays().size());
        View icon = Host.overlays().get(0);

        // a drag moves the icon and opens nothing; the finger stays on the icon as it moves
        drag(icon, 60, 30);
        Host.settle(300);
        // The icon's window x equals the drag's dx, so the window moved with the raw finger
        // movement, and the drag did not count as a click (no FloatTranslate).
        assertEquals(60, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
        assertNull(Host.service(FloatTranslate.class));

        icon.performClick();
        Host.settle(300);
        assertNotNull(Host.service(FloatTranslate.class));
        // A click opens FloatTranslate as a second overlay; a second click closes it and leaves
        // the same icon view alone.
        assertEquals(2, Host.overlays().size());
        icon.performClick();
        Host.settle(300);
        assertNull(Host.service(FloatTranslate.class));
        assertEquals(Arrays.asList(icon), Host.overlays());

        settings.findViewById(R.id.sbFloatingServiceStatus).performClick();
        Host.settle(100);
        assertEquals(0, Host.alarms(settings).size());
        assertNull(notification(2));
        // Switching off stops both icon services and removes every overlay, alarm and
        // notification.
        assertNull(Host.service(FloatIconService.class));
        assertNull(Host.service(FloatIcon.class));
        assertEquals(0, Host.overlays().size());
        assertFalse(G.preference.getBoolean("FloatingServiceStatus", true));

        // the test button shows the icon for 10 s
        Button test = settings.findViewById(R.id.btFloatingTranslateTest);
        test.performClick();
        Host.settle(100);
        // The test button shows the icon even with the switch off, with a test_timeout toast.
        assertEquals(settings.getString(R.string.test_timeout), Steps.toast());
        assertEquals(settings.getString(R.string.stopShowing), test.getText().toString());
        assertEquals(1, Host.overlays().size());
        // the switch turned on meanwhile starts the icon again: still one icon
        settings.findViewById(R.id.sbFloatingServiceStatus).performClick();
        // Switching on and firing the alarm while the test icon shows must not add a second icon.
        Host.fireAlarms(settings);
        assertEquals(1, Host.overlays().size());
        // From the click: 100 + 9300 = 9400 ms, still shown; 1000 ms later, at 10400 ms, the 10 s
        // test timeout has removed the icon even though the switch is now on, and the label is
        // restored.
        Host.settle(9300);
        assertEquals(1, Host.overlays().size());
        Host.settle(1000);
        assertEquals(0, Host.overlays().size());
        assertNull(Host.service(FloatIcon.class));
        assertEquals(settings.getString(R.string.setting_intelligent_type_transient_test), test.getText().toString());
    }
}
