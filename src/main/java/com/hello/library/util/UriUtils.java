package com.hello.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri into a File the app can read.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The file behind the Uri: a file: Uri's path, else the column (e.g. MediaStore's "_data") of
     * a content: Uri, else a copy of the content in the cache folder; null when none works.
     */
    public static File uri2File(Uri uri, String columnName) {
        return uri2File(Utils.getApp(), uri, columnName);
    }

    static File uri2File(Context context, Uri uri, String columnName) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryColumn(context, uri, columnName);
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return new File(path);
        }
        return copyToCache(context, uri);
    }

    private static String queryColumn(Context context, Uri uri, String columnName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{columnName}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(columnName);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // The provider has no such column or refuses the query: fall back to a copy.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static File copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File out = new File(context.getCacheDir(), "uri_" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
