package com.hello.library.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter of the refreshable reply lists. The items live in mDataList, which
 * subclasses read in their click handlers; replaceAll and removeAll swap its content.
 */
public abstract class RefreshComRecyclerViewAdapter<T> extends RecyclerView.Adapter<RefreshRecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private final int mLayoutId;

    public RefreshComRecyclerViewAdapter(Context context, @LayoutRes int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Binds one item into its row.
     */
    public abstract void convert(int position, RefreshRecyclerViewHolder holder, T item);

    /**
     * Replaces the items with a copy of the list and redraws.
     */
    public void replaceAll(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RefreshRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefreshRecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RefreshRecyclerViewHolder holder, int position) {
        convert(position, holder, mDataList.get(position));
    }
}
