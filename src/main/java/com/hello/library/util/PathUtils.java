package com.hello.library.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Paths of the app's own folders, and the file path behind a picked or cropped image's Uri.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The app's internal cache folder.
     */
    public static String getAppIntCachePath() {
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }

    /**
     * The app's external cache folder; the internal one when no external storage is mounted.
     */
    public static String getAppExtCachePath() {
        File dir = Utils.getApp().getExternalCacheDir();
        return dir != null ? dir.getAbsolutePath() : getAppIntCachePath();
    }

    /**
     * The app's external pictures folder (camera output and crops), created if missing; a
     * "Pictures" folder in internal files when no external storage is mounted.
     */
    public static String getExtPicturesPath() {
        Context app = Utils.getApp();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file path of a file: or content: Uri (a content Uri is read through its data column, or
     * copied into the cache when the provider has none); null when there is no such file.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        File file = UriUtils.uri2File(context, uri, "_data");
        return file != null ? file.getAbsolutePath() : null;
    }
}
