/*
 * A toolbar compound view that has to sit in an AppCompatActivity. It inflates its layout, reads
 * nineteen styled attributes into fields, applies them through its public setters, and then
 * installs the bound toolbar as the activity's support action bar. The left, title and right slots
 * each take text, color, size and optional compound drawables, and there are also left and right
 * image buttons. A text slot is hidden only when it has neither text nor an icon (or, for the side
 * slots, an image id). Clicks on the five views all go to onClick, which forwards them to a
 * ButtonClickListener set later, or finishes the activity on a left-text tap when no listener is
 * set.
 */
package com.hello.mj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.hello.library.util.SizeUtils;
import com.hello.mj.R;
import com.hello.mj.common.ResUtils;

import unnamed.ToolbarLayoutBinding;

public class ToolbarLayout extends RelativeLayout implements View.OnClickListener {
    public ToolbarLayoutBinding binding;
    private AppCompatActivity activity;
    /**
     * Static, so it is resolved once when the class loads and shared as the default text color of
     * all three slots.
     */
    private static final int mainBlackColor = ResUtils.getColor(R.color.main_black);

    private String leftText;
    private String titleText;
    private String rightText;
    private int backgroundColor;
    private int leftColor;
    private int leftSize;
    private int titleColor;
    private int titleSize;
    private int rightColor;
    private int rightSize;
    private int leftDrawableStartResId;
    private int leftDrawableEndResId;
    private int titleIconResId;
    private int rightDrawableStartResId;
    private int rightDrawableEndResId;
    private int leftImageResId;
    private int rightImageResId;
    private boolean backButtonVisible;
    private boolean elevated;

    public ToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Null until setOnButtonClickListener is called; onClick checks it on every tap.
     */
    private ButtonClickListener buttonClickListener;

    /***
     * Set onClickListener for button views
     *
     * @param listener - listener implementation
     * @see EmptyButtonClickListener
     */
    public void setOnButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The binding is created even in edit mode, so setters that touch it don't fail in a
        // layout preview.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_toolbar, this, true);

        if (isInEditMode()) {
            // This is necessary to display layout preview properly in XML files and prevent exceptions
            return;
        }

        // Any other context type, including a wrapper around an activity, throws here, because
        // configureActionBar and the default left-text click both need the activity.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        } else {
            throw new IllegalArgumentException("This context is not a AppCompatActivity INSTANCE");
        }

        // Set first, but setBackgroundColor at the end of applyAttributes replaces it.
        setBackgroundResource(R.color.colorPrimary);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout);

        backButtonVisible = typedArray.getBoolean(13, true);
        elevated = typedArray.getBoolean(14, false);

        leftText = typedArray.getString(2);
        titleText = typedArray.getString(15);
        rightText = typedArray.getString(8);

        leftColor = typedArray.getColor(3, mainBlackColor);
        titleColor = typedArray.getColor(16, mainBlackColor);
        rightColor = typedArray.getColor(9, mainBlackColor);

        // Sizes are plain integers passed to TextView.setTextSize, which reads them as sp. The
        // defaults are 14 for the side texts and 18 for the title.
        leftSize = typedArray.getInteger(6, 14);
        titleSize = typedArray.getInteger(18, 18);
        rightSize = typedArray.getInteger(12, 14);

        leftDrawableStartResId = typedArray.getResourceId(4, 0);
        leftDrawableEndResId = typedArray.getResourceId(5, 0);

        titleIconResId = typedArray.getResourceId(17, 0);

        rightDrawableStartResId = typedArray.getResourceId(10, 0);
        rightDrawableEndResId = typedArray.getResourceId(11, 0);

        leftImageResId = typedArray.getResourceId(1, 0);
        rightImageResId = typedArray.getResourceId(7, 0);
        // colorPrimaryDark is used when no background attribute is given.
        backgroundColor = typedArray.getColor(0, ResUtils.getColor(R.color.colorPrimaryDark));
        typedArray.recycle();

        applyAttributes();
    }

    /**
     * Runs only after every field is filled, because several setters check sibling fields:
     * setLeftText reads leftImageResId, setLeftDrawables reads leftText, and setTitle and
     * setTitleTextIcon read each other's fields. Calling them while those fields were still empty
     * would hide views that should show.
     */
    private void applyAttributes() {
        setLeftText(leftText);
        setLeftColor(leftColor);
        setLeftSize(leftSize);
        setLeftDrawables(leftDrawableStartResId, leftDrawableEndResId);

        setTitle(titleText);
        setTitleColor(titleColor);
        setTitleSize(titleSize);
        setTitleTextIcon(titleIconResId);

        setRightText(rightText);
        setRightColor(rightColor);
        setRightSize(rightSize);
        setRightDrawables(rightDrawableStartResId, rightDrawableEndResId);

        setLeftImage(leftImageResId);
        setRightImage(rightImageResId);

        // Sends clicks on all five views to this view's onClick, which forwards them to
        // buttonClickListener.
        setButtonClickListener(this);

        // The up button shows only when there is no left text, no left image and the back
        // attribute is true. For example, a leftText of "Cancel" turns it off.
        configureActionBar(TextUtils.isEmpty(leftText) && leftImageResId == 0 && backButtonVisible);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setToolbarElevation(elevated);
        }

        setBackgroundColor(backgroundColor);
    }

    public void setTitleAlpha(float alpha) {
        binding.titleView.setAlpha(alpha);
    }


    /**
     * Add or remove elevation to/from action bar
     *
     * @param elevate - should elevate or not
     */
    public void setToolbarElevation(boolean elevate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 4 dp when elevated, 0 otherwise, converted to pixels.
            this.setElevation(SizeUtils.dp2px(elevate ? 4.0F : 0.0F));
        }
    }

    /**
     * Set resource identifier for left image button
     *
     * @param resId drawable resource identifier
     */
    public void setLeftImage(int resId) {
        if (resId == 0) {
            binding.leftImageView.setVisibility(GONE);
        } else {
            binding.leftImageView.setVisibility(VISIBLE);
            // The drawable is set as the view's background, not its image content.
            binding.leftImageView.setBackgroundResource(resId);
        }
    }

    /**
     * Set resource identifier for right image button
     *
     * @param resId drawable resource identifier
     */
    public void setRightImage(int resId) {
        if (resId == 0) {
            binding.rightImageView.setVisibility(GONE);
        } else {
            binding.rightImageView.setVisibility(VISIBLE);
            binding.rightImageView.setBackgroundResource(resId);
        }
    }

    private void setButtonClickListener(OnClickListener listener) {
        // Falls back to this view when given null, so clicks still reach onClick.
        if (listener == null) {
            listener = this;
        }

        binding.leftImageView.setOnClickListener(listener);
        binding.leftTextView.setOnClickListener(listener);
        binding.titleView.setOnClickListener(listener);
        binding.rightTextView.setOnClickListener(listener);
        binding.rightImageView.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id, so a view must keep its layout id for its click to be handled.
        // Only the left text has a fallback when no listener is set.
        switch (v.getId()) {
            case R.id.left_text:
                if (buttonClickListener != null) {
                    buttonClickListener.onLeftTextClick();
                } else {
                    // With no listener set, a tap on the left text closes the hosting activity, so
                    // it acts as a back button.
                    activity.finish();
                }
                break;
            case R.id.title:
                if (buttonClickListener != null)
                    buttonClickListener.onTitleClick();
                break;
            case R.id.right_text:
                if (buttonClickListener != null)
                    buttonClickListener.onRightTextClick();
                break;
            case R.id.left_image:
                if (buttonClickListener != null)
                    buttonClickListener.onLeftImageClick();
                break;
            case R.id.right_image:
                if (buttonClickListener != null)
                    buttonClickListener.onRightImageClick();
                break;
            default:
                break;
        }
    }

    /**
     * Configure action bar
     *
     * @param backButtonEnabled back button display
     */
    public void configureActionBar(boolean backButtonEnabled) {
        // Replaces the activity's support action bar with this toolbar and turns off its built-in
        // title, because the title view here shows the text.
        activity.setSupportActionBar(binding.toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(backButtonEnabled);
        activity.getSupportActionBar().setHomeButtonEnabled(backButtonEnabled);
    }

    /**
     * Set resource identifier for back button drawable
     *
     * @param resId drawable resource identifier
     */
    public void setBackupIcon(int resId) {
        binding.toolbar.setNavigationIcon(resId);
    }

    /**
     * Set the string for left text view
     *
     * @param text text
     */
    public void setLeftText(String text) {
        // Empty text hides the view only when no left image id is stored; otherwise its visibility
        // is left as it is. The check reads the leftImageResId field, which setLeftImage does not
        // change.
        if (TextUtils.isEmpty(text)) {
            if (leftImageResId == 0) {
                binding.leftTextView.setVisibility(View.GONE);
            }

            return;
        }

        binding.leftTextView.setVisibility(View.VISIBLE);
        binding.leftTextView.setText(text);
    }

    /**
     * Set left text color
     *
     * @param colorId color int
     */
    public void setLeftColor(int colorId) {
        binding.leftTextView.setTextColor(colorId);
    }

    /**
     * Set left text size
     *
     * @param sizeId text size
     */
    public void setLeftSize(int sizeId) {
        binding.leftTextView.setTextSize(sizeId);
    }

    /**
     * Set drawable resources for drawableStart and drawableEnd of left text view
     *
     * @param startDrawable resource id for drawableStart
     * @param endDrawable   resource id for drawableEnd
     */
    public void setLeftDrawables(int startDrawable, int endDrawable) {
        // Any non-zero id shows the view. When both ids are zero, the view is hidden only if the
        // leftText field is empty; that field holds the attribute value, not later setLeftText
        // calls.
        if (startDrawable != 0 || endDrawable != 0) {
            binding.leftTextView.setVisibility(View.VISIBLE);
            binding.leftTextView.setCompoundDrawablesWithIntrinsicBounds(startDrawable, 0, endDrawable, 0);
        } else {
            if (TextUtils.isEmpty(leftText)) {
                binding.leftTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Set the string for title text view
     *
     * @param text title
     */
    public void setTitle(String text) {
        if (TextUtils.isEmpty(text)) {
            // An empty title keeps the title view visible when titleIconResId holds an icon.
            if (titleIconResId == 0) {
                binding.titleView.setVisibility(View.GONE);
            }

            return;
        }

        binding.titleView.setVisibility(View.VISIBLE);
        binding.titleView.setText(text);
    }

    /**
     * Set title text color
     *
     * @param colorId color int
     */
    public void setTitleColor(int colorId) {
        binding.titleView.setTextColor(colorId);
    }

    /**
     * Set title text size
     *
     * @param sizeId text size
     */
    public void setTitleSize(int sizeId) {
        binding.titleView.setTextSize(sizeId);
    }

    /**
     * Set drawable resource for textView image
     *
     * @param resId resource id for icon
     */
    public void setTitleTextIcon(int resId) {
        // The view is hidden only when both the titleText field and the icon id are empty. The
        // icon is placed at the start of the text.
        if (resId == 0) {
            if (TextUtils.isEmpty(titleText)) {
                binding.titleView.setVisibility(View.GONE);
            }
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /**
     * Set the string for right text view
     *
     * @param text text
     */
    public void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Works like setLeftText: the rightImageResId field decides whether empty text hides
            // the view.
            if (rightImageResId == 0) {
                binding.rightTextView.setVisibility(View.GONE);
            }

            return;
        }

        binding.rightTextView.setVisibility(View.VISIBLE);
        binding.rightTextView.setText(text);
    }

    /**
     * Set right text color
     *
     * @param colorId color int
     */
    public void setRightColor(int colorId) {
        binding.rightTextView.setTextColor(colorId);
    }

    /**
     * Set right text size
     *
     * @param sizeId text size
     */
    public void setRightSize(int sizeId) {
        binding.rightTextView.setTextSize(sizeId);
    }

    /**
     * Set drawable resources for drawableStart and drawableEnd of right text view
     *
     * @param startDrawable resource id for drawableStart
     * @param endDrawable   resource id for drawableEnd
     */
    public void setRightDrawables(int startDrawable, int endDrawable) {
        if (startDrawable != 0 || endDrawable != 0) {
            binding.rightTextView.setVisibility(View.VISIBLE);
            binding.rightTextView.setCompoundDrawablesWithIntrinsicBounds(startDrawable, 0, endDrawable, 0);
        } else {
            // As with the left side, this reads the rightText field from the attributes, not later
            // setRightText calls.
            if (TextUtils.isEmpty(rightText)) {
                binding.rightTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A set of empty callbacks to subclass when only some clicks matter. Registering it also
     * replaces the default finish on a left-text tap.
     */
    public static class EmptyButtonClickListener implements ButtonClickListener {

        @Override
        public void onRightImageClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftImageClick() {

        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onTitleClick() {

        }
    }

    public interface ButtonClickListener {
        void onRightImageClick();

        void onRightTextClick();

        void onLeftImageClick();

        void onLeftTextClick();

        void onTitleClick();
    }
}
