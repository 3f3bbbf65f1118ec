/*
 * Loads moments page by page from ServerApi, feeds them to the adapter, and then tells the view
 * whether the list is empty. refresh resets to page 1 and passes the result to adapter.bind, while
 * loadMore advances the page and passes it to appendToList. Both share the same page counter.
 */
package com.hello.mj.ui.moment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.data.model.MomentBean;

import unnamed.ResultCallback;
import unnamed.ServerApi;

public class MomentPresenter {

    private MomentAdapter adapter;
    private Context context;
    private MomentContract.MomentView view;
    /**
     * 1-based number of the last page requested; each request asks for pageSize items.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    public MomentPresenter(MomentContract.MomentView view, MomentAdapter adapter) {
        this.view = view;
        this.context = view.getActivityContext();
        this.adapter = adapter;
    }

    public void refresh(long userId) {
        pageIndex = 1;
        ServerApi.loadMoments(userId, pageIndex, pageSize, new ResultCallback() {

            @Override
            public void onResult(Object result, boolean fromServer) {
                handleResult((MomentBean) result, fromServer);
            }

            public void handleResult(MomentBean result, boolean fromServer) {
                if (result != null && result.getUserMomentList() != null) {
                    adapter.bind(result.getUserMomentList());
                }
                // Runs even when the result or its list is null, so the empty view reflects
                // whatever the adapter already holds.
                view.showEmptyView(isAdapterEmpty(adapter));
            }

            @Override
            public void onError(String msg, boolean fromServer) {
                view.showEmptyView(isAdapterEmpty(adapter));
            }
        });
    }


    public void loadMore(long userId) {
        pageIndex++;
        // Captured so a failed request only rolls back its own increment.
        final int requestedPage = pageIndex;
        ServerApi.loadMoments(userId, pageIndex, pageSize, new ResultCallback() {

            @Override
            public void onResult(Object result, boolean fromServer) {
                handleResult((MomentBean) result, fromServer);
            }

            public void handleResult(MomentBean result, boolean fromServer) {
                if (result != null && result.getUserMomentList() != null) {
                    adapter.appendToList(result.getUserMomentList());
                }
                view.showEmptyView(isAdapterEmpty(adapter));
            }

            @Override
            public void onError(String msg, boolean fromServer) {
                // Example: page 2 is requested and fails, so pageIndex drops back to 1 and the
                // next load-more asks for 2 again. If a refresh has reset pageIndex to 1 in the
                // meantime, 1 differs from 2 and nothing is undone.
                if (pageIndex == requestedPage) {
                    pageIndex--;
                }
                view.showEmptyView(isAdapterEmpty(adapter));
            }
        });
    }

    /**
     * A null adapter or zero items counts as empty.
     */
    private boolean isAdapterEmpty(RecyclerView.Adapter adapter) {
        if (adapter == null) return true;
        return adapter.getItemCount() <= 0;
    }
}
