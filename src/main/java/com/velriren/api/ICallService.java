/*
 * Declares what a call feature needs from its host app: dialogs and image loading that take a
 * Context, plain getters for account state, and two lookups whose results come back through the
 * nested listener interfaces instead of a return value. The interface holds no state and sets no
 * order of calls.
 */
package com.velriren.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

public interface ICallService {

    void showRechargeDialog(Context context, long userId, long balance);

    void showGiveGiftDialog(Context context, long userId, long balance, String platformId, String avatar);

    void loadImage(Context context, String url, ImageView output);

    void loadRoundedImage(Context context, String url, ImageView output, int cornerRadiusDp);

    boolean videoCallCameraDefaultOpen();

    void startCallInviteSound(boolean loop);

    void stopCallInviteSound();

    /**
     * The price is not returned here; it arrives later as two ints, price and discount, through
     * the listener's single callback.
     */
    void getCallPricePer(long userId, FetchCallPriceListener listener);

    /**
     * The listener declares only a success callback carrying the Drawable.
     */
    void getGiftIcon(String giftId, DownloadGiftDrawableListener listener);

    String getGiftSvgaPath(String giftName);

    boolean isVip();

    void interceptVip();

    boolean isAnchor();

    int getVideoProfile();

    long getUserId();

    int getDiamondBalance();

    void updateDiamondBalance(int diamond);

    void interceptBalance();

    void interceptNobleStar();

    /**
     * The user id is a String here, while most other methods take it as a long.
     */
    void onCallConnected(String userId, Serializable serialization);

    /**
     * Takes the user both as a long id and as a String peer id, together with a Serializable
     * payload that is passed through unchanged.
     */
    void onCallActivityFinish(long userId, String peerId, String channelId, Serializable serialization);

    void sendPrivateMessage(String userId, String userNickname, String userAvatar, String content, Serializable serialization);

    int getGender();

    interface FetchCallPriceListener {
        void onFetchCallPriceSuccess(int price, int discount);
    }

    interface DownloadGiftDrawableListener {
        void onDownloadSuccess(Drawable drawable);
    }
}
