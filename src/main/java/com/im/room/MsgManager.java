/*
 * Wires the messaging client together. A Builder collects the host URL, shared request parameters,
 * the debug flag and a scheduler. init then opens the singleton database and the REST client, and
 * startTask schedules a MessageTask to poll at a fixed period in seconds. Calls must follow that
 * order: DAO-backed methods need init, while the send and mark-read methods do nothing until
 * startTask has created the task. Queries and deletes go straight to MessageDao on the calling
 * thread, settings go to SPUtils under fixed keys, and sends are forwarded to the current
 * MessageTask, which can change its own polling period through MsgManagerListener.
 */
package com.im.room;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.im.room.database.MsgDatabase;
import com.im.room.database.dao.MessageDao;
import com.im.room.database.model.Message;
import com.im.room.database.model.MsgBox;
import com.im.room.model.SayHiMessageParam;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;
import com.im.room.net.MessageSendCallback;
import com.im.room.net.RestClient;
import com.im.room.task.MessageTask;
import com.im.room.utils.LogUtil;
import com.im.room.utils.SPUtils;
import com.im.room.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MsgManager {

    private static Map<Integer, ScheduledFuture> futureMap = new ConcurrentHashMap<>();

    private final String baseUrl;
    private final Map<String, String> commonParams;
    private final boolean debug;
    private final ScheduledExecutorService scheduledExecutorService;
    private Context ctx;
    private MessageTask messageTask;
    private RestClient restClient;


    /**
     * Current polling period in seconds. It starts at 0, so the first startTask with any non-zero
     * period schedules work, and a later call with an equal period is ignored.
     */
    private long loopMessageTime;
    /**
     * Handle of the running schedule. It is replaced on each period change and cancelled by
     * stopTask.
     */
    private ScheduledFuture<?> scheduledFuture;
    private MessageDao messageDao;
    private int taskId;

    private Application application;


    /**
     * Private, so instances come only from Builder.build, after the host URL has been checked.
     */
    private MsgManager(String baseUrl, Map<String, String> commonParams, boolean debug,
                       ScheduledExecutorService scheduledExecutorService) {
        this.baseUrl = baseUrl;
        this.commonParams = commonParams;
        this.debug = debug;
        this.scheduledExecutorService = scheduledExecutorService;
    }

    /**
     * Must run before startTask and before any DAO method, because ctx, application, messageDao
     * and restClient stay null until it runs.
     */
    public void init(Application application) {
        this.ctx = application.getApplicationContext();
        this.application = application;
        Utils.init(ctx);
        LogUtil.getConfig().setLogSwitch(debug);
        messageDao = MsgDatabase.getDatabase(application).messageDao();
        initializeRestClient(application);
    }

    private void initializeRestClient(Context context) {
        restClient = new RestClient(context, baseUrl, commonParams, debug);
    }

    public void startTask(final long loopMessageTime) {
        // Example: startTask(5) and then startTask(5) schedules once; a following startTask(10)
        // cancels the 5-second schedule and starts a new one.
        if (loopMessageTime != this.loopMessageTime) {
            this.loopMessageTime = loopMessageTime;
            if (scheduledFuture != null) {
                // cancel(false) lets a run already in progress finish instead of interrupting it.
                scheduledFuture.cancel(false);
            }
            // Each period change builds a fresh MessageTask. Its listener re-enters startTask, so
            // the task can request a new period; the old schedule is cancelled and messageTask
            // replaced, unless the period is unchanged.
            messageTask = new MessageTask(restClient, ctx, application, new MsgManagerListener() {
                @Override
                public void loopNewMsg(long loopTime) {
                    startTask(loopTime);
                }
            });
            // The first run comes one period after scheduling, then every period seconds; with 5
            // the runs fall at 5 s, 10 s, 15 s. A negative period makes scheduleAtFixedRate throw
            // IllegalArgumentException.
            scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(messageTask,
                    loopMessageTime, loopMessageTime, TimeUnit.SECONDS);
        }
    }

    public void stopTask() {
        // Needs a prior startTask. loopMessageTime is not reset here, so calling startTask again
        // with the same period afterwards schedules nothing.
        scheduledFuture.cancel(false);
    }

    // 循环拉取new_msg
    public void loopNewMessage(int inBackground) {
        // Unlike the methods below, this does not check for null, so startTask must have run
        // first.
        messageTask.loopNewMessage(inBackground, false);
    }

    // 设置是否接听
    public void setIsReception(int type, boolean isringing) {
        // The reception type and the ringing flag are always written together, under two separate
        // keys.
        SPUtils.getInstance().put("is_reception", type, true);
        SPUtils.getInstance().put("have_ringing", isringing, true);
    }

    // 保存通知设置
    public void setNotify(int notify) {
        SPUtils.getInstance().put("is_notify", notify, true);
    }

    // 保存聊天对象的UID
    public void setChatUid(long uid) {
        SPUtils.getInstance().put("get_chat_uid", uid, true);
    }

    // 设置是否响铃
    public void setisRinging(boolean ringing) {
        SPUtils.getInstance().put("is_ringing", ringing, true);
    }

    // 设置是否震动
    public void setisShake(boolean getisShake) {
        SPUtils.getInstance().put("is_shake", getisShake, true);
    }

    // 删除所有數據
    public void deleteAllDate() {
        // Removes every row of both tables for all local users, messages first and then
        // conversation boxes.
        messageDao.deleteAllMsg();
        messageDao.deleteAllMsgBox();
    }

    // 刪除会话
    public void deleteMsgBox(String uid) {
        // Drops that sender's messages before its conversation row, so no message is left for a
        // removed box.
        messageDao.deleteMessagesFrom(uid);
        messageDao.deleteMsgBox(uid);
    }

    // 获取所有会话的消息未读数量
    public int getAllUnreadMsg(String localUid) {
        return messageDao.queryAllUnReadMessageCount(localUid);
    }

    // 获取会话列表数据
    public List<MsgBox> loadMsgBoxList(String localUid, int currPage, int pageSize) {
        // currPage counts from 1; the DAO takes the row offset
        return messageDao.loadMsgBoxList(localUid, (currPage - 1) * pageSize, pageSize);
    }

    // 根据fromUid获取对应的聊天数据
    public List<Message> loadChatHistoryData(String localUid, String fromUid) {
        return messageDao.queryChatHistoryByUid(localUid, fromUid);
    }

    // 将会话中的未读消息设为已读
    public void setConversationMessageStatusRead(String fromUid) {
        // Before startTask has created a task, this call and the similar ones below are dropped
        // without notice.
        if (null != messageTask) {
            messageTask.setConversationMessageStatusRead(fromUid);
        }
    }

    // 将会话中的未读QA消息设为已读
    public void setQAMessageStatusRead(String fromUid) {
        if (null != messageTask) {
            messageTask.setQAMessageStatusRead(fromUid);
        }
    }

    //打招呼
    public void sayHi(SayHiMessageParam body, MessageSendCallback callback) {
        // Without a task, the callback is never invoked.
        if (null != messageTask) {
            messageTask.sendHiMessage(body, callback);
        }
    }

    //发送消息
    public void sendMessage(SendMessageParam body, MessageInterceptCallback callback) {
        if (null != messageTask) {
            messageTask.sendMessage(body, callback);
        }
    }

    //离线发送
    public void sendOfflineMessage(SendMessageParam message) {
        if (null != messageTask) {
            messageTask.saveSendMessage(message);
        }
    }

    //查询未阅读的高优先会话
    public List<MsgBox> queryHighPriorityNotProcessedConversation() {
        return messageDao.queryHighPriorityNotProcessedConversation();
    }

    public interface MsgManagerListener {
        void loopNewMsg(long loopTime);
    }

    public static final class Builder {
        /**
         * Three core threads are shared by every polling task this builder's manager schedules.
         */
        private static final int CORE_POLL_SIZE = 3;
        private String hostUrl;

        private long loopMessageTime = 3000L;
        private Map<String, String> commonParams = new HashMap<>();
        private boolean debug = false;
        /**
         * Each Builder creates its own executor here, even when setScheduledExecutorService later
         * replaces it. CallerRunsPolicy runs a rejected task on the submitting thread.
         */
        private ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(CORE_POLL_SIZE,
                new ThreadPoolExecutor.CallerRunsPolicy());

        public Builder setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }


        public Builder setCommonParams(Map<String, String> commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Returns void, so this setter cannot be chained like the others.
         */
        public void setScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
            this.scheduledExecutorService = scheduledExecutorService;
        }

        public MsgManager build() {
            // A null or empty host URL fails here, before any manager exists.
            if (TextUtils.isEmpty(hostUrl)) {
                throw new IllegalStateException("Base URL required.");
            }
            return new MsgManager(hostUrl, commonParams, debug, scheduledExecutorService);
        }
    }

}
