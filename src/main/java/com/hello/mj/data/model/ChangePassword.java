package com.hello.mj.data.model;

/**
 * Answer of the change-password call.
 */
public class ChangePassword extends BaseModel {

    /**
     * Server message shown after the change.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
