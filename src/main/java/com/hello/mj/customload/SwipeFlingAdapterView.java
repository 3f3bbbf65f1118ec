package com.hello.mj.customload;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards (the home page's swipe deck): the adapter's first items lie on top of each other, the first
 * on top. The top card is moved by a {@link TopCardListener}; when it flies off, its item is taken out of the
 * adapter (a {@link CommonAdapter}) and the listener hears which way it went.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Told what happens to the top card.
     */
    public interface OnFlingListener {
        /** The top card flew off to the left (pass). */
        void onLeftCardExit(Object dataObject);

        /** The top card flew off to the right (like). */
        void onRightCardExit(Object dataObject);

        /** Few cards are left; itemsInAdapter is how many. */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /** The top card moved sideways; -1 (far left) .. 0 .. 1 (far right). */
        void onScroll(float scrollProgressPercent);
    }

    /**
     * Told that a card was tapped.
     */
    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /** How many cards are built and stacked at most. */
    private static final int MAX_VISIBLE = 4;
    /** Below this many items the listener hears that the stack is about to run empty. */
    private static final int MIN_ADAPTER_STACK = 6;
    /** Each card below the top one sits this share smaller. */
    private static final float SCALE_STEP = 0.04f;

    private final float offsetStep;
    private Adapter adapter;
    private OnFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private TopCardListener topCardListener;
    private View topCard;
    private boolean dirty = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dirty = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dirty = true;
            requestLayout();
        }
    };

    private final TopCardListener.CardCallback cardCallback = new TopCardListener.CardCallback() {
        @Override
        public void onCardExited(Object item, boolean toRight) {
            topCard = null;
            topCardListener = null;
            removeFirstItem();
            if (flingListener != null) {
                if (toRight) {
                    flingListener.onRightCardExit(item);
                } else {
                    flingListener.onLeftCardExit(item);
                }
                // Told when a card leaves, not on every layout: a reload that brings the same few
                // cards back would otherwise ask for more again and again.
                int count = adapter == null ? 0 : adapter.getCount();
                if (adapter != null && count < MIN_ADAPTER_STACK) {
                    flingListener.onAdapterAboutToEmpty(count);
                }
            }
            dirty = true;
            requestLayout();
        }

        @Override
        public void onCardClicked(Object item) {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(0, item);
            }
        }

        @Override
        public void onCardScroll(float progress) {
            if (flingListener != null) {
                flingListener.onScroll(progress);
            }
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        offsetStep = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dirty = true;
        requestLayout();
    }

    public void setFlingListener(OnFlingListener listener) {
        this.flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The top card, or null when the stack is empty.
     */
    @Override
    public View getSelectedView() {
        return topCard;
    }

    /**
     * The item of the top card, or null when the stack is empty.
     */
    @Override
    public Object getSelectedItem() {
        return adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(0);
    }

    /**
     * The listener that moves the top card, or null when the stack is empty.
     */
    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    /**
     * Not supported: the stack always shows the adapter from its first item.
     */
    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dirty) {
            dirty = false;
            rebuild();
        }
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            layoutCard(getChildAt(i), width, height);
        }
    }

    /**
     * Builds the cards of the first adapter items again; the first item ends up drawn last, on top.
     */
    private void rebuild() {
        removeAllViewsInLayout();
        topCard = null;
        topCardListener = null;
        int count = adapter == null ? 0 : adapter.getCount();
        int visible = Math.min(count, MAX_VISIBLE);
        for (int position = 0; position < visible; position++) {
            View card = adapter.getView(position, null, this);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addViewInLayout(card, 0, lp, true);
            float scale = 1f - SCALE_STEP * position;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(offsetStep * position);
            if (position == 0) {
                topCard = card;
                topCardListener = new TopCardListener(card, adapter.getItem(0), cardCallback);
                card.setOnTouchListener(topCardListener);
            }
        }
    }

    private void layoutCard(View card, int width, int height) {
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        int availableHeight = height - getPaddingTop() - getPaddingBottom();
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), 0, lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY), 0, lp.height);
        card.measure(widthSpec, heightSpec);
        int childLeft = getPaddingLeft() + (availableWidth - card.getMeasuredWidth()) / 2;
        int childTop = getPaddingTop();
        card.layout(childLeft, childTop, childLeft + card.getMeasuredWidth(), childTop + card.getMeasuredHeight());
    }

    /**
     * Takes the top card's item out of the adapter; only a CommonAdapter can be changed this way.
     */
    private void removeFirstItem() {
        if (adapter instanceof CommonAdapter && adapter.getCount() > 0) {
            ((CommonAdapter<?>) adapter).getData().remove(0);
            ((CommonAdapter<?>) adapter).notifyDataSetChanged();
        }
    }
}
