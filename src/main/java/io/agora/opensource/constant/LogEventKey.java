/*
 * Holds string event names for logging, grouped by payment interception, gift, rose, bottom-bar
 * and room actions; each constant's value is the event name itself.
 */
package io.agora.opensource.constant;

public class LogEventKey {

    public static final String EVENT_REQUESTPAYINTERCEPTION = "requestPayInterception";
    public static final String EVENT_ROOMGIFTPAYINTERCEPTION = "roomGiftPayInterception";

    /**
     * Gift events come as a general key plus girl and boy variants; the rose events below repeat
     * that three-way split.
     */
    public static final String EVENT_HOSTGIFT = "hostGift";
    public static final String EVENT_HOSTGIRLGIFT = "hostGirlGift";
    public static final String EVENT_HOSTBOYGIFT = "hostBoyGift";

    public static final String EVENT_HOSTROSE = "hostRose";
    public static final String EVENT_HOSTGIRLROSE = "hostGirlRose";
    public static final String EVENT_HOSTBOYROSE = "hostBoyRose";

    /**
     * The bottom-bar group has only the general gift and rose keys, with no girl or boy variants.
     */
    public static final String EVENT_BOTTOMGIFT = "bottomGift";
    public static final String EVENT_BOTTOMROSE = "bottomRose";

    public static final String EVENT_LEFTCLICKLIKEGUEST = "leftClickLikeGuest";//点击猜你喜欢
    public static final String EVENT_RIGHTCLICKLIKEGUEST = "rightClickLikeGuest";//点击猜你喜欢
    public static final String EVENT_SHOWLIKEGUESTDIALOG = "showLikeGuestDialog";//展示猜你喜欢dialog
    public static final String EVENT_ROOM_SHARE = "roomShare";//房间分享
    public static final String EVENT_ROOMINVITE = "roomInvite";//房间邀请
    public static final String EVENT_ROOM_FOLLOW = "roomFollow";//房间关注
    public static final String EVENT_ACCEPTINVITE = "acceptInvite";//接受邀请
    public static final String EVENT_GIFTANDFRIENDS = "giftAndFriends";//送礼并关注
}
