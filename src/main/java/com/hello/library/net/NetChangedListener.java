/*
 * Callback pair through which NetStateReceiver reports connectivity changes to observers.
 */
package com.hello.library.net;

public interface NetChangedListener {
    void onNetConnected(NetUtil.NetType type);
    void onNetDisConnected();
}
