package com.im.room.model;

/**
 * Bundles a ResultMessage with status fields. Success is reported as a string rather than a
 * boolean.
 */
public class MessageInterceptBean {

    private ResultMessage resultMessage;

    /**
     * Only the exact string "1" counts as success in isSuccess.
     */
    private String isSucceed;

    private int payIntercept;

    private String msg;

    private int rose;

    private int rewardBean;

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public int getPayIntercept() {
        return payIntercept;
    }

    public void setPayIntercept(int payIntercept) {
        this.payIntercept = payIntercept;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRose() {
        return rose;
    }

    public void setRose(int rose) {
        this.rose = rose;
    }

    public int getRewardBean() {
        return rewardBean;
    }

    public void setRewardBean(int rewardBean) {
        this.rewardBean = rewardBean;
    }

    /**
     * The nested ResultMessage is printed through its own toString.
     */
    @Override
    public String toString() {
        return "MessageInterceptBean{" +
                "resultMessage=" + resultMessage +
                ", isSucceed='" + isSucceed + '\'' +
                ", payIntercept=" + payIntercept +
                ", msg='" + msg + '\'' +
                ", rose=" + rose +
                ", rewardBean=" + rewardBean +
                '}';
    }

    /**
     * Null-safe comparison. A null value, "0", "true" or any string other than "1" returns false.
     */
    public boolean isSuccess() {
        return "1".equals(isSucceed);
    }
}
