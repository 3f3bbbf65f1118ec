package com.hello.mj.data.model;

/**
 * Answer of the user detail calls (by id or by account).
 */
public class UserDetailforOther extends BaseModel {

    /**
     * The user asked for.
     */
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
