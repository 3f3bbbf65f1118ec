package com.velriren.model;

/**
 * Body of the "create channel" call: starts a call of the given type with a peer.
 */
public class CreateChannelRequest {

    /** 8 = video call, 9 = voice call. */
    private int callType;
    /** User id of the called user. */
    private String peerId;

    /**
     * @param callType 8 for a video call, 9 for a voice call
     * @param peerId   user id of the called user
     */
    public CreateChannelRequest(int callType, String peerId) {
        this.callType = callType;
        this.peerId = peerId;
    }
}
