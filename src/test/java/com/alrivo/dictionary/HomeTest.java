/*
 * Drives the home screen through Robolectric. Each test launches the app afresh with Host.launch
 * and then uses the views as a user would: typing in the search box, tapping icons, and answering
 * dialogs, tips and popups. Lookups run only after a pause in editing, so the helpers change the
 * text and then wait in shown, which settles past the 500 ms delay and polls the loading spinner.
 * Results are checked in several places: the texts of the visible rows gathered by Host.texts, the
 * installed SQLite file, the preference store, and the shadows of dialogs, toasts, the clipboard,
 * the speech engine and started intents. After visiting settings or other screens, the test
 * carries on with the activity that Host.next returns.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.alrivo.structure.StructureTranslate;
import com.alrivo.view.CustomDialog;
import com.github.amlcurran.showcaseview.ShowcaseView;

import host.AppTestRunner;
import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The home screen on the local dictionaries, each case run from the start (G, then ActivityHome). */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void firstStartInstallsTheDictionaryThenShowsTheTourOnce() throws Exception {
        // A first start: the checks below hold only because nothing was installed or set before
        // this launch.
        Activity home = Host.launch();

        // The fallbacks -1 and true differ from the expected values, so a key that was never
        // written fails the check instead of passing on its default.
        assertEquals(0, G.preference.getInt("TranslateType", -1));
        assertEquals(1, G.preference.getInt("TranslateTo", -1));
        assertFalse(G.preference.getBoolean("AutoStartSpeechStatus", true));
        assertFalse(G.appIsBuyed());
        assertEquals(0, G.getTranslateCount());

        // The install dialog is the first one shown in the run. By the time launch returns it is
        // already dismissed, and its first text is the install description.
        Dialog install = ShadowDialog.getShownDialogs().get(0);
        assertEquals(home.getString(R.string.firstTimeInstallDbDesc), Host.texts(install.getWindow().getDecorView()).get(0));
        assertFalse(install.isShowing());
        // The dictionary file is copied under the app's private data directory, while the
        // dictionaries folder lives on external storage.
        assertTrue(G.DB_PATH.startsWith(System.getenv("ANDROID_DATA") + "/data/" + home.getPackageName() + "/"));
        assertTrue(new File(G.DB_PATH, "en_fa_basic.sqlite").isFile());
        assertTrue(G.DIR_DICS_APP.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
        // The latest toast must be the install success message.
        assertEquals(home.getString(R.string.firstTimeInstallDbSuccess), Steps.toast());

        // the tour: menu, history, speech input, each after the previous tip's OK
        for (int id : new int[] {R.id.imgMenu, R.id.imgHistory, R.id.imgSpeech}) {
            // Each tip centres its showcase on its target. For example, a 48-pixel-wide icon at
            // window x 10 must give a showcase X of 10 + 48 / 2 = 34; Y is computed the same way.
            ShowcaseView tip = tip(home);
            View target = home.findViewById(id);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            assertEquals(at[0] + target.getWidth() / 2, tip.getShowcaseX());
            assertEquals(at[1] + target.getHeight() / 2, tip.getShowcaseY());
            // The tip's OK is its first direct Button child. The 1000 ms settle lets the next tip
            // appear before the next search.
            button(tip).performClick();
            Host.settle(1000);
        }
        // After the third OK, no visible ShowcaseView is left anywhere in the window.
        assertNull(tip(home));

        // two Backs exit; the next start shows neither the install nor the tour
        home.onBackPressed();
        // One Back is not enough; the activity is finishing only after the second.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // These counts are taken before relaunching. If they are unchanged afterwards, the second
        // start showed neither the install dialog nor its success toast.
        int dialogs = ShadowDialog.getShownDialogs().size(), toasts = ShadowToast.shownToastCount();
        Activity again = Host.launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(tip(again));
    }

    @Test
    public void typedWordShowsTheMeaningsOfTheFavouriteDictionaries() throws Exception {
        Activity home = Host.launch();
        ListView means = home.findViewById(R.id.lvMeans);
        View notFound = home.findViewById(R.id.txtTranslateNotFound);

        // Characters arrive 100 ms apart, and each one restarts the 500 ms lookup delay. So 400 ms
        // after the last letter no lookup has started: the spinner is gone and the list is empty.
        type(home, "cat");
        Host.settle(400);
        assertEquals(View.GONE, home.findViewById(R.id.pbcLoading).getVisibility());
        assertEquals(0, means.getCount());
        // Once the delay expires, the row shows the word and its meaning. The row item carries the
        // dictionary's icon file name.
        shown(home);
        assertEquals(Arrays.asList("cat", "گربه"), Host.texts(means));
        assertEquals("en_fa_basic.png", ((StructureTranslate) means.getItemAtPosition(0)).img);
        // The icon must resolve to an actual drawable, not merely be named on the item.
        assertNotNull(((ImageView) means.getChildAt(0).findViewById(R.id.imgIcon)).getDrawable());

        // a prefix gives at most 3 rows per dictionary; quotes and lines of a meaning are kept
        lookUp(home, "w");
        assertEquals(Arrays.asList("water", "آب", "woman", "زن", "word", "واژه\nکلمه"), Host.texts(means));
        lookUp(home, "clock");
        assertEquals(Arrays.asList("clock", "ساعت\no'clock: ساعت (در بیان وقت)"), Host.texts(means));
        // the same meaning as text
        assertEquals("ساعت\no'clock: ساعت (در بیان وقت)\n\n", G.getMeaningAsText("clock"));

        // o'clock appears only inside clock's meaning, not as a headword. The lookup therefore
        // finds nothing and the not-found label shows.
        lookUp(home, "o'clock");
        assertEquals(0, means.getCount());
        assertEquals(View.VISIBLE, notFound.getVisibility());

        // Whitespace-only input counts as empty: nothing is looked up, the not-found label stays
        // hidden and the text tools row is hidden.
        lookUp(home, "  ");
        assertEquals(0, means.getCount());
        assertEquals(View.GONE, notFound.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llTextTools).getVisibility());
    }

    @Test
    public void everyShippedMeaningIsStoredEncryptedAndLookedUpAsWritten() throws Exception {
        Host.launch();
        // The installed file is read directly, outside the app's lookup path, to see how meanings
        // are stored.
        SQLiteDatabase installed = SQLiteDatabase.openDatabase(G.DB_PATH + "en_fa_basic.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        Map<String, String> written = new LinkedHashMap<>();
        final Map<String, String> found = new HashMap<>();
        // Each line holds a word, a tab and a meaning in which line breaks are written as a
        // literal backslash-n. The replace turns them into real newlines to match what a lookup
        // returns.
        for (String line : Files.readAllLines(Paths.get("stubs/data/en_fa_basic.tsv"))) {
            String[] cols = line.split("\t");
            written.put(cols[0], cols[1].replace("\\n", "\n"));
            Cursor stored = installed.rawQuery("SELECT meaning FROM words WHERE word = ?", new String[] {cols[0]});
            assertTrue(stored.moveToFirst());
            // The stored column may contain only Base64 characters. A meaning kept as readable
            // Persian text would fail this pattern.
            assertTrue(stored.getString(0).matches("[A-Za-z0-9+/=]+"));
            // getMeaning answers through the callback, not by returning; the trailing 0, 0, 0
            // arguments are passed as they stand.
            G.getMeaning(cols[0], result -> {
                for (StructureTranslate row : result) {
                    found.put(row.word, row.meaning);
                }
            }, 0, 0, 0);
        }
        // Polls at most 100 times at 100 ms each, about 10 s, and stops as soon as every written
        // word has come back.
        for (int i = 0; i < 100 && found.size() < written.size(); i++) {
            Host.settle(100);
        }
        // Rows from prefix matches are collected too, so every returned row must be a word of the
        // file with exactly its written meaning. A missing word or an altered meaning both fail.
        assertEquals(written, found);
    }

    @Test
    public void wordByWordLooksEachWordUpOnItsOwn() throws Exception {
        // With the default translate type the two words are looked up as one phrase, and it is not
        // found.
        Activity home = Host.launch();
        lookUp(home, "red apple");
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtTranslateNotFound).getVisibility());

        // Spinner index 1 switches the translate type to word by word. The 500 ms settle lets the
        // selection handler run before Back.
        Activity settings = Steps.actions(home, R.id.amSetting);
        ((Spinner) settings.findViewById(R.id.spTranslateType)).setSelection(1);
        Host.settle(500);
        home = backHome(settings);

        // Runs of spaces are skipped and the unknown xyzzy adds no rows, so the result is red then
        // apple, in input order.
        lookUp(home, " red  apple   xyzzy ");
        assertEquals(Arrays.asList("red", "قرمز", "apple", "سیب"), Host.texts(home.findViewById(R.id.lvMeans)));
    }

    @Test
    public void historyKeepsTheLookedUpWords() throws Exception {
        Activity home = Host.launch();
        // left after 1.8 s: not stored
        type(home, "dog");
        Host.settle(1800);
        // Each 1500 ms pause after a result lets the word be stored.
        lookUp(home, "cat");
        Host.settle(1500);
        lookUp(home, "sun");
        Host.settle(1500);
        // cat is looked up again here. The expected list, with sun above cat, shows that a
        // repeated word is neither added twice nor moved to the top; newest first would otherwise
        // put cat first.
        lookUp(home, "cat");
        Host.settle(1500);

        ListView history = home.findViewById(R.id.lvHistory);
        // The history icon opens the history panel; the 1000 ms settle covers its showing.
        home.findViewById(R.id.imgHistory).performClick();
        Host.settle(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llHistory).getVisibility());
        assertEquals(Arrays.asList("sun", "cat"), Host.texts(history));

        // Tapping a history row fills the search box and runs the lookup, just as typing would.
        shadowOf(history).performItemClick(0);
        shown(home);
        assertEquals("sun", ((EditText) home.findViewById(R.id.etSearchWord)).getText().toString());
        assertEquals(Arrays.asList("sun", "خورشید"), Host.texts(home.findViewById(R.id.lvMeans)));

        // Clearing empties both the list on screen and the stored history table.
        home.findViewById(R.id.imgClearHistory).performClick();
        Host.settle(100);
        assertEquals(0, history.getCount());
        assertEquals(0, G.database.getRowQuery("history", null).getCount());
    }

    @Test
    public void historyListsTheNewest20NewestFirst() throws Exception {
        Activity home = Host.launch();
        // 22 distinct words, each held long enough to be stored.
        List<String> words = Arrays.asList("apple", "book", "bird", "boy", "car", "cat", "child", "city",
                "clock", "day", "dog", "door", "eat", "father", "fire", "flower", "friend", "girl", "go",
                "good", "hand", "happy");
        for (String word : words) {
            lookUp(home, word);
            Host.settle(1500);
        }
        home.findViewById(R.id.imgHistory).performClick();
        Host.settle(1000);

        // Only the newest 20 of the 22 remain: indices 2 to 21, bird through happy, reversed so
        // that happy comes first. apple and book drop out.
        List<String> newest = new ArrayList<>(words.subList(2, 22));
        java.util.Collections.reverse(newest);
        ListView history = home.findViewById(R.id.lvHistory);
        assertEquals(20, history.getCount());
        // populateItems lays out every adapter row, so Host.texts sees all 20, not just those that
        // fit on screen.
        shadowOf(history).populateItems();
        assertEquals(newest, Host.texts(history));
    }

    @Test
    public void robotVoiceSpeaksTheWordAndASecondTapStopsIt() throws Exception {
        Activity home = Host.launch();
        lookUp(home, "cat");
        Host.settle(1500);
        ImageView play = home.findViewById(R.id.imgSpeechText);
        View preparing = home.findViewById(R.id.pbcPlay);

        // Right after the tap the play icon hides and the preparing spinner shows, because no
        // engine is ready yet.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, preparing.getVisibility());

        // the host's engine gets ready; the app speaks until the engine reports the end
        Host.speechEngine();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs queued main-thread tasks one at a time, at most 10, until the play view is visible
        // again, which happens once speaking has begun.
        for (int i = 0; i < 10 && play.getVisibility() != View.VISIBLE; i++) {
            looper.runOneTask();
        }
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("cat", shadowOf(engine).getLastSpokenText());
        assertEquals(View.GONE, preparing.getVisibility());
        // While speaking, the same view shows the pause drawable.
        assertEquals(R.drawable.ic_pause_selector, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A second tap stops the engine and shuts it down without creating another one; the view
        // returns to the play drawable.
        play.performClick();
        Host.settle(300);
        assertTrue(shadowOf(engine).isStopped());
        assertTrue(shadowOf(engine).isShutdown());
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(R.drawable.ic_play_selector, shadowOf(play.getDrawable()).getCreatedFromResId());

        // no engine on the phone
        Host.speechEngineInstalled = false;
        // With no engine installed, the tap ends in the disabled toast and both views go back to
        // their idle state.
        play.performClick();
        Host.settle(400);
        assertEquals(home.getString(R.string.speech_robot_disabel), Steps.toast());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, preparing.getVisibility());

        // automatic speech after each lookup
        Host.speechEngineInstalled = true;
        // Turning the auto-speech switch on in settings makes the next lookup speak its word
        // without any tap.
        Activity settings = Steps.actions(home, R.id.amSetting);
        settings.findViewById(R.id.sbAutoSpeechStatus).performClick();
        home = backHome(settings);
        lookUp(home, "sun");
        Host.settle(300);
        TextToSpeech auto = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("sun", shadowOf(auto).getLastSpokenText());
    }

    @Test
    public void speechInputPutsTheFirstResultInTheBoxAndLooksItUp() throws Exception {
        Activity home = Host.launch();
        // The speech icon starts the recognizer for a result, not as a plain activity.
        home.findViewById(R.id.imgSpeech).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        // the recognizer (another app) answers
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("book", "brook")));
        // Only the first candidate is used: book goes into the box and is looked up, and brook is
        // ignored.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        shown(home);
        assertEquals("book", ((EditText) home.findViewById(R.id.etSearchWord)).getText().toString());
        assertEquals(Arrays.asList("book", "کتاب\nدفتر"), Host.texts(home.findViewById(R.id.lvMeans)));
    }

    @Test
    public void resultRowMenuCopiesSharesAndAddsToABook() throws Exception {
        Activity home = Host.launch();
        lookUp(home, "book");
        String meaning = "کتاب\nدفتر";

        // Tapping the first row opens a popup whose three actions come in this order.
        PopupWindow menu = rowMenu(home);
        assertEquals(Arrays.asList(home.getString(R.string.popMenu_add_word_too_book), home.getString(R.string.popMenu_copy_mean),
                home.getString(R.string.popMenu_share_word)), Host.texts(menu.getContentView()));
        // Copy closes the popup and puts only the meaning, without the word, on the clipboard.
        menu.getContentView().findViewById(R.id.txtCopyMean).performClick();
        assertFalse(menu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(meaning, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.translate_sentense_copy_success), Steps.toast());

        // Share starts a chooser that wraps an ACTION_SEND carrying the same meaning text.
        rowMenu(home).getContentView().findViewById(R.id.txtShareWord).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(meaning, send.getStringExtra(Intent.EXTRA_TEXT));

        // no book yet: the dialog offers a new book, made on the books screen
        rowMenu(home).getContentView().findViewById(R.id.txtAddWordToBook).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(home.getString(R.string.book_not_found), home.getString(R.string.cancel),
                home.getString(R.string.popMenu_add_word_too_book_new_book)), Host.texts(offer.getWindow().getDecorView()));
        // With no book yet, OK leads to the books screen, where a book is created through the
        // input dialog.
        offer.findViewById(R.id.btnOk).performClick();
        Activity books = Host.next(home);
        books.findViewById(R.id.btnNewBook).performClick();
        CustomDialog create = (CustomDialog) ShadowDialog.getLatestDialog();
        create.etInput.setText("My words");
        create.positive.performClick();
        // Back from books yields a new home activity, so the word is looked up again there before
        // the row menu is used.
        books.onBackPressed();
        home = Host.next(books);

        lookUp(home, "book");
        rowMenu(home).getContentView().findViewById(R.id.txtAddWordToBook).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The only book is preselected, and the word field is prefilled from the tapped row.
        assertEquals("My words", ((Spinner) add.findViewById(R.id.spBookList)).getSelectedItem());
        assertEquals("book", ((EditText) add.findViewById(R.id.etWord)).getText().toString());
        add.findViewById(R.id.btnOk).performClick();
        assertEquals(home.getString(R.string.new_word_to_book_success), Steps.toast());
        assertFalse(add.isShowing());
        // The saved books_words row keeps the row's meaning in its mean column.
        Cursor stored = G.database.getRowQuery("books_words", "word='book'");
        assertTrue(stored.moveToFirst());
        assertEquals(meaning, stored.getString(stored.getColumnIndex("mean")));
    }

    @Test
    public void everyFifthLookupOffersTheCommentDialogUntilTheAppIsRated() throws Exception {
        Activity home = Host.launch();
        // After four lookups the latest dialog is not showing; the fifth lookup brings up the
        // comment offer.
        lookUps(home, "cat", "dog", "sun", "sky");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        lookUps(home, "sea");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(home.getString(R.string.send_comment_desc), Host.texts(offer.getWindow().getDecorView()).get(0));
        // Cancel only closes the offer; the counting goes on, so five more lookups offer it again.
        offer.findViewById(R.id.btnCancel).performClick();
        assertFalse(offer.isShowing());

        lookUps(home, "cat", "dog", "sun", "sky", "sea");
        offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // OK opens the store's details page for this package with ACTION_EDIT.
        offer.findViewById(R.id.btnOk).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, store.getAction());
        assertEquals("bazaar://details?id=com.alrivo.dictionary", store.getDataString());

        // back from the store's rating page: thanks, once
        int toasts = ShadowToast.shownToastCount();
        // The first return to home shows the thanks toast. The second adds no toast, so the thanks
        // appears once.
        Host.returnTo(home);
        assertEquals(home.getString(R.string.send_comment_success), Steps.toast());
        Host.returnTo(home);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // After rating, five lookups show no new dialog and the translate count reads 0.
        int dialogs = ShadowDialog.getShownDialogs().size();
        lookUps(home, "cat", "dog", "sun", "sky", "sea");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(0, G.getTranslateCount());
    }

    /**
     * Clears the box, then waits 100 ms before each appended character. Each append is an edit
     * that restarts the lookup delay, so for "cat" no lookup can start before the t arrives.
     */
    private static void type(Activity home, String text) throws Exception {
        EditText box = home.findViewById(R.id.etSearchWord);
        box.setText("");
        for (int i = 0; i < text.length(); i++) {
            Host.settle(100);
            box.append(text.substring(i, i + 1));
        }
    }

    /**
     * The whole text is set in one edit, so exactly one lookup follows, and then the helper waits
     * for its result.
     */
    private static void lookUp(Activity home, String text) throws Exception {
        ((EditText) home.findViewById(R.id.etSearchWord)).setText(text);
        shown(home);
    }

    /** Waits until the lookup, 500 ms after the last edit, has shown its result. */
    private static void shown(Activity home) throws Exception {
        // 600 ms passes the 500 ms delay, so the spinner is up if a lookup started. Up to 100
        // polls of 100 ms then wait for it to hide, and a last 100 ms lets the list draw.
        Host.settle(600);
        for (int i = 0; i < 100 && home.findViewById(R.id.pbcLoading).getVisibility() == View.VISIBLE; i++) {
            Host.settle(100);
        }
        Host.settle(100);
    }

    /**
     * Each word gets its own full lookup and wait, so n words count as n separate lookups.
     */
    private static void lookUps(Activity home, String... words) throws Exception {
        for (String word : words) {
            lookUp(home, word);
        }
    }

    /**
     * The menu is the application's most recent popup, and it must already be showing when
     * returned.
     */
    private static PopupWindow rowMenu(Activity home) {
        ((ListView) home.findViewById(R.id.lvMeans)).getChildAt(0).findViewById(R.id.llBox).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /**
     * Back from another screen; the caller must use the returned home activity afterwards.
     */
    private static Activity backHome(Activity screen) throws Exception {
        screen.onBackPressed();
        return Host.next(screen);
    }

    /**
     * Depth-first search for the first visible ShowcaseView. A hidden view skips its whole
     * subtree, so tips inside invisible parents are never returned.
     */
    private static ShowcaseView tip(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ShowcaseView) {
            return (ShowcaseView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShowcaseView tip = tip(((ViewGroup) view).getChildAt(i));
                if (tip != null) {
                    return tip;
                }
            }
        }
        return null;
    }

    /**
     * Starts at the decor view, so tips placed over the content view are found as well.
     */
    private static ShowcaseView tip(Activity activity) {
        return tip(activity.getWindow().getDecorView());
    }

    /**
     * Checks direct children only; returns null when the group has no Button child.
     */
    private static Button button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) {
                return (Button) group.getChildAt(i);
            }
        }
        return null;
    }
}
