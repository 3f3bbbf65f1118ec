/*
 * Caches gift details in preference files where the file is chosen by attribute (the PIC_*
 * constants) and the key is the gift id. Each setter writes one attribute for one id, and each
 * getter returns it, or null if it was never stored. getPicInfo gathers one id's name, icon, count
 * and price into a PicInfo.
 */
package com.hello.mj.data.preference;

import android.content.Context;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.PicInfo;

/**
 * 礼物收发信息
 */
public class GiftPreference {
    private static Context mContext = BaseApplication.getAppContext();

    private GiftPreference() {
    }

    private String picId;
    private String picName;
    private String picPrice;
    private String picNum;
    private String picIcon;

    public static final String PIC_ID = "pic_id";
    public static final String PIC_NAME = "pic_name";
    public static final String PIC_PRICE = "pic_price";
    public static final String PIC_NUM = "pic_num";
    public static final String PIC_ICON = "pic_icon";

    /**
     * Writes the id as both key and value in the pic_id file, so getPicId(id) later returns the id
     * itself if it was stored, or null otherwise.
     */
    public static void setPicId(String picId) {
        SharedPreferenceUtil.setStringValue(mContext, PIC_ID, picId, picId);
    }

    public static String getPicId(String picId) {
        return SharedPreferenceUtil.getStringValue(mContext, PIC_ID, picId, null);
    }

    /**
     * The arguments to SharedPreferenceUtil are context, file, key and value. For example,
     * setPicName("7", "Rose") writes key "7" = "Rose" in the pic_name file.
     */
    public static void setPicName(String picId, String picName) {
        SharedPreferenceUtil.setStringValue(mContext, PIC_NAME, picId, picName);
    }

    public static String getPicName(String picId) {
        return SharedPreferenceUtil.getStringValue(mContext, PIC_NAME, picId, null);
    }

    public static void setPicPrice(String picId, String picPrice) {
        SharedPreferenceUtil.setStringValue(mContext, PIC_PRICE, picId, picPrice);
    }

    public static String getPicPrice(String picId) {
        return SharedPreferenceUtil.getStringValue(mContext, PIC_PRICE, picId, null);
    }

    public static void setPicNum(String picId, String picNum) {
        SharedPreferenceUtil.setStringValue(mContext, PIC_NUM, picId, picNum);
    }

    public static String getPicNum(String picId) {
        return SharedPreferenceUtil.getStringValue(mContext, PIC_NUM, picId, null);
    }

    public static void setPicIcon(String picId, String picIcon) {
        SharedPreferenceUtil.setStringValue(mContext, PIC_ICON, picId, picIcon);
    }

    public static String getPicIcon(String picId) {
        return SharedPreferenceUtil.getStringValue(mContext, PIC_ICON, picId, null);
    }

    /**
     * The id comes from the argument, not from getPicId. An id that was never stored still yields
     * a PicInfo carrying that id, with a null name, icon, count and price.
     */
    public static PicInfo getPicInfo(String id) {
        PicInfo picInfo = new PicInfo();
        picInfo.setPicId(id);
        picInfo.setPicName(GiftPreference.getPicName(id));
        picInfo.setPicIcon(GiftPreference.getPicIcon(id));
        picInfo.setPicNum(GiftPreference.getPicNum(id));
        picInfo.setPicPrice(GiftPreference.getPicPrice(id));
        return picInfo;
    }
}
