/*
 * Wraps one RtcSdk engine for CDN live streaming. create() builds the engine from a ChannelConfig
 * through RtcConfig, registering rtcListener as its callback. It then sets up audio only: video
 * off and all remote streams muted. The join, publish, secret, token and leave calls delegate to
 * the engine and return 2 when create() has not run or leaveChannel() has released it. Engine
 * events come back through rtcListener to the ChannelListener and PlayerEventListener set by the
 * caller. create() must run before joining, and after leaveChannel() another create() is needed,
 * because leaving drops the engine.
 */
package com.huawei.cloudservice.mediasdk.capability.channel;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DefaultMediaCallback;
import com.huawei.appgallery.quicknotekit.MediaCallback;
import com.huawei.appgallery.quicknotekit.PlayerEventListener;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.bean.JoinRtcParam;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdk;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdkFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.internal.NoOpMediaChannel;

/**
 * cdn直播通道
 */
public class CdnChannel extends NoOpMediaChannel {

    private static final String TAG = "MediaCdnChannel";

    /**
     * Starts as an empty config and is replaced by create(), even when engine creation then fails.
     */
    private ChannelConfig channelConfig = new ChannelConfig();

    /**
     * Null before create(), after a failed create() and after leaveChannel(); every delegating
     * method checks it first.
     */
    private RtcSdk rtcClient;

    /**
     * Both join callbacks set this to true. leaveChannel() sets it back to false.
     */
    private boolean joined = false;

    private PlayerEventListener streamingListener;

    private ChannelListener channelListener;

    /**
     * Passed to the engine by create() through RtcConfig. Each override forwards only when the
     * matching listener is set, so events that arrive before setChannelListener or
     * setStreamingListener are only logged.
     */
    private MediaCallback rtcListener = new DefaultMediaCallback() {
        @Override
        public void onError(int errorCode) {
            Logger.e(TAG, "onError,rtc onError, MediaSdkRtcErrorCode =" + errorCode);
            if (channelListener != null) {
                channelListener.onError(errorCode);
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            Logger.d(TAG, "onTokenPrivilegeWillExpire");
            if (channelListener != null) {
                channelListener.onTokenPrivilegeWillExpire(token);
            }
        }

        @Override
        public void setStringPairRange(String decimalSep, String thousandsSep, int bufferSize, int originalSize) {
            // All four arguments go unchanged to streamingListener.onStringEvent.
            Logger.d(TAG, "onRtmpStreamingStateChanged:" + bufferSize + " | " + originalSize);
            if (streamingListener != null) {
                streamingListener.onStringEvent(decimalSep, thousandsSep, bufferSize, originalSize);
            }
        }

        @Override
        public void setStringParam(String filePath, int format) {
            // Both arguments are dropped; the listener gets only the onTranscodingUpdated notice.
            Logger.i(TAG, "onTranscodingUpdated");
            if (channelListener != null) {
                channelListener.onTranscodingUpdated();
            }
        }

        @Override
        public void clearStringParam(String absolutePath, int filePosition, int userAgentLength) {
            Logger.d(TAG, "onJoinChannelSuccess uid=%s, elapsed=%s", filePosition, userAgentLength);
            // joined is set before the listener is called, so isJoined() already returns true
            // inside onJoinChannelSuccess. filePosition is reported as the uid string and
            // userAgentLength as the elapsed value, with the first flag false.
            joined = true;
            if (channelListener != null) {
                channelListener.onJoinChannelSuccess(false, String.valueOf(filePosition), userAgentLength);
            }
        }

        @Override
        public void cancelStringParam(String absolutePath, int filePosition, int userAgentLength) {
            // Same as clearStringParam but without logging and with the first flag true.
            joined = true;
            if (channelListener != null) {
                channelListener.onJoinChannelSuccess(true, String.valueOf(filePosition), userAgentLength);
            }
        }
    };

    @Override
    public int joinChannel(int position, String mime, String width, int height) {
        if (rtcClient == null) {
            Logger.e(TAG, "joinChannel(): rtcClient is null");
            return 2;
        }

        // The channel id comes from the stored config, not from the width argument, which is not
        // passed on; mime is the first argument and height the fourth.
        JoinRtcParam.JoinRtcParamBuilder rtcParamBuilder = JoinRtcParam.create(mime,
                channelConfig.getChannelId(), position, height, MediaDataWrapper.getInstance().getClientVersion());
        return rtcClient.join(rtcParamBuilder.build());
    }

    @Override
    public int setLiveTranscoding(String filePath, HwLiveTranscoding data) {
        // A null transcoding config returns 2 without logging, like a missing engine.
        if (rtcClient == null || data == null) {
            return 2;
        }

        return rtcClient.startPublishStream(filePath, data);
    }

    @Override
    public int removePublishStreamUrl(String filePath, String name) {
        if (rtcClient == null) {
            Logger.e(TAG, "removePublishStreamUrl(): rtcClient is null");
            return 2;
        }

        return rtcClient.removePublishStreamUrl(filePath, name);
    }

    @Override
    public int setPublishStreamEnabled(String tag, String language, boolean context) {
        // Only language is checked for null; tag and context reach addPublishStreamUrl unchanged.
        if (rtcClient == null || language == null) {
            return 2;
        }

        return rtcClient.addPublishStreamUrl(tag, language, context);
    }

    @Override
    public void setStreamingListener(PlayerEventListener listener) {
        this.streamingListener = listener;
    }

    @Override
    public void setChannelListener(ChannelListener listener) {
        channelListener = listener;
    }

    @Override
    public boolean isJoined() {
        return joined;
    }

    @Override
    public int create(ChannelConfig config) {
        channelConfig = config;
        RtcConfig rtcConfig = RtcConfig.fromChannelConfig(config, rtcListener);
        try {
            // An existing engine is kept, so a second create() does not rebuild it and does not
            // attach the new rtcConfig.
            if (rtcClient == null) {
                rtcClient = RtcSdkFactory.createSdk(rtcConfig);
            }
        } catch (Exception e) {
            Logger.e(TAG, "create: failed:" + e.getMessage());
            // A throwing factory gives 14, while a factory that returns null gives 4 below.
            return 14;
        }

        if (rtcClient == null) {
            Logger.e(TAG, "create: rtcClient == null");
            return 4;
        }

        // Feeds the engine's current speakerphone state back as its default route; a non-zero
        // result is only logged and create() still succeeds.
        if (rtcClient.setDefaultSpeakerphone(rtcClient.isSpeakerphoneEnabled()) != 0) {
            Logger.e(TAG, "create: failed setDefaultAudioRouteToSpeakerphone() ");
        }

        rtcClient.enableAudio(true);
        rtcClient.enableVideo(false);
        rtcClient.enableLocalVideo(false);
        rtcClient.muteAllRemoteVideoStreams(true);
        rtcClient.muteAllRemoteAudioStreams(true);
        return 0;
    }

    @Override
    public int setEncryptionSecret(String buildersUrls) {
        if (rtcClient == null || TextUtils.isEmpty(buildersUrls)) {
            Logger.e(TAG, "setEncryptionSecret(): rtc is null or secret is null");
            return 2;
        }

        return rtcClient.setEncryptionSecret(buildersUrls);
    }

    @Override
    public int leaveChannel() {
        if (rtcClient == null) {
            Logger.e(TAG, "leaveChannel(): rtcClient is null");
            return 2;
        }

        // leave(true) runs before release(). The field is cleared afterwards, so create() builds a
        // new engine.
        rtcClient.leave(true);
        rtcClient.release();
        rtcClient = null;
        // joined is cleared only here, after the engine is released and the field nulled.
        joined = false;
        return 0;
    }

    @Override
    public int renewToken(String permissions) {
        // Returns 2 without an engine; otherwise it returns the engine's result.
        return rtcClient != null ? rtcClient.renewToken(permissions) : 2;
    }

    @Override
    public VideoOperator getVideoOperator() {
        // The channel itself serves as its VideoOperator.
        return this;
    }
}
