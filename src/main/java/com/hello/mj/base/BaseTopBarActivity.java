/*
 * Places a subclass layout under a shared top bar, whose left icon finishes the activity and whose
 * title comes from getTitleText. onCreate sets the window feature and portrait lock before
 * super.onCreate, inflates the shared layout and puts the subclass view into contentContainer. It
 * then runs initParams, initView, initData, EventBus registration and initListener in that order.
 * A ViewReplacerWrapper over the content supports state views, and a network listener shows or
 * dismisses a settings snackbar and forwards changes to subclass hooks. onDestroy reverses the
 * EventBus and network registrations.
 */
package com.hello.mj.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.hello.library.net.NetChangedListener;
import com.hello.library.net.NetStateReceiver;
import com.hello.library.net.NetUtil;
import com.hello.library.util.DeviceUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.SnackBarUtil;
import com.hello.mj.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ViewReplacerWrapper;

/**
 * <p> 设计说明：带有标题栏的activity
 */

public abstract class BaseTopBarActivity<P extends Parcelable> extends FragmentActivity {

    private TextView titleView;
    private ImageView leftIcon;
    private TextView rightText;
    private ImageView rightIcon;
    /**
     * Found in initTopBarViews, so it is null until the shared layout has been set.
     */
    protected FrameLayout contentContainer;

    protected LayoutInflater inflater;
    protected Context context;

    /**
     * Chooses which view the state wrapper targets; while null, contentContainer is used.
     */
    private View rootView;
    public ImmersionBar immersionBar;
    /**
     * Created after initData, so subclass initView and initData run before state switching is set
     * up.
     */
    private ViewReplacerWrapper stateManager;

    private Snackbar snackbar;
    /**
     * The same instance is passed to removeNetChangedListener in onDestroy.
     */
    private NetChangedListener netChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTitle();
        setPortrait();
        super.onCreate(savedInstanceState);

        // The shared layout must be set before initTopBarViews, which looks up its children by id.
        this.setContentView(R.layout.activity_base_title);
        initTopBarViews();

        // Checked after the top bar is built, yet still before any subclass hook runs.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException(getString(R.string.you_must_resource_id));
        }

        // ButterKnife binds to this inner view, so bound fields must belong to the subclass
        // layout.
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // Drops any children from the shared layout, so the subclass view is the container's only
        // child.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(view);

        this.context = this;
        this.inflater = LayoutInflater.from(this);

        // 配置沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Read after the views exist and before initParams.
        P param = LaunchHelper.getInstance().getParcelableExtra(this);

        //初始化参数
        initParams(param);

        //初始化控件
        initView();

        //初始化数据
        initData();

        if (rootView == null) {
            stateManager = new ViewReplacerWrapper(contentContainer);
        } else {
            stateManager = new ViewReplacerWrapper(rootView);
        }


        // Subscriptions start after initData, so events posted during the earlier hooks are not
        // received.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }

        //初始化事件
        initListener();


        // Network changes arrive through NetStateReceiver; this registration and the listener
        // below are removed in onDestroy.
        NetStateReceiver.registerNetworkStateReceiver(this);
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType type) {
                // Null until the first disconnect has shown a snackbar.
                if (snackbar != null) {
                    snackbar.dismiss();
                }

                onNetStateChanged(type);
            }

            @Override
            public void onNetDisConnected() {
                showNetworkErrorSnackbar();

                onNetDisconnected();
            }
        };
        NetStateReceiver.setNetChangedListener(netChangedListener);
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

        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);

    }


    private void initImmersionBar() {
        setupImmersionBar();
    }

    /**
     * 配置沉浸式状态栏
     */
    protected void setupImmersionBar() {

        // Transparent status bar with dark status icons and keyboard handling; nothing applies
        // until init runs at the end.
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.transparency)
                .statusBarDarkFont(true);
        immersionBar.keyboardEnable(true);
        immersionBar.keyboardMode(16);
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
            }
        });
        immersionBar.init();

    }

    /**
     * 获取视图布局
     *
     * @return layoutResID
     */
    protected abstract int getLayoutId();

    /**
     * 标题文字
     */
    protected abstract String getTitleText();


    private void initTopBarViews() {
        titleView = (TextView) findViewById(R.id.activity_base_tv_title);
        leftIcon = (ImageView) findViewById(R.id.activity_base_iv_left);
        rightText = (TextView) findViewById(R.id.activity_base_tv_right);
        rightIcon = (ImageView) findViewById(R.id.activity_base_iv_right);
        contentContainer = (FrameLayout) findViewById(R.id.activity_base_content);

        // The left icon closes the activity.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getTitleText runs during onCreate, before initParams, so it cannot depend on launch
        // parameters.
        if (!TextUtils.isEmpty(getTitleText())) {
            titleView.setText(getTitleText());
        }
    }

    /**
     * 是否开启EventBus
     *
     * @return {@code true}: 开启<br>{@code false}: 不开启
     */
    protected abstract boolean usesEventBus();


    /**
     * 请求窗口特性-无标题
     */
    protected void requestNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 锁定竖屏
     */
    protected void setPortrait() {
        this.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定屏幕方向
    }

    /**
     * 初始化参数
     */
    protected abstract void initParams(P param);

    /**
     * 是否启用沉浸式状态栏
     *
     * @return
     */
    protected abstract boolean isImmersionBarEnabled();

    /**
     * 初始化视图控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();


    /**
     * 根据Wifi与Data网络状态监听，判断网络是否连接?
     *
     * @param type
     */
    protected abstract void onNetStateChanged(NetUtil.NetType type);


    /**
     * Invoked right after the network error snackbar is shown.
     */
    protected abstract void onNetDisconnected();


    protected void showNetworkErrorSnackbar() {
        // Anchored to the decor view; its action opens system settings.
        snackbar = SnackBarUtil.showWithAction(getWindow().getDecorView(),
                getString(R.string.tip_network_error), getString(R.string.goto_set), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.showSysSetting(BaseTopBarActivity.this);
                    }
                });
    }

}
