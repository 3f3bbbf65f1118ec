/*
 * Holds a tab badge's text, color, size and gravity, and forwards show and hide requests to one
 * registered listener; the setters only store values and return this for chaining, so changes
 * reach the screen only on the next show().
 */
package com.hello.library.widget.tab;

public class ItemBadge {

    public String mBadgeText;
    public int mBadgeColor;
    public int mBadgeSize;
    public int mBadgeGravity;

    private OnBadgeChangedListener mOnBadgeChangedListener;

    public ItemBadge(int color, int size, int gravity) {
        mBadgeColor = color;
        mBadgeSize = size;
        mBadgeGravity = gravity;
    }

    public ItemBadge setText(String text) {
        mBadgeText = text;
        return this;
    }

    public ItemBadge setTextColor(int color) {
        mBadgeColor = color;
        return this;
    }

    public ItemBadge setTextSize(int size) {
        mBadgeSize = size;
        return this;
    }

    public ItemBadge setGravity(int gravity) {
        mBadgeGravity = gravity;
        return this;
    }

    /**
     * With no listener registered yet, this does nothing visible.
     */
    public ItemBadge show() {
        if (mOnBadgeChangedListener != null) {
            mOnBadgeChangedListener.onBadgeShown(this);
        }
        return this;
    }

    public ItemBadge hide() {
        if (mOnBadgeChangedListener != null) {
            mOnBadgeChangedListener.onBadgeHidden(this);
        }
        return this;
    }

    /**
     * A null listener is ignored, so once set the listener can be replaced but not cleared.
     */
    public void setOnBadgeChangedListener(OnBadgeChangedListener listener) {
        if (listener != null) {
            mOnBadgeChangedListener = listener;
        }
    }

}
