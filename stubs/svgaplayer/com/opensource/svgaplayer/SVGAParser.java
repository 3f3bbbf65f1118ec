// Stand-in for SVGAPlayer-Android's SVGAParser (com.opensource.svgaplayer), which no registry serves.
// Written from its callers; only the members they use.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an animation file into an {@link SVGAVideoEntity}. The stand-in reads the stream on the
 * calling thread and answers at once: {@code onComplete} when the stream could be read and was not
 * empty, {@code onError} otherwise. The content itself is not decoded.
 */
public class SVGAParser {

    /**
     * @param context kept by the real parser for its cache; unused here
     */
    public SVGAParser(Context context) {
    }

    /**
     * Reads an animation from a stream.
     *
     * @param inputStream      the animation file
     * @param cacheKey         the real parser's cache key (the file name); unused here
     * @param callback         receives the result
     * @param closeInputStream whether the stream is closed once read
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        SVGAVideoEntity entity = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            if (out.size() > 0) {
                entity = new SVGAVideoEntity(out.toByteArray());
            }
        } catch (IOException e) {
            entity = null;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (entity != null) {
            callback.onComplete(entity);
        } else {
            callback.onError();
        }
    }

    /** Result of a parse. */
    public interface ParseCompletion {

        /** The animation was read. */
        void onComplete(SVGAVideoEntity videoItem);

        /** The animation could not be read. */
        void onError();
    }
}
