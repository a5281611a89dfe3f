package com.alrivo.lib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrivo.dictionary.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Opens DB_PATH + DB_NAME, first unzipping it from the asset DB_NAME with ".sqlite" replaced by
 * ".tah" (or copying the asset DB_NAME as it is) when the file does not exist yet.
 */
public class DataBaseHelper {

    protected String DB_PATH = "";
    protected String DB_NAME = "";
    protected SQLiteDatabase myDataBase;

    public void setDbName(String dbName) {
        DB_NAME = dbName;
    }

    public void setDbPath(String dbPath) {
        DB_PATH = dbPath;
    }

    public void createDataBase(Boolean doUnzip) throws IOException {
        if (!checkDataBase()) {
            if (doUnzip) {
                unZipDataBase();
            } else {
                copyDataBase();
            }
        }
        myDataBase = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
    }

    /**
     * The stream of the packed (".tah") or plain database file called fileName.
     */
    protected InputStream openSource(String fileName) throws IOException {
        return G.context.getAssets().open(fileName);
    }

    private boolean checkDataBase() {
        return new File(DB_PATH + DB_NAME).exists();
    }

    // only the archive entry named DB_NAME is written
    private void unZipDataBase() throws IOException {
        ZipInputStream zin = new ZipInputStream(openSource(DB_NAME.replace(".sqlite", ".tah")));
        ZipEntry ze;
        while ((ze = zin.getNextEntry()) != null) {
            if (!ze.isDirectory() && new File(ze.getName()).getName().equals(DB_NAME)) {
                writeDataBase(zin);
            }
            zin.closeEntry();
        }
        zin.close();
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = openSource(DB_NAME);
        writeDataBase(myInput);
        myInput.close();
    }

    private void writeDataBase(InputStream myInput) throws IOException {
        OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
    }

    public Cursor getRowQuery(String table, String where) {
        Cursor cursor = null;

        if (myDataBase != null && table != null) {
            if (where == null || where.isEmpty()) {
                cursor = myDataBase.rawQuery("SELECT * FROM " + table, null);
            } else {
                try {
                    cursor = myDataBase.rawQuery("SELECT * FROM " + table + " WHERE " + where, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cursor;
    }

    public void execQuery(String query) {
        if (myDataBase != null && query != null && query.length() > 0) {
            myDataBase.execSQL(query);
        }
    }
}
