package com.velriren.model;

import java.util.ArrayList;

/**
 * Answer of the "gift list" call.
 */
public class GiftListResult extends BaseResult<GiftListResult.GiftData> {

    /**
     * The gift catalogue and the time it was last changed.
     */
    public static class GiftData {

        /** The gifts. */
        private ArrayList<Gift> gifts;
        /** Time of this list; sent back as {@link GiftListRequest}'s lastTime next time. */
        private long lastTime;

        /** @return the gifts, may be null */
        public ArrayList<Gift> getGifts() {
            return gifts;
        }

        /** @return the time of this list */
        public long getLastTime() {
            return lastTime;
        }
    }
}
