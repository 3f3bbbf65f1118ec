package com.velriren.task;

/**
 * Run on the main thread by {@link com.velriren.CallKit#heartBeat} when the server has accepted a
 * heartbeat (and billed the call). Exactly one of the two methods is called per heartbeat.
 */
public abstract class AbstractHeartbeatSuccessTask {

    /**
     * Called when the answer carries no details of the other user.
     *
     * @param balance the user's diamond balance after billing
     */
    public abstract void run(long balance);

    /**
     * Called when the answer carries details of the other user.
     *
     * @param balance               the user's diamond balance after billing
     * @param curDiamondDetailsInfo the details, as an {@code io.agora.opensource.model.Ext}
     */
    public abstract void run(long balance, Object curDiamondDetailsInfo);
}
