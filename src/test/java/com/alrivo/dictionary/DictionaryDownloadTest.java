/*
 * Robolectric tests of the dictionaries screen's download tab. StandIn serves the list, icons and
 * dictionary files, and logs each request. A dictionary is downloaded as a .tah file into
 * G.DIR_DICS_APP and installed as a .sqlite file in G.DB_PATH. The tests cover refusal while the
 * app is unbought, download, install, lookup and delete after buying, resuming a partial file,
 * failure, and rows that the lists reuse for other dictionaries. Native graphics mode lets the
 * icon and touch checks work on real view sizes and drawables.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import billing.StoreBillingService;

import com.alrivo.adapter.AdapterDicsDownload;

import host.AppTestRunner;
import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIn;

/** The dictionaries screen's download tab, through the stand-in's dictionary service. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictionaryDownloadTest {

    private static final String TRAVEL = "English to Persian: travel";
    private static final String FOOD = "English to Persian: food";

    @Before
    public void standInUp() throws Exception {
        Host.standIn(true);
    }

    // the row of the dictionary named nameEn in the screen's list, once it shows
    private static View row(Activity dictionaries, String nameEn) throws Exception {
        ListView list = dictionaries.findViewById(R.id.lvDictionaries);
        View[] found = new View[1];
        Host.settleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.txtNameEn)).getText().toString().equals(nameEn)) {
                    found[0] = list.getChildAt(i);
                }
            }
            // The list must be visible too, so a tab that is still loading does not count.
            return list.getVisibility() == View.VISIBLE && found[0] != null;
        }, 5000);
        return found[0];
    }

    private static View downloadTab(Activity home) throws Exception {
        Activity dictionaries = Steps.menu(home, R.id.llDics);
        dictionaries.findViewById(R.id.txtDicsDownload).performClick();
        return row(dictionaries, TRAVEL);
    }

    /**
     * performClick calls the click listener without going through touch handling, unlike press
     * below.
     */
    private static void tap(View row) {
        row.findViewById(R.id.btnInstall).performClick();
    }

    // a finger taps the row's button, which answers only if it takes clicks
    private static void press(View row) throws Exception {
        View button = row.findViewById(R.id.btnInstall);
        // Both touches land at the button's centre in its own coordinates.
        Steps.touch(button, MotionEvent.ACTION_DOWN, button.getWidth() / 2f, button.getHeight() / 2f);
        Steps.touch(button, MotionEvent.ACTION_UP, button.getWidth() / 2f, button.getHeight() / 2f);
        Host.settle(100);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txtNameEn)).getText().toString();
    }

    private static boolean showsLauncherIcon(View row, int icon) {
        // A reused row showing the launcher icon has dropped the previous dictionary's icon.
        return shadowOf(((ImageView) row.findViewById(icon)).getDrawable()).getCreatedFromResId() == R.drawable.ic_launcher;
    }

    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.btnInstall)).getText().toString();
    }

    private static boolean toastSays(Activity activity, int message) throws Exception {
        // Toasts come after background work, so this polls for up to 5 s.
        return Host.settleUntil(() -> activity.getString(message).equals(Steps.toast()), 5000);
    }

    // the user buys the app: buy screen, the store (its billing stand-in), back home
    private static Activity buy(Activity home) throws Exception {
        // Billing is set to paid first, so the store answers paid when the buy button opens it.
        StoreBillingService.setPurchased("premium", true);
        Activity buy = Steps.menu(home, R.id.llBuyApp);
        buy.findViewById(R.id.btnBuyApp).performClick();
        Host.next(buy);
        buy.onBackPressed();
        // Back from the buy screen returns a new home activity, and the callers continue from it.
        return Host.next(buy);
    }

    @Test
    public void downloadTabListsTheServersDictionariesAndRefusesAnUnboughtApp() throws Exception {
        Activity home = Host.launch();
        View row = downloadTab(home);
        // Opening the tab posts getDicsList to the dictionary service.
        assertTrue(StandIn.requests().contains("POST https://dictionary-api.example/webservice/webservice/dictionary.php {getDicsList=true}"));
        // The Persian name is followed by the file size in KB.
        assertEquals("انگلیسی به فارسی: سفر (1 KB)", ((TextView) row.findViewById(R.id.txtNameFa)).getText().toString());
        assertTrue(Steps.showsIcon(row.findViewById(R.id.imgDicIcon), G.imagesUrl + "en_fa_travel.png"));
        assertEquals(home.getString(R.string.dics_tab_download), button(row));

        tap(row);
        // While the app is unbought the tap only shows the limit toast, and neither the .tah nor
        // the .sqlite file is written.
        assertTrue(toastSays(home, R.string.finish_limit_download_dics));
        assertFalse(new File(G.DIR_DICS_APP, "en_fa_travel.tah").exists());
        assertFalse(new File(G.DB_PATH, "en_fa_travel.sqlite").exists());
    }

    @Test
    public void boughtAppDownloadsInstallsLooksUpAndDeletes() throws Exception {
        Activity home = buy(Host.launch());
        View row = downloadTab(home);
        tap(row);
        // The progress area shows as soon as the download starts.
        assertEquals(View.VISIBLE, row.findViewById(R.id.llDownload).getVisibility());
        assertTrue(toastSays(home, R.string.downloadSuccess));
        assertEquals("100 %", ((TextView) row.findViewById(R.id.txtProgressed)).getText().toString());
        assertTrue(new File(G.DB_PATH, "en_fa_travel.sqlite").exists());
        // Once installed, the row's button offers delete.
        assertEquals(home.getString(R.string.delete), button(row));
        List<String> requests = StandIn.requests();
        // The last request is the GET of the .tah file.
        assertTrue(requests.get(requests.size() - 1).startsWith("GET https://dl.provider.example/dics/dbs/en_fa_travel.tah"));

        // the managed tab lists it; made a favourite, its words are found on home
        Activity dictionaries = Steps.menu(home, R.id.llDics);
        // Ticking favourite on the managed tab lets home's lookup use the new dictionary.
        row(dictionaries, TRAVEL).findViewById(R.id.cbDicIsFav).performClick();
        dictionaries.onBackPressed();
        home = Host.next(dictionaries);
        ((EditText) home.findViewById(R.id.etSearchWord)).setText("airport");
        ListView means = home.findViewById(R.id.lvMeans);
        assertTrue(Host.settleUntil(() -> means.getChildCount() > 0, 5000));
        assertEquals("فرودگاه", ((TextView) means.getChildAt(0).findViewById(R.id.txtMeaning)).getText().toString());

        row = downloadTab(home);
        tap(row);
        assertTrue(toastSays(home, R.string.deleteSuccess));
        assertFalse(new File(G.DB_PATH, "en_fa_travel.sqlite").exists());
        assertEquals(home.getString(R.string.dics_tab_download), button(row));
        dictionaries = Steps.menu(home, R.id.llDics);
        Host.settle(500);
        // After the delete the managed tab no longer lists travel, so row gives up after 5 s and
        // returns null.
        assertNull(row(dictionaries, TRAVEL));
    }

    @Test
    public void downloadResumesAPartialFileAndReportsABrokenOne() throws Exception {
        Activity home = buy(Host.launch());
        // an earlier download was cut off after half the file
        byte[] whole = Files.readAllBytes(Paths.get("stubs/server/dbs/en_fa_travel.tah"));
        // Half the file is written as an earlier cut-off download, for example 1000 of 2000 bytes.
        Files.write(Paths.get(G.DIR_DICS_APP, "en_fa_travel.tah"), Arrays.copyOf(whole, whole.length / 2));

        View row = downloadTab(home);
        tap(row);
        assertTrue(toastSays(home, R.string.downloadSuccess));
        List<String> requests = StandIn.requests();
        // The resumed request asks for bytes from the existing length onward, "bytes=1000-" in the
        // example above.
        assertTrue(requests.get(requests.size() - 1).endsWith("/dics/dbs/en_fa_travel.tah {} bytes=" + whole.length / 2 + "-"));
        assertEquals("100 %", ((TextView) row.findViewById(R.id.txtProgressed)).getText().toString());
        assertTrue(new File(G.DB_PATH, "en_fa_travel.sqlite").exists());

        // the installed row's button takes the next tap: delete
        press(row);
        assertTrue(toastSays(home, R.string.deleteSuccess));

        // a server that ignores the range sends the whole file, which then replaces the half
        Files.write(Paths.get(G.DIR_DICS_APP, "en_fa_travel.tah"), Arrays.copyOf(whole, whole.length / 2));
        // StandIn.ranges is static, so the finally block puts it back even if the wait fails.
        StandIn.ranges = false;
        try {
            tap(row);
            assertTrue(toastSays(home, R.string.downloadSuccess));
        } finally {
            StandIn.ranges = true;
        }
        assertEquals("100 %", ((TextView) row.findViewById(R.id.txtProgressed)).getText().toString());
        assertTrue(new File(G.DB_PATH, "en_fa_travel.sqlite").exists());
        tap(row);
        assertTrue(toastSays(home, R.string.deleteSuccess));
        // each cursor that told whether a dictionary is installed was closed
        assertEquals(0, Steps.openCursors(AdapterDicsDownload.class));

        // With the service down the download fails, the progress area hides, the button returns,
        // and nothing is installed.
        Host.standIn(false);
        tap(row);
        assertTrue(toastSays(home, R.string.downloadFailed));
        assertEquals(View.GONE, row.findViewById(R.id.llDownload).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnInstall).getVisibility());
        assertFalse(new File(G.DB_PATH, "en_fa_travel.sqlite").exists());
    }

    @Test
    public void aRowReusedForAnotherDictionaryShowsThatDictionary() throws Exception {
        Activity home = buy(Host.launch());
        Activity dictionaries = Steps.menu(home, R.id.llDics);
        dictionaries.findViewById(R.id.txtDicsDownload).performClick();
        View row = row(dictionaries, TRAVEL);
        ListView list = dictionaries.findViewById(R.id.lvDictionaries);
        assertTrue(Steps.showsIcon(row.findViewById(R.id.imgDicIcon), G.imagesUrl + "en_fa_travel.png"));

        // the travel download starts, then its row scrolls away and is reused for food
        tap(row);
        // Steps.reuse rebinds the travel row's view to position 1 (food) while travel's download
        // is still running.
        Steps.reuse(list, row, 1);
        assertEquals(FOOD, name(row));
        assertEquals(View.GONE, row.findViewById(R.id.llDownload).getVisibility());
        assertTrue(showsLauncherIcon(row, R.id.imgDicIcon));
        // Travel's download still finishes, and the reused row stays food's: download caption and
        // no progress.
        assertTrue(toastSays(home, R.string.downloadSuccess));
        assertEquals(home.getString(R.string.dics_tab_download), button(row));
        assertEquals(View.GONE, row.findViewById(R.id.llDownload).getVisibility());
        // Rebinding the view to position 0 shows travel as installed.
        Steps.reuse(list, row, 0);
        assertEquals(home.getString(R.string.delete), button(row));
        View food = list.getChildAt(1);
        tap(food);
        assertTrue(Host.settleUntil(() -> dictionaries.getString(R.string.delete).equals(button(food)), 5000));

        // the managed tab: the row of the basic dictionary, with its icon, reused for food
        dictionaries.findViewById(R.id.txtDicsManagment).performClick();
        row = row(dictionaries, "English to Persian");
        assertTrue(Steps.showsIcon(row.findViewById(R.id.imgDicIcon), G.imagesUrl + "en_fa_basic.png"));
        // Position 2 of the managed list is food, which is installed by now.
        Steps.reuse(list, row, 2);
        assertEquals(FOOD, name(row));
        assertTrue(showsLauncherIcon(row, R.id.imgDicIcon));

        // food a favourite too: on home a row of a basic meaning reused for a food one
        row.findViewById(R.id.cbDicIsFav).performClick();
        dictionaries.onBackPressed();
        home = Host.next(dictionaries);
        ((EditText) home.findViewById(R.id.etSearchWord)).setText("t");
        ListView means = home.findViewById(R.id.lvMeans);
        // The search waits until "t" has 6 meanings from the basic and food favourites; the first
        // row is a basic meaning.
        assertTrue(Host.settleUntil(() -> means.getCount() == 6 && means.getChildCount() > 0, 5000));
        row = means.getChildAt(0);
        assertTrue(Steps.showsIcon(row.findViewById(R.id.imgIcon), G.imagesUrl + "en_fa_basic.png"));
        // Rebinding that view to position 4 shows the food word "toast" with the launcher icon in
        // place of the basic dictionary's icon.
        Steps.reuse(means, row, 4);
        assertEquals("toast", ((TextView) row.findViewById(R.id.txtWord)).getText().toString());
        assertTrue(showsLauncherIcon(row, R.id.imgIcon));
    }
}
