/*
 * Plays one short video on loop with the sound muted. The route annotation registers the screen
 * with ARouter, and initParams calls Navigator.inject(this). initView then checks params: when it
 * is null it shows a toast and closes the screen, and otherwise it hands params.videoUrl to the
 * CustomVideoPlayer.
 */
package com.hello.mj.ui.detail;

import android.os.Parcelable;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LogUtils;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.view.CustomVideoPlayer;

import unnamed.MessageParams;
import unnamed.Navigator;

@Route(path = "/common/short_player")
public class ShortPlayActivity extends BaseFragmentActivity {

    @BindView(R.id.video_player)
    CustomVideoPlayer videoPlayer;

    /**
     * The name must match the intent extra key read by the injector; the field stays null when no
     * SerializationService is available to that injector.
     */
    @Autowired(name = "videoParams")
    MessageParams.ShortVideoParams params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_play;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initView() {
        // Returning right after finish() keeps the lines below from dereferencing a null params.
        if (params == null) {
            ToastUtils.showShort(R.string.parameter_faile);
            finish();
            return;
        }
        LogUtils.e("视频参数：" + params.toString());
        videoPlayer.setLooping(true);
        videoPlayer.mute();
        videoPlayer.setVideoSource(params.videoUrl);
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams(Parcelable params) {
        // The Parcelable argument is not used; the fields are injected from this activity itself.
        Navigator.inject(this);
    }

    @Override
    protected void initData() {

    }

}
