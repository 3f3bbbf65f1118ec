package com.im.room.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization of this object fails if ext holds a Map implementation that is not
 * Serializable. Values that look numeric, such as sendTime and audioSeconds, are kept as strings.
 */
public class ResultMessage implements Serializable {

    private String msgId;

    private String sendUserName;

    private String sendUserIcon;

    private String sendUserId;

    private String sendUserFrom;

    private String sendTime;

    private String sendUserAccount;

    private String recvUserAccount;

    private String recvUserName;

    private String recvUserIcon;

    private String recvUserId;

    private String recvUserFrom;

    private String baseType;

    private String extendType;

    private String content;

    private String url;

    private String audioSeconds;

    private Map<String, String> ext;

    /**
     * content is the only field with accessors in this class.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prints every field, including the ext map.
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
