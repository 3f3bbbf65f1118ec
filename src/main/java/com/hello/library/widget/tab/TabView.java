package com.hello.library.widget.tab;

import androidx.annotation.DrawableRes;

/**
 * One tab of a TabLayout: its label, the image shown when it is selected and when it is not, and
 * an optional badge. TabLayout reads the fields each time it rebuilds the tabs.
 */
public class TabView {

    public String mTabLabel;
    @DrawableRes
    public int mSelectedImgRes;
    @DrawableRes
    public int mDefaultImgRes;
    public ItemBadge mItemBadge;

    public TabView(String tabLabel, @DrawableRes int selectedImgRes, @DrawableRes int defaultImgRes) {
        mTabLabel = tabLabel;
        mSelectedImgRes = selectedImgRes;
        mDefaultImgRes = defaultImgRes;
    }
}
