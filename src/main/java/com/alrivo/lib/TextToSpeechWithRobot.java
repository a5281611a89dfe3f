package com.alrivo.lib;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;

import com.alrivo.dictionary.G;
import com.alrivo.dictionary.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.HashMap;
import java.util.Locale;

/**
 * Speaks the word with the device's text-to-speech engine. pbcPlay shows while the engine
 * prepares; while it speaks imgPlay shows the pause icon, so a tap on it can stop the speech.
 * Call it on the main thread; the engine's callbacks are brought back there.
 */
public class TextToSpeechWithRobot implements TextToSpeech.OnInitListener {

    private static final String UTTERANCE_ID = "robotPlay";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String word;
    private ProgressBarCircularIndeterminate pbcPlay;
    private ImageView imgPlay;
    private Drawable playIcon;
    private TextToSpeech textToSpeech;
    private boolean isPlaying = false;

    public TextToSpeechWithRobot(String word, ProgressBarCircularIndeterminate pbcPlay, ImageView imgPlay) {
        this.word = word;
        this.pbcPlay = pbcPlay;
        this.imgPlay = imgPlay;
    }

    public void execute() {
        playIcon = imgPlay.getDrawable();
        imgPlay.setVisibility(View.GONE);
        pbcPlay.setVisibility(View.VISIBLE);
        textToSpeech = new TextToSpeech(G.context, this);
    }

    // a failed bind calls this inside the TextToSpeech constructor, so it is handled afterwards
    @Override
    public void onInit(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                speak(status);
            }
        });
    }

    private void speak(int status) {
        if (textToSpeech == null) {
            return; // stopped before the engine was ready
        }
        if (status != TextToSpeech.SUCCESS) {
            G.Toaster(R.string.speech_robot_disabel, 2, false);
            finish();
            return;
        }

        textToSpeech.setLanguage(Locale.US);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (textToSpeech != null) {
                            pbcPlay.setVisibility(View.GONE);
                            imgPlay.setImageResource(R.drawable.ic_pause_selector);
                            imgPlay.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(finishRunnable);
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(finishRunnable);
            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, UTTERANCE_ID);
        if (textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, params) == TextToSpeech.SUCCESS) {
            isPlaying = true;
        } else {
            finish();
        }
    }

    public boolean getPlayStatus() {
        return isPlaying;
    }

    public void stopPlay() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        finish();
    }

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    // releases the engine and gives the views back; later callbacks of this player do nothing
    private void finish() {
        if (textToSpeech == null) {
            return;
        }
        textToSpeech.shutdown();
        textToSpeech = null;
        isPlaying = false;
        pbcPlay.setVisibility(View.GONE);
        imgPlay.setImageDrawable(playIcon);
        imgPlay.setVisibility(View.VISIBLE);
    }
}
