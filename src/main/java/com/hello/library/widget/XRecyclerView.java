/*
 * Adds no behaviour of its own: each constructor passes its arguments unchanged to the matching
 * RecyclerView constructor.
 */
package com.hello.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the auto-reply lists (declared in their layouts).
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater calls when the view is declared in XML.
     */
    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
