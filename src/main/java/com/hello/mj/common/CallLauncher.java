/*
 * Starts outgoing call screens built by CallKit. startVideoCall and startAudioCall first ask
 * CallRepository for a channel and build the call intent only when the server returns its id; some
 * API error codes open other screens instead. startCall and startCallIntent skip that request and
 * pass channel 0. Before opening the screen, startCallIntent wakes the display and disables the
 * keyguard, keeping the lock in a static field that lockScreen re-enables and clears.
 */
package com.hello.mj.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.velriren.CallKit;
import com.velriren.model.CreateChannelRequest;
import com.velriren.model.CreateChannelResult;
import com.velriren.net.core.ApiException;
import com.velriren.net.core.ApiObserver;
import com.velriren.net.repository.CallRepository;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.ToastUtils;
import com.hello.library.util.Utils;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.chat.ReplyDialogActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;

import okhttp3.MediaType;

public class CallLauncher {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static void startCall(String mPid, String mNickName, String mFaceUrl, int isVoice) {
        // isVoice 0 gives type 8, the type startVideoCall uses; any other value gives 9, the type
        // startAudioCall uses.
        int type = isVoice == 0 ? 8 : 9;
        startCallIntent(type, mPid, mNickName, mFaceUrl);
    }

    public static void startVideoCall(String mPid, String mNickName, String mFaceUrl) {
        createChannelAndCall(mPid, 8, mNickName, mFaceUrl);
    }

    public static void startAudioCall(String mPid, String mNickName, String mFaceUrl) {
        createChannelAndCall(mPid, 9, mNickName, mFaceUrl);
    }

    /**
     * Returns as soon as the request is sent; the call screen opens only from onNext, so a failed
     * request opens nothing but the error handling below.
     */
    private static void createChannelAndCall(final String mPid, final int callType, final String mNickName, final String mFaceUrl) {
        CallRepository.getInstance().createChannel(
                new CreateChannelRequest(callType, mPid),
                new ApiObserver<CreateChannelResult>() {
                    @Override
                    public void onNext(CreateChannelResult result) {
                        // result.getData() and a non-empty mPid both go through Long.parseLong, so
                        // each must be a decimal number or NumberFormatException is thrown; an
                        // empty mPid is sent as peer id 0.
                        Intent intent = CallKit.createCallIntentForGlobalModule(
                                Utils.getApp(),
                                Long.parseLong(result.getData()),
                                callType,
                                TextUtils.isEmpty(mPid) ? 0 : Long.parseLong(mPid),
                                mNickName,
                                mFaceUrl,
                                0,
                                null);

                        BaseApplication.getInstance().startActivity(intent);

                    }

                    @Override
                    protected void onErrorResolved(Throwable e, String errorMsg) {
                        // Errors other than ApiException are dropped with no feedback. Every
                        // ApiException shows its message as a toast, and codes 1100 and 1304 also
                        // open a screen.
                        if (e instanceof ApiException) {
                            int code = ((ApiException) e).getCode();

                            ToastUtils.showShort(errorMsg + "");
                            if (code == 1100) {
                                Intent intent = new Intent(Utils.getApp(), ReplyDialogActivity.class);
                                // An activity started from the application context needs
                                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Utils.getApp().startActivity(intent);
                            }else if(code==1304){
                                if(UserPreference.isShowNewVip()){
                                    LaunchHelper.getInstance().launch(Utils.getApp(), VipNewActivity.class);
                                }else{
                                    LaunchHelper.getInstance().launch(Utils.getApp(), VipActivity.class);
                                }

                            }
                        }
                    }
                }
        );
    }

    public static void startCallIntent(int callType, String mPid, String mNickName, String mFaceUrl){

        // An empty id returns here, so no screen opens and the keyguard is left untouched.
        if (TextUtils.isEmpty(mPid)) {
            return;
        }
        // No channel is created first, so the channel id is 0 and the seventh argument is 2 rather
        // than the 0 that createChannelAndCall passes.
        Intent intent = CallKit.createCallIntentForGlobalModule(
                Utils.getApp(),
                0,
                callType,
                Long.parseLong(mPid),
                mNickName,
                mFaceUrl,
                2,
                null);
        unlockScreen();
        BaseApplication.getInstance().startActivity(intent);
    }

    /** The lock that keeps the keyguard off while a call screen opened here is up. */
    private static KeyguardManager.KeyguardLock mKeyguardLock;

    private static void unlockScreen() {
        KeyguardManager mKeyguardManager = (KeyguardManager) BaseApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        // Each call replaces the stored lock, so lockScreen re-enables only the one created last.
        mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        mKeyguardLock.disableKeyguard();

        PowerManager pm = (PowerManager) BaseApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquire() turn the screen on. Releasing the lock at once
        // keeps only that wake-up, and the lock does not hold the screen on afterwards.
        PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        mWakelock.acquire();
        mWakelock.release();

    }

    /** Turns the keyguard back on when the call screen has ended. */
    public static void lockScreen() {
        // Null until startCallIntent runs. Clearing the field makes a repeated call do nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
    }
}
