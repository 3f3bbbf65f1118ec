/*
 * Base activity that builds the screen in a fixed order and shows an accept/refuse popup for an
 * incoming request. In onCreate it sets the layout, binds views and passes the launch Parcelable
 * to the subclass. It then runs the subclass init hooks, registers EventBus and network listeners,
 * and builds the popup views. showPopup fills the popup from the request JSON saved in
 * DataPreference, shows it two seconds later and starts a 50-second timeout through handler
 * message 2. A refuse or accept click sends a reply with flag "2" or "1". The timeout sends flag
 * "3" unless awaitingReply was cleared first, and onDestroy runs a pending timeout at once.
 */
package com.hello.mj.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetChangedListener;
import com.hello.library.net.NetStateReceiver;
import com.hello.library.net.NetUtil;
import com.hello.library.util.DeviceUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.SnackBarUtil;
import com.hello.mj.R;
import com.hello.mj.common.CallLauncher;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.RingtonePlayer;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.NettyMessage;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.UserPreference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ResultCallback;
import unnamed.ServerApi;
import unnamed.ViewReplacerWrapper;

/**
 * P is the Parcelable type a subclass expects from its launch; it reaches onParcelableReceived
 * without a runtime type check.
 */
public abstract class BaseAppCompatActivity<P extends Parcelable> extends AppCompatActivity {
    protected Context context;
    protected LayoutInflater layoutInflater;
    public ImmersionBar immersionBar;
    /**
     * Stays null when getLoadingContainer returns null, and setLoadingView then does nothing.
     */
    private ViewReplacerWrapper loadingHelper;
    private Snackbar snackbar;
    private PopupWindow popupWindow;
    private TextView acceptView;
    private TextView refuseView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView videoOrVoiceView;
    private boolean awaitingReply = true;
    /**
     * Both sizes hold the display's pixel count multiplied by density (see onCreate), so showPopup
     * compares its thresholds against that product, not raw pixels.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity. Here it
     * carries only message 2, the popup timeout that showPopup posts 50000 ms after each request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    // Records the current time less 60000 ms, the same value the refuse button
                    // stores.
                    DataPreference.saveYeJiaoTime(System.currentTimeMillis()-60000);
                }
                RingtonePlayer.getInstance().stop();
                // Refuse, accept and dismissPopup set this to false, so the timeout reply is sent
                // only when none of them ran first. showPopup sets it back to true for each new
                // request.
                if(awaitingReply){
                    String yeJiaoJsonData = DataPreference.getYeJiaoJsonData();
                    if(!TextUtils.isEmpty(yeJiaoJsonData)){
                        // Debug log only; the isRecentYejiao result does not affect the reply that
                        // follows.
                        Log.e("AAAAAAA", "handleMessage: 页眉自动消息的情况---------------------------------------------"+TimeUtils2.isRecentYejiao());
                        NettyMessage message = new Gson().fromJson(yeJiaoJsonData, NettyMessage.class);
                        if(message!=null){
                            sendYeJiaoReply(String.valueOf(message.getSendUserId()),"3");
                        }
                    }
                }
            }
        }
    };

    private NetChangedListener netChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestNoTitle();
        setPortrait();
        super.onCreate(savedInstanceState);
        // A subclass that returns 0 gets an IllegalArgumentException before any view is inflated.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException(getString(R.string.you_must_resource_id));
        }
        setContentView(getLayoutId());
        // ButterKnife binds against the inflated layout, so it has to follow setContentView.
        ButterKnife.bind(this);
        context = this;
        layoutInflater = LayoutInflater.from(this);

        if (getLoadingContainer() != null) {
            loadingHelper = new ViewReplacerWrapper(getLoadingContainer());
        }

        if (useImmersionBar()) {
            initImmersionBarPrivate();
        }

        Parcelable parcelable = LaunchHelper.getInstance().getParcelableExtra(this);
        // Generic types are erased, so this cast is unchecked and cannot fail here; a wrong type
        // surfaces only when the subclass uses the value as P.
        onParcelableReceived((P) parcelable);

        initView();
        initData();

        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initListener();

        // Reconnecting dismisses the snackbar that showNetError stored; disconnecting shows a new
        // one, then both paths call the subclass hook.
        NetStateReceiver.registerNetworkStateReceiver(this);
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType type) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnected() {
                showNetError();
                onNetDisconnected();
            }
        };
        NetStateReceiver.setNetChangedListener(netChangedListener);

        // The popup views are assigned only here, after initView, initData and initListener. A
        // call to showPopup from those hooks would reach showYeJiaoPopup while nicknameView and
        // the other popup views are still null.
        initPopupWindow();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        // Example: widthPixels 1080 at density 3.0 gives screenWidth 3240; the cast truncates any
        // fraction.
        screenWidth = (int) (widthPixels * density);
        screenHeight = (int) (heightPixels*density);
    }

    /**
     * Subclasses may override this; initImmersionBarPrivate calls through the virtual method, so
     * an override replaces this setup whenever useImmersionBar is true.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.transparency)
                .statusBarDarkFont(true);
        immersionBar.keyboardEnable(true);
        immersionBar.keyboardMode(16);
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isOnKeyboardShowing, int keyboardHeight) {

            }
        });
        immersionBar.init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home/up arrow behaves exactly like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the register call in onCreate; useEventBus should return the same value both
        // times.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);
        // A pending message 2 runs now: it closes the popup, stops the ringtone and sends the
        // timeout reply for an unanswered request.
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
            handler.handleMessage(handler.obtainMessage(2));
        }
        // Also drops the 2-second show runnable from showPopup, so a popup cannot appear after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void initImmersionBarPrivate() {
        initImmersionBar();
    }

    protected abstract void onParcelableReceived(P parcelable);

    protected void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected abstract void onNetworkConnected(NetUtil.NetType netType);

    protected abstract void onNetDisconnected();

    protected abstract boolean useImmersionBar();

    protected abstract boolean useEventBus();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract View getLoadingContainer();

    /**
     * A new loading view is inflated on every call, even when show is false; an empty msg keeps
     * the layout's default text.
     */
    protected void showLoading(boolean show, String msg) {
        View loading = layoutInflater.inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(msg))
            ((TextView) loading.findViewById(R.id.common_loading_msg)).setText(msg);
        setLoadingView(show, loading);
    }

    /**
     * 用保存的请求数据填充弹窗并设置接受、拒绝的点击事件
     */
    protected void showYeJiaoPopup() {
        // Nothing is filled and no listeners are set when the saved JSON is empty or parses to
        // null, so the buttons keep whatever listeners an earlier call set.
        String yeJiaoJsonData = DataPreference.getYeJiaoJsonData();
        if(!TextUtils.isEmpty(yeJiaoJsonData)){
            NettyMessage message = new Gson().fromJson(yeJiaoJsonData, NettyMessage.class);
            if(message!=null){
                nicknameView.setText(message.getSendUserName());
                // The avatar is circle-cropped; both placeholder and error images come from
                // CommonUtils.getRandomCircleIcon, so they may differ between calls.
                ImageLoaderUtil.getInstance().loadImage(context,
                        new ImageLoader.Builder()
                                .url(message.getSendUserIcon())
                                .transform(new CropCircleTransformation(context))
                                .placeHolder(CommonUtils.getRandomCircleIcon())
                                .error(CommonUtils.getRandomCircleIcon())
                                .imageView(avatarView)
                                .build());
                // Each call replaces the listener and captures the newly parsed message, so a
                // click always replies to the latest saved request.
                refuseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                            awaitingReply = false;
                            DataPreference.saveYeJiaoTime(System.currentTimeMillis()-60000);
                        }
                        // Flag "2" is a manual refusal. awaitingReply is cleared only when
                        // popupWindow exists.
                        sendYeJiaoReply(String.valueOf(message.getSendUserId()),"2");
                        RingtonePlayer.getInstance().stop();
                    }
                });
                acceptView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This listener closes the popup and stops the ringtone. Since
                        // awaitingReply is now false, the delayed message 2 sends no timeout
                        // reply.
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                        RingtonePlayer.getInstance().stop();
                        CallLauncher.startVideoCall(""+message.getSendUserId(),message.getSendUserName(),message.getSendUserIcon());

                        // Saved before the reply is sent; the reply itself is asynchronous and its
                        // result is ignored.
                        DataPreference.saveYejiaoString(1);
                        sendYeJiaoReply(String.valueOf(message.getSendUserId()),"1");
                        awaitingReply = false;
                    }
                });
            }
        }
    }

    /**
     * 创建popWindow
     */
    private void initPopupWindow() {
        // Inflated with a null parent, so root layout params from the XML are not applied; the
        // PopupWindow constructor sets full width and wrap-content height instead.
        View contentView = layoutInflater.inflate(R.layout.common_popu_window, null);
        acceptView = contentView.findViewById(R.id.base_activity_popu_tv_accept);
        refuseView = contentView.findViewById(R.id.base_activity_popu_tv_refuse);
        avatarView = contentView.findViewById(R.id.base_activity_popu_iv_avatar);
        nicknameView = contentView.findViewById(R.id.base_activity_popu_tv_nickname);
        videoOrVoiceView = contentView.findViewById(R.id.base_activity_popu_tv_video_or_voice);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.setFocusable(false);
        contentView.setFocusableInTouchMode(false);
        // Both the content view and the window are non-focusable, so the underlying activity keeps
        // key and input focus while the popup is up.
        popupWindow.setFocusable(false);
    }

    //弹窗显示的判断，偏移量按屏幕高度选择
    protected void showPopup(boolean  hasPopPermission){
        // With no permission nothing happens: no popup, no ringtone and no timeout.
        if(hasPopPermission){
            showYeJiaoPopup();
            if(popupWindow!=null){
                // Reset before scheduling, so an earlier accept or refuse does not suppress this
                // request's timeout reply.
                awaitingReply = true;
                // The show is delayed 2000 ms. It is skipped when the activity is finishing or
                // UserPreference.isMale() is false, and in that case the ringtone does not play.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!isFinishing() && UserPreference.isMale()) {
                            // These five checks match exact values only. Example: screenHeight
                            // 2560 shows at y offset 450, and none of the range branches below
                            // fire, because their bounds are strict.
                            if(screenHeight==2416){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 380);
                            }
                            if(screenHeight==2560){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 450);
                            }
                            if(screenHeight==4709){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 580);
                            }
                            if(screenHeight==5040){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 680);
                            }
                            if(screenHeight==5760){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 650);
                            }

                            // Example: screenHeight 3000 lies between 2560 and 4709, so the popup
                            // shows centred with y offset 520; 2000 falls below 2416 and gets 360.
                            if(screenHeight<2416){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 360);
                            }else if(screenHeight>2416&&screenHeight<2560){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 430);
                            }
                            else if(screenHeight>2560&&screenHeight<4709){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 520);
                            }
                            else if(screenHeight>4709&&screenHeight<5040){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 620);
                            }
                            else if(screenHeight>5040&&screenHeight<5760){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 630);
                            }
                            else if(screenHeight>5760){
                                popupWindow.showAtLocation(getLoadingContainer(), Gravity.CENTER, 0, 680);
                            }

                            RingtonePlayer.getInstance().play();
                        }
                    }
                },2000);
                // Removing first leaves only one pending timeout, so a repeated request restarts
                // the 50-second countdown instead of adding a second one.
                handler.removeMessages(2);
                // The timeout is queued whether or not the delayed show passes its checks, so it
                // can send the "3" reply for a popup that never appeared.
                handler.sendEmptyMessageDelayed(2,50000);
            }
        }

    }


    /**
     * Clearing awaitingReply means a pending timeout still closes the popup but sends no reply.
     */
    protected void dismissPopup(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        RingtonePlayer.getInstance().stop();
        awaitingReply = false;
    }

    private void setLoadingView(boolean show, View loadingView) {
        // Activities whose getLoadingContainer returned null in onCreate have no helper, so both
        // show and hide are ignored.
        if (loadingHelper == null) {
            return;
        }
        if (show) {
            loadingHelper.replace(loadingView);
        } else {
            loadingHelper.restore();
        }
    }

    protected void showNetError() {
        // Kept in the field so onNetConnected can dismiss it; the action button opens system
        // settings via DeviceUtil.
        snackbar = SnackBarUtil.showWithAction(getWindow().getDecorView(),
                getString(R.string.tip_network_error),
                getString(R.string.goto_set),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.showSysSetting(BaseAppCompatActivity.this);
                    }
                });
    }

    /**
     * 回调是否同意
     * 1：同意
     * 2：拒绝
     * 3：拒绝（超时自动拒绝）
     * @param targetId
     */
    private static void sendYeJiaoReply(String targetId,String flag){
        // The current user's id from UserPreference is the sender. Both callbacks are empty, so a
        // failed send is neither retried nor surfaced.
        ServerApi.sendTagMatch(UserPreference.getId(),targetId, "8", flag, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean fromCache) {

            }

            @Override
            public void onError(String message, boolean fromCache) {

            }
        });
    }

}
