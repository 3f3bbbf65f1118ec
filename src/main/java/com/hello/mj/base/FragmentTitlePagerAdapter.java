package com.hello.mj.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g;
import androidx.fragment.app.j;

import java.util.List;

/**
 * Fragment标题适配器
 */
public class FragmentTitlePagerAdapter extends j {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentTitlePagerAdapter(g fm, List<? extends Fragment> list, List<String> titles) {
        super(fm);
        this.fragments = list;
        this.titles = titles;
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence c(int position) {
       return titles != null && !titles.isEmpty() ? titles.get(position) : null;
    }

    // -2：位置无效，强制刷新所有页面
    @Override
    public int a(Object object) {
        return -2;
    }
}
