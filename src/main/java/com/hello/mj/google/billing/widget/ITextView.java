/*
 * Text view that loads iconfont.ttf from the app assets in its constructor and uses it as its
 * typeface.
 */
package com.hello.mj.google.billing.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ITextView extends AppCompatTextView {

    public ITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The font is loaded again for every new view, and createFromAsset throws if the asset
        // cannot be read.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont.ttf"));
        invalidate();
    }

}
