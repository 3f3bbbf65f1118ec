package com.hello.mj.data.model;

/**
 * Answer of the block-status call: whether the current user has blocked the other one.
 */
public class BlockBean extends BaseModel {

    /**
     * 0 = not blocked, any other value = blocked.
     */
    private int isBlock;

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }
}
