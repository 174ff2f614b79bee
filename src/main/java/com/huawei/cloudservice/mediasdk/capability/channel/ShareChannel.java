/*
 * Wraps one RtcSdk engine for screen sharing. create() builds it through RtcConfig with
 * rtcListener as its callback and turns audio on and video off. Join, encoder, parameter, secret,
 * token and frame calls delegate to the engine, and the int-returning ones give 2 while it is
 * absent. Unlike CdnChannel, leaveChannel() keeps the engine; release() must be called to drop it.
 * joined follows the join callbacks and the state reports in resumeIndexRange rather than leave or
 * release.
 */
package com.huawei.cloudservice.mediasdk.capability.channel;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DefaultMediaCallback;
import com.huawei.appgallery.quicknotekit.MediaCallback;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.bean.JoinRtcParam;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdk;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdkFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.internal.NoOpMediaChannel;

/**
 * 分享媒体通道
 */
public class ShareChannel extends NoOpMediaChannel {

    private static final String TAG = "MediaShareChannel";

    private RtcSdk rtcClient;

    /**
     * Null until create(); joinChannel returns 2 while it is unset.
     */
    private ChannelConfig channelConfig;

    private ChannelListener channelListener;

    /**
     * Neither leaveChannel() nor release() clears this; only a state 5 report in resumeIndexRange
     * sets it back to false.
     */
    private boolean joined = false;

    private MediaCallback rtcListener = new DefaultMediaCallback() {
        @Override
        public void cancelQuad(int width, int height, int videoPositionX, int videoPositionY) {
            // Only logs; channelListener is not told.
            Logger.d(TAG, "onFirstRemoteVideoFrame media:" + width
                + ",width:" + height + ",height:" + videoPositionX + ",elapsed:" + videoPositionY);
        }

        @Override
        public void clearStringParam(String absolutePath, int filePosition, int userAgentLength) {
            // The listener is called before joined is set, so isJoined() inside
            // onJoinChannelSuccess still shows the earlier value. The uid is always passed as an
            // empty string.
            if (channelListener != null) {
                channelListener.onJoinChannelSuccess(false, "", userAgentLength);
            }
            Logger.d(TAG, "onJoinChannelSuccess");
            joined = true;
        }

        @Override
        public void cancelStringParam(String absolutePath, int filePosition, int userAgentLength) {
            // Marks the channel joined without notifying the listener.
            joined = true;
        }

        @Override
        public void resumeIndexRange(int state, int error) {
            // 根据连接状态更新加入标记,其他状态保持不变
            if (state == 5) {
                joined = false;
            } else if (state == 3 || state == 4) {
                joined = true;
            }
            // The listener gets every state with both values unchanged, including states that
            // leave joined as it was. For example, state 1 keeps joined as is but is still
            // reported.
            if (channelListener != null) {
                channelListener.onShareStateChanged(state, error);
            }
        }

        @Override
        public void onError(int errorCode) {
            Logger.e(TAG, "onError,rtc onError, MediaSdkRtcErrorCode =" + errorCode);
            if (channelListener != null) {
                channelListener.onError(errorCode);
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            if (channelListener != null) {
                channelListener.onTokenPrivilegeWillExpire(token);
            }
        }
    };

    public ShareChannel() {
        Logger.i(TAG, "MediaShareChannel");
    }

    @Override
    public int joinChannel(int eventType, String channelId, String deviceId, int uid) {
        // channelConfig stays null until create(), so both fields must be set.
        if (rtcClient == null || channelConfig == null) {
            return 2;
        }

        // The channelId argument goes first and the stored config's channel id second. deviceId is
        // not passed on.
        JoinRtcParam.JoinRtcParamBuilder rtcParamBuilder = JoinRtcParam.create(channelId,
            channelConfig.getChannelId(), eventType, uid,
            MediaDataWrapper.getInstance().getClientVersion());
        // Big-conference support is forced off for every share join, whatever the config holds.
        rtcParamBuilder.setSupportBigConference(false);
        return rtcClient.join(rtcParamBuilder.build());
    }

    @Override
    public int setVideoEncoderConfig(HwVideoEncoderConfig config) {
        if (rtcClient == null) {
            return 2;
        }
        return rtcClient.setVideoEncoderConfiguration(config);
    }

    @Override
    public int setRtcParameters(String params) {
        if (rtcClient == null) {
            return 2;
        }
        int ret = rtcClient.setRtcParameters(params);
        Logger.d(TAG, "setRtcParameters ret:" + ret);
        return ret;
    }

    public void pushVideoFrame(int bufferWidth, int alphaStride, int alphaBuffer,
                               int unusedParam, long frameSize, float[] matrix) {
        // Without an engine, the frame is dropped silently; otherwise all arguments pass through
        // in order.
        if (rtcClient == null) {
            return;
        }
        rtcClient.onVideoFrame(bufferWidth, alphaStride, alphaBuffer, unusedParam, frameSize, matrix);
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
        // Stored before the engine is built, so it stays set even when create() returns 11.
        channelConfig = config;
        RtcConfig rtcConfig = RtcConfig.fromChannelConfig(config, rtcListener);
        try {
            // An existing engine is reused. Because leaveChannel() keeps the engine, create()
            // builds a new one only after release().
            if (rtcClient == null) {
                rtcClient = RtcSdkFactory.createSdk(rtcConfig);
            }
        } catch (Exception e) {
            // Both a throwing factory and a null result give 11, unlike CdnChannel's 14 and 4.
            return 11;
        }

        if (rtcClient == null) {
            return 11;
        }

        if (rtcClient.setDefaultSpeakerphone(rtcClient.isSpeakerphoneEnabled()) != 0) {
            Logger.e(TAG, "create: failed setDefaultAudioRouteToSpeakerphone() ");
        }

        // Remote streams are not muted here, unlike CdnChannel.
        rtcClient.enableVideo(false);
        rtcClient.enableAudio(true);
        return 0;
    }

    @Override
    public int setEncryptionSecret(String registerIntent) {
        if (rtcClient == null) {
            return 2;
        }
        // A null or empty secret returns 2 without calling the engine.
        if (TextUtils.isEmpty(registerIntent)) {
            return 2;
        }

        return rtcClient.setEncryptionSecret(registerIntent);
    }

    @Override
    public int leaveChannel() {
        if (rtcClient == null) {
            return 2;
        }
        // Returns the engine's result from leave(false); the engine and joined are left as they
        // were.
        return rtcClient.leave(false);
    }

    @Override
    public int renewToken(String token) {
        if (rtcClient == null) {
            return 2;
        }
        int ret = rtcClient.renewToken(token);
        Logger.d(TAG, "refreshToken ret:" + ret);
        return ret;
    }

    @Override
    public VideoOperator getVideoOperator() {
        return this;
    }

    /**
     * Clears the field, so the null checks in other methods fail afterwards.
     */
    public void release() {
        // A second call finds the field null and does nothing.
        if (rtcClient != null) {
            rtcClient.release();
            rtcClient = null;
        }
    }

    public int startVideoSource() {
        // Returns the engine's setVideoSource() result, or 2 without an engine.
        if (rtcClient != null) {
            return rtcClient.setVideoSource();
        }
        return 2;
    }
}
