package com.hello.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel that picks one of a list of texts (the age dialog). Android's NumberPicker does
 * the scrolling; the texts are its displayed values and the picked index is its value.
 */
public class WheelView extends NumberPicker {

    private final List<String> mData = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The texts are chosen by scrolling only, not typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * Shows these texts and selects the first.
     */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The old values must go before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mData.size() - 1));
        if (!mData.isEmpty()) {
            setDisplayedValues(mData.toArray(new String[0]));
        }
        setValue(0);
        setWrapSelectorWheel(false);
    }

    /**
     * Selects the text at this index (kept within the list).
     */
    public void setDefaultIndex(int index) {
        setValue(index);
    }

    /**
     * The selected text, or null while there is no data.
     */
    public String getSelectedText() {
        if (mData.isEmpty()) {
            return null;
        }
        return mData.get(getValue());
    }
}
