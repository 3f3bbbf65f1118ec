/*
 * Relative endpoint paths for the messaging backend. RestClient's getAbsoluteUrl concatenates the
 * base URL with a path unchanged, so each path carries its own leading slash; most end in .json,
 * but the polling and history paths do not.
 */
package com.im.room.net;

public class Api {

    //短信息发送请求
    public static final String PATH_SEND_TXT_MESSAGE = "/msg/sendtextmessage.json";
    //图片消息发送
    public static final String PATH_SEND_IMAGE_MESSAGE = "/msg/sendimagemessage.json";
    //语音消息发送
    public static final String PATH_SEND_AUDIO_MESSAGE = "/msg/sendaudiomessage.json";

    //消息接收回执
    public static final String PATH_MESSAGE_RECEIPT = "/msg/messagereceived.json";
    //消息已读回执
    public static final String PATH_CONVERSATION_READ = "/msg/messageread.json";

    //打招呼消息发送请求
    public static final String PATH_SEND_HELLO_MESSAGE = "/msg/sayhello.json";

    //轮询接口
    public static final String PATH_LOOP_MESSAGE = "/msg/isunreadmsg";

    //历史消息获取
    public static final String PATH_CONVERSATION = "/msg/recevmsgs";

    //校验好友状态
    public static final String PATH_CHECK_FRIEND_STATUS = "/space/isblock.json";
}
