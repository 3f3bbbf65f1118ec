package com.hello.mj.data.model;

/**
 * Answer of the nickname suggestion call.
 */
public class NickName extends BaseModel {

    /**
     * A free nickname the register screen offers.
     */
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
