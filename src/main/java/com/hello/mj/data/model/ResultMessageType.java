package com.hello.mj.data.model;

/**
 * Answer of the gift reply call: whether the diamonds were charged and the new balance.
 */
public class ResultMessageType extends BaseModel {

    /**
     * 1 = charged, -1 = not enough diamonds.
     */
    private int beanStatus;

    /**
     * Diamond balance after the call.
     */
    private int beanCount;

    public int getBeanStatus() {
        return beanStatus;
    }

    public void setBeanStatus(int beanStatus) {
        this.beanStatus = beanStatus;
    }

    public int getBeanCount() {
        return beanCount;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }
}
