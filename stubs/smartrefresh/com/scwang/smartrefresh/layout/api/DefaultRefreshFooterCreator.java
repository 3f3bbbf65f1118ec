/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here; only the 2.x line with other packages is), written from the app's calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the footer of every SmartRefreshLayout that has none of its own.
 */
public interface DefaultRefreshFooterCreator {

    /**
     * The footer for layout.
     */
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
