/*
 * Carries a ReplyDict supplied at construction plus an int diamonds field, each exposed through
 * its own getter.
 */
package com.hello.mj.event;

import com.hello.mj.data.model.ReplyDict;

public class RefreshDiamondEvent {

    private int diamonds;
    private ReplyDict replyDict;

    public RefreshDiamondEvent(ReplyDict replyDict) {
        this.replyDict = replyDict;
    }

    public ReplyDict getReplyDict() {
        return replyDict;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
