/*
 * Holds one income row as plain fields: when it was added, how many diamonds it brought, which
 * kind of earning it was, and a gift id and quantity. It has getters, setters and a toString for
 * logging.
 */
package com.hello.mj.data.model;

/**
 * One row of the host's income.
 */
public class IncomeRecord {

    /**
     * Time in milliseconds.
     */
    private long addTime;

    /**
     * Diamonds earned.
     */
    private int beanAmount;

    /**
     * 1 message, 2 video call, 3 gift, 4 voice call.
     */
    private int type;

    /**
     * Every row carries giftId and quantity whatever its type; when unset they read null and 0.
     */
    private String giftId;

    private int quantity;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getBeanAmount() {
        return beanAmount;
    }

    public void setBeanAmount(int beanAmount) {
        this.beanAmount = beanAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        // Prints giftId directly, so an unset one shows as giftId=null.
        return "IncomeRecord{" +
                "addTime=" + addTime +
                ", beanAmount=" + beanAmount +
                ", type=" + type +
                ", giftId=" + giftId +
                ", quantity=" + quantity +
                '}';
    }
}
