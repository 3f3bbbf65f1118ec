package com.hello.mj.common;

import android.content.Context;

import com.hello.library.util.StringUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {

    /**
     * 根目录缓存
     */
    public static File getRootCacheDir(Context context) {
        return StorageUtils.getCacheDirectory(context, "/rootCache/");
    }

    /**
     * With no separator, lastIndexOf returns -1 and the whole path is returned. A path ending in a
     * separator gives "". For example, "a/b/c.mp3" gives "c.mp3".
     */
    public static String getFileName(String filePath) {
        String fileName = "";
        if (!StringUtils.isEmpty(filePath)) {
            final int index = filePath.lastIndexOf(File.separator);
            fileName = filePath.substring(index + 1);
        }
        return fileName;
    }

    /**
     * 安全创建目录
     */
    public static boolean mkdirsSafely(File dir) {
        boolean result = true;
        try {
            createDirectory(dir);
        } catch (IOException ioe) {
            result = false;
        }
        return result;
    }

    /**
     * Ensure that a directory with the given pathname exists on the filesystem, creating it, along
     * with any necessary but nonexistent parent directories if necessary.
     *
     * @throws IOException if a file already exists with the specified name but it is not a
     *                     directory or if the directory or a necessary parent directory cannot be created for any reason
     */
    public static void createDirectory(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                String message =
                        "File "
                                + dir
                                + " exists and is "
                                + "not a directory. Unable to create directory.";
                throw new IOException(message);
            }
        } else {
            // mkdirs also returns false when something else created the directory in the meantime.
            // Re-checking isDirectory treats that case as success.
            if (!dir.mkdirs() && !dir.isDirectory()) {
                String message = "Unable to create directory " + dir;
                throw new IOException(message);
            }
        }

    }
}
