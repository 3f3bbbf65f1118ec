/*
 * Sets up the window, inflates a layout and then runs a fixed init sequence for subclasses:
 * initParams with a Parcelable read through LaunchHelper, then initView, initData, EventBus
 * registration and initListener. The window feature, orientation and flags are set before
 * super.onCreate, because Android requires window features to be requested before content is
 * added. A network-state receiver is registered as well; its listener shows a settings snackbar on
 * disconnect, dismisses it on reconnect, and forwards each change to subclass hooks. onDestroy
 * undoes the EventBus and receiver registrations made in onCreate.
 */
package com.hello.mj.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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

public abstract class BaseFragmentActivity<P extends Parcelable> extends FragmentActivity {

    /**
     * The activity itself, assigned in onCreate after setContentView.
     */
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Null unless isImmersionBarEnabled returned true during onCreate.
     */
    public ImmersionBar immersionBar;
    /**
     * Held so the same instance can be removed in onDestroy.
     */
    private NetChangedListener netChangedListener;
    /**
     * The latest network error snackbar, dismissed once the network returns; null until the first
     * disconnect.
     */
    private Snackbar snackbar;
    /**
     * Null when getContentView returns null.
     */
    private ViewReplacerWrapper stateManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTitle();
        lockPortrait();
        setWindowFlags();
        super.onCreate(savedInstanceState);

        // A layout id is mandatory here; 0 throws before any content is set.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException(getString(R.string.you_must_resource_id));
        }
        this.setContentView(getLayoutId());
        // Binding comes after setContentView so ButterKnife can find the views of the layout just
        // set.
        ButterKnife.bind(this);
        this.context = this;
        this.inflater = LayoutInflater.from(this);

        // getContentView runs after binding, so it may return a bound field.
        if (getContentView() != null) {
            stateManager = new ViewReplacerWrapper(getContentView());
        }

        // 配置沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Parameters are read before initView, so views can be set up from them.
        P param = LaunchHelper.getInstance().getParcelableExtra(this);
        //初始化参数
        initParams(param);

        //初始化控件
        initView();

        //初始化数据
        initData();

        // Registration comes after initData, so events posted during initView or initData do not
        // reach this activity.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }

        //初始化事件
        initListener();


        // Both this registration and the listener set below are undone in onDestroy.
        NetStateReceiver.registerNetworkStateReceiver(this);
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType type) {
                // Null until a disconnect has shown the snackbar.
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

    /**
     * 配置沉浸式状态栏
     */
    protected void setupImmersionBar() {

        // Transparent status bar with dark status icons, plus keyboard handling; none of it
        // applies until init runs at the end.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button acts like the back key.
        if (item.getItemId() == android.R.id.home) {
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

        // Uses the same check as onCreate, so usesEventBus must return a stable value.
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);

    }


    private static long lastBackPressTime;


    /*****************************
     * 模板方法 *
     *****************************/

    private void initImmersionBar() {
        setupImmersionBar();
    }

    /**
     * 获取视图布局
     *
     * @return layoutResID
     */
    protected abstract int getLayoutId();


    /**
     * 是否开启EventBus
     *
     * @return {@code true}: 开启<br>{@code false}: 不开启
     */
    protected abstract boolean usesEventBus();

    /**
     * 初始化参数
     */
    protected abstract void initParams(P param);

    /**
     * 是否启用沉浸式状态栏
     */
    protected abstract boolean isImmersionBarEnabled();

    /**
     * 请求窗口特性-无标题
     */
    protected void requestNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 窗口标志：保持屏幕常亮、锁屏时显示、点亮屏幕、解除锁屏
     */
    protected void setWindowFlags() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * 锁定竖屏
     */
    protected void lockPortrait() {
        this.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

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
     * 获取 将改变布局的 指定视图
     *
     * @return
     */
    protected abstract View getContentView();


    /**
     * 根据Wifi与Data网络状态监听，判断网络是否连接?
     *
     * @param type
     */
    protected abstract void onNetStateChanged(NetUtil.NetType type);


    /**
     * Called right after the network error snackbar is shown.
     */
    protected abstract void onNetDisconnected();


    protected void showNetworkErrorSnackbar() {
        // Anchored to the decor view so it shows over any layout; its action opens system settings
        // through DeviceUtil.
        snackbar = SnackBarUtil.showWithAction(getWindow().getDecorView(),
                getString(R.string.tip_network_error), getString(R.string.goto_set), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.showSysSetting(BaseFragmentActivity.this);
                    }
                });
    }

}
