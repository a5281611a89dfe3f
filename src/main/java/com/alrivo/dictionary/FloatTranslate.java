/*
 * Runs a floating lookup window over other apps, held as one TYPE_PHONE view in the WindowManager
 * that can be dragged and resized. Each edit of etSearchWord cancels two delayed runnables on
 * G.HANDLER and posts them again: one saves the word to history, the other fetches meanings
 * through G.getMeaning. The G.getMeaning callback fills lvMeans through an AdapterTranslate and
 * may start speech. The loading, found and not-found helpers switch what the list, spinner and
 * message show, always by posting to G.HANDLER. The drag and resize listeners change one shared
 * LayoutParams object, and a drag released outside the tracked bounds makes the window translucent
 * and not focusable until a release inside restores it.
 */
package com.alrivo.dictionary;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivo.adapter.AdapterTranslate;
import com.alrivo.helper.HelperUtil;
import com.alrivo.lib.OnTranslateCompleted;
import com.alrivo.lib.TextToSpeechWithGoogle;
import com.alrivo.lib.TextToSpeechWithRobot;
import com.alrivo.structure.StructureTranslate;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;

/**
 * Floating overlay window that looks up the word typed into etSearchWord and can speak it. Each
 * onStart builds the view again and adds it to the window manager, in place of the one an earlier
 * start added. The close icon calls stopSelf, and onDestroy then removes the view.
 */
public class FloatTranslate extends Service {

    private LinearLayout llRootDialog, llTextTools;
    /**
     * Sizes are in pixels: width and height start at 350, sWidth and sHeight hold the screen size,
     * and right and top hold the screen x and y of the window's top-left corner as this code
     * tracks it.
     */
    private int width = 350, height = 350, sWidth = 0, sHeight = 0, right = 0, top = 0;
    /**
     * Static so the static showWindow can reach the window manager, view and params that the last
     * onStart set up.
     */
    private static WindowManager windowManager;
    private static View popupView = null;
    private static WindowManager.LayoutParams params;
    /**
     * After onStart these three name the same object as params, so a move or resize through any of
     * them also changes params.
     */
    private WindowManager.LayoutParams paramsResize, paramsMove, paramsThumb;
    /**
     * Each player stays null until its first use; a non-null player that is still playing makes
     * the next speech request stop it instead of starting another.
     */
    private TextToSpeechWithRobot robotPlayer = null;
    private TextToSpeechWithGoogle googlePlayer = null;
    private String word = "";
    public static EditText etSearchWord;
    private ImageView imgSpeechText;
    private ProgressBarCircularIndeterminate pbcPlay, pbcLoading;
    private ListView lvMeans;
    public ArrayAdapter adapter;
    /**
     * Backing list for the adapter; the lookup callback points it at each non-empty result list.
     */
    private ArrayList<StructureTranslate> meaningResult = new ArrayList<>();
    private TextView txtFloatTranslateNotFound;

    /**
     * Reads the field when it runs, not when posted, so after the delay it saves whatever the
     * field holds by then.
     */
    private Runnable saveWordHistory = new Runnable() {
        public void run() {
            G.saveWordHistory(etSearchWord.getText().toString().trim());
        }
    };

    /**
     * Debounced lookup, posted by the text watcher; it checks the free-use limit, then either asks
     * G.getMeaning for meanings or clears the list when the field is blank.
     */
    private Runnable startGetMeaning = new Runnable() {
        public void run() {

            boolean startMeaning = true;

            // For unpaid users the count is checked before it grows: at a count of 50 the lookup
            // runs and the count becomes 51, and at 51 it is blocked.
            if (!G.appIsBuyed()) {
                int limit = 50;

                // A stored preference equal to one fixed value raises the limit by 100, to 150;
                // the lookup default differs from that value, so a missing key keeps the limit at
                // 50.
                if (G.preference.getString("96a9519ada889aewqzssSXaqfd", "awsda").equals("qqezds"))
                    limit = limit + 100;

                if (G.getTranslateCount() > limit) {
                    startMeaning = false;
                    G.finishLimitAppDialog();
                } else
                    G.setTranslateCount(G.getTranslateCount() + 1);
            }

            if (startMeaning) {

                // The spinner shows before the field is read, so the blank branch below has to
                // hide it again.
                activeLoading();

                final String str = etSearchWord.getText().toString().trim();

                // The field is trimmed first, so only spaces count as empty and take the clearing
                // branch.
                if (str.length() > 0) {

                    activeTextTools();

                    // The tools sit opposite the text: English text aligns left with the tools on
                    // the right, and any other text aligns right with the tools on the left.
                    if (HelperUtil.isEnglish(str)) {
                        etSearchWord.setGravity(Gravity.LEFT);
                        llTextTools.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    } else {
                        etSearchWord.setGravity(Gravity.RIGHT);
                        llTextTools.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }

                    OnTranslateCompleted taskListner = new OnTranslateCompleted() {
                        @Override
                        public void OnTranslateCompleted(ArrayList<StructureTranslate> result) {

                            // Cleared first, so a null or empty result leaves no meanings from an
                            // earlier lookup in meaningResult.
                            meaningResult.clear();

                            if (result != null) {

                                if (result.size() > 0) {

                                    // A new adapter is built over the result for every non-empty
                                    // lookup; the old one is simply replaced on the list.
                                    meaningResult = result;
                                    adapter = new AdapterTranslate(meaningResult);
                                    lvMeans.setAdapter(adapter);

                                    translateFound();

                                } else
                                    translateNotFound();

                            } else
                                translateNotFound();

                            // adapter is whichever adapter was set last, which in the not-found
                            // branches is still the one from an earlier lookup or from onStart.
                            adapter.notifyDataSetChanged();
                            deactiveLoading();

                            // Automatic speech uses str as it was when the lookup began, not the
                            // field's current text.
                            if (G.preference.getBoolean("AutoStartSpeechStatus", false))
                                startSpeech(str);
                        }
                    };

                    // Translate type, source and target come from preferences, each 0 when unset.
                    G.getMeaning(str, taskListner, G.preference.getInt("TranslateType", 0), G.preference.getInt("TranslateFrom", 0), G.preference.getInt("TranslateTo", 0));
                } else {

                    etSearchWord.setGravity(Gravity.RIGHT);

                    meaningResult.clear();

                    adapter.notifyDataSetChanged();

                    deactiveLoading();

                    deactiveTextTools();
                }

                // The cursor goes to the trimmed length, so for "cat  " it lands at 3, before the
                // trailing spaces.
                etSearchWord.setSelection(etSearchWord.getText().toString().trim().length());

            } else {
                // Limit reached: G.finishLimitAppDialog has already been called, and this only
                // empties the list and hides the spinner and tools.
                meaningResult.clear();

                adapter.notifyDataSetChanged();

                deactiveLoading();

                deactiveTextTools();
            }
        }
    };

    /**
     * SpeechType 1 always uses the online voice, 2 uses it only when HelperUtil reports a
     * connection and falls back to the robot voice otherwise, and every other value, 0 included,
     * uses the robot voice.
     */
    private void startSpeech(String str) {
        switch (G.preference.getInt("SpeechType", 0)) {
            default:
                speechWithRobot(str);
                break;
            case 1:
                speechWithGoogle(str, str.length());
                break;
            case 2:

                if (HelperUtil.isConnectingToInternet(G.context))
                    speechWithGoogle(str, str.length());
                else
                    speechWithRobot(str);

                break;
        }
    }

    /**
     * These helpers post to G.HANDLER, so visibility changes run on that handler's thread in the
     * order they were posted; for example, activeLoading always takes effect before a later
     * deactiveLoading.
     */
    private void translateFound() {
        G.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                txtFloatTranslateNotFound.setVisibility(View.GONE);
                pbcLoading.setVisibility(View.GONE);
                lvMeans.setVisibility(View.VISIBLE);
            }
        });
    }

    private void translateNotFound() {
        G.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                lvMeans.setVisibility(View.GONE);
                pbcLoading.setVisibility(View.GONE);
                txtFloatTranslateNotFound.setVisibility(View.VISIBLE);
            }
        });
    }

    private void activeLoading() {
        G.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                lvMeans.setVisibility(View.GONE);
                txtFloatTranslateNotFound.setVisibility(View.GONE);
                pbcLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the list again but leaves the not-found message as translateNotFound set it.
     */
    private void deactiveLoading() {
        G.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                pbcLoading.setVisibility(View.GONE);
                lvMeans.setVisibility(View.VISIBLE);
            }
        });
    }

    private void activeTextTools() {
        G.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                llTextTools.setVisibility(View.VISIBLE);
            }
        });
    }

    private void deactiveTextTools() {
        G.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                llTextTools.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the whole window again on every start, and any exception during the build is
     * swallowed before the extras are read and the view is added.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        try {

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // llRootDialog is set once this service has built its window
            if (llRootDialog != null)
                windowManager.removeView(popupView);
            LayoutInflater inflater = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE));
            // Inflated with no parent, since the window manager, not a view group, hosts this
            // view.
            popupView = inflater.inflate(R.layout.dialog_float_translate, null);

            llRootDialog = (LinearLayout) popupView.findViewById(R.id.llRootDialog);
            llTextTools = (LinearLayout) popupView.findViewById(R.id.llTextTools);

            etSearchWord = (EditText) popupView.findViewById(R.id.etSearchWord);
            etSearchWord.setTypeface(G.Diplomat);
            // Each change removes the pending runnables and then posts them again, so quick typing
            // of "cat" gives one history save and one lookup, timed from the last keystroke.
            etSearchWord.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    G.HANDLER.removeCallbacks(saveWordHistory);
                    G.HANDLER.removeCallbacks(startGetMeaning);
                }

                public void afterTextChanged(Editable s) {
                    G.HANDLER.postDelayed(saveWordHistory, G.TIME_FOR_SAVE_SEARCH);
                    G.HANDLER.postDelayed(startGetMeaning, G.TIME_FOR_START_TRANSLATE);
                }
            });

            ImageView imgClearLine = (ImageView) popupView.findViewById(R.id.imgClearLine);
            imgClearLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the field fires the watcher, so after the delay the lookup runs its
                    // blank branch and hides the tools.
                    etSearchWord.setText("");
                }
            });

            imgSpeechText = (ImageView) popupView.findViewById(R.id.imgSpeechText);
            imgSpeechText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Speaks only non-blank text; a tap while a player is still playing stops it,
                    // through the player toggles below.
                    String str = etSearchWord.getText().toString().trim();
                    if (str.length() > 0)
                        startSpeech(str);
                }
            });

            pbcPlay = (ProgressBarCircularIndeterminate) popupView.findViewById(R.id.pbcPlay);

            pbcLoading = (ProgressBarCircularIndeterminate) popupView.findViewById(R.id.pbcLoading);

            lvMeans = (ListView) popupView.findViewById(R.id.lvMeans);
            adapter = new AdapterTranslate(meaningResult);
            lvMeans.setAdapter(adapter);

            txtFloatTranslateNotFound = (TextView) popupView.findViewById(R.id.txtFloatTranslateNotFound);

            Display display = windowManager.getDefaultDisplay();

            // The screen size is read once per start; later moves and resizes use these values to
            // track the window's corner.
            sWidth = display.getWidth();
            sHeight = display.getHeight();

            // Corner of a window centred on the screen: on a 1080 by 1920 screen a 350 by 350
            // window gives right = 365 and top = 785.
            right = (sWidth - width) / 2;
            top = (sHeight - height) / 2;

            ImageView imgDeleteDialog = (ImageView) popupView.findViewById(R.id.imgDeleteDialog);
            imgDeleteDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stopSelf leads to onDestroy, which removes the view and stops speech and
                    // pending work.
                    stopSelf();
                }
            });

            // Resizes from the window's measured size at touch-down plus the finger's travel: a
            // window 350 wide dragged 40 px right becomes 390 wide.
            ImageView imgResize = (ImageView) popupView.findViewById(R.id.imgResize);
            imgResize.setOnTouchListener(new View.OnTouchListener() {

                int orgX, orgY, orgWidth, orgHeight;
                int offsetX, offsetY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            orgX = (int) event.getRawX();
                            orgY = (int) event.getRawY();
                            orgWidth = llRootDialog.getMeasuredWidth();
                            orgHeight = llRootDialog.getMeasuredHeight();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            offsetX = (int) event.getRawX() - orgX;
                            offsetY = (int) event.getRawY() - orgY;

                            width = orgWidth + offsetX;
                            paramsResize.width = width;

                            height = orgHeight + offsetY;
                            paramsResize.height = height;

                            // the window stays centred on the same point, so its edges move
                            right = (sWidth - width) / 2 + paramsResize.x;
                            top = (sHeight - height) / 2 + paramsResize.y;

                            // Gravity stays CENTER, so x and y remain offsets from the screen
                            // centre while the size changes.
                            paramsResize.gravity = Gravity.CENTER;
                            windowManager.updateViewLayout(popupView, paramsResize);
                            break;
                        default:
                            break;
                    }
                    // Consumes every event, so a resize gesture on this icon is kept apart from
                    // the root's drag handling.
                    return true;
                }
            });

            // Drags the window: touch-down records the window's x and y and the finger's raw
            // point, and each move sets x and y to those plus the finger's travel, so from x = 0 a
            // finger going from 200 to 260 sets x = 60.
            llRootDialog.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean handled = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            initialX = paramsMove.x;
                            initialY = paramsMove.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();

                            break;
                        case MotionEvent.ACTION_UP:

                            // Total travel of the drag, from touch-down to release, which
                            // checkWindowVisibility adds to the tracked corner.
                            int moveX = (int) (event.getRawX() - initialTouchX);
                            int moveY = (int) (event.getRawY() - initialTouchY);

                            checkWindowVisibility(event, moveX, moveY);

                            break;
                        case MotionEvent.ACTION_MOVE:

                            // The current width and height are applied on every move, so a size
                            // set by the resize icon is kept while dragging.
                            paramsMove.width = width;
                            paramsMove.height = height;
                            paramsMove.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsMove.y = initialY + (int) (event.getRawY() - initialTouchY);

                            windowManager.updateViewLayout(popupView, paramsMove);

                            break;
                        default:
                            // Other actions such as cancel are not handled, so the listener
                            // returns false for them.
                            handled = false;
                            break;
                    }
                    return handled;
                }
            });

            // The WRAP_CONTENT sizes are replaced below by width and height; gravity CENTER with x
            // and y at 0 starts the window in the middle of the screen.
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSLUCENT);

            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
            params.width = width;
            params.height = height;

            // Sharing one object lets moves and resizes change params directly, and params is what
            // addView and showWindow apply.
            paramsResize = params;
            paramsMove = params;
            paramsThumb = params;

        } catch (Exception r) {

        }

        // A non-blank "word" extra fills the field, which fires the watcher and starts a lookup
        // after 500 ms. word is a field, so a start without the extra reuses the last word.
        // A sticky restart gives no intent
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // Extras are read only when the intent carries a bundle; otherwise the word kept from an
        // earlier start is used.
        if (bundle != null) {
            if (bundle.containsKey("word"))
                word = bundle.getString("word");
        }
        if (word.trim().length() > 0) {
            etSearchWord.setText(word);
            etSearchWord.setSelection(etSearchWord.getText().length());
        }

        // Added after the try so a fresh view is shown on each start, once the old one has been
        // removed at the top.
        windowManager.addView(popupView, params);
    }

    /**
     * Moves the tracked corner by the drag's travel and then tests whether the release point lies
     * outside that box: with right = 365 and width = 350, a 100 px drag gives right = 465, and a
     * release at x = 900 is past 815 and so outside.
     */
    private void checkWindowVisibility(MotionEvent event, int moveX, int moveY) {
        int offX = (int) event.getRawX();
        int offY = (int) event.getRawY();

        right += moveX;
        top += moveY;

        if (offX < right || offX > (right + width) || offY < top || offY > (top + height)) {
            // A new object replaces params here. paramsThumb still refers to the object the move
            // listener updated, so its x and y carry the dragged position.
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            params.x = paramsThumb.x;
            params.y = paramsThumb.y;
            params.width = width;
            params.height = height;
            // the move and resize listeners go on with the new, not focusable, params
            paramsResize = paramsMove = paramsThumb = params;

            // 85 of 255 leaves the window about a third opaque while it cannot take focus.
            onSetAlpha(85, llRootDialog);
            windowManager.updateViewLayout(popupView, params);
        } else {
            // Release inside the box: clearing FLAG_NOT_FOCUSABLE lets the field take focus and
            // the keyboard again, and alpha 255 makes the window fully opaque.
            params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            onSetAlpha(255, llRootDialog);
            params.x = paramsThumb.x;
            params.y = paramsThumb.y;
            params.width = width;
            params.height = height;
            windowManager.updateViewLayout(popupView, params);
        }
    }

    /**
     * Reapplies the shared params to the view; it needs an earlier onStart to have set
     * windowManager, popupView and params.
     */
    public static void showWindow() {
        windowManager.updateViewLayout(popupView, params);
    }

    /**
     * Walks the view tree depth-first and sets the alpha of drawables, backgrounds and text
     * colours; a group's background is set inside its child loop, so a group with no children
     * keeps its background alpha. It returns true in every case.
     */
    public boolean onSetAlpha(int alpha, View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onSetAlpha(alpha, ((ViewGroup) view).getChildAt(i));
                if (((ViewGroup) view).getBackground() != null)
                    ((ViewGroup) view).getBackground().setAlpha(alpha);
            }
            return true;

        } else if (view instanceof ImageView) {
            if (((ImageView) view).getDrawable() != null)
                ((ImageView) view).getDrawable().setAlpha(alpha);
            if (((ImageView) view).getBackground() != null)
                ((ImageView) view).getBackground().setAlpha(alpha);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(((TextView) view).getTextColors().withAlpha(alpha));
            if (((TextView) view).getBackground() != null)
                ((TextView) view).getBackground().setAlpha(alpha);
        } else if (view instanceof EditText) {
            ((EditText) view).setTextColor(((EditText) view).getTextColors().withAlpha(alpha));
            if (((EditText) view).getBackground() != null)
                ((EditText) view).getBackground().setAlpha(alpha);
        }

        return true;
    }

    /**
     * Toggles the online voice: with no player or a finished one it starts a new player after 300
     * ms, and with one still playing it stops it and forgets it. Without a connection at run time
     * it only shows a toast.
     */
    private void speechWithGoogle(final String word, final int length) {
        boolean playIt;

        if (googlePlayer == null)
            playIt = true;
        else {
            if (googlePlayer.getPlayStatus())
                playIt = false;
            else
                playIt = true;
        }

        if (playIt) {

            G.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (HelperUtil.isConnectingToInternet(G.context)) {
                        // the player of an earlier tap stops, so two never play at once
                        if (googlePlayer != null)
                            googlePlayer.stopPlay();
                        googlePlayer = new TextToSpeechWithGoogle(word, length, pbcPlay, imgSpeechText);
                        googlePlayer.execute();
                    } else
                        G.Toaster(R.string.connectToNet, 2, false);
                }
            }, 300);

        } else {
            googlePlayer.stopPlay();
            googlePlayer = null;
        }
    }

    /**
     * Same toggle as the online voice, after 200 ms and with no connection check.
     */
    private void speechWithRobot(final String str) {
        boolean playIt;

        if (robotPlayer == null)
            playIt = true;
        else {
            if (robotPlayer.getPlayStatus())
                playIt = false;
            else
                playIt = true;
        }

        if (playIt) {
            G.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the player of an earlier tap stops, so two never play at once
                    if (robotPlayer != null)
                        robotPlayer.stopPlay();
                    robotPlayer = new TextToSpeechWithRobot(str, pbcPlay, imgSpeechText);
                    robotPlayer.execute();
                }
            }, 200);
        } else {
            robotPlayer.stopPlay();
            robotPlayer = null;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Drops the pending lookup and history save, stops the voice, removes the overlay and resets
     * the label of the settings test button. Any exception here is ignored, so destroy never
     * throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // nothing of a closed window goes on: no pending lookup or history save, no voice
            G.HANDLER.removeCallbacks(saveWordHistory);
            G.HANDLER.removeCallbacks(startGetMeaning);
            if (robotPlayer != null)
                robotPlayer.stopPlay();
            if (googlePlayer != null)
                googlePlayer.stopPlay();
            if (popupView != null) {
                windowManager.removeView(popupView);
                ActivitySetting.btnIntelligentTranslateTest.setTexts(G.context.getString(R.string.setting_intelligent_type_transient_test));
            }
        } catch (Exception r) {
        }
    }

    /**
     * Never bound; it is only started and stopped, so onBind returns null.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
