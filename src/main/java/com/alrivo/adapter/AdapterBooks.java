/*
 * Manages a vocabulary app's list of word books: each row shows a book's title and word count,
 * with icons that open dialogs to add a word, rename the book or delete it. getView inflates or
 * reuses a row, stripes it by position, and hands it to a ViewHolder, which binds the texts and
 * wires the icons to the static dialog methods. Each dialog is built on G.CurrentActivity, changes
 * the books or books_words tables through G.database with hand-built SQL, shows a toast, and
 * reloads the list with ActivityBooks.getDataFromDatabase(null) on success.
 */
package com.alrivo.adapter;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivo.dictionary.ActivityBooks;
import com.alrivo.dictionary.G;
import com.alrivo.helper.HelperUtil;
import com.alrivo.structure.StructureBooks;
import com.alrivo.view.CustomDialog;
import com.gc.materialdesign.R;

import java.util.ArrayList;

public class AdapterBooks extends ArrayAdapter<StructureBooks> {
	/**
	 * The list passed in backs the adapter directly, so getItem(position) in getView reads from
	 * it.
	 */
	public AdapterBooks(ArrayList<StructureBooks> state) {
        super(G.context, R.layout.adapter_books, state);
    }

    /**
     * Constant suffix that toKey appends; its text is not used anywhere else in this class.
     */
    private static final String FOR_KEYQ = "496+=ad|sads%&*";

    /**
     * Returns the argument with FOR_KEYQ appended, so a null argument yields the text "null"
     * followed by the suffix.
     */
    public static String toKey(String s) {
        return s + FOR_KEYQ;
    }

    /**
     * Asks for confirmation, then removes the book and every word tied to it; the dialog closes
     * only if both deletes and the reload finish without throwing.
     */
    static void deleteBook(int book_id) {
        final int id = book_id;
        final CustomDialog dialog = new CustomDialog(G.CurrentActivity, R.style.DialogAnimation);
        dialog.txtDesc.setText(G.context.getResources().getString(R.string.book_delete_quiz));
        dialog.positive.setTexts(G.context.getResources().getString(R.string.delete));
        dialog.negative.setTexts(G.context.getResources().getString(R.string.cancel));
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The book row goes first and its words second; if the first statement throws,
                    // the catch skips the second, so no words are removed without their book.
                    G.database.execQuery("Delete From books Where id='"+id+"'");
                    G.database.execQuery("Delete From books_words Where book_id='"+id+"'");
                    G.Toaster(R.string.book_delete_success, 2, true);
                    // Reloads the list from the database so the deleted row disappears before the
                    // dialog closes.
                    ActivityBooks.getDataFromDatabase(null);
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        // Cancel and the close icon both just dismiss, leaving the tables untouched.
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
     * Shows the current title in an editable field and saves a trimmed, non-empty title that no
     * other book already uses; bookTitle must not be null, since its length is read below.
     */
    static void editBook(String bookTitle, int book_id) {
        final int id = book_id;
        final CustomDialog dialog = new CustomDialog(G.CurrentActivity, R.style.DialogAnimation);
        dialog.txtDesc.setText(G.context.getResources().getString(R.string.create_new_book_dec));
        dialog.positive.setTexts(G.context.getResources().getString(R.string.save));
        dialog.negative.setTexts(G.context.getResources().getString(R.string.cancel));
        dialog.etInput.setVisibility(View.VISIBLE);
        dialog.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed before the check, so a title of only spaces counts as empty and
                // aligns right, like non-English text.
                String bookTitle = dialog.etInput.getText().toString().trim();
                if (bookTitle.length() > 0) {
                    if (HelperUtil.isEnglish(bookTitle)) {
                        dialog.etInput.setGravity(Gravity.LEFT);
                    } else {
                        dialog.etInput.setGravity(Gravity.RIGHT);
                    }
                } else {
                    dialog.etInput.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is attached before this call, so setting the initial text already runs it
        // and aligns an existing title correctly.
        dialog.etInput.setText(bookTitle);
        // Puts the cursor after the last character; the index matches because the field holds
        // exactly bookTitle at this point.
        dialog.etInput.setSelection(bookTitle.length());
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bookTitle = dialog.etInput.getText().toString().trim();
                // An empty or all-space title keeps the dialog open with an error toast and never
                // reaches the database.
                if (bookTitle.length() > 0) {
                    // Quotes are doubled so the title stays inside the SQL literal
                    String safeTitle = bookTitle.replace("'", "''");
                    try {
                        // The id filter leaves the edited book out of the search, so saving it
                        // under its own title succeeds. With books "A" (id 1) and "B" (id 2),
                        // renaming book 2 to "A" finds row 1 and shows the duplicate toast, while
                        // renaming it to "B" finds nothing and updates.
                        Cursor _cursor = G.database.getRowQuery("books", "title='" + safeTitle + "' AND id != '" + id + "'");
                        if (_cursor != null) {
                            if (_cursor.getCount() == 0) {
                                G.database.execQuery("Update books Set title='"+safeTitle+"' Where id='"+id+"'");
                                G.Toaster(R.string.book_edit_success, 2, true);
                                ActivityBooks.getDataFromDatabase(null);
                                dialog.dismiss();
                            } else {
                                G.Toaster(R.string.create_new_book_duplicate_error, 2, false);
                            }
                            // The cursor is closed on both the update and the duplicate path, but
                            // not when an exception jumps to the catch.
                            _cursor.close();
                        } else {
                            // A null cursor gets its own generic error toast, and the dialog stays
                            // open.
                            G.Toaster(R.string.unknow_error, 2, false);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    G.Toaster(R.string.create_new_book_empty_error, 2, false);
                }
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
     * Collects a word and its meaning and inserts them into books_words under this book's id,
     * after both fields are filled and the word is not already stored.
     */
    static void newWordToBook(int book_id) {
        final int id = book_id;
        final CustomDialog dialog = new CustomDialog(G.CurrentActivity, R.style.DialogAnimation);
        dialog.txtDesc.setText(G.context.getResources().getString(R.string.new_word_to_book_dec));
        dialog.positive.setTexts(G.context.getResources().getString(R.string.save));
        dialog.negative.setTexts(G.context.getResources().getString(R.string.cancel));
        dialog.etInput.setVisibility(View.VISIBLE);
        // Starts left-aligned for the empty field; once the user types and then clears it, the
        // watcher switches it to right alignment.
        dialog.etInput.setGravity(Gravity.LEFT);
        dialog.etInput.setHint("Word");
        dialog.etInputExtra.setVisibility(View.VISIBLE);
        dialog.etInputExtra.setHint(G.context.getResources().getString(R.string.mean));
        dialog.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String word = dialog.etInput.getText().toString().trim();
                if (word.length() > 0) {
                    if (HelperUtil.isEnglish(word)) {
                        dialog.etInput.setGravity(Gravity.LEFT);
                    } else {
                        dialog.etInput.setGravity(Gravity.RIGHT);
                    }
                } else {
                    dialog.etInput.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The meaning field has its own watcher, so each field aligns separately from its own
        // text.
        dialog.etInputExtra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mean = dialog.etInputExtra.getText().toString().trim();
                if (mean.length() > 0) {
                    if (HelperUtil.isEnglish(mean)) {
                        dialog.etInputExtra.setGravity(Gravity.LEFT);
                    } else {
                        dialog.etInputExtra.setGravity(Gravity.RIGHT);
                    }
                } else {
                    dialog.etInputExtra.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = dialog.etInput.getText().toString().trim();
                String mean = dialog.etInputExtra.getText().toString().trim();

                // The word is checked before the meaning, so when both are empty only the
                // word-empty toast appears.
                if (word.length() > 0) {
                    if (mean.length() > 0) {
                        // Quotes are doubled so the values stay inside the SQL literals
                        String safeWord = word.replace("'", "''");
                        String safeMean = mean.replace("'", "''");
                        try {
                            // The filter has no book_id term, so a word stored under any book
                            // counts as a duplicate here, not only one in this book.
                            Cursor _cursor = G.database.getRowQuery("books_words", "word='" + safeWord + "' ");
                            if (_cursor != null) {
                                if (_cursor.getCount() == 0) {
                                    // The book id is written as a quoted literal next to the
                                    // escaped word and meaning.
                                    G.database.execQuery("Insert Into books_words (word, mean, book_id) VALUES ('" + safeWord + "', '" + safeMean + "', '" + id + "') ");
                                    G.Toaster(R.string.new_word_to_book_success, 2, true);
                                    ActivityBooks.getDataFromDatabase(null);
                                    dialog.dismiss();
                                } else {
                                    G.Toaster(R.string.new_word_to_book_duplicate_error, 2, false);
                                }
                                _cursor.close();
                            } else {
                                G.Toaster(R.string.unknow_error, 2, false);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        G.Toaster(R.string.new_word_to_book_mean_empty_error, 2, false);
                    }
                } else {
                    G.Toaster(R.string.new_word_to_book_word_empty_error, 2, false);
                }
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
     * Reuses convertView when Android supplies one, and sets every value that depends on position
     * each time, so a recycled row never keeps the data of its last item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StructureBooks item = getItem(position);
        ViewHolder view;
        // A null convertView means no row is free to reuse, so a new one is inflated and given a
        // ViewHolder as its tag.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_books, parent, false);
            // The slide-up animation is applied only when a row is first inflated.
            Animation anim = AnimationUtils.loadAnimation(G.CurrentActivity, R.anim.slide_up_adapter_book);
            convertView.findViewById(R.id.llAdapterBooks).setAnimation(anim);

            view = new ViewHolder(convertView);
            convertView.setTag(view);
        } else {
            // A reused row already carries the ViewHolder set when it was inflated, which saves
            // the findViewById lookups.
            view = (ViewHolder) convertView.getTag();
        }
        // The stripe follows the position the row shows now, also when the row is reused.
        if (position % 2 != 0) {
            // For example, position 3 gets the odd background and position 4 the even one.
            convertView.findViewById(R.id.llAdapterBooks).setBackgroundResource(R.drawable.books_items_bg_odd);
        } else {
            convertView.findViewById(R.id.llAdapterBooks).setBackgroundResource(R.drawable.books_items_bg_even);
        }
        // Binding happens on every call, both for new and reused rows, so the icons always act on
        // the item at this position.
        view.fill(this, item, position);
        return convertView;
    }

    /**
     * Holds the row's views, looked up once per inflated row, and rebinds them to whichever book
     * the row shows.
     */
    static class ViewHolder {
        private TextView txtTitle;
        private TextView txtWordsCount;
        private ImageView imgNewWord;
        private ImageView imgEdit;
        private ImageView imgDelete;

        public ViewHolder(final View convertView) {
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtWordsCount = (TextView) convertView.findViewById(R.id.txtWordsCount);
            imgNewWord = (ImageView) convertView.findViewById(R.id.imgNewWord);
            imgEdit = (ImageView) convertView.findViewById(R.id.imgEdit);
            imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
        }

        /**
         * Replaces all three click listeners on each call, so after reuse each icon captures the
         * current item's id and title rather than those of the row's earlier item.
         */
        public void fill(ArrayAdapter<StructureBooks> adapterBooks, final StructureBooks item, final int position) {
            txtTitle.setText(item.title);
            // The count is joined to the localized word label by a space, so a book with 12 words
            // shows 12 and then that label.
            txtWordsCount.setText(item.wordsCount + " " + G.context.getResources().getString(R.string.word));
            imgNewWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Add new word to current BOOK
                    newWordToBook(item.id);
                }
            });
            imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Edit Book
                    editBook(item.title, item.id);
                }
            });
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Delete Book
                    deleteBook(item.id);
                }
            });
        }
    }
}
