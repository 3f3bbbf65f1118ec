package com.hello.mj.data.model;

/**
 * Answer of the review-status call: whether the user's profile passed review and may be shown.
 */
public class CheckStatus extends BaseModel {

    /**
     * Review state of the profile.
     */
    private int auditStatus;

    /**
     * Whether the profile is shown to others.
     */
    private int showStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        return "CheckStatus{" +
                "auditStatus=" + auditStatus +
                ", showStatus=" + showStatus +
                '}';
    }
}
