/*
 * Gives fragments a shared lifecycle skeleton. Subclasses supply a layout id and hooks, and the
 * base inflates the view once, binds ButterKnife, then calls initView, initData and initListener
 * in that order. Launch arguments are unwrapped into one Parcelable and handed to initParams
 * during onCreate, before any view exists. When getRootContainer returns a view, a
 * ViewReplacerWrapper is built over it, so showEmptyView and showErrorView can swap in a
 * placeholder and later restore the real content. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, and both depend on usesEventBus.
 */
package com.hello.mj.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hello.library.util.ArgumentUtil;
import com.hello.mj.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ViewReplacerWrapper;

/**
 * 类功能说明：Fragment通用方法都放这了<br/>
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached; showEmptyView reads string
     * resources through it.
     */
    protected Context context;
    /**
     * Captured in onCreateView; the state-view helpers inflate through it, so they must not be
     * called before the first onCreateView.
     */
    protected LayoutInflater inflater;
    /**
     * Kept after the view is destroyed, so a fragment returning from the back stack reuses the
     * same view tree instead of inflating again.
     */
    protected View rootView;
    

    /**
     * Stays null when getRootContainer returns null, and then showing or hiding a state view does
     * nothing.
     */
    private ViewReplacerWrapper stateManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // usesEventBus must give the same answer here and in onDestroy, or the register and
        // unregister calls will not pair up.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs in onCreate, before onCreateView, so initParams cannot touch views.
        initParams((Parcelable) ArgumentUtil.getArgumentParcelable(getArguments()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的rootView
        if (rootView == null) {
            // A layout id of 0 falls back to the Fragment default view.
            if (getLayoutId() != 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            } else {
                rootView = super.onCreateView(inflater, container, savedInstanceState);
            }
        }
        // Runs on every onCreateView, including when the cached rootView is reused.
        ButterKnife.bind(this, rootView);
        this.inflater = inflater;

        // getRootContainer is called after binding, so subclasses can return a bound field; each
        // view creation builds a new wrapper.
        if (getRootContainer() != null) {
            stateManager = new ViewReplacerWrapper(getRootContainer());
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



    protected void showEmptyView(boolean show, String tip, View.OnClickListener listener) {

        // Inflated with no parent, so a fresh placeholder is built on every call, even when show
        // is false and it goes unused.
        View rootView = inflater.inflate(R.layout.common_empty, null);
        TextView tv = null;
        // A tip equal to the follow-empty string reveals the placeholder image as it is, while the
        // charm-empty string also swaps its drawable.
        if (!TextUtils.isEmpty(tip) && tip.equals(context.getString(R.string.follow_empty)))
        {
            ((ImageView)rootView.findViewById(R.id.iv_no_follow)).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(tip) && tip.equals(context.getString(R.string.charm_empty)))
        {
            ImageView iv = rootView.findViewById(R.id.iv_no_follow);
            iv.setImageResource(R.drawable.icon_charisma_gray);
            iv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(tip)) {
            tv = (TextView) rootView.findViewById(R.id.common_empty_msg);
            tv.setText(tip);
        }

        // The listener goes on the whole empty layout, so a tap anywhere in it fires.
        if (listener != null) {
            LinearLayout ll = rootView.findViewById(R.id.common_empty);
            ll.setOnClickListener(listener);
        }

        // When show is false the inflated view is ignored and the wrapper restores the original
        // content.
        switchStateView(show, rootView);
    }

    protected void showErrorView(boolean show, String tip, View.OnClickListener listener) {

        View rootView = inflater.inflate(R.layout.common_error, null);
        TextView tv = null;
        if (!TextUtils.isEmpty(tip)) {
            tv = (TextView) rootView.findViewById(R.id.common_error_msg);
            tv.setText(tip);
            tv.setVisibility(View.VISIBLE);
        }

        // The clickable error container is made visible only when a listener is supplied.
        if (listener != null) {
            LinearLayout ll = rootView.findViewById(R.id.common_error);
            ll.setOnClickListener(listener);
            ll.setVisibility(View.VISIBLE);
        }

        switchStateView(show, rootView);
    }


    private void switchStateView(boolean show, View view) {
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
     * 是否开启EventBus
     *
     * @return {@code true}: 开启<br>{@code false}: 不开启
     */
    protected abstract boolean usesEventBus();

    /**
     * 初始化参数
     */
    protected abstract void initParams(Parcelable param);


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
     * 获取需要替换视图状态的根布局（此视图与初始化时的rootView一致）
     *
     * @return
     */
    protected abstract View getRootContainer();

}
