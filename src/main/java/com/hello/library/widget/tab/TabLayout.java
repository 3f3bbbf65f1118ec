/*
 * Horizontal bar of equal-width tabs built from TabView entries. Callers add tabs with addTabView,
 * may choose the starting position, then call initialize, which discards all children and rebuilds
 * one FrameLayout per tab holding a label with a bottom icon and an optional badge. Styling comes
 * from XML attributes read once in the constructor. A click on a different tab stores the new
 * position, rebuilds the whole bar through initialize and then notifies the OnTabSelectedListener.
 */
package com.hello.library.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.library.util.DeviceUtil;

import androidx.collection.SparseArrayCompat;

import com.hello.mj.R;

public class TabLayout extends LinearLayout {

    private int mBgColor;
    private int mTabTextColor;
    private int mTabSelectedTextColor; // 选中的文字颜色
    private int mTabShowSelectedTextColor; // tab选中显示的文字颜色
    private float mTabTextSize;
    private int mTabPadding;
    private int mTabSelectedPos; // 默认选中的位置

    private SparseArrayCompat<TabView> mTabViewArray;
    private OnTabSelectedListener mOnTabSelectedListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabLayout,
                defStyleAttr, 0);
        // Absent attributes fall back to these defaults; the background default is opaque white,
        // so the bar gets a background unless the attribute is explicitly 0.
        this.mBgColor = ta.getColor(R.styleable.TabLayout_backgroundColor, 0xffffffff);
        this.mTabTextColor = ta.getColor(R.styleable.TabLayout_tabTextColor, 0xffcccccc);
        this.mTabSelectedTextColor = ta.getColor(R.styleable.TabLayout_tabSelectTextColor, 0xff000000);
        this.mTabShowSelectedTextColor = ta.getColor(R.styleable.TabLayout_tabShowSelectColor, Color.parseColor("#fd698b"));
        // With no tabTextSize attribute the size is 0 sp converted to pixels, which is 0.
        this.mTabTextSize = ta.getDimension(R.styleable.TabLayout_tabTextSize, TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        this.mTabPadding = (int) ta.getDimension(R.styleable.TabLayout_tabPadding, 0);
        this.mTabSelectedPos = ta.getInteger(R.styleable.TabLayout_tabDefaultPos, 0);

        ta.recycle();

        setOrientation(HORIZONTAL);
        if (mBgColor != 0) {
            setBackgroundColor(mBgColor);
        }
    }

    public TabLayout addTabView(TabView tabView) {
        if (mTabViewArray == null) {
            mTabViewArray = new SparseArrayCompat<>();
        }
        if (tabView != null) {
            // Keys run from 0 in insertion order, so each key doubles as the tab's position; null
            // tabs are skipped without using a key.
            mTabViewArray.put(mTabViewArray.size(), tabView);
        }
        return this;
    }

    public TabLayout setFirstSelectedPosition(int position) {
        mTabSelectedPos = position;
        return this;
    }

    /**
     * Needs at least one prior addTabView call, because that is where the array is created. Can
     * run repeatedly: existing children are removed first, and each badge's listener is replaced
     * with one bound to the new badge view.
     */
    public void initialize() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        int tabCount = mTabViewArray.size();

        for (int i = 0; i < tabCount; i++) {
            TabView tab = mTabViewArray.get(i);
            if (null == tab) {
                continue;
            }

            final FrameLayout frameLayout = new FrameLayout(getContext());

            TextView textView = new TextView(getContext());

            // The third tab uses its own selected text color
            if (i == 2) {
                // So with mTabSelectedPos 2, tab 2 gets the tabShowSelectColor attribute while any
                // other selected index uses tabSelectTextColor.
                textView.setTextColor(i == mTabSelectedPos ? mTabShowSelectedTextColor : mTabTextColor);
            } else {
                textView.setTextColor(i == mTabSelectedPos ? mTabSelectedTextColor : mTabTextColor);
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            textView.setGravity(Gravity.CENTER);

            String tabText = tab.mTabLabel;
            if (TextUtils.isEmpty(tabText)) {
                tabText = "";
            }
            textView.setText(tabText);

            Drawable drawable = getResources().getDrawable(i == mTabSelectedPos ? tab.mSelectedImgRes : tab.mDefaultImgRes);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; the icon sits below the text, 5 px away.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
            textView.setCompoundDrawablePadding(5);

            frameLayout.addView(textView);

            // BadgeItem 显示在上面
            ItemBadge itemBadge = tab.mItemBadge;
            if (itemBadge != null) {
                final TextView tvBadge = new TextView(getContext());
                tvBadge.setText(itemBadge.mBadgeText);
                tvBadge.setTextColor(itemBadge.mBadgeColor);
                // The float overload of setTextSize reads this value in sp, unlike the label's
                // explicit px size.
                tvBadge.setTextSize(itemBadge.mBadgeSize);

                tvBadge.setGravity(Gravity.CENTER);
                tvBadge.setBackgroundResource(R.drawable.shape_circle_red);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = itemBadge.mBadgeGravity;
                // Offsets the badge by DeviceUtil.dip2px(context, 20) from the right and bottom
                // edges inside the tab's frame.
                params.setMargins(0, 0, DeviceUtil.dip2px(getContext(), 20), DeviceUtil.dip2px(getContext(), 20));

                frameLayout.addView(tvBadge, params);

                // Later show() and hide() calls on the badge update this view in place; show
                // re-reads text, color and size from the ItemBadge, and both request a new layout
                // of the bar.
                itemBadge.setOnBadgeChangedListener(new OnBadgeChangedListener() {
                    @Override
                    public void onBadgeShown(ItemBadge badgeItem) {
                        tvBadge.setVisibility(GONE);
                        tvBadge.setText(badgeItem.mBadgeText);
                        tvBadge.setTextColor(badgeItem.mBadgeColor);
                        tvBadge.setTextSize(badgeItem.mBadgeSize);
                        tvBadge.setVisibility(VISIBLE);
                        TabLayout.this.requestLayout();
                    }

                    @Override
                    public void onBadgeHidden(ItemBadge badgeItem) {
                        tvBadge.setVisibility(GONE);
                        TabLayout.this.requestLayout();
                    }
                });


            }

            // The tag carries the tab index into the click handler.
            frameLayout.setTag(i);
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) frameLayout.getTag();

                    // A click on the tab that is already selected does nothing and sends no
                    // callback.
                    if (position != mTabSelectedPos) {
                        mTabSelectedPos = position;
                        // Rebuilding before notifying means the listener sees the bar already
                        // redrawn with the new colors and selected icon.
                        initialize();

                        if (mOnTabSelectedListener != null) {
                            mOnTabSelectedListener.onTabSelected(mTabSelectedPos);
                        }
                    }
                }
            });

            // Zero width with weight 1 splits the bar's width equally among the tabs.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

            addView(frameLayout, layoutParams);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null is ignored, so an existing listener cannot be removed this way.
        if (listener != null) {
            mOnTabSelectedListener = listener;
        }
    }
}
