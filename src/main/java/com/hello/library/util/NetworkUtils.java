package com.hello.library.util;

import com.hello.library.net.NetUtil;

/**
 * Connectivity without a Context: NetUtil's check on the application set in Utils.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when an active network is connected.
     */
    public static boolean isConnected() {
        return NetUtil.isNetworkAvailable(Utils.getApp());
    }
}
