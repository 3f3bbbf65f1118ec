/*
 * Wraps a list of Moment objects under BaseModel; the setter writes the capitalised UserMomentList
 * field directly, storing the given list reference.
 */
package com.hello.mj.data.model;

import java.util.List;

public class MomentBean extends BaseModel {

    private List<Moment> UserMomentList;

    public List<Moment> getUserMomentList() {
        return UserMomentList;
    }

    public void setUserMomentList(List<Moment> userMomentList) {
        UserMomentList = userMomentList;
    }

}
