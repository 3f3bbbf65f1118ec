package com.im.room.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hello.mj.data.model.PushInfo;

/**
 * Tells the app about IM events through in-process broadcasts; the receivers in
 * com.im.room.listener read the value under {@link #EXTRA_DATA}.
 */
public final class LocalBroadcastUtil {

    /**
     * The extra that carries a broadcast's value.
     */
    public static final String EXTRA_DATA = "data";

    private LocalBroadcastUtil() {
    }

    public static void send(String action) {
        send(new Intent(action));
    }

    public static void send(String action, String value) {
        send(new Intent(action).putExtra(EXTRA_DATA, value));
    }

    public static void send(String action, int value) {
        send(new Intent(action).putExtra(EXTRA_DATA, value));
    }

    public static void send(String action, PushInfo value) {
        send(new Intent(action).putExtra(EXTRA_DATA, value));
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(intent);
    }
}
