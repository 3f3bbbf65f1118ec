package com.velriren.task;

/**
 * Run on the main thread by {@link com.velriren.CallKit#joinChannel} when the server has let the
 * user into the channel.
 */
public abstract class AbstractJoinChannelSuccessTask {

    /**
     * @param channel what the server answered for the join: the RTC token to join the media channel
     *                with (may be empty)
     */
    public abstract void run(String channel);
}
