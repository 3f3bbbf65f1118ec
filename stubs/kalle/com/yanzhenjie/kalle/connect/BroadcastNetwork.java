/*
 * Stand-in for Kalle 0.1.7's BroadcastNetwork (com.yanzhenjie:kalle is not served): the network
 * check backed by the system connectivity service.
 */
package com.yanzhenjie.kalle.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports the active network of the ConnectivityManager, asked anew at each request.
 */
public class BroadcastNetwork implements Network {

    private final ConnectivityManager mManager;

    public BroadcastNetwork(Context context) {
        mManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isAvailable() {
        if (mManager == null) {
            return true;
        }
        NetworkInfo info = mManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
