/*
 * Extends BaseModel, so besides the inherited isSucceed string it carries a ResultMessage, an int
 * payIntercept that reads 0 when never set, and a msg string, all through plain getters and
 * setters.
 */
package com.hello.mj.data.model;

public class CheckTextModel extends BaseModel {
    private ResultMessage resultMessage;
    private int payIntercept;
    private String msg;

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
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
}
