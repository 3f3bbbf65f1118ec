/*
 * Shows an incoming-invite screen with the inviter's name, tip text and a circular avatar taken
 * from the parcelable. It plays the default ringtone and, after two seconds, hands the same
 * parcelable on to MakeFreeVideoActivity. All timing runs through one handler whose message codes
 * are 1 for the launch, 2 to start the ringtone and 3 to stop it. onDestroy cancels a launch that
 * has not run yet and stops the ringtone.
 */
package com.hello.mj.ui.video;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.parcelable.MakeFreeVideoParcelable;

public class MakeFreeVideoInviteActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.make_free_video_invite_avatar)
    ImageView iv_avatar;

    @BindView(R.id.make_free_video_invite_nickname)
    TextView tv_nickname;
    @BindView(R.id.make_free_video_invite_tip)
    TextView tv_tip;
    @BindView(R.id.make_free_video_cancel)
    TextView tv_cancle;

    private MakeFreeVideoParcelable inviteParcelable;
    /**
     * Set by message 2 and cleared by message 3.
     */
    Ringtone ringtone;

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        inviteParcelable = (MakeFreeVideoParcelable) parcelable;

    }

    @Override
    protected void initView() {
        // Without a parcelable, neither the ringtone nor the hand-off is scheduled, so the screen
        // stays open.
        if (inviteParcelable != null) {
            tv_nickname.setText(inviteParcelable.nickname);
            tv_tip.setText(getString(R.string.inviting_make_free, inviteParcelable.nickname));
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(inviteParcelable.icon)
                    .transform(new CropCircleTransformation(this))
                    .placeHolder(CommonUtils.getRandomCircleIcon())
                    .error(CommonUtils.getRandomCircleIcon())
                    .imageView(iv_avatar)
                    .build());
            // The ringtone starts at once; the launch follows 2000 ms later.
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessageDelayed(1, 2000);
        }

    }

    @Override
    protected void initData() {
        iv_avatar.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * The back key is ignored, so this screen leaves only through the timed hand-off.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_invite;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {

    }

    /**
     * Created on the main thread, so the ringtone and the launch both run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Passes the same invite parcelable on to the video screen.
                    LaunchHelper.getInstance().launchFinish(MakeFreeVideoInviteActivity.this, MakeFreeVideoActivity.class, inviteParcelable);
                    break;
                case 2:
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    // Looks up the device's default ringtone URI and creates a player for it.
                    ringtone = RingtoneManager.getRingtone(MakeFreeVideoInviteActivity.this, notification);
                    // getRingtone returns null when no default ringtone can be played.
                    if (ringtone != null) {
                        ringtone.play();
                    }
                    break;
                case 3:
                    // Stops only a ringtone that is still playing; the field is then cleared.
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                        ringtone = null;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending launch so that a destroyed screen does not start the video screen. The
        // stop goes through message 3 and therefore runs after onDestroy returns.
        handler.removeMessages(1);
        handler.sendEmptyMessage(3);
    }
}
