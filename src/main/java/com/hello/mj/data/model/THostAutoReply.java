/*
 * Holds one host reply as text fields: a guid, the content, its content type, an audio length and
 * two status values. Content is read as text or as an audio URL according to contentType, and
 * nothing here checks that the two agree.
 */
package com.hello.mj.data.model;

/**
 * One automatic reply or hello text of a host.
 */
public class THostAutoReply {

    private String guid;

    /**
     * Text, or the URL of the audio.
     */
    private String content;

    /**
     * "1" text, "2" audio.
     */
    private String contentType;

    /**
     * Audio length as text; it only means something for audio content, and nothing here parses it.
     */
    private String audioSecond;

    /**
     * Audit and use status are separate text values, and no meanings for them are defined in this
     * class.
     */
    private String auditStatus;

    private String useStatus;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
