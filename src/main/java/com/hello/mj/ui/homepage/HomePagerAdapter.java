/*
 * Feeds a view pager from two parallel lists, one of page fragments and one of tab titles. setData
 * swaps in new lists and notifies the pager, which then reads pages, the page count and titles by
 * position.
 */
package com.hello.mj.ui.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hello.library.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    // fragment集合
    private List<Fragment> fragments = new ArrayList<>();
    // fragment title集合
    private List<String> titles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null or empty list leaves the current list in place, so a call with only titles keeps the
     * existing fragments. Non-empty lists are stored by reference.
     */
    public void setData(List<Fragment> listFragments, List<String> titleList) {
        // 不为空、size大于0
        if(!Util.isListEmpty(listFragments)) {
            fragments = listFragments;
        }
        // 不为空、size大于0
        if(!Util.isListEmpty(titleList)) {
            titles = titleList;
        }
        // 通知数据更新
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return Util.isListEmpty(fragments) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return Util.isListEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Util.isListEmpty(titles) ? null : titles.get(position);
    }
}
