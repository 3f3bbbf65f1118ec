/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here; only the 2.x line with other packages is), written from the app's calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * View shown above the content while pulling down (refresh).
 */
public interface RefreshHeader {

    /**
     * The view to place above the content.
     */
    View getView();

    /**
     * Theme colours, as given to RefreshLayout.setPrimaryColorsId (resolved to colour values).
     */
    void setPrimaryColors(int... colors);

    /**
     * The pull moved from oldState to newState.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
