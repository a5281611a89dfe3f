/*
 * Lists the books in the "books" table, each with its number of rows in "books_words". The user
 * can filter the list by title prefix through a search box that slides open, add a book through a
 * dialog, or tap a row to open that book's words. The list, adapter and not-found label are
 * static, so the static getDataFromDatabase can refill them from the text watcher and the dialog.
 * onCreate must assign them before the first query. Every query clears the shared books list,
 * refills it from a cursor and notifies the adapter.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivo.adapter.AdapterBooks;
import com.alrivo.helper.HelperUtil;
import com.alrivo.structure.StructureBooks;
import com.alrivo.view.CustomDialog;

import java.util.ArrayList;

public class ActivityBooks extends ActivityEnhanced implements View.OnClickListener {

	/**
	 * Set only on the last frame of the expand or collapse animation, so a tap on the search icon
	 * while an animation runs still sees the previous state.
	 */
	private boolean searchBoxIsOpen = false;
	private EditText etSearchBook;
	/**
	 * Duration in milliseconds, used by both the expand and the collapse animation.
	 */
	private int animDuration = 300;
	/**
	 * Static so getDataFromDatabase can reach these views without an instance; they hold the views
	 * of the most recently created ActivityBooks.
	 */
	private static TextView txtNotFound;
	private static ListView lvBooks;
	/**
	 * Backing list handed to AdapterBooks; it is cleared and refilled in place, so the adapter
	 * keeps the same list object and only needs notifyDataSetChanged.
	 */
	private static ArrayList<StructureBooks> books = new ArrayList<>();
	private static ArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set content view
		setContentView(R.layout.activity_books);

		((TextView) findViewById(R.id.txtHeader)).setText(R.string.menu_books);
		((ImageView) findViewById(R.id.imgMenu))
				.setImageResource(R.drawable.ic_books_white);

		etSearchBook = (EditText) findViewById(R.id.etSearchBook);
		etSearchBook.setTypeface(G.Diplomat);
		etSearchBook.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The trimmed text sets both alignment and query: left for English, right
				// otherwise. An empty box passes null, which lists all books with the newest id
				// first instead of running a prefix search.
				String book_title = etSearchBook.getText().toString().trim();
				if (book_title.length() > 0)
					if (HelperUtil.isEnglish(book_title)) {
						// English
						etSearchBook.setGravity(Gravity.LEFT);
						ActivityBooks.getDataFromDatabase(book_title);
					} else {
						// Persian
						etSearchBook.setGravity(Gravity.RIGHT);
						ActivityBooks.getDataFromDatabase(book_title);
					}
				else {
					etSearchBook.setGravity(Gravity.RIGHT);
					ActivityBooks.getDataFromDatabase(null);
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

		// The list is cleared before the new adapter is built, so rows left by an earlier instance
		// of this screen are not shown.
		lvBooks = (ListView) findViewById(R.id.lvBooks);
		adapter = null;
		books.clear();
		adapter = new AdapterBooks(books);
		lvBooks.setAdapter(adapter);
		lvBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position indexes straight into books, because the adapter was built on that same
				// list.
				StructureBooks curentStructureBooks = books.get(position);

				Bundle data = new Bundle();
				data.putInt("book_id", curentStructureBooks.id);
				data.putString("book_title", curentStructureBooks.title);
				// ActivityBooksWords reads the id and title under these same keys.
				G.startActivity(ActivityBooksWords.class, data, true);
			}
		});

		txtNotFound = (TextView) findViewById(R.id.txtNotFound);
		findViewById(R.id.imgSearch).setOnClickListener(this);
		findViewById(R.id.btnNewBook).setOnClickListener(this);

		// Get Data from Database
		getDataFromDatabase(null);

		// Help View
		if (!G.preference.getBoolean("HelpBooksPage", false)) {
			// The help overlay for the new-book button is shown once. The flag is committed right
			// away, so the overlay is not queued again even if this screen closes before the 500
			// ms delay ends.
			G.HANDLER.postDelayed(new Runnable() {
				@Override
				public void run() {

					HelpView help = new HelpView(G.context,
							ActivityBooks.this);
                    help.addToStructureHelpView(R.id.btnNewBook, R.string.help_new_book_title, R.string.help_new_book_desc, R.style.CustomShowcaseTheme2, 12, 9);
                    help.run();
                }
			}, 500);

			G.editor.putBoolean("HelpBooksPage", true);
			G.editor.commit();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.imgSearch:
			// The icon toggles the box: it collapses when open, and otherwise expands and takes
			// focus for typing.
			if (searchBoxIsOpen) {
				// its Visible
				collapse(etSearchBook);
			} else {
				expand(etSearchBook);
				etSearchBook.requestFocus();
			}
			break;
		case R.id.btnNewBook:
			createNewBook();
			break;
		}
	}

	/**
	 * With a title, builds a condition that matches titles starting with it, with single quotes
	 * doubled so the text stays inside the literal. For example, O'Brien becomes title Like
	 * 'O''Brien%'. With null, the always-true condition 1 is followed by an ordering, so every
	 * book is returned with the newest id first. When nothing matches, the list is hidden and
	 * txtNotFound is shown. Any exception is swallowed.
	 */
	public static void getDataFromDatabase(String book_title) {

		// Cleared before querying, so the results of one call never mix with those of the previous
		// one.
		books.clear();

		try {

			String selectQuery = null;

			if (book_title != null) {
				selectQuery = "title Like '" + book_title.replace("'", "''") + "%' ";
			} else {
				selectQuery = "1 Order by `id` DESC";
			}

			Cursor cursor = G.database.getRowQuery("books", selectQuery);

			if (cursor != null) {

				if (cursor.getCount() > 0) {
					txtNotFound.setVisibility(View.GONE);
					lvBooks.setVisibility(View.VISIBLE);

					while (cursor.moveToNext()) {

						StructureBooks curentBooks = new StructureBooks();
						curentBooks.id = cursor
								.getInt(cursor.getColumnIndex("id"));
						curentBooks.title = cursor.getString(cursor.getColumnIndex("title"));
						// A second query runs for every book row to count that book's words. If
						// that query returns null, wordsCount keeps the default from
						// StructureBooks.
						Cursor curRowQuery = G.database.getRowQuery("books_words", "book_id='" + curentBooks.id + "'");
						if (curRowQuery != null) {
							curentBooks.wordsCount = curRowQuery.getCount();
							curRowQuery.close();
						}
						books.add(curentBooks);
					}
					// The adapter is notified once, after the whole cursor has been read.
					adapter.notifyDataSetChanged();
				} else {
					lvBooks.setVisibility(View.GONE);
					txtNotFound.setVisibility(View.VISIBLE);
					// Without a title the label keeps its current text; the search-not-found
					// string is set only for a search.
					if (book_title != null)
						txtNotFound.setText(R.string.book_search_not_found);
				}
				cursor.close();
			} else {
				lvBooks.setVisibility(View.GONE);
				txtNotFound.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Opens a dialog with one input. Its watcher aligns the text left for English and right
	 * otherwise. On save, an empty title shows an error, an existing title shows a duplicate
	 * error, and a new title is inserted. The dialog stays open on every error, so the user can
	 * correct the text.
	 */
	private void createNewBook(){

		final CustomDialog dialog = new CustomDialog(this, R.style.DialogAnimation);

		dialog.txtDesc.setText(G.context.getResources().getString(R.string.create_new_book_dec));
		dialog.positive.setTexts(G.context.getResources().getString(R.string.save));
		dialog.negative.setTexts(G.context.getResources().getString(R.string.cancel));
		dialog.etInput.setVisibility(View.VISIBLE);
		dialog.etInput.setTypeface(G.Diplomat);
		dialog.etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String title_book = dialog.etInput.getText().toString().trim();
				if (title_book.length() > 0)
					if (HelperUtil.isEnglish(title_book))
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
		dialog.positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String title_book = dialog.etInput.getText().toString().trim();
				if(title_book.length() > 0){
					try {
						// Quotes are doubled so the title stays inside the SQL string literal
						String escapedTitle = title_book.replace("'", "''");
						// Looks up the exact title before inserting, so the same title is not
						// stored twice.
						Cursor isExist = G.database.getRowQuery("books","title='" + escapedTitle +"'");
						if (isExist != null) {
							if (isExist.getCount() == 0) {
								// Order after the insert: a success toast, then the list is
								// reloaded newest first so the new book is at the top, then the
								// dialog closes.
								G.database.execQuery("Insert into books (title) VALUES ('" + escapedTitle + "')");
								G.Toaster(R.string.create_new_book_success, 2, true);
								getDataFromDatabase(null);
								dialog.dismiss();
							}else
								G.Toaster(R.string.create_new_book_duplicate_error, 2, false);
							// The lookup cursor is closed on both the duplicate and the insert
							// branch.
							isExist.close();
						}else
							G.Toaster(R.string.unknow_error, 2, false);

					} catch (Exception e) {
					}
				}else
					G.Toaster(R.string.create_new_book_empty_error, 2, false);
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
	 * The width grows from 0 toward the measured targetWidth as interpolatedTime goes from 0 to 1,
	 * and on the last frame it is fixed at 128 pixels. For example, with targetWidth 200 the width
	 * at time 0.5 is 100.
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
				// The int cast equals 1 only when interpolatedTime has reached 1.0, so the open
				// flag flips only on the final frame.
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
	 * Shrinks the box from its current measured width in a straight line; for example, 200 at time
	 * 0.25 gives 200 - 50 = 150. On the final frame it hides the view with GONE, restores the
	 * starting width and clears the open flag.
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
	 * Back always goes to ActivityHome rather than to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		G.startActivity(ActivityHome.class, true);
	}
}
