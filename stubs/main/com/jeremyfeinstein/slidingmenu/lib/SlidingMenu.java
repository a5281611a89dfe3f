package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's SlidingMenu, which no registry serves: a frame that takes
 * the activity's content and lays the menu view over it at the right edge, behindWidth px wide,
 * with the shadow drawn on the menu's left side. toggle() shows or hides the menu at once; there
 * is no sliding by touch or animation.
 */
public class SlidingMenu extends FrameLayout {
    public static final int RIGHT = 1;
    public static final int SLIDING_CONTENT = 1;

    private int menuGravity = Gravity.LEFT;
    private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private Drawable shadow;
    private int shadowWidth = 0;
    private View menu;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
        menuGravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
    }

    // The stand-in never slides by touch, so only code (toggle) opens the menu.
    public void setSlidingEnabled(boolean enabled) {
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getDrawable(resId);
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
    }

    // The menu shows and hides at once, so there is no half-open menu to fade.
    public void setFadeDegree(float degree) {
    }

    // SLIDING_CONTENT: the view set by setContentView moves into this frame, which takes its place.
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null)
            removeView(menu);
        menu = view;
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, menuGravity));
    }

    public void toggle() {
        if (menu != null)
            menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menu != null && menu.getVisibility() == VISIBLE && shadow != null && shadowWidth > 0) {
            if (menuGravity == Gravity.RIGHT)
                shadow.setBounds(menu.getLeft() - shadowWidth, menu.getTop(), menu.getLeft(), menu.getBottom());
            else
                shadow.setBounds(menu.getRight(), menu.getTop(), menu.getRight() + shadowWidth, menu.getBottom());
            shadow.draw(canvas);
        }
    }
}
