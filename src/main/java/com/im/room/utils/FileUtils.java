package com.im.room.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the IM module.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The File for filePath, or null for a null or blank path.
     */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
