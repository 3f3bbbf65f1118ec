/*
 * Adds an isFollow value, kept as a string, to BaseModel's isSucceed string.
 */
package com.hello.mj.data.model;

public class IsFollow extends BaseModel {
    private String isFollow;

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
