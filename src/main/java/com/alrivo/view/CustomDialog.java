package com.alrivo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivo.dictionary.G;
import com.alrivo.dictionary.R;
import com.gc.materialdesign.views.ButtonRectangle;

/**
 * The app's dialog: a description, an optional input pair and two buttons, or, in the progress
 * form, a description under a spinning progress bar. animationStyle sets its window animations.
 */
public class CustomDialog extends Dialog {

    public TextView txtDesc;
    public ButtonRectangle positive, negative;
    public ImageView imgCloseDialog;
    public EditText etInput, etInputExtra;

    public CustomDialog(Context context, int animationStyle) {
        this(context, animationStyle, false);
    }

    public CustomDialog(Context context, int animationStyle, boolean progress) {
        super(context);
        // The no-title feature has to be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = G.inflater.inflate(progress ? R.layout.dialog_install_db : R.layout.dialog_alert, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = animationStyle;

        txtDesc = (TextView) view.findViewById(R.id.txtDesc);
        txtDesc.setTypeface(G.Diplomat);
        if (!progress) {
            positive = (ButtonRectangle) view.findViewById(R.id.btnOk);
            negative = (ButtonRectangle) view.findViewById(R.id.btnCancel);
            imgCloseDialog = (ImageView) view.findViewById(R.id.imgCloseDialog);
            etInput = (EditText) view.findViewById(R.id.etInput);
            etInputExtra = (EditText) view.findViewById(R.id.etInputExtra);
            positive.setTextFontFamily(G.Diplomat);
            negative.setTextFontFamily(G.Diplomat);
        }
    }
}
