/*
 * A service that, once created, lays a popup over other apps telling the user the limit has been
 * reached. One button opens the purchase screen; the cancel button and the close image only stop
 * the service. The popup is built and added to the window manager in onCreate, and onDestroy
 * removes it, so stopping the service is what closes the popup. Any failure while building is
 * printed and leaves the service running with no popup.
 */
package com.alrivo.dictionary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;

public class FinishLimitApp extends Service {

    private WindowManager windowManager;
    /**
     * Stays null until the layout is inflated. onDestroy checks it before removing the view.
     */
    private View popupView = null;
    private Context context;
    private WindowManager.LayoutParams params;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        try {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            popupView = ((LayoutInflater) getBaseContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_finish_limit_app, null);

            TextView txtFinishLimitDesc = (TextView) popupView.findViewById(R.id.txtFinishLimitDesc);
            txtFinishLimitDesc.setText(context.getResources().getString(R.string.finish_limit_app_dec));

            ButtonRectangle btnGoToBuyApp = (ButtonRectangle) popupView.findViewById(R.id.btnGoToBuyApp);
            btnGoToBuyApp.setTexts(context.getResources().getString(R.string.finish_limit_app_send));

            ButtonRectangle btnCancelLimit = (ButtonRectangle) popupView.findViewById(R.id.btnCancelLimit);
            btnCancelLimit.setTexts(context.getResources().getString(R.string.cancel));

            float pixel = context.getResources().getDimension(R.dimen.tv_15);
            int dp = (int) (pixel / context.getResources().getDisplayMetrics().density);
            // The typeface is loaded straight from the app's assets here instead of being taken
            // from G.
            Typeface Diplomat = Typeface.createFromAsset(context.getAssets(), "font/Diplomat.ttf");

            btnGoToBuyApp.setTextFontsize(dp);
            btnGoToBuyApp.setTextFontFamily(Diplomat);
            btnCancelLimit.setTextFontsize(dp);
            btnCancelLimit.setTextFontFamily(Diplomat);

            btnGoToBuyApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent buyApp = new Intent(getBaseContext(), ActivityBuyApp.class);
                    // NEW_TASK is needed because the activity is started from a service context
                    // rather than from an activity.
                    buyApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(buyApp);
                    // Stopping the service runs onDestroy, which takes the popup off the screen.
                    stopSelf();
                }
            });

            btnCancelLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSelf();
                }
            });

            popupView.findViewById(R.id.imgCloseDialogLimit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSelf();
                }
            });

            // TYPE_PHONE needs the draw-over-other-apps permission. Without it, addView throws and
            // the catch below only logs the error.
            // FLAG_NOT_FOCUSABLE sends key input to the app behind the popup. Touches on the popup
            // still reach its buttons.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            // Centred on the screen, with zero x and y offsets from that centre.
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;

            windowManager.addView(popupView, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (popupView != null) {
                // removeView throws if the view was never added, for example when addView failed
                // in onCreate. The empty catch absorbs that.
                windowManager.removeView(popupView);
            }
        } catch (Exception e) {
        }
    }

}
