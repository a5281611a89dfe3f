/*
 * A service that puts a draggable floating icon over other apps. Tapping the icon starts
 * FloatTranslate when it is not running and stops it when it is. Each start request rebuilds the
 * icon in onStart and adds it with layout params that the touch listener moves as the user drags.
 * onDestroy removes the icon and resets the test button label on the settings screen. Errors in
 * both paths are swallowed.
 */
package com.alrivo.dictionary;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alrivo.helper.HelperUtil;

public class FloatIcon extends Service {

    private WindowManager windowManager;
    /**
     * Shared by the touch listener and the window manager. Dragging rewrites x and y here and then
     * pushes the new layout.
     */
    private WindowManager.LayoutParams fParams;
    private ImageView floatingIcon = null;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        try {
            // The icon is built in onStart rather than onCreate, so this runs on every start
            // request; the icon of an earlier start is taken off the screen first.
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (floatingIcon != null)
                windowManager.removeView(floatingIcon);
            floatingIcon = new ImageView(this);
            floatingIcon.setImageResource(R.drawable.ic_floating);
            floatingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The running check is what turns one tap handler into an on/off toggle for
                    // the translate service.
                    boolean isRunning = HelperUtil.isMyServiceRunning(FloatTranslate.class, G.context);
                    if (!isRunning) {
                        startService(new Intent(G.context, FloatTranslate.class));
                    } else {
                        stopService(new Intent(G.context, FloatTranslate.class));
                    }
                }
            });
            fParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            // Anchored to the top centre. The y of -100 shifts the icon upward from that anchor.
            fParams.gravity = Gravity.TOP | Gravity.CENTER;
            fParams.x = 0;
            fParams.y = -100;

            floatingIcon.setOnTouchListener(new View.OnTouchListener() {
                // Window position and raw touch point captured on ACTION_DOWN. Each move is
                // measured from these values, not from the previous move.
                private int initialX, initialY;
                private float initialTouchX, initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and move are left unconsumed so the click listener still fires for a
                    // tap; the up that ends a drag is consumed, so a drag is no click
                    boolean handled = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = fParams.x;
                            initialY = fParams.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // If the icon moved, for example from x 0 to 40, handled is true and
                            // the click is suppressed. A tap with no movement returns false, so
                            // the click listener fires. Any one-pixel shift also counts as a drag.
                            handled = fParams.x != initialX || fParams.y != initialY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Raw coordinates are screen-absolute. For example, a touch going from
                            // 200 to 260 with initialX 0 sets x to 60, so the icon follows the
                            // finger.
                            fParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                            fParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                            windowManager.updateViewLayout(floatingIcon, fParams);
                            break;
                        default:
                            // Every other action, such as cancel, is consumed.
                            handled = true;
                            break;
                    }
                    return handled;
                }
            });
            windowManager.addView(floatingIcon, fParams);

        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (floatingIcon != null) {
                windowManager.removeView(floatingIcon);
                // The settings screen's test button is relabelled only when an icon existed to
                // remove.
                ActivitySetting.btFloatingTranslateTest.setTexts(G.context.getString(R.string.setting_intelligent_type_transient_test));
            }
        } catch (Exception e) {
        }
    }

}
