package com.alrivo.lib;

import com.alrivo.dictionary.G;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A downloaded dictionary: the same as DataBaseHelperTemp, but "<url>.tah" is read from
 * G.DIR_DICS_APP instead of the assets.
 */
public class DataBaseHelperTempFromSdCard extends DataBaseHelperTemp {

    @Override
    protected InputStream openSource(String fileName) throws IOException {
        return new FileInputStream(G.DIR_DICS_APP + "/" + fileName);
    }
}
