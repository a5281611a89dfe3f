/*
 * Runs the dictionary home screen. Edits in the search field are debounced on G.HANDLER into a
 * lookup through G.getMeaning, with results shown in lvMeans, and on a separate timer into a
 * history save. A slide-in right menu and a history panel are toggled by animations whose start
 * callbacks flip isMenuOpen and isHistoryOpen. Speech playback keeps its player in a field, so a
 * second tap can stop the first. On the first launch onCreate writes default preferences and runs
 * installDatabase in the background, which clears IS_FIRST_TIME only if every database it creates
 * succeeds. Recognizer results return through onActivityResult into the search field or the
 * sentence dialog's field, chosen by request code.
 */
package com.alrivo.dictionary;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrivo.adapter.AdapterHistory;
import com.alrivo.adapter.AdapterTranslate;
import com.alrivo.helper.HelperUtil;
import com.alrivo.lib.DataBaseHelperTemp;
import com.alrivo.lib.OnTranslateCompleted;
import com.alrivo.lib.TextToSpeechWithGoogle;
import com.alrivo.lib.TextToSpeechWithRobot;
import com.alrivo.structure.StructureHistory;
import com.alrivo.structure.StructureTranslate;
import com.alrivo.view.CustomDialog;
import com.gc.materialdesign.views.FloatingActionsMenu;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ActivityHome extends ActivityEnhanced implements View.OnClickListener {

    /**
     * Request codes for the speech recognizer, matched in onActivityResult: the dialog code routes
     * text into TranslateSentense.etText and the home code into etSearchWord.
     */
    public static final int REQ_CODE_SPEECH_INPUT_DIALOG = 200;
    public static final int REQ_CODE_SPEECH_INPUT_HOME = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.app_name);
        // getMenuViews must run before any click can arrive, because onClick and onBackPressed use
        // rightMenu, imgMenu and menuAnim without null checks.
        getMenuViews();

        // The defaults are written once, guarded by FIRST_TIME_LOAD_PROGRAM, which is set false in
        // the same commit. IS_FIRST_TIME is set true here, so the database install further down
        // runs on this first launch.
        if (G.preference.getBoolean("FIRST_TIME_LOAD_PROGRAM", true)) {
            G.editor.putBoolean("FIRST_TIME_LOAD_PROGRAM", false);
            G.editor.putString("APP_STATUS", "as58qwas28a54654asd8ad54Aasd");
            G.editor.putString("TRANSLATE_CONTER", G.getDefaultTranslateCount());
            G.editor.putInt("DOWNLOADED_DICS", 0);
            G.editor.putBoolean("IS_FIRST_TIME", true);
            G.editor.putString("96a9519ada889aewqzssSXaqfd", "awsda");
            G.editor.putBoolean("IntelligentServiceStatus", false);
            G.editor.putBoolean("FloatingServiceStatus", false);

            // TranslateType, TranslateFrom and TranslateTo are read back by startGetMeaning on
            // every lookup. SpeechType 0 selects the robot player in startSpeech.
            G.editor.putInt("TranslateType", 0);
            G.editor.putInt("TranslateFrom", 0);
            G.editor.putInt("TranslateTo", 1);
            G.editor.putBoolean("AutoStartSpeechStatus", false);
            G.editor.putInt("SpeechType", 0);

            G.editor.putBoolean("HelpHomePage", false);
            G.editor.putBoolean("HelpDicsPage", false);
            G.editor.putBoolean("HelpBooksPage", false);
            G.editor.commit();
        }

        pbcLoading = (ProgressBarCircularIndeterminate) findViewById(R.id.pbcLoading);
        lvMeans = (ListView) findViewById(R.id.lvMeans);
        // The adapter wraps the meaningResult list object itself. The lookup callback later
        // replaces that reference, which is why it builds a new adapter at that point.
        adapter = new AdapterTranslate(meaningResult);
        lvMeans.setAdapter(adapter);

        txtTranslateNotFound = (TextView) findViewById(R.id.txtTranslateNotFound);
        llTextTools = (LinearLayout) findViewById(R.id.llTextTools);

        imgClearLine = (ImageView) findViewById(R.id.imgClearLine);
        imgClearLine.setOnClickListener(this);

        etSearchWord = (EditText) findViewById(R.id.etSearchWord);
        etSearchWord.setTypeface(G.Diplomat);
        etSearchWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels both pending timers. Typing "cat" quickly therefore
                // removes the runnables queued after "c" and "a", and only those posted after "t"
                // fire once the delays pass.
                G.HANDLER.removeCallbacks(startGetMeaning);
                G.HANDLER.removeCallbacks(saveWordHistory);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup and the history save are re-armed on separate delays, so a word can
                // be translated without being saved if the user keeps typing between the two
                // timeouts.
                G.HANDLER.postDelayed(startGetMeaning, G.TIME_FOR_START_TRANSLATE);
                G.HANDLER.postDelayed(saveWordHistory, G.TIME_FOR_SAVE_SEARCH);
            }
        });

        lvHistory = (ListView) findViewById(R.id.lvHistory);
        adapterHistory = new AdapterHistory(historyWords);
        lvHistory.setAdapter(adapterHistory);

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StructureHistory histories = historyWords.get(position);
                // Setting the text also passes through the text watcher, so picking a history
                // entry starts a fresh lookup and history save for that word.
                etSearchWord.setText(histories.word);
                etSearchWord.setSelection(histories.word.length());
            }
        });

        llHistory = (RelativeLayout) findViewById(R.id.llHistory);

        imgHistory = (ImageView) findViewById(R.id.imgHistory);
        imgHistory.setOnClickListener(this);

        imgClearHistory = (ImageView) findViewById(R.id.imgClearHistory);
        imgClearHistory.setOnClickListener(this);

        pbcPlay = (ProgressBarCircularIndeterminate) findViewById(R.id.pbcPlay);

        imgSpeechText = (ImageView) findViewById(R.id.imgSpeechText);
        imgSpeechText.setOnClickListener(this);
        findViewById(R.id.imgSpeech).setOnClickListener(this);

        findViewById(R.id.amTranslateSentense).setOnClickListener(this);
        findViewById(R.id.amDics).setOnClickListener(this);
        findViewById(R.id.amSetting).setOnClickListener(this);

        // initialize buy view
        if (G.appIsBuyed()) {
            findViewById(R.id.llBuyAppHome).setVisibility(View.GONE);
        } else {
            // While the app is not reported as bought, the banner stays visible and opens
            // ActivityBuyApp.
            findViewById(R.id.llBuyAppHome).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    G.startActivity(ActivityBuyApp.class, true);
                }
            });
        }

        // initialize first time data
        if (G.preference.getBoolean("IS_FIRST_TIME", true)) {
            // The install runs on every launch until it completes without failure, because only a
            // successful onPostExecute clears IS_FIRST_TIME. The help overlay then follows from
            // onPostExecute instead of the branch below.
            installDatabase install = new installDatabase();
            install.execute();
        } else {
            // On later launches the help overlay shows only once, and HelpHomePage is committed
            // right after it starts.
            if (!G.preference.getBoolean("HelpHomePage", false)) {
                helpView();
                G.editor.putBoolean("HelpHomePage", true);
                G.editor.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click handled here first collapses the floating action menu if it is expanded.
        FloatingActionsMenu multipleActionsMenu = (FloatingActionsMenu) findViewById(R.id.multipleActionsMenu);
        if (multipleActionsMenu.isExpanded())
            multipleActionsMenu.toggle();

        switch (v.getId()) {
            case R.id.imgMenu:
                rightMenu.toggle();
                // Starting menuAnim is what flips isMenuOpen through its start listener, so the
                // menu toggle and the animation must always be started together.
                imgMenu.startAnimation(menuAnim);
                break;

            case R.id.amTranslateSentense:
                if (HelperUtil.isConnectingToInternet(G.context)) {
                    boolean startMeaning = true;
                    if (!G.appIsBuyed()) {
                        // For an unpaid app, a stored count of 50 still passes and is incremented
                        // to 51, and the next tap is refused with the limit dialog. With no
                        // connection the count is not touched.
                        if (G.getTranslateCount() > 50) {
                            startMeaning = false;
                            G.finishLimitAppDialog();
                        } else
                            G.setTranslateCount(G.getTranslateCount() + 1);
                    }
                    if (startMeaning)
                        selectTypeOfTranslateSentense();
                } else
                    G.Toaster(R.string.connectToNet, 2, false);
                break;

            case R.id.amDics:
                G.startActivity(ActivityDictionaries.class, true);
                break;

            case R.id.amSetting:
                G.startActivity(ActivitySetting.class, true);
                break;

            case R.id.imgHistory:
                historyClick();
                break;

            case R.id.imgClearLine:
                etSearchWord.setText("");
                break;

            case R.id.imgSpeechText:
                String text = etSearchWord.getText().toString().trim();
                // Playback only starts for non-blank text, and the trimmed text is what gets
                // spoken.
                if (text.length() > 0)
                    startSpeech(text);
                break;

            case R.id.imgSpeech:
                // The recognizer result comes back in onActivityResult under
                // REQ_CODE_SPEECH_INPUT_HOME.
                G.promptSpeechInput(REQ_CODE_SPEECH_INPUT_HOME);
                break;

            case R.id.imgClearHistory:
                clearHistory();
                break;
        }
    }

    /**
     * Static, so it builds the dialog on whatever activity G.CurrentActivity holds, which onResume
     * keeps pointing at this screen. It is called from the lookup callback on every fifth
     * completed lookup.
     */
    public static void sendCommentDialog() {
        final CustomDialog dialog = new CustomDialog(G.CurrentActivity, R.style.DialogAnimation);
        dialog.txtDesc.setText(G.context.getResources().getString(R.string.send_comment_desc));
        dialog.positive.setTexts(G.context.getResources().getString(R.string.send_comment_send));
        dialog.negative.setTexts(G.context.getResources().getString(R.string.send_comment_cancel));

        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the feedback page was opened. The next onResume converts this value
                // into the one that stops the lookup callback from prompting again and shows the
                // thanks toast.
                G.editor.putString("96a9519ada889aewqzssSXaqfd", "wqadr");
                G.editor.commit();

                HelperUtil.openCafeBazaarFeadBack(G.CurrentActivity, G.PACKAGE_NAME, "rating");
                dialog.dismiss();
            }
        });

        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fired by the debounce timer and passes whatever trimmed text the field holds at that moment
     * to G.saveWordHistory.
     */
    private Runnable saveWordHistory = new Runnable() {
        @Override
        public void run() {
            G.saveWordHistory(etSearchWord.getText().toString().trim());
        }
    };

    /**
     * Copies in 1024-byte chunks until read signals end of stream with -1, then closes both
     * streams.
     */
    private void copy(File src, File dst) throws Exception {
        System.out.println("Word : Copy Start");
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0)
            out.write(buf, 0, len);
        in.close();
        out.close();
        System.out.println("Word : Copy End");
    }

    private void selectTypeOfTranslateSentense() {
        final Dialog dialog = new Dialog(ActivityHome.this);
        View view = G.inflater.inflate(R.layout.dialog_translate_sentense_type, null);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // before setContentView
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        // The dialog is 20 px narrower than the display, about 10 px of margin on each side when
        // centered, and its height wraps its content.
        int width = (G.CurrentActivity.getWindowManager().getDefaultDisplay().getWidth()) - 20;
        dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView imgCloseDialog = (ImageView) view.findViewById(R.id.imgCloseDialog);
        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Both options open the same TranslateSentense dialog and differ only in the type number
        // passed, 2 here and 3 below. The chooser is dismissed after the new dialog is shown.
        LinearLayout llTranslateSentenseGoogle = (LinearLayout) view.findViewById(R.id.llTranslateSentenseGoogle);
        llTranslateSentenseGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateSentense translate = new TranslateSentense(G.context, ActivityHome.this, 2);
                translate.prepare();
                translate.showDialog();
                dialog.dismiss();
            }
        });

        LinearLayout llTranslateSentenseBing = (LinearLayout) view.findViewById(R.id.llTranslateSentenseBing);
        llTranslateSentenseBing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateSentense translate = new TranslateSentense(G.context, ActivityHome.this, 3);
                translate.prepare();
                translate.showDialog();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Queues three showcase steps in this order, menu icon then history icon then speech icon, and
     * run starts the sequence. The trailing numbers are passed through as given.
     */
    private void helpView() {
        HelpView help = new HelpView(G.context, this);
        help.addToStructureHelpView(
                R.id.imgMenu,
                R.string.help_home_menu_title,
                R.string.help_home_menu_desc,
                R.style.CustomShowcaseTheme2,
                12, 9);
        help.addToStructureHelpView(
                R.id.imgHistory,
                R.string.help_history_title,
                R.string.help_history_desc,
                R.style.CustomShowcaseTheme2,
                12, 11);
        help.addToStructureHelpView(
                R.id.imgSpeech,
                R.string.help_action_menu_title,
                R.string.help_action_menu_desc,
                R.style.CustomShowcaseTheme2,
                12, 9);
        help.run();
    }

    /**
     * SpeechType 1 always uses the online player, 2 uses it only when a connection is present and
     * otherwise the robot, and 0 or any other value uses the robot.
     */
    private void startSpeech(String word) {
        switch (G.preference.getInt("SpeechType", 0)) {
            case 1:
                speechWithGoogle(word, word.length());
                break;

            case 2:
                if (HelperUtil.isConnectingToInternet(G.context))
                    speechWithGoogle(word, word.length());
                else
                    speechWithRobot(word);
                break;

            default:
                speechWithRobot(word);
                break;
        }
    }

    /**
     * Holds the robot player between taps so speechWithRobot can tell whether a playback is
     * running and stop it.
     */
    private TextToSpeechWithRobot robotPlayer = null;
    /**
     * Acts as a toggle. If no player exists or the last one has finished, a new playback is
     * scheduled 300 ms later; if one is still playing, this tap stops it and clears the field.
     */
    private void speechWithGoogle(final String word, final int length) {
        boolean playIt = false;
        if (googlePlayer == null)
            playIt = true;
        else if (googlePlayer.getPlayStatus() == false)
            playIt = true;

        if (playIt) {
            G.HANDLER.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Connectivity is checked again when the delayed task runs, because the
                    // connection can drop during the 300 ms wait even after startSpeech found it
                    // available.
                    if (HelperUtil.isConnectingToInternet(G.context))
                    {
                        // the player of an earlier tap stops, so two never play at once
                        if (googlePlayer != null)
                            googlePlayer.stopPlay();
                        googlePlayer = new TextToSpeechWithGoogle(word, length, pbcPlay, imgSpeechText);
                        googlePlayer.execute();
                    }
                    else
                        G.Toaster(R.string.connectToNet, 2, false);
                }
            }, 300);
        } else {
            // Setting the field to null makes the next tap take the start branch.
            googlePlayer.stopPlay();
            googlePlayer = null;
        }
    }

    /**
     * Holds the online player between taps, just as robotPlayer does for the robot, so a tap while
     * it plays stops it.
     */
    private TextToSpeechWithGoogle googlePlayer = null;
    /**
     * Same toggle as speechWithGoogle with a 200 ms delay and no connectivity check.
     */
    private void speechWithRobot(final String word) {
        boolean playIt = false;
        if (robotPlayer == null)
            playIt = true;
        else if (robotPlayer.getPlayStatus() == false)
            playIt = true;

        if (playIt) {
            G.HANDLER.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // A new player is built on every start, and the old one is dropped only after
                    // stopPlay.
                    // the player of an earlier tap stops, so two never play at once
                    if (robotPlayer != null)
                        robotPlayer.stopPlay();
                    robotPlayer = new TextToSpeechWithRobot(word, pbcPlay, imgSpeechText);
                    robotPlayer.execute();
                }
            }, 200);
        } else {
            // Clearing the field here makes the next tap take the start branch.
            robotPlayer.stopPlay();
            robotPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT_HOME:
                // Only the first recognizer alternative, index 0, is used, and the cursor moves to
                // its end. Setting the text fires the debounced lookup as typing would.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    etSearchWord.setText(result.get(0));
                    etSearchWord.setSelection(etSearchWord.getText().toString().length());
                }
                break;
            case REQ_CODE_SPEECH_INPUT_DIALOG:
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Writes into the static field of TranslateSentense, so that dialog must have been
                // prepared for the field to exist.
                TranslateSentense.etText.setText(result.get(0));
                TranslateSentense.etText.setSelection(TranslateSentense.etText.getText().toString().length());
            }
        }
    }

    /**
     * Static, so the last back-press time is shared by every instance of this activity. Its
     * initial value of 0 makes the first press always show the exit toast.
     */
    private static long back_pressed;
    private TextView txtTranslateNotFound;
    /**
     * Flipped only in the history icon animation's start callback, never directly by a click.
     */
    private boolean isHistoryOpen = false;
    private ArrayList<StructureHistory> historyWords = new ArrayList<StructureHistory>();
    private ArrayAdapter adapterHistory;
    private ListView lvHistory;
    private RelativeLayout llHistory;
    private ImageView imgHistory, imgSpeechText, imgClearHistory, imgClearLine;

    /**
     * Deletes every row of the history table, then empties the in-memory list. If the query
     * throws, the exception is swallowed and the list is left as it was.
     */
    private void clearHistory() {
        try {
            G.database.execQuery("Delete From history");
            historyWords.clear();
            adapterHistory.notifyDataSetChanged();
        } catch (Exception error) {
        }
    }

    private void getHistoryFromDb() {
        try {
            historyWords.clear();
            // The where text "1" matches every row and carries the ordering and limit, so the 20
            // newest rows by id come back, newest first.
            Cursor cursor = G.database.getRowQuery("history", "1 Order by id DESC Limit 20");
            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    StructureHistory histories = new StructureHistory();
                    histories.word = cursor.getString(cursor.getColumnIndex("word"));
                    historyWords.add(histories);
                }
                // The adapter is notified only when at least one row was read, and the cursor is
                // closed on both paths that reach it.
                adapterHistory.notifyDataSetChanged();
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception error) {
        }
    }

    /**
     * The icon animation drives the panel. Its start flips isHistoryOpen and picks slide up or
     * slide down, and its end swaps the icon to match the new state.
     */
    private void historyClick() {
        final Animation animMove = AnimationUtils.loadAnimation(ActivityHome.this, R.anim.menu_icon_animation);
        final Animation animUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        final Animation animDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        animUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // History is reloaded from the database each time the panel finishes sliding up,
                // so it shows the latest saves.
                getHistoryFromDb();
                llHistory.setVisibility(View.VISIBLE);
            }
        });
        animDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llHistory.setVisibility(View.GONE);
            }
        });

        animMove.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isHistoryOpen = !isHistoryOpen;
                if (isHistoryOpen)
                    llHistory.startAnimation(animUp);
                else
                    llHistory.startAnimation(animDown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation before swapping the drawable stops the finished icon
                // animation from staying applied to the new image.
                imgHistory.clearAnimation();
                if (isHistoryOpen)
                    imgHistory.setImageResource(R.drawable.ic_history_active_selector);
                else
                    imgHistory.setImageResource(R.drawable.ic_history_deactive_selector);
            }
        });
        imgHistory.startAnimation(animMove);
    }

    /**
     * Holds the rows shown in lvMeans. The lookup callback clears it and may replace it with the
     * result list.
     */
    private ArrayList<StructureTranslate> meaningResult = new ArrayList<StructureTranslate>();
    private ProgressBarCircularIndeterminate pbcLoading;
    private ListView lvMeans;
    private ArrayAdapter adapter;

    private ProgressBarCircularIndeterminate pbcPlay;

    /**
     * Runs after the debounce delay with the current trimmed text. For a non-empty word it lays
     * the field out by script and asks G.getMeaning for results, and for a blank field it resets
     * the result area.
     */
    private Runnable startGetMeaning = new Runnable() {

        @Override
        public void run() {
            // The spinner is shown before the text is checked, and both branches later call
            // deactiveLoading to hide it.
            activeLoading();
            final String word = etSearchWord.getText().toString().trim();
            if (word.length() > 0) {
                llTextTools.setVisibility(View.VISIBLE);

                // Text that HelperUtil reports as English is aligned left with the tools on the
                // right; any other text is mirrored.
                if (HelperUtil.isEnglish(word)) {
                    etSearchWord.setGravity(Gravity.LEFT);
                    llTextTools.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    etSearchWord.setGravity(Gravity.RIGHT);
                    llTextTools.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

                // The word is captured as final, so auto speech plays the word that was looked up
                // even if the field has changed since.
                OnTranslateCompleted taskListner = new OnTranslateCompleted() {
                    @Override
                    public void OnTranslateCompleted(final ArrayList<StructureTranslate> result) {
                        // translateCount counts completed lookups in this activity instance. For
                        // an unpaid app the feedback dialog appears on the 5th, 10th, 15th and so
                        // on, unless the stored comment state already holds the value that
                        // onResume writes after feedback.
                        translateCount++;
                        if (!G.appIsBuyed() && translateCount % 5 == 0)
                            if (!G.preference.getString("96a9519ada889aewqzssSXaqfd", "awsda").equals("qqezds"))
                                sendCommentDialog();

                        // The old list is emptied first, so the current adapter shows nothing when
                        // the result is null or empty.
                        meaningResult.clear();
                        if (result != null) {
                            if (result.size() > 0) {
                                // The result list replaces the field, and a new adapter is set
                                // because the old one still wraps the emptied list.
                                meaningResult = result;
                                adapter = new AdapterTranslate(meaningResult);
                                lvMeans.setAdapter(adapter);
                                translateFound();
                            } else
                                translateNotFound();
                        } else
                            translateNotFound();
                        adapter.notifyDataSetChanged();
                        deactiveLoading();

                        if (G.preference.getBoolean("AutoStartSpeechStatus", false))
                            startSpeech(word);
                    }
                };
                // The fallback for TranslateTo here is 0, but the first launch stores 1, so the
                // stored value is normally what is used.
                G.getMeaning(word, taskListner, G.preference.getInt("TranslateType", 0), G.preference.getInt("TranslateFrom", 0), G.preference.getInt("TranslateTo", 0));

            } else {
                // Blank text resets gravity and hides the text tools, and the results are emptied
                // with no lookup.
                etSearchWord.setGravity(Gravity.RIGHT);
                llTextTools.setVisibility(View.GONE);
                meaningResult.clear();
                adapter.notifyDataSetChanged();
                deactiveLoading();
            }
            // Keeps the cursor at the end of the trimmed text length after each debounced pass.
            etSearchWord.setSelection(etSearchWord.getText().toString().trim().length());
        }
    };

    private int translateCount = 0;

    /**
     * This and the three helpers below post their view changes to G.HANDLER, so the lookup
     * callback can call them no matter which thread it runs on.
     */
    private void translateFound() {
        G.HANDLER.post(new Runnable() {

            @Override
            public void run() {
                txtTranslateNotFound.setVisibility(View.GONE);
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
                txtTranslateNotFound.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides both the result list and the not-found text while the spinner shows.
     */
    private void activeLoading() {
        G.HANDLER.post(new Runnable() {

            @Override
            public void run() {
                lvMeans.setVisibility(View.GONE);
                txtTranslateNotFound.setVisibility(View.GONE);
                pbcLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the list again without touching the not-found text, so a not-found message posted
     * before this stays visible.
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

    private Animation menuAnim;
    private SlideMenuRight rightMenu;
    private EditText etSearchWord;
    private LinearLayout llTextTools = null;
    /**
     * Flipped only by menuAnim's start callback. onBackPressed reads it to decide whether Back
     * closes the menu or counts toward exit.
     */
    private boolean isMenuOpen = false;
    private ImageView imgMenu;

    /**
     * Creates the right menu on G.CurrentActivity and wires the menu icon to onClick, which
     * toggles the menu and starts menuAnim.
     */
    private void getMenuViews() {
        rightMenu = new SlideMenuRight(G.CurrentActivity);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        menuAnim = AnimationUtils.loadAnimation(ActivityHome.this, R.anim.menu_icon_animation);
        menuAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Each start of menuAnim flips the state, so every rightMenu.toggle must be paired
                // with one animation start to keep them in step.
                isMenuOpen = !isMenuOpen;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgMenu.clearAnimation();
                if (isMenuOpen)
                    imgMenu.setImageResource(R.drawable.r_menu_active);
                else
                    imgMenu.setImageResource(R.drawable.r_menu_deactive);
            }
        });

        imgMenu.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // G.CurrentActivity is pointed at this screen, so static helpers such as sendCommentDialog
        // and G.startActivity target it.
        G.CurrentActivity = this;
        super.onResume();
        // Converts the pending value from the feedback button into the final value once the user
        // returns, and thanks them. A missing key reads as an empty string and is left alone.
        if (G.preference.getString("96a9519ada889aewqzssSXaqfd", "").equals("wqadr")) {
            G.editor.putString("96a9519ada889aewqzssSXaqfd", "qqezds");
            G.editor.commit();
            G.Toaster(R.string.send_comment_success, 2, true);
        }
    }

    @Override
    public void onBackPressed() {
        if (isMenuOpen) {
            rightMenu.toggle();
            imgMenu.startAnimation(menuAnim);
        } else {
            // Two presses within 2000 ms exit. A press at 10000 ms stores that time, a press at
            // 11500 finishes because 12000 is greater than 11500, and a press at 12500 only shows
            // the toast again and restarts the window.
            if (back_pressed + 2000 > System.currentTimeMillis())
                finish();
            else {
                G.Toaster(R.string.exitProgram, 2, true);
                back_pressed = System.currentTimeMillis();
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog, creates the databases off the UI thread, then after
     * a short delay reports the outcome and unlocks the first-run state.
     */
    private class installDatabase extends AsyncTask<String, String, String> {
        private CustomDialog pDialog = null;
        /**
         * Stays null unless some step fails, so null from doInBackground means success.
         */
        private String result = null;

        public installDatabase() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new CustomDialog(ActivityHome.this, R.style.DialogAnimation, true);
            pDialog.txtDesc.setText(G.context.getResources().getString(R.string.firstTimeInstallDbDesc));
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Cursor dCursor = null;
            try {
                // create default db for dictionary
                dCursor = G.database.getRowQuery("dics", "isFav='1' Order by id ASC");
                // Rows with isFav '1' are taken in id order, and each url names a database file
                // url + ".sqlite" under G.DB_PATH.
                if (dCursor != null && dCursor.getCount() > 0) {
                    while (dCursor.moveToNext()) {
                        final String url = dCursor.getString(dCursor.getColumnIndex("url"));
                        DataBaseHelperTemp database = new DataBaseHelperTemp();
                        database.setDbName(url + ".sqlite");
                        database.setDbPath(G.DB_PATH);
                        try {
                            // A failure on one row marks the whole install failed but the loop
                            // continues with the remaining rows.
                            database.createDataBase(true);
                        } catch (Exception e) {
                            result = "failed";
                        }
                    }
                }
            } catch (Exception error) {
                result = "failed";
            } finally {
                // The cursor is closed in finally, so it is released even when the query loop
                // throws.
                if (dCursor != null)
                    dCursor.close();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String pResult) {
            // The dialog stays up for 1000 ms more before the outcome is handled.
            G.HANDLER.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (pDialog != null)
                        pDialog.dismiss();
                    // Only a clean run clears IS_FIRST_TIME. On failure it stays true, so the
                    // install is tried again on the next onCreate.
                    if (pResult == null) {
                        G.editor.putBoolean("IS_FIRST_TIME", false);
                        G.editor.commit();
                        G.Toaster(R.string.firstTimeInstallDbSuccess, 2, true);

                        G.HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The help overlay waits a further 200 ms and still shows only if
                                // it has not been seen.
                                if (!G.preference.getBoolean("HelpHomePage", false)) {
                                    helpView();
                                    G.editor.putBoolean("HelpHomePage", true);
                                    G.editor.commit();
                                }
                            }
                        }, 200);
                    } else
                        G.Toaster(R.string.fisrtTimeInstallFailed, 2, false);
                }
            }, 1000);
        }
    }
}
