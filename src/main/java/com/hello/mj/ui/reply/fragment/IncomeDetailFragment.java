/*
 * Shows a vertical list of income records inside a swipe-to-refresh layout, with an error text
 * that replaces the list when loading fails. It acts as the view for an IncomeRecordPresenter:
 * initView creates the presenter, which builds the adapter and passes it back through setAdapter.
 * The presenter later reports results through showMessage, showError and onLoadFinished. Data is
 * reloaded on every onResume and on later pull-to-refresh gestures.
 */
package com.hello.mj.ui.reply.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.hello.library.util.SnackBarUtil;
import com.hello.library.widget.AutoSwipeRefreshLayout;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragment;

import unnamed.IncomeRecordContract;
import unnamed.IncomeRecordPresenter;

public class IncomeDetailFragment extends BaseFragment implements IncomeRecordContract.IncomeRecordView {
    @BindView(R.id.fragment_incomedetail_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.fragment_incomedetail_xrecyerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_incomedetail_rl_root)
    RelativeLayout rl_root;

    @BindView(R.id.tv_error)
    TextView tv_error;

    /**
     * Created in initView; onResume and the listeners call it directly, so they rely on initView
     * having run first.
     */
    private IncomeRecordPresenter presenter;

    public IncomeDetailFragment() {
    }

    // Skips the refresh callback fired by the initial automatic refresh
    private boolean firstLoad;

    @Override
    protected View getRootContainer() {
        return mSwipeRefresh;
    }

    @Override
    protected void initParams(Parcelable args) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomedetail;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The presenter gets this fragment as its view, so its callbacks land in the methods
        // below.
        presenter = new IncomeRecordPresenter(this);
        presenter.initAdapter(mRecyclerView);

        firstLoad = true;
    }

    @Override
    protected void initData() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Because initView sets firstLoad, the first onRefresh only clears the flag;
                // onResume already calls presenter.refresh(), so this avoids a second load.
                if (!firstLoad) {
                    presenter.refresh();
                } else {
                    firstLoad = false;
                }
            }
        });
    }


    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void showMessage(String message) {
        SnackBarUtil.showShort(rl_root, message);
    }

    @Override
    public void showError(boolean isRefresh, String message) {
        // Hides the whole refresh layout, list included; tapping the error text restores it and
        // retries. Each call installs a new listener, replacing the previous one.
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.GONE);
                presenter.refresh();
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadFinished(int msgDelay) {
        // msgDelay is in seconds: a value of 2 stops the spinner after 2000 ms.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the delay outlasting the bindings, since
                // IncomeDetailFragment_ViewBinding.unbind() sets mSwipeRefresh to null.
                if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, msgDelay * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, not only on first display.
        presenter.refresh();
    }
}
