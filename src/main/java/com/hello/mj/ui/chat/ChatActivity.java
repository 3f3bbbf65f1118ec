/*
 * Runs a one-to-one chat screen. It ties ButterKnife-bound views to a ChatPresenter and reacts to
 * IM traffic. initView checks chatParams and builds the list, adapter and presenter, then picks
 * which action icons show. initData attaches click, touch, scroll and text listeners and registers
 * a local broadcast receiver, and initListener loads history. Work arrives through EventBus
 * subscribers, that receiver and four main-thread Handlers, which forward to the presenter or
 * change the toolbar title, popup and bottom bar. The presenter calls back through the
 * ChatContract.View2 methods, and onDestroy clears the shared state that initView set.
 */
package com.hello.mj.ui.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velriren.model.BaseResult;
import com.velriren.model.Gift;
import com.google.gson.Gson;
import com.hello.library.net.NetUtil;
import com.hello.library.util.ActivityUtils;
import com.hello.library.util.KeyboardUtils;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.LogUtils;
import com.hello.library.util.SnackBarUtil;
import com.hello.library.util.ToastUtils;
import com.hello.library.util.Util;
import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.CommonDialogs;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.QaReceiveDialog;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.common.VoicePlayer;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.BlockBean;
import com.hello.mj.data.model.CustomCmd;
import com.hello.mj.data.model.NettyMessage;
import com.hello.mj.data.model.PicInfo;
import com.hello.mj.data.model.PicInfoData;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.ChatInterruptQaEvent;
import com.hello.mj.event.ChatQAInterruptEvent;
import com.hello.mj.event.FinishChatEvent;
import com.hello.mj.event.MessageArrive;
import com.hello.mj.event.QAEvent;
import com.hello.mj.event.RefreshUnreadMsgEvent;
import com.hello.mj.event.ReplySuccessEvent;
import com.hello.mj.event.SeeDetailEvent;
import com.hello.mj.event.UpdateChatDataEvent;
import com.hello.mj.parcelable.ChatParcelable;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.parcelable.ReportParcelable;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.dialog.ChatInterceptDialog;
import com.hello.mj.ui.dialog.DoubleBtnDialogHelper;
import com.hello.mj.ui.dialog.DoubleBtnListener;
import com.hello.mj.ui.detail.ReportActivity;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;
import com.hello.mj.view.LoadingDialog;
import com.hello.mj.view.ToolbarLayout;
import com.hello.mj.view.dialog.BottomSheetDialogs;
import com.hello.mj.view.dialog.GiveGiftCallback;
import com.im.room.listener.BaseChatMessageReceiver;
import com.im.room.model.MessageInterceptBean;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.DialogHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LocaleTranslator;
import unnamed.MessageParams;
import unnamed.Navigator;
import unnamed.ResultCallback;
import unnamed.ServerApi;

@SuppressWarnings("ALL")
@Route(path = "/chat/chat")
public class ChatActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ChatContract.View2 {

    private final static String TAG = ChatActivity.class.getSimpleName();
    @BindView(R.id.chat_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.chat_switch)
    ImageView mIvSwitch;
    @BindView(R.id.chat_input)
    EditText mEtInput;
    @BindView(R.id.chat_record)
    Button mBtnVoiceSend;
    @BindView(R.id.chat_send)
    Button mBtnSend;
    @BindView(R.id.chat_more)
    ImageView mIvMore;
    @BindView(R.id.chat_album)
    TextView mTvAlbum;
    @BindView(R.id.chat_camera)
    TextView mTvCamera;
    @BindView(R.id.chat_more_container)
    LinearLayout mLlMore;
    @BindView(R.id.chat_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.pull_to_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_root)
    RelativeLayout mRoot;

    //拨打电话、查看图文、查看视屏
    @BindView(R.id.chat_iv_text)
    ImageView chatIvText;
    @BindView(R.id.chat_iv_photo)
    ImageView chatIvPhoto;
    @BindView(R.id.chat_iv_video)
    ImageView chatIvVideo;
    @BindView(R.id.chat_iv_phone)
    ImageView chatIvPhone;
    //接受消息
    @BindView(R.id.chat_activity_btn_receive)
    Button btn_receive;
    //赠送礼物
    @BindView(R.id.chat_activity_iv_send_gifts)
    ImageView iv_send_gifts;
    /**
     * Used only as the last argument passed to QaReceiveDialog.show in the QAEvent subscriber.
     */
    @BindView(R.id.view)
    TextView view;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.toolbar)
    ToolbarLayout toolbarLayout;
    /**
     * Shown together with the input bar when intercept mode still allows a QA reply (see
     * updateInputBar and the ChatQAInterruptEvent subscriber), and hidden whenever the unlock
     * button is shown.
     */
    @BindView(R.id.btn_qa_interrupt)
    Button btn_qa_interrupt;
    /**
     * Filled by Navigator.inject in onParcelableReceived and replaced by the parcel's values when
     * a parcel is present. User id 10000 gets special handling in many places below: the kefu_desc
     * title, hidden call and gift icons, no voice mode and no detail screen.
     */
    @Autowired
    MessageParams.ChatParams chatParams;
    /**
     * Inflated lazily on the first showRecordPopup call and reused for every later recording.
     */
    private PopupWindow recordPopup;
    /**
     * Set once and never cleared here, so showInterceptDialog shows the dialog at most once per
     * activity instance.
     */
    private ChatInterceptDialog tipDialog;
    private ChatPresenter chatPresenter;
    private LinearLayoutManager layoutManager;
    private ChatMessageAdapter chatAdapter;
    private AnimationDrawable voiceAnimation;
    private BaseChatMessageReceiver messageReceiver;
    private LoadingDialog loadingDialog;
    /**
     * Time of the last gift click that was accepted. A click is handled only when more than 1000
     * ms have passed since then.
     */
    private long lastGiftClickTime = 0L;


    public int refreshInterval = 5000;
    public long createTime = System.currentTimeMillis();
    private boolean needReload = true;

    /**
     * Message code 666 is the voice-recording tick. It re-posts itself every 1000 ms until
     * onVoiceTouch removes it on release or cancel. Every other code, including those posted
     * through sendTickDelayed and sendTickMessage, goes to chatPresenter.handleMessage.
     */
    private Handler tickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 666) {
                tickHandler.sendEmptyMessageDelayed(666, 1000);//延时定时器
            } else {
                if (chatPresenter != null)
                    chatPresenter.handleMessage(msg);
            }
        }
    };
    private boolean flagPending = true;
    /**
     * Cleared by the first QAEvent and never set back in this class, so at most one QA dialog
     * opens per activity instance.
     */
    private boolean canShowQa = true;


    /**
     * Message code 1 calls showPopup(true) and code 2 calls dismissPopup; msg.obj is ignored.
     * initView posts one of them, and every NettyMessage event posts code 1.
     */
    private Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPopup(true);
                    break;
                case 2:
                    dismissPopup();
                    break;
            }
        }
    };

    /**
     * Handles CustomCmd objects posted by the CustomCmd subscriber. It changes the title only when
     * the sender account equals chatParams.account, so commands from other chats leave this screen
     * alone.
     */
    @SuppressLint("HandlerLeak")
    private Handler typingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomCmd cmd = (CustomCmd) msg.obj;
            if (cmd.getSendUserAccount().equals(chatParams.account)) {
                // nextInt(2500) yields 0..2499, so the title is restored after 500..2999 ms. For
                // example, a draw of 1200 restores it after 1700 ms.
                int nTime = new Random().nextInt(2500) + 500;
                // Type 2 shows the speaking text; any other type shows the typing text.
                if (cmd.getType() == 2) {
                    toolbarLayout.setTitle(getString(R.string.is_speaking));
                } else {
                    toolbarLayout.setTitle(getString(R.string.is_input));
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the same title that refreshTitle and initView choose: kefu_desc
                        // for user id 10000, the translated nickname otherwise.
                        if (chatParams.userId == 10000L) {
                            toolbarLayout.setTitle(getString(R.string.kefu_desc));
                        } else {
                            toolbarLayout.setTitle(LocaleTranslator.translate(chatParams.nickName));
                        }
                    }
                }, nTime);

            }

        }
    };
    /**
     * Reads neither msg.what nor msg.obj. Any message reveals the input bar and hides the unlock
     * button, and ReplySuccessEvent sends code 1.
     */
    private Handler unlockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btn_receive.setVisibility(View.GONE);//隐藏解锁按钮
            ll_bottom.setVisibility(View.VISIBLE);//显示底部消息栏

        }
    };

    /**
     * A press sets the release label, starts recording through onPressDown, stops any voice
     * playback, starts the level animation and schedules the first 666 tick after 1000 ms. A move
     * stops the animation and hands the event to onSlide. Up and cancel differ only in their log
     * text: both restore the label and call onRelease, so the presenter gets no separate cancel
     * here. Returning true consumes the whole gesture, which keeps the MOVE and UP events coming
     * to this button.
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mBtnVoiceSend.setText(getString(R.string.chat_loose_to_end));
                chatPresenter.onPressDown();
                VoicePlayer.getInstance().stop();
                // voiceAnimation stays null until the first showRecordPopup call builds it, hence
                // the null checks in every branch.
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
                //开始计时
                tickHandler.sendEmptyMessageDelayed(666, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                chatPresenter.onSlide(event);
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.e(TAG, getString(R.string.chat_loose_to_stop));
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.onRelease();
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }

                //移除计时，停止刷新
                tickHandler.removeMessages(666);
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.e(TAG, getString(R.string.chat_loose_to_cancel_send));
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.onRelease();
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }

                //移除计时，停止刷新
                tickHandler.removeMessages(666);
                break;
        }
        return true;
    }

    /**
     * Builds an AnimationDrawable through Util.getFrameAnim from the four record-voice frames and
     * sets it on the popup's duration image. onVoiceTouch starts and stops it later.
     */
    private void setupVoiceAnimation(ImageView imageView) {
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(getResources().getDrawable(R.drawable.msg_record_voice_1));
        drawableList.add(getResources().getDrawable(R.drawable.msg_record_voice_2));
        drawableList.add(getResources().getDrawable(R.drawable.msg_record_voice_3));
        drawableList.add(getResources().getDrawable(R.drawable.msg_record_voice_4));
        voiceAnimation = Util.getFrameAnim(drawableList, true, 150);
        imageView.setImageDrawable(voiceAnimation);
    }

    @Override
    protected void onParcelableReceived(Parcelable parcelable) {
        Navigator.inject(this);
        if (parcelable == null) {
            return;
        }
        ChatParcelable chatParcelable = (ChatParcelable) parcelable;
        chatParams = new MessageParams.ChatParams(
                chatParcelable.guid,
                chatParcelable.account,
                chatParcelable.imageUrl,
                chatParcelable.nickname,
                chatParcelable.flag
        );
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected View getLoadingContainer() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }


    /**
     * With no chatParams the screen shows a toast and finishes before any view or presenter is set
     * up, so later lifecycle methods rely on chatParams and chatPresenter being set.
     */
    @Override
    protected void initView() {
        if (chatParams == null) {
            ToastUtils.showShort(getString(R.string.parameter_faile));
            finish();
            return;
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);


        if (chatParams != null) {

            // Hides the video and phone icons for user id 10000 and titles the screen with
            // kefu_desc; any other id uses the translated nickname.
            if (chatParams.userId == 10000) {
                chatIvVideo.setVisibility(View.GONE);
                chatIvPhone.setVisibility(View.GONE);
                toolbarLayout.setTitle(getString(R.string.kefu_desc));
            } else {
                toolbarLayout.setTitle(LocaleTranslator.translate(chatParams.nickName));
            }
        }
        // Starts the IM manager when it is missing. The second null check covers the case where it
        // is still null after initIM, so setChatUid is never called on null.
        if (BaseApplication.imManager == null) {
            BaseApplication.initIM(false);
        }
        if (BaseApplication.imManager != null) {
            // Paired with setChatUid(0L) in onDestroy. The IM manager holds the open partner's id
            // only while this screen is alive.
            BaseApplication.imManager.setChatUid(chatParams.userId);
        }

        // The adapter gets the partner's avatar and the fragment manager. The presenter later
        // reads it back through getAdapter.
        chatAdapter = new ChatMessageAdapter(this, chatParams.avatar,getSupportFragmentManager());
        mRecyclerView.setAdapter(chatAdapter);

        // The presenter is built from the partner's account, id, nickname and avatar plus the
        // constant 1, and init runs before any other presenter call in this class.
        chatPresenter = new ChatPresenter(this, chatParams.account, chatParams.userId, chatParams.nickName, chatParams.avatar, 1);
        chatPresenter.init();
        // && binds tighter than ||, so the icon is hidden for a non-VIP male with the intercept
        // switch still open, or for user id 10000 on its own. For example, a VIP male chatting
        // with id 10000 still loses the icon.
        if (UserPreference.isHideGift()) {
            iv_send_gifts.setVisibility(View.GONE);
        } else {
            if ((!UserPreference.isVip() && !UserPreference.isCloseMsgInterceptSwitch()) && UserPreference.isMale()
                    || chatParams.userId == 10000) {
                iv_send_gifts.setVisibility(View.GONE);
            }
        }

        if (chatParams != null) {
            chatPresenter.onNotify(String.valueOf(chatParams.userId));
            if (chatParams.userId == 10000) {
                toolbarLayout.binding.rightImageView.setVisibility(View.GONE);
            }
        }

        // Posts code 1 (show popup) when isRecentYejiao is true and code 2 (dismiss) otherwise.
        // The message is handled on a later main-loop pass, not inline.
        if (TimeUtils2.isRecentYejiao()) {
            stateHandler.sendEmptyMessage(1);
        } else if (!TimeUtils2.isRecentYejiao()) {
            stateHandler.sendEmptyMessage(2);
        }

        chatPresenter.checkBlocked();
        // Writes the open chat's account and status 0. onDestroy writes status 1.
        saveChatState();
        if (!UserPreference.isAnchor()) {
            // Anchors skip loadCheckStatus; checkBlocked runs for everyone.
            chatPresenter.loadCheckStatus();
        }
        if (UserPreference.isHideVideoBtn()) {
            chatIvVideo.setVisibility(View.GONE);
        }
        // Paired with saveChatId(0L) in onDestroy, so the saved id is non-zero only while this
        // screen exists.
        UserPreference.saveChatId(chatParams.userId);

    }

    private void saveChatState() {
        DataPreference.saveChatActivityAccount(chatParams.account);
        DataPreference.saveChatActivityStatus(0);
    }

    /**
     * Attaches every listener and registers the broadcast receiver. It uses chatPresenter,
     * mSwipeRefreshLayout and the bound views, so it depends on initView having set them up.
     */
    @Override
    protected void initData() {
        mIvSwitch.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        //接受消息
        btn_receive.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        //点击事件图文、视频、电话查看
        chatIvPhoto.setOnClickListener(this);//图片
        chatIvPhone.setOnClickListener(this);//电话
        chatIvText.setOnClickListener(this);//文字
        chatIvVideo.setOnClickListener(this);//视频

        // The pull must travel 250 before a refresh fires. Reaching it runs refreshMessages, which
        // asks the presenter to schedule a refresh.
        mSwipeRefreshLayout.setDistanceToTriggerSync(250);
        mSwipeRefreshLayout.setOnRefreshListener(()

                -> refreshMessages());


        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText rather than s. Non-empty text shows and enables send and
                // hides the more icon. Empty text only disables and greys send; it stays visible
                // until chat_send or chat_switch brings the more icon back.
                if (mEtInput.getText().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);

                    mBtnSend.setEnabled(true);
                    mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border2));
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border));
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mBtnVoiceSend.setOnTouchListener((v, event)

                -> onVoiceTouch(v, event));

        mRecyclerView.setOnTouchListener((v, event)

                -> onRecyclerTouch(v, event));

        mEtInput.setOnTouchListener((v, event)
                -> onInputTouch(v, event));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the top of the first attached child. An empty list gives 0, which keeps
                // pull-to-refresh enabled. A top of -40 means the list is scrolled away from its
                // start, so refresh is disabled and the pull gesture scrolls the list instead.
                int topRowVerticalPosition =
                        (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightImageClick() {
                // The toolbar's right image opens the report/block menu for the partner's numeric
                // id. initView hides that image for user id 10000.
                showBlockMenu(String.valueOf(chatParams.userId));

            }
        });
        // Registered here and unregistered in onDestroy.
        registerMessageReceiver();
    }

    private void refreshMessages() {
        chatPresenter.scheduleRefresh();
    }

    /**
     * Every touch on the list hides the keyboard. During MOVE the swipe layout is told not to
     * intercept, so the list scroll wins. UP hands interception back. Returning false lets the
     * RecyclerView process the event normally.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(this, mEtInput);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Posts tick type 100 to the presenter 250 ms after any touch on the input. Returning false
     * leaves focus and cursor handling to the EditText.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        sendTickDelayed(250, 100);
        return false;
    }


    /**
     * Marks a reload as needed, closes the DialogHelper dialog only when getKxlj() is 1, and
     * collapses the more panel. It is called from onDestroy and from several event subscribers.
     */
    private void resetState() {
        needReload = true;
        if (UserPreference.getKxlj() == 1) {
            DialogHelper.dismiss();
        }
        mLlMore.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_switch:
                //禁止客服语音聊天
                if (chatParams.userId == 10000) {
                    Toast.makeText(this, getString(R.string.not_chat_kefu_voice), Toast.LENGTH_SHORT).show();
                } else {
                    mBtnSend.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.VISIBLE);
                    mLlMore.setVisibility(View.GONE);

                    CommonUtils.hideKeyboard(this, mEtInput);
                    // The switch's selected flag is the mode: selected means hold-to-talk with the
                    // text field hidden, unselected restores the text field.
                    mIvSwitch.setSelected(!mIvSwitch.isSelected());

                    if (mIvSwitch.isSelected()) {
                        mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                        mBtnVoiceSend.setVisibility(View.VISIBLE);
                        mEtInput.setVisibility(View.GONE);
                        mBtnSend.setEnabled(false);
                        mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                    } else {
                        mBtnVoiceSend.setVisibility(View.GONE);
                        mEtInput.setVisibility(View.VISIBLE);
                        // Leaving voice mode re-enables send only if text was typed before the
                        // switch, the same rule the TextWatcher applies.
                        if (mEtInput.getText().length() > 0) {
                            mBtnSend.setEnabled(true);
                            mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                        } else {
                            mBtnSend.setEnabled(false);
                            mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                        }

                    }
                }
                break;
            case R.id.chat_send:
                // Send goes back to the more icon before sending, because the presenter is
                // expected to clear the input (see clearInput).
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);

                // sendText reads the text through getInputText.
                chatPresenter.sendText();
                break;
            case R.id.chat_more:
                CommonUtils.hideKeyboard(this, mEtInput);

                // Closing the panel is immediate and refocuses the input. Opening clears focus,
                // hides the keyboard, and shows the panel only after a 300 ms delay.
                if (mLlMore.isShown()) {
                    mLlMore.setVisibility(View.GONE);
                    mEtInput.requestFocus();
                } else {
                    mEtInput.clearFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlMore.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
                break;
            case R.id.chat_camera:
                mLlMore.setVisibility(View.GONE);
                // true selects the camera and false the album. The photo icon below uses the same
                // false path as the album entry.
                chatPresenter.pickImage(true);
                break;
            case R.id.chat_album:
                mLlMore.setVisibility(View.GONE);

                chatPresenter.pickImage(false);
                break;
            case R.id.chat_root:
                mEtInput.clearFocus();
                break;

            // The text icon only collapses the more panel.
            case R.id.chat_iv_text:                 //图文
                mLlMore.setVisibility(View.GONE);
                break;
            case R.id.chat_iv_phone:               //电话
                mLlMore.setVisibility(View.GONE);
                chatPresenter.startVoiceCall();
                break;
            case R.id.chat_iv_photo:            //图片
                mLlMore.setVisibility(View.GONE);
                chatPresenter.pickImage(false);
                break;
            case R.id.chat_iv_video:         //视频
                mLlMore.setVisibility(View.GONE);
                chatPresenter.startVideoCall();
                break;

            case R.id.chat_activity_btn_receive:
                // The new or old VIP screen is chosen by isShowNewVip, the same choice as in
                // showVipDialog.
                if (UserPreference.isShowNewVip()) {
                    LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                } else {
                    LaunchHelper.getInstance().launch(context, VipActivity.class);
                }
                break;
            case R.id.chat_activity_iv_send_gifts:
                if (chatParams == null) {
                    return;
                }
                // Example: a last accepted click at 10000 and a click at 10800 differ by 800, so
                // the click is ignored. A click at 11001 differs by 1001, so it is accepted and
                // becomes the new reference. A gap of exactly 1000 is also ignored.
                long curMillis = System.currentTimeMillis();
                if (curMillis - lastGiftClickTime > 1000) {
                    lastGiftClickTime = curMillis;
                    BottomSheetDialogs.showGiftDialog(this, chatParams.nickName, chatParams.avatar, false, new GiveGiftCallback() {
                        @Override
                        public void onGiftGiven(Gift gift, int count) {
                            // Sends the chosen gift and count to the partner's id. On a result,
                            // the success toast and IM gift message run on the UI thread.
                            ServerApi.sendGift(chatParams.userId, gift.getGiftId(), count, new ResultCallback() {
                                @Override
                                public void onResult(Object result, boolean cached) {
                                    BaseResult<Object> baseResult = (BaseResult<Object>) result;
                                    runOnUiThread(() -> {
                                        showGiftSuccess(gift, count);
                                    });

                                }

                                private void showGiftSuccess(Gift gift, int count) {
                                    ToastUtils.showShort(R.string.gift_send_success);
                                    sendGiftMessage(String.valueOf(chatParams.userId), gift, String.valueOf(count), chatParams.account, chatParams.nickName, chatParams.avatar);
                                }

                                @Override
                                public void onError(String errorMsg, boolean cached) {
                                    ToastUtils.showShort("" + errorMsg);
                                    if (!cached) {
                                        runOnUiThread(() -> {
                                            launchDiamond();
                                        });

                                    }
                                }

                                /**
                                 * 跳转到钻石商城
                                 */
                                private void launchDiamond() {
                                    CommonDialogs.launchDiamondActivity(context, 10);
                                }
                            });

                        }

                        // Each time the gift dialog reports itself shown, MyDiamondActivity is
                        // launched with ReplyParcelable("1", 0, 3).
                        @Override
                        public void onDialogShown(Dialog dialog) {
                            LaunchHelper.getInstance().launch(context, MyDiamondActivity.class, new ReplyParcelable("1", 0, 3));
                        }
                    });

                }
                break;
        }
    }


    /**
     * Without an IM manager it returns at once, so neither the message nor the saved gift content
     * is produced. Otherwise it packs the gift id, name, the literal "price", the count and the
     * URL into a PicInfo. That PicInfo is sent as JSON content with the current user's id as
     * sender and the constant 1.
     */
    public static void sendGiftMessage(String userId, Gift gift, String count, String account, String userName, String userAvatar) {
        if (BaseApplication.imManager == null) {
            return;
        }
        String strings = userId;
        PicInfo picinfo = new PicInfo(
                gift.getGiftId(),
                gift.getGiftName(),
                "price",
                count,
                gift.getGiftUrl()

        );

        SendMessageParam par = new SendMessageParam(
                strings, account, userName, userAvatar,
                UserPreference.getId(),
                new Gson().toJson(picinfo), 1);
        BaseApplication.imManager.sendMessage(par, new MessageInterceptCallback() {

            @Override
            public void onSuccess(MessageInterceptBean data) {
                // A successful send posts MessageArrive with the partner's id. When that id
                // matches the open chat, the MessageArrive subscriber reloads history.
                EventBus.getDefault().post(new MessageArrive(userId));
            }

            @Override
            public void onFailure(int code, String desc) {

            }
        });
        // Runs right after sendMessage returns, not inside a callback. The gift content is
        // therefore saved whatever the send outcome.
        PicInfoData d = new PicInfoData(0, picinfo);
        UserPreference.saveGiftsContent(new Gson().toJson(d));
    }

    @Override
    public void onRecordResult(boolean isSuccess, String errorMsg) {

    }

    /**
     * The first history load runs with false and uses the presenter created in initView.
     */
    @Override
    protected void initListener() {
        chatPresenter.loadHistory(false);
    }

    /**
     * Undoes the shared state from startup: the IM chat uid and saved chat id go back to 0 and the
     * chat status becomes 1. It also closes any QA dialog, unregisters the receiver and stops
     * playback. The keyboard is hidden only inside the receiver branch, so it stays as is when no
     * receiver was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BaseApplication.imManager != null) {
            BaseApplication.imManager.setChatUid(0L);
        }
        QaReceiveDialog.dismiss();
        UserPreference.saveChatId(0L);
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
            KeyboardUtils.hideSoftInput(this);
        }

        // Posted on every destroy so that other screens refresh their unread counts.
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
        DataPreference.saveChatActivityStatus(1);
        if (chatPresenter != null) {
            chatPresenter.stopPlayback();
        }
        resetState();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showSnackBar(String message) {
        SnackBarUtil.showShort(mRlRoot, message);
    }

    /**
     * The popup is inflated once, focusable, with a transparent background. State 0 hides both
     * containers, 1 shows the recording container and 2 shows the cancel container. Any other
     * value leaves them as they were, and the popup is shown centred on mRlRoot in every case.
     */
    @Override
    public void showRecordPopup(int state) {
        if (recordPopup == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_chat_record, null);
            recordPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            recordPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (recordPopup != null) {
                View mainView = recordPopup.getContentView();
                ImageView volume = mainView.findViewById(R.id.popup_record_iv_duration);
                setupVoiceAnimation(volume);
            }
        }

        View mainView = recordPopup.getContentView();
        if (mainView != null) {
            LinearLayout mContainer = mainView.findViewById(R.id.popup_recording_container);
            LinearLayout mContainerCancel = mainView.findViewById(R.id.popup_recording_container_cancle);

            switch (state) {
                case 0:
                    mContainer.setVisibility(View.GONE);
                    mContainerCancel.setVisibility(View.GONE);
                    break;
                case 1:
                    mContainer.setVisibility(View.VISIBLE);
                    mContainerCancel.setVisibility(View.GONE);
                    break;
                case 2:
                    mContainer.setVisibility(View.GONE);
                    mContainerCancel.setVisibility(View.VISIBLE);
                    break;
            }
        }
        recordPopup.showAtLocation(mRlRoot, Gravity.CENTER, 0, 0);
    }


    @Override
    public void dismissRecordPopup() {
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }
    }


    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    /**
     * The presenter is expected to call this after sending text. That empties the field and,
     * through the TextWatcher, disables send.
     */
    @Override
    public void clearInput() {
        mEtInput.setText("");
    }

    @Override
    public void stopRefreshing() {
        // Only stops the refresh spinner. The list is scrolled by scrollToBottom.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Collapses the more panel, then jumps to the last row: with 12 items the position is 11.
     */
    @Override
    public void scrollToBottom() {
        mLlMore.setVisibility(View.GONE);
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public ChatMessageAdapter getAdapter() {
        return chatAdapter;
    }

    /**
     * type becomes msg.what. Any type other than 666 reaches chatPresenter.handleMessage after the
     * delay, while 666 would join the voice tick chain instead.
     */
    @Override
    public void sendTickDelayed(long delay, int type) {
        tickHandler.sendEmptyMessageDelayed(type, delay);
    }

    /**
     * A message whose what is 666 would start the voice tick chain instead of reaching the
     * presenter.
     */
    @Override
    public void sendTickMessage(Message msg) {
        tickHandler.sendMessage(msg);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Opens the partner's detail screen, except for user id 10000, which never gets one.
     */
    @Subscribe
    public void onEvent(SeeDetailEvent event) {
        if (chatParams != null && chatParams.userId != 10000) {
            LaunchHelper.getInstance().launch(context, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(chatParams.userId)));
        }

    }

    /**
     * Example for a non-VIP, non-anchor user with the switch open: firstHasQa true and a count of
     * 2 gives input bar plus QA button, while a count of 3 gives the unlock button only. A VIP, an
     * anchor, user id 10000 or a closed switch always gets the input bar without the QA button.
     */
    @Override
    public void updateInputBar(int messageCount, boolean firstHasQa) {
        if (!UserPreference.isVip() && !UserPreference.isAnchor() && chatParams.userId != 10000 && !UserPreference.isCloseMsgInterceptSwitch()) {
            // In intercept mode, fewer than three messages with QA content keep the input bar plus the QA button.
            // Anything else shows only the unlock button.
            if (firstHasQa && messageCount < 3) {
                btn_receive.setVisibility(View.GONE);//隐藏解锁按钮
                ll_bottom.setVisibility(View.VISIBLE);//显示底部消息栏
                btn_qa_interrupt.setVisibility(View.VISIBLE);
            } else {
                btn_receive.setVisibility(View.VISIBLE);//显示解锁按钮
                ll_bottom.setVisibility(View.GONE);//隐藏底部消息栏
                btn_qa_interrupt.setVisibility(View.GONE);
            }
        } else {
            btn_receive.setVisibility(View.GONE);//隐藏解锁按钮
            ll_bottom.setVisibility(View.VISIBLE);//显示底部消息栏
            btn_qa_interrupt.setVisibility(View.GONE);
        }
    }


    /**
     * Reacts only when fromUid equals the partner's id. Non-VIP users reload history with true,
     * VIP users with false.
     */
    private void registerMessageReceiver() {
        messageReceiver = new BaseChatMessageReceiver() {
            @Override
            public void onReceivedNewMessage(String fromUid) {
                LogUtils.e(TAG, "消息更新fromUid=" + fromUid + "---chatParams.userId=" + chatParams.userId);
                if (fromUid.equals(String.valueOf(chatParams.userId))) {
                    if (!UserPreference.isVip()) {
                        chatPresenter.loadHistory(true);
                    } else {
                        chatPresenter.loadHistory(false);
                    }
                }
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("com.github.opensource.im.intent.ReceiveNewMessage"));
    }

    /**
     * Confirming opens the new or old VIP screen by isShowNewVip; cancelling does nothing.
     */
    @Override
    public void showVipDialog(String message) {
        DoubleBtnDialogHelper.showDoubleBtnDialog(getSupportFragmentManager(),
                null, message, context.getString(R.string.go_reply),
                null, true, new DoubleBtnListener() {
                    @Override
                    public void onConfirm(View v) {
                        if (UserPreference.isShowNewVip()) {
                            LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                        } else {
                            LaunchHelper.getInstance().launch(context, VipActivity.class);
                        }
                    }

                    @Override
                    public void onCancel(View v) {

                    }
                });
    }

    /**
     * Same title swap as typingHandler, but with no sender check and a delay chosen by the caller,
     * after which refreshTitle restores the name.
     */
    @Override
    public void showTypingState(int state, int nTime) {
        //正在输入中
        if (state == 2) {
            toolbarLayout.setTitle(getString(R.string.is_speaking));
        } else {
            toolbarLayout.setTitle(getString(R.string.is_input));
        }
        new Handler().postDelayed(() -> {
            refreshTitle();
        }, nTime);
    }


    /**
     * 重置正在输入中状态
     */
    private void refreshTitle() {
        if (chatParams.userId == 10000) {
            toolbarLayout.setTitle(getString(R.string.kefu_desc));
        } else {
            toolbarLayout.setTitle(LocaleTranslator.translate(chatParams.nickName));
        }
    }


    /**
     * Shown only while tipDialog is null. The dialog is never reset, so later calls do nothing.
     */
    @Override
    public void showInterceptDialog() {
        if (tipDialog == null) {
            tipDialog = new ChatInterceptDialog();
            tipDialog.show(getSupportFragmentManager(), "dialog");
        }
    }


    /**
     * Runs the default back handling first. It then launches MainNewActivity when no instance is
     * in the task stack, otherwise it calls finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!ActivityUtils.isActivityExistsInStack(MainNewActivity.class)) {
            LaunchHelper.getInstance().launch(this, MainNewActivity.class);
        } else {
            finish();
        }


    }

    //聊天页 消息监听
    @Subscribe
    public void onEvent(MessageArrive event) {
        // The event's message string is compared with the partner's id as text. A match reloads
        // history with false and refreshes the notification through onNotify.
        if (event.getMessage().equals(String.valueOf(chatParams.userId))) {
            chatPresenter.loadHistory(false);
            chatPresenter.onNotify(String.valueOf(chatParams.userId));
        }
    }


    //输入拦截
    @Subscribe
    public void onEvent(ChatQAInterruptEvent event) {
        if (event != null) {
            String guid = event.getContent();
            if (TextUtils.isEmpty(guid) || UserPreference.isAnchor() || UserPreference.isVip() || UserPreference.isCloseMsgInterceptSwitch()) {
                return;
            }
            btn_qa_interrupt.setVisibility(View.VISIBLE);
            btn_receive.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            LogUtils.e(TAG, "qa拦截显示=--UserPreference.isQAInterrupt" + UserPreference.isQAInterrupt(String.valueOf(chatParams.userId)) + "--guid=" + guid);
        }
    }

    @Subscribe
    public void onEvent(ChatInterruptQaEvent event) {
        // Clears the local UI state in the same way as ReplySuccessEvent and FinishChatEvent.
        resetState();
    }

    @Subscribe
    public void onEvent(UpdateChatDataEvent event) {
        if (event == null || TextUtils.isEmpty(event.getChatData()) || chatParams == null) {
            return;
        }

        chatPresenter.onRetry(event.getChatData());
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (UserPreference.isVip() || UserPreference.isAnchor() || chatParams.userId == 10000 || UserPreference.isCloseMsgInterceptSwitch()) {
            btn_receive.setVisibility(View.GONE);//隐藏解锁按钮
            ll_bottom.setVisibility(View.VISIBLE);//显示底部消息栏
            btn_qa_interrupt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onEvent(QAEvent event) {
        if (!isFinishing() && canShowQa) {
            canShowQa = false;
            QaReceiveDialog.show(this,
                    event.getQaMessage(),
                    event.getUserAccount(),
                    event.getGuid(),
                    chatParams.avatar,
                    chatParams.nickName,
                    event.getQaMsg(), view);   //提示信息

        }
    }

    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        Message msg = Message.obtain();
        msg.obj = nettyMessage;
        msg.what = 1;
        stateHandler.sendMessage(msg);
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
    }

    @Override
    protected void showPopup(boolean flag) {
        super.showPopup(flag);
    }

    @Subscribe
    public void onEvent(CustomCmd cmd) {
        if (cmd != null){
            Message msg = new Message();
            msg.obj = cmd;
            typingHandler.sendMessage(msg);
        }
    }

    @Subscribe
    public void onEvent(ReplySuccessEvent event) {
        unlockHandler.sendEmptyMessage(1);
        resetState();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 显示菜单弹窗
     */
    private void showBlockMenu(String account) {
        showUncancelableLoading();
        ServerApi.loadBlockStatus(account, new ResultCallback() {
            @Override
            public void onResult(Object data, boolean cached) {
                BlockBean blockBean = (BlockBean) data;
                handleBlockStatus(blockBean, cached);
            }

            public void handleBlockStatus(BlockBean blockBean, boolean cached) {
                hideLoading();
                if (blockBean != null) {
                    String menuTitleArr[] = {getString(R.string.report_title), getString(blockBean.getIsBlock() == 0 ? R.string.block : R.string.block_cancel)};
                    showMenuDialog(menuTitleArr, account);
                }
            }

            @Override
            public void onError(String errorMsg, boolean cached) {
                hideLoading();
                String menuTitleArr2[] = {getString(R.string.report_title), getString(R.string.block)};
                showMenuDialog(menuTitleArr2, account);
            }
        });


    }

    /**
     * Each tap passes the index, the same title array and the dialog to onMenuItemClick.
     */
    private void showMenuDialog(String[] menuTitleArr, String account) {
        BottomSheetDialogs.showSelectDialog(this, menuTitleArr, (dialog, which) -> {
            onMenuItemClick(account, menuTitleArr, dialog, which);
        });
    }

    /**
     * @param account
     * @param menuTitleArr
     * @param dialog
     * @param which        菜单的点击事件处理
     */
    private void onMenuItemClick(String account, String menuTitleArr[], DialogInterface dialog, int which) {
        if (which == 0) {
            LaunchHelper.getInstance().launch(ChatActivity.this, ReportActivity.class, new ReportParcelable(account));
        } else {
            if (menuTitleArr[1].equals(getString(R.string.block))) {
                ToastUtils.showShort(getString(R.string.block_success));
                //拉黑
                ServerApi.blockUser(account, new ResultCallback() {
                    @Override
                    public void onResult(Object data, boolean cached) {
                        BaseModel baseModel = (BaseModel) data;
                        handleResult(baseModel, cached);
                    }

                    public void handleResult(BaseModel baseModel, boolean cached) {
                    }

                    @Override
                    public void onError(String errorMsg, boolean cached) {
                    }
                });

                dialog.dismiss();
            } else {
                ToastUtils.showShort(R.string.block_cancel_success);
                dialog.dismiss();
                //取消拉黑
                ServerApi.unblockUser(account, new ResultCallback() {
                    @Override
                    public void onResult(Object data, boolean cached) {
                        BaseModel baseModel = (BaseModel) data;
                        handleResult(baseModel, cached);
                    }

                    public void handleResult(BaseModel baseModel, boolean cached) {
                    }

                    @Override
                    public void onError(String errorMsg, boolean cached) {
                    }
                });
            }
        }
    }

    private void showUncancelableLoading() {
        // Stored so hideLoading can close it.
        loadingDialog = LoadingDialog.create(this).setCancelableFlag(false).showDialog();
    }


    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    private void hideLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Subscribe
    public void onEvent(FinishChatEvent event) {
        finish();
        resetState();
    }

}
