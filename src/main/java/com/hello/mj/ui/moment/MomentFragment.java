/*
 * Shows a scrollable feed of moments, either the logged-in user's own feed or, when built with a
 * user id, another user's. The view fields are bound in onCreateView, and initView reads the user
 * id and creates the adapter and MomentPresenter. The pull-to-refresh, load-more and event-bus
 * hooks all call that presenter with the same user id. The presenter reports back through
 * showEmptyView to toggle the empty placeholder.
 */
package com.hello.mj.ui.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hello.mj.R;
import com.hello.mj.base.BaseFragment;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.RefreshMomentEvent;
import com.hello.mj.ui.momentissue.PublishDynamicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;


/**
 * 好友动态界面
 */
public class MomentFragment extends BaseFragment implements MomentContract.MomentView {

    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_issue)
    ImageView ivIssue;
    @BindView(R.id.empty_view2)
    ViewStub emptyView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private MomentAdapter adapter;
    private Unbinder unbinder;
    private MomentPresenter presenter;
    //好友动态列表所属用户的id
    private long userId = 0;

    private long constantIdOne = 1800001695;
    private long constantIdTwo = 1900001696;

    public static Fragment newInstance() {
        return new MomentFragment();
    }

    /**
     * The id goes into the arguments bundle under "userId", which initView reads back.
     */
    public static Fragment newInstanceForUser(long userId) {
        Bundle args = new Bundle();
        args.putLong("userId", userId);

        Fragment fragment = new MomentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moment;
    }

    @Override
    protected void initParams(Parcelable savedInstanceState) {

    }

    @Override
    protected View getRootContainer() {
        return refreshLayout;
    }

    /**
     * A posted RefreshMomentEvent reloads the first page; presenter is only set in initView, so
     * this relies on initView having run first.
     */
    @Subscribe
    public void onEvent(RefreshMomentEvent event) {
        presenter.refresh(userId);
    }

    @Override
    protected void initView() {
        // Without arguments, or with userId 0, the field stays 0, which the check below treats as
        // the user's own feed.
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong("userId");
        }

        // Returning 1000 from getExtraLayoutSpace makes the manager lay out 1000 extra pixels
        // beyond the visible area, so rows just off screen are bound before they scroll in.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1000;
            }
        };
        adapter = new MomentAdapter(getActivity());
        rlvList.setLayoutManager(layoutManager);
        // Together with the pool below, this keeps up to 15 detached rows ready to reattach
        // without rebinding, plus 10 recycled holders of view type 0 for rebinding.
        rlvList.setItemViewCacheSize(15);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 10);//viewType 0 最多缓存10个
        rlvList.setRecycledViewPool(pool);
        rlvList.setDrawingCacheEnabled(true);
        rlvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        rlvList.setAdapter(adapter);
        // The presenter keeps this adapter and reads getActivityContext once, in its constructor.
        presenter = new MomentPresenter(this, adapter);
        // The id is compared as a decimal string with the stored login id. For example, userId 42
        // against a stored "7" is someone else's feed, so publishing is hidden and back is shown;
        // userId 0 or 7 shows the publish button.
        if (userId != 0 && !(userId + "").equals(UserPreference.getId())) {
            ivIssue.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivIssue.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(500) ends the refresh animation after 500 ms without waiting for
                // the request, which completes in its own callback.
                presenter.refresh(userId);
                refreshLayout.finishRefresh(500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadMore advances the presenter's page before requesting; the indicator is
                // closed after 5 ms regardless of the outcome.
                presenter.loadMore(userId);
                refreshLayout.finishLoadMore(5);
            }
        });
        ivBack.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    @Override
    protected void initListener() {
        // Loads the first page once the listeners are in place.
        presenter.refresh(userId);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields and the issue click handler here; every bound
        // field is null again after onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_issue)
    public void onViewClicked() {
        startActivity(new Intent(context, PublishDynamicActivity.class));
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        // Guards against a call after unbind has cleared the field; setting a ViewStub visible
        // inflates its layout the first time.
        if (emptyView != null) {
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
