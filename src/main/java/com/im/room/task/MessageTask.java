/*
 * Polls the server for new chat messages, confirms each received message id with a receipt, stores
 * incoming messages and per-sender conversation summaries through MessageDao, and sends outgoing
 * text, audio and image messages. A poll posts the last seen message id; a successful response
 * updates user status, broadcasts push entries, may ring and vibrate, queues ids into msgIdQueue
 * for the receipt chain, advances the cursor, and hands the batch to a background save. The cursor
 * lastMsgId lives in memory and in SPUtils under "msg_id", so polling resumes from it after a
 * restart. No timer is kept here: further polls depend on the listener receiving the server's
 * delay. Outgoing sends store a local copy only after the server reports success.
 */
package com.im.room.task;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.im.room.MsgManager;
import com.im.room.R;
import com.im.room.database.MsgDatabase;
import com.im.room.database.dao.MessageDao;
import com.im.room.database.model.Message;
import com.im.room.database.model.MsgBox;
import com.im.room.model.MessageInterceptBean;
import com.hello.mj.data.model.PushInfo;
import com.im.room.model.ReceiveMessageBean;
import com.im.room.model.SayHiMessageParam;
import com.im.room.model.SendMessageParam;
import com.im.room.net.BaseCallback;
import com.im.room.net.FormParams;
import com.im.room.net.HttpEntity;
import com.im.room.net.MessageInterceptCallback;
import com.im.room.net.MessageSendCallback;
import com.im.room.net.RequestParams;
import com.im.room.net.Response;
import com.im.room.net.RestClient;
import com.im.room.utils.AppUtils;
import com.im.room.utils.IdUtil;
import com.im.room.utils.LocalBroadcastUtil;
import com.im.room.utils.LogUtil;
import com.im.room.utils.SPUtils;
import com.im.room.utils.ThreadUtils;
import com.im.room.utils.TimeUtils;
import com.im.room.utils.Utils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Each run() performs one poll. The instance keeps state across polls and callbacks: the message
 * id cursor, the receipt queue and the alert throttle time.
 */
public class MessageTask implements Runnable {
    private final RestClient restClient;
    /**
     * Holds message ids waiting for a receipt request. It is created on the first received
     * message, and LinkedBlockingQueue is unbounded here, so offer does not fail for lack of room.
     */
    private BlockingQueue<String> msgIdQueue;
    private final MessageDao messageDao;
    /**
     * An empty value means the cursor has not been loaded yet, and the next poll reads it from
     * SPUtils.
     */
    private String lastMsgId = "";

    private MsgManager.MsgManagerListener listener;
    private final Context mContext;
    /**
     * Time in milliseconds after which the next alert may fire, set 2000 ms past the last alert.
     * It starts at 0, so the first alert always passes.
     */
    private long firstTime;

    /**
     * The context is used for sound, the keyguard, the screen and vibration. The application is
     * only used to get the database and its DAO. If listener is null, no further poll is requested
     * after a response.
     */
    public MessageTask(RestClient restClient, Context context, Application application, MsgManager.MsgManagerListener listener) {
        this.restClient = restClient;
        this.listener = listener;
        this.mContext = context;
        MsgDatabase instance = MsgDatabase.getDatabase(application);
        this.messageDao = instance.messageDao();
    }

    @Override
    public void run() {
        try {
            // The stored "is_reception" value, with a default of 0, is sent to the server as the
            // "back" parameter.
            int inBackground = SPUtils.getInstance().getInt("is_reception", 0);
            // isLoop is true here, so a positive delay in the response asks the listener to
            // schedule the next poll.
            loopNewMessage(inBackground, true);
        } catch (Throwable e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Public so callers can also start a one-off poll with isLoop false, which processes messages
     * the same way but never reschedules.
     */
    public void loopNewMessage(int inBackground, boolean isLoop) {
        // Only the first poll, or a poll after the cursor was left empty, reads SPUtils. After
        // that, the in-memory cursor set in the response callback is used.
        if (TextUtils.isEmpty(lastMsgId)) {
            lastMsgId = SPUtils.getInstance().getString("msg_id");
        }

        LogUtil.e("轮训接口时的lastMsgId=" + lastMsgId);
        // A stored value of -1 is sent to the server as 0. Any other stored value is sent
        // unchanged.
        int messageNotify = SPUtils.getInstance().getInt("is_notify");
        if (messageNotify == -1) {
            messageNotify = 0;
        }
        fetchConversation(lastMsgId, inBackground, isLoop, messageNotify);
    }

    private void fetchConversation(String lastMsgId, int inBackground, boolean isLoop, int messageNotify) {
        // "type" reports whether the app is in the foreground (1) or not (0) at the moment the
        // request is built.
        RequestParams params = RequestParams.builder()
                .put("msgId", lastMsgId)
                .put("back", inBackground)
                .put("notify", messageNotify)
                .put("type", AppUtils.isAppForeground() ? 1 : 0)
                .build();
        // Success path order: user status, one-to-one pushes, then the message batch (alert,
        // queue, cursor, receipts, save), then rescheduling. The failure path only broadcasts
        // pushes carried in the error and logs.
        restClient.post("/msg/recevmsgs", params, new BaseCallback<ReceiveMessageBean>() {
            @Override
            public void onResponse(Response<ReceiveMessageBean, HttpEntity> response) {
                if (response != null) {
                    if (response.isSuccessful()) {  //成功
                        ReceiveMessageBean receiveMessageBean = response.body();
                        if (receiveMessageBean != null) {
                            // User status is stored and broadcast on every successful response
                            // with a body, even when it carries no messages.
                            SPUtils.getInstance().put("userStatus", receiveMessageBean.getUserStatus());
                            LocalBroadcastUtil.send("com.github.opensource.im.intent.ReceiveUserStatusMessage", receiveMessageBean.getUserStatus());
                            //轮训接口中一对一消息，可能有多条
                            List<PushInfo> oneToOneMsgList = receiveMessageBean.getOneToOneMsgList();
                            // One-to-one push entries are broadcast one per intent and are not
                            // written to the database here.
                            if (oneToOneMsgList != null && !oneToOneMsgList.isEmpty()) {
                                for (PushInfo pushInfo : receiveMessageBean.getOneToOneMsgList()) {
                                    LocalBroadcastUtil.send("com.github.opensource.im.intent.ReceiveOneToOneMessage", pushInfo);
                                }
                            }
                        }

                        // Messages are processed only when the body has a non-empty recevMsgs
                        // list. Otherwise control goes to the error log branch.
                        if (receiveMessageBean != null && receiveMessageBean.getRecevMsgs() != null && !receiveMessageBean.getRecevMsgs().isEmpty()) {
                            List<ReceiveMessageBean.ReceiveMessage> receivedMessages = receiveMessageBean.getRecevMsgs();
                            if (receivedMessages != null && receivedMessages.size() > 0) {
                                for (int index = 0; index < receivedMessages.size(); index++) {
                                    ReceiveMessageBean.ReceiveMessage receivedMessage = receivedMessages.get(index);
                                    // The alert decision uses only the first message of the batch.
                                    // Example: the open chat is with user 5 and the batch holds
                                    // messages from 5 then 7; the first sender matches, so there
                                    // is no alert for the whole batch. A stored chat uid of -1
                                    // lets any sender trigger the alert.
                                    if (index == 0) {  //只有接收消息了才响铃提醒，接口中的消息可能多条
                                        //拿到当前聊天对象的uid
                                        boolean canNotify = SPUtils.getInstance().getBoolean("have_ringing", true);
                                        if (canNotify) {
                                            long chatUserUid = SPUtils.getInstance().getLong("get_chat_uid");
                                            if (chatUserUid == -1 || chatUserUid != receivedMessage.getSendUserId()) {
                                                wakeUpAndUnlock(mContext);
                                            }
                                        }
                                    }
                                    if (msgIdQueue == null) {
                                        //创建要上报的消息记录队列
                                        msgIdQueue = new LinkedBlockingQueue<>();
                                    }
                                    // Ids are queued in the order the server listed the messages.
                                    // The receipt chain below sends them in that order.
                                    boolean offer = msgIdQueue.offer(receivedMessage.getMsgId());
                                    LogUtil.e("收到新消息 add msgId [" + receivedMessage.getMsgId() + "] to queue " + (offer ? "success" : "failure"));

                                    // Only the id of the last element in the list becomes the new
                                    // cursor. It is set in memory for the next poll and saved
                                    // under "msg_id" for later sessions.
                                    if (index == receivedMessages.size() - 1) {
                                        MessageTask.this.lastMsgId = receivedMessage.getMsgId();
                                        SPUtils.getInstance().put("msg_id", receivedMessage.getMsgId(), true);
                                    }
                                }
                                // Receipts start before the save, and the save does not wait for
                                // them. Both run asynchronously, so the cursor and receipts do not
                                // depend on whether storing succeeds.
                                sendMessageReceipt();
                                saveReceivedMessage(receivedMessages);
                            } else {
                                LogUtil.e("获取消息为null");
                            }
                        } else {
                            // Reached on a successful response whose body is null or carries no
                            // messages. An error entity, if present, is only logged.
                            if (response.error() != null) {
                                LogUtil.e("loopNewMessage::onFailure--->[code:" + response.error().getCode() + ", message:" + response.error().getMsg() + "]");
                            }
                        }

                        // Polling continues only when all hold: a body, a positive delay, a
                        // listener, and isLoop. On any other success response, and on every
                        // failure response, no next poll is requested here.
                        if (receiveMessageBean != null && receiveMessageBean.getDelay() > 0 && listener != null && isLoop) {
                            listener.loopNewMsg(receiveMessageBean.getDelay());
                        }

                    } else {
                        // A failed response can still carry one-to-one push entries in its error
                        // entity. They are broadcast the same way as on success.
                        HttpEntity error = response.error();
                        if (error != null) {
                            List<PushInfo> oneToOneMsgList = error.getOneToOneMsgList();
                            if (oneToOneMsgList != null && !oneToOneMsgList.isEmpty()) {
                                for (PushInfo pushInfo : oneToOneMsgList) {
                                    LocalBroadcastUtil.send("com.github.opensource.im.intent.ReceiveOneToOneMessage", pushInfo);
                                }
                            }
                        }
                        if (response.error() != null) {
                            LogUtil.e("轮询消息失败，code：" + response.code() + "，reason：" + response.error().toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends one receipt at a time. Each response callback polls the next id and stops when the
     * queue is empty. Because poll removes the id, overlapping chains from later polls never send
     * the same id twice. It must only be called after msgIdQueue exists, as the poll callback
     * ensures.
     */
    private void sendMessageReceipt() {
        final String msgId = msgIdQueue.poll();
        LogUtil.e("sendMessageReceipt::--->[msgId:" + msgId + "]");
        if (msgId == null) {
            return;
        }
        RequestParams params = RequestParams.builder()
                .put("msgId", msgId)
                .build();
        restClient.post("/msg/messagereceived.json", params, new BaseCallback<HttpEntity>() {
            @Override
            public void onResponse(Response<HttpEntity, HttpEntity> response) {
                // The next receipt is started before logging, whatever the outcome. An id whose
                // receipt failed has already been removed and is not queued again.
                sendMessageReceipt();
                String resultMsg = "";
                if (response.isSuccessful() && response.body() != null) {
                    resultMsg = response.body().toString();
                } else {
                    if (response.error() != null) {
                        resultMsg = response.error().toString();
                    }
                }
                LogUtil.e("消息已收到回执--sendMessageReceipt::--->[msgId:" + msgId + "]" + resultMsg);
            }
        });
    }

    /**
     * 设置会话消息状态为已读
     */
    public void setConversationMessageStatusRead(String fromUid) {
        // Runs on a cached background thread so the DAO reads and writes stay off the calling
        // thread. fromUid must be non-null for the equals check below.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // setMessageStatusRead takes a message id, so each unread message from fromUid is marked
                for (Message message : messageDao.loadAllMsg()) {
                    if (fromUid.equals(message.getFromUid()) && message.getReadStatus() == 0) {
                        messageDao.setMessageStatusRead(message.getMsgId());
                    }
                }
                // The server is told the conversation was read after the local rows are updated.
                // Its answer is only logged, and a failure does not roll back the local read
                // state.
                RequestParams params = RequestParams.builder()
                        .put("remoteUid", fromUid)
                        .build();
                restClient.post("/msg/messageread.json", params, new BaseCallback<HttpEntity>() {
                    @Override
                    public void onResponse(Response<HttpEntity, HttpEntity> response) {
                        String hasSuccess = "";
                        if (response.isSuccessful() && response.body() != null) {
                            hasSuccess = response.body().toString();
                        } else {
                            if (response.error() != null) {
                                hasSuccess = response.error().toString();
                            }
                        }
                        LogUtil.e("conversationMessageRead::--->" + hasSuccess);
                    }
                });
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                LogUtil.e("setConversationMessageStatusRead::[fromUid:" + fromUid + "]");
            }
        });
    }

    /**
     * Unlike the conversation variant, this calls the DAO directly on the caller's thread.
     */
    public void setQAMessageStatusRead(String messageId) {
        messageDao.setQAMessageRead(messageId);
    }

    /**
     * The partner's id, taken from getFromUserId, is sent as remoteUid. fromType is always "1",
     * and the numeric type is sent as a string.
     */
    private void sendTextMessage(SendMessageParam sendMessageParam, MessageInterceptCallback sendMessageCallback) {
        RequestParams params = RequestParams.builder()
                .put("remoteUid", sendMessageParam.getFromUserId())
                .put("content", sendMessageParam.getContent())
                .put("fromType", "1")
                .put("type", sendMessageParam.getType() + "")
                .build();
        restClient.post("/msg/sendtextmessage.json", params, new BaseCallback<MessageInterceptBean>() {

            @Override
            public void onResponse(Response<MessageInterceptBean, HttpEntity> response) {
                if (sendMessageCallback != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().isSuccess()) {
                            // A payIntercept of 0 means the message went through, so it is stored
                            // locally. Any other value skips the local save. onSuccess still
                            // receives the body, so the caller can react to the intercept.
                            int payIntercept = response.body().getPayIntercept();
                            if (payIntercept == 0) {
                                MessageInterceptBean result = response.body();
                                sendMessageParam.setRewardBean(result.getRewardBean());
                                saveSendMessage(sendMessageParam);
                            }
                            sendMessageCallback.onSuccess(response.body());
                        } else {
                            // A success status whose body is missing or not successful is reported
                            // through the error entity's code and message.
                            sendMessageCallback.onFailure(response.error().getCode(), response.error().getMsg());
                        }
                    } else {
                        sendMessageCallback.onFailure(response.error().getCode(), response.error().getMsg());
                    }
                }
            }
        });
    }

    /**
     * The file travels in RequestParams and the other fields as form fields. Unlike text, there is
     * no payIntercept check: any successful body leads to a local save.
     */
    private void sendImageMessage(SendMessageParam sendMessageParam, MessageInterceptCallback sendMessageCallback) {

        FormParams formParams = new FormParams();
        formParams.add("remoteUid", sendMessageParam.getFromUserId());
        formParams.add("fromType", "1");
        formParams.add("type", sendMessageParam.getType() + "");
        RequestParams params = RequestParams.builder()
                .put("file", sendMessageParam.getFile())
                .build();
        restClient.post("/msg/sendimagemessage.json", params, formParams, new BaseCallback<MessageInterceptBean>() {

            @Override
            public void onResponse(Response<MessageInterceptBean, HttpEntity> response) {
                if (sendMessageCallback != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().isSuccess()) {
                            MessageInterceptBean messageInterceptBean = response.body();
                            sendMessageParam.setRewardBean(messageInterceptBean.getRewardBean());
                            saveSendMessage(sendMessageParam);
                            sendMessageCallback.onSuccess(response.body());
                        } else {
                            sendMessageCallback.onFailure(response.error().getCode(), response.error().getMsg());
                        }
                    } else {
                        sendMessageCallback.onFailure(response.error().getCode(), response.error().getMsg());
                    }
                }
            }
        });
    }

    private void sendAudioMessage(SendMessageParam sendMessageParam, MessageInterceptCallback sendMessageCallback) {

        FormParams formParams = new FormParams();
        formParams.add("remoteUid", sendMessageParam.getFromUserId());
        // The duration is read from the local file before upload, in whole seconds as a string, or
        // "0" if it cannot be read.
        formParams.add("audioSeconds", getAudioDuration(sendMessageParam.getFile()));
        formParams.add("fromType", "1");
        formParams.add("type", sendMessageParam.getType() + "");
        RequestParams params = RequestParams.builder()
                .put("file", sendMessageParam.getFile())
                .build();
        restClient.post("/msg/sendaudiomessage.json", params, formParams, new BaseCallback<MessageInterceptBean>() {

            @Override
            public void onResponse(Response<MessageInterceptBean, HttpEntity> response) {
                if (sendMessageCallback != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().isSuccess()) {
                            MessageInterceptBean messageInterceptBean = response.body();
                            sendMessageParam.setRewardBean(messageInterceptBean.getRewardBean());
                            saveSendMessage(sendMessageParam);
                            sendMessageCallback.onSuccess(response.body());
                        } else {
                            sendMessageCallback.onFailure(response.error().getCode(), response.error().getMsg());
                        }
                    } else {
                        sendMessageCallback.onFailure(response.error().getCode(), response.error().getMsg());
                    }
                }
            }
        });
    }

    /**
     * METADATA_KEY_DURATION gives milliseconds, and integer division truncates, so 2999 ms yields
     * "2" and 999 ms yields "0". Any exception, such as an unreadable file or missing metadata
     * making parseLong throw, leaves the result "0".
     */
    private String getAudioDuration(File file) {
        String duration = "0";
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(file.getPath());
            String audioDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long ms = Long.parseLong(audioDuration);
            audioDuration = String.valueOf(ms / 1000);
            duration = audioDuration;
            LogUtil.e("The audio " + file.getName() + ", duration: " + duration + "s");
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            LogUtil.e("The audio" + file.getName() + "getAudioDuration exception: " + e.getMessage());
        }
        return duration;
    }

    /**
     * Copies the say-hi fields into a SendMessageParam with no file and no reward bean, then
     * reuses the common save path.
     */
    private void saveSendMessage(SayHiMessageParam sayHiMessageParam) {
        SendMessageParam sendMessageParam = new SendMessageParam();
        sendMessageParam.setFromUserId(sayHiMessageParam.getFromUserId());
        sendMessageParam.setFromAccount(sayHiMessageParam.getFromAccount());
        sendMessageParam.setFromAvatar(sayHiMessageParam.getFromAvatar());
        sendMessageParam.setFromNickName(sayHiMessageParam.getFromNickName());
        sendMessageParam.setLocalUserId(sayHiMessageParam.getLocalUserId());
        sendMessageParam.setMessageType(sayHiMessageParam.getMessageType());
        sendMessageParam.setContent(sayHiMessageParam.getContent());

        saveSendMessage(sendMessageParam);
    }

    /**
     * Saving runs on a cached background thread. The set removes duplicate senders, so a sender
     * with several messages in the batch gets only one ReceiveNewMessage broadcast.
     */
    public void saveReceivedMessage(final List<ReceiveMessageBean.ReceiveMessage> receivedMessages) {
        final long startTime = System.currentTimeMillis();
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                final Set<String> fromUidSet = new HashSet<>(receivedMessages.size());
                //入站消息列表
                for (ReceiveMessageBean.ReceiveMessage msg : receivedMessages) {
                    // Messages whose sender type and VIP flag are both 0 are not stored and add no
                    // sender. Their ids were still used for the cursor and receipts by the poll
                    // callback.
                    if (msg.getSendUserType() == 0 && msg.getSendUserVIP() == 0) continue;
                    convertMessage(msg);
                    fromUidSet.add(msg.getSendUserId() + "");
                }
                // The conversation list update is broadcast once per batch, even if every message
                // was skipped.
                LocalBroadcastUtil.send("com.github.opensource.im.intent.ConversationListUpdate");
                for (String sendUserId : fromUidSet) {
                    LocalBroadcastUtil.send("com.github.opensource.im.intent.ReceiveNewMessage", sendUserId);
                }

                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // Elapsed time is shown in whole seconds, so saves under one second log 0s.
                LogUtil.e("saveReceivedMessage::onSuccess elapsed time--[" + (System.currentTimeMillis() - startTime) / 1000 + "s]");
            }
        });
    }

    /**
     * Each incoming message is written as a Message row with flag 0 and readStatus 0, then the
     * sender's MsgBox summary is rebuilt. The Message must be saved first because the unread count
     * query below reads the stored rows.
     */
    private void convertMessage(ReceiveMessageBean.ReceiveMessage inMessage) {
        LogUtil.e("保存数据，Nickname：" + inMessage.getSendUserName() + ", content：" + inMessage.getContent());
        Message message = new Message();
        message.setFlag(0);
        message.setReadStatus(0);
        message.setFromUid(inMessage.getSendUserId() + "");
        message.setFromAccount(inMessage.getSendUserAccount());
        message.setFromNickName(inMessage.getSendUserName());
        message.setFromAvatar(inMessage.getSendUserIcon());
        message.setExtendType(inMessage.getExtendType());
        message.setCreateTime(TimeUtils.string2Millis(inMessage.getSendTime()));
        message.setMsgId(inMessage.getMsgId());
        message.setContent(inMessage.getContent());
        message.setUrl(inMessage.getUrl());
        message.setAudioDuration(inMessage.getAudioSeconds());
        // A message with isUrl 1 is stored as type 4 whatever its base type. Otherwise the base
        // type is narrowed to int and used as is.
        int messageType = inMessage.getIsUrl() == 1 ? 4 : (int) inMessage.getBaseType();
        message.setType(messageType);
        message.setLocalUid(inMessage.getRecvUserId() + "");
        message.setWithdraw(inMessage.getWithdraw());
        message.setQaContent(inMessage.getQaContent());
        message.setQaClickStatus(0);
        message.setThumbnail(inMessage.getThumbnail());
        message.setGiftId(inMessage.getGiftId());
        message.setNotice(inMessage.getNotice());
        message.setHostCallTag(inMessage.getHostCallTag());
        message.setIsUrl(inMessage.getIsUrl());
        message.setExt(inMessage.getExt());
        message.setIsVipMsg(inMessage.getIsVipMsg());
        messageDao.saveMessage(message);

        // One summary per sender and local uid pair, written with saveOrUpdate. Its unread count
        // comes from the database, not from this batch.
        MsgBox msgBox = new MsgBox();
        msgBox.setFromUid(inMessage.getSendUserId() + "");
        msgBox.setFromAccount(inMessage.getSendUserAccount());
        msgBox.setFromAvatar(inMessage.getSendUserIcon());
        msgBox.setFromNickName(inMessage.getSendUserName());
        msgBox.setLocalUid(inMessage.getRecvUserId() + "");
        msgBox.setSendTime(TimeUtils.string2Millis(inMessage.getSendTime()));
        msgBox.setContent(inMessage.getContent());
        msgBox.setExtendType(inMessage.getExtendType());
        msgBox.setBaseType(inMessage.getBaseType());
        msgBox.setUrl(inMessage.getUrl());
        msgBox.setIsVipMsg(inMessage.getIsVipMsg());

        // the message saved above is already counted
        int unreadMsgs = messageDao.queryMsgBoxUnReadMessageCount(msgBox.getFromUid(), msgBox.getLocalUid());
        msgBox.setUnReadMsgCount(unreadMsgs);
        messageDao.saveOrUpdate(msgBox);
    }

    /**
     * Updates the conversation summary first, then inserts an outgoing Message with a fresh UUID,
     * flag 1, readStatus 1 and notice 1. Both use the local current time, not a server time.
     */
    public void saveSendMessage(SendMessageParam sendMessageParam) {
        //更新会话
        MsgBox msgBox = new MsgBox();
        msgBox.setFromUid(sendMessageParam.getFromUserId());
        msgBox.setFromAvatar(sendMessageParam.getFromAvatar());
        msgBox.setFromAccount(sendMessageParam.getFromAccount());
        msgBox.setFromNickName(sendMessageParam.getFromNickName());
        msgBox.setLocalUid(sendMessageParam.getLocalUserId());
        msgBox.setSendTime(TimeUtils.getNowMills());
        msgBox.setBaseType(sendMessageParam.getMessageType());
        msgBox.setContent(sendMessageParam.getContent());
        // A non-zero reward bean clears the summary's VIP flag to 0. With a zero reward bean, the
        // flag is left at whatever value MsgBox has by default.
        if (sendMessageParam.getRewardBean() != 0) {
            msgBox.setIsVipMsg(0);
        }
        messageDao.saveOrUpdate(msgBox);

        //保存消息到数据库
        Message message = new Message();
        message.setMsgId(IdUtil.simpleUUID());
        message.setFromUid(sendMessageParam.getFromUserId());
        message.setFromAvatar(sendMessageParam.getFromAvatar());
        message.setFromAccount(sendMessageParam.getFromAccount());
        message.setFromNickName(sendMessageParam.getFromNickName());
        message.setLocalUid(sendMessageParam.getLocalUserId());
        message.setQaClickStatus(sendMessageParam.getQaClickstatus());
        message.setReadStatus(1);
        message.setFlag(1);
        message.setNotice(1);
        // A local file path is stored as the URL only when the file exists on disk. Otherwise no
        // URL is set.
        if (sendMessageParam.getFile() != null && sendMessageParam.getFile().exists()) {
            message.setUrl(sendMessageParam.getFile().getPath());
            if (sendMessageParam.getMessageType() == 2) {
                // getAudioDuration returns "0" rather than an empty string on failure, so an
                // unreadable file stores a duration of 0.
                String audioDuration = getAudioDuration(sendMessageParam.getFile());
                if (!TextUtils.isEmpty(audioDuration)) {
                    message.setAudioDuration(Integer.valueOf(audioDuration));
                }
                message.setContent(Utils.getApp().getResources().getString(R.string.msg_voice));
            } else if (sendMessageParam.getMessageType() == 3) {
                message.setContent(Utils.getApp().getResources().getString(R.string.msg_photo));
            }
        }
        message.setRewardBean(sendMessageParam.getRewardBean());
        message.setContent(sendMessageParam.getContent());
        message.setType(sendMessageParam.getMessageType());
        message.setCreateTime(TimeUtils.getNowMills());
        messageDao.saveMessage(message);
    }

    /**
     * Type 1 is text, 2 is audio, and 3 is image. Any other type sends nothing and never calls the
     * callback.
     */
    public void sendMessage(SendMessageParam sendMessageParam, MessageInterceptCallback sendMessageCallback) {
        switch (sendMessageParam.getMessageType()) {
            case 1:
                sendTextMessage(sendMessageParam, sendMessageCallback);
                break;
            case 2:
                sendAudioMessage(sendMessageParam, sendMessageCallback);
                break;
            case 3:
                sendImageMessage(sendMessageParam, sendMessageCallback);
                break;
        }
    }

    /**
     * Only the partner's id is posted, and nothing is stored locally here. The result goes to the
     * callback only.
     */
    public void sendHiMessage(SayHiMessageParam sayHiMessageParam, MessageSendCallback messageSendCallback) {
        RequestParams params = RequestParams.builder()
                .put("remoteUid", sayHiMessageParam.getFromUserId())
                .build();
        restClient.post("/msg/sayhello.json", params, new BaseCallback<HttpEntity>() {

            @Override
            public void onResponse(Response<HttpEntity, HttpEntity> response) {
                if (messageSendCallback != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().isSuccess()) {
                            messageSendCallback.onMessageSendSuccess();
                        } else {
                            messageSendCallback.onMessageSendFailure(response.error().getCode(), response.error().getMsg());
                        }
                    } else {
                        messageSendCallback.onMessageSendFailure(response.error().getCode(), response.error().getMsg());
                    }
                }
            }
        });
    }

    /**
     * Throttled to at most one alert per 2000 ms. Example: an alert at t=10000 sets firstTime to
     * 12000, so a batch at t=11500 is skipped and one at t=12001 alerts again. The throttle covers
     * both sound and vibration.
     */
    @SuppressLint("MissingPermission")
    private void wakeUpAndUnlock(Context context) {
        long time = System.currentTimeMillis();
        if (time > firstTime) {
            firstTime = time + 2000;
            // "is_ringing" gates the sound, the keyguard call and the screen wake together.
            // Vibration is controlled separately by "is_shake".
            boolean isRinging = SPUtils.getInstance().getBoolean("is_ringing", true);
            if (isRinging) {
                Uri notifyUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context, notifyUri);
                // getRingtone returns null when the URI cannot be played (e.g. no notification sound set)
                if (r != null) {
                    r.play();
                }
                KeyguardManager.KeyguardLock k1 = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE))
                        .newKeyguardLock("unLock");
                // 解锁
                k1.disableKeyguard();
                // 获取电源管理器对象
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP makes acquire turn the screen on; the lock is released
                // right after, once the screen has been woken.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
                // 点亮屏幕
                wl.acquire();
                // 释放
                wl.release();
            }
            boolean isShake = SPUtils.getInstance().getBoolean("is_shake", true);
            if (isShake) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates once for 800 ms.
                vibrator.vibrate(800);
            }

        }
    }
}
