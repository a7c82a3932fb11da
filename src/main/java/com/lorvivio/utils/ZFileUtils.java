package com.lorvivio.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files downloaded by the app go to the "download" folder of external storage, where
 * CommonPdfActivity reads them back.
 */
public class ZFileUtils {

    /**
     * Creates the folder if needed and returns the file (not yet created) for fileName in it.
     */
    public File createFile(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/download/");
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
