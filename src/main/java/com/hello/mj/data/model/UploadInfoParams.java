package com.hello.mj.data.model;

/**
 * Profile fields sent by the profile upload call.
 */
public class UploadInfoParams {

    private String nickName;

    private String age;

    /** The constellation, as the edit page shows it. */
    private String sign;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
