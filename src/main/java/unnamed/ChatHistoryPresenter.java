package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriren.CallKit;
import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.MultiTypeRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.ActivityUtils;
import com.hello.library.util.LanguageUtils;
import com.hello.library.util.LogUtils;
import com.hello.library.util.NotificationHelper;
import com.hello.library.util.Util;
import com.hello.library.util.Utils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.AsyncHelper;
import com.hello.mj.common.CallLauncher;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.model.FollowUser;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.preference.SaveVideoInvitePreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.UnreadMsgChangedEvent;
import com.hello.mj.event.VideoInviteFinishEvent;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.im.room.database.model.MsgBox;

import io.agora.opensource.ui.CallActivity;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the chat history screen. It pages message boxes 30 at a time, loads the
 * followed-user list, posts unread-count events and shows notifications.
 */
public class ChatHistoryPresenter {
    private ChatHistoryAdapter chatAdapter;
    private ChatHistoryContract.View2 view;
    private Context context;
    /**
     * Cleared the first time a non-empty follow list arrives, so hideLoading is called at most
     * once per presenter.
     */
    private boolean firstLoad = true;
    /**
     * Pages start at 1. Page 1 replaces the adapter contents and any higher page is appended.
     */
    private int pageIndex = 1, pageSize = 30;
    /**
     * Set when a non-empty page returns fewer than pageSize items. Empty or failed loads leave it
     * unchanged.
     */
    private boolean noMoreData = false;
    /**
     * Last unread total seen. A notification is shown only when the total changes, so with the
     * initial 0 the first non-zero total shows one.
     */
    private int unreadCount;

    public ChatHistoryPresenter(ChatHistoryContract.View2 view) {
        this.view = view;
        this.context = view.getContext();
    }

    /**
     * The follow-list callback calls showMatchList, which hands a different adapter to the view
     * than the chat adapter set below.
     */
    public void setup() {
        loadMatchUsers();
        chatAdapter = new ChatHistoryAdapter(context, R.layout.item_chat_history);
        //添加点击item监听事件
        chatAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                MsgBox msgBox = (MsgBox) chatAdapter.getItemByPosition(position);
                // Items with an empty fromUid are skipped, since Long.valueOf throws
                // NumberFormatException on an empty string.
                if (msgBox != null && !TextUtils.isEmpty(msgBox.getFromUid())) {
                    MessageParams.ChatParams params = new MessageParams.ChatParams
                            (Long.valueOf(msgBox.getFromUid()), msgBox.getFromAccount(),
                                    msgBox.getFromNickName(), msgBox.getFromAvatar());
                    Navigator.openChat(params);
                }
            }
        });
        if (view != null) {
            view.setAdapter(chatAdapter);
        }
    }

    /**
     * 匹配用户
     *
     * @param userList
     */
    private void showMatchList(List<UserBase> userList) {
        MatchImageAdapter adapter = new MatchImageAdapter(context, R.layout.item_match_image);
        view.setMatchAdapter(adapter);
        // The adapter is set on the view even for an empty list, so the view shows no items.
        if (!CommonUtils.isEmpty(userList)) {
            adapter.bind(userList);
        }
        //添加点击item监听事件
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                // The position indexes the same userList that was bound above.
                UserBase userBase = userList.get(position);
                if (userBase != null) {
                    MessageParams.ChatParams params = new MessageParams.ChatParams
                            (userBase.getGuid(), userBase.getAccount(),
                                    userBase.getNickName(), userBase.getIconUrlMininum());
                    Navigator.openChat(params);
                }
            }
        });
    }

    /**
     * 处理视频邀约数据
     *
     * @param msgBox
     */
    private void handleVideoInvite(MsgBox msgBox) {
        //处理逻辑中未处理的视频邀请（小于30秒）弹出窗口
        if (msgBox.getExtendType() == 2 || msgBox.getExtendType() == 4) {
            // Only extendType 2 or 4 with baseType 1 can open the popup. The finish check further
            // down runs for every message.
            if (msgBox.getBaseType() == 1) {
                //处理小于30秒的视频邀请
                if (!UserPreference.isShowVideo(String.valueOf(msgBox.getSendTime())) &&
                        !(ActivityUtils.getTopActivity() instanceof CallActivity)) {
                    //判断当前时间 ms
                    long currentTimeMillis = System.currentTimeMillis();
                    long sendTime = msgBox.getSendTime();
                    // For example, sent at 1000 ms and now 25000 gives 24000, so the popup opens.
                    // Now 31000 gives 30000, so it does not. A sendTime in the future gives a
                    // negative value and also opens it.
                    long difftime =  currentTimeMillis- sendTime;
                    //差时间小于30秒的需要弹出
                    if (difftime < 30000L) {
                        // Records this sendTime as the sender's current invite. The isShowVideo
                        // flag stops the same invite from popping again when page 1 is reloaded.
                        UserPreference.setIsVideoView(msgBox.getFromUid(), String.valueOf(msgBox.getSendTime()));
                        //弹出邀请窗口
                        UserPreference.setIsShowVideo(true, String.valueOf(msgBox.getSendTime()));
                        // extendType 2 maps to call state 8. The only other value reaching here,
                        // 4, maps to 9.
                        int callState = msgBox.getExtendType() == 2 ? 8 : 9;
                        CallLauncher.startCallIntent(callState, msgBox.getFromUid(), msgBox.getFromNickName(), msgBox.getFromAvatar());
                        //设置会话已读
                        BaseApplication.imManager.setConversationMessageStatusRead(msgBox.getFromUid());
                        //判断是否开启通知
                        if (UserPreference.isReception() == 1) {
                            showVideoInviteNotification(msgBox);
                        }
                        if (UserPreference.isReception() == 1) {
                            // The key is the sender uid followed by the user's own id, so each
                            // sender/user pair gets its own saved invite.
                            new SaveVideoInvitePreference(msgBox.getFromUid() + UserPreference.getId(), true,
                                    Long.valueOf(msgBox.getFromUid()),
                                    msgBox.getFromAccount(),
                                    msgBox.getFromNickName(),
                                    msgBox.getFromAvatar(), msgBox.getBaseType(), 0,
                                    "");
                        }
                    }
                }
            }
        }
        // When the sender's recorded invite has a different sendTime than this message, the call
        // screen is told to finish and the record is cleared. An equal sendTime, such as the one
        // just recorded, leaves it alone.
        String isVideoView = UserPreference.getIsVideoView(msgBox.getFromUid());
        //已记录的视频邀请与当前消息不同时，结束该邀请
        if (!TextUtils.isEmpty(isVideoView) &&
                !isVideoView.equals(String.valueOf(msgBox.getSendTime()))) {
            EventBus.getDefault().post(new VideoInviteFinishEvent());
            UserPreference.setIsVideoView(msgBox.getFromUid(), "");
        }
    }

    /**
     * 通知栏展示未读信息
     *
     * @param count
     */
    private void showUnreadNotification(int type, int count) {
        //判断是否开启通知
        if (UserPreference.isReception() == 1) {
            Locale currentLocale = LanguageUtils.getCurrentLocale();
            LogUtils.e("Current locale language & country：[" + currentLocale.getLanguage()
                    + "," + currentLocale.getCountry() + "]");
            String message;
            // Chinese text for any "zh" locale, English otherwise. For example, count 3 gives "You
            // have 3 new messages!".
            if ("zh".equals(currentLocale.getLanguage())) {
                message = "您有" + count + "條新消息！";
            } else {
                message = "You have " + count + " new messages!";
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(BaseApplication.getAppContext(),
                    MainNewActivity.class));
            // Launcher-style intent, so tapping brings the existing task to the front instead of
            // stacking a new main screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            NotificationHelper
                    .getInstance(BaseApplication.getAppContext())
                    .setTicker(message)
                    .setIcon(R.mipmap.ic_logo)
                    .setTitle(BaseApplication.getAppContext().getString(R.string.app_name))
                    .setMessage(message)// 消息内容
                    .setTime(System.currentTimeMillis()).setDefaults()
                    .setPendingIntentActivity(0, intent,// 点击跳转
                            PendingIntent.FLAG_UPDATE_CURRENT).notify(1);
        }
    }


    private void showVideoInviteNotification(MsgBox msgBox) {
        String nickName = msgBox.getFromNickName();
        String id = "" + msgBox.getFromUid();

        Context context = BaseApplication.getAppContext();
        // All notifications posted through the helper are cancelled before the invite is shown.
        NotificationHelper.getInstance(context).cancelAll();
        String message = nickName + " " + BaseApplication.getAppContext().getString(R.string.chat_invite_video);
        // The caller only reaches here with baseType 1, so on that path the join text is used.
        if (msgBox.getBaseType() == 1) {
            message = nickName + " " + BaseApplication.getAppContext().getString(R.string.chat_invite_join);
        }
        int callState = msgBox.getExtendType() == 2 ? 8 : 9;
        Intent intent = CallKit.createCallIntentForGlobalModule(Utils.getApp(), 0,
                callState, TextUtils.isEmpty(msgBox.getFromUid()) ? 0 :
                        Long.parseLong(msgBox.getFromUid()),
                msgBox.getFromNickName(), msgBox.getFromAvatar(), 0, null);
        NotificationHelper.getInstance(context).setTicker(nickName).setIcon(R.mipmap.ic_logo).setTitle(nickName)
                .setMessage(message)// 消息内容
                .setTime(System.currentTimeMillis()).setDefaults()
                .setPendingIntentActivity(0, intent,// 点击跳转
                        PendingIntent.FLAG_UPDATE_CURRENT).notify(100);
    }

    /**
     * Adapter for the followed-user grid. Items must be UserBase, since convert casts them.
     */
    public static class MatchImageAdapter extends CommonRecyclerViewAdapter {

        MatchImageAdapter(Context context, int layoutId) {
            this(context, layoutId, null);
        }

        MatchImageAdapter(Context context, int layoutId, List dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(Object data, int position, RecyclerViewHolder viewHolder) {
            bindItem((UserBase) data, position, viewHolder);
        }

        public void bindItem(UserBase data, int position, RecyclerViewHolder holder) {
            final ImageView iconImg = holder.getView(R.id.item_user_pic);
            final TextView nameText = holder.getView(R.id.tv_nickname);
            if (data != null) {
                // With an empty URL or nickname the view keeps whatever it already shows.
                if (!TextUtils.isEmpty(data.getIconUrlMininum())) {
                    ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                            .url(data.getIconUrlMininum())
                            .transform(new CropCircleTransformation(mContext))    //图片显示圆形
                            .placeHolder(CommonUtils.getRandomCircleIcon())
                            .error(CommonUtils.getRandomCircleIcon())
                            .imageView(iconImg)
                            .build());
                }
                if (!TextUtils.isEmpty(data.getNickName())) {
                    nameText.setText(data.getNickName());
                }
            }
        }
    }
    public void refresh() {
        // Same as reloadFirstPage: resets to page 1, so the result replaces the list.
        this.pageIndex = 1;
        loadMsgBoxes(pageIndex, pageSize);
    }
    public void reloadFirstPage() {
        this.pageIndex = 1;
        loadMsgBoxes(pageIndex, pageSize);
    }

    public void loadMore() {
        // Once noMoreData is set, the next page is requested without advancing pageIndex. For
        // example, pageIndex 3 requests page 4 again on every call until a full page clears the
        // flag.
        if (!noMoreData) {
            pageIndex = pageIndex + 1;
            loadMsgBoxes(pageIndex, pageSize);
        }else{
            loadMsgBoxes(pageIndex+1, pageSize);
        }
    }

    /**
     * The parameters shadow the fields, so the callbacks use the page that was requested. That
     * decides whether the result replaces or appends.
     */
    public void loadMsgBoxes(int pageIndex, int pageSize) {
        AsyncHelper.execute(new AsyncHelper.AsyncCallback<List<MsgBox>>() {
            @Override
            public List<MsgBox> doInBackground() throws Throwable {
                List<MsgBox> msgBoxList = BaseApplication.imManager.loadMsgBoxList(UserPreference.getId(), pageIndex, pageSize);
                return msgBoxList;
            }

            @Override
            public void onSuccess(List<MsgBox> msgBoxList) {
                final int newUnreadmsg = BaseApplication.
                        imManager.getAllUnreadMsg(UserPreference.getId());
                //发送全部未读信息事件
                EventBus.getDefault().post(new UnreadMsgChangedEvent(newUnreadmsg));
                if (unreadCount != newUnreadmsg) {
                    unreadCount = newUnreadmsg;
                    //通知栏展示未读信息
                    showUnreadNotification(0, unreadCount);
                }
                // A null or empty result only resets the view state. The list and noMoreData are
                // left as they were.
                if (msgBoxList != null && !msgBoxList.isEmpty()) {
                    if (msgBoxList.size() < pageSize) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                    if (pageIndex == 1) {
                        for (int i = 0; i < msgBoxList.size(); i++) {
                            //处理视频邀约数据
                            Activity currentActivity = ActivityTracker.getInstance().getActivity();
                            LogUtils.e("this_activity:" + currentActivity.getClass() + "," + VipActivity.class);
                            // Invites are handled for each page-1 message unless the tracked
                            // activity is exactly VipActivity. This runs before the adapter is
                            // rebound.
                            if(currentActivity.getClass() != VipActivity.class) {
                                handleVideoInvite(msgBoxList.get(i));
                            }
                        }
                        chatAdapter.bind(msgBoxList);
                    } else if (pageIndex > 1) {
                        chatAdapter.appendToList(msgBoxList);
                    }
                    view.showLoading();
                    view.setPageState(1);
                }else{
                    view.showLoading();
                    view.setPageState(1);
                }
            }

            @Override
            public void onError(Throwable t) {
                view.showLoading();
                view.setPageState(1);
                LogUtils.e("查询会话信息失败::-->[" + t.getMessage() + "]");
            }
        });
    }

    public void refreshMatches() {
        loadMatchUsers();
    }

    /**
     * 请求历史关注用户数据
     */
    private void loadMatchUsers() {
        // Always requests page "1" with size "30".
        ServerApi.loadMatchList("1", "30", new ResultCallback() {
            @Override
            public void onResult(Object o, boolean recursion) {
                FollowUser followUser = (FollowUser) o;

                // Results flagged recursion are ignored, and an empty list changes nothing,
                // including the loading view. Errors are dropped.
                if (!recursion && followUser != null) {
                    List<UserBase> userBaseList = followUser.getUserBaseList();
                    if (!Util.isListEmpty(userBaseList)) {
                        if (firstLoad) {
                            firstLoad = false;
                            //首次加载完数据，隐藏加载页面。
                            view.hideLoading();
                        }
                        showMatchList(userBaseList);
                    }
                }
            }

            @Override
            public void onError(String msg, boolean recursion) {
            }
        });
    }
}
