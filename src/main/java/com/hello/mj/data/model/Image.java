package com.hello.mj.data.model;

import java.io.Serializable;

/**
 * One image of a moment. Serializable because Moment is.
 */
public class Image implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageUrl;

    /**
     * Middle-size thumbnail.
     */
    private String thumbnailUrlM;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrlM() {
        return thumbnailUrlM;
    }

    public void setThumbnailUrlM(String thumbnailUrlM) {
        this.thumbnailUrlM = thumbnailUrlM;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        return "Image{" +
                "imageUrl=" + imageUrl +
                ", thumbnailUrlM=" + thumbnailUrlM +
                '}';
    }
}
