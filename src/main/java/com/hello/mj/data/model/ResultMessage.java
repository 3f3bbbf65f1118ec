/*
 * Message model used for both sending and receiving. It holds the sender's and receiver's
 * identity, the send time, the message's base and extended type, the text content, a media url, an
 * audio length and a string map of extras, with every value kept as a String or in that map. Only
 * content has a getter and setter here, and toString renders every field.
 */
package com.hello.mj.data.model;

import java.util.Map;

/**
 * 发送消息、接收消息模型
 *
 */
public class ResultMessage {
    private String msgId;

    /**
     * 发送者信息
     */
    private String sendUserName;
    private String sendUserIcon;
    private String sendUserId;
    private String sendUserFrom;
    private String sendTime;
    private String sendUserAccount;

    /**
     * 接收者信息
     */
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    private String recvUserId;
    private String recvUserFrom;
    /**
     * 消息维度，文本 or 语音，文本+图片
     */
    private String baseType;

    /**
     * 消息维度，语音 or 文本 or 图片
     */
    private String extendType;

    /**
     * 消息内容
     */
    private String content;
    /**
     * 语言/图片 地址
     */
    private String url;
    /**
     * 语言时长
     */
    private String audioSeconds;

    /**
     * Extra key/value strings carried with the message. toString prints them through the map's own
     * toString without quotes, or as null if the map was never set.
     */
    private Map<String, String> ext;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prints each field as name='value' in declaration order. A null string shows as 'null' inside
     * the quotes, e.g. msgId='null', so an unset field and the literal text null look the same.
     */
    @Override
    public String toString() {
        return "ResultMessage{" +
                "msgId='" + msgId + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", sendUserIcon='" + sendUserIcon + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", sendUserFrom='" + sendUserFrom + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sendUserAccount='" + sendUserAccount + '\'' +
                ", recvUserAccount='" + recvUserAccount + '\'' +
                ", recvUserName='" + recvUserName + '\'' +
                ", recvUserIcon='" + recvUserIcon + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", recvUserFrom='" + recvUserFrom + '\'' +
                ", baseType='" + baseType + '\'' +
                ", extendType='" + extendType + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioSeconds='" + audioSeconds + '\'' +
                ", ext=" + ext +
                '}';
    }
}
