/*
 * Pairs a UserDetail with an int kxlj on top of BaseModel; toString prints only those two fields,
 * so the inherited isSucceed string never appears in its output.
 */
package com.hello.mj.data.model;

public class MyInfo extends BaseModel {

    private UserDetail userDetail;

    private int kxlj;

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public int getKxlj() {
        return kxlj;
    }

    public void setKxlj(int kxlj) {
        this.kxlj = kxlj;
    }

    @Override
    public String toString() {
        return "MyInfo{" +
                "userDetail=" + userDetail +
                ", kxlj=" + kxlj +
                '}';
    }
}
