package com.hello.library.util;

import java.io.File;

/**
 * File checks by path.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * True when the path names an existing directory.
     */
    public static boolean isDir(String path) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }
}
