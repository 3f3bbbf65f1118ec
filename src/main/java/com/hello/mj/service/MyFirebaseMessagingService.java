package com.hello.mj.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The push service the home screen binds to while it is open (BIND_AUTO_CREATE keeps it alive that long).
 * firebase-messaging is not on the class path (only firebase-iid is), so this is a plain bound Service: push
 * tokens are fetched and uploaded by MainNewActivity, and call signalling reaches the app through the IM poll
 * (CallPushHandler), so the service itself has nothing more to deliver.
 */
public class MyFirebaseMessagingService extends Service {

    private final IBinder binder = new Binder();

    /**
     * Hands out a plain Binder; the binder has no methods, binding only keeps the service running.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
