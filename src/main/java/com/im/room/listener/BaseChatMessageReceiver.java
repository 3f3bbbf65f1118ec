package com.im.room.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.im.room.utils.LocalBroadcastUtil;

/**
 * Receives {@link Action#ACTION_RECEIVE_NEW_MESSAGE}, sent once per sender after new messages
 * are stored, so an open chat can reload its history.
 */
public abstract class BaseChatMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceivedNewMessage(intent.getStringExtra(LocalBroadcastUtil.EXTRA_DATA));
    }

    /**
     * New messages from fromUid were stored.
     */
    public abstract void onReceivedNewMessage(String fromUid);
}
