package com.hello.mj.data.model;

import java.util.List;

/**
 * All the data of one user: base data, wallet, host data, extra profile, photos, tags, videos
 * and purchases, plus the viewer's relation to the user.
 */
public class UserDetail {

    private UserBase userBase;

    /**
     * Diamond wallet.
     */
    private UserBean userBean;

    /**
     * Host (anchor) data; null for ordinary users.
     */
    private HostInfo hostInfo;

    /**
     * Extra profile data.
     */
    private UserMend userMend;

    private List<UserPhoto> userPhotos;

    private List<UserTag> userTags;

    private List<TUserVideoShow> userVideoShows;

    /**
     * The user's purchases.
     */
    private List<PayOrderFlow> orderFlowList;

    /**
     * VIP days left as a decimal string: "0" none, "-1" lifetime.
     */
    private String vipDays;

    private int vipShow;

    /**
     * "1" when the viewer follows this user.
     */
    private String isFollow;

    /**
     * 1 when the viewer already said hello.
     */
    private int isSayHello;

    /**
     * Distance to the viewer in km, 0 when unknown.
     */
    private double distance;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public UserMend getUserMend() {
        return userMend;
    }

    public void setUserMend(UserMend userMend) {
        this.userMend = userMend;
    }

    public List<UserPhoto> getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos(List<UserPhoto> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTag> userTags) {
        this.userTags = userTags;
    }

    public List<TUserVideoShow> getUserVideoShows() {
        return userVideoShows;
    }

    public void setUserVideoShows(List<TUserVideoShow> userVideoShows) {
        this.userVideoShows = userVideoShows;
    }

    public List<PayOrderFlow> getOrderFlowList() {
        return orderFlowList;
    }

    public void setOrderFlowList(List<PayOrderFlow> orderFlowList) {
        this.orderFlowList = orderFlowList;
    }

    public String getVipDays() {
        return vipDays;
    }

    public void setVipDays(String vipDays) {
        this.vipDays = vipDays;
    }

    public int getVipShow() {
        return vipShow;
    }

    public void setVipShow(int vipShow) {
        this.vipShow = vipShow;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        return "UserDetail{" +
                "userBase=" + userBase +
                ", userBean=" + userBean +
                ", hostInfo=" + hostInfo +
                ", userMend=" + userMend +
                ", userPhotos=" + userPhotos +
                ", userTags=" + userTags +
                ", userVideoShows=" + userVideoShows +
                ", orderFlowList=" + orderFlowList +
                ", vipDays=" + vipDays +
                ", vipShow=" + vipShow +
                ", isFollow=" + isFollow +
                ", isSayHello=" + isSayHello +
                ", distance=" + distance +
                '}';
    }
}
