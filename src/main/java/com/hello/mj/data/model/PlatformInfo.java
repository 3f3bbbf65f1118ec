/*
 * Gathers device, app and locale values into one mutable bean of setters and getters, with no
 * checks or conversions. Every field is text except easemob, a primitive int. The text fields read
 * null until set.
 */
package com.hello.mj.data.model;

/**
 * Device and platform data the app sends with every request.
 */
public class PlatformInfo {

    private String pid;

    private String imsi;

    private String w;

    private String h;

    /**
     * Version is kept as text; nothing here parses it into a number.
     */
    private String version;

    private String phonetype;

    private String product;

    private String netType;

    /**
     * Held as a string, so any address text fits; nothing here parses or checks it.
     */
    private String mobileIP;

    private String release;

    private String platform;

    private String systemVersion;

    /**
     * Repeats the language and country that LocationInfo also has; the two beans aren't linked, so
     * each must be set on its own.
     */
    private String language;

    private String country;

    private String fid;

    /**
     * PurchaseDate has its own packageName; nothing here copies one into the other.
     */
    private String packageName;

    /**
     * Time zone as text, not a TimeZone object; its format is whatever the setter got.
     */
    private String timeZone;

    /**
     * Primitive int, so an unset value reads 0 and can't be told apart from a value explicitly set
     * to 0.
     */
    private int easemob;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getMobileIP() {
        return mobileIP;
    }

    public void setMobileIP(String mobileIP) {
        this.mobileIP = mobileIP;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getEasemob() {
        return easemob;
    }

    public void setEasemob(int easemob) {
        this.easemob = easemob;
    }
}
