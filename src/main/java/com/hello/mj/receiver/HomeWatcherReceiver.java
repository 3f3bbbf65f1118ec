package com.hello.mj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.preference.UserPreference;

/**
 * Watches the screen while the app runs in the background: when the screen goes off the user cannot see the app,
 * so the IM poll is told that nobody is in front (1) and incoming calls ring as notifications; once the user
 * unlocks the device again (USER_PRESENT) it is told the app may be in front again (0). SCREEN_ON alone changes
 * nothing, since the device is still locked.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            UserPreference.setReception(false);
            if (BaseApplication.imManager != null) {
                BaseApplication.imManager.setIsReception(1, true);
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            UserPreference.setReception(true);
            if (BaseApplication.imManager != null) {
                BaseApplication.imManager.setIsReception(0, true);
            }
        }
    }
}
