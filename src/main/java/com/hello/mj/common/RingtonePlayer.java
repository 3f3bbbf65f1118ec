/*
 * Process-wide holder for the device's default ringtone, loaded once when the single instance is
 * first created; play and stop check the current playing state first, so repeated calls do
 * nothing.
 */
package com.hello.mj.common;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.hello.mj.base.BaseApplication;

public class RingtonePlayer {

    Ringtone ringtone;
    private static RingtonePlayer instance;

    private RingtonePlayer() {
        // RingtoneManager.getRingtone can return null, for example when no default ringtone is
        // set, which is why play and stop check for null first.
        ringtone = RingtoneManager.getRingtone(BaseApplication.getAppContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    }

    public static RingtonePlayer getInstance() {
        if(instance == null) {
            synchronized (RingtonePlayer.class){
                if(instance == null) {
                    instance = new RingtonePlayer();
                }
            }
        }
        return instance;
    }

    public void play() {
        if(ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void stop() {
        if(ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

}
