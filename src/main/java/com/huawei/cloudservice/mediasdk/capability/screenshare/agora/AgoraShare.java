/*
 * Captures the device screen and publishes it as a video stream on a share channel. startShare
 * creates the channel, optionally sets an encryption secret, sizes the encoder through
 * configureEncoder, joins, and then starts the external video source. startCapture builds the
 * ScreenRender and ScreenCapture pair, and each texture frame they produce is pushed into
 * rtcEngine. Channel and capture events are relayed to the ScreenShareCallback. isShareJoined is
 * shared between the two listener paths. release tears everything down so that a later
 * startCapture builds fresh objects.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare.agora;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.appgallery.quicknotekit.ImageTextureFrame;
import com.huawei.appgallery.quicknotekit.ScreenRender;
import com.huawei.appgallery.quicknotekit.ValueListener2;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.capability.channel.ShareChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareParam;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareCallback;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.internal.AbstractChannelListener;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

/**
 * Implementation class of screen sharing.
 */
public class AgoraShare {
    /**
     * Created lazily by startCapture and reused on later calls; release sets it back to null.
     */
    private ScreenCapture screenCapture;

    /**
     * Handed to ScreenCapture when that is built, so both must come from the same startCapture
     * call.
     */
    private ScreenRender screenRender;

    private Application application;

    /**
     * Static, so one value applies to every instance; it sets both the capture interval and the
     * encoder frame rate. It must be non-zero, because configureEncoder divides 1000 by it.
     */
    private static int frameRate = 7;

    private ScreenShareCallback shareCallback;

    /**
     * Created in the constructor and never reassigned; release leaves and releases it but keeps
     * the reference.
     */
    private ShareChannel rtcEngine;

    /**
     * Static switch between 1920x1080 and 1280x720 for the long and short sides. Set it before
     * startShare so configureEncoder sees it.
     */
    private static boolean use1080p;

    /**
     * Set once the channel join succeeds and cleared on channel error or release. onCaptureStarted
     * reads it to avoid asking for a share that is already running.
     */
    private boolean isShareJoined = false;

    /**
     * Only read by startCapture to decide whether to swap the screen sides; nothing in this class
     * changes it after initialisation.
     */
    private boolean portrait = false;

    /**
     * Field initialisers run before the constructor body, so channelListener is already built when
     * it is registered here.
     */
    public AgoraShare(Application application) {
        this.application = application;
        rtcEngine = new ShareChannel();
        rtcEngine.setChannelListener(channelListener);
    }

    public static void setFrameRate(int frameRate) {
        AgoraShare.frameRate = frameRate;
    }

    public static void setUse1080p(boolean use1080p) {
        AgoraShare.use1080p = use1080p;
    }

    /**
     * Validates first, so a non-positive size throws even when no renderer exists yet.
     */
    private void setRenderSize(int targetWidth, int targetHeight) throws IllegalArgumentException {
        if (targetWidth <= 0 || targetHeight <= 0) {
            throw new IllegalArgumentException("Invalid offscreen resolution");
        }

        if (screenRender == null) {
            return;
        }

        screenRender.setOffscreenSize(targetWidth, targetHeight);
    }

    /**
     * Fits the requested screen aspect ratio into the default resolution box. The result goes to
     * the encoder config, and the capture frame interval is updated at the same time.
     */
    private void configureEncoder(int width, int height) {
        int defaultHeight = 0;
        int defaultWidth = 0;

        // Without an application both defaults stay 0, and the proportion below has no meaningful
        // value.
        if (application != null) {
            // In landscape the short side becomes the default width; in portrait the long side
            // does, for example 1280 by 720 when use1080p is off.
            if (application.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                defaultWidth = getShortSide();
                defaultHeight = getLongSide();
            } else {
                defaultWidth = getLongSide();
                defaultHeight = getShortSide();
            }

        }

        if (rtcEngine != null) {
            // screenProportion is height over width. Example: defaults 1280 by 720 give 1.7778; a
            // 1080 by 2340 screen gives 2.1667, which is larger, so the height becomes 1280 and
            // the width becomes (int)(1280 / 2.1667) = 590.
            float defaultProportion = (float) (defaultWidth * 1.0 / defaultHeight);
            float screenProportion = (float) (height * 1.0 / width);

            int setWidth = width;
            int setHeight = height;

            if (screenProportion>defaultProportion) {
                setHeight = defaultWidth;
                setWidth = (int) (defaultWidth / screenProportion);
            } else if (screenProportion<defaultProportion) {
                setHeight = (int) (defaultHeight * screenProportion);
                setWidth = defaultHeight;
            }

            // The parameter is only ever set to true here; turning use1080p off later does not
            // send a false value.
            if (AgoraShare.use1080p) {
                rtcEngine.setRtcParameters("{\"che.video.mobile_1080p\":true}");
            }

            Logger.d("TAG", "default:" + defaultWidth + "*" + defaultHeight + " -> " + defaultWidth * 1.0 / defaultHeight);
            Logger.d("TAG", "screen:" + height + "*" + width + " -> " + height * 1.0 / width);
            Logger.d("TAG", "set:" + setHeight + "*" + setWidth + " -> " + setHeight * 1.0/ setWidth);

            if (screenCapture != null) {
                // Converts the rate into a millisecond interval, for example 1000 / 7 = 142.
                screenCapture.setFrameInterval(1000 / frameRate);
            }

            rtcEngine.setVideoEncoderConfig(
                    new HwVideoEncoderConfig(new HwVideoEncoderConfig.Resolution(setWidth, setHeight),
                            frameRate, 500, HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_ADAPTIVE, 2));
        }
    }

    public static int getLongSide() {
        return use1080p ? 1920 : 1280;
    }

    public static int getShortSide() {
        return use1080p ? 1080 : 720;
    }

    /**
     * The channel is left before the engine is released. Capture and render are nulled so that
     * startCapture recreates them.
     */
    public void release() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine.release();
        }
        if (screenCapture != null) {
            screenCapture.release();
            screenCapture = null;
        }

        if (screenRender != null) {
            screenRender.release();
            screenRender = null;
        }

        isShareJoined = false;
    }

    /**
     * Unlike setRenderSize, this does no size validation and changes the render size rather than
     * the offscreen size.
     */
    public void updateRenderSize(int width, int height) {
        if (screenRender != null) {
            screenRender.setRenderSize(width, height);
        } else {
            Logger.e("AgoraShare", "mScreenGLRender is null");
        }
    }

    /**
     * Each callback is wrapped in a try block so that an exception from shareCallback does not
     * propagate into the channel. The joined flag changes only after the callback returns
     * normally.
     */
    private final AbstractChannelListener channelListener = new AbstractChannelListener() {
        @Override
        public void onJoinChannelSuccess(boolean success, String channelId, int elapsed) {
            if (shareCallback != null) {
                try {
                    shareCallback.onShareStopped();
                    isShareJoined = true;
                } catch (Exception e) {
                    Logger.e("AgoraShare", "onShareJoined fail：" + e.getMessage());
                }
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            if (shareCallback != null) {
                try {
                    shareCallback.onTokenPrivilegeWillExpire(token);
                } catch (Exception e) {
                    Logger.e("AgoraShare", "onShareJoined fail：" + e.getMessage());
                }
            }
        }

        @Override
        public void onError(int err) {
            if (shareCallback != null) {
                try {
                    shareCallback.onShareFail(err);
                    isShareJoined = false;
                } catch (Exception e) {
                    Logger.e("AgoraShare", "onShareJoined fail：" + e.getMessage());
                }
            }
        }
    };

    /**
     * The order is create, encryption, encoder, join, then video source, and any non-zero result
     * stops the sequence with onShareFail. With a null shareParam the encryption, encoder and join
     * steps are skipped, but the video source is still started.
     */
    public void startShare(ScreenShareParam shareParam) {
        ChannelConfig config = new ChannelConfig();
        config.setContext(application);
        config.setMediaProvider(0);
        config.setChannelProfile(0);
        if (shareParam != null) {
            config.setRtcAppId(shareParam.providerAppId);
            config.setChannelId(shareParam.channelId);
            config.setMediaDataEncrypt(shareParam.mediaDataEncrypt);
        }

        // mediaShareChannel
        int result = rtcEngine.create(config);
        // A non-zero result means failure, so nothing else is configured on the channel.
        if (result != 0) {
            Logger.e("AgoraShare", "mediaShareChannel create fail:" + result);
            shareCallback.onShareFail(result);
            return;
        }

        if (shareParam != null) {
            // Whether to encrypt mediaShareChannel
            if (shareParam.mediaDataEncrypt) {
                Logger.d("AgoraShare", "AgoraShare Encrypt");
                result = rtcEngine.setEncryptionSecret(shareParam.encryptSecret);
                if (result != 0) {
                    Logger.w("AgoraShare", " encryptSecret fail " + result);
                    shareCallback.onShareFail(result);
                    return;
                }
            }

            // The encoder is configured before joining, so the first published frames already use
            // the fitted resolution.
            configureEncoder(shareParam.width, shareParam.height);
            int userId = StringUtils2.parseIntSafely(shareParam.userId);
            int enableResult = rtcEngine.enableDoubleStreamMode(true);

            // Remote video is muted because this channel only sends the screen stream; these two
            // results are only logged.
            int result2 = rtcEngine.muteAllRemoteVideoStreams(true);
            int result3 = rtcEngine.joinChannel(userId, shareParam.token, "", 1);
            if (result3 != 0) {
                Logger.e("AgoraShare", "mediaShareChannel joinChannel fail:" + result3);
                shareCallback.onShareFail(result3);
                return;
            } else {
                Logger.d("AgoraShare", "enableResult:" + enableResult+ "muteResult:" + result2+" mediaShare joinChannel:" + result3);
            }
        }

        // Starting the video source lets frames pushed from the capture listener reach the
        // channel.
        int result4 = rtcEngine.startVideoSource();
        if (result4 != 0) {
            Logger.e("AgoraShare", "mediaShareChannel setVideoSource fail:" + result4);
            shareCallback.onShareFail(result4);
        } else {
            Logger.d("AgoraShare", "mediaShare setVideoSource:" + result4);
        }
    }

    public void setShareCallback(ScreenShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public boolean renewToken(String newToken) {
        if (rtcEngine != null) {
            // The engine reports success as 0, which is mapped to true.
            return rtcEngine.renewToken(newToken) == 0;
        } else {
            Logger.e("AgoraShare", "rtc engine is null");
            return false;
        }
    }

    public void startCapture() {
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics cover the whole display, including system bars, in pixels.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        if (screenRender == null) {
            screenRender = new ScreenRender();
        }

        if (screenCapture == null) {
            screenCapture = new ScreenCapture(application, screenRender, displayMetrics.densityDpi);
        }

        // Each captured texture frame is forwarded with its size, timestamp and texture matrix.
        // Frames are dropped if rtcEngine is null.
        screenCapture.textureSource.addListener(new ValueListener2<ImageTextureFrame>() {
            @Override
            public void onEvent(ImageTextureFrame frame) {
                if (rtcEngine == null) {
                    return;
                }

                rtcEngine.pushVideoFrame(frame.textureId, 11, frame.format.width, frame.format.height, frame.timeMillis, frame.texMatrix);
            }

            @Override
            public void onValueChanged(Object format) {
                Logger.d("AgoraShare", "onFormatChanged " + format.toString());
            }
        });

        screenCapture.addCaptureListener(new ScreenCapture.CaptureListener() {
            @Override
            public void onCaptureStarted() {
                Logger.d("AgoraShare", "Screen Record Started");
                // onShareRequest is raised only when a callback exists and the channel is not yet
                // joined.
                if (!(shareCallback == null || isShareJoined)) {
                    try {
                        shareCallback.onShareRequest();
                    } catch (Exception e) {
                        Logger.e("AgoraShare", "onShareSuccess fail:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int error) {
                Logger.d("AgoraShare", "onError " + error);
                if (shareCallback != null) {
                    try {
                        // A capture error is reported to the callback as a cancellation, not as a
                        // failure code.
                        shareCallback.onShareCancel();
                    } catch (Exception e) {
                        Logger.e("AgoraShare", "onRequestFail fail:" + e.getMessage());
                    }
                }
            }
        });

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The sides are swapped when the orientation does not match the portrait flag. With
        // portrait false, a 2340 by 1080 display becomes 1080 by 2340.
        if ((portrait && screenWidth<screenHeight) || (!portrait && screenWidth>screenHeight)) {
            screenWidth = displayMetrics.heightPixels;
            screenHeight = displayMetrics.widthPixels;
        }
        setRenderSize(screenWidth, screenHeight);
    }

    /**
     * Does nothing before the first startCapture; afterwards a dead capture is reported as failure
     * code 2011.
     */
    public void checkCaptureAlive() {
        if (screenCapture == null) {
            return;
        }
        if (!screenCapture.isCaptureAlive()) {
            if (shareCallback != null) {
                shareCallback.onShareFail(2011);
            }
        }
    }

    /**
     * Stops only the capture; the channel stays joined until release.
     */
    public void stopCapture() {
        if (screenCapture != null) {
            screenCapture.stopCapture();
        } else {
            Logger.e("AgoraShare", "mScreenGLRender is null");
        }
    }
}
