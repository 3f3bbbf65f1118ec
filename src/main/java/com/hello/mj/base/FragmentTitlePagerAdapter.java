/*
 * Pages a fixed list of fragments through FragmentPagerAdapter, with an optional title list that
 * runs alongside it. The page count comes from the fragment list alone.
 */
package com.hello.mj.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment标题适配器
 */
public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<? extends Fragment> list, List<String> titles) {
        super(fm);
        this.fragments = list;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
       // Null or empty titles give no tab text; otherwise the titles list must be at least as long
       // as the fragment list.
       return titles != null && !titles.isEmpty() ? titles.get(position) : null;
    }

    // -2：位置无效，强制刷新所有页面
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
