/*
 * Holds the parsed answer of one message poll and the messages in it. It has no setters, so its
 * fields are filled reflectively from the JSON answer, as GsonUtils does. A key missing from the
 * JSON leaves a list, map or string null and a number 0. Each ReceiveMessage carries the sender's
 * profile, the send time, the content with its media fields, and its flags as ints.
 */
package com.im.room.model;

import com.hello.mj.data.model.PushInfo;

import java.util.List;
import java.util.Map;

/**
 * The poll answer of /msg/recevmsgs: the user's status, call pushes, the new messages (oldest
 * first) and the next poll interval.
 */
public class ReceiveMessageBean {

    private int userStatus;
    /**
     * Seconds until the next poll; 0 keeps the current interval.
     */
    private long delay;
    /**
     * Null when the answer lacks the key, as is recevMsgs below; check both before iterating.
     */
    private List<PushInfo> oneToOneMsgList;
    private List<ReceiveMessage> recevMsgs;

    public int getUserStatus() {
        return userStatus;
    }

    public long getDelay() {
        return delay;
    }

    public List<PushInfo> getOneToOneMsgList() {
        return oneToOneMsgList;
    }

    public List<ReceiveMessage> getRecevMsgs() {
        return recevMsgs;
    }

    /**
     * One received message; MessageTask copies it into a Message and the sender's MsgBox.
     */
    public static class ReceiveMessage {
        /**
         * Unique and increasing; the last one is the next poll's cursor.
         */
        private String msgId;
        /**
         * sendUserId and recvUserId are numbers, while the broadcasts and SayHiMessageParam carry
         * user ids as strings, so convert with String.valueOf when matching them.
         */
        private long sendUserId;
        private String sendUserName;
        private String sendUserAccount;
        private String sendUserIcon;
        private int sendUserType;
        private int sendUserVIP;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String sendTime;
        private long recvUserId;
        private int baseType;
        private int extendType;
        private String content;
        private String url;
        private String thumbnail;
        private int audioSeconds;
        private int isUrl;
        private int withdraw;
        private String qaContent;
        private String giftId;
        private int notice;
        private int hostCallTag;
        /**
         * Free-form extra pairs; null when the message has none.
         */
        private Map<String, String> ext;
        private int isVipMsg;

        public String getMsgId() {
            return msgId;
        }

        public long getSendUserId() {
            return sendUserId;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public String getSendUserAccount() {
            return sendUserAccount;
        }

        public String getSendUserIcon() {
            return sendUserIcon;
        }

        public int getSendUserType() {
            return sendUserType;
        }

        public int getSendUserVIP() {
            return sendUserVIP;
        }

        /**
         * Turn into milliseconds with TimeUtils.string2Millis, whose pattern is this format; a
         * null or unreadable value gives -1, which callers must handle.
         */
        public String getSendTime() {
            return sendTime;
        }

        public long getRecvUserId() {
            return recvUserId;
        }

        public int getBaseType() {
            return baseType;
        }

        public int getExtendType() {
            return extendType;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getAudioSeconds() {
            return audioSeconds;
        }

        public int getIsUrl() {
            return isUrl;
        }

        public int getWithdraw() {
            return withdraw;
        }

        public String getQaContent() {
            return qaContent;
        }

        public String getGiftId() {
            return giftId;
        }

        public int getNotice() {
            return notice;
        }

        public int getHostCallTag() {
            return hostCallTag;
        }

        public Map<String, String> getExt() {
            return ext;
        }

        public int getIsVipMsg() {
            return isVipMsg;
        }
    }
}
