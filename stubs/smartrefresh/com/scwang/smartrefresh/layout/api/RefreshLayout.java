/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here; only the 2.x line with other packages is), written from the app's calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The pull-to-refresh container as its listeners and creators see it.
 */
public interface RefreshLayout {

    /**
     * Theme colours of header and footer: the first is the background, the second the text and
     * icon colour.
     */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    /**
     * Ends the running refresh after delayed milliseconds and slides the header away.
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Ends the running load-more after delayed milliseconds and slides the footer away.
     */
    RefreshLayout finishLoadMore(int delayed);
}
