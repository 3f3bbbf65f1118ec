/*
 * Shows one gift cell with a round icon, a localized name and a price label, sized as a share of
 * the screen width. The constructor inflates the cell layout into this view and sets a background
 * selector. setData fills the cell from a Gift, copies its selected flag onto the view's selected
 * state, and plays a short pop animation on the icon when the gift is selected. animateSelected
 * relies on the icon that setData looks up.
 */
package com.hello.mj.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velriren.model.Gift;
import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.LanguageUtils;
import com.hello.library.util.ScreenUtils;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;

public class GiftView extends LinearLayout {

    private ImageView icon;

    /**
     * Number of cells across the screen; each cell is the screen width divided by this.
     */
    private int columns = 4;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift, this, true);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.selector_bg_view_gift);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's specs are overridden: a 1080 px screen with 4 columns gives a cell 270 wide
        // and 324 tall.
        int w = ScreenUtils.getScreenWidth() / columns;
        int h = (int) (1.2f * w);
        setMeasuredDimension(w, h);
    }

    public void setData(final Gift gift) {
        // The selected state drives the drawable state of the background selector set in the
        // constructor.
        setSelected(gift.isSelected());

        icon = findViewById(R.id.iv_gift);
        ImageLoaderUtil.getInstance().loadImage(getContext(), new ImageLoader.Builder()
                .url(gift.getGiftUrl())
                .transform(new CropCircleTransformation(getContext()))
                .placeHolder(CommonUtils.getRandomCircleIcon())
                .error(CommonUtils.getRandomCircleIcon())
                .imageView(icon)
                .build());

        String language = LanguageUtils.getCurrentLocale().getLanguage();
        // Chinese locales show the getTaditional name and every other language the English one;
        // the price suffix follows the same check.
        String name = "zh".equals(language) ? gift.getTaditional() : gift.getEnglish();
        TextView giftName = findViewById(R.id.tv_gift_name);
        giftName.setText(name);

        TextView giftDesc = findViewById(R.id.tv_price_desc);
        giftDesc.setText(gift.getPrice() + ("zh".equals(language) ? "鑽石" : "Diamonds"));

        if (gift.isSelected()) {
            animateSelected();
        }
    }

    public void setColumns(int columns) {
        this.columns = columns;
        // This only redraws; the new width applies on the next measure pass.
        postInvalidate();
    }

    private void animateSelected() {
        // The icon shrinks to 80%, overshoots to 120% and settles at full size over 200 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0.8f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0.8f, 1.2f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(200);
        animatorSet.start();
    }
}
