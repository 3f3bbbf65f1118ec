package com.velriren.task;

/**
 * Run on the main thread by {@link com.velriren.CallKit#createChannel} when the channel could not be
 * created (network error or refused by the server).
 */
public abstract class AbstractCreateChannelFailureTask {

    /**
     * Called once for the failed request.
     */
    public abstract void run();
}
