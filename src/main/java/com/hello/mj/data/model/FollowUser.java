package com.hello.mj.data.model;

import java.util.List;

/**
 * Answer of the follower and match list calls: one page of users.
 */
public class FollowUser extends BaseModel {

    /**
     * The users of this page.
     */
    private List<UserBase> userBaseList;

    public List<UserBase> getUserBaseList() {
        return userBaseList;
    }

    public void setUserBaseList(List<UserBase> userBaseList) {
        this.userBaseList = userBaseList;
    }
}
