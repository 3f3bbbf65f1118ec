/*
 * One two-column grid of users whose sort type comes from the ListParcelable argument. initView
 * builds the grid and a SearchListPresenter with this fragment as view. initListener gives the
 * presenter the RecyclerView and the type, and the presenter returns its adapter through
 * setAdapter and ends the spinner through setPageState. Refreshes come from swiping, except the
 * first swipe callback, and from SearchEvent and ReplySuccessEvent on the bus. A ReplySuccessEvent
 * also schedules another refresh for the next onResume. The fragment binds its own views in
 * onCreateView and unbinds them in onDestroyView.
 */
package com.hello.mj.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hello.library.util.ArgumentUtil;
import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.mj.R;
import com.hello.mj.event.ReplySuccessEvent;
import com.hello.mj.event.SayHelloEvent;
import com.hello.mj.event.SearchEvent;
import com.hello.mj.parcelable.ListParcelable;
import com.hello.mj.view.WaveView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GridSpacingItemDecoration;
import unnamed.HomeListContract;
import unnamed.SearchListPresenter;

public class ListFragment extends com.hello.mj.base.BaseFragment implements HomeListContract.View2 {


    private Unbinder unbinder;
    @BindView(R.id.fragment_list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_list_swipe)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_list_wave)
    WaveView waveView;
    private SearchListPresenter presenter;
    /**
     * Set in initView so that the first refresh callback after view setup is swallowed instead of
     * calling presenter.refresh.
     */
    private boolean skipFirstRefresh;
    private ListParcelable parcelable;
    /**
     * Set by a ReplySuccessEvent and consumed by the next onResume.
     */
    private boolean needRefreshOnResume = false;

    public static ListFragment newInstance(ListParcelable parcelable) {
        ListFragment fragment = new ListFragment();
        fragment.setArguments(ArgumentUtil.setArgumentBundle(parcelable));
        return fragment;
    }

    @Override
    protected View getRootContainer() {
        return mSwipeRefreshLayout;
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    protected void initParams(Parcelable params) {
        // initListener reads parcelable.type, so this cast value must be set before initListener
        // runs.
        parcelable = (ListParcelable) params;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        presenter = new SearchListPresenter(this);

        skipFirstRefresh = true;
    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }


    private void onRefresh() {
        // Only the first call after initView is skipped; every later swipe calls refresh.
        if (skipFirstRefresh) {
            skipFirstRefresh = false;
        } else {
            presenter.refresh();
        }
    }

    @Override
    protected void initListener() {
        presenter.initAdapter(mRecyclerView);
        presenter.setSortType(parcelable.type);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void setPageState(int delaySeconds) {//设置某个View的状态在隔多少秒结束
        // The delay is given in seconds and converted to milliseconds: 3 becomes 3000.
        mSwipeRefreshLayout.postDelayed(this::stopRefreshing, delaySeconds * 1000);
    }

    @Override
    public void showMessage(String msg) {
    }

    private void stopRefreshing() {
        // The spinner is stopped only if still running, so a refresh already ended elsewhere is
        // left alone.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onEvent(SearchEvent event) {
        // The spinner is started only when not already showing, then a refresh is requested either
        // way.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.refresh();
    }

    @Subscribe
    public void onEvent(ReplySuccessEvent event) {
        // The flag is set even though a refresh starts at once, so the list refreshes a second
        // time when the fragment next resumes.
        needRefreshOnResume = true;
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SayHelloEvent event) {
        presenter.markSayHello();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            // A pending refresh is run once, and the flag is cleared first so later resumes do not
            // repeat it.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            presenter.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment binds itself to the inflated view, and the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A binding unbinds only once, so this runs once per created view.
        unbinder.unbind();
    }
}
