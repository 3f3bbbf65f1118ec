package com.hello.library.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of MultiTypeRecyclerViewAdapter and CommonRecyclerViewAdapter. Child views are looked
 * up once per id and kept in a cache, so binding a recycled row does not search the view tree
 * again.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row-click callback of the adapters: the clicked row view, its adapter position and this
     * holder.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, RecyclerViewHolder holder);
    }

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the child with the given id, typed as the caller needs it (no cast at the call
     * site), or null when the row has no such child.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The row view itself.
     */
    public View getConvertView() {
        return itemView;
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(@IdRes int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    /**
     * true shows the view, false hides it with GONE.
     */
    public void setVisibility(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
