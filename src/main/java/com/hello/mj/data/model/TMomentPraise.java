/*
 * Plain record of one praise on a moment. It holds the record's guid, the moment id, a muser and a
 * puser (each as an id and a from-channel int), an add time, and the puser's user type, name and
 * icon. There are only getters and setters with no checks; numbers start at 0 and strings at null.
 */
package com.hello.mj.data.model;

public class TMomentPraise {
    private long guid;
    private long momentId;
    private long muserId;
    private int muserFromChannel;
    private long puserId;
    private int puserFromChannel;
    /**
     * A long with no unit fixed by the shown code; stored as given.
     */
    private long addTime;

    /**
     * Held as a short, so passing an int to setPuserUserType needs an explicit cast, e.g. (short)
     * 2.
     */
    private short puserUserType;
    private String puserName;
    private String puserIcon;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    public long getMuserId() {
        return muserId;
    }

    public void setMuserId(long muserId) {
        this.muserId = muserId;
    }

    public int getMuserFromChannel() {
        return muserFromChannel;
    }

    public void setMuserFromChannel(int muserFromChannel) {
        this.muserFromChannel = muserFromChannel;
    }

    public long getPuserId() {
        return puserId;
    }

    public void setPuserId(long puserId) {
        this.puserId = puserId;
    }

    public int getPuserFromChannel() {
        return puserFromChannel;
    }

    public void setPuserFromChannel(int puserFromChannel) {
        this.puserFromChannel = puserFromChannel;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public short getPuserUserType() {
        return puserUserType;
    }

    public void setPuserUserType(short puserUserType) {
        this.puserUserType = puserUserType;
    }

    public String getPuserName() {
        return puserName;
    }

    public void setPuserName(String puserName) {
        this.puserName = puserName;
    }

    public String getPuserIcon() {
        return puserIcon;
    }

    public void setPuserIcon(String puserIcon) {
        this.puserIcon = puserIcon;
    }
}
