package com.velriren.model;

/**
 * Body of the "gift message" call: a gift given outside a call (from a chat or a profile).
 */
public class GiveGiftMsgRequest {

    /** User id of the receiver. */
    private long userId;
    /** Id of the gift. */
    private String giftId;
    /** How many of the gift. */
    private int sum;
    /** Kind of gift message. */
    private int type;

    /**
     * @param userId user id of the receiver
     * @param giftId id of the gift
     * @param sum    how many of the gift
     */
    public GiveGiftMsgRequest(long userId, String giftId, int sum) {
        this.userId = userId;
        this.giftId = giftId;
        this.sum = sum;
    }

    /**
     * @param type kind of gift message
     */
    public void setType(int type) {
        this.type = type;
    }
}
