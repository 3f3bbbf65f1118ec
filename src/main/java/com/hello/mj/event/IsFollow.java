/*
 * Stores one user id string, which only the constructor assigns.
 */
package com.hello.mj.event;

public class IsFollow {
    public IsFollow(String userId) {
        this.userId = userId;
    }

    private String userId;


}
