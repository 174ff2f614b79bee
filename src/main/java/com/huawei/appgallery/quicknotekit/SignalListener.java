package com.huawei.appgallery.quicknotekit;

/**
 * Signalling events of a one-to-one call: ringing on either side, the answer, the start of the
 * media and the end.
 */
public interface SignalListener {
    /**
     * The callee is ringing.
     *
     * @param confId the call's channel
     * @param versionFlag whether the callee speaks the old protocol
     * @param providerType the media provider the callee supports
     */
    void onRingBack(String confId, boolean versionFlag, int providerType);

    /**
     * An incoming call rings here.
     */
    void onRing(String peerId, boolean peerOldVersion, int providerType);

    void onAccept(boolean isVideoFallbackAudio);

    /**
     * The media starts, with the channel's encryption key when it is encrypted.
     */
    void onStart(boolean isEncrypted, String confId, String ivKey, String keyB64);

    void onEnd(int value);
}
