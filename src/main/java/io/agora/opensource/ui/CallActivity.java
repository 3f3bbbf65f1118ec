/*
 * Runs one voice or video call screen, from invitation through the connected call to teardown.
 * Call parameters come from the launching intent; once microphone and camera are granted, an RTC
 * engine is built and the caller joins at once, while the callee or a reverse-callback user joins
 * only after accepting. Joining is always two-step: a server-side join through CallKit, and on its
 * success the engine join plus a repeating heartbeat. Engine events, local push broadcasts and the
 * layer buttons all change shared flags (joinedTheChannel, inTheCall, isHangedUp,
 * isShowedCallTime) and end in finishCall. finishCall runs release, which runs again from
 * onDestroy; the App.inTheCall check lets only the first run report the call's end.
 */
package io.agora.opensource.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velriren.CallKit;
import com.velriren.api.ICallService;
import com.velriren.task.AbstractCreateChannelFailureTask;
import com.velriren.task.AbstractCreateChannelSuccessTask;
import com.velriren.task.AbstractHeartbeatFailureTask;
import com.velriren.task.AbstractHeartbeatSuccessTask;
import com.velriren.task.AbstractJoinChannelFailureTask;
import com.velriren.task.AbstractJoinChannelSuccessTask;
import com.velriren.util.Timber;
import com.gyf.immersionbar.ImmersionBar;

import io.agora.opensource.App;
import io.agora.opensource.R;
import io.agora.opensource.factory.RtcEngineFactory;
import io.agora.opensource.handler.ISuperRtcEngineEventHandler;
import io.agora.opensource.model.Ext;
import io.agora.opensource.model.GiftMessage;
import io.agora.opensource.receiver.CallPushReceiver;
import io.agora.opensource.rtcengine.IRtcEngine;
import io.agora.opensource.service.FloatVideoWindowService;
import io.agora.opensource.ui.widget.CallLayerListener;
import io.agora.opensource.ui.widget.GiftMessageShowLayout;
import io.agora.opensource.ui.widget.InsufficientBalanceDialogView;
import io.agora.opensource.ui.widget.SVGAnimationView;
import io.agora.opensource.ui.widget.SurfaceViewContainer;
import io.agora.opensource.ui.widget.VideoCallLayerView;
import io.agora.opensource.ui.widget.VoiceCallLayerView;
import io.agora.opensource.util.DialogManager;
import io.agora.opensource.util.ResHelper;
import io.agora.opensource.util.Utils;
import io.agora.opensource.util.toast.ToastUtils;
import io.agora.opensource.wrapper.WrapRtcStats;
import io.agora.opensource.wrapper.WrapVideoCanvas;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 通话页面
 */
@SuppressLint("ClickableViewAccessibility")
public class CallActivity extends FragmentActivity {

   /**
    * Heartbeat period in seconds. The first beat goes out at once (initial delay 0), then one
    * every 10 seconds.
    */
   private static final long HEART_BETA_TIME = 10;//心跳间隔

   /**
    * Obtained in onCreate; when it is null the activity finishes before init runs, so the rest of
    * the code uses it without checks, except release, which can run first.
    */
   ICallService mCallService;
   /**
    * Replaced on every sendHeartbeat call and disposed in release, so at most one heartbeat timer
    * is live.
    */
   private Disposable heartbeatDisposable;//心跳
   /**
    * Non-null and not disposed while the invitation countdown runs; startCountDownTime relies on
    * this to refuse a second timer.
    */
   private Disposable inviteTimeSubscribe;//邀请状态倒计时
   /**
    * Used only by onKeyDown to route the volume keys.
    */
   private AudioManager audio;

   public long mCurrentUserId;//当前用户ID
   public long mRemoteUid;//对方用户ID
   public String mRemoteNickname;//对方用户昵称
   public String mRemoteAvatar;//对方用户头像
   /**
    * Read from the intent, but the reverse-callback accept path replaces it with the id returned
    * by createChannel, and later heartbeats and leave calls use the new id.
    */
   public long mRoomId;//通话频道ID
   /**
    * Defaults to -1 when the extra is absent, which every check treats as audio because only 8
    * selects video.
    */
   public int mRoomType;//通话频道类型，8视频，其他为音频
   public int mUserRole;//用户角色，1主播,2观众
   /**
    * Defaults to 0 when the extra is absent, so such a launch behaves as the caller side.
    */
   public int mInviteType;//邀请方式，0主叫发起邀请,1收到通话邀请,2系统策略1V1群发视频邀请反向回拨

   /**
    * Null until permissions are granted and initVideoCallConfig succeeds, and set back to null in
    * release; the null checks in the callbacks cover both windows.
    */
   IRtcEngine iRtcEngine;
   /**
    * Set only by onJoinChannelSuccess; release calls leaveChannel on the engine only while this is
    * true.
    */
   boolean joinedTheChannel;//是否加入频道
   /**
    * Chooses between refusing and reporting the duration on hang-up, and picks the stream the
    * volume keys adjust.
    */
   boolean inTheCall;//是否在通话中
   /**
    * Makes onHangUp and onCancelInvite act only once, whichever fires first.
    */
   private boolean isHangedUp;//是否挂断电话
   /**
    * While still true, an unmuted event shows no toast; the first muted event clears it, and every
    * later event then shows a toast.
    */
   boolean firstReceivedMuteAudioStatus = true;//第一次接收到对方推送的音频状态
   boolean isHangedUpByRemoteUser;//是否是对方挂电话,方便判断是否通话时间发送私信到对方

   ImageView ivRemoteAvatar;//视频模式下接通前显示的对方头像
   VideoCallLayerView videoCallLayerView;//视频通话时的操作层
   VoiceCallLayerView voiceCallLayerView;//音频时的操作层
   SurfaceViewContainer svcVideoBroadcast;//视频通话小视窗
   private SurfaceView mRemoteView;//对方视频显示控件
   private SurfaceViewContainer svcVideoAnchor;//视频通话大视窗边框
   /**
    * Starts true because the local preview fills the large container until the remote user joins;
    * each swapLocalRemoteDisplay call flips it.
    */
   private boolean mLocalViewIsBig = true;//标记通话小视窗与大视频是否对调
   private GiftMessageShowLayout giftShowLayout;//礼物信息显示区
   private SVGAnimationView svgAnimationView;//礼物动画显示区

   /**
    * Seconds since the countdown started, incremented once per tick and compared against 30 and
    * 60.
    */
   private int inviteTime;//邀请状态时间（秒）
   /**
    * Passed unchanged to every CallKit and call-service request made here.
    */
   private Serializable mExt;//扩展字段

   /**
    * Set to 1 when the callee's engine join succeeds and sent with the next heartbeat; the
    * heartbeat tick resets it to 0 after reading it, so only one beat carries the accept.
    */
   AtomicInteger callConnectedFlag = new AtomicInteger(0);//１标记接听通话　０重置
   /**
    * Index 0 is the microphone and index 1 the camera; onCreate relies on that order. A request
    * always asks for both.
    */
   private static final String[] REQUESTED_PERMISSIONS = {
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.CAMERA
   };//权限列表
   /**
    * Distinguishes the runtime permission result in onRequestPermissionsResult.
    */
   private static final int PERMISSION_REQUEST_CODE = 1;//权限请求Code
   /**
    * Distinguishes the return from the overlay-permission settings screen in onActivityResult.
    */
   private static final int CODE_REQUEST_FLOATING_PERMISSION = 2;//申请悬浮窗权限请求code

   /**
    * Set true only when the callee's server join succeeds in onAcceptInvite; hang-up uses it to
    * decide whether a private message is sent.
    */
   private boolean reverseCallBacking;//是否是V1反向回拨
   /**
    * Set when the low-balance dialog is shown and cleared once the balance is back at twice the
    * price, so the dialog can appear again on a later drop.
    */
   private boolean isShowedDiamondBalanceNotEnoughDialog;//是否展示过钻石余额不足弹框
   /**
    * Filled asynchronously by fetchHostCallPrice; stays 0 until the callback runs, or for good
    * when the current user's gender is not 0.
    */
   private int hostVideoCallPricePer;//对方视频通话价格
   private int hostVoiceCallPricePer;//对方语音通话价格

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      long start = System.currentTimeMillis();
      // Lets the call screen appear over the lock screen and keeps the display awake for the whole
      // call.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      setContentView(R.layout.c_activity_call);
      //初始化沉浸式状态栏
      ImmersionBar.with(this).init();

      // Every later step needs the host service, so a missing one ends the screen before any other
      // setup.
      mCallService = CallKit.getInstance().getICallService();
      if (mCallService == null) {
         ToastUtils.show(ResHelper.getString(R.string.c_toast_instantiation_failure));
         finishCall();
         return;
      }

      // init can call finishCall when the user id is 0; the isFinishing check keeps initView and
      // engine setup from running after that.
      init();
      if (isFinishing()) {
         return;
      }
      initView();

      // Each check requests the whole permission list when its own permission is missing; engine
      // setup is then deferred to onRequestPermissionsResult.
      boolean microphonePermissionGranted = checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQUEST_CODE);
      boolean cameraPermissionGranted = checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQUEST_CODE);
      if (microphonePermissionGranted && cameraPermissionGranted) {
         initVideoCallConfig();
      }

      Timber.e("CallActivity onCreate run time：" + (System.currentTimeMillis() - start) + "ms");
   }

   /**
    * 初始化必要变量
    */
   private void init() {
      audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

      // Missing extras default to roomId 0, roomType -1 and remoteUid 0.
      mRoomId = getIntent().getLongExtra("roomId", 0);
      mRoomType = getIntent().getIntExtra("roomType", -1);
      mRemoteUid = getIntent().getLongExtra("remoteUid", 0);
      mRemoteNickname = getIntent().getStringExtra("remoteNickname");
      mRemoteAvatar = getIntent().getStringExtra("remoteAvatar");
      mInviteType = getIntent().getIntExtra("inviteCallType", 0);
      mExt = getIntent().getSerializableExtra("ext");
      Timber.e("mRoomId:" + mRoomId + ", mRoomType:" + mRoomType + ", mRemoteUid:" + mRemoteUid + ", mRemoteNickname:" + mRemoteNickname + ", mRemoteAvatar:" + mRemoteAvatar + ", mInviteType:" + mInviteType);
      Timber.e((mInviteType == 0 ? "当前用户向用户[" + mRemoteNickname + ":" + mRemoteUid + "]发起" : "当前用户收到来自[" + mRemoteNickname + ":" + mRemoteUid + "]") + " --> " + (mRoomType == 8 ? "视频邀请" : "语音邀请") + " --> 频道ID:" + mRoomId);

      //主叫及反向回拨为主播角色，被叫为观众角色
      if (mInviteType == 0) {
         // Invite type 0 (caller) and 2 (reverse callback) get role 1; type 1 (callee) gets role
         // 2.
         mUserRole = 1;
      } else if (mInviteType == 1) {
         mUserRole = 2;
      } else {
         mUserRole = 1;
      }

      //获取当前登录用户ID
      mCurrentUserId = mCallService.getUserId();
      // A zero id is treated as an error. The return comes before receiver registration and before
      // App.inTheCall is set, so the resulting release skips the end-of-call report.
      if (mCurrentUserId == 0) {
         ToastUtils.show(ResHelper.getString(R.string.c_toast_error_params));
         finishCall();
         return;
      }

      // Push events for this call arrive as local broadcasts with this action; release unregisters
      // the receiver.
      LocalBroadcastManager.getInstance(Utils.getContext()).registerReceiver(pushReceiver, new IntentFilter("io.agora.opensource.call.action.PUSH"));

      // Prices are fetched early so that handlerHeartbeat can compare the balance against them on
      // later beats.
      fetchHostCallPrice();

      // Global marker that a call screen is active; release clears it and runs the end-of-call
      // report only while it is still true.
      App.inTheCall = true;
   }

   /**
    * 获取对方的通话价格
    */
   private void fetchHostCallPrice() {
      // Prices are fetched only when the gender is 0, the same condition under which
      // handlerHeartbeat checks the balance.
      if (mCallService.getGender() == 0) {
         mCallService.getCallPricePer(mRemoteUid, (videoCallPricePer, voiceCallPricePer) -> {
            hostVideoCallPricePer = videoCallPricePer;
            hostVoiceCallPricePer = voiceCallPricePer;
         });
      }
   }

   /**
    * 初始化界面
    */
   public void initView() {
      videoCallLayerView = findViewById(R.id.video_call_layer);
      voiceCallLayerView = findViewById(R.id.voice_call_layer);
      svcVideoAnchor = findViewById(R.id.svc_video_anchor);
      svcVideoBroadcast = findViewById(R.id.svc_video_broadcast);
      giftShowLayout = findViewById(R.id.gift_show_layout);
      svgAnimationView = findViewById(R.id.svga_view);
      ivRemoteAvatar = findViewById(R.id.iv_remote_avatar);

      // Room type 8 selects the video layer; every other value gets the voice layer.
      if (8 == mRoomType) {
         //视频
         videoCallLayerView.setVisibility(View.VISIBLE);
         voiceCallLayerView.setVisibility(View.GONE);

         // The last argument is true when the current user is not an anchor.
         videoCallLayerView.bindOtherInfo(mRemoteUid, mRemoteNickname, mRemoteAvatar, !mCallService.isAnchor());
         videoCallLayerView.setListener(callLayerListener);

         // The remote avatar covers the screen until the remote user joins, when onUserJoined or
         // the callee's join success hides it.
         ivRemoteAvatar.setVisibility(View.VISIBLE);
         svcVideoBroadcast.setDragEnable(true);

         // Both containers share one listener, which acts only on taps on the remote view.
         svcVideoAnchor.setListener(listener);
         svcVideoBroadcast.setListener(listener);
         mCallService.loadImage(Utils.getContext(), mRemoteAvatar, ivRemoteAvatar);
      } else {
         //音频
         videoCallLayerView.setVisibility(View.GONE);
         voiceCallLayerView.setVisibility(View.VISIBLE);
         voiceCallLayerView.bindOtherInfo(mRemoteUid, mRemoteNickname, mRemoteAvatar, !mCallService.isAnchor());
         voiceCallLayerView.setListener(callLayerListener);
      }
   }

   /**
    * 初始化声网，设置房间模式，角色，默认模式
    */
   private void initVideoCallConfig() {
      try {
         // The engine is built only here, after both permissions are granted.
         iRtcEngine = RtcEngineFactory.create(0);
         iRtcEngine.init(Utils.getContext(), "YOUR_AGORA_APP_ID", rtcEngineEventHandler);
         //视频模式
         if (8 == mRoomType) {
            iRtcEngine.enableVideo();
            // Beauty options are set only for video rooms; audio rooms turn video off instead.
            iRtcEngine.setBeautyEffectOptions();
         } else {
            //音频模式
            iRtcEngine.disableVideo();
         }
         //主叫为主播角色，其余为观众角色
         iRtcEngine.setClientRole(mInviteType == 0 ? 1 : 2);

         //增强外放状态
         if (!iRtcEngine.isSpeakerphoneEnabled()) {
            iRtcEngine.setDefaultAudioRouteToSpeakerphone(true);
         }
      } catch (Exception e) {
         ToastUtils.show(ResHelper.getString(R.string.c_toast_agora_sdk_init_error));
         Timber.e(e.getMessage());
         finish();
         return;
      }

      // Join handling and the countdown start before the ringtone begins.
      checkJoinChannelNow();

      //加入频道前，先播放预设响铃
      startPlayInviteSound();
   }

   /**
    * 检查是否立即加入频道
    */
   private void checkJoinChannelNow() {
      // The caller starts its preview and sets status 0 on the layer, then joins right away; the
      // callee only sets status 1 and waits for onAcceptInvite.
      if (mInviteType == 0) {
         if (8 == mRoomType) {
            showLocalVideo();
            videoCallLayerView.setVideoStatus(0);
         } else {
            voiceCallLayerView.setVoiceStatus(0);
         }

         // The server join comes first; only on success does the engine join with the returned
         // channel string and the room id, and the heartbeat start. Failure ends the call.
         CallKit.getInstance().joinChannel(String.valueOf(mRoomId), 1, mExt, new AbstractJoinChannelSuccessTask() {
            @Override
            public void run(String channel) {
               iRtcEngine.joinChannel(channel, String.valueOf(mRoomId), mCurrentUserId);
               sendHeartbeat();
            }
         }, new AbstractJoinChannelFailureTask() {
            @Override
            public void run() {
               finishCall();
            }
         });
      } else {
         if (8 == mRoomType) {
            videoCallLayerView.setVideoStatus(1);
            showLocalVideo();
         } else {
            voiceCallLayerView.setVoiceStatus(1);
         }
      }

      // The countdown runs for both sides: it cancels an unanswered outgoing call or ends an
      // unanswered incoming one after 60 seconds.
      startCountDownTime();
   }

   /**
    * 检查权限情况
    */
   private boolean checkSelfPermission(String permission, int requestCode) {
      // A missing permission triggers a request for the whole list, not only the permission being
      // checked, and returns false so the caller defers setup.
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
         return false;
      }
      return true;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // An empty result array, as from a cancelled request, is ignored, leaving the screen open
      // without an engine.
      if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length != 0) {
         // A single denied permission ends the call; only when all are granted is the engine set
         // up.
         for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
               ToastUtils.show(ResHelper.getString(R.string.c_toast_permissions_message));
               finishCall();
               return;
            }
         }
         initVideoCallConfig();
      }
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);

      // A call from a different, non-zero user while this screen is showing is refused with reason
      // 1 and sent a busy message; the current call's fields are not touched.
      long _remoteUid = intent.getLongExtra("remoteUid", 0);
      if (_remoteUid != 0 && _remoteUid != mRemoteUid) {
         //拒接对方
         CallKit.getInstance().refuseCall(String.valueOf(intent.getLongExtra("roomId", 0)), _remoteUid, 1, mExt, null, null);
         //发送一条给他人
         mCallService.sendPrivateMessage(String.valueOf(_remoteUid), intent.getStringExtra("remoteNickname"), intent.getStringExtra("remoteAvatar"), ResHelper.getString(R.string.c_call_status_message_business), mExt);
      }

      Timber.e("onNewIntent :: 新来电-占线中-忙碌中...");
   }

   @Override
   protected void onRestart() {
      super.onRestart();
      // Back in the foreground, the floating window service is unbound if bound, and a fresh
      // remote renderer is placed into the small container.
      unbindService();
      showRemoteVideo();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      //请求悬浮窗权限后返回
      if (CODE_REQUEST_FLOATING_PERMISSION == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         if (!Settings.canDrawOverlays(this)) {
            //权限未允许
            ToastUtils.show(ResHelper.getString(R.string.c_toast_apply_floating_permission_failure));
         } else {
            //权限允许
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  moveTaskToBack(true);

                  Intent intent = new Intent(CallActivity.this, FloatVideoWindowService.class);
                  intent.putExtra("callType", mRoomType);
                  bindService(intent, mVideoServiceConnection, BIND_AUTO_CREATE);
                  binsService = true;
               }
            }, 1000);
         }
      }
   }

   /**
    * 发送心跳
    */
   final void sendHeartbeat() {
      // Several paths call this (caller join, callee accept, engine join success, reverse
      // callback); disposing the old timer restarts the schedule so only one heartbeat runs.
      if (null != heartbeatDisposable && !heartbeatDisposable.isDisposed()) {
         heartbeatDisposable.dispose();
      }
      // Ticks are produced on the io scheduler but handled on the main thread, so the tick body
      // may touch views and fields directly.
      heartbeatDisposable = Observable.interval(0L, HEART_BETA_TIME, TimeUnit.SECONDS)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe((Consumer<Long>) tick -> {
            // Once the activity is finishing or destroyed the timer disposes itself instead of
            // sending.
            if (activityIsDestroyed()) {
               if (null != heartbeatDisposable && !heartbeatDisposable.isDisposed()) {
                  heartbeatDisposable.dispose();
                  heartbeatDisposable = null;
               }
               Timber.e("CallActivity is destroy, unsubscribe heartbeat.");
               return;
            }
            // Sends the room id and the current accept flag. Both success overloads go to
            // handlerHeartbeat, and a failed heartbeat ends the call.
            CallKit.getInstance().heartBeat(String.valueOf(mRoomId), 0L, callConnectedFlag.get(), mExt, new AbstractHeartbeatSuccessTask() {
               @Override
               public void run(long balance) {
                  handlerHeartbeat(balance, null);
               }

               @Override
               public void run(long balance, Object curDiamondDetailsInfo) {
                  handlerHeartbeat(balance, curDiamondDetailsInfo);
               }
            }, new AbstractHeartbeatFailureTask() {
               @Override
               public void run() {
                  finishCall();
               }
            });
            // The flag value was already read when the heartbeat arguments were built, so
            // resetting it here limits the accept marker to this one beat.
            if (callConnectedFlag.get() == 1) {
               callConnectedFlag.set(0);
            }
            Timber.e("定时发送心跳...");
         });
   }

   /**
    * Shows the balance from a heartbeat, then either updates the remote details for anchors or
    * runs the low-balance check for others.
    */
   final void handlerHeartbeat(long balance, Object curDiamondDetailsInfo) {
      // The balance goes to whichever layer is active for the room type.
      if (8 == mRoomType) {
         videoCallLayerView.updateDiamondBalance(String.valueOf(balance));
      } else {
         voiceCallLayerView.updateDiamondBalance(String.valueOf(balance));
      }
      // Anchors get the remote details from the payload when it is an Ext; a failed cast is only
      // logged. Anchors return before the balance check.
      if (mCallService.isAnchor()) {
         if (null != curDiamondDetailsInfo) {
            try {
               Ext curDiamondDetails = (Ext) curDiamondDetailsInfo;
               if (8 == mRoomType) {
                  videoCallLayerView.updateRemoteInfo(curDiamondDetails);
               } else {
                  voiceCallLayerView.updateRemoteInfo(curDiamondDetails);
               }
            } catch (ClassCastException e) {
               Timber.e(e.getMessage() + "");
            }
         }
         return;
      }

      //check diamond balance
      if (!isShowedDiamondBalanceNotEnoughDialog) {
         if (mCallService.getGender() == 0) {
            int callPricePer = 8 == mRoomType ? hostVideoCallPricePer : hostVoiceCallPricePer;
            //余额不足时，弹框提示充值
            if (mCallService.getDiamondBalance() <= callPricePer * 2) {
               showDiamondNotEnoughDialog();
            }
         }
      } else {
         //余额恢复到通话价格两倍以上时，重置标志，便于余额再次不足时，仍旧弹框
         if (mCallService.getGender() == 0) {
            int callPricePer = 8 == mRoomType ? hostVideoCallPricePer : hostVoiceCallPricePer;
            if (mCallService.getDiamondBalance() >= callPricePer * 2) {
               isShowedDiamondBalanceNotEnoughDialog = false;
            }
         }
      }
   }

   /**
    * 钻石余额不足弹框
    */
   private void showDiamondNotEnoughDialog() {
      // The flag is set before the dialog shows, so following heartbeats do not open it again
      // while the balance stays low.
      isShowedDiamondBalanceNotEnoughDialog = true;
      DialogManager.showInsufficientBalanceDialog(this, ResHelper.getString(R.string.c_dialog_msg_diamond_not_enough), new InsufficientBalanceDialogView.Listener() {
         @Override
         public void onConfirmClick() {
            // Confirm opens the recharge dialog with zero for both id arguments; cancel only
            // dismisses.
            mCallService.showRechargeDialog(Utils.getContext(), 0L, 0L);
         }

         @Override
         public void onCancelClick() {
         }
      });
   }

   /**
    * 渲染视图
    */
   final void showRemoteVideo() {
      // Without an engine (permissions still pending, or after release) nothing is rendered.
      if (null == iRtcEngine) {
         return;
      }
      // A new renderer is created on each call and replaces the small container's content;
      // mRemoteView keeps it so the floating service can take it over.
      mRemoteView = iRtcEngine.createRendererView(Utils.getContext());
      svcVideoBroadcast.removeAllViews();
      svcVideoBroadcast.addView(mRemoteView);
      // The remote uid is narrowed to int, so only its low 32 bits reach the canvas.
      iRtcEngine.setupRemoteVideo(new WrapVideoCanvas(mRemoteView, 1, (int) mRemoteUid));
   }

   private void showLocalVideo() {
      if (null == iRtcEngine) {
         return;
      }
      // The local preview goes into the large container and starts before any join, so the user
      // sees themself while ringing.
      SurfaceView surface = iRtcEngine.createRendererView(Utils.getContext());
      svcVideoAnchor.removeAllViews();
      svcVideoAnchor.addView(surface);
      // Media-overlay z-order lets this surface draw above the other video surface when the two
      // containers overlap.
      surface.setZOrderMediaOverlay(true);

      iRtcEngine.setupLocalVideo(new WrapVideoCanvas(surface, (int) mCurrentUserId));
      iRtcEngine.startPreview();
   }

   /**
    * A tap on the remote container opens the gift dialog, but only once the video layer is in
    * status 2, which onUserJoined sets when the remote user joins.
    */
   private SurfaceViewContainer.Listener listener = isLocalView -> {
      if (!isLocalView) {
         Timber.e("onGiftClick-->toUserId:" + mRemoteUid);
         if (videoCallLayerView.getVideoStatus() == 2) {
            CallKit.getInstance().logMonitoring("hostGift", mExt);
            mCallService.showGiveGiftDialog(Utils.getContext(), mRemoteUid, mRoomId, mRemoteNickname, mRemoteAvatar);
         }
      }
   };

   /**
    * Exchanges the roles of the two containers: the one that was full-screen becomes a draggable
    * 100 by 150 dp window at the end edge and is brought to front, and the other fills the parent.
    */
   final void swapLocalRemoteDisplay() {
      if (mLocalViewIsBig) {
         FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) svcVideoAnchor.getLayoutParams();
         params.height = convert(150);
         params.width = convert(100);
         params.gravity = Gravity.END;
         svcVideoAnchor.setLayoutParams(params);
         svcVideoAnchor.bringToFront();
         svcVideoAnchor.setDragEnable(true);

         FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) svcVideoBroadcast.getLayoutParams();
         params2.gravity = Gravity.START;
         params2.height = FrameLayout.LayoutParams.MATCH_PARENT;
         params2.width = FrameLayout.LayoutParams.MATCH_PARENT;
         svcVideoBroadcast.setLayoutParams(params2);
         svcVideoBroadcast.setDragEnable(false);
         // Dragging moves the window's position, so X and Y are reset after layout to place the
         // now full-screen container back at the origin.
         svcVideoBroadcast.post(() -> {
            svcVideoBroadcast.setX(0);
            svcVideoBroadcast.setY(0);
         });
      } else {
         FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) svcVideoAnchor.getLayoutParams();
         params1.gravity = Gravity.START;
         params1.height = FrameLayout.LayoutParams.MATCH_PARENT;
         params1.width = FrameLayout.LayoutParams.MATCH_PARENT;
         svcVideoAnchor.setLayoutParams(params1);
         svcVideoAnchor.setDragEnable(false);
         svcVideoAnchor.post(() -> {
            svcVideoAnchor.setX(0);
            svcVideoAnchor.setY(0);
         });

         FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) svcVideoBroadcast.getLayoutParams();
         params2.height = convert(150);
         params2.width = convert(100);
         params2.gravity = Gravity.END;
         svcVideoBroadcast.setLayoutParams(params2);
         svcVideoBroadcast.bringToFront();
         svcVideoBroadcast.setDragEnable(true);
      }
      // onUserJoined calls this once per video call, so after the remote user joins the remote
      // video is large and the local one small.
      mLocalViewIsBig = !mLocalViewIsBig;

      Timber.e("switchVideoWindow()...");
   }

   /**
    * Converts dp to pixels for this screen and truncates; 100 dp at density 3.0 gives 300 px.
    */
   private int convert(int dp) {
      return (int) TypedValue.applyDimension(
         TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
   }

   /**
    * 开始播放音频邀请
    */
   private void startPlayInviteSound() {
      //播放邀请铃声
      mCallService.startCallInviteSound(true);
   }

   /**
    * 停止播放音频邀请
    */
   final void stopPlayInviteSound() {
      //停止播放邀请铃声
      mCallService.stopCallInviteSound();
   }

   /**
    * 开始倒计时
    * 主叫方30秒时提示等待，60秒无应答则取消邀请；被叫方60秒未接听则结束
    */
   private void startCountDownTime() {
      // A running countdown is left alone, so repeated starts do not stack timers.
      if (null != inviteTimeSubscribe && !inviteTimeSubscribe.isDisposed()) {
         return;
      }
      // The first tick comes one second after the start, so inviteTime counts whole seconds.
      inviteTimeSubscribe = Observable.interval(1L, TimeUnit.SECONDS)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe((Consumer<Long>) tick -> {
            // After the activity is finishing the ticks are skipped but the timer stays alive
            // until release disposes it.
            if (activityIsDestroyed()) {
               return;
            }
            inviteTime++;
            //提示用户，通话邀请60秒后自动挂断
            if (mInviteType == 0) {
               if (inviteTime == 30) {
                  ToastUtils.show(ResHelper.getString(R.string.c_toast_call_wait_accept));
               }
               if (inviteTime == 60) {
                  CallKit.getInstance().refuseCall(String.valueOf(mRoomId), mRemoteUid, 2, mExt, null, null);
                  inviteTimeSubscribe.dispose();
                  inviteTimeSubscribe = null;
                  ToastUtils.show(ResHelper.getString(R.string.c_toast_call_no_reply));

                  finishCall();
               }
            } else if (inviteTime == 60) {
               stopCountDownTime();
               finishCall();
               ToastUtils.show(ResHelper.getString(R.string.c_toast_call_canceled_by_caller));
            }
         });
   }

   /**
    * 停止倒计时
    */
   final void stopCountDownTime() {
      // Called when the call connects and from release; it clears the field so a later start would
      // create a new timer.
      if (null != inviteTimeSubscribe && !inviteTimeSubscribe.isDisposed()) {
         inviteTimeSubscribe.dispose();
         inviteTimeSubscribe = null;
      }
   }

   /**
    * True while the floating video service is bound; the no-argument unbindService checks and
    * clears it so the unbind happens only once.
    */
   private boolean binsService;
   /**
    * True once a result or duration has been shown; release then skips its own duration toast and
    * private message.
    */
   private boolean isShowedCallTime;
   /**
    * Receives button actions from whichever call layer is visible; engine calls are guarded
    * because the engine may not exist yet or may already be released.
    */
   private CallLayerListener callLayerListener = new CallLayerListener() {
      @Override
      public void switchCamera() {
         Timber.e("switchCamera");
         if (iRtcEngine != null)
            iRtcEngine.switchCamera();
      }

      @Override
      public void giveRoseGift(String roseGiftId, int giftCount) {
         Timber.e("giveRoseGift-->toUserId:" + mRemoteUid);
         boolean showing = false;
         if (8 == mRoomType) {
            if (videoCallLayerView.getVideoStatus() == 2) {
               showing = true;
            }
         } else {
            if (voiceCallLayerView.getVoiceStatus() == 2) {
               showing = true;
            }
         }
         if (showing) {
            //送出礼物[玫瑰]埋点
            CallKit.getInstance().logMonitoring("bottomRose", mExt);
            CallKit.getInstance().giveGift(Utils.getContext(), mRemoteUid, mRoomId, roseGiftId, giftCount, mExt);
         }
      }

      @Override
      public void onGiftClick() {
         Timber.e("onGiftClick-->toUserId:" + mRemoteUid);
         boolean showing = false;
         if (8 == mRoomType) {
            if (videoCallLayerView.getVideoStatus() == 2) {
               showing = true;
            }
         } else {
            if (voiceCallLayerView.getVoiceStatus() == 2) {
               showing = true;
            }
         }
         if (showing) {
            CallKit.getInstance().logMonitoring("hostGift", mExt);
            mCallService.showGiveGiftDialog(Utils.getContext(), mRemoteUid, mRoomId, mRemoteNickname, mRemoteAvatar);
         }
      }

      @Override
      public void onSelfMicrophoneStatusChanged(boolean mute) {
         Timber.e("onSelfMicrophoneStatusChanged-->mute:" + mute);

         if (iRtcEngine != null) {
            iRtcEngine.muteLocalAudioStream(mute);
         }
      }

      @Override
      public void onLocalAudioRouteChanged(boolean useSpeaker) {
         if (iRtcEngine != null) {
            iRtcEngine.setEnableSpeakerphone(useSpeaker);
            ToastUtils.show(ResHelper.getString(useSpeaker ? R.string.c_toast_enable_speaker : R.string.c_toast_enable_handset));
         }
         Timber.e("onLocalAudioRouteChanged-->remoteUid:" + useSpeaker);
      }

      @Override
      public void onLocalVideoEnable(boolean enable) {
         if (iRtcEngine != null) {
            iRtcEngine.enableLocalVideo(enable);
         }
      }

      @Override
      public void onHangUp(String callTime) {
         if (isHangedUp)
            return;
         isHangedUp = true;
         isShowedCallTime = true;
         if (!inTheCall) {
            CallKit.getInstance().refuseCall(String.valueOf(mRoomId), mRemoteUid, 0, mExt, null, null);
            ToastUtils.show(ResHelper.getString(R.string.c_toast_refused));
            if (!mCallService.isVip() || mInviteType != 2 || reverseCallBacking) {
               mCallService.sendPrivateMessage(String.valueOf(mRemoteUid), mRemoteNickname, mRemoteAvatar, ResHelper.getString(R.string.c_call_status_message_refuse), mExt);
            }
         } else {
            ToastUtils.show(callTime);
            if (!mCallService.isVip() || mInviteType != 2 || reverseCallBacking) {
               mCallService.sendPrivateMessage(String.valueOf(mRemoteUid), mRemoteNickname, mRemoteAvatar, callTime, mExt);
            }
         }

         // The layer is set to status 3 before finishCall; isShowedCallTime set above stops
         // release from showing the duration again.
         if (8 == mRoomType) {
            videoCallLayerView.setVideoStatus(3);
         } else {
            voiceCallLayerView.setVoiceStatus(3);
         }
         finishCall();
         Timber.e("onHangUp-->videoCallTime:" + callTime);
      }

      @Override
      public void onCancelInvite() {
         if (isHangedUp)
            return;
         isHangedUp = true;
         Timber.e("onHangUp-->onCancelInvite");
         CallKit.getInstance().refuseCall(String.valueOf(mRoomId), mRemoteUid, 2, mExt, null, null);
         String callTime = ResHelper.getString(R.string.c_call_status_message_cancel);
         mCallService.sendPrivateMessage(String.valueOf(mRemoteUid), mRemoteNickname, mRemoteAvatar, callTime, mExt);

         if (8 == mRoomType) {
            videoCallLayerView.setVideoStatus(3);
         } else {
            voiceCallLayerView.setVoiceStatus(3);
         }
         isShowedCallTime = true;
         ToastUtils.show(ResHelper.getString(R.string.c_cancel_call_invite));
         finishCall();
      }

      @Override
      public void onAcceptInvite() {
         // The callee joins on the server and, when the engine exists, sets status 2, restarts the
         // heartbeat, stops the ringtone and joins the engine; the connected state itself follows
         // in onJoinChannelSuccess.
         if (mInviteType == 1) {
            CallKit.getInstance().joinChannel(String.valueOf(mRoomId), 1, mExt, new AbstractJoinChannelSuccessTask() {
               @Override
               public void run(String channel) {
                  if (null == iRtcEngine) {
                     return;
                  }
                  reverseCallBacking = true;
                  if (8 == mRoomType) {
                     videoCallLayerView.setVideoStatus(2);
                  } else {
                     voiceCallLayerView.setVoiceStatus(2);
                  }
                  sendHeartbeat();
                  stopPlayInviteSound();
                  iRtcEngine.joinChannel(channel, String.valueOf(mRoomId), mCurrentUserId);
               }
            }, new AbstractJoinChannelFailureTask() {
               @Override
               public void run() {
                  finishCall();
               }
            });
         } else if (mInviteType == 2) {
            // For a reverse callback a new channel is created first; its id replaces mRoomId and
            // the user becomes role 1 before the server and engine joins.
            CallKit.getInstance().createChannel(mRoomType, mRemoteUid, mExt, new AbstractCreateChannelSuccessTask() {
               @Override
               public void run(String roomId) {
                  if (8 == mRoomType) {
                     videoCallLayerView.setVideoStatus(4);
                  } else {
                     voiceCallLayerView.setVoiceStatus(4);
                  }

                  // Long.parseLong throws NumberFormatException if the returned id is not a
                  // decimal number.
                  mRoomId = Long.parseLong(roomId);
                  mUserRole = 1;

                  CallKit.getInstance().joinChannel(roomId, 1, mExt,
                     new AbstractJoinChannelSuccessTask() {
                        @Override
                        public void run(String channel) {
                           stopPlayInviteSound();
                           if (null != iRtcEngine) {
                              iRtcEngine.joinChannel(channel, String.valueOf(mRoomId), mCurrentUserId);
                           }
                           sendHeartbeat();
                        }
                     }, new AbstractJoinChannelFailureTask() {
                        @Override
                        public void run() {
                           finishCall();
                        }
                     });
               }
            }, new AbstractCreateChannelFailureTask() {
               @Override
               public void run() {
                  finishCall();
               }
            });

            Timber.e("onAcceptInvite :: 收到系统策略1V1群发视频邀请，接受<->反向回拨...");
         }
      }

      @Override
      public void onCallMinimizeClick() {
         // On API 23 and above without overlay permission, the settings screen opens and
         // onActivityResult finishes minimizing; otherwise the task moves back and the floating
         // service is bound at once.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(CallActivity.this)) {
            ToastUtils.show(ResHelper.getString(R.string.c_toast_apply_floating_permission));
            Uri uri = Uri.parse("package:" + Utils.getContext().getPackageName());
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), CODE_REQUEST_FLOATING_PERMISSION);
         } else {
            moveTaskToBack(true);

            Intent intent = new Intent(CallActivity.this, FloatVideoWindowService.class);
            intent.putExtra("callType", mRoomType);
            bindService(intent, mVideoServiceConnection, BIND_AUTO_CREATE);
            binsService = true;
         }
      }
   };

   private ServiceConnection mVideoServiceConnection = new ServiceConnection() {
      // For video calls the remote renderer is moved from its container into the floating service;
      // mRemoteView must already exist, and only showRemoteVideo sets it. Audio calls hand nothing
      // over.
      public void onServiceConnected(ComponentName className, IBinder binder) {
         FloatVideoWindowService.CBinder videoServiceBinder = (FloatVideoWindowService.CBinder) binder;
         if (8 == mRoomType) {
            SurfaceViewContainer parent = (SurfaceViewContainer) mRemoteView.getParent();
            parent.removeAllViews();
            videoServiceBinder.getService().setRemoteVideoView(mRemoteView);
         }
         Timber.e("onServiceConnected :: " + className);
      }

      public void onServiceDisconnected(ComponentName className) {
         Timber.e("onServiceDisconnected :: " + className);
      }
   };

   /**
    * Engine callbacks may arrive off the main thread, so each one posts its view and field work
    * with runOnUiThread.
    */
   private ISuperRtcEngineEventHandler rtcEngineEventHandler = new ISuperRtcEngineEventHandler() {
      @Override
      public void onError(int err, String msg) {
         // Any engine error shows its code and message and ends the call.
         runOnUiThread(() -> {
            ToastUtils.show(err + ":" + msg);
            finishCall();
         });
      }

      @Override
      public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
         runOnUiThread(() -> {
            // The loudspeaker is forced on again after joining, whatever route was set before.
            if (iRtcEngine != null && !iRtcEngine.isSpeakerphoneEnabled()) {
               iRtcEngine.setEnableSpeakerphone(true);
            }

            //设置默认状态
            if (8 == mRoomType) {
               // The layer and the engine both take the camera default from the service, so the
               // button state matches the actual camera.
               videoCallLayerView.setDefaultLocalVideoStatus(mCallService.videoCallCameraDefaultOpen());
               if (iRtcEngine != null) {
                  iRtcEngine.enableLocalVideo(mCallService.videoCallCameraDefaultOpen());
               }
            }

            joinedTheChannel = true;

            // Only the callee counts as connected here, because the caller is already in the
            // channel; the reverse-callback side stops ringing but waits for onUserJoined to
            // become in-call.
            if (mInviteType == 1) {//收到邀请并接听
               //改变状态,显示计时器，界面更新
               inTheCall = true;
               callConnectedFlag.set(1);//标记接听通话
               sendHeartbeat();
               stopCountDownTime();
               stopPlayInviteSound();
               ivRemoteAvatar.setVisibility(View.GONE);
               ToastUtils.show(ResHelper.getString(R.string.c_toast_in_the_call));
               Timber.e("onJoinChannelSuccess :: 当前用户收到通话邀请，已接听...");
            } else if (mInviteType == 2) {//系统策略群发视频邀请，反向回拨
               stopCountDownTime();
               stopPlayInviteSound();
               ToastUtils.show(ResHelper.getString(R.string.c_toast_video_call_connecting));
               Timber.e("onJoinChannelSuccess :: 收到系统策略1V1群发视频邀请，接受后，当前用户以主播身份发起反向回拨...");
            } else {//主叫
               Timber.e("onJoinChannelSuccess :: 当前用户发起通话邀请：showLocalVideo...");
            }
         });
      }

      @Override
      public void onLeaveChannel(WrapRtcStats stats) {
         runOnUiThread(() -> {

         });
      }

      @Override
      public void onUserJoined(int uid, int elapsed) {
         // Runs on the callback thread before the UI work is posted, and uses the engine without a
         // null check.
         iRtcEngine.adjustPlaybackSignalVolume(100);
         runOnUiThread(() -> {
            //改变状态,显示计时器，界面更新
            inTheCall = true;
            stopCountDownTime();
            stopPlayInviteSound();
            ivRemoteAvatar.setVisibility(View.GONE);
            // The remote renderer is set up from mRemoteUid, not the uid argument, and the swap
            // then makes the remote video full-screen.
            if (8 == mRoomType) {
               showRemoteVideo();
               swapLocalRemoteDisplay();
               videoCallLayerView.setVideoStatus(2);
            } else {
               voiceCallLayerView.setVoiceStatus(2);
            }
            ToastUtils.show(ResHelper.getString(R.string.c_toast_in_the_call));
         });
      }

      @Override
      public void onUserOffline(int uid, int reason, String msg) {
         //对方挂断,展示toast,一起结束显示通话时间
         runOnUiThread(() -> {
            ToastUtils.show(msg);
            // Marks a remote hang-up so release shows the duration but does not message the remote
            // user; the reason argument is not used.
            isHangedUpByRemoteUser = true;
            finishCall();
         });
      }

      @Override
      public void onConnectionLost() {
         runOnUiThread(() -> {
            ToastUtils.show(ResHelper.getString(R.string.c_toast_connection_lost));
            finishCall();
         });
      }

      @Override
      public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
         runOnUiThread(() -> {

         });
      }

      @Override
      public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
         runOnUiThread(() -> {

         });
      }

      @Override
      public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
         runOnUiThread(() -> {

         });
      }

      @Override
      public void onUserMuteAudio(long uid, boolean muted) {
         //对方静音
         runOnUiThread(() -> {
            // Trace: a first event with muted false shows nothing and keeps the flag; a first
            // event with muted true shows a toast and clears it; after that every event shows a
            // toast.
            if (muted || !firstReceivedMuteAudioStatus) {
               firstReceivedMuteAudioStatus = false;
               ToastUtils.show(ResHelper.getString(muted ? R.string.c_toast_remote_user_mute : R.string.c_toast_remote_user_cancel_mute));
            }
         });
      }

      @Override
      public void onUserEnableVideo(int uid, boolean enabled) {
         //对方启用摄像头
         runOnUiThread(() -> {
            //没有用到，使用`onRemoteVideoStateChanged`替代
         });
      }

      @Override
      public void onRemoteVideoStateChanged(int uid, int oldState, int state, int reason) {
         //视频开关状态
         runOnUiThread(() -> {
            // Only video rooms react; states 5 and 6 show or hide the remote avatar over the small
            // window, and other states are ignored.
            if (8 == mRoomType) {
               if (5 == state) {
                  //关闭摄像头
                  ToastUtils.show(ResHelper.getString(R.string.c_toast_remote_user_close_camera));
                  svcVideoBroadcast.showRemoteAvatar(mRemoteAvatar);
               } else if (6 == state) {
                  //打开摄像头
                  ToastUtils.show(ResHelper.getString(R.string.c_toast_remote_user_open_camera));
                  svcVideoBroadcast.hideRemoteAvatar();
               }
            }
         });
      }

      @Override
      public void onAudioRouteChanged(int routing, String name) {

      }
   };

   public boolean activityIsDestroyed() {
      // On API 17 and above, finishing also counts, so the timers stop as soon as finish() has
      // been called.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         return isDestroyed() || isFinishing();
      } else {
         if (getSupportFragmentManager().isDestroyed()) {
            return false;
         }
      }
      return false;
   }

   /**
    * Stops sounds and timers, tears down the engine, unregisters the receiver, stops the heartbeat
    * and unbinds the service; the part after the App.inTheCall check runs only on the first call.
    */
   private void release() {
      if (null != mCallService) {
         stopPlayInviteSound();
      }
      stopCountDownTime();

      // leaveChannel runs only after a successful engine join; preview stop and destroy run either
      // way, and the field is cleared so later calls skip this block.
      if (null != iRtcEngine) {
         if (joinedTheChannel) {
            joinedTheChannel = false;
            iRtcEngine.leaveChannel();
         }
         iRtcEngine.stopPreview();
         iRtcEngine.destroy();
         iRtcEngine = null;
      }

      if (null != pushReceiver) {
         LocalBroadcastManager.getInstance(Utils.getContext()).unregisterReceiver(pushReceiver);
      }

      if (null != heartbeatDisposable && !heartbeatDisposable.isDisposed()) {
         heartbeatDisposable.dispose();
         heartbeatDisposable = null;
      }

      unbindService();

      // finishCall and onDestroy both call release; clearing the global flag here keeps the
      // end-of-call report from running twice.
      if (!App.inTheCall) {
         return;
      }
      App.inTheCall = false;
      if (!isShowedCallTime) {
         // A layer time equal to the formatted "00:00:00" string means the call never ran, so no
         // duration is shown or sent.
         String defaultTime = ResHelper.format(R.string.c_call_time_format, "00:00:00");
         if (8 == mRoomType) {
            String callTime = videoCallLayerView.getVideoCallTime();
            if (!defaultTime.equals(callTime)) {
               ToastUtils.show(callTime);
               // The duration is sent to the remote user only when they did not hang up
               // themselves.
               if (!isHangedUpByRemoteUser) {
                  mCallService.sendPrivateMessage(String.valueOf(mRemoteUid), mRemoteNickname, mRemoteAvatar, callTime, mExt);
               }
            }
         } else {
            String callTime = voiceCallLayerView.getVoiceCallTime();
            if (!defaultTime.equals(callTime)) {
               ToastUtils.show(callTime);
               if (!isHangedUpByRemoteUser) {
                  mCallService.sendPrivateMessage(String.valueOf(mRemoteUid), mRemoteNickname, mRemoteAvatar, callTime, mExt);
               }
            }
         }
      }
      // The server is told the channel is left and the host service is told the screen closed,
      // even when the call never connected.
      CallKit.getInstance().leaveChannel(String.valueOf(mRoomId), mExt, null, null);
      //通知通话页面已结束
      mCallService.onCallActivityFinish(mRemoteUid, mRemoteNickname, mRemoteAvatar, mExt);
   }

   /**
    * Wraps the framework unbind with the binsService flag, cleared first, so a second call does
    * nothing.
    */
   private void unbindService() {
      if (binsService) {
         binsService = false;
         unbindService(mVideoServiceConnection);
      }
   }

   /**
    * Dispatches local pushes by the "type" extra; a missing type reads as 0 and is ignored.
    */
   private CallPushReceiver pushReceiver = new CallPushReceiver() {
      @Override
      public void onReceivedPush(Intent intent) {
         int pushType = intent.getIntExtra("type", 0);
         Timber.e("AlarmReceiver onReceivedPush :: pushType..." + pushType);
         switch (pushType) {
            case 14: {
               //主叫方取消
               String callerNickname, callerAvatar, cancelReason;
               cancelReason = intent.getStringExtra("content");
               String callerId = intent.getStringExtra("userId");
               callerNickname = intent.getStringExtra("nickname");
               callerAvatar = intent.getStringExtra("avatar");
               // Acts only when the sender id, compared as a string, matches the remote user;
               // isShowedCallTime is set so release shows no duration.
               if (String.valueOf(mRemoteUid).equals(callerId)) {
                  //显示toast，退出当前页面
                  isShowedCallTime = true;
                  ToastUtils.show(ResHelper.getString(R.string.c_toast_call_canceled_by_caller));
                  finishCall();
               }
               Timber.e("呼叫方已取消呼叫 -> [callerNickname：" + callerNickname + ",callerNickname：" + callerNickname + ",callerAvatar：" + callerAvatar + ",reason：" + cancelReason + "]");
               break;
            }
            case 15:
            case 16: {
               String answerUserId, answerNickname, answerAvatar, refuseReason;
               refuseReason = intent.getStringExtra("content");
               answerUserId = intent.getStringExtra("userId");
               answerNickname = intent.getStringExtra("nickname");
               answerAvatar = intent.getStringExtra("avatar");
               if (String.valueOf(mRemoteUid).equals(answerUserId)) {
                  //如果内容为空，展示默认提示
                  String showContent = TextUtils.isEmpty(refuseReason) ? ResHelper.getString(R.string.c_toast_call_invite_business_or_refused) : refuseReason;
                  ToastUtils.show(showContent);
                  isShowedCallTime = true;
                  finishCall();
               }
               Timber.e("接听方忙碌或拒接 -> [answerUserId：" + answerUserId + ",answerNickname：" + answerNickname + ",answerAvatar：" + answerAvatar + ",refuseReason：" + refuseReason + "]");
               break;
            }
            case 19: {
               //当前频道收到的礼物消息
               long roomId = intent.getLongExtra("roomId", 0);
               String fromUserId = intent.getStringExtra("userId");
               String fromAvatar = intent.getStringExtra("avatar");
               String fromNickname = intent.getStringExtra("nickname");
               String toUserId = intent.getStringExtra("toUserId");
               String toNickname = intent.getStringExtra("toUserNickname");
               String giftNumStr = intent.getStringExtra("count");
               String giftId = intent.getStringExtra("giftId");

               // Only gifts for this room with both user ids present are shown; a missing count
               // means one gift.
               if (roomId == mRoomId && !TextUtils.isEmpty(fromUserId) && !TextUtils.isEmpty(toUserId)) {
                  // Long.valueOf and Integer.valueOf throw NumberFormatException when the ids or
                  // count are not numeric.
                  GiftMessage giftMessage = new GiftMessage(fromAvatar, Long.valueOf(fromUserId), fromNickname, Long.valueOf(toUserId), toNickname, giftId, TextUtils.isEmpty(giftNumStr) ? 1 : Integer.valueOf(giftNumStr));
                  giftShowLayout.addGiftShow(giftMessage);

                  //礼物动画显示
                  String svgaFileName = mCallService.getGiftSvgaPath(giftId);
                  // The animation plays only when the service returns a path for the gift id.
                  if (!TextUtils.isEmpty(svgaFileName) && null != svgAnimationView) {
                     svgAnimationView.addSVGA(svgaFileName);
                  }
               }
               break;
            }
            // Ends the call without checking the sender or the room.
            case 20: {
               finishCall();
               break;
            }
            default:
               break;
         }
      }
   };

   /**
    * 结束通话页面
    */
   final void finishCall() {
      // release runs before finish; onDestroy will call it again, and the App.inTheCall check
      // makes that second run skip the report.
      release();
      finish();
   }

   /**
    * 处理音量键，通话中调节通话音量，否则调节媒体音量
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
         case KeyEvent.KEYCODE_VOLUME_UP:
            // Volume keys are consumed here: they adjust the voice-call stream while in a call and
            // the music stream otherwise, with the system volume panel and a feedback sound.
            audio.adjustStreamVolume(inTheCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
         case KeyEvent.KEYCODE_VOLUME_DOWN:
            audio.adjustStreamVolume(inTheCall ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
         default:
            return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   protected void onDestroy() {
      // Covers exits that called finish() directly, such as an engine setup failure, and
      // destruction by the system.
      release();
      super.onDestroy();
   }

   /**
    * Back is ignored, so the call screen can be left only by hanging up, cancelling, minimizing or
    * a call-ending event.
    */
   @Override
   public void onBackPressed() {
      //do nothing
   }
}
