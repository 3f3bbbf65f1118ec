/*
 * Holds one user video as its URL, a thumbnail URL and an int audit status, with plain accessors
 * and no checks.
 */
package com.hello.mj.data.model;

/**
 * One show video of a user.
 */
public class TUserVideoShow {

    private String videoUrl;

    /**
     * A separate image URL; nothing here derives it from the video URL.
     */
    private String thumbnailUrl;

    /**
     * 1 = approved.
     */
    private int auditStatus;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
