package com.hello.mj.customload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one row layout: it keeps the items, inflates (or reuses) a row through {@link ViewHolder}
 * and lets the subclass fill it in {@link #convert}. Used for the card stack of the home page.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private final int layoutId;
    private final List<T> data = new ArrayList<>();

    protected CommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    /**
     * Fills the row of position with its item.
     */
    protected abstract void convert(int position, ViewHolder holder, T data);

    /**
     * The live item list; callers that change it call notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items (a first page).
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items (a further page).
     */
    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Brings the item at position to the front: in the card stack, which shows the list from its first item, the
     * items before position are dropped. 0 just shows the list again from the first item.
     */
    public void scrollToPosition(int position) {
        int drop = Math.max(0, Math.min(position, data.size()));
        if (drop > 0) {
            data.subList(0, drop).clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(position, holder, getItem(position));
        return holder.getConvertView();
    }
}
