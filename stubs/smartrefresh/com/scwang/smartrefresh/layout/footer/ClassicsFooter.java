/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here; only the 2.x line with other packages is), written from the app's calls.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * Footer with a spinner and a line of text telling the user what pulling up will do.
 */
public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 14, "Pull up to load more");
    }

    /**
     * Size of the spinner in dp.
     */
    public ClassicsFooter setDrawableSize(float dp) {
        LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        params.width = dp(dp);
        params.height = dp(dp);
        progressView.setLayoutParams(params);
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        progressView.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        switch (newState) {
            case ReleaseToLoad:
                titleView.setText("Release to load more");
                break;
            case Loading:
                titleView.setText("Loading...");
                break;
            case LoadFinish:
                titleView.setText("Load finished");
                break;
            default:
                titleView.setText("Pull up to load more");
                break;
        }
    }
}
