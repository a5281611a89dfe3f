package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the floating action menu bundled with the material design library, which no
 * registry serves: a vertical list whose own "+" button, added below the action views of the
 * layout, shows or hides them. It starts collapsed.
 */
public class FloatingActionsMenu extends LinearLayout {
    private final Button mainButton;
    private boolean expanded = false;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mainButton = new Button(context);
        mainButton.setText("+");
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mainButton);
        showActions();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        showActions();
    }

    private void showActions() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton)
                child.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
