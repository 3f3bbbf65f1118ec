package com.hello.mj.data.model;

/**
 * An image or video the user picked for a new moment.
 */
public class TImage {

    /**
     * Path of the picked file.
     */
    private String originalPath;

    /**
     * Path of a compressed copy, null while there is none.
     */
    private String compressPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /**
     * Wraps a picked file; nothing is compressed yet, so only the original path is set.
     */
    public static TImage of(String path) {
        TImage image = new TImage();
        image.originalPath = path;
        return image;
    }
}
