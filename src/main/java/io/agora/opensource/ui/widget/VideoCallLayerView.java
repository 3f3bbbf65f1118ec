/*
 * An overlay of controls for a video call, switching among invite-sent, invite-received,
 * call-back, in-call and hung-up layouts through setVideoStatus. Every button click goes through
 * one onClick to a CallLayerListener. Two RxJava intervals deliver on the main thread. The call
 * timer counts seconds into tvTime; it starts in the in-call state or on attach while in call, and
 * stops on hang-up or detach. The invite countdown keeps the hang-up controls disabled for about
 * ten seconds. getVideoCallTime reads the timer text back for hang-up reports, and bindOtherInfo
 * fills in the peer's details and price.
 */
package io.agora.opensource.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velriren.CallKit;
import com.velriren.util.Timber;

import io.agora.opensource.R;
import io.agora.opensource.model.Ext;
import io.agora.opensource.util.ResHelper;
import io.agora.opensource.util.Utils;
import io.agora.opensource.util.toast.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频通话layer
 */

public class VideoCallLayerView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Public and set by setVideoStatus. It starts as SEND_INVITE, so onAttachedToWindow does not
     * start the timer before a call begins.
     */
    public int videoStatus = VideoStatus.SEND_INVITE;
    private CallLayerListener listener;

    private ComboGiftView comboGiftView;
    private ImageView ivMicrophone;

    private TextView tvTime;
    private TextView tvPriceOneMin;
    private TextView tvHostPriceOneMin;
    private TextView tvDiamondBalance;

    private LinearLayout llInTheCall;
    private ConstraintLayout ctlInTheCall;
    private ImageView ivVideo;

    private TextView tvOtherNickname;
    private TextView tvInviteHint;
    private ImageView ivRemoteAvatar;
    private ConstraintLayout ctlInviteTopMenu;
    private ConstraintLayout ctlInviteBottomMenu;
    private LinearLayout llAccept;
    private TextView tvHangUp;
    private LinearLayout llHangUp;
    private ImageView ivHangUp;
    private ImageView ivMinimize;

    private LinearLayout llOtherInfo;
    private TextView tvOtherLocation;
    private TextView tvOtherDiamond;

    private Disposable timer;
    /**
     * Elapsed call seconds. Nothing here resets it, so a timer restarted after detach or a new
     * IN_THE_CALL keeps counting from the old value.
     */
    private int second;

    private Disposable sendInviteDisposable;

    /**
     * Time of the last accept click that was passed on, used for the 3-second debounce.
     */
    private long lastAcceptClickTime;

    public VideoCallLayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoCallLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCallLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.c_view_layout_video_call_layer, this, true);

        comboGiftView = findViewById(R.id.cgv_rose);

        ivMicrophone = findViewById(R.id.iv_microphone);
        tvTime = findViewById(R.id.tv_time);
        tvPriceOneMin = findViewById(R.id.tv_price_one_min);
        tvHostPriceOneMin = findViewById(R.id.tv_host_call_price_one_min);
        tvDiamondBalance = findViewById(R.id.tv_diamond_balance);

        llInTheCall = findViewById(R.id.ll_in_the_call);
        ctlInTheCall = findViewById(R.id.ctl_in_the_call);
        ivVideo = findViewById(R.id.iv_video);
        // Video starts selected, which onClick treats as local video enabled.
        ivVideo.setSelected(true);

        tvOtherNickname = findViewById(R.id.tv_other_nickname);
        tvInviteHint = findViewById(R.id.tv_invite_hint);
        ivRemoteAvatar = findViewById(R.id.iv_other_avatar);
        ctlInviteTopMenu = findViewById(R.id.ctl_invite_top_menu);
        ctlInviteBottomMenu = findViewById(R.id.ctl_invite_bottom_menu);
        llAccept = findViewById(R.id.ll_accept);
        tvHangUp = findViewById(R.id.tv_hang_up);
        llHangUp = findViewById(R.id.ll_hang_up);
        ivHangUp = findViewById(R.id.iv_hang_up);
        ivMinimize = findViewById(R.id.iv_minimize);

        llOtherInfo = findViewById(R.id.ll_other_user_info);
        tvOtherLocation = findViewById(R.id.tv_location);
        tvOtherDiamond = findViewById(R.id.tv_diamond);

        findViewById(R.id.fl_switch_camera).setOnClickListener(this);
        findViewById(R.id.fl_gift).setOnClickListener(this);
        findViewById(R.id.fl_microphone).setOnClickListener(this);
        findViewById(R.id.fl_hang_up).setOnClickListener(this);
        findViewById(R.id.fl_video).setOnClickListener(this);
        findViewById(R.id.ll_hang_up).setOnClickListener(this);
        findViewById(R.id.ll_accept).setOnClickListener(this);
        ivMinimize.setOnClickListener(this);
    }

    public void setListener(CallLayerListener listener) {
        this.listener = listener;
    }

    public void bindOtherInfo(long otherUid, String otherNickname, String otherAvatarUrl, boolean isHost) {

        // The gift view gets the rose drawable, the peer uid and a fixed id string. Its clicks
        // forward the gift id and count when a listener is set.
        comboGiftView.setParams(R.drawable.c_ic_rose, otherUid, "145");
        comboGiftView.setOnClickListener((drawableId, giftId, count) -> {
            if (listener != null) listener.giveRoseGift(giftId, count);
        });
        tvOtherNickname.setText(otherNickname);
        tvDiamondBalance.setVisibility(isHost ? VISIBLE : GONE);
        tvHostPriceOneMin.setVisibility(isHost ? VISIBLE : GONE);

        // Avatar loaded with rounded corners through the call service, passing 10 as the rounding
        // argument.
        CallKit.getInstance().getICallService().loadRoundedImage(Utils.getContext(), otherAvatarUrl, ivRemoteAvatar, 10);
        fetchCallPrice(otherUid);
    }

    private void fetchCallPrice(long uid) {
        // The price is fetched only when the call service reports gender 0. Both price labels
        // receive the same per-minute text; otherwise they keep their layout defaults.
        if (CallKit.getInstance().getICallService().getGender() == 0) {
            CallKit.getInstance().getICallService().getCallPricePer(uid, (price, currency) -> {
                tvPriceOneMin.setText(ResHelper.format(R.string.c_price_one_min, price));
                tvHostPriceOneMin.setText(ResHelper.format(R.string.c_price_one_min, price));
            });
        }
    }

    public void updateDiamondBalance(String diamond) {
        tvDiamondBalance.setText(ResHelper.format(R.string.c_diamond_balance, diamond));
    }

    public void updateRemoteInfo(Ext ext) {
        llOtherInfo.setVisibility(VISIBLE);
        // An empty location or diamond value is shown as the unknown string.
        tvOtherLocation.setText(ResHelper.format(R.string.c_location_format, TextUtils.isEmpty(ext.getLocation()) ? ResHelper.getString(R.string.c_unknown) : ext.getLocation()));
        tvOtherDiamond.setText(ResHelper.format(R.string.c_diamond_format, TextUtils.isEmpty(ext.getAccountDia()) ? ResHelper.getString(R.string.c_unknown) : ext.getAccountDia()));
    }

    public void setDefaultLocalVideoStatus(boolean enable) {
        ivVideo.setSelected(enable);
    }

    public void setVideoStatus(@VideoStatus int videoStatus) {
        this.videoStatus = videoStatus;
        // Each state change first clears the background and stops any invite countdown, which
        // re-enables the hang-up controls. As a result, only RECEIVED_INVITE ends with the dimmed
        // background, and only SEND_INVITE and CALL_BACK restart the countdown.
        setBackgroundColor(ResHelper.getColor(R.color.color_transparent));
        stopSendInviteCountDown();
        switch (videoStatus) {
            case VideoStatus.SEND_INVITE: // 发邀请
                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(VISIBLE);
                llAccept.setVisibility(GONE);
                tvInviteHint.setText(ResHelper.getString(R.string.c_wait_accept_invite));
                tvHangUp.setText(ResHelper.getString(R.string.c_cancel));
                // true also shows the toast about cancelling after 10 seconds; CALL_BACK passes
                // false and skips it.
                startSendInviteCountDown(true);
                break;
            case VideoStatus.RECEIVED_INVITE: // 收邀请
                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(VISIBLE);
                llAccept.setVisibility(VISIBLE);
                tvInviteHint.setText(ResHelper.getString(R.string.c_received_video_call_invite));
                tvHangUp.setText(ResHelper.getString(R.string.c_hang_up));
                setBackgroundColor(ResHelper.getColor(R.color.color_transparent_80));
                break;
            case VideoStatus.CALL_BACK: // 回拨
                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(VISIBLE);
                // CALL_BACK hides the hint and nickname, and the other branches here do not make
                // them visible again.
                tvInviteHint.setVisibility(GONE);
                tvOtherNickname.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(GONE);
                startSendInviteCountDown(false);
                if (CallKit.getInstance().getICallService().getGender() == 0) {
                    tvPriceOneMin.setVisibility(View.VISIBLE);
                } else {
                    tvPriceOneMin.setVisibility(View.GONE);
                }
                tvTime.setText(ResHelper.getString(R.string.c_toast_video_call_connecting));
                break;
            case VideoStatus.IN_THE_CALL: // 通话中
                // startTime does nothing if a timer is already running.
                startTime();
                llInTheCall.setVisibility(VISIBLE);
                ctlInTheCall.setVisibility(VISIBLE);
                ctlInviteTopMenu.setVisibility(GONE);
                ctlInviteBottomMenu.setVisibility(GONE);
                if (CallKit.getInstance().getICallService().getGender() == 0) {
                    tvPriceOneMin.setVisibility(View.VISIBLE);
                } else {
                    tvPriceOneMin.setVisibility(View.GONE);
                }
                break;
            case VideoStatus.HANG_UP:
                // HANG_UP only stops the timer and leaves the layout as it was.
                stopTime();
                break;
            // Unknown values still clear the background and countdown but change nothing else.
            default:
        }
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    /**
     * Source-only int constants that type the setVideoStatus argument. Their numbers do not follow
     * call order; CALL_BACK is 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoStatus {
        int SEND_INVITE = 0;
        int RECEIVED_INVITE = 1;
        int IN_THE_CALL = 2;
        int HANG_UP = 3;
        int CALL_BACK = 4;
    }

    @Override
    public void onClick(View v) {
        // With no listener, every click is ignored, including the microphone and video toggles,
        // whose icons then do not flip.
        if (listener == null) return;
        if (v.getId() == R.id.fl_switch_camera) { // 点击切换摄像头
            listener.switchCamera();
        } else if (v.getId() == R.id.fl_gift) { // 点击礼物
            listener.onGiftClick();
        } else if (v.getId() == R.id.fl_microphone) { // 点击切换麦克风状态
            // The selected state is the source of truth for the microphone and video toggles. It
            // is flipped first, and the new value is reported.
            ivMicrophone.setSelected(!ivMicrophone.isSelected());
            listener.onSelfMicrophoneStatusChanged(ivMicrophone.isSelected());
        } else if (v.getId() == R.id.fl_hang_up) // 点击挂断
            listener.onHangUp(getVideoCallTime());
        else if (v.getId() == R.id.fl_video) { // 点击切换本地视频enable
            ivVideo.setSelected(!ivVideo.isSelected());
            listener.onLocalVideoEnable(ivVideo.isSelected());
        } else if (v.getId() == R.id.ll_hang_up) { // 点击底部挂断 or 取消
            // The bottom button cancels while an invite is out and hangs up in every other state.
            if (videoStatus == VideoStatus.SEND_INVITE) {
                listener.onCancelInvite();
            } else {
                listener.onHangUp(getVideoCallTime());
            }
        } else if (v.getId() == R.id.ll_accept) {// 点击接受
            long now = System.currentTimeMillis();
            // Clicks within 3000 ms of the last passed-on accept are ignored. Example: accepted at
            // t, a tap at t+1200 is dropped, and one at t+3500 goes through.
            if (now - lastAcceptClickTime > 3000) {
                lastAcceptClickTime = now;
                listener.onAcceptInvite();

            }
        } else if (v.getId() == R.id.iv_minimize) { // 点击小窗口
            listener.onCallMinimizeClick();
        }

    }

    public String getVideoCallTime() {
        // The on-screen timer is the source. Empty text, or the connecting text set by CALL_BACK,
        // becomes "00:00:00" before the call time format is applied.
        String time = tvTime.getText().toString().trim();
        if (TextUtils.isEmpty(time) || ResHelper.getString(R.string.c_toast_video_call_connecting).equals(time)) time = "00:00:00";
        return ResHelper.format(R.string.c_call_time_format, time);
    }

    private void startTime() {
        // Guards against a second interval, for example after IN_THE_CALL when the view is
        // attached again.
        if (timer != null && !timer.isDisposed()) return;
        // Ticks are observed on the main thread so tvTime can be updated directly.
        timer = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    second++;
                    String time = formatTime(second);
                    tvTime.setText(time);
                });
    }

    private void stopTime() {
        // The disposed timer is kept, and startTime's isDisposed check then allows a new one.
        if (timer != null) timer.dispose();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the call timer when the view returns to a window mid-call.
        if (videoStatus == VideoStatus.IN_THE_CALL) startTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so no ticks update a view that is off screen.
        stopTime();
        super.onDetachedFromWindow();
    }

    /**
     * Splits the seconds into hours, minutes and seconds. Example: 3725 gives shi=1 with 125
     * seconds left, then fen=2 and miao=5, formatted as "01:02:05".
     */
    private String formatTime(int miao) {
        int fen, shi = 0;
        if (miao < 60) {
            fen = 0;
        } else if (miao >= 60 && miao < 60 * 60) {
            fen = miao / 60;
            miao %= 60;
        } else {
            shi = miao / 60 / 60;
            miao -= shi * 60 * 60;
            if (miao >= 60) {
                fen = miao / 60;
                miao %= 60;
            } else {
                fen = 0;
            }
        }
        String shiStr = formatTimeLength(shi);
        String fenStr = formatTimeLength(fen);
        String miaoStr = formatTimeLength(miao);
        return String.format(Locale.getDefault(), "%1$s:%2$s:%3$s", shiStr, fenStr, miaoStr);
    }

    private String formatTimeLength(int count) {
        // Zero-pads only values below 10: 7 becomes "07", and 123 stays "123".
        return count >= 10 ? String.valueOf(count) : "0" + count;
    }

    private void startSendInviteCountDown(boolean isEnable) {
        // Disables all three hang-up views while the countdown runs.
        if (llHangUp != null)
            llHangUp.setEnabled(false);
        if (ivHangUp != null) ivHangUp.setEnabled(false);
        if (tvHangUp != null) tvHangUp.setEnabled(false);
        if (isEnable)
            ToastUtils.show(ResHelper.getString(R.string.c_toast_send_invite_after_10s_cancel));
        sendInviteDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) count -> {
                    // interval emits 0 after the first second, so count 10 arrives after about 11
                    // seconds. stopSendInviteCountDown then re-enables all three views and
                    // disposes the interval.
                    if (count >= 10) {
                        if (tvHangUp != null) tvHangUp.setEnabled(true);
                        stopSendInviteCountDown();
                        Timber.e("send invite count down time >>> " + count);
                    }
                });
    }

    private void stopSendInviteCountDown() {
        if (llHangUp != null) llHangUp.setEnabled(true);
        if (ivHangUp != null) ivHangUp.setEnabled(true);
        if (tvHangUp != null) tvHangUp.setEnabled(true);
        // Nulling the disposable makes repeated stops harmless; setVideoStatus calls this on every
        // state change.
        if (sendInviteDisposable != null && !sendInviteDisposable.isDisposed()) {
            sendInviteDisposable.dispose();
            sendInviteDisposable = null;
        }

    }
}
