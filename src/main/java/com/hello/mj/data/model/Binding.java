package com.hello.mj.data.model;

/**
 * Answer of the bind-phone call; msg is the server's text shown when binding is refused.
 */
public class Binding extends BaseModel {

    /**
     * Server message shown to the user.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
