/*
 * Followed-users list with pull-to-refresh and load-more over a SmartRefreshLayout. initView sets
 * a vertical RecyclerView and creates a FollowListPresenter from the host activity and this
 * fragment, and the presenter supplies the adapter through setAdapterWithLayout. initListener
 * starts the first load. After that, reloads come from pulling down, the error-view retry, the
 * empty-view click and any IsFollow event on the bus, while scrolling to the end calls loadMore.
 * Bus subscription is turned on through usesEventBus.
 */
package com.hello.mj.ui.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.hello.library.widget.WrapContentLinearLayoutManager;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragment;
import com.hello.mj.event.IsFollow;
import com.hello.mj.event.UpdataFollowUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import unnamed.FollowListContract;
import unnamed.FollowListPresenter;

/**
 * 好友关注列表
 */

public class FollowFragment extends BaseFragment implements FollowListContract.FollowListView {

    /**
     * Set in initView; every listener and event handler below goes through it.
     */
    private FollowListPresenter presenter;


    @BindView(R.id.fragment_follow_ll)
    LinearLayout ll_follow;

    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Handler handler;


    @Override
    protected View getRootContainer() {
        return ll_follow;
    }

    @Override
    protected void initParams(Parcelable parcelable) {
    }


    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        presenter = new FollowListPresenter(getActivity(), this);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.reload();
                // The header is closed after a fixed 500 ms whether or not reload has finished.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
                // The footer closes after 5 ms, independent of when loadMore completes.
                refreshLayout.finishLoadMore(5);
            }
        });

    }

    @Override
    protected void initListener() {
        // The first fetch is started here rather than waiting for a pull.
        presenter.onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }


    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setPageState(int delaySeconds) {
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showMessage(String msg) {
    }


    @Override
    public void showLoadError(final boolean show, final String errorMessage) {
        // The retry listener first hides the error view, then reloads, so the list area is visible
        // again while data loads.
        super.showErrorView(show, errorMessage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showErrorView(false, null, null);
                presenter.reload();
            }
        });
    }

    @Override
    public void showLoadMoreError() {
    }

    @Override
    public void setRefreshing(boolean pullToRefresh, String emptyViewContent) {
        // The emptyViewContent argument is not used; the text always comes from the follow_empty
        // string, and tapping the empty view reloads.
        super.showEmptyView(pullToRefresh, context.getString(R.string.follow_empty), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.reload();
            }
        });
    }


    @Override
    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public void setAdapterWithLayout(RecyclerView.Adapter adapter, int layoutId) {
        // Only the adapter is applied; layoutId is not read.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UpdataFollowUser updataFollowUser) {
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(IsFollow isFollow) {
        // Any IsFollow event posted on the bus makes the whole list reload.
        presenter.reload();

    }

}
