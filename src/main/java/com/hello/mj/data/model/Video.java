package com.hello.mj.data.model;

import java.io.Serializable;

/**
 * The video of a moment. Serializable because Moment is.
 */
public class Video implements Serializable {

    private static final long serialVersionUID = 1L;

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        return "Video{" +
                "videoUrl=" + videoUrl +
                '}';
    }
}
