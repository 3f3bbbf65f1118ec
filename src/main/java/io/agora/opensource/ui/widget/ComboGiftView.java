/*
 * Gift button that merges rapid taps into one combo. Each tap within 1000 ms of the last restarts
 * a one-second timer, and when a timer runs out the OnGiveGiftListener gets the receiver, the gift
 * id and the number of taps in the combo. setParams supplies the icon, receiver and gift
 * beforehand.
 */
package io.agora.opensource.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.agora.opensource.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ComboGiftView extends FrameLayout implements View.OnClickListener {

    /**
     * Seconds to wait after the latest tap before the combo is sent.
     */
    private static final int DEFAULT_COMBO_TIME = 1;
    private ImageView ivGift;
    private Disposable subscribe;
    private long toUserId;
    private String giftId;
    /**
     * Tap times of the current combo; its size is the count sent.
     */
    private List<Long> clickTimeStampList;
    private OnGiveGiftListener onClickListener;

    /**
     * Overloads View.setOnClickListener with a different parameter type. The constructor's call
     * with this still reaches View's version, so taps go to onClick, while the listener set here
     * receives the finished combo.
     */
    public void setOnClickListener(OnGiveGiftListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ComboGiftView(Context context) {
        this(context, null);
    }

    public ComboGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.c_view_layout_combo_gift, this, true);
        ivGift = findViewById(R.id.iv_gift);
        this.setOnClickListener(this);
        clickTimeStampList = new CopyOnWriteArrayList<>();
    }

    public void setParams(int giftIcon, long toUserId, String giftId) {
        ivGift.setImageResource(giftIcon);
        this.toUserId = toUserId;
        this.giftId = giftId;
    }

    /**
     * 礼物框是否已经初始化
     */
    public boolean isInitialized() {
        // A receiver id of 0 is treated as not yet set by setParams.
        return toUserId != 0;
    }

    @Override
    public void onClick(View v) {
        //获取当前点击时的时间戳
        long currentClickTimeStamp = System.currentTimeMillis();
        if (clickTimeStampList.isEmpty()) {
            clickTimeStampList.add(currentClickTimeStamp);
            timingToSend(clickTimeStampList.size());
        } else {
            // E.g. taps at 0, 400 and 900 ms each cancel the pending timer and restart it, so one
            // send with count 3 arrives at about 1900 ms; a tap at 2500 ms starts a fresh combo of
            // 1.
            if (currentClickTimeStamp - clickTimeStampList.get(clickTimeStampList.size() - 1) < 1000) {
                if (null != subscribe && !subscribe.isDisposed()) {
                    subscribe.dispose();
                    clickTimeStampList.add(currentClickTimeStamp);
                    timingToSend(clickTimeStampList.size());
                }
            } else {
                clickTimeStampList.clear();
                clickTimeStampList.add(currentClickTimeStamp);
                timingToSend(clickTimeStampList.size());
            }
        }
    }

    private void timingToSend(int comboTimes) {
        // comboTimes is captured when the timer starts, so each restart carries the newer count.
        // The timer runs on an io thread and the listener is called on the main thread.
        subscribe = Observable.timer(DEFAULT_COMBO_TIME, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    if (null != onClickListener) {
                        onClickListener.onGiveGiftClick(toUserId, giftId, comboTimes);
                    }
                });
    }

    public interface OnGiveGiftListener {
        /**
         * 送礼物
         *
         * @param toUserId 接收礼物的用户ID
         */
        void onGiveGiftClick(long toUserId, String giftId, int count);
    }
}
