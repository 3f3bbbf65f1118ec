/*
 * Saves and reads an anchor's prices, income, balances and sent-item totals in the pre_anchor
 * preference file through SharedPreferenceUtil. saveHostInfo copies a HostInfo in field by field,
 * and the public getters read single values back. Price, income and the two balances are stored as
 * strings and read with a default of "0". The audio price and the three send totals are stored as
 * ints and read with a default of 0.
 */
package com.hello.mj.data.preference;

import android.content.Context;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.HostInfo;

/**
 * 主播基本信息的保存和获取
 */
public class AnchorPreference {
    /**
     * Taken once, when the class is first used; every read and write below goes through this
     * context.
     */
    private static Context mContext = BaseApplication.getAppContext();

    private AnchorPreference() {
    }

    public static final String NAME = "pre_anchor";

    public static final String ANCHOR_STATUS = "auditStatus";
    public static final String ANCHOR_SHOW_STATUS = "showStatus";
    public static final String ANCHOR_PRICE = "anchor_price";
    public static final String ANCHOR_INCOME = "anchor_income";
    public static final String ANCHOR_BALANCE = "anchor_IncomeBalance";
    public static final String ANCHOR_MONTH_BALANCE = "anchor_month_banlance";
    public static final String ANCHOR_AUDIO_PRICE = "anchor_audio_price";
    public static final String TOTAL_SEND_TEXT = "total_send_text";
    public static final String TOTAL_SEND_PHOTO = "total_send_photo";
    public static final String TOTAL_SEND_VIDEO = "total_send_video";

    /**
     * A null hostInfo writes nothing. Otherwise all eight values are written one after another.
     * Price and income pass through an int cast, so if those getters return a fractional type,
     * 12.9 is stored as "12".
     */
    public static void saveHostInfo(HostInfo hostInfo){
        if(hostInfo!=null){
            AnchorPreference.setPrice((int) hostInfo.getPrice());
            AnchorPreference.setIncome((int) hostInfo.getTotalIncome());
            AnchorPreference.setCurrentBalance(hostInfo.getIncomeBalance());
            AnchorPreference.setMonthBalance(hostInfo.getMonthlyIncome());
            AnchorPreference.setAudioPrice(hostInfo.getAudioPrice());
            AnchorPreference.setTotalSendText(hostInfo.getTotalSendText());
            AnchorPreference.setTotalSendPhoto(hostInfo.getTotalSendPhoto());
            AnchorPreference.setTotalSendVideo(hostInfo.getTotalSendVideo());
        }
    }

    /**
     * Private: the three send totals change only through saveHostInfo, while their getters are
     * public.
     */
    private static void setTotalSendVideo(int totalSendVideo) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, TOTAL_SEND_VIDEO, totalSendVideo);
    }

    public static int getTotalSendVideo() {
        return SharedPreferenceUtil.getIntValue(mContext, NAME, TOTAL_SEND_VIDEO, 0);
    }

    private static void setTotalSendPhoto(int totalSendPhoto) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, TOTAL_SEND_PHOTO, totalSendPhoto);
    }

    public static int getTotalSendPhoto() {
        return SharedPreferenceUtil.getIntValue(mContext, NAME, TOTAL_SEND_PHOTO, 0);
    }

    private static void setTotalSendText(int totalSendText) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, TOTAL_SEND_TEXT, totalSendText);
    }

    public static int getTotalSendText() {
        return SharedPreferenceUtil.getIntValue(mContext, NAME, TOTAL_SEND_TEXT, 0);
    }

    public static void setAudioPrice(int audioPrice) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, ANCHOR_AUDIO_PRICE, audioPrice);

    }

    public static int getAudioPrice() {
        return SharedPreferenceUtil.getIntValue(mContext, NAME, ANCHOR_AUDIO_PRICE, 0);
    }

    /**
     * Stored as text, so getPrice returns a String such as "120", not an int.
     */
    public static void setPrice(int price) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_PRICE, String.valueOf(price));
    }

    public static String getPrice() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_PRICE, "0");
    }

    public static void setIncome(int balance) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_INCOME, String.valueOf(balance));
    }

    public static String getIncome() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_INCOME, "0");
    }

    /**
     * String.valueOf on a float keeps a decimal part, so 3f is saved as "3.0" and 12.5f as "12.5".
     * Price and income, built from ints, have no decimal part.
     */
    public static void setCurrentBalance(float balance) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_BALANCE, String.valueOf(balance));
    }

    public static String getCurrentBalance() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_BALANCE, "0");
    }
    /**
     * A long saved as its decimal text, e.g. 4500 becomes "4500".
     */
    public static void setMonthBalance(long monthBalance) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_MONTH_BALANCE, String.valueOf(monthBalance));
    }

    /**
     * Named differently from setMonthBalance. It reads ANCHOR_MONTH_BALANCE with a default of "0".
     */
    public static String getAnchorMonthBalance() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_MONTH_BALANCE, "0");
    }
}
