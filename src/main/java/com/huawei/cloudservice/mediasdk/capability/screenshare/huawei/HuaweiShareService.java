/*
 * Bound service that hosts screen sharing and relays its events to a remote ServiceCallback. The
 * binder expects requestCapture first, which stores the callback and starts the permission flow.
 * setMediaChannel supplies the channel used for encoder setup and by startLocalDesk, before
 * setScreenShareParam begins the local share. ScreenShareHelper drives the floating view and
 * notification; its callbacks end the share or start annotation. Configuration changes are turned
 * into a fitted encoder size and sent back through the same callback.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare.huawei;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.cloudservice.mediasdk.IScreenShareService;
import com.huawei.cloudservice.mediasdk.ServiceCallback;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareParam;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareCallback;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareHelper;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

/**
 * Huawei launch screen cast background service.
 *
 */
public class HuaweiShareService extends Service {

    /**
     * Huawei screen casting object.
     */
    private HuaweiShare huaweiShare;

    /**
     * Set by requestCapture and read by every relay to the client; it stays null until the first
     * request.
     */
    private ServiceCallback callback;

    /**
     * Kept so that setScreenShareParam can apply encoder settings; it stays null until
     * setMediaChannel.
     */
    private MediaChannel mediaChannel;

    /**
     * Floating view control class for Huawei screen casting.
     */
    private ScreenShareHelper floatViewController;

    /**
     * Binder implementation of the screen share service.
     */
    public class ScreenShareBinder extends IScreenShareService.Stub {

        // Handles the return to the conference.
        private void handleBackToConference(int mode) {
            // Mode 1 clears the floating view before the helper handles the return.
            if (mode == 1) {
                floatViewController.clearFloatView();
                Logger.d("HuaweiShareService", "clearFloatView");
            }
            floatViewController.backToConference(mode);
        }

        // Displays the floating view.
        private void showFloatView() {
            floatViewController.addFloatView();
        }

        // Release the floating view.
        private void releaseFloatView() {
            floatViewController.stopService();
        }

        /**
         * The channel is stored in both places so that the encoder config and startLocalDesk use
         * the same object.
         */
        public void setMediaChannel(MediaChannel mediaChannel) {
            huaweiShare.setMediaChannel(mediaChannel);
            HuaweiShareService.this.mediaChannel = mediaChannel;
        }

        /**
         * Display the floating view.
         * @throws RemoteException on binder failure.
         */
        @Override public void addFloatView() throws RemoteException {
            // Posted to the main thread, like backToConference, showFloatView and releaseFloatView.
            MainThreadDispatcher.post(this::showFloatView);
        }

        /**
         * Returns the meeting room.
         * @param mode the mode of return.
         * @throws RemoteException on binder failure.
         */
        @Override public void backToConference(int mode) throws RemoteException {
            Logger.d("HuaweiShareService", "backToConference()");
            MainThreadDispatcher.post(() -> handleBackToConference(mode));
        }

        /**
         * Clear the floating view.
         * @throws RemoteException on binder failure.
         */
        @Override public void clearFloatView() throws RemoteException {
            // Not posted to the main thread, unlike the other float view calls, so it runs on
            // whatever thread invoked it.
            floatViewController.clearFloatView();
        }

        /**
         * Update the token.
         * @param token new token.
         * @return true Refresh succeeded.
         * @throws RemoteException on binder failure.
         */
        @Override public boolean renewToken(String token) throws RemoteException {
            Logger.d("HuaweiShareService", "renewToken()");
            // HuaweiShare.refreshToken always returns false, so clients always see a failed
            // renewal.
            return huaweiShare.refreshToken(token);
        }

        /**
         * Request a capture.
         * @param callback callback method.
         * @return always true.
         */
        @Override public boolean requestCapture(ServiceCallback callback) throws RemoteException {
            Logger.d("HuaweiShareService", "requestCapture()");
            // The callback is stored before capture starts, because the share callbacks forward
            // permission results to it.
            HuaweiShareService.this.callback = callback;
            huaweiShare.startCapture();
            return true;
        }

        @Override public int runOnShareProcess(int type, int method, String params) throws RemoteException {
            // The helper's return value is passed straight back to the caller.
            return floatViewController.receiveRemoteCmd(type, method, params);
        }

        /**
         * Set the screen sharing parameters.
         * @param shareParam Screen cast parameter.
         * @throws RemoteException on binder failure.
         */
        @Override public void setScreenShareParam(ScreenShareParam shareParam) throws RemoteException {
            Logger.d("HuaweiShareService", "setScreenShareParam()");

            // The float view is set up before sharing starts, so showFloatView can add it once
            // startLocalDesk returns 0.
            floatViewController.enableAutoToHome(shareParam.autoToHome);
            floatViewController.createFloatingView(shareParam.floatViewParam);

            // The width and height of the screen for setting the video encoding.
            if (mediaChannel != null) {
                Logger.d("HuaweiShareService", "shareParam.width : " + shareParam.width + "  shareParam.height : " + shareParam.height);
                // The encoder uses the client-supplied size with a fixed frame rate of 10 and
                // adaptive orientation. This is skipped when no channel has been set.
                HwVideoEncoderConfig config = new HwVideoEncoderConfig(
                        new HwVideoEncoderConfig.Resolution( shareParam.width, shareParam.height), 10,
                        800, HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_ADAPTIVE, 2);
                mediaChannel.getVideoOperator()
                        .setVideoEncoderConfig(config);
            }
            // Start local screen sharing.
            if (huaweiShare.startLocalDesk() == 0) {
                // Used to display floating views.
                MainThreadDispatcher.post(this::showFloatView);
                // The callback to succeed.
                callback.onShareSuccess();
            }
        }

        /**
         * Stop the screen capture.
         * @return always true.
         * @throws RemoteException on binder failure.
         */
        @Override public boolean stopCapture() throws RemoteException {
            Logger.d("HuaweiShareService", "stopCapture()");
            // Releasing the float view is posted to the main thread while capture stops right
            // away, so the two can finish in either order.
            MainThreadDispatcher.post(this::releaseFloatView);
            huaweiShare.stopCapture();
            return true;
        }
    }

    /**
     * heavy-weight component initialization onCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Adding the float view ends the share: it tells the client, leaves the foreground and
        // stops this service. Removing the float view asks the client to start annotation.
        floatViewController = new ScreenShareHelper(new ScreenShareHelper.FloatViewCallback() {

            @Override
            public void onFloatViewAdded() {
                try {
                    // Notify to end the current screen cast.
                    callback.onStopScreenShare();
                    Logger.d("HuaweiShareService", "onStopScreenShare");
                    // Turn off the foreground processing.
                    stopForeground(true);
                    // Shut down the service.
                    stopSelf();
                } catch (RemoteException e) {
                    Logger.e("TAG", "exception:" + e.getMessage());
                }

            }

            @Override public void onFloatViewRemoved() {
                try {
                    callback.onStartAnnotation();
                } catch (RemoteException e) {
                    Logger.e("TAG", "exception:" + e.getMessage());
                }
            }
        });
        // Initialize the floating window
        floatViewController.init(this);

        // Create the Huawei share object.
        huaweiShare = new HuaweiShare(getApplication().getApplicationContext());
        // HuaweiShare is built from the application context so that it outlives any single
        // activity.
        huaweiShare.initModules();
        // onShareCancel and onShareRequest are skipped when no client callback is stored, while
        // onShareFail and onTokenPrivilegeWillExpire call it directly. onShareStopped does nothing
        // here.
        huaweiShare.setShareCallback(new ScreenShareCallback() {
            @Override
            public void onShareCancel() {
                if (callback != null) {
                    try {
                        callback.onShareCancel();
                        Logger.d("HuaweiShareService", "onShareCancel success");
                    } catch (RemoteException e) {
                        Logger.e("HuaweiShareService", "onShareSuccess fail");
                    }
                }
            }

            @Override
            public void onShareRequest() {
                if (callback != null) {
                    try {
                        callback.onShareRequest();
                        Logger.d("HuaweiShareService", "onShareRequest success");
                    } catch (RemoteException e) {
                        Logger.e("HuaweiShareService", "onShareSuccess fail");
                    }
                }
            }

            @Override
            public void onShareFail(int error) {
                try {
                    callback.onShareFail(error);
                    Logger.d("HuaweiShareService", "onShareFail " + error);
                } catch (RemoteException e) {
                    Logger.e("HuaweiShareService", "onShareFail fail");
                }
            }

            @Override public void onTokenPrivilegeWillExpire(String token) {
                try {
                    callback.onTokenPrivilegeWillExpire(token);
                } catch (RemoteException e) {
                    Logger.e("HuaweiShareService", "onShareFail fail");
                }
            }

            @Override
            public void onShareStopped() {

            }
        });
        // The notification is shown once the helper and share objects exist.
        floatViewController.showNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The intent is parsed on each bind, and every client receives the same binder instance.
        floatViewController.parseIntent(intent);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d("HuaweiShareService", "Service onUnbind()");
        // Turn off the foreground processing.
        stopForeground(true);
        // Huawei screen release related resources.
        huaweiShare.deInitModules();
        // Remove the floating window.
        floatViewController.stopService();
        // Returning true makes the system call onRebind, not onBind, for later binds while the
        // service still exists.
        return true;
    }

    /**
     * Binder returned to bound clients.
     */
    public final IScreenShareService.Stub binder = new ScreenShareBinder();

    private void notifyConfigChange(Configuration newConfig) {
        // Fits the visible screen into a 720 by 1280 box. Example: 1080 by 2200 gives 2.037, above
        // 16:9 (1.7778), so the height is 1280 and the width is (int)(1280 / 2.037) = 628. A 2340
        // by 1000 screen gives 0.427, so the width is 720 and the height is 307.
        int screenHeight = ScreenUtils.getVisibleHeight(this);
        int screenWidth = ScreenUtils.getDisplayWidth(this);
        float screenProportion = (float) (screenHeight * 1.0 / screenWidth);

        int setWidth;
        int setHeight;
        if (screenProportion>1.7777778F) {
            setHeight = 1280;
            setWidth = (int) (1280 / screenProportion);
        } else if (screenProportion<1.7777778F) {
            setHeight = (int) (720 * screenProportion);
            setWidth = 720;
        } else {
            setHeight = screenHeight;
            setWidth = screenWidth;
        }

        // The orientation comes from the new configuration, not from the measured dimensions.
        int orientation = newConfig.orientation;
        Logger.d("HuaweiShareService", "hwShare onConfigurationChanged " + orientation + " " + setWidth + " " + setHeight);

        if (callback != null) {
            try {
                callback.onConfigChange(orientation, setWidth, setHeight);
                Logger.d("HuaweiShareService", "onHwConfigChange:" + newConfig.orientation + " -> "
                        + screenWidth + "*" + screenHeight);
            } catch (RemoteException e) {
                Logger.d("HuaweiShareService", "onHwConfigChange RemoteException:" + e.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        notifyConfigChange(newConfig);
    }

    @Override
    public void onDestroy() {
        // Only logs; resources are released in onUnbind and in the float view callbacks.
        super.onDestroy();
        Logger.e("HuaweiShareService", "onDestroy");
    }
}
