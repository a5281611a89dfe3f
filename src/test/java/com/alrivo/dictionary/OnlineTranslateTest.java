/*
 * Covers online lookups, the sentence dialog and the online voice. The web services are switched
 * on before each test and off where a failure is wanted. Settings change through Steps.settings,
 * which returns the home activity to use next; lookups set the search text and then settleUntil
 * waits for a row in the result list. The translate count links the sentence dialog to the
 * free-use limit: each opening adds one, and past the limit the dialog no longer opens and
 * FinishLimitApp is started instead.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import host.AppTestRunner;
import host.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Online lookups (Google, Bing), sentences and the online voice, through the web services. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineTranslateTest {

    @Before
    public void standInUp() throws Exception {
        // Each test starts with the web services answering.
        Host.standIn(true);
    }

    // types word on home; the first result row once the lookup is back
    private static View lookUp(Activity home, String word) throws Exception {
        ((EditText) home.findViewById(R.id.etSearchWord)).setText(word);
        ListView list = home.findViewById(R.id.lvMeans);
        // Waits at most 5 s for the list to be visible and hold a row; a failed assert means no
        // result came back.
        assertTrue(Host.settleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, 5000));
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void googleLookupShowsTranslationAndIconForTheLanguagesOfSettings() throws Exception {
        // Type index 2 selects Google, as the expected Google icon confirms.
        Activity home = Steps.settings(Host.launch(), R.id.spTranslateType, 2);
        View row = lookUp(home, "good");
        assertEquals("good", text(row, R.id.txtWord));
        // one segment: its main meaning, then the adjective and noun groups less that meaning
        assertEquals("خوب\n\n" + home.getString(R.string.adjective) + "\n\nنیکو - درست - \n\n"
                + home.getString(R.string.noun) + "\n\nخیر - سود - \n\n", text(row, R.id.txtMeaning));
        // The row's icon is loaded from the images URL, not from packaged resources.
        assertTrue(Steps.showsIcon(row.findViewById(R.id.imgIcon), G.imagesUrl + "ic_google_translate.png"));

        // Source index 1 with target index 0 reverses the direction, so a Persian word yields the
        // English book with trailing blank lines.
        home = Steps.settings(home, R.id.spTranslateFrom, 1, R.id.spTranslateTo, 0);
        assertEquals("book\n\n", text(lookUp(home, "کتاب"), R.id.txtMeaning));

        // the service down: not found, not the last reply
        Host.standIn(false);
        ((EditText) home.findViewById(R.id.etSearchWord)).setText("خورشید");
        // With the services down, 1500 ms is enough for the failure to show, and the previous
        // reply must not stay in the list.
        Host.settle(1500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtTranslateNotFound).getVisibility());
        assertEquals(0, ((ListView) home.findViewById(R.id.lvMeans)).getCount());
    }

    @Test
    public void bingLookupShowsTranslationAndIcon() throws Exception {
        Activity home = Steps.settings(Host.launch(), R.id.spTranslateType, 3);
        View row = lookUp(home, "good day");
        assertEquals("good day", text(row, R.id.txtWord));
        assertEquals("خوب روز", text(row, R.id.txtMeaning));
        assertTrue(Steps.showsIcon(row.findViewById(R.id.imgIcon), G.imagesUrl + "ic_bing_translate.png"));
    }

    @Test
    public void offlineLookupsToastAndShowNotFound() throws Exception {
        Activity home = Host.launch();
        // the network drops while the sentence dialog is open: a toast, and its spinner stops
        Dialog sentence = openSentenceDialog(home, R.id.llTranslateSentenseGoogle);
        // The network drops after the dialog is open, so the failure appears at translate time.
        Steps.offline();
        ((EditText) sentence.findViewById(R.id.etText)).setText("good day");
        sentence.findViewById(R.id.imgStartTranslate).performClick();
        Host.settle(500);
        assertEquals(home.getString(R.string.notConnect), Steps.toast());
        // On failure the progress spinner is hidden again instead of being left running.
        assertEquals(View.GONE, sentence.findViewById(R.id.pbcProgressing).getVisibility());
        sentence.dismiss();

        // Indices 2 and 3 (Google, then Bing) must each fail the same way while offline.
        for (int type : new int[]{2, 3}) {
            home = Steps.settings(home, R.id.spTranslateType, type);
            Steps.offline();
            ((EditText) home.findViewById(R.id.etSearchWord)).setText("good");
            Host.settle(1000);
            assertEquals(home.getString(R.string.notConnect), Steps.toast());
            assertEquals(View.VISIBLE, home.findViewById(R.id.txtTranslateNotFound).getVisibility());
            assertEquals(0, ((ListView) home.findViewById(R.id.lvMeans)).getCount());
        }
    }

    // the floating action menu's "+", then its sentence row; the dialog it opens
    private static Dialog openSentenceDialog(Activity home, int row) throws Exception {
        ViewGroup menu = home.findViewById(R.id.multipleActionsMenu);
        // The last child of multipleActionsMenu is its expand button. The sentence action then
        // opens the dialog for choosing a service.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        home.findViewById(R.id.amTranslateSentense).performClick();
        Dialog type = ShadowDialog.getLatestDialog();
        // With row 0 no service is chosen, so the chooser itself is returned; the limit loop uses
        // this only to count openings.
        if (row != 0) {
            type.findViewById(row).performClick();
            Host.settle(200);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String translateSentence(Dialog dialog, String text) throws Exception {
        EditText meaning = dialog.findViewById(R.id.etMean);
        meaning.setText("");
        ((EditText) dialog.findViewById(R.id.etText)).setText(text);
        dialog.findViewById(R.id.imgStartTranslate).performClick();
        // etMean is cleared first, so a non-empty field proves this reply arrived rather than an
        // earlier one.
        assertTrue(Host.settleUntil(() -> meaning.length() > 0, 5000));
        return meaning.getText().toString();
    }

    @Test
    public void sentenceDialogTranslatesCopiesPlaysListensClearsAndCountsFreeUse() throws Exception {
        // Speech type 2, together with the audio player set up by Host, lets the dialog's play
        // button produce a recorded playback.
        Activity home = Steps.settings(Host.launch(), R.id.spSpeechType, 2);
        Host.audioPlayer();

        Dialog google = openSentenceDialog(home, R.id.llTranslateSentenseGoogle);
        // Opening the dialog alone counts one use, before anything is translated.
        assertEquals(1, G.getTranslateCount());
        // two sentences: two segments, joined
        assertEquals("خوب روز. شاد شب.\n\n", translateSentence(google, "good day. happy night."));

        google.findViewById(R.id.imgCopyMean).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The shown meaning ends in two newlines, but the copied clip has none.
        assertEquals("خوب روز. شاد شب.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.translate_sentense_copy_success), Steps.toast());

        google.findViewById(R.id.imgPlay).performClick();
        // Playing adds one entry to Host.played within 5 s.
        assertTrue(Host.settleUntil(() -> Host.played.size() == 1, 5000));

        // the recognizer's answer comes back to home, which puts it in the dialog
        google.findViewById(R.id.imgTextToSpeech).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.getAction());
        ArrayList<String> heard = new ArrayList<>(List.of("happy night"));
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // The dialog's own request code makes home route the recognized text into etText instead
        // of its search box.
        assertEquals(ActivityHome.REQ_CODE_SPEECH_INPUT_DIALOG, ask.requestCode);
        assertEquals("happy night", ((EditText) google.findViewById(R.id.etText)).getText().toString());

        // Clear empties both the source field and the meaning field.
        google.findViewById(R.id.imgClear).performClick();
        assertEquals("", ((EditText) google.findViewById(R.id.etText)).getText().toString());
        assertEquals("", ((EditText) google.findViewById(R.id.etMean)).getText().toString());
        google.dismiss();

        assertEquals("خوب روز", translateSentence(openSentenceDialog(home, R.id.llTranslateSentenseBing), "good day"));
        // Opening the Bing dialog brings the count to 2. Bing's reply carries no trailing blank
        // lines, unlike Google's.
        assertEquals(2, G.getTranslateCount());

        // an unbought app: 50 free uses pass (the 51st too, as the code counts), then the limit
        while (G.getTranslateCount() <= 50) {
            // Each opening adds one, so the loop leaves the count at 51.
            openSentenceDialog(home, 0).dismiss();
        }
        Dialog last = ShadowDialog.getLatestDialog();
        openSentenceDialog(home, 0);
        // At 51 the dialog no longer opens: the latest dialog is the same one, and the next
        // started service is FinishLimitApp.
        assertSame(last, ShadowDialog.getLatestDialog());
        Intent limit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FinishLimitApp.class.getName(), limit.getComponent().getClassName());
    }

    @Test
    public void onlineVoicePlaysTheWordAndASecondTapStopsIt() throws Exception {
        // Speech type 1 selects the online voice for the word.
        Activity home = Steps.settings(Host.launch(), R.id.spSpeechType, 1);
        Host.audioPlayer();
        ((EditText) home.findViewById(R.id.etSearchWord)).setText("apple");
        Host.settle(1000);
        ImageView speak = home.findViewById(R.id.imgSpeechText);
        View loading = home.findViewById(R.id.pbcPlay);
        Drawable playIcon = speak.getDrawable();

        speak.performClick();
        // After 300 ms the loading spinner has replaced the speak icon while the audio is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, speak.getVisibility());
        assertTrue(Host.settleUntil(() -> Host.played.size() == 1, 5000));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, speak.getVisibility());
        // While playing, the icon is a different drawable. The first Host.played entry, used below
        // as a duration, plus 100 ms lets playback end and the original icon return.
        assertNotSame(playIcon, speak.getDrawable());
        // played to its end
        Host.settle(Host.played.get(0) + 100);
        assertSame(playIcon, speak.getDrawable());

        // A tap during the second playback stops it at once and brings back the play icon; no
        // third playback follows within a second.
        speak.performClick();
        assertTrue(Host.settleUntil(() -> Host.played.size() == 2, 5000));
        speak.performClick();
        assertSame(playIcon, speak.getDrawable());
        Host.settle(1000);
        assertEquals(2, Host.played.size());

        // the voice service down: nothing plays, the icon comes back
        Host.standIn(false);
        speak.performClick();
        Host.settle(300);
        assertTrue(Host.settleUntil(() -> speak.getVisibility() == View.VISIBLE, 5000));
        assertSame(playIcon, speak.getDrawable());
        assertEquals(2, Host.played.size());
    }
}
