/*
 * Shows the on-screen layer for a one-to-one voice call and forwards taps on it to a
 * CallLayerListener. It also switches which controls are visible for each call status and runs a
 * per-second call timer. setVoiceStatus is the central switch: each call first ends any hang-up
 * lock countdown, then lays out the views for the new status and starts or stops the timer or the
 * countdown. Both the timer and the countdown are Rx intervals observed on the main thread, so
 * their view updates run on the UI thread. The timer writes its elapsed time into tvTime, and
 * getVoiceCallTime reads that text back when the call is hung up. bindOtherInfo supplies the
 * peer's name, avatar and price.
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

import androidx.annotation.IntDef;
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

public class VoiceCallLayerView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Receives every button event; while it is null, onClick ignores all taps, including the
     * microphone and speaker toggles.
     */
    private CallLayerListener listener;

    private TextView tvDiamondBalance, tvTime, tvPriceOneMin, tvHostPriceOneMin;
    private LinearLayout llInTheCall;
    private ImageView ivRemoteAvatar, ivVoice, ivMicrophone;
    private TextView tvOtherNickname, tvInviteHint;
    private ConstraintLayout ctlInviteTopMenu, ctlInviteBottomMenu;
    private TextView tvHangUp;
    private LinearLayout llAccept, llHangUp;
    private ImageView ivHangUp, ivMinimize;
    private ConstraintLayout ctlInTheCall;
    /**
     * Starts as SEND_INVITE, but no view is laid out for it until setVoiceStatus is called, so the
     * layout XML defaults show until then.
     */
    @VoiceCallStatus
    public int voiceStatus = VoiceCallStatus.SEND_INVITE;
    /**
     * Time of the last accepted tap on the accept button. It starts at 0, so the first tap always
     * passes the 3000 ms check in onClick.
     */
    private long lastAcceptClickTime;

    private ComboGiftView comboGiftView;
    private LinearLayout llOtherInfo;
    private TextView tvOtherLocation;
    private TextView tvOtherDiamond;

    public void setListener(CallLayerListener listener) {
        this.listener = listener;
    }

    /**
     * Elapsed call seconds, raised only by the timer tick. Nothing shown resets it, so a timer
     * restarted after a detach resumes from the earlier count.
     */
    private int second;
    /**
     * timer drives the call clock; sendInviteDisposable drives the 10-tick hang-up lock started by
     * startSendInviteCountDown.
     */
    private Disposable timer, sendInviteDisposable;

    public VoiceCallLayerView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceCallLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceCallLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.c_view_layout_voice_call_layer, this, true);

        comboGiftView=findViewById(R.id.vc_cgv_rose);
        ivMicrophone = findViewById(R.id.vc_iv_microphone);
        tvTime =findViewById(R.id.vc_tv_time);
        tvPriceOneMin = findViewById(R.id.vc_tv_price_one_min);
        tvHostPriceOneMin = findViewById(R.id.vc_tv_host_call_price_one_min);
        tvDiamondBalance = findViewById(R.id.vc_tv_diamond_balance);

        llInTheCall = findViewById(R.id.vc_ll_in_the_call);
        ctlInTheCall = findViewById(R.id.vc_ctl_in_the_call);
        ivVoice = findViewById(R.id.vc_iv_voice);
        // The speaker control starts selected, and each tap on vc_fl_voice toggles it and reports
        // the new state as the audio route.
        ivVoice.setSelected(true);

        tvOtherNickname =findViewById(R.id.vc_tv_other_nickname);
        tvInviteHint = findViewById(R.id.vc_tv_invite_hint);
        ivRemoteAvatar =findViewById(R.id.vc_iv_other_avatar);
        ctlInviteTopMenu = findViewById(R.id.vc_ctl_invite_top_menu);
        ctlInviteBottomMenu = findViewById(R.id.vc_ctl_invite_bottom_menu);
        llAccept = findViewById(R.id.vc_ll_accept);
        tvHangUp = findViewById(R.id.vc_tv_hang_up);
        ivHangUp = findViewById(R.id.vc_iv_hang_up);
        llHangUp = findViewById(R.id.vc_ll_hang_up);
        ivMinimize = findViewById(R.id.iv_minimize);

        llOtherInfo = findViewById(R.id.ll_other_user_info);
        tvOtherLocation = findViewById(R.id.tv_location);
        tvOtherDiamond = findViewById(R.id.tv_diamond);

        findViewById(R.id.vc_fl_gift).setOnClickListener(this);
        findViewById(R.id.vc_fl_microphone).setOnClickListener(this);
        findViewById(R.id.vc_fl_hang_up).setOnClickListener(this);
        findViewById(R.id.vc_fl_voice).setOnClickListener(this);
        findViewById(R.id.vc_ll_hang_up).setOnClickListener(this);
        findViewById(R.id.vc_ll_accept).setOnClickListener(this);
        ivMinimize.setOnClickListener(this);
    }

    /**
     * Binds the peer to the gift button and header views, then fetches the per-minute price.
     * isHost shows or hides both the diamond balance and the host price line.
     */
    public void bindOtherInfo(long uid, String nickname, String avatar, boolean isHost) {
        // The gift view gets the rose drawable and the peer uid; the third argument is passed as
        // given.
        comboGiftView.setParams(R.drawable.c_ic_rose ,uid,"145");
        // Each combo gift tap is turned into giveRoseGift with the count and price; taps are
        // dropped while no listener is set.
        comboGiftView.setOnClickListener((giftId,giftNum,price) ->{
            if (listener != null) {
                listener.giveRoseGift(giftNum,price);
            }
        });
        tvOtherNickname.setText(nickname);
        tvDiamondBalance.setVisibility(isHost ? VISIBLE : GONE);
        tvHostPriceOneMin.setVisibility(isHost ? VISIBLE : GONE);
        CallKit.getInstance().getICallService().loadRoundedImage(Utils.getContext(),
                avatar, ivRemoteAvatar, 10);

        fetchCallPrice(uid);
    }

    /**
     * Fetch call price.
     * The price is only fetched and set when the current user's gender is 0.
     *
     * @param uid user unique id
     */
    private void fetchCallPrice(long uid) {
        // Gender 0 is the only case that fetches a price; otherwise both price views keep their
        // layout text.
        if (CallKit.getInstance().getICallService().getGender() == 0) {
            // The async result o fills both the caller's and the host's price line with the same
            // per-minute format.
            CallKit.getInstance().getICallService().getCallPricePer(uid, (r, o) -> {
                tvPriceOneMin.setText(ResHelper.format(R.string.c_price_one_min, o));
                tvHostPriceOneMin.setText(ResHelper.format(R.string.c_price_one_min, o));
            });
        }
    }

    public void updateDiamondBalance(String diamond) {
        tvDiamondBalance.setText(ResHelper.format(R.string.c_diamond_balance, diamond));
    }

    public void updateRemoteInfo(Ext ext) {
        llOtherInfo.setVisibility(VISIBLE);
        // An empty or null location or diamond value falls back to the "unknown" string, so
        // neither line is left blank.
        tvOtherLocation.setText(ResHelper.format(R.string.c_location_format, TextUtils.isEmpty(ext.getLocation()) ? ResHelper.getString(R.string.c_unknown) : ext.getLocation()));
        tvOtherDiamond.setText(ResHelper.format(R.string.c_diamond_format, TextUtils.isEmpty(ext.getAccountDia()) ? ResHelper.getString(R.string.c_unknown) : ext.getAccountDia()));
    }

    /**
     * Records the status first so that onClick and onAttachedToWindow see the new value. Then it
     * reconfigures the views for that status.
     */
    public void setVoiceStatus(@VoiceCallStatus int voiceStatus) {
        this.voiceStatus = voiceStatus;

        // Re-enables the hang-up controls and disposes any running countdown before each
        // transition, so a countdown from SEND_INVITE or CALL_BACK never outlives its state.
        stopSendInviteCountDown();
        switch (voiceStatus) {
            case VoiceCallStatus.SEND_INVITE:
                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(VISIBLE);
                llAccept.setVisibility(GONE);
                tvInviteHint.setText(ResHelper.getString(R.string.c_wait_accept_invite));
                tvHangUp.setText(ResHelper.getString(R.string.c_cancel));

                // The toast tells the caller that cancelling is locked for about ten seconds.
                startSendInviteCountDown(true);
                break;

            case VoiceCallStatus.RECEIVED_INVITE:
                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(VISIBLE);
                llAccept.setVisibility(VISIBLE);
                tvInviteHint.setText(ResHelper.getString(R.string.c_received_voice_call_invite));
                tvHangUp.setText(ResHelper.getString(R.string.c_hang_up));
                break;

            case VoiceCallStatus.IN_THE_CALL:
                // startTime returns early if a clock is already running, so re-entering
                // IN_THE_CALL does not stack timers.
                startTime();
                llInTheCall.setVisibility(VISIBLE);
                ctlInTheCall.setVisibility(VISIBLE);
                // The invite hint is hidden here and in CALL_BACK; the two invite cases only
                // change its text.
                tvInviteHint.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(GONE);
                if (CallKit.getInstance().getICallService().getGender() == 0)
                    tvPriceOneMin.setVisibility(VISIBLE);
                else
                    tvPriceOneMin.setVisibility(GONE);

                break;

            // Only stops the clock and leaves every view as it was; tvTime keeps the last time
            // shown.
            case VoiceCallStatus.HANG_UP:
                stopTime();
                break;

            case VoiceCallStatus.CALL_BACK:
                // Locks the hang-up controls without a toast. The views below switch to the
                // in-call frame with the menus hidden.
                startSendInviteCountDown(false);

                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(VISIBLE);
                tvInviteHint.setVisibility(GONE);
                tvOtherNickname.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(GONE);
                if (CallKit.getInstance().getICallService().getGender() == 0)
                    tvPriceOneMin.setVisibility(VISIBLE);
                else
                    tvPriceOneMin.setVisibility(GONE);

                // Shows the "connecting" text in the clock slot; getVoiceCallTime maps this text
                // back to 00:00:00.
                tvTime.setText(ResHelper.getString(R.string.c_toast_video_call_connecting));
                break;
        }
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    @Override
    public void onClick(View v) {
        if (listener == null)
            return;
        if (v.getId() == R.id.vc_fl_gift) {
            listener.onGiftClick();
        } else if (v.getId() == R.id.vc_fl_microphone) {
            // The icon's selected state is the mute state: it is toggled first, then reported.
            ivMicrophone.setSelected(!ivMicrophone.isSelected());
            listener.onSelfMicrophoneStatusChanged(ivMicrophone.isSelected());
        } else if (v.getId() == R.id.vc_fl_hang_up) {
            listener.onHangUp(getVoiceCallTime());
        } else if (v.getId() == R.id.vc_fl_voice) {
            ivVoice.setSelected(!ivVoice.isSelected());
            listener.onLocalAudioRouteChanged(ivVoice.isSelected());
        } else if (v.getId() == R.id.vc_ll_hang_up) {
            // The same bottom button cancels an outgoing invite in SEND_INVITE and hangs up in
            // every other status.
            if (voiceStatus == VoiceCallStatus.SEND_INVITE)
                listener.onCancelInvite();
            else
                listener.onHangUp(getVoiceCallTime());
        } else if (v.getId() == R.id.vc_ll_accept) {
            long now = System.currentTimeMillis();
            // Debounces accept: a second tap within 3 s is dropped. For example, taps at t=10000
            // and t=12500 call onAcceptInvite only once.
            if (now - lastAcceptClickTime > 3000) {
                lastAcceptClickTime = now;
                listener.onAcceptInvite();
            }
        } else if (v.getId() == R.id.iv_minimize) {
            listener.onCallMinimizeClick();
        }
    }

    /**
     * Builds the duration string passed to onHangUp from the visible clock text, not from the
     * second counter.
     */
    public String getVoiceCallTime() {
        String time = tvTime.getText().toString().trim();
        // No clock text yet, or the connecting text from CALL_BACK, both count as zero duration.
        if (TextUtils.isEmpty(time) || ResHelper.getString(R.string.c_toast_video_call_connecting).equals(time))
            time = "00:00:00";
        return ResHelper.format(R.string.c_call_time_format, time);
    }


    /**
     * Source-retained IntDef: lint checks the arguments, but at runtime the status is a plain int.
     */
    @IntDef({
            VoiceCallStatus.SEND_INVITE,
            VoiceCallStatus.RECEIVED_INVITE,
            VoiceCallStatus.IN_THE_CALL,
            VoiceCallStatus.HANG_UP,
            VoiceCallStatus.CALL_BACK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceCallStatus {
        int SEND_INVITE = 0;
        int RECEIVED_INVITE = 1;
        int IN_THE_CALL = 2;
        int HANG_UP = 3;
        int CALL_BACK = 4;
    }

    private void startTime() {
        // A live subscription is kept. A disposed one from stopTime fails this check, so a new
        // interval is created.
        if (timer != null && !timer.isDisposed())
            return;

        timer = Observable
                .interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) ignored -> {
                    // The first tick arrives one second after subscribing, so the clock shows
                    // 00:00:01 first.
                    ++second;
                    String slogan = formatTime(second);
                    tvTime.setText(slogan);
                });
    }

    /**
     * Only disposes and keeps the reference, which startTime detects through isDisposed.
     */
    private void stopTime() {
        if (timer != null) {
            timer.dispose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the clock when the view is reattached mid-call, because onDetachedFromWindow
        // stopped it.
        if (voiceStatus == VoiceCallStatus.IN_THE_CALL) startTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the interval before detaching so that ticks no longer write to a detached view.
        stopTime();
        super.onDetachedFromWindow();
    }

    /**
     * Format time string.
     * <p>
     * eg: 00:12:23
     *
     * @param second the second
     * @return the string
     */
    private String formatTime(int second) {
        int hour = 0;
        int minute = 0;

        // Splits seconds into hours, minutes and seconds. For example, 3725 gives hour 1, leaving
        // 125, which gives minute 2 and second 5, so the result is "01:02:05".
        if (second < 60) {
            //0时0分1秒
            second = second % 60;
        } else if (second >= 60 && second < 60 * 60) {
            //0时1分1秒
            minute = second / 60;
            second = second % 60;
        } else if (second >= 60 * 60) {
            //1时1分1秒
            hour = second / 60 / 60;
            // Takes the whole hours off; what remains is below 3600 and is split into minutes and
            // seconds.
            second = (second - hour * 60 * 60);
            if (second >= 60) {
                minute = second / 60;
                second = second % 60;
            }
        }

        String sHour = formatTimeLength(hour);
        String sMinute = formatTimeLength(minute);
        String sSecond = formatTimeLength(second);
        // Hours are not capped, so 100 hours or more prints with three or more hour digits.
        return String.format(Locale.getDefault(),"%1$s:%2$s:%3$s", sHour, sMinute, sSecond);
    }

    /**
     * Format time length.
     * <p>
     * eg:
     * input: 3
     * output: 03
     *
     * @param time time component
     * @return the string
     */
    private String formatTimeLength(int time) {
        // Pads single digits to two characters, for example 3 becomes "03". Values of 10 or more
        // print as they are.
        return time >= 10 ? String.valueOf(time) : "0" + time;
    }

    /**
     * Start send invite count down. Once the user clicks send an invite, the cancel button will be
     * disabled for 10 seconds.
     *
     * @param showHint if it is {@code true}, a toast will show "send invite after 10s can cancel"
     */
    private void startSendInviteCountDown(boolean showHint) {
        // The row, icon and text are each null-checked before being disabled, so the countdown
        // never dereferences an unfound view.
        if (llHangUp != null)
            llHangUp.setEnabled(false);
        if (ivHangUp != null)
            ivHangUp.setEnabled(false);
        if (tvHangUp!=null)
            tvHangUp.setEnabled(false);

        if (showHint)
            ToastUtils.show(ResHelper.getString(R.string.c_toast_send_invite_after_10s_cancel));
        // Ticks are numbered from 0, one per second, so tick 10 arrives about 11 seconds after
        // subscribing. That tick unlocks the controls and ends the subscription.
        sendInviteDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) tick -> {
                    if (tick >= 10) {
                        if (tvHangUp!=null)
                            tvHangUp.setEnabled(true);
                        // stopSendInviteCountDown re-enables all three hang-up views and disposes
                        // this subscription from inside its own tick.
                        stopSendInviteCountDown();
                        Timber.e("send invite count down time >>> " + tick);
                    }
                });
    }

    /**
     * Stop send invite count down.
     */
    private void stopSendInviteCountDown() {
        if (llHangUp != null)
            llHangUp.setEnabled(true);
        if (ivHangUp != null)
            ivHangUp.setEnabled(true);
        if (tvHangUp != null)
            tvHangUp.setEnabled(true);

        // Nulling the reference after dispose leaves nothing to dispose on a later call, so
        // repeated calls are harmless.
        if (sendInviteDisposable != null && !sendInviteDisposable.isDisposed()) {
            sendInviteDisposable.dispose();
            sendInviteDisposable = null;
        }
    }

}
