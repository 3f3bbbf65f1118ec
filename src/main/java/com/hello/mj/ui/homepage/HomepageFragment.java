/*
 * Home page holding two tabbed lists in one child FrameLayout. Index 0 is the hot list and index 1
 * is the recommend list. switchTab hides the current fragment and shows or adds the chosen one.
 * The header texts pick a tab and recolour themselves, and the search bar, debounced to one call
 * per second, asks FindUserPresenter2 to find a user. A two-step guide overlay is shown to male
 * users when isGuided holds. A FollowEvent from the bus moves male users to the recommend tab.
 */
package com.hello.mj.ui.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hello.mj.R;
import com.hello.mj.base.BaseTitleFragment;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.FollowEvent;
import com.hello.mj.parcelable.ListParcelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import unnamed.FindUserContract2;
import unnamed.FindUserPresenter2;

public class HomepageFragment extends BaseTitleFragment implements View.OnClickListener, FindUserContract2.View2 {

    @BindView(R.id.homepage_framelayout_container)
    FrameLayout linear_container;
    @BindView(R.id.homepage_rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.homepage_tv_remen)
    TextView tv_remmen;
    @BindView(R.id.homepage_tv_tuijian)
    TextView tv_tuijian;
    @BindView(R.id.homepage_tv_search)
    TextView tv_search;
    @BindView(R.id.homepage_rl_guide)
    RelativeLayout rl_guide;
    @BindView(R.id.homepage_ll_guide_right)
    LinearLayout ll_guide_right;
    @BindView(R.id.homepage_ll_guide_left)
    LinearLayout ll_gudie_left;
    /**
     * Filled in initView in fixed order, hot at 0 and recommend at 1; currentTab and the onClick
     * cases index into it by those positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 because initView adds only the hot fragment to the container.
     */
    private int currentTab = 0;
    private ListFragment recommendFragment;
    private ListFragment2 hotFragment;
    private FindUserPresenter2 presenter;
    /**
     * Time in milliseconds of the last accepted search tap; 0 lets the first tap through.
     */
    private long lastSearchTime = 0;

    public static Fragment newInstance() {
        return new HomepageFragment();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_homepage);
    }

    @Override
    protected void initView() {
        if (UserPreference.isGuided()&&UserPreference.isMale()) {
            rl_guide.setVisibility(View.VISIBLE);
            // The flag is updated right after the overlay is made visible.
            UserPreference.guidedModification();
        }

        presenter = new FindUserPresenter2(this);
        // Non-anchor male users get a recommend list of type 7; everyone else gets type 6.
        if (!UserPreference.isAnchor()&&UserPreference.isMale()){
            recommendFragment = ListFragment.newInstance(new ListParcelable(7));
        }else {
            recommendFragment = ListFragment.newInstance(new ListParcelable(6));
        }
        hotFragment = ListFragment2.newInstance(new ListParcelable(1));
        fragments.add(hotFragment);
        fragments.add(recommendFragment);
        // Only the hot tab is added now; the recommend fragment is added later by switchTab the
        // first time index 1 is chosen.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.homepage_framelayout_container, hotFragment)
                .commit();

    }

    @Override
    protected void initData() {
        tv_remmen.setOnClickListener(this);
        tv_tuijian.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        ll_guide_right.setOnClickListener(this);
        ll_gudie_left.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * Callers check that position differs from currentTab first, because with equal indices the
     * same fragment would be shown and then hidden in one transaction.
     */
    private void switchTab(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();// 开启一个事务
        Fragment shown = fragments.get(position);
        Fragment hidden = fragments.get(currentTab);
        // A fragment already in the container is only shown; adding it again would attach a second
        // copy.
        if (shown.isAdded()) {
            ft.show(shown);// 显示要显示的fragment
        } else {
            ft.add(R.id.homepage_framelayout_container, shown);// 添加到视图容器中
        }
        ft.hide(hidden).commit();// 隐藏
        // Updated after the commit call so the next switch hides the fragment shown now.
        currentTab = position;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public Context getViewContext() {
        return context;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_rl_search:
                // Debounce: with the last accepted search at 2000 ms, a tap at 2900 is dropped and
                // one at 3001 runs findUser.
                if (System.currentTimeMillis() - lastSearchTime > 1000) {
                    lastSearchTime = System.currentTimeMillis();
                    presenter.findUser();
                }
                break;
            case R.id.homepage_tv_remen:
                if (currentTab != 0) {
                    tv_tuijian.setTextColor(getResources().getColor(R.color.main_gray));
                    tv_remmen.setTextColor(getResources().getColor(R.color.main_color));
                    switchTab(0);
                    // The search bar is shown only on the hot tab and hidden on the recommend tab.
                    rl_search.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.homepage_tv_tuijian:
                if (currentTab != 1) {
                    tv_tuijian.setTextColor(getResources().getColor(R.color.main_color));
                    tv_remmen.setTextColor(getResources().getColor(R.color.main_gray));
                    switchTab(1);
                    rl_search.setVisibility(View.GONE);
                }
                // Picking the recommend header dismisses the guide even when that tab is already
                // current.
                rl_guide.setVisibility(View.GONE);
                break;
            case R.id.homepage_ll_guide_left:
                // Step one of the guide: the left panel gives way to the right panel, and tapping
                // the right panel closes the overlay.
                ll_guide_right.setVisibility(View.VISIBLE);
                ll_gudie_left.setVisibility(View.GONE);
                break;
            case R.id.homepage_ll_guide_right:
                rl_guide.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void showMessage(String msg) {

    }

    @Subscribe
    public void onEvent(FollowEvent event) {
        // Male users not on the recommend tab are moved there; unlike the header click, this path
        // leaves rl_search's visibility unchanged.
        if (UserPreference.isMale()&&currentTab !=1) {
            tv_remmen.setTextColor(getResources().getColor(R.color.main_gray));
            tv_tuijian.setTextColor(getResources().getColor(R.color.main_color));
            switchTab(1);
        }
    }
}
