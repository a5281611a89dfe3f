/*
 * A purchase screen with a buy button and a send-comment button. The buy button starts
 * ActivityCafebazaar for a result with request code 2. The send-comment row is hidden when a
 * stored preference string equals a fixed value. When the purchase activity returns RESULT_OK with
 * resultForBack true, updateUi writes a fixed APP_STATUS value to preferences.
 */
package com.alrivo.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;

public class ActivityBuyApp extends ActivityEnhanced implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_buy_app);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.buy_app);

        ((ImageView) findViewById(R.id.imgMenu)).setImageResource(R.drawable.ic_buy_white);

        ButtonRectangle btnBuyApp = (ButtonRectangle) findViewById(R.id.btnBuyApp);
        btnBuyApp.setTextFontFamily(G.Diplomat);
        btnBuyApp.setOnClickListener(this);
        // The row is hidden only on an exact match; an absent key yields the different default, so
        // the comment button is wired instead.
        if (G.preference.getString("96a9519ada889aewqzssSXaqfd","awsda").equals("qqezds")) {
            findViewById(R.id.llSendComment).setVisibility(View.GONE);
        }else{
            ButtonRectangle btnSendComment = (ButtonRectangle) findViewById(R.id.btnSendComment);
            btnSendComment.setTextFontFamily(G.Diplomat);
            btnSendComment.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        G.startActivity(ActivityHome.class, true);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Points G.CurrentActivity back at this screen whenever a result comes back.
        G.CurrentActivity = this;
        // Only request code 2, the one used for the purchase launch, is handled. A missing
        // resultForBack extra defaults to false and changes nothing.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean resultForBack = data.getBooleanExtra("resultForBack", false);
                    if (resultForBack) {
                        updateUi();
                    }
                }
            }
        }
    }

    private void updateUi(){
        // Only the preference is stored; no view changes here. commit writes it synchronously.
        G.editor.putString("APP_STATUS", "sa66364asd18aglmaewq7q89zsdd");
        G.editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendComment:
                ActivityHome.sendCommentDialog();
                break;
            case R.id.btnBuyApp:
                Intent intent = new Intent(this, ActivityCafebazaar.class);
                // The product type and index are passed under the keys API_TYPE and SKU_INDEX.
                intent.putExtra("API_TYPE", "NonConsumable");
                intent.putExtra("SKU_INDEX", 0);
                startActivityForResult(intent, 2);
                break;
        }
    }
}
