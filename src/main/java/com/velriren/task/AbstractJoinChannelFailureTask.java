package com.velriren.task;

/**
 * Run on the main thread by {@link com.velriren.CallKit#joinChannel} when the join was refused or
 * failed.
 */
public abstract class AbstractJoinChannelFailureTask {

    /**
     * Called once for the failed request.
     */
    public abstract void run();
}
