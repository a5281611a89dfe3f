/*
 * Shows a dialog for saving a word and its meaning into one of the user's books. The caller builds
 * it with the word and meaning, calls prepare to build the dialog and read the books table, then
 * calls showDialog. When books exist, OK checks books_words for the word and inserts a row for the
 * book picked in the spinner. When there are none, OK opens the books screen instead. A null
 * cursor or any exception inside prepare dismisses the dialog.
 */
package com.alrivo.dictionary;

import android.app.Dialog;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrivo.adapter.AdapterSpinner;
import com.alrivo.helper.HelperUtil;
import com.alrivo.structure.StructureBooks;
import com.gc.materialdesign.views.ButtonRectangle;

import java.util.ArrayList;

public class AddWordToBookDialog {

    private ImageView imgCloseDialog;
    private TextView txtDesc;
    private Spinner spBookList;
    private EditText etWord;
    private ButtonRectangle btnOk, btnCancel;
    private String[] booksTitle;
    private String word = "";
    private String mean = "";
    private ArrayList<StructureBooks> books = new ArrayList<>();
    /**
     * Index into both books and booksTitle, set by the spinner listener. It starts at 0, which
     * matches the spinner's first item when the user never changes the selection.
     */
    private int selectedBookPosition;
    private Dialog dialog = null;

    /**
     * Only stores the values. Nothing is built until prepare runs.
     */
    public AddWordToBookDialog(String word, String mean) {
        this.word = word;
        this.mean = mean;
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal
    private static String escapeQuote(String value) {
        // A null value stays null. For example, O'Neil becomes O''Neil, so the quote cannot end
        // the literal early.
        return value == null ? null : value.replace("'", "''");
    }

    public void prepare() {
        dialog = new Dialog(G.CurrentActivity);
        View view = G.inflater.inflate(R.layout.dialog_add_word_to_book, null);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        // getWidth returns pixels, so the margin below is 20 pixels, not dp.
        int deviceWidth = G.CurrentActivity.getWindowManager().getDefaultDisplay().getWidth();
        // On a display 1080 pixels wide, the dialog is 1060 pixels wide, and its height follows
        // its content.
        dialog.getWindow().setLayout(deviceWidth - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        imgCloseDialog = (ImageView) view.findViewById(R.id.imgCloseDialog);
        txtDesc = (TextView) view.findViewById(R.id.txtDesc);
        spBookList = (Spinner) view.findViewById(R.id.spBookList);
        etWord = (EditText) view.findViewById(R.id.etWord);
        etWord.setTypeface(G.Diplomat);
        btnOk = (ButtonRectangle) view.findViewById(R.id.btnOk);
        btnCancel = (ButtonRectangle) view.findViewById(R.id.btnCancel);

        float pixel = G.context.getResources().getDimension(R.dimen.tv_15);
        // Turns the pixel size back into a dp count by dividing by density. For example, 30 px at
        // density 2.0 gives 15, and that number is what the buttons receive.
        int dp = (int) (pixel / G.context.getResources().getDisplayMetrics().density);

        btnOk.setTextFontFamily(G.Diplomat);
        btnOk.setTextFontsize(dp);
        btnCancel.setTextFontFamily(G.Diplomat);
        btnCancel.setTextFontsize(dp);

        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        try {
            // The second argument is the condition 1 followed by an ordering, so every book is
            // read, highest id first.
            Cursor getBookList = G.database.getRowQuery("books", "1 Order by id DESC");
            if (getBookList != null) {
                if (getBookList.getCount() > 0) {
                    txtDesc.setText(G.context.getText(R.string.popMenu_add_word_too_book_desc));
                    books.clear();
                    // The array is sized from the row count, so booksTitle and books line up index
                    // for index. That lets a spinner position pick the matching book.
                    booksTitle = new String[getBookList.getCount()];
                    int index = 0;
                    while (getBookList.moveToNext()) {
                        StructureBooks structureBooks = new StructureBooks();
                        structureBooks.id = getBookList.getInt(getBookList.getColumnIndex("id"));
                        structureBooks.title = getBookList.getString(getBookList.getColumnIndex("title"));
                        books.add(structureBooks);
                        booksTitle[index] = structureBooks.title;
                        index++;
                    }
                    final AdapterSpinner spinnerAdapter = new AdapterSpinner(G.CurrentActivity, booksTitle);
                    spBookList.setAdapter(spinnerAdapter);
                    spBookList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            selectedBookPosition = i;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    etWord.setText(word);
                    // Only words that HelperUtil reports as English are re-aligned to the left.
                    // Other words keep the layout's gravity.
                    if (HelperUtil.isEnglish(word)) {
                        etWord.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The lookup filters only on the word. A word already stored under
                                // any book counts as a duplicate and is refused, even for a
                                // different book.
                                Cursor check = G.database.getRowQuery("books_words", "word='" + escapeQuote(word) + "' ");
                                if (check != null) {
                                    if (check.getCount() == 0) {
                                        // Reads the book at the spinner position. If the spinner
                                        // was never touched, this is the first, newest book.
                                        StructureBooks structureBooks = books.get(selectedBookPosition);
                                        G.database.execQuery("Insert Into books_words (word, mean, book_id) VALUES ('" + escapeQuote(word) + "', '" + escapeQuote(mean) + "', '" + structureBooks.id + "') ");
                                        G.Toaster(R.string.new_word_to_book_success, 2, true);
                                        // Reloads the books screen's data so the new entry appears
                                        // there. The dialog is dismissed only on this success
                                        // path.
                                        ActivityBooks.getDataFromDatabase(null);
                                        dialog.dismiss();
                                    } else {
                                        G.Toaster(R.string.new_word_to_book_duplicate_error, 2, false);
                                    }
                                    check.close();
                                } else {
                                    G.Toaster(R.string.unknow_error, 2, false);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // With no books, the spinner and word field are hidden and OK is relabelled to
                    // lead to creating a book.
                    txtDesc.setText(G.context.getText(R.string.book_not_found));
                    spBookList.setVisibility(View.GONE);
                    etWord.setVisibility(View.GONE);
                    btnOk.setTexts(G.context.getText(R.string.popMenu_add_word_too_book_new_book).toString());
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            G.startActivity(ActivityBooks.class, true);
                            closeDialog();
                        }
                    });
                }
                // The book cursor is closed here after either branch, once all rows are read into
                // books and booksTitle.
                getBookList.close();
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDialog();
                    }
                });
            } else {
                // A null cursor means no list could be built, so the dialog created above is
                // dismissed.
                closeDialog();
            }
        } catch (Exception e) {
            closeDialog();
        }
    }

    public void showDialog() {
        // The null check makes this a no-op if prepare has not run yet.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void closeDialog() {
        // Like showDialog, this does nothing before prepare has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
