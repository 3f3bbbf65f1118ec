/*
 * Chooses a cache directory by falling back in order: a per-app folder at
 * Android/data/<package>/<name> under external storage, then the context's internal cache dir,
 * then a /data/data path built by hand. Each step runs only if the previous one produced null.
 */
package com.hello.mj.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class StorageUtils
{
    public static File getCacheDirectory(Context context, String name)
    {
        return getCacheDirectory(context, true, name);
    }
    
    public static File getCacheDirectory(Context context, boolean preferExternal, String name)
    {
        File appCacheDir = null;
        String externalStorageState;
        try
        {
            // A state query that throws is treated as not mounted, which skips the external
            // branch.
            externalStorageState = Environment.getExternalStorageState();
        }
        catch (NullPointerException e)
        {
            externalStorageState = "";
        }
        catch (IncompatibleClassChangeError e)
        {
            externalStorageState = "";
        }
        
        // The name is used only for the external folder and the final fallback;
        // context.getCacheDir() ignores it.
        if (preferExternal
                && Environment.MEDIA_MOUNTED.equals(externalStorageState)
                && hasStoragePermission(context))
        {
            appCacheDir = getExternalCacheDirectory(context, name);
        }
        
        if (appCacheDir == null)
        {
            appCacheDir = context.getCacheDir();
        }
        
        if (appCacheDir == null)
        {
            // This path is built but not created; callers must create it if needed.
            String cacheDir = "/data/data/" + context.getPackageName() + "/" + name + "/";
            appCacheDir = new File(cacheDir);
        }
        return appCacheDir;
    }
    
    private static File getExternalCacheDirectory(Context context, String name)
    {
        
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"),
                "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), name);
        if (!appCacheDir.exists())
        {
            // A failed mkdirs yields null so the caller falls back to internal storage; an
            // existing folder is returned without checking for .nomedia.
            if (!appCacheDir.mkdirs())
            {
                return null;
            }
            try
            {
                // An empty .nomedia file tells media scanners to skip the folder; failure to
                // create it is ignored.
                new File(appCacheDir, ".nomedia").createNewFile();
            }
            catch (IOException e)
            {
            }
        }
        return appCacheDir;
    }
    
    private static boolean hasStoragePermission(Context context)
    {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
