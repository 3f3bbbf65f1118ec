/*
 * Stand-in for Kalle 0.1.7's Network (com.yanzhenjie:kalle is not served): the check asked before
 * each request.
 */
package com.yanzhenjie.kalle.connect;

/**
 * Tells whether the device has a network to send a request on.
 */
public interface Network {

    boolean isAvailable();
}
