package com.hello.mj.data.model;

import java.util.List;

/**
 * Answer of the daily recommendation call.
 */
public class TodayRecommendModel extends BaseModel {

    /**
     * The users recommended today.
     */
    private List<UserBase> userList;

    public List<UserBase> getUserList() {
        return userList;
    }

    public void setUserList(List<UserBase> userList) {
        this.userList = userList;
    }
}
