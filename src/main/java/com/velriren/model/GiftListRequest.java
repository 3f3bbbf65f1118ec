package com.velriren.model;

/**
 * Body of the "gift list" call.
 */
public class GiftListRequest {

    /** Time of the list the client already holds (0 = none), so the server can tell what changed. */
    private long lastTime;

    /**
     * @param lastTime time of the list the client already holds, 0 for none
     */
    public GiftListRequest(long lastTime) {
        this.lastTime = lastTime;
    }
}
