/*
 * Provides one SQLite database, shared through static fields, that is filled from an app asset on
 * first use and then queried with raw SQL strings. Callers first set the name and directory, then
 * call createDataBase. That method opens the existing file, or first writes it from the assets,
 * either by copying the asset as is or by unzipping a matching archive through Decompress. After
 * that, getRowQuery, getTableInfo and execQuery run against the opened handle; until it exists
 * they return null or do nothing. Because path, name and handle are static, every instance shares
 * them and the last values set win.
 */
package com.obnoro.notificationads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelperMessages extends SQLiteOpenHelper {

	/**
	 * Joined directly to DB_NAME with no separator, so it must end with a slash, as in
	 * ".../databases/" + "ntdb.sqlite".
	 */
	private static String DB_PATH = "";
	private static String DB_NAME = ""; 
	/**
	 * Shared by all instances; it stays null until createDataBase runs, which is why every query
	 * method checks it first.
	 */
	private static SQLiteDatabase myDataBase;
	private static Context myContext = null;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelperMessages(Context context) {

		super(myContext, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Writes the static field shared by all instances, so it must be called before createDataBase
	 * builds DB_PATH + DB_NAME.
	 */
	public void setDbName(String dbName) {
		this.DB_NAME = dbName;
	}

	public void setDbPath(String dbPath) {
		this.DB_PATH = dbPath;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase(Boolean doUnzip)
			throws IOException {

		// An existing file is opened as it is, so later changes to the asset never replace a
		// database already on the device.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			myDataBase = SQLiteDatabase.openOrCreateDatabase(
					DB_PATH + DB_NAME, null);

		} else {
			// The database is written from the assets first and opened after, so the handle
			// reads the written file; with no such asset an empty database is created.
			try {
				if (doUnzip) {
					unZipDataBase();
				} else {
					copyDataBase();
				}
			} catch (IOException e) {
				// Any IOException from writing the asset is turned into an Error, which is not an
				// Exception and passes through ordinary catch blocks.
				throw new Error("Error copying database");
			}
			myDataBase = SQLiteDatabase.openOrCreateDatabase(
					DB_PATH + DB_NAME, null);
		}

	}

    public static String getPath() {
        return DB_PATH + DB_NAME;
    }

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		File dbFile = myContext.getDatabasePath(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void unZipDataBase() throws IOException {

		// The archive's asset name comes from the database name, so "ntdb.sqlite" is read from the
		// asset "ntdb.tah". Its entries are extracted into DB_PATH under their own names, so an
		// entry must carry the database's name for the later open to find it.
		Decompress d = new Decompress(myContext, DB_NAME.replace(".sqlite", ".tah"), DB_PATH);
		d.unzip();


	}

	/**
	 * Copies the asset named DB_NAME byte for byte to DB_PATH + DB_NAME; if the asset is missing,
	 * open throws and createDataBase turns that into an Error.
	 */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * The query is built by plain concatenation, so where must be a complete SQL condition with
	 * its values already quoted. For example, table "messages" and where " isShowed='0' Order by
	 * id DESC" give "SELECT * FROM messages WHERE  isShowed='0' Order by id DESC", so ORDER BY and
	 * LIMIT can travel inside where. The result is null when no database is open, table is null,
	 * or the filtered query throws.
	 */
	public Cursor getRowQuery(String table, String where) {
		Cursor cursor = null;

		if (myDataBase != null &&
				table != null) {

			if (where == null || where.isEmpty()) {

				String sql = "SELECT * FROM " + table;
				cursor = myDataBase.rawQuery(sql, null);

			} else {
				try {
					String sql = "SELECT * FROM " + table + " WHERE "
							+ where;

						cursor = myDataBase.rawQuery(sql, null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return cursor;
	}

	public Cursor getTableInfo(String table) {
		Cursor cursor = null;

		if (myDataBase != null &&
				table != null) {

			String sql = "PRAGMA table_info(" + table + " )";
			cursor = myDataBase.rawQuery(sql, null);

		}
		return cursor;
	}


	/**
	 * Null or empty statements are skipped without a call; errors raised by execSQL reach the
	 * caller.
	 */
	public void execQuery(String query) {
		if (myDataBase != null &&
				query != null && query.length() > 0) {
			myDataBase.execSQL(query);
		}
	}


	/**
	 * Closes the shared handle opened by createDataBase as well as any database the helper itself
	 * opened.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * The file is opened with SQLiteDatabase.openOrCreateDatabase rather than getWritableDatabase,
	 * so these callbacks are not reached along that path.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
