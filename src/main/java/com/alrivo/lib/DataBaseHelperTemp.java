package com.alrivo.lib;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * One dictionary, DB_NAME = "<url>.sqlite", from the asset "<url>.tah". A new helper is built on
 * every lookup, so the database opened for a path is kept and shared by all helpers of that
 * path; it is opened again only after its file was deleted (a dictionary removed and installed
 * anew).
 */
public class DataBaseHelperTemp extends DataBaseHelper {

    private static final HashMap<String, SQLiteDatabase> OPENED = new HashMap<String, SQLiteDatabase>();

    @Override
    public void createDataBase(Boolean doUnzip) throws IOException {
        String path = DB_PATH + DB_NAME;
        synchronized (OPENED) {
            SQLiteDatabase opened = OPENED.get(path);
            if (opened != null && opened.isOpen() && new File(path).exists()) {
                myDataBase = opened;
                return;
            }
            if (opened != null) {
                opened.close();
                OPENED.remove(path);
            }
            super.createDataBase(doUnzip);
            OPENED.put(path, myDataBase);
        }
    }
}
