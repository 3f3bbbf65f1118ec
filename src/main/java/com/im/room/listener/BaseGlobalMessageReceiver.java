package com.im.room.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives {@link Action#ACTION_CONVERSATION_LIST_UPDATE}, sent after received messages changed
 * the conversation list.
 */
public abstract class BaseGlobalMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onConversationListUpdate();
    }

    /**
     * The conversation list changed.
     */
    public abstract void onConversationListUpdate();
}
