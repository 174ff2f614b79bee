/*
 * Runs screen sharing as a bound Android service, backed by an AgoraShare capture manager and a
 * ScreenShareHelper controller, and exposes them to a client through the IScreenShareService
 * binder. onCreate builds both objects and starts capture. onBind copies the resolution and
 * frame-rate extras into AgoraShare's static settings and returns the binder. The client's
 * ServiceCallback, stored by requestCapture, receives share events and size changes. onUnbind
 * leaves foreground, releases capture and stops the controller.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare.agora;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.cloudservice.mediasdk.IScreenShareService;
import com.huawei.cloudservice.mediasdk.ServiceCallback;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareCallback;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareHelper;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareParam;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

public class AgoraShareService extends Service {
    /**
     * Set only by requestCapture and null until then; the share callbacks registered in onCreate
     * check it before forwarding.
     */
    private ServiceCallback callback;

    private ScreenShareHelper shareController;

    private AgoraShare captureManager;

    // 动态调整width height
    public void setCaptureSize(int width, int height) {
        // Non-positive sizes are logged and dropped, so the current render size stays as it was.
        if (width <= 0 || height <= 0) {
            Logger.i("AgoraShareService", "size is Illegal");
            return;
        }

        // captureManager is created in onCreate, so this relies on onCreate having run first.
        captureManager.updateRenderSize(width, height);

    }

    /**
     * Handed to the client in onBind. Some calls, such as stopping the service, adding the float
     * view and returning to the conference, are posted to the main thread; the others run on the
     * calling binder thread.
     */
    private final IScreenShareService.Stub binder = new IScreenShareService.Stub() {
        @Override
        public boolean requestCapture(ServiceCallback newCallback) {
            // Replaces any earlier callback, so all later events go only to the newest client.
            AgoraShareService.this.callback = newCallback;
            AgoraShareService.this.captureManager.checkCaptureAlive();
            shareController.showNotification();
            return true;
        }

        @Override
        public boolean stopCapture() {
            // Stopping the service is queued on the main thread, while capture is stopped directly
            // on the calling thread.
            MainThreadDispatcher.post(this::stopServiceInternal);
            captureManager.stopCapture();
            return true;
        }

        private void stopServiceInternal() {
            shareController.stopService();
        }

        @Override
        public void setScreenShareParam(ScreenShareParam param) {
            // The float view is configured from the same param before sharing starts with it.
            shareController.enableAutoToHome(param.autoToHome);
            shareController.createFloatingView(param.floatViewParam);

            captureManager.startShare(param);
        }

        @Override
        public void clearFloatView() {
            shareController.clearFloatView();
        }

        @Override
        public void addFloatView() {
            MainThreadDispatcher.post(this::addFloatViewInternal);
        }

        private void addFloatViewInternal() {
            shareController.addFloatView();
        }

        @Override
        public void backToConference(int cmd) {
            MainThreadDispatcher.post(() -> backToConferenceInternal(cmd));
        }

        private void backToConferenceInternal(int cmd) {
            // 回到会议
            if (cmd == 1) {
                shareController.clearFloatView();
            }
            shareController.backToConference(cmd);
        }

        @Override
        public int runOnShareProcess(int code, int isPipCode, String Content) {
            // The remote command is passed through unchanged, and the controller's int result goes
            // back to the client.
            return shareController.receiveRemoteCmd(code, isPipCode, Content);
        }

        @Override
        public boolean renewToken(String token) throws RemoteException {
            return captureManager.renewToken(token);
        }
    };

    /**
     * 根据配置调整图片尺寸
     *
     */
    private void applyConfiguration(Configuration newConfig) {

        // Fits the capture size to the screen's visible aspect ratio: starting from AgoraShare's
        // long and short sides, it keeps one side and rescales the other.
        int LongSide = AgoraShare.getLongSide();
        int ShortSide = AgoraShare.getShortSide();

        int rotateWidth = ScreenUtils.getDisplayWidth(this);
        int rotateHeight = ScreenUtils.getVisibleHeight(this);

        // 获取放大或者缩小的系数
        float ratio = 1.0f * LongSide / ShortSide;
        float rotateRatio = (float) (1.0 * rotateHeight / rotateWidth);

        // Example: sides 1280 and 720 give ratio ≈1.778; a screen 1080 wide and 2200 visible gives
        // rotateRatio ≈2.037, which is larger, so ShortSide becomes (int)(1280/2.037)=628 and
        // LongSide stays 1280.
        if (rotateRatio > ratio) {
            ShortSide = (int) (LongSide / rotateRatio);
        } else if (rotateRatio < ratio) {
            // In landscape, rotateRatio drops below 1, e.g. 1080/2200≈0.491, so LongSide becomes
            // (int)(720*0.491)=353 and ends up smaller than ShortSide, giving a wide frame.
            LongSide = (int) (ShortSide * rotateRatio);
        } else {
            // Only an exact float match takes this branch, and then the real screen dimensions are
            // used instead of the configured sides.
            ShortSide = rotateWidth;
            LongSide = rotateHeight;
        }

        Logger.d("AgoraShareService", "onConfigurationChanged " + newConfig.orientation + " " + ShortSide + " " + LongSide);
        // ShortSide is passed as the width and LongSide as the height.
        setCaptureSize(ShortSide, LongSide);
        ServiceCallback currentCallback = callback;
        // By this point the capture size is already applied; a RemoteException from the client is
        // only logged.
        if (!(currentCallback == null)) {
            try {
                currentCallback.onConfigChange(newConfig.orientation, ShortSide, LongSide);
                Logger.d("AgoraShareService",
                        "onConfigChange:" + newConfig.orientation + " -> " + rotateWidth + "*"
                                + rotateHeight);
            } catch (RemoteException e) {
                Logger.d("AgoraShareService", "onConfigChange RemoteException:" + e.getClass().getSimpleName());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("AgoraShareService","onBind");
        // The extras are read before the binder is returned; when absent, 1080p defaults to off
        // and the frame rate to 7.
        shareController.parseIntent(intent);
        AgoraShare.setUse1080p(intent.getBooleanExtra("service_use_1080p", false));
        AgoraShare.setFrameRate(intent.getIntExtra("service_frame_rate", 7));
        Logger.e("AgoraShareService","Use1080p:" + intent.getBooleanExtra("service_use_1080p", false));
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change recomputes the capture size and notifies the client.
        applyConfiguration(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("AgoraShareService","onCreate");

        // Adding the float view reports the share as stopped and stops this service; removing it
        // starts annotation. Both use callback without a null check, so they assume requestCapture
        // has already run.
        shareController = new ScreenShareHelper(new ScreenShareHelper.FloatViewCallback() {
            @Override
            public void onFloatViewAdded() {
                try {
                    callback.onStopScreenShare();
                    Logger.d("AgoraShareService", "onStopScreenShare");
                    stopForeground(true);
                    stopSelf();
                } catch (RemoteException e) {
                    Logger.e("TAG", "exception:" + e.getMessage());
                }
            }

            @Override
            public void onFloatViewRemoved() {
                try {
                    callback.onStartAnnotation();
                } catch (RemoteException e) {
                    Logger.e("TAG", "exception:" + e.getMessage());
                }
            }
        });
        shareController.init(this);

        captureManager = new AgoraShare(this.getApplication());
        // Capture starts when the service is created, before any client binds; startShare later
        // supplies the share parameters.
        captureManager.startCapture();

        captureManager.setShareCallback(new ScreenShareCallback() {
            @Override
            public void onShareStopped() {

                //开始共享成功
                if (AgoraShareService.this.callback != null) {
                    try {

                        //小窗在画面同步成功后创建
                        MainThreadDispatcher.post(this::addFloatViewInternal);

                        // The float view is queued on the main thread before success is reported.
                        // The size is then applied from the application's current configuration,
                        // so the first frame matches the screen without waiting for a
                        // configuration change.
                        AgoraShareService.this.callback.onShareSuccess();
                        //调整宽高
                        applyConfiguration(AgoraShareService.this.getApplication().getResources().getConfiguration());

                    } catch (RemoteException e) {

                        Logger.e("AgoraShareService", "onShareSuccess fail");
                    }
                }
            }

            private void addFloatViewInternal() {
                shareController.addFloatView();
            }

            @Override
            public void onShareRequest() {
                if (AgoraShareService.this.callback != null) {
                    try {
                        AgoraShareService.this.callback.onShareRequest();
                    } catch (RemoteException e) {

                        Logger.e("AgoraShareService", "onShareSuccess fail");
                    }
                }
            }

            @Override
            public void onShareCancel() {
                if (AgoraShareService.this.callback != null) {
                    try {
                        AgoraShareService.this.callback.onShareCancel();
                        // Cancel only leaves foreground; unlike the float-view path, it does not
                        // call stopSelf.
                        stopForeground(true);
                    } catch (RemoteException e) {

                        Logger.e("AgoraShareService", "onShareSuccess fail");
                    }
                }
            }

            //共享失败，调用onShareFail
            @Override
            public void onShareFail(int e) {
                if (AgoraShareService.this.callback != null) {
                    try {
                        // The failure code is forwarded unchanged.
                        AgoraShareService.this.callback.onShareFail(e);
                    } catch (RemoteException e1) {

                        Logger.e("AgoraShareService", "onShareFail fail");
                    }
                }
            }

            @Override
            public void onTokenPrivilegeWillExpire(String token) {
                if (AgoraShareService.this.callback != null) {
                    try {
                        // Forwards the expiring token; the client can answer through renewToken on
                        // the binder.
                        AgoraShareService.this.callback.onTokenPrivilegeWillExpire(token);
                    } catch (RemoteException e1) {
                        Logger.e("AgoraShareService", "onShareFail fail");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("AgoraShareService","onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d("AgoraShareService", "Service onUnbind()");
        // Leaving foreground, releasing capture and stopping the controller all happen on unbind;
        // returning true asks Android to call onRebind if a client binds again.
        stopForeground(true);

        captureManager.release();
        shareController.stopService();

        return true;

    }
}
