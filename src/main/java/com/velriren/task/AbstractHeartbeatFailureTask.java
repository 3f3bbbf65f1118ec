package com.velriren.task;

/**
 * Run on the main thread by {@link com.velriren.CallKit#heartBeat} when a heartbeat failed
 * (network error, call already ended, or the balance ran out).
 */
public abstract class AbstractHeartbeatFailureTask {

    /**
     * Called once for the failed heartbeat.
     */
    public abstract void run();
}
