/*
 * Robolectric tests that drive the books screen and a book's words screen through their real
 * views, dialogs and toasts. Each test launches home, opens the books screen from its menu, and
 * builds state step by step, so later checks (duplicates, counts, edits) depend on earlier steps.
 * The answer helper fills whichever dialog is showing last and confirms it. Every assertion about
 * an action reads the most recent toast, so it checks only the message of that action.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import host.AppTestRunner;
import host.Host;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(AppTestRunner.class)
public class BooksTest {

    /**
     * Each call starts from a fresh launch and taps the books item of home's menu.
     */
    private Activity openBooks() throws Exception {
        return Steps.menu(Host.launch(), R.id.llBooks);
    }

    /** Types into the dialog shown last and taps its positive button. */
    private static void answer(String input, String extra) throws Exception {
        // Taking the last shown dialog means that after a refused input the same still-open dialog
        // is filled again.
        Dialog dialog = Host.dialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(input);
        // Passing null leaves the second field alone, for dialogs such as a book title that have
        // only one field.
        if (extra != null) {
            ((EditText) dialog.findViewById(R.id.etInputExtra)).setText(extra);
        }
        dialog.findViewById(R.id.btnOk).performClick();
        // The pause lets the save, the list refresh and the toast finish before anything is
        // asserted.
        Host.settle(300);
    }

    /** Types text into the screen's search box and lets the list follow it. */
    private static void search(Activity screen, int box, String text) throws Exception {
        ((EditText) screen.findViewById(box)).setText(text);
        // Half a second lets the list refilter after the text changes.
        Host.settle(500);
    }

    private static void assertToast(Activity activity, int message) {
        assertEquals(activity.getString(message), Steps.toast());
    }

    @Test
    public void booksAreCreatedSearchedEditedAndDeletedWithTheirWords() throws Exception {
        Activity books = openBooks();
        ListView list = books.findViewById(R.id.lvBooks);
        // With no books yet, the screen shows the not-found text instead of rows.
        assertTrue(Host.texts(books.getWindow().getDecorView()).contains(books.getString(R.string.book_not_found)));

        books.findViewById(R.id.btnNewBook).performClick();
        // A title of only spaces is refused like an empty one.
        answer("  ", null);
        assertToast(books, R.string.create_new_book_empty_error);
        answer("Animals", null);
        assertToast(books, R.string.create_new_book_success);
        // A successful create closes its dialog.
        assertFalse(Host.dialog().isShowing());
        books.findViewById(R.id.btnNewBook).performClick();
        answer("Animals", null);
        assertToast(books, R.string.create_new_book_duplicate_error);
        // A duplicate title keeps the dialog open, so the next answer goes into the same dialog.
        assertTrue(Host.dialog().isShowing());
        answer("Colours", null);
        books.findViewById(R.id.btnNewBook).performClick();
        answer("رنگ‌ها", null);
        assertNotNull(Host.row(list, "Animals"));
        assertNotNull(Host.row(list, "Colours"));

        // add a word from the book's row: its count goes up
        Host.row(list, "Animals").findViewById(R.id.imgNewWord).performClick();
        answer("cat", "گربه");
        assertToast(books, R.string.new_word_to_book_success);
        // The count shows "words" even for one word.
        assertEquals("1 words", ((TextView) Host.row(list, "Animals").findViewById(R.id.txtWordsCount)).getText().toString());

        // search
        books.findViewById(R.id.imgSearch).performClick();
        search(books, R.id.etSearchBook, "Col");
        assertNotNull(Host.row(list, "Colours"));
        // Search keeps only the matching rows, and a search with no match shows its own not-found
        // text.
        assertNull(Host.row(list, "Animals"));
        search(books, R.id.etSearchBook, "Zebra");
        assertTrue(Host.texts(books.getWindow().getDecorView()).contains(books.getString(R.string.book_search_not_found)));
        // a Persian title is searched too
        search(books, R.id.etSearchBook, "رنگ");
        assertNotNull(Host.row(list, "رنگ‌ها"));
        assertNull(Host.row(list, "Colours"));
        // Clearing the search restores the full list so the edit rows can be found.
        search(books, R.id.etSearchBook, "");

        // edit: its own title is saved, another book's title is refused, a new one is saved
        Host.row(list, "Colours").findViewById(R.id.imgEdit).performClick();
        // The edit dialog opens already holding the book's current title.
        assertEquals("Colours", ((EditText) Host.dialog().findViewById(R.id.etInput)).getText().toString());
        // Saving a book under its unchanged title does not count as a duplicate of itself.
        answer("Colours", null);
        assertToast(books, R.string.book_edit_success);
        Host.row(list, "Colours").findViewById(R.id.imgEdit).performClick();
        answer("Animals", null);
        assertToast(books, R.string.create_new_book_duplicate_error);
        // The refused rename left the dialog open, so this answer renames the same book.
        answer("Plants", null);
        assertToast(books, R.string.book_edit_success);
        assertNotNull(Host.row(list, "Plants"));
        assertNull(Host.row(list, "Colours"));

        // delete a book with its words: "cat" can then be added to another book
        Host.row(list, "Animals").findViewById(R.id.imgDelete).performClick();
        // Delete first asks for confirmation, and the dialog's OK button carries it out.
        Host.dialog().findViewById(R.id.btnOk).performClick();
        Host.settle(300);
        assertToast(books, R.string.book_delete_success);
        assertNull(Host.row(list, "Animals"));
        Host.row(list, "Plants").findViewById(R.id.imgNewWord).performClick();
        answer("cat", "گربه");
        assertToast(books, R.string.new_word_to_book_success);
        // the screen closed each cursor it read the books and their word counts with
        assertEquals(0, Steps.openCursors(ActivityBooks.class));
    }

    @Test
    public void aBooksWordsAreAddedEditedSearchedPlayedAndDeleted() throws Exception {
        Activity books = openBooks();
        books.findViewById(R.id.btnNewBook).performClick();
        answer("Animals", null);
        ListView list = books.findViewById(R.id.lvBooks);
        // Clicking a book's row starts the words screen, which Host.next returns.
        list.performItemClick(Host.row(list, "Animals"), 0, 0);
        Activity words = Host.next(books);
        assertTrue(words instanceof ActivityBooksWords);
        // The header joins the books menu title, " : " and the book's title.
        assertEquals(books.getString(R.string.menu_books) + " : Animals", ((TextView) words.findViewById(R.id.txtHeader)).getText().toString());
        ListView lvWords = words.findViewById(R.id.lvWords);

        words.findViewById(R.id.btnNewWord).performClick();
        // The word is checked first and the meaning second, each with its own error.
        answer("", "گربه");
        assertToast(words, R.string.new_word_to_book_word_empty_error);
        answer("cat", "");
        assertToast(words, R.string.new_word_to_book_mean_empty_error);
        answer("cat", "گربه");
        assertToast(words, R.string.new_word_to_book_success);
        words.findViewById(R.id.btnNewWord).performClick();
        // Duplicates are judged by the word alone, so "cat" with a different meaning is still
        // refused.
        answer("cat", "پیشی");
        assertToast(words, R.string.new_word_to_book_duplicate_error);
        answer("dog", "سگ");
        words.findViewById(R.id.btnNewWord).performClick();
        answer("bird", "پرنده");
        words.findViewById(R.id.btnNewWord).performClick();
        // A Persian word with an English meaning is added so that the later search can match
        // Persian text.
        answer("ماه", "moon");
        assertTrue(Host.texts(lvWords).containsAll(Arrays.asList("cat", "گربه", "dog", "سگ", "bird", "پرنده")));

        // edit: to another word of the list is refused; a new meaning is saved
        Host.row(lvWords, "dog").findViewById(R.id.imgEdit).performClick();
        // Editing "dog" into an existing word is refused even though its meaning is new.
        answer("cat", "سگ");
        assertToast(words, R.string.new_word_to_book_duplicate_error);
        answer("dog", "سگ، تازی");
        // The word edit reports success with the same string as a book edit.
        assertToast(words, R.string.book_edit_success);
        assertNotNull(Host.row(lvWords, "سگ، تازی"));

        // search
        words.findViewById(R.id.imgSearch).performClick();
        search(words, R.id.etSearchWord, "bi");
        assertNotNull(Host.row(lvWords, "bird"));
        assertNull(Host.row(lvWords, "cat"));
        search(words, R.id.etSearchWord, "ما");
        assertNotNull(Host.row(lvWords, "ماه"));
        assertNull(Host.row(lvWords, "bird"));
        search(words, R.id.etSearchWord, "");

        // play: the robot voice speaks the word
        Host.row(lvWords, "bird").findViewById(R.id.imgPlay).performClick();
        // The wait gives the text-to-speech engine time to start and speak.
        Host.settle(1000);
        // The last TextToSpeech instance created is the one the screen spoke through.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("bird", tts.getLastSpokenText());

        // delete
        Host.row(lvWords, "cat").findViewById(R.id.imgDelete).performClick();
        Host.dialog().findViewById(R.id.btnOk).performClick();
        Host.settle(300);
        assertToast(words, R.string.word_delete_success);
        assertNull(Host.row(lvWords, "cat"));
        assertNotNull(Host.row(lvWords, "bird"));

        // Back goes to the books, where the count shows
        words.onBackPressed();
        // Back starts the books screen again, so the count below is read fresh.
        Activity back = Host.next(words);
        assertTrue(back instanceof ActivityBooks);
        // Four words were added (cat, dog, bird and the Persian one) and cat was deleted, which
        // leaves 3.
        assertEquals("3 words", ((TextView) Host.row((ListView) back.findViewById(R.id.lvBooks), "Animals").findViewById(R.id.txtWordsCount)).getText().toString());
    }
}
