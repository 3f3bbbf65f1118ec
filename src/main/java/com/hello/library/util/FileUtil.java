package com.hello.library.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App file helpers for recordings: where to put them, how to name and delete them.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Path of the app's external files folder of this type (e.g. Environment.DIRECTORY_MUSIC),
     * created if missing; the internal files folder of that name when no external storage is
     * mounted.
     */
    public static String getExternalFilesDir(String type) {
        Context app = Utils.getApp();
        File dir = app.getExternalFilesDir(type);
        if (dir == null) {
            dir = type == null ? app.getFilesDir() : new File(app.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes the file at the path; false when there is none or it cannot be deleted.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * A file name (no extension) from the current time, e.g. "20240131_235959123".
     */
    public static String createFileNameByTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
