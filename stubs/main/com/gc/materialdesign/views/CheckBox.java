package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the material design library's CheckBox, which no registry serves: the platform
 * check box with the library's OnCheckListener, told only when the user taps the box (setChecked
 * from code does not call it).
 */
public class CheckBox extends android.widget.CheckBox {

    public interface OnCheckListener {
        void onCheck(CheckBox view, boolean check);
    }

    private OnCheckListener onCheckListener;

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOncheckListener(OnCheckListener listener) {
        onCheckListener = listener;
    }

    // A tap toggles the box in super.performClick, then the listener gets the new state.
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onCheckListener != null)
            onCheckListener.onCheck(this, isChecked());
        return handled;
    }
}
