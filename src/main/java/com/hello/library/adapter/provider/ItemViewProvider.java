package com.hello.library.adapter.provider;

import androidx.annotation.LayoutRes;

import com.hello.library.adapter.RecyclerViewHolder;

/**
 * One row type of a MultiTypeRecyclerViewAdapter: says whether an item is of its type, which
 * layout its rows use, and binds an item into such a row.
 */
public interface ItemViewProvider<T> {

    /**
     * true when the item at this position is shown by this provider. The adapter asks the
     * providers in the order they were added and takes the first that answers true.
     */
    boolean isViewType(T item, int position);

    @LayoutRes
    int getItemViewLayoutResId();

    void convert(T item, int position, RecyclerViewHolder holder);
}
