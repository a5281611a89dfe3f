/*
 * Shows the words saved in one book, chosen by the book_id and book_title extras from the books
 * list. The user can filter them by word prefix and add a word with its meaning through a dialog.
 * As on the books screen, the list, adapter, label and book_id are static, so the static
 * getDataFromDatabase can be called from the watcher and the dialog. onCreate must set them before
 * the first query. Every query is limited to the current book_id.
 */
package com.alrivo.dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivo.adapter.AdapterBooksWords;
import com.alrivo.helper.HelperUtil;
import com.alrivo.structure.StructureBooksWords;
import com.alrivo.view.CustomDialog;

import java.util.ArrayList;

public class ActivityBooksWords extends ActivityEnhanced implements View.OnClickListener {

	/**
	 * Flipped only on the last frame of the search box animations, so taps during an animation
	 * read the old state.
	 */
	private boolean searchBoxIsOpen = false;
	private EditText etSearchWord;
	private int animDuration = 300;
	private static TextView txtNotFound;
	private static ListView lvWords;
	/**
	 * Shared with AdapterBooksWords and refilled in place, so notifyDataSetChanged is enough to
	 * refresh the rows.
	 */
	private static ArrayList<StructureBooksWords> words = new ArrayList<>();
	private static ArrayAdapter adapter;

	private String book_title;
	/**
	 * Static and only overwritten when the extras hold book_id, so without that key the id of the
	 * last opened book remains, or 0 if none was opened.
	 */
	private static int book_id = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set content view
		setContentView(R.layout.activity_books_words);

		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			if (extra.containsKey("book_id"))
				book_id = extra.getInt("book_id");
			if (extra.containsKey("book_title"))
				book_title = extra.getString("book_title");
		}

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		// The header reads the books menu string, then " : ", then the book title passed in.
		txtHeader.setText(G.context.getResources().getString(R.string.menu_books) + " : " + book_title);
		((ImageView) findViewById(R.id.imgMenu)).setImageResource(R.drawable.ic_books_white);

		etSearchWord = (EditText) findViewById(R.id.etSearchWord);
		etSearchWord.setTypeface(G.Diplomat);
		etSearchWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text passes null to list all of the book's words newest first. Otherwise
				// the text is a prefix search, aligned left for English and right otherwise.
				String searchWord = etSearchWord.getText().toString().trim();
				if (searchWord.length() > 0)
					if (HelperUtil.isEnglish(searchWord)) {
						// English
						etSearchWord.setGravity(Gravity.LEFT);
						ActivityBooksWords.getDataFromDatabase(searchWord);
					} else {
						// Persian
						etSearchWord.setGravity(Gravity.RIGHT);
						ActivityBooksWords.getDataFromDatabase(searchWord);
					}
				else {
					etSearchWord.setGravity(Gravity.RIGHT);
					ActivityBooksWords.getDataFromDatabase(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		lvWords = (ListView) findViewById(R.id.lvWords);
		// The shared list is emptied before a new adapter wraps it, so words from a previously
		// opened book are not shown.
		adapter = null;
		words.clear();
		adapter = new AdapterBooksWords(words);
		lvWords.setAdapter(adapter);

		txtNotFound = (TextView) findViewById(R.id.txtNotFound);
		findViewById(R.id.imgSearch).setOnClickListener(this);
		findViewById(R.id.btnNewWord).setOnClickListener(this);

		// Get Data from Database
		getDataFromDatabase(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.imgSearch:
			if (searchBoxIsOpen) {
				// its Visible
				collapse(etSearchWord);
			} else {
				expand(etSearchWord);
				etSearchWord.requestFocus();
			}
			break;
		case R.id.btnNewWord:
			newWordToBook();
			break;
		}
	}

	/**
	 * Always filters on the static book_id and adds a prefix match when a word is given, with
	 * single quotes doubled. For example, book_id 3 and it's give book_id='3' AND word Like
	 * 'it''s%'. Without a word the book's rows come newest id first. No rows hides the list and
	 * shows txtNotFound. Exceptions are swallowed, leaving the list cleared.
	 */
	public static void getDataFromDatabase(String searchWord) {

		words.clear();

		try {

			String selectQuery = null;

			if (searchWord != null) {
				selectQuery = "book_id='" + book_id + "' AND word Like '" + searchWord.replace("'", "''") + "%' ";
			} else {
				selectQuery = "book_id='" + book_id + "' Order by `id` DESC";
			}

			Cursor cursor = G.database.getRowQuery("books_words", selectQuery);

			if (cursor != null) {

				if (cursor.getCount() > 0) {
					txtNotFound.setVisibility(View.GONE);
					lvWords.setVisibility(View.VISIBLE);

					while (cursor.moveToNext()) {

						StructureBooksWords curentWords = new StructureBooksWords();
						curentWords.id = cursor
								.getInt(cursor.getColumnIndex("id"));
						curentWords.word = cursor.getString(cursor.getColumnIndex("word"));
						curentWords.mean = cursor.getString(cursor.getColumnIndex("mean"));
						// book_id is copied from the row even though the query already limits rows
						// to the current book.
						curentWords.book_id = cursor.getInt(cursor.getColumnIndex("book_id"));
						words.add(curentWords);
					}
					adapter.notifyDataSetChanged();
				} else {
					lvWords.setVisibility(View.GONE);
					txtNotFound.setVisibility(View.VISIBLE);
					// The not-found text changes only for a search; an empty book keeps the
					// label's existing text.
					if (searchWord != null)
						txtNotFound.setText(R.string.book_search_not_found);
				}
				cursor.close();
			} else {
				lvWords.setVisibility(View.GONE);
				txtNotFound.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * The dialog is built on G.CurrentActivity and shows two inputs, word and meaning, each
	 * realigned by its own watcher. Save checks the word first, then the meaning, each with its
	 * own empty-field toast, before the duplicate check and the insert.
	 */
	private void newWordToBook(){

		final CustomDialog dialog = new CustomDialog(G.CurrentActivity, R.style.DialogAnimation);

		dialog.txtDesc.setText(G.context.getResources().getString(R.string.new_word_to_book_dec));
		dialog.positive.setTexts(G.context.getResources().getString(R.string.save));
		dialog.negative.setTexts(G.context.getResources().getString(R.string.cancel));
		dialog.etInput.setVisibility(View.VISIBLE);
		// The word field starts left-aligned; its watcher switches it to right as soon as the text
		// is empty or not English.
		dialog.etInput.setGravity(Gravity.LEFT);
		dialog.etInput.setHint("Word");
		dialog.etInputExtra.setVisibility(View.VISIBLE);
		dialog.etInputExtra.setHint(G.context.getResources().getString(R.string.mean));
		dialog.etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String word = dialog.etInput.getText().toString().trim();
				if (word.length() > 0)
					if (HelperUtil.isEnglish(word))
						// English
						dialog.etInput.setGravity(Gravity.LEFT);
					else
						// Persian
						dialog.etInput.setGravity(Gravity.RIGHT);
				else {
					dialog.etInput.setGravity(Gravity.RIGHT);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		dialog.etInputExtra.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String mean = dialog.etInputExtra.getText().toString().trim();
				if (mean.length() > 0)
					if (HelperUtil.isEnglish(mean))
						// English
						dialog.etInputExtra.setGravity(Gravity.LEFT);
					else
						// Persian
						dialog.etInputExtra.setGravity(Gravity.RIGHT);
				else {
					dialog.etInputExtra.setGravity(Gravity.RIGHT);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
				if(word.length() > 0){
					if (mean.length() > 0) {
						try {
							// Quotes are doubled so the values stay inside the SQL string literals
							String escapedWord = word.replace("'", "''");
							String escapedMean = mean.replace("'", "''");
							// The duplicate check filters only on word, so a word stored under any
							// book is rejected, not just one in the current book.
							Cursor isExist = G.database.getRowQuery("books_words", "word='" + escapedWord + "' ");
							if (isExist != null) {
								if (isExist.getCount() == 0) {
									// The row is tied to the current book through the static
									// book_id, inserted as a quoted literal.
									G.database.execQuery("Insert Into books_words (word, mean, book_id) VALUES ('" + escapedWord + "', '" + escapedMean + "', '" + book_id + "') ");
									G.Toaster(R.string.new_word_to_book_success, 2, true);
									// The list is reloaded unfiltered so the new word appears
									// first, and only then is the dialog dismissed.
									getDataFromDatabase(null);
									dialog.dismiss();
								} else
									G.Toaster(R.string.new_word_to_book_duplicate_error, 2, false);
								isExist.close();
							} else
								G.Toaster(R.string.unknow_error, 2, false);

						} catch (Exception e) {
						}
					}else
						G.Toaster(R.string.new_word_to_book_mean_empty_error, 2, false);
				}else
					G.Toaster(R.string.new_word_to_book_word_empty_error, 2, false);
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
	 * Opens the search box by growing its width from 0 toward the measured width over
	 * animDuration, then fixing it at 128 pixels on the final frame. For example, a target of 160
	 * gives 40 at time 0.25.
	 */
	private void expand(final View v) {
		v.measure(128, FrameLayout.LayoutParams.WRAP_CONTENT);
		final int targetWidth = v.getMeasuredWidth();
		v.getLayoutParams().width = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// The int cast reaches 1 only at the end of the animation, which is when
				// searchBoxIsOpen becomes true.
				if ((int) interpolatedTime == 1) {
					v.getLayoutParams().width = 128;

					searchBoxIsOpen = true;
				}
				v.getLayoutParams().width = interpolatedTime == 1 ? 128
						: (int) (targetWidth * interpolatedTime);
				if (v.getLayoutParams().width >= 0)
					v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(animDuration);
		v.startAnimation(a);
	}

	/**
	 * Starts from the current measured width and removes the fraction interpolatedTime of it each
	 * frame. At the end it sets GONE, restores the width and clears searchBoxIsOpen.
	 */
	private void collapse(final View v) {
		final int initialWidth = v.getMeasuredWidth();
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {

				if ((int) interpolatedTime == 1) {
					v.setVisibility(View.GONE);
					v.getLayoutParams().width = initialWidth;

					searchBoxIsOpen = false;

				} else {
					int newWidth = initialWidth
							- (int) (initialWidth * interpolatedTime);
					if (newWidth >= 0) {
						v.getLayoutParams().width = newWidth;
						v.requestLayout();
					}
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(animDuration);
		v.startAnimation(a);
	}

	/**
	 * Back returns to the book list instead of the home screen.
	 */
	@Override
	public void onBackPressed() {
		G.startActivity(ActivityBooks.class, true);
	}
}
