package com.hello.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.adapter.provider.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from registered ItemViewProviders: the view type of a row
 * is the index of the first provider that accepts its item. The adapter keeps one list for its
 * whole life; bind, appendToList, removeItem and clear change that list in place, so a provider
 * given getAdapterDataList() always sees the current items.
 */
public class MultiTypeRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Row-click callback; the same shape as RecyclerViewHolder.OnItemClickListener, so either
     * kind can be passed to setOnItemClickListener.
     */
    public interface OnItemClickListener extends RecyclerViewHolder.OnItemClickListener {
    }

    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private final List<ItemViewProvider<T>> mProviders = new ArrayList<>();
    private RecyclerViewHolder.OnItemClickListener mOnItemClickListener;

    public MultiTypeRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Adds a row type. Providers added earlier win when several accept the same item.
     */
    public void addItemViewProvider(ItemViewProvider<T> provider) {
        mProviders.add(provider);
    }

    /**
     * The live item list of this adapter (never null). Changing it directly needs a
     * notifyDataSetChanged afterwards.
     */
    public List<T> getAdapterDataList() {
        return mDataList;
    }

    /**
     * Replaces the items with a copy of the given list (null leaves the list empty) and redraws.
     */
    public void bind(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items at the end (a next page).
     */
    public void appendToList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The item at the position, or null when the position is outside the list.
     */
    public T getItemByPosition(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Called with the row view, its position and holder when a row is clicked.
     */
    public void setOnItemClickListener(RecyclerViewHolder.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDataList.get(position);
        for (int i = 0; i < mProviders.size(); i++) {
            if (mProviders.get(i).isViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewProvider accepts the item at position " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mProviders.get(viewType).getItemViewLayoutResId(), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        mProviders.get(holder.getItemViewType()).convert(mDataList.get(position), position, holder);
    }
}
