package com.hello.mj.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hello.library.util.LogUtils;
import com.hello.library.util.Utils;
import com.hello.mj.common.CallLauncher;
import com.velriren.CallKit;

import io.agora.opensource.App;
import io.agora.opensource.constant.Constants;

/**
 * Turns a call push of the IM poll (the JSON of a PushInfo) into the call screen's signals:
 * <ul>
 * <li>a video or voice invite (12, 13) opens the call screen as the callee, unless a call is already running;</li>
 * <li>a system call request (17, 18) makes this user call the sender back;</li>
 * <li>every push is also sent on as the local broadcast the call screen listens to
 * (io.agora.opensource.call.action.PUSH), with the extras it reads: type, userId, nickname, avatar, content,
 * roomId, roomType, toUserId, toUserNickname, count, giftId.</li>
 * </ul>
 * The push keys read are those extras' names; nickname falls back to "title" and content to "text", and userId
 * is "sendUserId".
 */
public class CallPushHandler {

    private static final int ROOM_TYPE_VIDEO = 8;
    private static final int ROOM_TYPE_VOICE = 9;
    /** inviteCallType of the call screen for the user who is called. */
    private static final int INVITE_CALLEE = 1;

    private static volatile CallPushHandler instance;

    private CallPushHandler() {
    }

    public static CallPushHandler getInstance() {
        if (instance == null) {
            synchronized (CallPushHandler.class) {
                if (instance == null) {
                    instance = new CallPushHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Handles one push; JSON that is empty or not an object is logged and dropped.
     */
    public void handlePush(String pushInfoJson) {
        JsonObject push;
        try {
            JsonElement element = new JsonParser().parse(pushInfoJson);
            if (!element.isJsonObject()) {
                LogUtils.e("CallPushHandler: push is not an object: " + pushInfoJson);
                return;
            }
            push = element.getAsJsonObject();
        } catch (RuntimeException e) {
            LogUtils.e("CallPushHandler: unreadable push: " + pushInfoJson);
            return;
        }
        int type = (int) number(push, "type");
        String userId = text(push, "sendUserId", null);
        String nickname = text(push, "nickname", text(push, "title", ""));
        String avatar = text(push, "avatar", "");
        long roomId = number(push, "roomId");
        int roomType = (int) number(push, "roomType");

        switch (type) {
            case Constants.PUSH_TYPE_VIDEO_CALL_INVITE:
            case Constants.PUSH_TYPE_VOICE_CALL_INVITE: {
                int callType = type == Constants.PUSH_TYPE_VIDEO_CALL_INVITE ? ROOM_TYPE_VIDEO : ROOM_TYPE_VOICE;
                if (!App.inTheCall() && !TextUtils.isEmpty(userId)) {
                    Intent intent = CallKit.createCallIntentForGlobalModule(Utils.getApp(), roomId, callType,
                            Long.parseLong(userId), nickname, avatar, INVITE_CALLEE, null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                }
                if (roomType == 0) {
                    roomType = callType;
                }
                break;
            }
            case Constants.PUSH_TYPE_SYSTEM_VIDEO_CALL_INVITE:
            case Constants.PUSH_TYPE_SYSTEM_VOICE_CALL_INVITE:
                if (!App.inTheCall()) {
                    CallLauncher.startCallIntent(type == Constants.PUSH_TYPE_SYSTEM_VIDEO_CALL_INVITE
                            ? ROOM_TYPE_VIDEO : ROOM_TYPE_VOICE, userId, nickname, avatar);
                }
                break;
            default:
                break;
        }

        Intent broadcast = new Intent();
        broadcast.putExtra(Constants.KEY_TYPE, type);
        broadcast.putExtra(Constants.KEY_USER_ID, userId);
        broadcast.putExtra(Constants.KEY_NICKNAME, nickname);
        broadcast.putExtra(Constants.KEY_AVATAR, avatar);
        broadcast.putExtra(Constants.KEY_CONTENT, text(push, "content", text(push, "text", null)));
        broadcast.putExtra(Constants.KEY_ROOM_ID, roomId);
        broadcast.putExtra(Constants.KEY_ROOM_TYPE, roomType);
        broadcast.putExtra(Constants.KEY_TO_USER_ID, text(push, "toUserId", null));
        broadcast.putExtra(Constants.KEY_TO_USER_NICKNAME, text(push, "toUserNickname", null));
        broadcast.putExtra(Constants.KEY_COUNT, text(push, "count", null));
        broadcast.putExtra(Constants.KEY_GIFT_ID, text(push, "giftId", null));
        App.messenger(broadcast);
    }

    private static String text(JsonObject push, String key, String fallback) {
        JsonElement value = push.get(key);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
            return fallback;
        }
        String text = value.getAsString();
        return TextUtils.isEmpty(text) ? fallback : text;
    }

    private static long number(JsonObject push, String key) {
        JsonElement value = push.get(key);
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
