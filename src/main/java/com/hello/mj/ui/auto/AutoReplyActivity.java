/*
 * Shows a tabbed pager of reply lists and keeps the toolbar's right image in step with the
 * selected page. The tab presenter supplies the pager adapter through setPagerAdapter and reports
 * a state value for each page through showTabCounts. Those values are stored and reapplied
 * whenever the page changes. The presenter is created in initView, and initListener and both event
 * handlers call it, so it must exist before any of them runs. Counts are reloaded once at startup
 * and again on every AutoReplyEvent or ReplyEvent received over EventBus.
 */
package com.hello.mj.ui.auto;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hello.library.net.NetUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.common.ReplyPopup;
import com.hello.mj.common.StatusBarUtils;
import com.hello.mj.event.AutoReplyEvent;
import com.hello.mj.event.ReplyEvent;
import com.hello.mj.view.ToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AutoReplyTabPresenter;
import unnamed.HomeContract;

public class AutoReplyActivity extends BaseAppCompatActivity implements HomeContract.HomeView, View.OnClickListener {
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;

    @BindView(R.id.auto_reply_activity_tablyout)
    TabLayout mTabLayout;

    @BindView(R.id.auto_reply_activity_viewpager)
    ViewPager mViewPager;

    // A page state of 5 hides the toolbar's right image for that page
    private int firstPageState = 0;
    private int otherPageState = 0;

    /**
     * Applies the status bar dark or light mode through StatusBarUtils, then returns false to the
     * base class.
     */
    @Override
    protected boolean useImmersionBar() {
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarDarkMode(this));

        return false;
    }
    private AutoReplyTabPresenter presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_reply;
    }

    @Override
    protected void initView() {
        // Keeps one page on each side of the current one alive, so switching tabs does not rebuild
        // the neighbouring fragment.
        mViewPager.setOffscreenPageLimit(1);
        presenter = new AutoReplyTabPresenter(this);
        presenter.setupTabs();
    }

    @Override
    protected void initData() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reapplies the stored state for the newly selected page. For example, with
                // firstPageState 5 and otherPageState 0, swiping back to page 0 hides the image,
                // and swiping to page 1 shows it again.
                if (position == 0) {
                    toolbarLayout.binding.rightImageView.setVisibility(firstPageState == 5 ? View.GONE : View.VISIBLE);
                } else {
                    toolbarLayout.binding.rightImageView.setVisibility(otherPageState == 5 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightImageClick() {
                int page = mViewPager.getCurrentItem();
                ReplyPopup replyPopup = new ReplyPopup();

                replyPopup.setContext(context);
                // Page 0 opens the popup as type 1; every other page opens it as type 2.
                replyPopup.setType(page == 0 ? 1 : 2);
                replyPopup.show();
            }
        });
    }

    @Override
    protected void initListener() {
        // Makes the first count load. Nothing sets the page states before this, so both stay 0 and
        // the image stays visible until the presenter answers.
        presenter.loadCounts();
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void setPagerAdapter(PagerAdapter fragmentPagerAdapter) {
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Must come after setAdapter, because the tab layout builds its tabs from the adapter the
        // pager holds at this moment.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }

    @Override
    protected void onParcelableReceived(Parcelable parcelable) {

    }

    /**
     * Either event triggers a full reload of the counts, which in turn refreshes the toolbar image
     * through showTabCounts.
     */
    @Subscribe
    public void onEvent(AutoReplyEvent event) {
        presenter.loadCounts();
    }

    @Subscribe
    public void onEvent(ReplyEvent event) {
        presenter.loadCounts();
    }

    /**
     * Stores both states first, so later page switches in onPageSelected use the new values. It
     * then updates the image for the tab selected now. For example, first=5 and second=0 while tab
     * 0 is selected hides the image.
     */
    @Override
    public void showTabCounts(int first, int second) {
        firstPageState = first;
        otherPageState = second;
        if (mTabLayout.getSelectedTabPosition() == 0) {
            toolbarLayout.binding.rightImageView.setVisibility(first == 5 ? View.GONE : View.VISIBLE);
        } else {
            toolbarLayout.binding.rightImageView.setVisibility(second == 5 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
    }
}
