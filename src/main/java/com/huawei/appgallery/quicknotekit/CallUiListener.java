package com.huawei.appgallery.quicknotekit;

/**
 * Events of a one-to-one media call for the call screen.
 */
public interface CallUiListener {
    /**
     * @param isVideo whether the call joined is a video call
     */
    void onJoinSuccess(boolean isVideo);

    /**
     * The call ended or failed.
     *
     * @param reason why: a 150xx error code or a notice code of the peer
     */
    void onEndCall(int reason);

    void onNetworkTypeChanged(int type);

    void onNetworkQuality(String userId, int upQuality, int downQuality);

    void onNotify(int notifyType);
}
