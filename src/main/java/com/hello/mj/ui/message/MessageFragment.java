/*
 * Message screen: a vertical RecyclerView of chat history plus a horizontal strip of new matches,
 * both filled with adapters that ChatHistoryPresenter hands back through setAdapter and
 * setMatchAdapter. The presenter is created and set up in initView, and refresh then runs from
 * initListener, from pull-to-refresh, from reload and from MessageArrive events passed through a
 * Handler. EventBus subscriptions also reload the first page on RefreshUnreadMsgEvent and refresh
 * the match strip on MatcherEvent, which MatchActivity posts. A set of selected ids decides
 * whether the delete button is enabled.
 */
package com.hello.mj.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hello.library.widget.WrapContentLinearLayoutManager;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragment;
import com.hello.mj.event.MatcherEvent;
import com.hello.mj.event.MessageArrive;
import com.hello.mj.event.RefreshUnreadMsgEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import androidx.collection.ArraySet;
import unnamed.ChatHistoryContract;
import unnamed.ChatHistoryPresenter;

public class MessageFragment extends BaseFragment implements ChatHistoryContract.View2 {

    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.ll_delete_read)
    LinearLayout ll_delete_read;
    @BindView(R.id.rv_new_matches)
    RecyclerView rvNewMatches;
    @BindView(R.id.ll_new_matches)
    LinearLayout llHeader;

    Unbinder unbinder;
    /**
     * Ids picked while the delete/read bar is open; updateDeleteButton enables delete only while
     * this set is non-empty.
     */
    private Set<String> selectedIds = new ArraySet<>();
    private ChatHistoryPresenter presenter;
    /**
     * MessageArrive events post to this handler, so presenter.refresh runs on the Looper of the
     * thread that created the fragment; the message code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.refresh();
        }
    };

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected View getRootContainer() {
        return mRecyclerView;
    }

    @Override
    protected void initParams(Parcelable dataParcelable) {

    }

    @Override
    protected void initView() {
        //不使用默认的动画
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, WrapContentLinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter gets this fragment as its view, and setup runs here before initListener
        // issues the first refresh.
        presenter = new ChatHistoryPresenter(this);
        presenter.setup();
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                //刷新数据的操作
                presenter.refresh();
                // The header closes on a fixed 500 ms delay set here, independent of any presenter
                // callback.
                refreshController.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                presenter.loadMore();
                // Load-more is closed after a 5 ms delay.
                refreshController.finishLoadMore(5);
            }
        });
    }

    @Override
    protected void initListener() {
        // The first load happens here, after initView has created the presenter.
        presenter.refresh();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The call is skipped while the views are unbound or when no adapter is given.
        if (mRecyclerView != null && adapter != null)
            mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        // Ending the loading state reveals the new-matches header; llHeader is null once the views
        // are unbound.
        if (llHeader != null) {
            llHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMatchAdapter(ChatHistoryPresenter.MatchImageAdapter adapter) {
        // New matches scroll horizontally; a fresh layout manager is built on each call and
        // dropped if the strip is unbound.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (rvNewMatches != null) {
            rvNewMatches.setLayoutManager(manager);
            rvNewMatches.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, an open delete/read bar gets its select-all label reset and any selection
        // cleared, so the delete button falls back to disabled.
        if (ll_delete_read.getVisibility() == View.VISIBLE) {
            tv_select_all.setText(getString(R.string.select_all));
            if (selectedIds != null && selectedIds.size() != 0) {
                selectedIds.clear();
                updateDeleteButton();
            }
        }
    }

    @Subscribe
    public void onEvent(MessageArrive messageEvent) {
        // Goes through the handler instead of calling the presenter directly, so the refresh runs
        // on the handler's thread.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshUnreadMsgEvent event) {
        // Unread counts changed elsewhere, so only the first page is reloaded.
        presenter.reloadFirstPage();
    }

    //刷新配对图片
    @Subscribe
    public void onEvent(MatcherEvent event) {
        presenter.refreshMatches();
    }

    /**
     * Example: with two selected ids, delete is clickable on main_color; after the set is cleared
     * to zero, it is unclickable on bg_text_d4.
     */
    private void updateDeleteButton() {
        if (selectedIds.size() != 0) {
            tv_delete.setClickable(true);
            tv_delete.setBackgroundResource(R.color.main_color);
        } else {
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.color.bg_text_d4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class inflates the view fills the @BindView fields;
        // onDestroyView releases this unbinder.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, and the null checks in the presenter callbacks
        // above cover that case.
        unbinder.unbind();
    }

    @Override
    public void setPageState(int state) {
    }

    public void reload() {
        // reload can be called before initView has run, so the presenter is created and set up
        // here on demand before refreshing.
        if (presenter == null) {
            presenter = new ChatHistoryPresenter(this);
            presenter.setup();
        }
        presenter.refresh();
    }
}
