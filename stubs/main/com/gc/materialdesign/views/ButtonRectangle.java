package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * Stand-in for the material design library's ButtonRectangle, which no registry serves: a
 * platform button with the library's text setters.
 */
public class ButtonRectangle extends Button {
    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String text) {
        setText(text);
    }

    public void setTextFontFamily(Typeface typeface) {
        setTypeface(typeface);
    }

    // Callers pass the size in dp (a pixel dimension divided by the density).
    public void setTextFontsize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
