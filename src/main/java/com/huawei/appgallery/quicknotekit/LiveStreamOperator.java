/*
 * Declares the abstract live cast operations, then adds link-mic and CDN-live default methods on
 * top of them. Each default forwards its arguments unchanged to exactly one abstract operation, so
 * an implementation that only provides the abstract methods also handles those calls. Any default
 * can be overridden when a different behavior is needed.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;

import java.util.List;
import java.util.Map;

/**
 * Controls a live cast session. Nearly every operation returns void and reports its outcome
 * through the ResultCallback passed in, so callers must not assume completion when the call
 * returns.
 */
public interface LiveStreamOperator {
    void joinLive(String deviceId, ResultCallback resultCallback);

    void leaveLive(String deviceId, ResultCallback resultCallback);

    void inviteUsers(List<LiveCastUserInfo> userInfos, String message, ResultCallback resultCallback);

    /**
     * Takes no callback, so completion of the release is not reported.
     */
    void release();

    void startConvert(CdnLiveConverter liveConverter, ResultCallback resultCallback);

    /**
     * CdnLiveCallback, LiveQueryCallback and UserListCallback are separate listener types, each
     * set through its own method.
     */
    void setListener(CdnLiveCallback liveListener);

    void queryState(ResultCallback resultCallback);

    void setLiveQuality(String type, int quality, ResultCallback resultCallback);

    void startTranscoding(String type, HwLiveTranscoding liveTranscoding, ResultCallback resultCallback);

    void stopTranscoding(String type, HwLiveTranscoding liveTranscoding, ResultCallback resultCallback);

    void updateConfig(Map<String, String> specJoinLiveConfig, ResultCallback resultCallback);

    void applySettings(LiveMediaSettings mediaSettings);

    void setObserver(LiveQueryCallback liveQueryCallback);

    void setCameraEnabled(String type, boolean onOrOff, ResultCallback resultCallback);

    void setSpeakerEnabled(String type, boolean onOrOff, ResultCallback resultCallback);

    void setMicEnabled(String type, boolean onOrOff, ResultCallback resultCallback);

    void setPlayerState(int playState, ResultCallback resultCallback);

    /**
     * This is the only operation that takes a UserListCallback and a force flag, and it takes no
     * ResultCallback, so its outcome is not reported through one.
     */
    void setMute(UserListCallback userListListener, boolean forceSet);

    /**
     * From here on, each default passes its parameters by position to the abstract method it
     * calls. The abstract method therefore sees them under its own parameter names.
     */
    default void startLinkMic(LiveMediaSettings mediaSettings) {
        applySettings(mediaSettings);
    }

    default void stopLinkMic() {
        release();
    }

    /**
     * expiredTime reaches setPlayerState as its playState argument.
     */
    default void applyLinkMic(int expiredTime, ResultCallback resultCallback) {
        setPlayerState(expiredTime, resultCallback);
    }

    default void cancelApplyLinkMic(ResultCallback resultCallback) {
        queryState(resultCallback);
    }

    /**
     * userId is passed as setCameraEnabled's type argument and agree as its onOrOff flag.
     */
    default void applyLinkMicAnswer(String userId, boolean agree, ResultCallback resultCallback) {
        setCameraEnabled(userId, agree, resultCallback);
    }

    /**
     * userId becomes setLiveQuality's type argument and expiredTime its quality.
     */
    default void inviteLinkMic(String userId, int expiredTime, ResultCallback resultCallback) {
        setLiveQuality(userId, expiredTime, resultCallback);
    }

    /**
     * userId becomes setSpeakerEnabled's type argument and agree its onOrOff flag.
     */
    default void inviteLinkMicAnswer(String userId, boolean agree, ResultCallback resultCallback) {
        setSpeakerEnabled(userId, agree, resultCallback);
    }

    /**
     * userId reaches leaveLive as its deviceId.
     */
    default void abortLinkMic(String userId, ResultCallback resultCallback) {
        leaveLive(userId, resultCallback);
    }

    /**
     * streamId is passed as the type argument of startTranscoding, and the transcoding settings
     * and callback go through unchanged.
     */
    default void startCdnLive(String streamId, HwLiveTranscoding liveTranscoding, ResultCallback resultCallback) {
        startTranscoding(streamId, liveTranscoding, resultCallback);
    }

    default void updateCdnLive(String streamId, HwLiveTranscoding liveTranscoding, ResultCallback resultCallback) {
        stopTranscoding(streamId, liveTranscoding, resultCallback);
    }

    /**
     * The callback is handed to setListener, so any result arrives whenever the implementation
     * invokes that listener, not as a return value.
     */
    default void queryCdnLive(CdnLiveCallback liveListener) {
        setListener(liveListener);
    }

    /**
     * The callback is handed to setObserver, which makes it the registered LiveQueryCallback.
     */
    default void queryLive(LiveQueryCallback liveQueryCallback) {
        setObserver(liveQueryCallback);
    }
}
