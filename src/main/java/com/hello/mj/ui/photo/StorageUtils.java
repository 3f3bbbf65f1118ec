/*
 * Static helpers that check whether external storage is mounted and create a directory, refusing
 * to create one when storage is not mounted.
 */
package com.hello.mj.ui.photo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageUtils {
    /**
     * 创建文件夹
     *
     * @param dirPath 文件夹绝对路径
     * @return true:成功, false:失败
     */
    public static boolean createDirectory(String dirPath) throws IOException {
        // When storage is not mounted, nothing is created, whatever path is given.
        if (!isExternalStorageMounted()) {
            return false;
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories; an existing path returns true
            // without changes.
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * 判断SD卡是否挂载
     *
     * @return true:挂载, false:未挂载
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only and every other state return false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
