/*
 * Callbacks a call screen raises to its host: camera, microphone and audio-route toggles, hang-up
 * and invite answers, camera switching, minimizing and gift actions.
 */
package io.agora.opensource.ui.widget;

public interface CallLayerListener {
    void onLocalVideoEnable(boolean isEnable);

    void onSelfMicrophoneStatusChanged(boolean enable);

    void onLocalAudioRouteChanged(boolean isSpeaker);

    void onHangUp(String uid);

    void onCancelInvite();

    void onAcceptInvite();

    void switchCamera();

    void onCallMinimizeClick();

    void onGiftClick();

    void giveRoseGift(String giftId, int giftCount);
}
