/*
 * Groups a guid, nickname, int type, image URL and account as private fields. Only toString reads
 * them, printing each field and single-quoting the four string values.
 */
package com.hello.mj.event;

public class YeMeiMessageEvent {
    private String guid;
    private String nickName;
    private int type;
    private String imageUrl;
    private String account;

    @Override
    public String toString() {
        return "YeMeiMessageEvent{" +
                "guid='" + guid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
