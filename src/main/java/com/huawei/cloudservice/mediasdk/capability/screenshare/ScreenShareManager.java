/*
 * Drives screen sharing from the app process by binding a share service, chosen by the provider
 * type in HwShareConfig, and calling it through IScreenShareService. startScreenShare marks an
 * attempt in progress and calls startScreenShareService, which checks the foreground-service and
 * overlay permissions and binds the service when none is connected; once onServiceConnected stores
 * the binder, it runs again and calls requestCapture with a ServiceCallback stub. Most service
 * callbacks arrive on binder threads and are posted to the main thread before they touch state or
 * the ShareCallback listener. startWithData sends the parameters made by buildParam to the
 * connected service, and stopScreenShare, which handleShareFail also uses, stops capture, unbinds
 * and resets the flags.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.appgallery.quicknotekit.AbstractFloatingView;
import com.huawei.appgallery.quicknotekit.ApiCallback;
import com.huawei.appgallery.quicknotekit.HttpRequestHelper;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.ShareCallback;
import com.huawei.cloudservice.mediasdk.IScreenShareService;
import com.huawei.cloudservice.mediasdk.ServiceCallback;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.screenshare.agora.AgoraShareService;
import com.huawei.cloudservice.mediasdk.capability.screenshare.huawei.HuaweiShareService;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenReq;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.header.RequestHeaders;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareRsp;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ScreenShareManager {
    /**
     * Name of the floating view class given to startScreenShare, or null; startWithData copies it
     * into floatViewParam.
     */
    private String targetClassName;
    private Application application;
    /**
     * Set in onServiceConnected and cleared by stopScreenShare and onServiceDisconnected; while
     * null, startScreenShareService binds instead of requesting capture.
     */
    private IScreenShareService remoteService;
    /**
     * Created once and reused across binds; set to null after unbinding, so the next bind makes a
     * new one.
     */
    private ShareServiceConnection serviceConnection;
    private ShareCallback listener;
    /**
     * Answers runOnMainProcess calls from the service; without it those calls return 2053.
     */
    private CrossProcessCallback crossProcessCallback;

    /**
     * True from a successful capture until stopScreenShare; while true, startWithData rejects with
     * 1001.
     */
    private boolean shareStarted = false;
    /**
     * When true, a successful capture sends the user to the home screen; annotationAllowed becomes
     * the param's optionEnabled.
     */
    private boolean returnHomeOnShare = true;
    private boolean annotationAllowed = true;

    private MediaChannel statsListener;

    /**
     * Last parameters given to startWithData; request headers and token refresh read its user,
     * channel, token and site, and a refresh writes back its token.
     */
    private ScreenShareParam shareParam;
    /**
     * Its provider type, 0 or 1, selects the service class and the startWithData branch; other
     * values fail.
     */
    private HwShareConfig provider;

    /**
     * True from startScreenShare until success, cancel, failure or stop; it blocks a second start
     * and decides whether a late share request is forwarded.
     */
    private final AtomicBoolean shareInProgress = new AtomicBoolean(false);
    /**
     * Tag of the delayed success notification, kept so stopScreenShare can remove it before it
     * runs.
     */
    private final AtomicReference<String> pendingTaskId = new AtomicReference<>();

    public ScreenShareManager(Application application) {
        this.application = application;
    }

    /**
     * Maps only a response with code 0, turning annotation off and extras empty; any other code
     * gives null, which startWithData reports as 2052.
     */
    public ScreenShareParam buildParam(StartDeskShareRsp startDeskShareRsp) {
        if (startDeskShareRsp.getCode() == 0) {
            ScreenShareParam screenShareParam = new ScreenShareParam();
            screenShareParam.providerAppId = startDeskShareRsp.getMediaProviderAppId();
            screenShareParam.userId = startDeskShareRsp.getMediaUid();
            screenShareParam.channelId = startDeskShareRsp.getChannelId();
            screenShareParam.providerToken = startDeskShareRsp.getMediaProviderToken();
            screenShareParam.optionEnabled = false;
            screenShareParam.extraInfo = "";
            screenShareParam.extraConfig = "";
            return screenShareParam;
        }
        return null;
    }

    private boolean hasPermission(String str) {
        // PermissionChecker returns 0 (PERMISSION_GRANTED) on a grant, so every denial result
        // gives false.
        return androidx.core.content.PermissionChecker.checkSelfPermission(application, str) == 0;
    }

    /**
     * Combines account identity from MediaDataWrapper with channel identity and token from
     * shareParam, so startWithData must have set shareParam first.
     */
    private Map<String, String> buildRequestParams(String str) {
        RequestHeaders requestHeaders = new RequestHeaders(application);
        String appId = MediaDataWrapper.getInstance().getAppId();
        MediaDataWrapper mediaDataWrapper = MediaDataWrapper.getInstance();
        requestHeaders.setCommonHeaders(MediaDataWrapper.getInstance().getEffectiveAppId());
        requestHeaders.setAccessUid(mediaDataWrapper.getUserId(appId));
        requestHeaders.setAccessToken(mediaDataWrapper.getUserToken());
        requestHeaders.setAppId(mediaDataWrapper.getAppId());
        requestHeaders.setUserId(shareParam.userId);
        requestHeaders.setChannelId(shareParam.channelId);
        requestHeaders.setToken(shareParam.token);
        if (TextUtils.isEmpty(str)) {
            // Without a cid the time in tenths of a second is used; e.g. 123456 ms gives "1234".
            str = String.valueOf(System.currentTimeMillis() / 100);
        }
        requestHeaders.setCid(str);
        return requestHeaders.toMap();
    }

    // 绑定录屏服务
    private void bindVideoService() {
        Logger.d("ScreenShareManager", "bind bindVideoService");
        // Without an application there is no context to bind with, so the attempt ends with 2051.
        if (application == null) {
            Logger.e("ScreenShareManager", "application is null");
            handleShareFail(2051);
            return;
        }

        // The binding completes asynchronously: onServiceConnected later stores the binder and
        // calls startScreenShareService again.
        if (serviceConnection == null) {
            Logger.d("ScreenShareManager", "bindVideoService -> new ServiceConnection");
            serviceConnection = new ShareServiceConnection();
        }

        Intent intent = new Intent();
        // The service reads the owning package from this extra; the others copy HwShareConfig
        // values under the service's keys.
        intent.putExtra("targetPackage", application.getPackageName());
        if (provider != null) {
            Logger.d("ScreenShareManager", "bind bindVideoService: Provider:" + provider.getProvider());
            // provider 0 is Agora, 1 is Huawei
            int providerType = provider.getProvider();
            if (providerType == 0) {
                intent.setClass(application, AgoraShareService.class);
                Logger.d("ScreenShareManager", "bind AgoraShareService");
            } else if (providerType == 1) {
                intent.setClass(application, HuaweiShareService.class);
                Logger.d("ScreenShareManager", "bind HuaweiShareService");
            } else {
                // Provider types other than 0 and 1 fail with 2000 before any bind.
                handleShareFail(2000);
                Logger.e("ScreenShareManager", "bindVideoService unknow  getProvider");
                return;
            }
            intent.putExtra("annotationEnable", provider.isEnabled());
            intent.putExtra("targetClassName", provider.getTargetClass().getName());
            intent.putExtra("channelName", provider.getAppId());
            intent.putExtra("notificationIcon", provider.getTimeout());
            intent.putExtra("serviceTipContent", provider.getToken());
            intent.putExtra("serviceTipDescription", provider.getToken());
            intent.putExtra("notificationChannelId", provider.getSecret());
            intent.putExtra("notificationChannelName", provider.getRoomId());
            intent.putExtra("service_use_1080p", provider.isAutoRetry());
            // Mode 0 maps to a frame rate of 7; other modes pass through, so mode 15 gives 15.
            intent.putExtra("service_frame_rate", provider.getMode() == 0 ? 7 : provider.getMode());
            intent.putExtra("buttonText", provider.getName());
        }

        //bind service to start ScreenShare
        application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        Logger.d("ScreenShareManager", "bindVideoService");

    }

    /**
     * Needs a bound service and an application (else 2051) and no share marked started (else
     * 1001); a null param, as buildParam returns on error, gives 2052.
     */
    public void startWithData(ScreenShareParam screenShareParam) {
        if (application != null && remoteService != null) {
            if (shareStarted) {
                handleShareFail(1001);
                return;
            }
            if (screenShareParam == null) {
                Logger.i("ScreenShareManager", "startWithData screenShareParam is null");
                handleShareFail(2052);
                return;
            }
            // Storing the param lets token refresh and request headers use it; floatViewParam and
            // optionEnabled are then overwritten with this manager's values.
            shareParam = screenShareParam;
            screenShareParam.floatViewParam = targetClassName;
            //是否支持批注
            screenShareParam.optionEnabled = annotationAllowed;
            // getRealMetrics reports the full display size, which type 0 sends as the capture
            // size.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRealMetrics(displayMetrics);

            shareParam.width = displayMetrics.widthPixels;
            shareParam.height = displayMetrics.heightPixels;
            // setProvider must have been called first; its type picks the branch below.
            int providerType = provider.getProvider();
            if (providerType == 0) {
                Logger.i("ScreenShareManager", "startWithData Provider : 0");
                try {
                    shareParam.providerType = 0;
                    remoteService.setScreenShareParam(shareParam);
                } catch (RemoteException e) {
                    Logger.e("ScreenShareManager", "RemoteException");
                    handleShareFail(2051);
                }
                Logger.i("ScreenShareManager", "startWithData AGORA end");

            } else if (providerType == 1) {
                Logger.i("ScreenShareManager", "startWithData Provider : 1");
                // Type 1 replaces the display size with the 720P preset, putting its height in
                // width and its width in height.
                shareParam.width = HwVideoEncoderConfig.RESOLUTION_720P.height;
                shareParam.height = HwVideoEncoderConfig.RESOLUTION_720P.width;

                try {
                    shareParam.providerType = 1;
                    ((HuaweiShareService.ScreenShareBinder) remoteService).setMediaChannel(statsListener);
                    remoteService.setScreenShareParam(shareParam);
                } catch (RemoteException e) {
                    handleShareFail(2051);
                    Logger.e("ScreenShareManager", "startWithData RemoteException");
                }
                Logger.i("ScreenShareManager", "startWithData HUAWEI end");
            } else {
                handleShareFail(2052);
                Logger.e("ScreenShareManager", "startWithData unknow  getProvider");
            }

            // Returns here so the trailing 2051 only covers a missing application or service.
            return;
        }
        handleShareFail(2051);
    }

    /**
     * Runs from the delayed post in handleShareSuccess, which only schedules it when a listener is
     * set.
     */
    private void notifyShareSuccess() {
        listener.onShareSuccess();
    }

    /**
     * Clears the in-progress flag and tells the listener, but does not stop capture or unbind as
     * handleShareFail does.
     */
    private void notifyShareCancel() {
        Logger.e("ScreenShareManager", "onShareCancel");
        shareInProgress.set(false);
        if (listener != null) {
            listener.onShareCancel();
        }
    }

    /**
     * Marks the share started, then delays the success callback by 700 ms and, when
     * returnHomeOnShare is set, opens the home screen.
     */
    private void handleShareSuccess() {
        Logger.i("ScreenShareManager", "onShareSuccess.");
        shareInProgress.set(false);
        shareStarted = true;
        if (listener != null) {
            // A fresh UUID tags each delayed post, so stopScreenShare removes only the latest
            // pending notification.
            pendingTaskId.set(UUID.randomUUID().toString());
            MainThreadDispatcher.postDelayedWithTag(this::notifyShareSuccess, pendingTaskId.get(), 700L);
        } else {
            Logger.w("ScreenShareManager", "onShareSuccess, mListener is null.");
        }

        if (returnHomeOnShare) {
            goToHome();
        }
    }

    /**
     * Runs twice for a fresh start: first it binds the service, then onServiceConnected calls it
     * again to request capture.
     */
    private void startScreenShareService() {
        // FOREGROUND_SERVICE is checked only on Android P and later; lacking it or overlay
        // permission fails with 2012.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P || hasPermission("android.permission.FOREGROUND_SERVICE"))) {
            if (ScreenUtils.canDrawOverlays(application)) {
                if (remoteService == null) {
                    bindVideoService();
                } else {
                    try {
                        Logger.e("ScreenShareManager", "startScreenShareReent, mService.start");
                        // Each callback below arrives on a binder thread, so most post to the main
                        // thread to keep listener calls and field updates on one thread.
                        remoteService.requestCapture(new ServiceCallback.Stub() {
                            @Override
                            public void onShareSuccess() throws RemoteException {
                                MainThreadDispatcher.post(() -> handleShareSuccess());
                            }

                            @Override
                            public void onShareFail(int errorCode) throws RemoteException {
                                MainThreadDispatcher.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleShareFail(errorCode);
                                    }
                                });
                            }

                            @Override
                            public void onShareRequest() throws RemoteException {
                                MainThreadDispatcher.post(() -> {
                                    if (listener != null) {
                                        // A request is forwarded only while the attempt is still
                                        // in progress; after cancel, failure or stop the listener
                                        // gets 2013.
                                        if (shareInProgress.get()) {
                                            listener.onShareRequest();
                                        } else {
                                            Logger.w("ScreenShareManager", "shareRequest is ended");
                                            listener.onShareFail(2013);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onShareReset() throws RemoteException {
                            }

                            @Override
                            public boolean isSharing() throws RemoteException {
                                // Reports true on every call, whatever the local flags hold.
                                return true;
                            }

                            @Override
                            public void onShareCancel() throws RemoteException {
                                MainThreadDispatcher.post(() -> notifyShareCancel());

                            }

                            @Override
                            public void onStopScreenShare() throws RemoteException {
                                // Subscribers on the default EventBus get CLOSE_FLOATING_SERVICE
                                // before the share is stopped and unbound.
                                MainThreadDispatcher.post(() -> {
                                    org.greenrobot.eventbus.EventBus.getDefault()
                                        .post(new ScreenShareEvent(ScreenShareEvent.Type.CLOSE_FLOATING_SERVICE));
                                    stopScreenShare();
                                });
                            }

                            @Override
                            public void onConfigChange(int i, int i2, int i3) throws RemoteException {
                                MainThreadDispatcher.post(() -> {
                                    if (listener != null) {
                                        listener.onConfigChange(i, i2, i3);
                                    }

                                });
                            }

                            @Override
                            public void onStartAnnotation() throws RemoteException {
                                MainThreadDispatcher.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 处理批注
                                        if (ScreenShareManager.this.listener != null) {
                                            ScreenShareManager.this.listener.onStartAnnotation();
                                        }
                                    }
                                });

                            }

                            @Override
                            public int runOnMainProcess(int code, int resultCode, String data) throws RemoteException {
                                if (crossProcessCallback != null) {
                                    return crossProcessCallback.runOnMainProcess(code, resultCode, data);
                                }
                                Logger.w("ScreenShareManager", "runOnMainProcess mCrossProcessCallback is null");
                                return 2053;

                            }

                            @Override
                            public void onTokenPrivilegeWillExpire(String token) throws RemoteException {
                                Logger.d("ScreenShareManager", "startScreenShareReent, onTokenPrivilegeWillExpire");
                                // Nothing is refreshed until startWithData has stored shareParam.
                                if (shareParam != null) {
                                    RefreshTokenReq refreshTokenReq = new RefreshTokenReq();
                                    refreshTokenReq.setAppId(MediaDataWrapper.getInstance().getAppId());
                                    refreshTokenReq.setUserId(shareParam.userId);
                                    refreshTokenReq.setChannelId(shareParam.channelId);
                                    refreshTokenReq.setMediaScheduleToken(shareParam.token);
                                    refreshTokenReq.setRole(1);
                                    refreshTokenReq.setChannelType(0);
                                    // The request goes to the channel endpoint for
                                    // shareParam.siteId with headers from buildRequestParams,
                                    // using a time-based cid.
                                    HttpRequestHelper.requestAsync(RestManager.getInstance(application)
                                            .getChannelRequest(shareParam.siteId)
                                            .refreshToken(refreshTokenReq, buildRequestParams(null)),
                                        new ApiCallback<RefreshTokenRsp>() {
                                            @Override
                                            public void onSuccess(RefreshTokenRsp refreshTokenRsp) {
                                                Logger.d("ScreenShareManager",
                                                    "startScreenShareReent, refreshToken onResponse " + refreshTokenRsp.getCode());
                                                String mediaScheduleToken = refreshTokenRsp.getMediaScheduleToken();
                                                String providerToken = refreshTokenRsp.getProviderToken();
                                                // The new schedule token is kept for the next
                                                // refresh and headers; the provider token goes to
                                                // the service.
                                                shareParam.token = mediaScheduleToken;
                                                // The field is read once, so the null check and the
                                                // call use the same reference even if a stop or
                                                // disconnect clears it meanwhile.
                                                IScreenShareService service = remoteService;
                                                try {
                                                    if (service != null) {
                                                        service.renewToken(providerToken);
                                                    }
                                                } catch (RemoteException e) {
                                                    Logger.e("ScreenShareManager", "refreshToken RemoteException");
                                                }

                                            }

                                            @Override
                                            public void onFailure(ApiException apiException) {
                                                // Failure is only logged; the service keeps its old
                                                // token.
                                                Logger.d("ScreenShareManager", "refreshToken onFail:" + apiException.getMessage());

                                            }
                                        });
                                }

                            }
                        });
                    } catch (RemoteException e) {
                        // A failed requestCapture is handled like a lost service: 2051 and full
                        // teardown.
                        Logger.e("ScreenShareManager", "mService.start RemoteException");
                        handleShareFail(2051);
                    }
                }
            } else {
                Logger.e("ScreenShareManager", "startScreenShareService canDrawOverlays");
                handleShareFail(2012);
            }
        } else {
            Logger.e("ScreenShareManager", "startScreenShareService Foreground");
            handleShareFail(2012);
        }
    }

    private void goToHome() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // NEW_TASK is required because the activity is started from the Application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
            Logger.i("ScreenShareManager", "toHome");
        } catch (ActivityNotFoundException e) {
            Logger.e("ScreenShareManager", "ActivityNotFoundException");
        }
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not registered;
     * either way the connection is dropped so the next bind builds a new one.
     */
    private void unbindVideoService() {
        if (serviceConnection != null) {
            try {
                String str = "application == null";
                if (application != null) {
                    application.unbindService(serviceConnection);
                    serviceConnection = null;
                    str = "unbindVideoService()";
                }
                Logger.e("ScreenShareManager", str);
            } catch (IllegalArgumentException e) {
                Logger.e("ScreenShareManager", "unbindService fail:" + e.getMessage());
                serviceConnection = null;
            }
        }
    }

    /**
     * Asks the service to show the floating view again; without a service it does nothing, and
     * remote errors are only logged.
     */
    public void backFromAnnotation() {
        try {
            if (remoteService != null) {
                remoteService.addFloatView();
            }
        } catch (RemoteException e) {
            Logger.e("ScreenShareManager", "backFromAnnotation:" + e.getMessage());
        }
    }

    /**
     * Forwards the media type to the service; without a service it does nothing.
     */
    public void backToConference(int mediaType) {
        try {
            if (remoteService != null) {
                remoteService.backToConference(mediaType);
            }
        } catch (RemoteException e) {
            Logger.e("ScreenShareManager", "backToConference:" + e.getMessage());
        }
    }

    /**
     * set listener
     *
     * @param shareCallbackListener 回调
     */
    public void setListener(ShareCallback shareCallbackListener) {
        listener = shareCallbackListener;
    }

    public void setStatsListener(MediaChannel mediaChannel) {
        statsListener = mediaChannel;
    }

    public void setProvider(HwShareConfig hwShareConfig) {
        provider = hwShareConfig;
    }

    public void startScreenShare(Class<? extends AbstractFloatingView> cls,
                                 CrossProcessCallback crossProcessCallback) {
        // The flag is set before the service is started, so repeated calls return until the
        // attempt succeeds, fails, is cancelled or stopped.
        if (shareInProgress.get()) {
            Logger.w("ScreenShareManager", "startScreenShareService sharing");
            return;
        }
        Logger.i("ScreenShareManager", "startScreenShareService");
        shareInProgress.set(true);
        // A null class, as from startDefault, leaves targetClassName null.
        targetClassName = (cls != null) ? cls.getName() : null;
        this.crossProcessCallback = crossProcessCallback;
        startScreenShareService();
    }

    /**
     * Tears down through stopScreenShare first, which calls the listener's onShareStart, so the
     * listener sees that before onShareFail with the code.
     */
    public void handleShareFail(int errorCode) {
        Logger.e("ScreenShareManager", "onShareFail, code:%s", errorCode);
        stopScreenShare();
        shareInProgress.set(false);
        if (listener != null) {
            listener.onShareFail(errorCode);
        }
    }

    public boolean isShareStarted() {
        return shareStarted;
    }

    /**
     * Asks the service to clear its floating view; without a service it does nothing.
     */
    public void clearAnnotation() {
        if (remoteService != null) {
            try {
                remoteService.clearFloatView();
            } catch (RemoteException e) {
                Logger.e("ScreenShareManager", "onStartAnnotateSuccess: Failed");
            }
        }
    }

    public void startDefault() {
        startScreenShare(null, null);
    }

    /**
     * Can run in any state; it clears both flags even when no service is bound.
     */
    public void stopScreenShare() {
        String str = "stopScreenShareService";
        shareInProgress.set(false);
        // Removing the tagged post stops onShareSuccess from arriving after a stop that comes
        // within 700 ms of success.
        MainThreadDispatcher.removeByTag(pendingTaskId.get());
        Logger.i("ScreenShareManager", str);
        if (remoteService != null) {
            try {
                str = "stopScreenShareService -> mService.stop()";
                Logger.i("ScreenShareManager", str);
                remoteService.stopCapture();
            } catch (RemoteException e) {
                Logger.e("ScreenShareManager", str + e.getMessage());
            }
            // The service is dropped and unbound even after a RemoteException.
            remoteService = null;
            unbindVideoService();
        }
        // shareStarted is reset whether or not a listener is set.
        shareStarted = false;
        if (listener != null) {
            listener.onShareStart();
        }
    }

    /**
     * Its return value goes back to the service as the result of runOnMainProcess.
     */
    public interface CrossProcessCallback {
        int runOnMainProcess(int type, int code, String response);
    }

    private class ShareServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (application == null) {
                Logger.e("ScreenShareManager", "onServiceConnected, packageName error");
                if (listener != null) {
                    MainThreadDispatcher.post(() -> reportPackageError());
                }
                return;
            }
            // The binder is accepted only when Binder.getCallingPid matches this process;
            // otherwise 2000 is reported and remoteService stays null.
            if (Binder.getCallingPid() != Process.myPid()) {
                Logger.e("ScreenShareManager", "onServiceConnected, pid not correct");
                if (listener != null) {
                    MainThreadDispatcher.post(() -> reportPidError());
                }
                return;
            }
            Logger.e("ScreenShareManager", "onServiceConnected");
            remoteService = IScreenShareService.Stub.asInterface(iBinder);
            // With remoteService now set, this second call takes the requestCapture branch.
            startScreenShareService();
        }

        private void reportPidError() {
            listener.onShareFail(2000);
        }

        private void reportPackageError() {
            listener.onShareFail(2000);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.e("ScreenShareManager", "onServiceDisconnected");
            // Only the reference is cleared; flags stay as they were, and a later
            // startScreenShareService binds again.
            remoteService = null;
        }
    }
}
