/*
 * Wraps a subclass layout inside a shared title-bar layout, placing the subclass view into
 * contentContainer. The combined view is built once and reused. Each onCreateView then builds a
 * new state wrapper, sets the title, and calls initView, initData and initListener in order.
 * showLoadingView uses that wrapper to lay a loading placeholder over the content and later
 * restore it, and EventBus registration in onCreate pairs with unregistration in onDestroy.
 */
package com.hello.mj.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hello.mj.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ViewReplacerWrapper;

public abstract class BaseTitleFragment extends Fragment {

    /**
     * The title-bar children are looked up once, when the shared layout is first inflated.
     */
    private TextView titleView;
    private TextView leftText;
    private ImageView leftIcon;
    private TextView rightText;
    private ImageView rightIcon;
    /**
     * Holds the subclass content and is the view the state wrapper swaps.
     */
    protected FrameLayout contentContainer;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Cached so a fragment coming back from the back stack keeps the same title bar and content.
     */
    private View rootView;
    private ViewReplacerWrapper stateManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_title, container, false);

            titleView = rootView.findViewById(R.id.fragment_base_tv_title);
            leftText = rootView.findViewById(R.id.fragment_base_tv_left);
            leftIcon = rootView.findViewById(R.id.fragment_base_iv_left);
            rightText = rootView.findViewById(R.id.fragment_base_tv_right);
            rightIcon = rootView.findViewById(R.id.fragment_base_iv_right);
            contentContainer = rootView.findViewById(R.id.fragment_base_content);

            if (getLayoutId() != 0) {

                // ButterKnife binds only to this inner view, so bound fields must live in the
                // subclass layout, not in the title bar.
                View view = inflater.inflate(getLayoutId(), null);
                ButterKnife.bind(this, view);
                // Clears anything the shared layout put in the container, so the subclass view is
                // its only child.
                if (contentContainer.getChildCount() > 0) {
                    contentContainer.removeAllViews();
                }
                contentContainer.addView(view);
            }

        }

        this.inflater = inflater;

        // Rebuilt on every onCreateView, always over the same cached container.
        stateManager = new ViewReplacerWrapper(contentContainer);

        // An empty or null title leaves the text from the shared layout in place.
        if (!TextUtils.isEmpty(getTitleText())) {
            titleView.setText(getTitleText());
        }

        //初始化控件
        initView();

        //初始化数据
        initData();

        //初始化事件
        initListener();

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 显示加载中
     */
    protected void showLoadingView(boolean show, String tip) {

        // Uses the inflater captured in onCreateView, so call this only after the view exists; a
        // placeholder is inflated even when show is false.
        View rootView = inflater.inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(tip)) {
            TextView tv = rootView.findViewById(R.id.common_loading_msg);
            tv.setText(tip);
        }

        switchStateView(show, rootView);
    }


    private void switchStateView(boolean show, View view) {
        // Null only before the first onCreateView, and then the call does nothing.
        if (stateManager != null) {
            if (show) {
                stateManager.replace(view);
            } else {
                stateManager.restore();
            }
        }
    }


    /*****************************
     * 模板方法 *
     *****************************/


    /**
     * 获取视图布局
     *
     * @return layoutResID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 标题文字
     */
    protected abstract String getTitleText();

    /**
     * 是否开启EventBus
     *
     * @return {@code true}: 开启<br>{@code false}: 不开启
     */
    protected abstract boolean usesEventBus();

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
}
