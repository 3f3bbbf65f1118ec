package com.hello.mj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.PurchaseDate;

import java.util.List;

/**
 * 付费相关缓存: the diamond balance, the purchase plans and gifts the home screen fetched, and a store purchase
 * that the server has not taken yet (MainNewActivity sends it again on every resume until it has).
 */
public class ReplyPreference {

    public static final String NAME = "pre_reply";
    private static final String PURCHASE_DATE = "purchase_date";
    private static final String DIAMOND_INFO = "diamond_info";
    private static final String VIP_INFO = "vip_info";
    private static final String SEND_GIFTS = "send_gifts";

    private static Context mContext = BaseApplication.getAppContext();

    private ReplyPreference() {
    }

    /**
     * Diamond balance (the spelling is the callers'); 0 when none was saved. It is the bean count that login and
     * the personal centre keep in BeanPreference, so the gift panel shows the balance the server last gave.
     */
    public static int getDionmadsNum() {
        return BeanPreference.getBeanCount();
    }

    public static void saveDionmadsNum(int num) {
        BeanPreference.setBeanCount(num);
    }

    /**
     * Keeps a store purchase with the package id and kind ("1" VIP, "2" diamonds) it was bought for, so that it
     * can be reported again if the first report fails. Nothing is kept for a null purchase.
     */
    public static void savePurchaseDate(Purchase purchase, String serviceId, String replyType) {
        if (purchase == null) {
            return;
        }
        PurchaseDate date = new PurchaseDate();
        date.setTransactionId(purchase.getOrderId());
        date.setPayTime(String.valueOf(purchase.getPurchaseTime()));
        date.setPackageName(purchase.getPackageName());
        date.setReplyType(replyType);
        date.setServiceId(serviceId);
        List<String> skus = purchase.getSkus();
        date.setProductId(skus == null || skus.isEmpty() ? null : skus.get(0));
        date.setPurchaseToken(purchase.getPurchaseToken());
        SharedPreferenceUtil.setStringValue(mContext, NAME, PURCHASE_DATE, new Gson().toJson(date));
    }

    /**
     * The kept purchase, or null when there is none.
     */
    public static PurchaseDate getPurchaseDate() {
        String json = SharedPreferenceUtil.getStringValue(mContext, NAME, PURCHASE_DATE, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, PurchaseDate.class);
    }

    /**
     * Forgets the kept purchase once the server has taken it.
     */
    public static void clearPurchaseDate() {
        SharedPreferenceUtil.setStringValue(mContext, NAME, PURCHASE_DATE, null);
    }

    /**
     * JSON of the diamond packages on sale.
     */
    public static void saveDiamondInfo(String json) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, DIAMOND_INFO, json);
    }

    /**
     * JSON of the VIP plans on sale.
     */
    public static void saveVipInfo(String json) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, VIP_INFO, json);
    }

    /**
     * JSON of the gifts that can be sent in chat.
     */
    public static void saveSendGifts(String json) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, SEND_GIFTS, json);
    }
}
