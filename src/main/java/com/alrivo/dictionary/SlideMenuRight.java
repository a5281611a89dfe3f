/*
 * Builds a right-side sliding menu attached to an activity, sized from the screen width with swipe
 * gestures turned off, and fills it with the right_menu layout. Each entry either opens a screen
 * through G.startActivity or leaves the app. The buy entry gets a click handler only while
 * G.appIsBuyed() is false; otherwise it is hidden.
 */
package com.alrivo.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlideMenuRight extends SlidingMenu {
    public SlideMenuRight(Activity act) {
        super(act);
        // config the slide right meno
        DisplayMetrics dm = new DisplayMetrics();
        // The screen is measured through G.CurrentActivity, not the act argument, so
        // G.CurrentActivity must already be set when this constructor runs.
        G.CurrentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The menu takes two thirds of the width, using integer division: 1080 px gives 1080 - 360
        // = 720. Very narrow screens are raised to a floor of 100 px.
        int size = dm.widthPixels - dm.widthPixels / 3;
        if (size < 100) size = 100;

        setMode(SlidingMenu.RIGHT);
        // With sliding disabled, swipe gestures do not open the menu.
        setSlidingEnabled(false);
        setShadowDrawable(R.drawable.shadow);
        setShadowWidth(1);
        setBehindWidth(size);
        setFadeDegree(1.0f);
        attachToActivity(act, SlidingMenu.SLIDING_CONTENT);
        View view = G.inflater.inflate(R.layout.right_menu, null);
        setMenu(view);

        if (!G.appIsBuyed()) {
            view.findViewById(R.id.llBuyApp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    G.startActivity(ActivityBuyApp.class, true);
                }
            });
        } else
            view.findViewById(R.id.llBuyApp).setVisibility(View.GONE);


        view.findViewById(R.id.llSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                G.startActivity(ActivitySetting.class, true);
            }
        });

        view.findViewById(R.id.llDics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                G.startActivity(ActivityDictionaries.class, true);
            }
        });

        view.findViewById(R.id.llBooks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                G.startActivity(ActivityBooks.class, true);
            }
        });

        view.findViewById(R.id.llContactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                G.startActivity(ActivityConus.class, true);
            }
        });

        view.findViewById(R.id.llInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                G.startActivity(ActivityAboutUs.class, true);
            }
        });

        // Exit first brings the home screen forward, then finishes only G.CurrentActivity, and
        // finally ends the whole process with System.exit(0), which also takes down any other
        // activities still open.
        view.findViewById(R.id.llExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                G.CurrentActivity.startActivity(intent);
                G.CurrentActivity.finish();
                System.exit(0);
            }
        });
    }
}
