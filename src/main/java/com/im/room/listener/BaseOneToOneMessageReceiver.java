package com.im.room.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hello.mj.data.model.PushInfo;
import com.im.room.utils.LocalBroadcastUtil;

/**
 * Receives {@link Action#ACTION_RECEIVE_ONE_TO_ONE_MESSAGE}, sent for each push (call signalling)
 * the poll delivered.
 */
public abstract class BaseOneToOneMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushInfo info = (PushInfo) intent.getSerializableExtra(LocalBroadcastUtil.EXTRA_DATA);
        if (info != null) {
            onReceivedOneToOneMessage(info);
        }
    }

    /**
     * The poll delivered this push.
     */
    public abstract void onReceivedOneToOneMessage(PushInfo info);
}
