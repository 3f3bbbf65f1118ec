package com.hello.mj.data.model;

/**
 * One user of the home list and card stack.
 */
public class SearchUser {

    /**
     * User id (the spelling is the server's).
     */
    private long uesrId;

    private String nickName;

    /**
     * Age as text, set on a TextView as it is.
     */
    private String age;

    private String gender;

    private String city;

    /**
     * Distance to the viewer in km, 0 when unknown.
     */
    private int distance;

    /**
     * Height in cm, 0 when unknown.
     */
    private int height;

    private String iconUrlMiddle;

    private String iconUrlMininum;

    private String ownWords;

    /**
     * VIP days left, -1 lifetime, 0 none.
     */
    private int vipDays;

    /**
     * 1 available, 2 busy, 3 do not disturb.
     */
    private int status;

    private int onlineStatus;

    /**
     * 1 when the viewer already said hello.
     */
    private int isSayHello;

    public long getUesrId() {
        return uesrId;
    }

    public void setUesrId(long uesrId) {
        this.uesrId = uesrId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public int getVipDays() {
        return vipDays;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }
}
