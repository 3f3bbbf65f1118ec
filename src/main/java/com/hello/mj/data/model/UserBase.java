/*
 * Holds one user's base profile as plain fields, each read and replaced through a getter and
 * setter pair, with no checks on the values set. Because the class is Serializable, the whole
 * profile, password included, travels with any object that holds it. toString writes every field
 * for the log, but prints the password only as "***" or null.
 */
package com.hello.mj.data.model;

import java.io.Serializable;

/**
 * Base data of one user, as the server sends it in most answers. Serializable because Moment
 * (which holds one) is.
 */
public class UserBase implements Serializable {

    /**
     * Set explicitly so that Java serialization does not derive a version from the class shape;
     * with a derived one, any change to the fields would make earlier serialized copies fail to
     * read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * User id.
     */
    private long guid;

    /**
     * Login account (also the IM address).
     */
    private String account;

    /**
     * Password; the server gives it only to its owner.
     */
    private String password;

    private String nickName;

    /**
     * Primitive, so it reads as 0 when never set, while the String fields read as null.
     */
    private int age;

    /**
     * 0 = male, 1 = female.
     */
    private int gender;

    /**
     * 0 = ordinary user, 1 = host (anchor).
     */
    private int userType;

    /**
     * "1" available, "2" busy, "3" do not disturb.
     */
    private String status;

    private String icon;

    /**
     * Avatar, full size.
     */
    private String iconUrl;

    /**
     * Avatar, middle size.
     */
    private String iconUrlMiddle;

    /**
     * Avatar, small size (the spelling is the server's).
     */
    private String iconUrlMininum;

    /**
     * The user's self introduction.
     */
    private String ownWords;

    /**
     * The location parts are free strings with no checks; toString prints them as they are, with
     * null shown as "null".
     */
    private String country;

    private String state;

    private String city;

    private String spokenLanguage;

    /**
     * Zodiac sign key, resolved to a name by DataPreference.getSignValue.
     */
    private String sign;

    /**
     * Height in cm, 0 when unknown.
     */
    private int height;

    /**
     * Distance to the viewer in km, 0 when unknown.
     */
    private double distance;

    /**
     * The accessors hand fields back and replace them directly; no setter checks ranges such as
     * gender 0/1 or userType 0/1, so those rest on whoever fills the object.
     */
    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Returns the password unmasked; only toString hides it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores any string: only "1", "2" and "3" carry meaning, and other values pass through
     * unchanged.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(String spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }

    /**
     * Returns the raw key; DataPreference.getSignValue maps it to a name and gives "" for a null
     * or unknown key.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Whole centimetres as an int here, unlike UserMend.height, which is a string and is empty
     * when unknown.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * UserDetail keeps a distance of its own; setting one does not change the other.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Lists every field, with the password masked; callers write it to the log.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text "null". The password ternary gives
        // null for a missing password, so it prints "password=null", and "***" for any other
        // value, an empty string included. The double distance prints in Java's form, so 2.5 shows
        // as 2.5 and an unset value as 0.0.
        return "UserBase{" +
                "guid=" + guid +
                ", account=" + account +
                ", password=" + (password == null ? null : "***") +
                ", nickName=" + nickName +
                ", age=" + age +
                ", gender=" + gender +
                ", userType=" + userType +
                ", status=" + status +
                ", icon=" + icon +
                ", iconUrl=" + iconUrl +
                ", iconUrlMiddle=" + iconUrlMiddle +
                ", iconUrlMininum=" + iconUrlMininum +
                ", ownWords=" + ownWords +
                ", country=" + country +
                ", state=" + state +
                ", city=" + city +
                ", spokenLanguage=" + spokenLanguage +
                ", sign=" + sign +
                ", height=" + height +
                ", distance=" + distance +
                '}';
    }
}
