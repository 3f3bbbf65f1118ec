package com.hello.mj.data.model;

/**
 * One item of a photo or video banner.
 */
public class VideoOrImage {

    /**
     * Image, or the video's thumbnail.
     */
    private String bitmapUrl;

    private boolean video;

    private String videoUrl;

    /**
     * Photo id, used to delete it.
     */
    private String guid;

    /**
     * Fills all but the id.
     */
    public VideoOrImage(String bitmapUrl, boolean video, String videoUrl) {
        this.bitmapUrl = bitmapUrl;
        this.video = video;
        this.videoUrl = videoUrl;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
