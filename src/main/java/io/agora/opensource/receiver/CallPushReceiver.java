/*
 * Listens for broadcasts and, for the push action only, hands the intent to the subclass's
 * onReceivedPush on the main thread; any other action is ignored.
 */
package io.agora.opensource.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class CallPushReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH = "io.agora.opensource.call.action.PUSH";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH.equals(intent.getAction())) {
            // 在主线程中分发推送
            final Handler handler = new Handler(Looper.getMainLooper());
            // Posting to a main-looper Handler runs the push on the main thread after onReceive
            // has returned, not inside onReceive itself.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onReceivedPush(intent);
                    handler.removeCallbacks(this);
                }
            });
        }
    }

    /**
     * Runs on the main thread with the intent that was received.
     */
    public abstract void onReceivedPush(Intent intent);
}
