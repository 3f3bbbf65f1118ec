package com.hello.mj.customload;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the top card of a {@link SwipeFlingAdapterView} with the finger: dragged far enough sideways it flies
 * off (right = like, left = pass), else it springs back; a tap is a click. {@link #swipeLeft(int)} and
 * {@link #swipeRight(int)} throw the card off without a finger (the like and pass buttons).
 */
public class TopCardListener implements View.OnTouchListener {

    /**
     * What the card stack hears from its top card.
     */
    interface CardCallback {
        /** The card has flown off to the right (true) or the left (false). */
        void onCardExited(Object item, boolean toRight);

        /** The card was tapped. */
        void onCardClicked(Object item);

        /** The card moved sideways; -1 (far left) .. 0 (centre) .. 1 (far right). */
        void onCardScroll(float progress);
    }

    /** Largest tilt in degrees, reached at half the card's width. */
    private static final float MAX_ROTATION = 15f;
    private static final int RETURN_DURATION = 200;
    private static final int EXIT_DURATION = 250;

    private final View card;
    private final Object item;
    private final CardCallback callback;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean exiting;

    TopCardListener(View card, Object item, CardCallback callback) {
        this.card = card;
        this.item = item;
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (exiting) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                card.animate().cancel();
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                card.setRotation(MAX_ROTATION * progress(dx));
                callback.onCardScroll(progress(dx));
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) > card.getWidth() / 4f) {
                    exit(dx > 0, EXIT_DURATION);
                } else if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    reset(0);
                    callback.onCardClicked(item);
                } else {
                    reset(RETURN_DURATION);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                reset(RETURN_DURATION);
                return true;
            default:
                return false;
        }
    }

    /**
     * Throws the card off to the left over durationMs milliseconds.
     */
    public void swipeLeft(int durationMs) {
        exit(false, durationMs);
    }

    /**
     * Throws the card off to the right over durationMs milliseconds.
     */
    public void swipeRight(int durationMs) {
        exit(true, durationMs);
    }

    private void exit(final boolean toRight, int durationMs) {
        if (exiting) {
            return;
        }
        exiting = true;
        View parent = (View) card.getParent();
        float width = Math.max(card.getWidth(), parent == null ? 0 : parent.getWidth());
        float target = toRight ? width * 1.5f : -width * 1.5f;
        card.animate()
                .translationX(target)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(Math.max(0, durationMs))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCardExited(item, toRight);
                    }
                })
                .start();
    }

    private void reset(int durationMs) {
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(durationMs).start();
        callback.onCardScroll(0);
    }

    /**
     * Sideways share of half the card's width, within -1..1.
     */
    private float progress(float dx) {
        float half = Math.max(1f, card.getWidth() / 2f);
        return Math.max(-1f, Math.min(1f, dx / half));
    }
}
