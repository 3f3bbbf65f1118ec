package com.hello.mj.data.model;

/**
 * Answer of the register call.
 */
public class Register extends BaseModel {

    /**
     * Server message shown when registering is refused.
     */
    private String msg;

    /**
     * Token the call SDK sends to identify the user.
     */
    private String userToken;

    /**
     * The user that was created.
     */
    private UserBase userBase;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
