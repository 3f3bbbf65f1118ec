/*
 * Holds push message type codes, a gift id, key names for passing call data, and two lookups from
 * error codes to readable messages. getAgoraMessageByErrorCode is a switch over specific codes
 * that falls back to a generic message. get3TMessageByErrorCode ignores its argument.
 */
package io.agora.opensource.constant;

public class Constants {
    /**
     * Push type codes run consecutively from 12 to 20; they must stay distinct from one another to
     * be told apart when compared.
     */
    public static final int PUSH_TYPE_VIDEO_CALL_INVITE = 12;// 视频呼叫
    public static final int PUSH_TYPE_VOICE_CALL_INVITE = 13;// 语音呼叫
    public static final int PUSH_TYPE_CANCEL_CALL_INVITE = 14;// 取消呼叫请求
    public static final int PUSH_TYPE_REFUSE_CALL_INVITE = 15;// 拒绝呼叫请求
    public static final int PUSH_TYPE_BUSYNESS_REFUSE_CALL_INVITE = 16;// 拒绝呼叫请求-忙碌中
    public static final int PUSH_TYPE_SYSTEM_VIDEO_CALL_INVITE = 17;// 系统视频主叫请求
    public static final int PUSH_TYPE_SYSTEM_VOICE_CALL_INVITE = 18;// 系统语音主叫请求
    public static final int PUSH_TYPE_GIFT = 19;//赠送礼物
    public static final int PUSH_FINISH_ACTIVITY = 20;//结束Activity


    /**
     * Gift id kept as a string, matching the String giftId used elsewhere for gift lookups.
     */
    public static final String GIFT_ID_ROSE = "145";//玫瑰ID

    /**
     * Key names; a value stored under one of these must be read back with the same constant, so
     * changing a string changes the key itself.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_COUNT = "count";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_ROLE = "userRole";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_ROOM_TYPE = "roomType";
    public static final String KEY_INVITE_CALL_TYPE = "inviteCallType";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ROOM_ID = "roomId";
    public static final String KEY_EXT = "ext";
    public static final String KEY_REMOTE_NICKNAME = "remoteNickname";
    public static final String KEY_REMOTE_UID = "remoteUid";
    public static final String KEY_REMOTE_AVATAR = "remoteAvatar";

    public static final String KEY_GIFT_ID = "giftId";//礼物ID
    public static final String KEY_TO_USER_ID = "toUserId";//对方id
    public static final String KEY_TO_USER_NICKNAME = "toUserNickname";//对方昵称

    /**
     * Every code, known or not, yields this same message.
     */
    public static String get3TMessageByErrorCode(int error) {
        String s = "未知SDK错误！";
        return s;
    }

    /**
     * Each listed code maps to a fixed English message, and several codes share one text. Codes
     * not listed, such as 9, 12 to 15, or any negative value, reach the default and get "Sdk
     * error！".
     */
    public static String getAgoraMessageByErrorCode(int error) {
        String s;
        switch (error) {
            case 0:
                s = "";
                break;
            case 1:
                s = "Unknown error！";
                break;
            case 2:
                s = "API calls invalid parameters！";
                break;
            case 3:
                s = "Sdk initialization failed！";
                break;
            case 4:
                s = "This operation is not supported by the current state of the sdk！";
                break;
            case 5:
                s = "The call was rejected！";
                break;
            case 6:
                s = "Insufficient memory in the buffer！";
                break;
            case 7:
                s = "Please initialize the sdk first！";
                break;
            case 8:
                s = "Invalid view specified！";
                break;
            // Code 9 has no case, so it falls through to the default rather than to a neighbouring
            // message.
            case 10:
                s = "Request a timeout！";
                break;
            case 11:
                s = "The request was cancelled！";
                break;
            case 16:
                s = "Initialization video function fails, current video resources may be occupied by other applications！";
                break;
            case 17:
                s = "Joining the channel was rejected！";
                break;
            case 18:
                s = "Failed to leave the channel！";
                break;
            case 19:
                s = "Resources are occupied and cannot be reused！";
                break;
            case 101:
                s = "APP ID invalid！";
                break;
            case 102:
                s = "Channel name invalid！";
                break;
            case 123:
                s = "The current user is banned by the server！";
                break;
            case 134:
                s = "Invalid user account！";
                break;
            case 1001:
                s = "Loading Media Engine Failed！";
                break;
            case 1002:
                s = "Start the media engine and start the call failed. Please try to re-enter the channel！";
                break;
            case 1004:
                s = "Failed to start video rendering module！";
                break;
            // 1005 and 1008 share one message; the same grouping is used for 1011/1012/1015/1017
            // and 1022/1023 below.
            case 1005:
            case 1008:
                s = "Please check whether the audio device is occupied by other apps or try to re-enter the channel！";
                break;
            case 1009:
                s = "Please check that the playback device is normal or try to re-enter the channel！";
                break;
            case 1011:
            case 1012:
            case 1015:
            case 1017:
                // For example, 1015 lands here and returns the recording-equipment message.
                s = "Please check that the recording equipment is normal or try to re-enter the channel！";
                break;
            case 1018:
                s = "Audio Device Module: Recording Failure！";
                break;
            case 1022:
            case 1023:
                s = "Audio device module error！";
                break;
            case 1030:
                s = "Audio routing: Connection to Bluetooth calls fail, default routing is enabled！";
                break;
            case 1359:
                s = "Audio equipment module: no recording equipment！";
                break;
            case 1501:
                s = "Video Device Module: No Camera Access！";
                break;
            case 1600:
                s = "Video Device Module: Unknown Error！";
                break;
            case 1601:
                s = "Video encoder initialization error, please try to rejoin the channel！";
                break;
            case 1602:
                s = "Video encoder error please try to rejoin the channel！";
                break;
            // Any code not matched above, including future or negative codes, returns this generic
            // text.
            default:
                s = "Sdk error！";
                break;
        }
        return s;
    }

}
