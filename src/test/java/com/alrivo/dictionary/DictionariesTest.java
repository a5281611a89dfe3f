/*
 * Robolectric test showing that the favourite checkbox on the dictionaries screen decides whether
 * home's word lookup searches that dictionary. The choice is stored, so reopening the screen shows
 * it unticked, and it affects home after Back.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import host.AppTestRunner;
import host.Host;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DictionariesTest {

    private static boolean homeFinds(Activity home, String word, String meaning) throws Exception {
        ((EditText) home.findViewById(R.id.etSearchWord)).setText(word);
        Host.settle(600);
        // Waits up to 10 s for either the meaning or the not-found text, then returns true only if
        // the meaning is listed, so a not-found result ends the wait early with false.
        return Host.settleUntil(() -> Host.texts(home.findViewById(R.id.lvMeans)).contains(meaning)
                || home.findViewById(R.id.txtTranslateNotFound).getVisibility() == View.VISIBLE, 10000)
                && Host.texts(home.findViewById(R.id.lvMeans)).contains(meaning);
    }

    @Test
    public void theFavouriteCheckboxDecidesWhetherTheHomeLookupUsesADictionary() throws Exception {
        Activity home = Host.launch();
        assertTrue(homeFinds(home, "cat", "گربه"));

        Activity dics = Steps.actions(home, R.id.amDics);
        ListView list = dics.findViewById(R.id.lvDictionaries);
        View row = Host.row(list, "English to Persian");
        assertTrue(Host.texts(row).containsAll(Arrays.asList("English to Persian", "انگلیسی به فارسی")));
        CheckBox fav = row.findViewById(R.id.cbDicIsFav);
        // The basic dictionary starts as a favourite.
        assertTrue(fav.isChecked());

        // untick: the home lookup skips the dictionary
        fav.performClick();
        assertFalse(fav.isChecked());
        dics.onBackPressed();
        home = Host.next(dics);
        assertFalse(homeFinds(home, "cat", "گربه"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtTranslateNotFound).getVisibility());

        // the screen shows it unticked; tick it again: the lookup uses it again
        dics = Steps.actions(home, R.id.amDics);
        fav = Host.row((ListView) dics.findViewById(R.id.lvDictionaries), "English to Persian").findViewById(R.id.cbDicIsFav);
        assertFalse(fav.isChecked());
        fav.performClick();
        assertTrue(fav.isChecked());
        dics.onBackPressed();
        home = Host.next(dics);
        // A word with two meanings shows them in one row, separated by a newline.
        assertTrue(homeFinds(home, "book", "کتاب\nدفتر"));
    }
}
