package com.alrivo.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import billing.StoreBillingService;

/**
 * Buys the product SKU_INDEX through the store's billing service and hands the outcome back to
 * the caller in the resultForBack extra (true when it is paid).
 */
public class ActivityCafebazaar extends ActivityEnhanced {

    private static final String[] SKUS = {"premium"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_cafebazaar);

        // the layout shows premiumSetup until the store answers
        TextView txtStatus = (TextView) findViewById(R.id.textView1);

        boolean paid = StoreBillingService.purchase(SKUS[getIntent().getIntExtra("SKU_INDEX", 0)]);
        if (paid) {
            txtStatus.setText(R.string.premiumActive);
            G.Toaster(R.string.premiumActive, 2, true);
        } else {
            txtStatus.setText(R.string.PremiumFail);
            G.Toaster(R.string.PremiumFail, 2, false);
        }

        Intent result = new Intent();
        result.putExtra("resultForBack", paid);
        setResult(RESULT_OK, result);
        finish();
    }
}
