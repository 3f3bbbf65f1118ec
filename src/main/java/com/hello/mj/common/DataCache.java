package com.hello.mj.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of serializable objects, one file per key under the app's cache folder. It keeps data (the
 * gift list) that must survive a failed or empty server answer.
 */
public class DataCache {

    private static final String DIR = "DataCache";
    private static DataCache instance;

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    /**
     * The one cache of the app; its files live in the cache folder of context's application.
     */
    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), DIR);
            dir.mkdirs();
            instance = new DataCache(dir);
        }
        return instance;
    }

    /**
     * Writes value under key, replacing what was there. A failed write leaves no file, so a later read gives null
     * rather than half an object.
     */
    public void put(String key, Serializable value) {
        File file = file(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(value);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
