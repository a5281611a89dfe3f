/*
 * Extracts every entry of a zip archive stored in the app assets into a target directory.
 * Directory entries become directories, and file entries are written to location + entry name. The
 * constructor makes sure the target directory exists, so unzip can write at once. Failures are
 * logged and swallowed, so a caller cannot tell a failed extraction from a successful one.
 */
package com.obnoro.notificationads;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
    private String _zipFile;
    private String _location;
    private Integer BUFFER_SIZE = 1024;
    private Context context;

    /**
     * location is joined to entry names with no separator, so it must end with a slash.
     */
    public Decompress(Context context, String zipFile, String location) {
        _zipFile = zipFile;
        _location = location;
        this.context = context;
        _dirChecker("");
    }

    public void unzip() {
        ZipInputStream zin = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            zin = new ZipInputStream(context.getAssets().open(_zipFile));
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());

                if (ze.isDirectory()) {
                    _dirChecker(ze.getName());
                } else {
                    // The entry name is appended as it is, so a nested entry needs its directory
                    // entry to come first.
                    FileOutputStream fout = new FileOutputStream(_location + ze.getName());
                    try {
                        int length;


                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, which stops this loop.
                        while ((length = zin.read(buffer)) > 0) {
                            fout.write(buffer, 0, length);
                        }

                        zin.closeEntry();
                    } finally {
                        // The output file is closed even when a write fails; the exception then
                        // reaches the outer catch and stops the extraction.
                        fout.close();
                    }

                }

            }
            zin.close();
        } catch (Exception e) {
            Log.e("Decompress", "unzip failed", e);
            // the asset stream is closed on a failure too
            try {
                if (zin != null) {
                    zin.close();
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * mkdirs also creates missing parent directories; its result is not checked.
     */
    private void _dirChecker(String dir) {
        File f = new File(_location + dir);

        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
