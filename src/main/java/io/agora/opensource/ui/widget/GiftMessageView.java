/*
 * One gift notification row. setData fills in the sender's avatar and nickname, the receiver line
 * and the gift icon, and stores how many gifts were sent. showGiftCountAnimation then pulses the
 * count text once per gift, updating it as it goes, and calls OnAnimationEndListener after the
 * last pulse. GiftMessageShowLayout drives this order and uses the end callback to schedule the
 * row's removal.
 */
package io.agora.opensource.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velriren.CallKit;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.opensource.R;
import io.agora.opensource.model.GiftMessage;
import io.agora.opensource.util.ResHelper;
import io.agora.opensource.util.Utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class GiftMessageView extends ConstraintLayout {
    private CircleImageView civAvatar;
    private TextView tvNickname;
    private TextView tvToUserNickname;
    private ImageView ivGift;
    private TextView tvCount;
    /**
     * Target taken from the message; count is how many pulses have been shown so far, starting at
     * 1.
     */
    private int giftTotalCount = 1;
    private int count = 1;
    private OnAnimationEndListener onAnimationEndListener;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
    }

    public GiftMessageView(Context context) {
        this(context, null);
    }

    public GiftMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.c_view_layout_gift_message, this, true);
        civAvatar = findViewById(R.id.civ_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvToUserNickname = findViewById(R.id.tv_to_user_nickname);
        ivGift = findViewById(R.id.iv_gift);
        tvCount = findViewById(R.id.tv_count);
    }

    public void setData(GiftMessage giftMessage) {
        //送礼人头像
        CallKit.getInstance().getICallService().loadImage(Utils.getContext(), giftMessage.getAvatar(), getImageView(civAvatar));
        //送礼人昵称
        tvNickname.setText(giftMessage.getNickname());
        //收礼人昵称
        tvToUserNickname.setText(ResHelper.format(R.string.c_give_gift_format, giftMessage.getToUserNickname()));
        //get gift icon drawable
        CallKit.getInstance().getICallService().getGiftIcon(giftMessage.getGiftId(), drawable -> {
            if (null != drawable) {
                ivGift.setImageDrawable(drawable);
            }
        });
        giftTotalCount = giftMessage.getCount();
    }

    public void showGiftCountAnimation() {
        // Each pulse scales the text up to twice its size and back over 300 ms. E.g. with
        // giftTotalCount 3, after pulse one the text becomes x2 and another pulse starts, then x3
        // and a third pulse, then the listener fires, about 900 ms in all. A total of 1 or less
        // gives a single pulse and no text change.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(tvCount, "scaleX", 1, 2f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(tvCount, "scaleY", 1, 2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (count < giftTotalCount) {
                    tvCount.setText("x" + (++count));
                    showGiftCountAnimation();
                } else {
                    if (null != onAnimationEndListener) {
                        onAnimationEndListener.onAnimationEnd();
                    }
                }
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != imageCache) {
            imageCache.clear();
        }
    }

    /**
     * Keyed by the hex form of a view's hash code; cleared when the row leaves the window.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

    /**
     * Returns null for null. Otherwise it wraps the view in a soft reference, stores it under its
     * hash key unless an entry is already present, and returns what that reference holds. For
     * civAvatar, which its own field keeps reachable, that is the same view.
     */
    private ImageView getImageView(ImageView imageView) {
        if (imageView == null) return null;

        String indexKey = Integer.toHexString(imageView.hashCode());

        SoftReference<ImageView> imageViewSoftReference = null;
        if (imageCache.containsKey(indexKey)) {
            imageViewSoftReference = imageCache.get(indexKey);
            if (imageViewSoftReference == null) {
                imageViewSoftReference = new SoftReference<>(imageView);
                imageCache.put(indexKey, imageViewSoftReference);
            }
        } else {
            imageViewSoftReference = new SoftReference<>(imageView);
            imageCache.put(indexKey, imageViewSoftReference);
        }
        return imageViewSoftReference.get();
    }
}
