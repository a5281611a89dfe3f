/*
 * Shows a dialog where text typed into etText is translated between two languages picked in
 * spinners, and the result appears in etMean, where it can be copied or cleared; the source text
 * can also be read aloud. Call prepare() before showDialog(), because showDialog and closeDialog
 * do nothing while the dialog is null. A translation runs in the startGetMeaning runnable posted
 * on a static handler. It calls G.getMeaning with the type and both spinner indexes and receives
 * the result through an OnTranslateCompleted callback. Each speech engine works as a toggle: a tap
 * while its player runs stops it, otherwise a new player starts after a short delay.
 */
package com.alrivo.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.alrivo.adapter.AdapterSpinner;
import com.alrivo.helper.HelperUtil;
import com.alrivo.lib.OnTranslateCompleted;
import com.alrivo.lib.TextToSpeechWithGoogle;
import com.alrivo.lib.TextToSpeechWithRobot;
import com.alrivo.structure.StructureTranslate;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;

public class TranslateSentense {
    /**
     * Static, so each prepare() overwrites it, and it always points at the text box of the most
     * recently prepared dialog, reachable without an instance.
     */
    public static EditText etText;

    private Context context;
    private Activity activity;
    /**
     * The default 2 is always replaced by the constructor argument, which is passed unchanged to
     * G.getMeaning.
     */
    private int translateType = 2; //وضعیت ترجمه
    /**
     * These hold spinner positions, kept up to date by the item-selected listeners; both stay 0
     * until a listener fires.
     */
    private int translateFram, translateTo;
    private Dialog dialog = null;

    private ImageView imgCloseDialog, imgCopyMean, imgStartTranslate, imgPlay;
    private ImageView imgTextToSpeech, imgClear;
    private EditText etMean;
    private Spinner spTranslateFrom, spTranslateTo;
    private ProgressBarCircularIndeterminate pbcProgressing, pbcPlay;
    private TextToSpeechWithRobot robotPlayer = null;
    private TextToSpeechWithGoogle googlePlayer = null;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that first loads this
     * class, and all instances share it.
     */
    private final static Handler HANDLER = new Handler();

    public TranslateSentense(Context context, Activity activity, int type) {
        this.context = context;
        this.activity = activity;
        translateType = type;
    }

    @SuppressLint("InlinedApi")
    public void prepare() {
        dialog = new Dialog(activity);
        View view = G.inflater.inflate(R.layout.dialog_translate_sentense, null);

        // requestFeature must come before setContentView, or Android throws an exception.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        // Subtracting 20 pixels from the display width leaves a small margin around the dialog.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth() - 20;
        dialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        etText = (EditText) view.findViewById(R.id.etText);
        etMean = (EditText) view.findViewById(R.id.etMean);
        imgCloseDialog = (ImageView) view.findViewById(R.id.imgCloseDialog);
        imgStartTranslate = (ImageView) view.findViewById(R.id.imgStartTranslate);
        imgCopyMean = (ImageView) view.findViewById(R.id.imgCopyMean);
        imgClear = (ImageView) view.findViewById(R.id.imgClear);
        imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
        imgTextToSpeech = (ImageView) view.findViewById(R.id.imgTextToSpeech);
        pbcProgressing = (ProgressBarCircularIndeterminate) view.findViewById(R.id.pbcProgressing);
        pbcPlay = (ProgressBarCircularIndeterminate) view.findViewById(R.id.pbcPlay);

        etText.setTypeface(G.Diplomat);
        etMean.setTypeface(G.Diplomat);

        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                closeDialog();
            }
        });

        imgCopyMean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String mean = etMean.getText().toString().trim();
                // Blank meanings are ignored. A toast appears only when the clipboard helper
                // reports success.
                if (mean.length() > 0) {
                    if (HelperUtil.copyToClipboard(context, "translate", mean))
                        G.Toaster(R.string.translate_sentense_copy_success, 2, true);
                }
            }
        });

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                etText.setText("");
                etMean.setText("");
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String word = etText.getText().toString().trim();
                // Blank or whitespace-only text plays nothing.
                if (word.length() > 0) {
                    switch (G.preference.getInt("SpeechType", 0)) {
                        case 1: //google speech
                            speechWithGoogle(word, word.length());
                            break;
                        case 2: //google speech when online, otherwise robot
                            if (HelperUtil.isConnectingToInternet(G.context))
                                speechWithGoogle(word, word.length());
                            else
                                speechWithRobot(word);
                            break;
                        case 0: //Robot
                        default:
                            speechWithRobot(word);
                            break;
                    }
                }
            }
        });

        imgTextToSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                G.promptSpeechInput(ActivityHome.REQ_CODE_SPEECH_INPUT_DIALOG);
            }
        });

        // One adapter over the same string array serves both spinners, so a given index means the
        // same language on either side.
        AdapterSpinner adapterSpinner = new AdapterSpinner(activity, G.context.getResources().getStringArray(R.array.translatsFromTo));
        spTranslateFrom = (Spinner) view.findViewById(R.id.spTranslateFrom);
        spTranslateFrom.setAdapter(adapterSpinner);
        spTranslateFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View convertView, int index, long arg3) {
                translateFram = index;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spTranslateTo = (Spinner) view.findViewById(R.id.spTranslateTo);
        spTranslateTo.setAdapter(adapterSpinner);
        // The target spinner starts on the second entry, so source and target differ before the
        // user picks anything.
        spTranslateTo.setSelection(1);
        spTranslateTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View convertView, int index, long arg3) {
                translateTo = index;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        imgStartTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Removing a pending post first means several taps made before it runs queue only
                // one translation.
                HANDLER.removeCallbacks(startGetMeaning);
                HANDLER.post(startGetMeaning);
            }
        });
    }

    public void showDialog() {
        if (dialog != null)
            dialog.show();
    }

    public void closeDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * play word with google language translate
     *
     * @param word   String
     * @param length int
     */
    @SuppressWarnings("deprecation")
    private void speechWithGoogle(String word, int length) {
        // Playback may start when there is no player yet or the current one has stopped. A tap
        // while it is still playing takes the else branch, which stops the player and drops it.
        boolean canPlay = false;
        if (googlePlayer == null)
            canPlay = true;
        else if (googlePlayer.getPlayStatus() == false)
            canPlay = true;

        if (canPlay)
            G.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked again after the 300 ms delay, because preference
                    // case 1 calls this method without checking first.
                    if (HelperUtil.isConnectingToInternet(G.context)) {
                        // the player of an earlier tap stops, so two never play at once
                        if (googlePlayer != null)
                            googlePlayer.stopPlay();
                        // A new player is built for every play, with the spinner and button passed
                        // in for the player to update.
                        googlePlayer = new TextToSpeechWithGoogle(word, length, pbcPlay, imgPlay);
                        googlePlayer.execute();
                    } else {
                        G.Toaster(R.string.connectToNet, 2, false);
                    }
                }
            }, 300);
        else {
            googlePlayer.stopPlay();
            googlePlayer = null;
        }
    }

    /**
     * play word with android robot
     *
     * @param word String
     */
    @SuppressWarnings("deprecation")
    private void speechWithRobot(String word) {
        // Same toggle as the Google path, but it needs no network and waits only 200 ms.
        boolean canPlay = false;
        if (robotPlayer == null)
            canPlay = true;
        else if (robotPlayer.getPlayStatus() == false)
            canPlay = true;

        if (canPlay)
            G.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the player of an earlier tap stops, so two never play at once
                    if (robotPlayer != null)
                        robotPlayer.stopPlay();
                    robotPlayer = new TextToSpeechWithRobot(word, pbcPlay, imgPlay);
                    robotPlayer.execute();
                }
            }, 200);
        else {
            robotPlayer.stopPlay();
            robotPlayer = null;
        }
    }

    /**
     * get sentence meaning;
     */
    private Runnable startGetMeaning = new Runnable() {
        @Override
        public void run() {
            // Loading is shown even for empty input; the else branch below hides it again straight
            // away.
            activeLoading();
            String word = etText.getText().toString().trim();
            if (word.length() > 0) {
                // English input is left-aligned and anything else right-aligned, so the box
                // follows the script's direction.
                if (HelperUtil.isEnglish(word))
                    etText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                else
                    etText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                OnTranslateCompleted taskListner = new OnTranslateCompleted() {
                    @Override
                    public void OnTranslateCompleted(ArrayList<StructureTranslate> arr) {
                        // An empty result, or none (offline), leaves the previous meaning in
                        // place, but loading is still hidden.
                        if (arr != null && arr.size() > 0) {
                            etMean.setText(arr.get(0).meaning);
                        }
                        // Loading is hidden in the callback, not right after the request, so the
                        // indicator stays visible until the translation answers.
                        deactiveLoading();
                    }
                };
                //start translate
                G.getMeaning(word, taskListner, translateType, translateFram, translateTo);
            } else {
                // With no text, the box goes back to right alignment and the old meaning is
                // cleared.
                etText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                etMean.setText("");
                deactiveLoading();
            }
            // The cursor goes to the trimmed length, which never exceeds the real length and so
            // stays in range. For "  hi " (length 5) it lands at position 2.
            etText.setSelection(etText.getText().toString().trim().length());
        }
    };

    /**
     * active loading
     */
    private void activeLoading() {
        // Posting through HANDLER applies the change on that handler's looper, whichever thread
        // calls this method.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                pbcProgressing.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * deactive loading
     */
    private void deactiveLoading() {
        // Posted the same way as activeLoading, so a show and a hide requested in order are
        // applied in that order.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                pbcProgressing.setVisibility(View.GONE);
            }
        });
    }
}
