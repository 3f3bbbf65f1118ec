package com.hello.mj.data.model;

import java.util.List;

/**
 * Answer of the auto-reply calls: the host's automatic replies and hello texts.
 */
public class HostAutoReplyBean extends BaseModel {

    /**
     * Automatic replies (type 1).
     */
    private List<THostAutoReply> type1Reply;

    /**
     * Hello texts (type 2).
     */
    private List<THostAutoReply> type2Reply;

    public List<THostAutoReply> getType1Reply() {
        return type1Reply;
    }

    public void setType1Reply(List<THostAutoReply> type1Reply) {
        this.type1Reply = type1Reply;
    }

    public List<THostAutoReply> getType2Reply() {
        return type2Reply;
    }

    public void setType2Reply(List<THostAutoReply> type2Reply) {
        this.type2Reply = type2Reply;
    }
}
