/*
 * Opens a SQLite message database under the data directory of the package named in the intent,
 * shows the requested message's title and content, and flags that message as read.
 */
package com.obnoro.notificationads;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

/**
 * Shows the message a notification was opened for (extras mId and pk: its id in ntdb.sqlite and
 * the package whose databases folder holds it) and marks it read.
 */
public class ActivityReadMessage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_message);

        // A missing mId extra gives 0, and the lookup below then runs with that id.
        int id = getIntent().getIntExtra("mId", 0);
        String pk = getIntent().getStringExtra("pk");
        String path = Environment.getDataDirectory() + "/data/" + pk + "/databases/ntdb.sqlite";

        // The database is opened read-write because the same handle later runs the UPDATE.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = database.rawQuery("SELECT title, content FROM messages WHERE id = ?", new String[]{id + ""});
        if (cursor.moveToFirst()) {
            ((TextView) findViewById(R.id.txtTitle)).setText(cursor.getString(0));
            ((TextView) findViewById(R.id.txtMessageContent)).setText(cursor.getString(1));
            // The update runs only when the SELECT found a row, so an unknown id changes nothing
            // and the text views keep their layout values.
            database.execSQL("UPDATE messages SET isReaded = 1 WHERE id = ?", new Object[]{id});
        }
        // The cursor is closed before its database.
        cursor.close();
        database.close();
    }
}
