/*
 * Shows each saved word of a book as a list row with its meaning, and wires the row's buttons to
 * speak, edit or delete that word. getView reuses row views through a ViewHolder kept in the
 * view's tag, and fill rebinds the texts and click listeners for whichever item the row now shows.
 * Speaking picks a robot or online player from the stored SpeechType preference, and each holder
 * keeps its last player so a tap while it reports playing stops it instead. Edit and delete open a
 * CustomDialog on the current activity, write to the books_words table, then have
 * ActivityBooksWords reload its data.
 */
package com.alrivo.adapter;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivo.dictionary.ActivityBooksWords;
import com.alrivo.dictionary.G;
import com.alrivo.helper.HelperUtil;
import com.alrivo.lib.TextToSpeechWithGoogle;
import com.alrivo.lib.TextToSpeechWithRobot;
import com.alrivo.structure.StructureBooksWords;
import com.alrivo.view.CustomDialog;
import com.gc.materialdesign.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;

public class AdapterBooksWords extends ArrayAdapter<StructureBooksWords> {

    /**
     * Uses the app-wide G.context rather than an activity; the layout id passed to super is the
     * same one getView inflates itself.
     */
    public AdapterBooksWords(ArrayList<StructureBooksWords> array) {
        super(G.context, R.layout.adapter_books_words, array);
    }

    /**
     * Holds one row's views plus the players started from it. Because the holder is stored on the
     * recycled view, a player stays with the view, not with the word the view shows later.
     */
    static class ViewHolder {
        TextToSpeechWithRobot robotPlayer = null;
        TextToSpeechWithGoogle googlePlayer = null;


        private TextView txtWord;
        ImageView imgPlay;
        ProgressBarCircularIndeterminate pbcPlay;

        private ImageView imgEdit;
        private ImageView imgDelete;
        private TextView txtMeaning;


        public ViewHolder(View view) {
            txtWord = (TextView) view.findViewById(R.id.txtWord);
            imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
            pbcPlay = (ProgressBarCircularIndeterminate) view.findViewById(R.id.pbcPlay);

            imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
            imgDelete = (ImageView) view.findViewById(R.id.imgDelete);

            txtMeaning = (TextView) view.findViewById(R.id.txtMeaning);
        }

        /**
         * Replaces all three listeners on every call, since a recycled view would otherwise keep
         * listeners that capture the previous item's word and id.
         */
        public void fill(final ArrayAdapter<StructureBooksWords> arrayAdapter, final StructureBooksWords item, int position) {
            txtWord.setText(item.word);
            txtMeaning.setText(item.mean);

            // <editor-fold defaultstate="collapsed" desc="ImageView EditWord Click">
            imgEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editWord(item.word, item.mean, item.book_id, item.id);
                }
            });
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="ImageView DeleteWord Click">
            imgDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteWord(item.id);
                }
            });
            // </editor-fold>

            // <editor-fold defaultstate="collapsed" desc="ImageView Play Click">
            imgPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // <editor-fold defaultstate="collapsed" desc="Get speech type">
                    int _speechType = G.preference.getInt("SpeechType", 0);
                    // </editor-fold>

                    switch (_speechType) {
                        case 1: // Google Speech
                            speechWithGoogle(item.word, item.word.length());
                            break;

                        // Connectivity is read at tap time: online goes to the Google player,
                        // offline falls back to the robot player.
                        case 2: // Auto Select
                            if (HelperUtil.isConnectingToInternet(G.context))
                                speechWithGoogle(item.word, item.word.length());
                            else
                                speechWithRobot(item.word);
                            break;

                        // Covers 0, the value read when the preference was never stored, and any
                        // other number.
                        default: // Robot Speech
                            speechWithRobot(item.word);
                            break;
                    }
                }
            });
            // </editor-fold>
        }

        /**
         * Works as a toggle. A null player, or one whose getPlayStatus is false, schedules a new
         * player after 300 ms; a playing one is stopped and the field cleared, so the next tap
         * starts fresh. Example: first tap finds null and starts playback; a second tap during
         * playback finds status true and stops it. length is handed to the player unchanged.
         */
        final void speechWithGoogle(final String word, final int length) {
            boolean playIt = false;
            if (googlePlayer == null)
                playIt = true;
            else {
                playIt = !googlePlayer.getPlayStatus();
            }
            if (playIt) {
                // googlePlayer is assigned only when this task runs. Taps inside the 300 ms window
                // still see the old state, and each one posts its own start, which stops the
                // player of the one before.
                G.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Checked again inside the task because case 1 never checked, and Auto
                        // Select checked up to 300 ms earlier; offline only shows a toast and no
                        // player is created.
                        if (HelperUtil.isConnectingToInternet(G.context)) {
                            // the player of an earlier tap stops, so two never play at once
                            if (googlePlayer != null)
                                googlePlayer.stopPlay();
                            googlePlayer = new TextToSpeechWithGoogle(word, length, pbcPlay, imgPlay);
                            googlePlayer.execute();
                        } else {
                            G.Toaster(R.string.connectToNet, 2, false);
                        }
                    }
                }, 300);
            } else {
                googlePlayer.stopPlay();
                googlePlayer = null;
            }
        }


        /**
         * Same toggle as speechWithGoogle, with a 200 ms delay and no connectivity check, since
         * this player needs no network.
         */
        final void speechWithRobot(final String word) {
            boolean playIt = false;
            if (robotPlayer == null)
                playIt = true;
            else {
                playIt = !robotPlayer.getPlayStatus();
            }
            if (playIt) {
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
            } else {
                robotPlayer.stopPlay();
                robotPlayer = null;
            }
        }
    }


    /**
     * A row is inflated and given a new ViewHolder only when no convertView is supplied; otherwise
     * the holder is taken back from the tag, so every view passed back here must have been created
     * by this method.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructureBooksWords item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_books_words, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.fill(this, item, position);
        return convertView;

    }

    /**
     * Asks for confirmation before deleting the row with this id; cancel and the close icon only
     * dismiss.
     */
    static void deleteWord(final int id) {
        final CustomDialog dialog = new CustomDialog(G.CurrentActivity, R.style.DialogAnimation);
        dialog.txtDesc.setText(G.context.getResources().getString(R.string.word_delete_dec));
        dialog.positive.setTexts(G.context.getResources().getString(R.string.delete));
        dialog.negative.setTexts(G.context.getResources().getString(R.string.cancel));

        dialog.positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // id is an int, so the quoted literal can only contain digits.
                    G.database.execQuery("Delete From books_words Where id='" + id + "' ");
                    G.Toaster(R.string.word_delete_success, 2, true);
                    // The list is reloaded before the dialog closes, so the deleted word
                    // disappears from the screen on confirm.
                    ActivityBooksWords.getDataFromDatabase(null);
                    dialog.dismiss();
                } catch (Exception e) {

                }

            }
        });

        dialog.negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.imgCloseDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the same dialog with two inputs prefilled with the word and its meaning; saving
     * validates them, rejects a word used by another row, then updates this row in place.
     */
    static void editWord(final String word, final String mean, final int book_id, final int id) {
        final CustomDialog dialog = new CustomDialog(G.CurrentActivity, R.style.DialogAnimation);
        dialog.txtDesc.setText(G.context.getResources().getString(R.string.new_word_to_book_dec));
        dialog.positive.setTexts(G.context.getResources().getString(R.string.save));
        dialog.negative.setTexts(G.context.getResources().getString(R.string.cancel));

        dialog.etInput.setVisibility(View.VISIBLE);
        // Only a starting value: the watcher added below runs when the prefill text is set and
        // recomputes the alignment.
        dialog.etInput.setGravity(Gravity.LEFT);
        dialog.etInput.setHint("Word");

        dialog.etInputExtra.setVisibility(View.VISIBLE);
        dialog.etInputExtra.setHint(G.context.getResources().getString(R.string.mean));


        // Attached before the prefill setText, so the initial alignment follows the loaded text.
        // English text aligns left, other text right, and text that is empty after trimming aligns
        // right.
        dialog.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = dialog.etInput.getText().toString().trim();
                if (txt.length() > 0) {
                    if (HelperUtil.isEnglish(txt))
                        dialog.etInput.setGravity(Gravity.LEFT);
                    else
                        dialog.etInput.setGravity(Gravity.RIGHT);
                } else
                    dialog.etInput.setGravity(Gravity.RIGHT);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same alignment rule as the word field, applied to the meaning field.
        dialog.etInputExtra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = dialog.etInputExtra.getText().toString().trim();
                if (txt.length() > 0) {
                    if (HelperUtil.isEnglish(txt))
                        dialog.etInputExtra.setGravity(Gravity.LEFT);
                    else
                        dialog.etInputExtra.setGravity(Gravity.RIGHT);
                } else
                    dialog.etInputExtra.setGravity(Gravity.RIGHT);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // <editor-fold defaultstate="collapsed" desc="SetText">
        dialog.etInput.setText(word);
        // Places the cursor after the prefilled text so typing continues at its end.
        dialog.etInput.setSelection(word.length());

        dialog.etInputExtra.setText(mean);
        dialog.etInputExtra.setSelection(mean.length());
        // </editor-fold>


        dialog.positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These shadow the parameters: they read the edited, trimmed text. The word is
                // checked before the meaning, so with both empty only the empty-word toast
                // appears.
                String word = dialog.etInput.getText().toString().trim();
                String mean = dialog.etInputExtra.getText().toString().trim();
                if (word.length() > 0) {
                    if (mean.length() > 0) {
                        try {
                            // Escape single quotes so user text cannot break out of the SQL literals
                            String safeWord = word.replace("'", "''");
                            String safeMean = mean.replace("'", "''");
                            // The id != clause excludes the row being edited, so saving with the
                            // word unchanged returns 0 rows and goes through. If another row
                            // already holds the word, the count is 1, the duplicate toast shows
                            // and the dialog stays open.
                            Cursor _cursor = G.database.getRowQuery("books_words", "word='" + safeWord + "' AND id != '" + id + "' ");
                            if (_cursor != null) {
                                if (_cursor.getCount() == 0) {
                                    // book_id is written back as it was passed in, so editing
                                    // never moves the word to another book.
                                    G.database.execQuery("Update books_words Set word='" + safeWord + "', mean='" + safeMean + "', book_id='" + book_id + "' Where id='" + id + "'");
                                    G.Toaster(R.string.book_edit_success, 2, true);

                                    // Reload happens before dismiss, as in deleteWord, so the list
                                    // shows the edited text when the dialog closes.
                                    ActivityBooksWords.getDataFromDatabase(null);
                                    dialog.dismiss();
                                } else
                                    G.Toaster(R.string.new_word_to_book_duplicate_error, 2, false);
                                // Closed on both the save and the duplicate path, after the count
                                // has been read.
                                _cursor.close();
                            } else
                                G.Toaster(R.string.unknow_error, 2, false);

                        } catch (Exception e) {

                        }

                    } else
                        G.Toaster(R.string.new_word_to_book_mean_empty_error, 2, false);

                } else
                    G.Toaster(R.string.new_word_to_book_word_empty_error, 2, false);

            }
        });

        // Cancel and the close icon below both dismiss without writing anything.
        dialog.negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.imgCloseDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
