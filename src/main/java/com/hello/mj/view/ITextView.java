/*
 * An AppCompatTextView that adds no behavior; both constructors pass straight to the superclass,
 * the two-argument one with a zero default style attribute.
 */
package com.hello.mj.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ITextView extends AppCompatTextView {

    public ITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
