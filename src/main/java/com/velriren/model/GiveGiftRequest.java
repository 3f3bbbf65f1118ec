package com.velriren.model;

/**
 * Body of the "give gift" call made during a call.
 */
public class GiveGiftRequest {

    /** User id of the receiver. */
    private long userId;
    /** Id of the gift. */
    private String giftId;
    /** How many of the gift. */
    private int giftNum;
    /** The channel (call) the gift is given in. */
    private long roomId;

    /**
     * @param userId  user id of the receiver
     * @param giftId  id of the gift
     * @param giftNum how many of the gift
     * @param roomId  the channel the gift is given in
     */
    public GiveGiftRequest(long userId, String giftId, int giftNum, long roomId) {
        this.userId = userId;
        this.giftId = giftId;
        this.giftNum = giftNum;
        this.roomId = roomId;
    }
}
