package com.velriren.model;

/**
 * Answer of the "create channel" call; {@link #getData()} is the new channel id as a decimal string.
 */
public class CreateChannelResult extends BaseResult<String> {
}
