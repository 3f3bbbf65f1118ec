package com.hello.mj.data.model;

/**
 * Answer of the account and phone login calls.
 */
public class Login extends BaseModel {

    /**
     * Server message shown when the login is refused.
     */
    private String msg;

    /**
     * Token the call SDK sends to identify the user.
     */
    private String userToken;

    /**
     * Everything known about the user who logged in.
     */
    private UserDetail userDetail;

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

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
