/*
 * A vertical layout with a content TextView above a right-aligned toggle TextView, used to fold
 * long text to a set number of lines. setText posts a check that runs after layout. If the wrapped
 * text has more lines than the limit, the toggle appears and the content height is fixed to the
 * folded size. Clicks switch between the folded and unfolded heights through changeState. Text
 * that fits leaves the state IDLE and the toggle hidden. Colors, sizes and toggle labels come from
 * XML attributes, and labels fall back to string resources.
 */
package com.hello.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.library.util.DeviceUtil;

import com.hello.mj.R;

public class CollapsingTextView extends LinearLayout {
    private static final int DEFAULT_MAX_LINES = 5;

    /**
     * Stays IDLE until the check posted by setText finds more lines than mMaxLines.
     */
    private STATE mCurrentState = STATE.IDLE;

    private TextView mTvContent, mTvOperate;

    private int mMaxLines;
    private int mTextColor;
    private float mTextSize;
    private int mBtnColor;
    private float mBtnSize;
    private String mCollapsingText, mExpandableText;

    public CollapsingTextView(Context context) {
        this(context, null);
    }

    public CollapsingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsingTextView, defStyleAttr, 0);
        //属性
        mMaxLines = typedArray.getInteger(R.styleable.CollapsingTextView_maxLines, DEFAULT_MAX_LINES);
        mTextColor = typedArray.getColor(R.styleable.CollapsingTextView_contentTextColor, Color.BLACK);
        // getDimension returns pixels, so the 16sp default is converted here. The children then
        // apply sizes with COMPLEX_UNIT_PX to avoid scaling twice.
        mTextSize = typedArray.getDimension(R.styleable.CollapsingTextView_contentTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mBtnColor = typedArray.getColor(R.styleable.CollapsingTextView_btnTextColor, Color.BLACK);
        mBtnSize = typedArray.getDimension(R.styleable.CollapsingTextView_btnTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mCollapsingText = typedArray.getString(R.styleable.CollapsingTextView_collapsingText);
        mExpandableText = typedArray.getString(R.styleable.CollapsingTextView_expandableText);
        typedArray.recycle();
        // mCollapsingText is the label shown while expanded, and mExpandableText the one shown
        // while folded.
        if (TextUtils.isEmpty(mCollapsingText)) mCollapsingText = getResources().getString(R.string.folded);
        if (TextUtils.isEmpty(mExpandableText)) mExpandableText = getResources().getString(R.string.unfolded);
        //设置
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //添加子View
        attachChildViews(context);
    }

    /**
     * 添加子View，包括内容View和伸缩View
     *
     * @param context 上下文
     */
    private void attachChildViews(Context context) {
        //内容文本
        mTvContent = new TextView(context);
        mTvContent.setTextColor(mTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);//设置大小单位为px，与XML对应
        mTvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);  //省略

        // The explicit indices 0 and 1 keep the content above the toggle.
        addView(mTvContent, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //按钮
        mTvOperate = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        // 8dp gap between the content and the toggle.
        layoutParams.setMargins(0, DeviceUtil.dip2px(context, 8), 0, 0);
        mTvOperate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnSize);//设置大小单位为px，与XML对应
        mTvOperate.setTextColor(mBtnColor);
        mTvOperate.setGravity(Gravity.CENTER);
        mTvOperate.setOnClickListener(mOnClickListener);
        addView(mTvOperate, 1, layoutParams);
    }

    /**
     * 伸展/折叠切换
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click in IDLE changes nothing, and changeState has no IDLE case.
            if (mCurrentState == STATE.FOLDED) {
                mCurrentState = STATE.UNFOLDED;
            } else if (mCurrentState == STATE.UNFOLDED) {
                mCurrentState = STATE.FOLDED;
            }
            changeState();
        }
    };

    /**
     * 状态改变
     */
    private void changeState() {
        // Heights ignore padding and are just line height times a line count. Example: line height
        // 40px, 12 lines, mMaxLines 5 gives 200px folded and 480px unfolded.
        switch (mCurrentState) {
            case UNFOLDED:
                mTvOperate.setText(mCollapsingText);
                mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
                break;
            case FOLDED:
                mTvOperate.setText(mExpandableText);
                mTvContent.setHeight(mTvContent.getLineHeight() * mMaxLines);
                break;
        }
    }

    public void setText(String text) {
        mTvContent.setText(text);
        //界面变化
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                if (mTvContent.getLineCount() <= mMaxLines) {
                    mTvOperate.setVisibility(GONE);
                    mCurrentState = STATE.IDLE;
                } else {
                    mTvOperate.setVisibility(VISIBLE);
                    // Long text always starts folded, even if the previous text was unfolded.
                    mCurrentState = STATE.FOLDED;
                    changeState();
                }
            }
        });
    }

    public void setTextColor(int color) {
        mTvContent.setTextColor(color);
    }

    /**
     * 最大行数，必须在setText调用前
     *
     * @param maxLines 行数
     */
    public void setMaxLines(int maxLines) {
        // A change after setText still alters the folded height on the next toggle, but not
        // whether the toggle is shown.
        mMaxLines = maxLines;
    }

    public void setTextSize(int size) {
        // Unlike the pixel-based XML size, this uses sp. The new line height feeds the next
        // changeState.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);//设置大小单位为sp，与XML对应
    }

    /**
     * Setting text directly on the returned view skips the line check that setText posts.
     */
    public TextView getContentTextView() {
        return mTvContent;
    }

    private enum STATE {
        IDLE,       //无法折叠
        UNFOLDED,   //伸展
        FOLDED      //折叠
    }
}
