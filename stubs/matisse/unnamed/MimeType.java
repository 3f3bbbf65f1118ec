/*
 * Stand-in for com.zhihu.matisse.MimeType of the Matisse picker (served by no registry here),
 * under the name the app calls it by.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * Kinds of media the picker may offer.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    MP4("video/mp4");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * The MIME type string, e.g. "image/jpeg".
     */
    public String mimeType() {
        return mimeType;
    }

    /**
     * The set of the given kinds.
     */
    public static Set<MimeType> of(MimeType first, MimeType... rest) {
        return EnumSet.of(first, rest);
    }
}
