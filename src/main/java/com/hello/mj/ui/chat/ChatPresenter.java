/*
 * Drives a one-to-one chat screen for the peer identified by userId. History is loaded from the IM
 * manager through AsyncHelper, and an optional typing delay may run first; the list then goes back
 * to the view as a Message with what 2, which handleMessage binds to the adapter. Text, image and
 * voice sends all go through sendMessage, and a successful send reloads history. Voice recording
 * is a small state machine: onPressDown starts a 250 ms tick chain (what 0) that adds up
 * recordDuration, onSlide toggles cancelling, and onRelease either cancels or stops and sends.
 * init must run before recording, because the recording path is built from audioDir.
 */
package com.hello.mj.ui.chat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.hello.library.util.FileUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.LogUtils;
import com.hello.library.util.ToastUtils;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.AsyncHelper;
import com.hello.mj.common.CallLauncher;
import com.hello.mj.common.VoicePlayer;
import com.hello.mj.data.model.BlockBean;
import com.hello.mj.data.model.CheckStatus;
import com.hello.mj.data.model.HostInfo;
import com.hello.mj.data.model.UserDetailforOther;
import com.hello.mj.data.preference.AnchorPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;
import com.im.room.model.MessageInterceptBean;
import com.im.room.model.ResultMessage;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;
import com.im.room.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

import unnamed.ResultCallback;
import unnamed.ServerApi;

public class ChatPresenter {
    private static final String TAG = "c";
    private ChatContract.View2 view;
    private Context context;
    private String account;
    private long userId;
    // 录音文件存储目录
    private String audioDir;
    // 音频文件路径
    private String audioFilePath;
    /**
     * True from startRecording until stopRecording or cancelRecording; a what-0 tick only counts
     * and reschedules while it is set, so clearing it ends the tick chain.
     */
    private boolean recording;
    /**
     * Set by onSlide while the finger is more than 100 px above the touched view's top edge;
     * onRelease reads it to choose between discarding and sending.
     */
    private boolean cancelling;
    /**
     * Milliseconds measured by counting 250 ms ticks rather than by asking the recorder; four
     * ticks give 1000, the minimum length that gets sent.
     */
    private long recordDuration;

    // 是否正在发送消息
    private boolean sending;
    // 上一次发送的内容
    private String lastSentContent;
    private final long RECORD_INTERVAL = 250;
    private final int MAX_RECORD_SECONDS = 20;
    /**
     * When false, every send path opens a VIP screen instead of sending: VipNewActivity if
     * UserPreference.isShowNewVip(), otherwise VipActivity.
     */
    private boolean freeChat = true;
    private String nickName = "";
    private String avatar = "";
    private boolean notBlocked = true;
    private int auditStatus = 0;
    private int showStatus = 0;
    /**
     * Makes the QA-interrupt flag in handleMessage reset only on the first non-empty bind for this
     * presenter.
     */
    private boolean firstLoad = true;
    private int chatType;

    public ChatPresenter(ChatContract.View2 view, String account, long userId, String nickName, String avatar, int chatType) {
        this.view = view;
        this.context = view.getContext();
        this.account = account;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.chatType = chatType;
    }

    public void init() {
        // The trailing separator lets startRecording append a bare file name to build
        // audioFilePath.
        audioDir = FileUtil.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator;
        loadHostInfo();
    }

    /**
     * 根据 userId 获取主播信息
     */
    private void loadHostInfo() {
        // The host info is saved to AnchorPreference whether isCache is true or false, so a cached
        // reply and a fresh reply each overwrite the stored value; errors are only logged.
        ServerApi.loadUserDetail(String.valueOf(userId), new ResultCallback<com.hello.mj.data.model.UserDetailforOther>() {
            @Override
            public void onResult(com.hello.mj.data.model.UserDetailforOther data, boolean isCache) {
                if (data != null && data.getUserDetail() != null) {
                    HostInfo hostInfo = data.getUserDetail().getHostInfo();
                    if (hostInfo != null) {
                        LogUtils.e("主播信息：" + hostInfo.toString());
                        AnchorPreference.saveHostInfo(hostInfo);
                    }
                }
            }

            @Override
            public void onError(String error, boolean isCache) {
                LogUtils.e("获取主播信息失败：" + error);
            }
        });
    }

    public void stopPlayback() {
        // The recorder is released first, a running playback is stopped, and then the player
        // itself is released.
        VoicePlayer.getInstance().releaseRecorder();
        if (VoicePlayer.getInstance().isPlaying()) {
            VoicePlayer.getInstance().stop();
        }
        VoicePlayer.getInstance().release();
    }

    public void checkBlocked() {
        ServerApi.loadBlockStatus(String.valueOf(userId), new ResultCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean data, boolean isCache) {
                // notBlocked only ever moves from true to false here; an error leaves it
                // unchanged.
                if (data != null && data.getIsBlock() != 0) {
                    notBlocked = false;
                }
            }

            @Override
            public void onError(String error, boolean isCache) {

            }
        });
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                view.scrollToBottom();
                break;
            case 0:
                // 录音计时，超过 60 秒自动结束录音
                if (recording) {
                    // Example: after 240 ticks recordDuration is exactly 60000, which is not above
                    // the limit, so one more tick is scheduled; the 241st tick gives 60250 and
                    // ends the recording.
                    recordDuration += RECORD_INTERVAL;
                    if (recordDuration > 60 * 1000) {
                        stopRecording();
                    } else {
                        view.sendTickDelayed(RECORD_INTERVAL, 0);
                    }
                }
                break;
            case 1:
                // Scheduled by stopRecording 500 ms after a too-short recording; it stops the
                // recorder and zeroes the counter.
                VoicePlayer.getInstance().stopRecording();
                recordDuration = 0;
                break;
            case 2:
                // 显示查询到的聊天记录
                List<com.im.room.database.model.Message> messages = (List<com.im.room.database.model.Message>) message.obj;
                // An empty or null list reports an empty result to the view and binds nothing, but
                // the refresh stop and scroll below still run.
                if (Util.isListEmpty(messages)) {
                    view.onRecordResult(true, null);
                } else if (view != null) {
                    int size = messages.size();
                    // With fewer than three messages, the input bar is kept only when the first one
                    // carries QA content. Three or more always passes false.
                    if (size < 3) {
                        com.im.room.database.model.Message tempMessage = messages.get(0);
                        if (tempMessage != null && !TextUtils.isEmpty(tempMessage.getQaContent())) {
                            view.updateInputBar(size, true);
                        }
                    } else {
                        view.updateInputBar(size, false);
                    }
                    view.getAdapter().bind(messages);
                    // UserPreference.setQAInterrupt is cleared for this peer only once per
                    // presenter, on the first load that returns messages.
                    if (messages.size() > 0 && firstLoad) {
                        firstLoad = false;
                        UserPreference.setQAInterrupt(String.valueOf(userId), false);
                    }
                }
                view.stopRefreshing();
                view.scrollToBottom();
                break;
        }
    }

    // 加载聊天记录
    public void loadHistory(final boolean loadInitialMessage) {
        AsyncHelper.execute(new AsyncHelper.AsyncCallback<List<com.im.room.database.model.Message>>() {

            @Override
            public List<com.im.room.database.model.Message> call() throws Throwable {
                // Stored history is queried by the peer's id together with the logged-in user's
                // id, so a reload always returns the full conversation rather than a page of it.
                return BaseApplication.imManager.loadChatHistoryData(userId + "", UserPreference.getId());
            }

            @Override
            public void onResult(List<com.im.room.database.model.Message> data) {
                onLoaded(data);
            }

            @Override
            public void onError(Throwable error) {
            }

            /**
             * 历史聊天记录加载完成后显示
             *
             * @param messages 聊天记录
             */
            private void onLoaded(List<com.im.room.database.model.Message> messages) {
                // 将该会话的消息置为已读状态
                BaseApplication.imManager.setConversationMessageStatusRead(String.valueOf(userId));
                // 不需要延迟显示或没有聊天记录时直接显示
                if (!loadInitialMessage || Util.isListEmpty(messages)) {
                    showMessages(messages);
                } else {
                    // 取出最后一条消息
                    com.im.room.database.model.Message lastMessage = messages.get(messages.size() - 1);
                    // 生成一个随机延迟，500-2999 毫秒
                    int randomInt = new Random().nextInt(2500) + 500;
                    // 根据最后一条消息的类型延迟显示
                    if (lastMessage.getType() == 1 && lastMessage.getExtendType() == 1) {
                        view.showTypingState(1, randomInt);
                        // A Handler built with no arguments posts to the calling thread's Looper,
                        // so the delayed display runs on the same thread that delivered onResult.
                        new Handler().postDelayed(() -> showDelayedFirst(messages), randomInt);
                    } else if (lastMessage.getType() == 2) {
                        view.showTypingState(2, randomInt);
                        new Handler().postDelayed(() -> showDelayedSecond(messages), randomInt);
                    } else {
                        // 最后一条消息是其他类型消息，直接显示
                        showMessages(messages);
                    }
                }
            }

            private void showDelayedFirst(List<com.im.room.database.model.Message> messages) {
                showMessages(messages);
            }

            private void showDelayedSecond(List<com.im.room.database.model.Message> messages) {
                showMessages(messages);
            }
        });
    }

    /**
     * 真实显示聊天记录
     *
     * @param messages 聊天记录
     */
    private void showMessages(List<com.im.room.database.model.Message> messages) {
        if (messages == null || messages.isEmpty()) {
            view.stopRefreshing();
            return;
        }
        // Example: two messages whose first has extendType 9 give false and the dialog is skipped;
        // three or more messages, or a first extendType other than 9 and 19, give true.
        boolean needLoading = (messages.size() >= 3 || (messages.get(0).getExtendType() != 9 && messages.get(0).getExtendType() != 19));
        // The intercept dialog needs all three conditions: getKxlj() equal to 1, a userId other
        // than 10000, and needLoading.
        if (UserPreference.getKxlj() == 1 && userId != 10000 && needLoading) {
            view.showInterceptDialog();
        }
        // The list is handed to the view as a what-2 Message, so binding happens in handleMessage
        // case 2 rather than here.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = messages;
        view.sendTickMessage(message);
    }

    public void sendText() {
        // The text comes from view.getInputText() and is sent trimmed. sending blocks a second
        // text send until the callback clears it.
        if (!TextUtils.isEmpty(view.getInputText())) {
            if (freeChat) {
                if (!sending) {
                    sending = true;
                    // sending stays true until onSuccess or onFailure clears it, so taps made
                    // while a text is in flight are ignored.
                    sendMessage(1, view.getInputText().trim(), null);
                }
            } else {
                if (UserPreference.isShowNewVip()) {
                    LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                } else {
                    LaunchHelper.getInstance().launch(context, VipActivity.class);
                }
            }
        } else {
            LogUtils.e(TAG, "sendTextMessage::message is not empty~");
        }
    }

    /**
     * 选择图片
     */
    public void pickImage(boolean needShowTip) {
        PhotoSelectActivity.start(context, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String path) {
                sendImage(path);
            }
        });
    }

    private void sendImage(String path) {
        if (TextUtils.isEmpty(path)) {
            view.showSnackBar(context.getString(R.string.chat_image_empty));
            return;
        }
        if (freeChat) {
            // Type 3 marks an image; sendMessage then builds the parameter from the File instead
            // of text content.
            sendMessage(3, null, FileUtils.getFileByPath(path));
        } else {
            if (UserPreference.isShowNewVip()) {
                LaunchHelper.getInstance().launch(context, VipNewActivity.class);
            } else {
                LaunchHelper.getInstance().launch(context, VipActivity.class);
            }
        }
    }

    public void startVideoCall() {
        // A status of "3" blocks both call types and only shows the quiet_hours_me toast.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, R.string.quiet_hours_me, Toast.LENGTH_SHORT).show();
        } else {
            CallLauncher.startVideoCall(userId + "", nickName, avatar);
        }
    }

    public void startVoiceCall() {
        // Same status check as startVideoCall, but this starts an audio call.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, R.string.quiet_hours_me, Toast.LENGTH_SHORT).show();
        } else {
            CallLauncher.startAudioCall(userId + "", nickName, avatar);
        }
    }

    // 发送消息（文字、图片、语音）
    private void sendMessage(int type, String content, File resource) {
        SendMessageParam sendMessageParam = null;
        // Type 1 carries the text in content; types 2 (voice) and 3 (image) carry the File in
        // resource.
        if (type == 1) {
            sendMessageParam = new SendMessageParam(userId + "", account, nickName, avatar, UserPreference.getId(), content, type);
        } else {
            sendMessageParam = new SendMessageParam(userId + "", account, nickName, avatar, UserPreference.getId(), resource, type);
        }
        BaseApplication.imManager.sendMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean data) {
                // The input is cleared on every server reply that reaches onSuccess, including a
                // pay intercept.
                view.clearInput();
                // A payIntercept of 0 reloads history so that the sent message appears; any other
                // value shows the server's msg in the VIP dialog instead.
                if (data.getPayIntercept() == 0) {
                    ResultMessage resultMessage = data.getResultMessage();
                    if (resultMessage != null && !TextUtils.isEmpty(resultMessage.getContent())) {
                        lastSentContent = resultMessage.getContent();
                    } else {
                        // 保存最后发送的内容
                        lastSentContent = view.getInputText();
                    }
                    loadHistory(false);
                } else {
                    view.showVipDialog(data.getMsg());
                }
                // Reset in both callbacks so that a later text send is never blocked permanently.
                sending = false;
            }

            @Override
            public void onFailure(int errorNo, String errorInfo) {
                // Error numbers -31 and -32 get the localized chat_who_interrupt text; any other
                // error shows the server's errorInfo.
                if (errorNo == -31 || errorNo == -32) {
                    view.showToast(context.getString(R.string.chat_who_interrupt));
                } else {
                    ToastUtils.showShort(errorInfo);
                }
                sending = false;
                // audioFilePath holds the most recent recording path, so any failed send deletes
                // that file if a recording has been made.
                if (!TextUtils.isEmpty(audioFilePath)) {
                    FileUtil.deleteFile(audioFilePath);
                }
            }
        });
    }

    // 加载审核与展示状态
    public void loadCheckStatus() {
        ServerApi.loadCheckStatus(new ResultCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus data, boolean isCache) {
                if (data != null) {
                    auditStatus = data.getAuditStatus();
                    showStatus = data.getShowStatus();
                }
            }

            @Override
            public void onError(String error, boolean isCache) {

            }
        });
    }

    /**
     * The popup is shown in state 1 before the recorder starts, and cancelling is reset afterward
     * so that a stale slide-up cannot cancel the new recording.
     */
    public void onPressDown() {
        view.showRecordPopup(1);
        startRecording();
        cancelling = false;
    }

    public void onSlide(MotionEvent motionEvent) {
        // MotionEvent.getY is relative to the touched view, so only a drag more than 100 px above
        // its top edge switches the popup to state 2 (cancel).
        if (motionEvent.getY() < -100) {
            cancelling = true;
            view.showRecordPopup(2);
        } else {
            cancelling = false;
            view.showRecordPopup(1);
        }
    }

    public void onRelease() {
        view.showRecordPopup(0);
        view.dismissRecordPopup();
        if (cancelling) {
            cancelRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        // A short 88 ms vibration marks the start of recording.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(88);
        // A time-based name with the .aac extension is appended to audioDir, which init must have
        // set.
        String audioFileName = FileUtil.createFileNameByTime() + ".aac";
        audioFilePath = audioDir + audioFileName;
        VoicePlayer.getInstance().startRecording(audioFilePath);
        recording = true;
        recordDuration = 0;
        // Starts the what-0 tick chain that handleMessage keeps going while recording is true.
        view.sendTickDelayed(RECORD_INTERVAL, 0);
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        // Example: a release after three ticks (750 ms) deletes the file and schedules what 1
        // after 500 ms to stop the recorder; at 1000 ms or more the recorder stops and the voice
        // is sent.
        if (recordDuration < 1000) {
            FileUtil.deleteFile(audioFilePath);
            view.sendTickDelayed(RECORD_INTERVAL * 2, 1);
        } else {
            VoicePlayer.getInstance().stopRecording();
            sendVoice();
        }
    }

    private void cancelRecording() {
        // onRelease calls this only when cancelling is true, so the guard only stops calls made
        // outside that path.
        if (!cancelling) {
            return;
        }
        VoicePlayer.getInstance().stopRecording();
        cancelling = false;
        recording = false;
        FileUtil.deleteFile(audioFilePath);
    }

    private void sendVoice() {
        if (freeChat) {
            sendMessage(2, null, new File(audioFilePath));
        } else {
            if (UserPreference.isShowNewVip()) {
                LaunchHelper.getInstance().launch(context, VipNewActivity.class);
            } else {
                LaunchHelper.getInstance().launch(context, VipActivity.class);
            }
        }
    }

    public void scheduleRefresh() {
        // The reload runs 2000 ms later on the Looper of the thread that called this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHistory(false);
            }
        }, 2000);
    }

    public void onRetry(String msgID) {
        // 刷新聊天界面
        loadHistory(false);
    }

    public void onNotify(String message) {
    }
}
