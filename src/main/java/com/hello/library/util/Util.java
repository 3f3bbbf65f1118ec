package com.hello.library.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.hello.mj.common.CommonUtils;

import java.util.List;

/**
 * Frame animations and list checks; the app's CommonUtils already does both, so these hand on to
 * it.
 */
public final class Util {

    private Util() {
    }

    /**
     * A frame animation of the drawables, each shown frameDuration ms; repeat true loops it.
     */
    public static AnimationDrawable getFrameAnim(List<Drawable> frames, boolean repeat, int frameDuration) {
        return CommonUtils.createAnimation(frames, repeat, frameDuration);
    }

    /**
     * True for null or empty.
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return CommonUtils.isEmpty(list);
    }
}
