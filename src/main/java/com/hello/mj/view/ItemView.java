/*
 * A compound row view that inflates its layout through data binding, reads its XML attributes once
 * in the constructor, and pushes each value through the same public setters that callers use
 * later. Each setter either fills a child view or hides it with GONE when its input is empty, null
 * or zero, so a row with no icon, icon font or extension text collapses those slots. The ext value
 * and ext show setters both write the visibility of the same child, so whichever runs last decides
 * it, and applyAttributes runs the show flag after the value.
 */
package com.hello.mj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.hello.mj.R;

import unnamed.ItemViewBinding;

public class ItemView extends RelativeLayout {
    private ItemViewBinding binding;

    private String title;
    private int titleColor;
    private String unReadMessage;
    private boolean arrowShow;
    private String extValue;
    private boolean extShow;
    private Drawable icon;
    private String iconFont;

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot true, so the row's children sit directly inside this
        // RelativeLayout. The binding has to exist before readAttributes, because every setter
        // writes through it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_item, this, true);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        // Attribute indices follow the order of R.styleable.ItemView. The defaults are a
        // black title, the arrow shown and extShow true.
        title = typedArray.getString(5);
        titleColor = typedArray.getColor(6, Color.BLACK);
        iconFont = typedArray.getString(4);
        icon = typedArray.getDrawable(3);
        arrowShow = typedArray.getBoolean(0, true);
        unReadMessage = typedArray.getString(7);
        extValue = typedArray.getString(1);
        extShow = typedArray.getBoolean(2, true);

        // Recycled before the values are applied, because every value has already been copied into
        // a field.
        typedArray.recycle();
        applyAttributes();
    }

    private void applyAttributes() {
        setItemIconFont(iconFont);
        setItemIcon(icon);
        setItemTitle(title);
        setItemTitleColor(titleColor);
        setItemUnReadMessage(unReadMessage);
        setItemArrowShow(arrowShow);
        setItemExtValue(extValue);
        setItemExtShow(extShow);
    }

    /**
     * 设置IconFont，有则显示，默认不可见
     *
     * @param iconFont
     */
    public void setItemIconFont(String iconFont) {
        if (TextUtils.isEmpty(iconFont)) {
            binding.iconFontView.setVisibility(View.GONE);
            return;
        }

        binding.iconFontView.setVisibility(View.VISIBLE);
        binding.iconFontView.setText(iconFont);
    }

    /**
     * 设置图标，有则显示，默认不可见
     *
     * @param icon
     */
    public void setItemIcon(Drawable icon) {
        if (icon == null) {
            binding.iconView.setVisibility(View.GONE);
            return;
        }

        binding.iconView.setVisibility(View.VISIBLE);
        binding.iconView.setImageDrawable(icon);
    }

    /**
     * 设置条目标题
     *
     * @param title
     */
    public void setItemTitle(String title) {
        // An empty or null title clears any earlier text instead of hiding the title view.
        if (TextUtils.isEmpty(title)) {
            binding.titleView.setText("");
            return;
        }

        binding.titleView.setText(title);
    }

    /**
     * 设置条目标题颜色
     *
     * @param colorId
     */
    public void setItemTitleColor(int colorId) {
        // Zero means "no color" and leaves the current color in place, so a fully transparent
        // color int (0x00000000) can't be set through this method.
        if (colorId != 0) {
            binding.titleView.setTextColor(colorId);
        }
    }

    /**
     * 设置条目未读信息，默认是不显示的
     *
     * @param value
     */
    public void setItemUnReadMessage(String value) {
        // Both an empty string and the literal "0" hide the badge. For example, "3" shows it with
        // the text 3, while "0" hides it and clears its text.
        if (!TextUtils.isEmpty(value) && !TextUtils.equals("0", value)) {
            binding.unReadMessageView.setVisibility(View.VISIBLE);
            binding.unReadMessageView.setText(value);
        } else {
            binding.unReadMessageView.setVisibility(View.GONE);
            binding.unReadMessageView.setText("");
        }
    }

    /**
     * 是否显示箭头
     *
     * @param show
     */
    public void setItemArrowShow(boolean show) {
        binding.arrowView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置扩展显示的内容，有则显示
     *
     * @param text
     */
    public void setItemExtValue(String text) {
        if (TextUtils.isEmpty(text)) {
            binding.extValueView.setVisibility(View.GONE);
            return;
        }

        binding.extValueView.setVisibility(View.VISIBLE);
        binding.extValueView.setText(text);
    }

    /**
     * 是否隐藏扩展显示的内容，默认隐藏
     *
     * @param extShow
     */
    public void setItemExtShow(boolean extShow) {
        // True hides the extension text and false shows it, whether or not setItemExtValue gave it
        // any text. With the attribute default of true, the extension text stays hidden unless
        // extShow is set to false.
        binding.extValueView.setVisibility(extShow ? View.GONE : View.VISIBLE);
    }
}
