/*
 * Shows a pull-to-refresh list driven by HelloReplyPresenter, using the same ids as the auto-reply
 * list but its own layout. The presenter is built in initView and makes its first load in
 * initListener. Refresh, the error retry and each ReplyEvent all call release(). Empty results
 * reveal the reply layout, whose button opens a ReplyPopup of type 2. A refresh that starts hides
 * the layout again.
 */
package com.hello.mj.ui.auto.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.hello.library.util.ToastUtils;
import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.library.widget.XRecyclerView;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragment;
import com.hello.mj.common.ReplyPopup;
import com.hello.mj.common.ResUtils;
import com.hello.mj.event.ReplyEvent;

import org.greenrobot.eventbus.Subscribe;

import unnamed.HelloReplyPresenter;
import unnamed.ReplyListContract;

public class AutonomousHelloFragment extends BaseFragment implements ReplyListContract.ReplyListView {
    @BindView(R.id.fragment_auto_reply_ll)
    LinearLayout ll_reply;
    @BindView(R.id.fragment_auto_reply_btn)
    Button btn_reply;
    @BindView(R.id.ranking_list_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.ranking_list_swiperefresh)
    AutoSwipeRefreshLayout mSwiperefresh;
    private HelloReplyPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_autonomous_hello;
    }

    @Override
    protected void initView() {
        mSwiperefresh.setColorSchemeResources(R.color.main_color);
        mSwiperefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        presenter = new HelloReplyPresenter(this);
    }

    @Override
    protected void initData() {
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyPopup replyPopup = new ReplyPopup();
                replyPopup.setContext(context);
                // Fixes the popup to type 2, the same type the activity's toolbar uses on any page
                // after the first.
                replyPopup.setType(2);
                replyPopup.show();
            }
        });

        mSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh reloads through release; the spinner is stopped later by
                // setLoadState.
                presenter.release();
            }
        });
    }

    @Override
    protected void initListener() {
        presenter.reload();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void setLoadState(int delay) {
        // Converts the delay from seconds to milliseconds; a value of 3 stops the spinner after
        // 3000 ms, and only if it is still refreshing then.
        mSwiperefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwiperefresh.isRefreshing())
                    mSwiperefresh.setRefreshing(false);
            }
        },delay*1000);
    }
    @Override
    public void showLoadResult(boolean b, String errorMsg) {
        // The retry listener passed to the error view hides that view and then calls release, so
        // the list reloads from a clean state.
        super.showErrorView(b, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorView(false, null, null);
                presenter.release();
            }
        });
    }

    @Override
    public void showEmptyResult(boolean b, String errorMsg) {
        // Always shows the reply layout, whatever b and errorMsg hold.
        ll_reply.setVisibility(View.VISIBLE);

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initParams(Parcelable parcelable) {

    }

    @Override
    public void notifyItemRemovedAt(int position) {
        // Gives the same success toast for every removed position and does not update the list
        // itself.
        ToastUtils.showShort(ResUtils.getString(R.string.pic_delete_success));
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Hides the reply layout when a refresh starts; a false value changes nothing.
        if (isRefreshing)
            ll_reply.setVisibility(View.GONE);
    }

    @Override
    protected View getRootContainer() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * Every ReplyEvent reloads this list through release, so replies made elsewhere show up here.
     */
    @Subscribe
    public void onEvent(ReplyEvent event) {
        presenter.release();
    }
}
