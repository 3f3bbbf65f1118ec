/*
 * Switches that decide whether features and payment methods are offered, plus a refund guide
 * address. Each is a plain field with a getter and setter and no logic. Every int starts at 0 and
 * refundHelpUrl at null until set, and the shown code does not say which number means on.
 */
package com.hello.mj.data.model;

public class Switch extends BaseModel {
    /**
     * 347个国家是否开放支付
     */
    private int pay347;

    private int kxlj; //快速联聊开关

    private int kxlj2; //快速联聊2

    public int getKxlj2() {
        return kxlj2;
    }

    public void setKxlj2(int kxlj2) {
        this.kxlj2 = kxlj2;
    }

    public int getKxlj() {
        return kxlj;
    }

    public void setKxlj(int kxlj) {
        this.kxlj = kxlj;
    }

    private int ljysSwitch;

    public int getLjysSwitch() {
        return ljysSwitch;
    }

    public void setLjysSwitch(int ljysSwitch) {
        this.ljysSwitch = ljysSwitch;
    }

    /**
     * 发送视频的开关
     */
    private int isShowVideo;

    public int getIsShowVideo() {
        return isShowVideo;
    }

    public void setIsShowVideo(int isShowVideo) {
        this.isShowVideo = isShowVideo;
    }

    public int getPay347() {
        return pay347;
    }

    public void setPay347(int pay347) {
        this.pay347 = pay347;
    }

    /**
     * 发送视频从哪个开始能发送
     */
    private int sendVideoSwitch;

    public int getSendVideoSwitch() {
        return sendVideoSwitch;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setSendVideoSwitch(int sendVideoSwitch) {
        this.sendVideoSwitch = sendVideoSwitch;
    }

    /**
     * 开关
     */
    private int pabTest;

    public int getPabTest() {
        return pabTest;
    }

    public void setPabTest(int pabTest) {
        this.pabTest = pabTest;
    }

    /**
     * 礼物开关
     */
    private int giftSwitch;

    public int getGiftSwitch() {
        return giftSwitch;
    }

    public void setGiftSwitch(int giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    /**
     * 决定是否支持微信、支付宝、豆支付
     */
    private int allpaySwitch;

    /**
     * The getter name does not follow the field: getAllPS returns allpaySwitch while the setter
     * keeps the full name, so a search for one name misses the other.
     */
    public int getAllPS() {
        return allpaySwitch;
    }

    public void setAllpaySwitch(int allpaySwitch) {
        this.allpaySwitch = allpaySwitch;
    }

    /**
     * 决定是否支持豆支付
     */
    private int beanpaySwitch;

    /**
     * Same naming split as getAllPS: getBeanPS returns beanpaySwitch.
     */
    public int getBeanPS() {
        return beanpaySwitch;
    }

    public void setBeanpaySwitch(int beanpaySwitch) {
        this.beanpaySwitch = beanpaySwitch;
    }

    /**
     * 决定是否支持VIP支付
     */
    private int vippaySwitch;

    /**
     * getVipPS returns vippaySwitch, while setVippaySwitch keeps the full field name.
     */
    public int getVipPS() {
        return vippaySwitch;
    }

    public void setVippaySwitch(int vippaySwitch) {
        this.vippaySwitch = vippaySwitch;
    }

    /**
     * 决定是否支持钱包
     */
    private int walletSwitch;

    public int getWalletSwitch() {
        return walletSwitch;
    }

    public void setWalletSwitch(int walletSwitch) {
        this.walletSwitch = walletSwitch;
    }

    /**
     * 是否关闭消息拦截
     */
    private int closeMsgInterceptSwitch;

    public int getCloseMsgInterceptSwitch() {
        return closeMsgInterceptSwitch;
    }

    public void setCloseMsgInterceptSwitch(int closeMsgInterceptSwitch) {
        this.closeMsgInterceptSwitch = closeMsgInterceptSwitch;
    }

    private int refundHelpSwitch;//退款指南开关
    private String refundHelpUrl;//退款指南地址
    public int getRefundHelpSwitch() {
        return refundHelpSwitch;
    }
    public void setRefundHelpSwitch(int refundHelpSwitch) {
        this.refundHelpSwitch = refundHelpSwitch;
    }
    public String getRefundHelpUrl() {
        return refundHelpUrl;
    }
    /**
     * Stored as given, with no check; a null or empty address is kept as is.
     */
    public void setRefundHelpUrl(String refundHelpUrl) {
        this.refundHelpUrl = refundHelpUrl;
    }
}
