package com.hello.mj.data.model;

/**
 * Profile fields sent by the profile upload call.
 */
public class UploadInfoParams {

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
