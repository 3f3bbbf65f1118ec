package com.velriren.task;

/**
 * Run on the main thread by {@link com.velriren.CallKit#createChannel} when the server has created
 * the channel.
 */
public abstract class AbstractCreateChannelSuccessTask {

    /**
     * @param roomId id of the new channel, as a decimal string
     */
    public abstract void run(String roomId);
}
