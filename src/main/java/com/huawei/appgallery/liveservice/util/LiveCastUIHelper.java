/*
 * Drives the live-cast screen through static helpers that share one piece of state, the current
 * camera id. Video surfaces come from the session's live operator, are cached per uid in the
 * session manager's map and are rebound to video on each request. The session's anchor flag
 * chooses local or remote video, the activity class to launch and the media session flag. A camera
 * switch flips the stored id only after the operator reports success, then pushes the recomputed
 * flag to the reporter. The remaining methods start or stop the floating live service and launch
 * the live activity from the application context.
 */
package com.huawei.appgallery.liveservice.util;

import com.huawei.appgallery.quicknotekit.AppStateUtils;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.appgallery.liveservice.services.FloatLiveService;
import com.huawei.appgallery.liveservice.ui.AnchorActivity;
import com.huawei.appgallery.liveservice.ui.AudienceActivity;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveReporter;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * LiveCastUIHelper
 *
 */
public class LiveCastUIHelper {
    /**
     * current camera id
     */
    private static int cameraId;

    /**
     * get  camera id
     *
     * @return  camera id number
     */
    public static int getCameraId() {
        return cameraId;
    }

    /**
     * get surface view
     *
     * @param uid  uid
     * @param isAnchor  anchor
     * @return surface view
     */
    public static SurfaceView getSurfaceView(String uid, boolean isAnchor) {
        // Without an active live cast there is no operator to ask, so null is returned and nothing
        // is cached.
        if (LiveCastSessionManager.getInstance().getLiveCast() == null) {
            LiveServiceLogger.INSTANCE.info("LiveCastUIHelper",
                "getSurfaceView > liveCast is null");
            return null;
        }
        // Views are cached by uid in the session manager, so a second call for the same uid reuses
        // the same view instead of asking the operator again.
        SurfaceView videoSurfaceView
            = LiveCastSessionManager.getInstance().getSurfaceViews().get(uid);
        int initCode;
        VideoOperator mediaVideoOperator
            = LiveCastSessionManager.getInstance().getLiveCast().getLiveOperator();
        if (videoSurfaceView == null) {
            if (isAnchor) {
                videoSurfaceView = mediaVideoOperator.getLocalSurfaceView();
            } else {
                videoSurfaceView = mediaVideoOperator.getRemoteSurfaceView();
            }
            // Only a non-null view is cached; a null from the operator is returned as is, and the
            // next call asks the operator again.
            if (videoSurfaceView != null) {
                LiveCastSessionManager.getInstance().getSurfaceViews().put(uid, videoSurfaceView);
            }
        } else {
            // A cached view is detached from its old parent before it is reused.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            ViewParent viewParent = videoSurfaceView.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                // A view can have only one parent, so it must leave its old container before the
                // caller adds it to a new one.
                viewGroup.removeView(videoSurfaceView);
            }
            // The reused view gets fresh layout params that fill whatever parent it is added to
            // next.
            videoSurfaceView.setLayoutParams(params);
        }
        // Video is bound to the view on every call, for fresh and cached views alike. The anchor
        // binds local video, and everyone else binds the remote video of the uid. The init
        // code is only logged and never returned.
        if (videoSurfaceView != null) {
            if (isAnchor) {
                initCode = mediaVideoOperator.setupLocalVideo(
                    new HwVideoCanvas(videoSurfaceView,
                        1, 0));
            } else {
                initCode = mediaVideoOperator
                    .setupRemoteVideo(uid, new HwVideoCanvas(videoSurfaceView,
                        1, 0));
            }
            LiveServiceLogger.INSTANCE.info("LiveCastUIHelper", "getSurfaceView > SurfaceView init code " + initCode);
        }
        return videoSurfaceView;
    }

    /**
     * setting camera id
     *
     * @param cameraId  camera id
     */
    public static void setCameraId(int cameraId) {
        // getMediaSessionFlag reads this id and treats only 0 specially; any other value counts as
        // the other camera.
        LiveCastUIHelper.cameraId = cameraId;
    }

    /**
     *  stop float live service
     *
     * @param isExit exit
     */
    public static void stopFloatLiveService(boolean isExit) {
        // The service is addressed by class through the application context, so this works from
        // any caller; the caller's flag travels as the Exit extra.
        Intent isExitIntent = new Intent(ApplicationWrapper.getInstance().getContext(),
            FloatLiveService.class);
        isExitIntent.putExtra("Exit", isExit);
        SafeIntent safeIntent = new SafeIntent(isExitIntent);
        ApplicationWrapper.getInstance().getContext().stopService(safeIntent);
    }

    /**
     *  get live activity class
     * @return class object
     */
    public static Class getLiveActivityClass() {
        // Defaults to the audience screen; the session's anchor flag switches it to the anchor
        // screen.
        Class cls = AudienceActivity.class;
        boolean isAnchor = LiveCastSessionManager.getInstance().isAnchor();
        if (isAnchor) {
            cls = AnchorActivity.class;
        }
        return cls;
    }

    /**
     * get media session flag
     *
     * @return session flag
     */
    public static int getMediaSessionFlag() {
        // Returns -1 until both the live cast and its info service exist. Otherwise an anchor gets
        // 8 while cameraId is 0 and 5 for any other id, and every non-anchor gets 2; for example,
        // an anchor on camera 1 gets 5.
        if (LiveCastSessionManager.getInstance().getLiveCast() == null
            || LiveCastSessionManager.getInstance().getLiveCastInfoService() == null) {
            return -1;
        }
        boolean isAnchor = LiveCastSessionManager.getInstance().isAnchor();
        if (isAnchor) {
            int mediaSessionMainFlag;
            int mediaSessionCameraFlag;
            if (cameraId == 0) {
                mediaSessionCameraFlag = 8;
            } else {
                mediaSessionCameraFlag = 4;
            }
            LiveServiceLogger.INSTANCE.info("LiveCastUIHelper",
                "getMediaSessionFlag > mediaSessionCameraFlag=" + mediaSessionCameraFlag);
            if (cameraId == 0) {
                mediaSessionMainFlag = 8;
            } else {
                mediaSessionMainFlag = 5;
            }
            return mediaSessionMainFlag;
        } else {
            return 2;
        }
    }

    /**
     * start the live activity UI
     */
    public static void startLiveUI() {
        LiveServiceLogger.INSTANCE.info("LiveCastUIHelper",
            "startLiveUI > start livecast main ui");
        Context context
            = ApplicationWrapper.getInstance().getContext();
        // The target activity follows the anchor flag, and the session's livecast id is passed so
        // the screen opens the current cast; the info service must already be set, because it is
        // read here without a check.
        SafeIntent intent = new SafeIntent(new Intent());
        intent.setClass(context, getLiveActivityClass());
        intent.putExtra(
            "livecastId", LiveCastSessionManager.getInstance()
                .getLiveCastInfoService()
                .getLivecastId());
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is wrapped in a PendingIntent with request code 0 and no flags and sent at
        // once; if it has been cancelled, the launch is only logged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
            0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            LiveServiceLogger.INSTANCE.info("LiveCastUIHelper",
                " startLiveUI > CanceledException ");
        }
    }

    /**
     * start Float Live Service UI
     */
    public static void startFloatLiveService() {
        Context context = ApplicationWrapper.getInstance()
            .getContext();
        // The current account uid is handed to the service as the uid extra.
        String currentUserId = WeLinkAccountManager.getInstance().getUid();
        Intent service = new Intent(context, FloatLiveService.class);
        service.putExtra("uid", currentUserId);
        SafeIntent safeService = new SafeIntent(service);
        context.startService(safeService);
    }

    /**
     * switch camera
     */
    public static void switchCamera() {
        // Each early return leaves cameraId unchanged: no live cast, no foreground activity, no
        // camera (a toast is shown) or a single camera (a dialog is shown instead of switching).
        if (LiveCastSessionManager.getInstance().getLiveCast() == null) {
            return;
        }
        if (AppStateUtils.getCurrentActivity() == null) {
            return;
        }

        if (CameraHelper.getCameraCount() <= 0) {
            ToastHelper.showResToast(AppStateUtils.getCurrentActivity(),
                ResString.liveservice_camera_fault_tips);
            return;
        }

        if (CameraHelper.getCameraCount() == 1) {
            CameraHelper.showSwitchCameraDialog(AppStateUtils.getCurrentActivity());
            return;
        }

        VideoOperator mediaVideoOperator
            = LiveCastSessionManager.getInstance().getLiveCast()
            .getLiveOperator();
        if (mediaVideoOperator == null) {
            LiveServiceLogger.INSTANCE.error("LiveCastUIHelper",
                "switchCamera > mediaVideoOperator is null");
            return;
        }
        // cameraId is flipped only on a zero result, so it tracks the camera the operator actually
        // uses; any other code is logged and the id is kept.
        int code = mediaVideoOperator.switchCamera();
        if (code == 0) {
            // 0 becomes 1, and any other id becomes 0.
            cameraId = (cameraId == 0) ? 1
                : 0;
            // The flag is recomputed after the flip; an anchor moving from camera 0 to 1 reports 5
            // instead of 8.
            LiveReporter.getInstance().updateMediaSessionFlag(LiveCastUIHelper.getMediaSessionFlag());
            LiveServiceLogger.INSTANCE.info("LiveCastUIHelper", "switchCamera > currentCameraId ===>> " + cameraId);
        } else {
            LiveServiceLogger.INSTANCE.info("LiveCastUIHelper",
                "switchCamera > code===>> " + code);
        }
    }
}
