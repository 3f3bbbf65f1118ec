package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hello.mj.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares picked pictures for upload: scales them down to at most {@link #MAX_SIDE} pixels on
 * the longer side and writes them as JPEG into the app's cache.
 */
public final class AvatarUtil {

    /**
     * Longest side of an uploaded picture in pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private AvatarUtil() {
    }

    /**
     * Scaled JPEG copy of the picture at path, in the cache folder. When the picture cannot be
     * read or written, the original file is returned so the upload can still go ahead.
     */
    public static File compressImage(String path) {
        File source = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File out = new File(cacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            return out;
        } catch (IOException e) {
            return source;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * File to send as an upload part for the picture at path: the scaled copy.
     */
    public static File createUploadPart(String path) {
        return compressImage(path);
    }

    private static File cacheDir() {
        Context context = BaseApplication.getAppContext();
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
