/*
 * A drag-and-swipe callback for a RecyclerView that decides allowed directions from the layout
 * manager and forwards each event, with adapter positions, to an optional listener.
 * LinearLayoutManager and its subclasses, including GridLayoutManager, get vertical drag and one
 * swipe direction. Other managers get drag in four directions and no swipe. The listener may also
 * take over drawing of moving items. Public setters toggle long-press drag and swipe.
 */
package com.hello.library.widget;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * May be null; every forwarding method checks before calling it.
     */
    private ItemTouchHelperListener mItemTouchHelperListener;
    private boolean mIsSwipeEnabled = true;   //Item是否可以滑动
    private boolean mIsLongPressDragEnabled = true; //长按是否可以拖动
    /**
     * True allows swiping toward START, false toward END; it never enables both.
     */
    private boolean mIsLeftSwipeEnabled = true; // 是否启用左滑

    /**
     * @param isLeftSwipeEnabled        是否启用左滑
     * @param itemTouchHelperListener   item响应监听
     */
    public ItemTouchHelperCallback(boolean isLeftSwipeEnabled, ItemTouchHelperListener itemTouchHelperListener) {
        mIsLeftSwipeEnabled = isLeftSwipeEnabled;
        mItemTouchHelperListener = itemTouchHelperListener;
    }

    public void setIsLongPressDragEnabled(boolean enabled) {
        mIsLongPressDragEnabled = enabled;
    }

    public void setIsSwipeEnabled(boolean enabled) {
        mIsSwipeEnabled = enabled;
    }

    /**
     * 长按是否可以拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return mIsLongPressDragEnabled;
    }

    /**
     * Item是否可以滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return mIsSwipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // START and END are relative to layout direction, so in right-to-left layouts START
            // points right.
            swipeFlags = mIsLeftSwipeEnabled ? ItemTouchHelper.START : ItemTouchHelper.END;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Zero swipe flags block swiping for these managers even when mIsSwipeEnabled is true.
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (mItemTouchHelperListener != null) {
            mItemTouchHelperListener.onItemDrag(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (mItemTouchHelperListener != null) {
            mItemTouchHelperListener.onItemSwipe(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A listener that returns true replaces the default translation drawing. With no listener
        // or false, the default draws.
        boolean isAnim = false;
        if (mItemTouchHelperListener != null) {
            isAnim = mItemTouchHelperListener.onItemAnim(c, recyclerView, viewHolder, dX, dY, actionState);
        }
        if (!isAnim) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The parent resets the view first, then the listener gets the holder.
        super.clearView(recyclerView, viewHolder);
        if (mItemTouchHelperListener != null) {
            mItemTouchHelperListener.onItemClear(recyclerView, viewHolder);
        }
    }

    /**
     * Receives drag, swipe, clear and draw events from the callback above.
     */
    public interface ItemTouchHelperListener {
        void onItemSwipe(int pos);

        void onItemDrag(int oldPos, int targetPos);

        void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * 如果完全自己定制分可以返回true
         */
        boolean onItemAnim(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState);
    }
}
