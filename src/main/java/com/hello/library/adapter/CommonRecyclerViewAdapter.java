package com.hello.library.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.hello.library.adapter.provider.ItemViewProvider;

import java.util.List;

/**
 * Adapter whose rows all use one layout: a MultiTypeRecyclerViewAdapter with a single row type
 * that hands every row to convert.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiTypeRecyclerViewAdapter<T> {

    public CommonRecyclerViewAdapter(Context context, @LayoutRes final int layoutId) {
        super(context);
        addItemViewProvider(new ItemViewProvider<T>() {
            @Override
            public boolean isViewType(T item, int position) {
                return true;
            }

            @Override
            public int getItemViewLayoutResId() {
                return layoutId;
            }

            @Override
            public void convert(T item, int position, RecyclerViewHolder holder) {
                CommonRecyclerViewAdapter.this.convert(item, position, holder);
            }
        });
    }

    /**
     * Starts with a copy of the given items.
     */
    public CommonRecyclerViewAdapter(Context context, @LayoutRes int layoutId, List<T> list) {
        this(context, layoutId);
        if (list != null) {
            getAdapterDataList().addAll(list);
        }
    }

    /**
     * Binds one item into its row.
     */
    public abstract void convert(T item, int position, RecyclerViewHolder holder);
}
