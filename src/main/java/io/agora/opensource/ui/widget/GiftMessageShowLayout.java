/*
 * Queues incoming gift messages and shows at most three of them at a time as GiftMessageView rows.
 * addGiftShow puts messages into a bounded queue, and an io-thread loop takes them while the
 * shared count is under three. Each message is then built on the main thread, inserted at the top
 * and slid in from the left. The view plays its count pulses, waits 3 s and slides out, which
 * frees a slot. Detaching stops the loop and drops queued messages.
 */
package io.agora.opensource.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import io.agora.opensource.R;
import io.agora.opensource.model.GiftMessage;
import io.agora.opensource.util.ScreenUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GiftMessageShowLayout extends LinearLayout {
    private LinearLayout llContainer;
    private BlockingQueue<GiftMessage> giftMessageQueue;
    private volatile boolean stopPolling;
    private Disposable subscribe;
    /**
     * Static, so the limit of three shown rows is shared by every instance of this layout. It is
     * raised when a message is taken and lowered when the row's exit animation ends or is
     * cancelled.
     */
    private static AtomicInteger maxShowCount = new AtomicInteger(0);

    public GiftMessageShowLayout(Context context) {
        this(context, null);
    }

    public GiftMessageShowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.c_view_layout_gift_message_show, this, true);
        llContainer = this.findViewById(R.id.container);
        // Holds at most 300 waiting messages; addGiftShow's put blocks its caller while the queue
        // is full.
        giftMessageQueue = new ArrayBlockingQueue<>(300);
        startPolling();
    }

    private void startPolling() {
        subscribe = Observable.create((ObservableOnSubscribe<GiftMessage>) emitter -> {
            while (!stopPolling) {
                if (maxShowCount.get() < 3) {
                    try {
                        // take blocks this io thread until a message arrives. The count is raised
                        // before the emit, so the slot is claimed before the row exists.
                        GiftMessage giftMessage = giftMessageQueue.take();
                        if (null != giftMessage) {
                            maxShowCount.getAndIncrement();
                            emitter.onNext(giftMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<GiftMessage>) data -> {
            try {
                GiftMessageView giftMessageView = new GiftMessageView(getContext());
                giftMessageView.setData(data);
                // Runs after the view's last count pulse; the row then stays for 3000 ms before
                // sliding out.
                giftMessageView.setOnAnimationEndListener(() -> {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //动画消失
                            try {
                                dismissAnimation(giftMessageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.removeCallbacks(this);
                        }
                    }, 3000);
                });
                // Index 0 puts the newest message at the top of the container.
                llContainer.addView(giftMessageView, 0);
                //动画出现
                showAnimation(giftMessageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void addGiftShow(GiftMessage data) {
        try {
            giftMessageQueue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void showAnimation(GiftMessageView giftMessageView) {
        // Starts one screen width to the left and overshoots slightly past 0 before settling. The
        // count pulse begins only when this slide ends, so the order is slide in, pulse, wait,
        // slide out.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftMessageView, "translationX", -ScreenUtils.getScreenWidth(), 0);
        animatorX.setDuration(1000);
        animatorX.setInterpolator(new OvershootInterpolator());
        animatorX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                giftMessageView.showGiftCountAnimation();
            }
        });
        animatorX.start();
    }

    final void dismissAnimation(final GiftMessageView giftMessageView) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftMessageView, "translationX", 0, -ScreenUtils.getScreenWidth());
        animatorX.setDuration(1000);
        // Both end and cancel remove the row and release its slot, so a cancelled exit still lets
        // the loop take the next message.
        animatorX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                llContainer.removeView(giftMessageView);
                maxShowCount.getAndDecrement();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                llContainer.removeView(giftMessageView);
                maxShowCount.getAndDecrement();
            }
        });
        animatorX.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Setting the volatile flag lets the polling loop exit on its next check. Disposing the
        // subscription stops rows from being added, and clearing the queue discards messages not
        // yet shown.
        stopPolling = true;
        if (null != subscribe) {
            subscribe.dispose();
        }
        if (null != giftMessageQueue) {
            giftMessageQueue.clear();
        }
        super.onDetachedFromWindow();
    }
}
