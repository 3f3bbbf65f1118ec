/*
 * Plain holder for one album photo: an id used for deletion, three URLs of the same image from
 * full down to small size, and its review state, each read and set directly with no checks.
 */
package com.hello.mj.data.model;

/**
 * One photo of a user's album.
 */
public class UserPhoto {

    /**
     * Photo id, used to delete it.
     */
    private String file;

    /**
     * Full size.
     */
    private String fileUrl;

    /**
     * Middle size.
     */
    private String fileUrlMiddle;

    /**
     * Small size.
     */
    private String fileUrlMinimum;

    /**
     * Review state, "1" = approved.
     */
    private String status;

    /**
     * An id, not a URL; the image itself comes from the three fileUrl getters.
     */
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrlMiddle() {
        return fileUrlMiddle;
    }

    public void setFileUrlMiddle(String fileUrlMiddle) {
        this.fileUrlMiddle = fileUrlMiddle;
    }

    public String getFileUrlMinimum() {
        return fileUrlMinimum;
    }

    public void setFileUrlMinimum(String fileUrlMinimum) {
        this.fileUrlMinimum = fileUrlMinimum;
    }

    /**
     * A String, so testing approval needs "1".equals(status), which is also false for null; ==
     * would compare references.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
