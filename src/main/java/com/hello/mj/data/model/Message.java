/*
 * Carries one chat message between a sender and a receiver, with profile details of both sides,
 * several independent type and state codes, optional extension data in ext, and a resend payload.
 * Every field is read and written through plain accessors except id, which getId rebuilds from
 * sendUserId, recvUserId and msgId on each call. Nested interfaces hold the numeric codes for
 * type, child layout and send state. The class is Serializable without a declared
 * serialVersionUID, so the JVM derives one from the class shape; adding or removing fields changes
 * it, and older serialized copies can then no longer be read back.
 */
package com.hello.mj.data.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 聊天消息Entity
 */
public class Message implements Serializable {
    /**
     * Whatever setId stores here survives only until the next getId call, which overwrites it with
     * the composed key.
     */
    private String id; //组合key为: sendUserId+"-"+recvUserId+"_"+msgId
    private String msgId; //消息id
    /**
     * sendUserId and recvUserId are longs that default to 0, so getId on a fresh message returns
     * "0-0_null".
     */
    private long sendUserId; //发送人id
    private String sendUserName; //发送人name
    private String sendUserAccount; //发送人环信id
    private String sendUserIcon; //发送人头像
    private int sendUserFrom; //发送人来源
    private String sendTime; //消息发送时间
    private long recvUserId;//接收人id
    private String recvUserName; //接收人name
    private String recvUserAccount; //接收人环信id
    private String recvUserIcon; //接收人头像
    private int recvUserFrom; //消息接受人来源
    private int dynamicType;//-1: 文本,0: 图片, 4: 语音,8: 留言（java后端给的动态类型）
    private int dynamicImgNum;
    private long dynamicAddTime;

    private String msgTag; //消息标签，java记录的tag, 如果消息是滑动匹配，则有值
    private int baseType;//基础消息类型(文本，图片，语音，礼物：0: 文本,1: 图片, 2: 语音,3: 礼物)
    /**
     * Initialised to 0 explicitly, a value the listed extended-type codes do not include, so an
     * unset extended type stays distinguishable from them.
     */
    private int extendType = 0;//扩展消息类型(1:TIPS(交友tip,幻影提示)、:逆式服务、3:开场服务、4:精华服务、5:VIP服务、6:解锁信、7:守护天使赠送、8:自己赠送天使、9:天使回赠、10:普通信)
    private String content; //消息内容
    private String qaContent; //问答内容
    private String url;
    private int audioSeconds;
    private String previousTime;

    /**
     * The three type fields number the same kinds differently, according to their comments: an
     * image is 0 in dynamicType, 1 in baseType and 3 in type, so a value must be checked against
     * the table of the field it comes from.
     */
    private int type; // 1:文本消息，3:图片消息，2:语音消息，4:视频消息，5: 礼物, 6：系统提示消息,本地通知栏使用
    /**
     * Set only by callers; nothing in this class moves a message from one receipt code to another.
     */
    private int status; //发送状态(参考消息回执类型: 1: 发送, 2: 发送失败, 3: 发送成功(有回执可能显示语音红点，图片发送中)，4: 已读，5: 接收, 6: 下载失败, 7: 下载成功, 8: 客服发送失败(有回执显示的通知消息)，9: 回复, 10:男的匹配女的, 11:赠送成功, 12:赠送失败)
    private String giftId;//礼物id
    private int visible; //记录开销是否可见（0: 开销，1: 不开销，男的发送圣诞礼物，女的接收圣诞晚会邀请为可见）
    private int notice; //开销message是否需要通知栏提示(发送失败or  接收成功)（0:不需要，1:需要）
    private int hostCallTag;
    private String thumbnail;
    private int withdraw; //0:没收回, 1:收回, 2: 收回失败
    private int isUrl; //是否是广告链接
    private int isRead;// 是否已读（用户主动点击过），0:未读, 1:已读
    private int resendMessageType;// 重发类型  0:普通消息 1:看一下消息
    private String requestJson;// 重发接口网络请求数据

    /**
     * May be null until setExt is called; getExt returns this same map, so entries added through
     * it change the message itself.
     */
    private HashMap<String, String> ext;//广告信息组织在ext字段, 广告信息包括:ConversationId  广告跳转到vip会员中心, FlirtDuration 邀请码通道倒计时时间,isslide 是否是滑动进来的

    //附加参数
    private String sendUserAge;
    /**
     * These extra profile fields mix types: the text ones read null when never set, while
     * sendUserVIP, recvUserVIP and isOnline read 0.
     */
    private String sendUserHeight;
    private String sendUserCity;
    private String sendUserMarriage;
    private int sendUserVIP;
    private int recvUserVIP;
    private String recvUserCity;
    private int isOnline;

    /**
     * Starts at SEND_SUCCESS, which is 0 and equal to an int's default anyway, so a newly created
     * message counts as sent until setSendState marks it loading or failed; this state is kept
     * apart from status, whose codes are numbered differently.
     */
    private int sendState = MessageSendState.SEND_SUCCESS;//消息发送状态，是否在loading还是发送失败

    private String recvUserAge;//动态头像取出时候使用

    private int isForceMsg = 0;//讨论组强制消息标识，0：非强制，1:强制

    public String getId() {
        // Recomputes the key on every call and writes it back into id, e.g. sendUserId 12,
        // recvUserId 34 and msgId "m9" give "12-34_m9"; a null msgId yields "12-34_null" because
        // string concatenation prints null as text.
        id = sendUserId + "-" + recvUserId + "_" + msgId;
        return id;
    }

    /**
     * The stored value is visible to toString only until getId runs, because getId replaces it;
     * setting it does not change sendUserId, recvUserId or msgId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public int getSendUserFrom() {
        return sendUserFrom;
    }

    public void setSendUserFrom(int sendUserFrom) {
        this.sendUserFrom = sendUserFrom;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public void setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public void setRecvUserName(String recvUserName) {
        this.recvUserName = recvUserName;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public void setRecvUserAccount(String recvUserAccount) {
        this.recvUserAccount = recvUserAccount;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public void setRecvUserIcon(String recvUserIcon) {
        this.recvUserIcon = recvUserIcon;
    }

    public int getRecvUserFrom() {
        return recvUserFrom;
    }

    public void setRecvUserFrom(int recvUserFrom) {
        this.recvUserFrom = recvUserFrom;
    }

    public int getBaseType() {
        return baseType;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudioSeconds() {
        return audioSeconds;
    }

    public void setAudioSeconds(int audioSeconds) {
        this.audioSeconds = audioSeconds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public void setHostCallTag(int hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getSendUserAge() {
        return sendUserAge;
    }

    public void setSendUserAge(String sendUserAge) {
        this.sendUserAge = sendUserAge;
    }

    public String getSendUserHeight() {
        return sendUserHeight;
    }

    public void setSendUserHeight(String sendUserHeight) {
        this.sendUserHeight = sendUserHeight;
    }

    public String getSendUserCity() {
        return sendUserCity;
    }

    public void setSendUserCity(String sendUserCity) {
        this.sendUserCity = sendUserCity;
    }

    public String getSendUserMarriage() {
        return sendUserMarriage;
    }

    public void setSendUserMarriage(String sendUserMarriage) {
        this.sendUserMarriage = sendUserMarriage;
    }

    public int getSendUserVIP() {
        return sendUserVIP;
    }

    public void setSendUserVIP(int sendUserVIP) {
        this.sendUserVIP = sendUserVIP;
    }

    public int getRecvUserVIP() {
        return recvUserVIP;
    }

    public void setRecvUserVIP(int recvUserVIP) {
        this.recvUserVIP = recvUserVIP;
    }

    public String getRecvUserCity() {
        return recvUserCity;
    }

    public void setRecvUserCity(String recvUserCity) {
        this.recvUserCity = recvUserCity;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getPreviousTime() {
        return previousTime;
    }

    public void setPreviousTime(String previousTime) {
        this.previousTime = previousTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public int getDynamicImgNum() {
        return dynamicImgNum;
    }

    public void setDynamicImgNum(int dynamicImgNum) {
        this.dynamicImgNum = dynamicImgNum;
    }

    public long getDynamicAddTime() {
        return dynamicAddTime;
    }

    public void setDynamicAddTime(long dynamicAddTime) {
        this.dynamicAddTime = dynamicAddTime;
    }

    public String getRecvUserAge() {
        return recvUserAge;
    }

    public void setRecvUserAge(String recvUserAge) {
        this.recvUserAge = recvUserAge;
    }

    public int getIsForceMsg() {
        return isForceMsg;
    }

    public void setIsForceMsg(int isForceMsg) {
        this.isForceMsg = isForceMsg;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public int getResendMessageType() {
        return resendMessageType;
    }

    public void setResendMessageType(int resendMessageType) {
        this.resendMessageType = resendMessageType;
    }

    /**
     * 消息类型
     */
    public interface MessageType {
        /**
         * Values 1, 2, 3, 5 and 6 match the codes listed for the type field; 7, 8, 18 and 19 are
         * further codes that the field's comment does not list.
         */
        int MSG_TYPE_TEXT = 1;
        int MSG_TYPE_VOICE = 2;
        int MSG_TYPE_IMG = 3;
        int MSG_TYPE_GIFT = 5;
        int MSG_TYPE_SYS = 6;
        int MSG_TYPE_MATCH_USER = 7;
        int MSG_TYPE_DYNAMIC = 8;
        int MSG_TYPE_LBS = 18;
        int MSG_TYPE_VIP_MSG = 19;
    }

    /**
     * Codes for sendState only; status has its own table from 1 to 12, so the same integer can
     * mean different things in the two fields.
     */
    public interface MessageSendState {
        int SEND_SUCCESS = 0;
        int SEND_LOADING = 1;
        int SEND_FAIL = 2;
    }

    /**
     * 消息子类型
     */
    public interface MessageChildType {
        /**
         * Numbered independently of MessageType, so the same kind can carry different numbers:
         * MSG_TYPE_MATCH_USER is 7 there and 10 here, MSG_TYPE_DYNAMIC 8 there and 11 here, and
         * MSG_TYPE_LBS 18 there and 12 here.
         */
        int MSG_TYPE_LEFT_TEXT = 1;
        int MSG_TYPE_RIGHT_TEXT = 2;
        int MSG_TYPE_LEFT_VOICE = 3;
        int MSG_TYPE_RIGHT_VOICE = 4;
        int MSG_TYPE_LEFT_IMG = 5;
        int MSG_TYPE_RIGHT_IMG = 6;
        int MSG_TYPE_LEFT_GIFT = 7;
        int MSG_TYPE_RIGHT_GIFT = 8;
        int MSG_TYPE_SYS_CONTENT = 9;
        int MSG_TYPE_MATCH_USER = 10;
        int MSG_TYPE_DYNAMIC = 11;
        int MSG_TYPE_LBS = 12;
    }

    @Override
    public String toString() {
        // Reads the id field directly instead of calling getId, so it prints null when neither
        // setId nor getId has run, and a stale value if the ids changed after the last getId call;
        // fields such as status, type and ext are left out.
        return "[ sendTime = " + sendTime + ", sendUserName = " + sendUserName + ", content = " +
            content + ", extendType = " + extendType + ", baseType = " + baseType +
                ", sendUserId = "+ sendUserId +", recvUserId = " + recvUserId +
                ", recvUserName = " + recvUserName + ", msgId = " + msgId + ", url = " + url +
                ", qaContent = " + qaContent +  ", id = " + id + ", isRead = " + isRead + " ]";
    }
}
