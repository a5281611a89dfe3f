/*
 * Robolectric test of the buy path from home through the buy screen to the store screen. The store
 * first answers unpaid, so the purchase fails and the stored app status stays unchanged.
 * StoreBillingService.setPurchased then makes the same path succeed, and home hides its buy
 * entries.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import billing.StoreBillingService;
import host.AppTestRunner;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class BuyTest {

    @Test
    public void buyingFailsWhileTheStoreAnswersUnpaidAndUnlocksWhenItAnswersPaid() throws Exception {
        Activity home = Host.launch();
        // The status is recorded before buying so that the failed attempt can be shown to leave it
        // untouched.
        String unbought = G.preference.getString("APP_STATUS", null);
        home.findViewById(R.id.llBuyAppHome).performClick();
        Activity buy = Host.next(home);
        assertTrue(buy instanceof ActivityBuyApp);

        buy.findViewById(R.id.btnBuyApp).performClick();
        Activity store = Host.next(buy);
        assertTrue(store instanceof ActivityCafebazaar);
        assertEquals(buy.getString(R.string.PremiumFail), ((TextView) store.findViewById(R.id.textView1)).getText().toString());
        assertEquals(buy.getString(R.string.PremiumFail), Steps.toast());
        assertEquals(unbought, G.preference.getString("APP_STATUS", null));
        assertFalse(G.appIsBuyed());

        // From here on the billing service answers that the "premium" item is paid.
        StoreBillingService.setPurchased("premium", true);
        buy.findViewById(R.id.btnBuyApp).performClick();
        store = Host.next(buy);
        assertEquals(buy.getString(R.string.premiumActive), Steps.toast());
        assertTrue(G.appIsBuyed());

        // home no longer offers buying, nor does its side menu
        buy.onBackPressed();
        // Back from the buy screen starts home again, which then reads the bought state when it
        // lays out its views.
        home = Host.next(buy);
        assertEquals(View.GONE, home.findViewById(R.id.llBuyAppHome).getVisibility());
        home.findViewById(R.id.imgMenu).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.llBuyApp).getVisibility());
    }
}
