/*
 * Shows a small draggable overlay window during a live class and decides what plays inside it: the
 * local camera surface, a remote share surface, a CDN stream player, or a blank placeholder when
 * the relevant camera is off or class is on break. showFloatWindow inflates the layout, sizes and
 * positions the window, and calls setupViews before adding the window to the window manager.
 * setupViews registers the two inner listeners with the live cast manager and then calls
 * bindSurfaceView, which picks the content by role and link-mic state. The listeners react to
 * link-mic, pause, share and end-of-live events by updating shared state in EduIMData, FlowState
 * and LiveCastManager and then rebinding the content. removeFloatWindow detaches every content
 * view and the window, then drops the window manager and video manager references.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.EmptyMediaListener;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.LiveCastListener2;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.LiveCastUiHelper;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.TeacherLiveCastCallback;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.VideoKitManager;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.videokit.api.VideoEntireController;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlayBaseInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.ApplyLinkUserInfo;
import com.huawei.onlinecourse.impl.liveservice.services.FloatLiveService;
import com.huawei.onlinecourse.impl.liveservice.view.activity.FloatDialogActivity;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.VideoLiveController;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Iterator;
import java.util.List;

public class FloatWindowView extends View implements View.OnTouchListener {
    /**
     * Inflated root of the overlay. It is null until showFloatWindow runs and null again after
     * removeFloatWindow, and a non-null value is what makes showFloatWindow return without adding
     * a second window.
     */
    private FrameLayout floatView;

    /**
     * Inner layout that gets both the drag touches and the tap handler; onTouch reaches the tap
     * handler through performClick.
     */
    private RelativeLayout floatRl;

    /**
     * Finger position inside the touched view at ACTION_DOWN, truncated to whole pixels. It is
     * subtracted from the raw position during a drag so the same point of the window stays under
     * the finger.
     */
    private float touchOffsetX;

    private float touchOffsetY;

    /**
     * Last raw touch position. It is updated on every move, so each move's delta is measured from
     * the previous event and not from the first touch.
     */
    private int downX;

    private int downY;

    /**
     * Sum of absolute per-move deltas since ACTION_DOWN. A back-and-forth wiggle still adds up, so
     * this measures path length rather than net displacement. It is compared with the touch slop
     * on ACTION_UP.
     */
    private int totalDx;

    private int totalDy;

    /**
     * Creates the CDN player view. removeFloatWindow sets it to null, and after that initWiseVideo
     * returns early without building a player.
     */
    private VideoKitManager videoKitMgr;

    private Context context;

    /**
     * CDN stream player used when the user is neither the teacher nor linked. Each successful
     * initWiseVideo replaces it with a new instance.
     */
    private WiseVideoView wiseVideoView;

    private TextView timeText;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Local camera preview owned by the live cast manager. It is detached from any previous parent
     * before it is added here.
     */
    private SurfaceView surfaceView;

    /**
     * Remote share surface fetched from the audio operator the first time it is needed. It is then
     * reused until removeFloatWindow clears it.
     */
    private SurfaceView shareSurfaceView;

    /**
     * Placeholder shown when the camera to be shown is off or class is on break. Only
     * bindWiseVideoView hides it again.
     */
    private View blankLayout;

    private FloatLiveService floatLiveService;

    /**
     * Both listeners are created together with the view but only start receiving events once
     * setupViews registers them.
     */
    private EmptyMediaListener imListener = new ImMessageListener();

    private LiveCastListener2 cdnListener = new LiveCastListener();

    public FloatWindowView(FloatLiveService floatLiveService) {
        // Uses the service's application context, so the window manager and resources come from
        // the application. Nothing is inflated or shown until showFloatWindow.
        super(floatLiveService.getApplicationContext());
        this.floatLiveService = floatLiveService;
        context = floatLiveService.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        videoKitMgr = new VideoKitManager();
    }

    /**
     * Finds the CDN info whose stream id equals the decimal text of sharePlay, then asks the
     * helper for its FLV play url. Returns "" when no info matches. When info exists but has no
     * play base info, a null list goes to the helper and its result is returned as is, so callers
     * test with TextUtils.isEmpty, which covers both null and "".
     */
    private String getCdnPlayUrl(CdnLive cdnLive, int sharePlay) {
        CdnLiveInfo cdnLiveInfo = LiveCastHelper.findLiveInfoByStreamId(
                cdnLive.getCdnLiveInfos(), String.valueOf(sharePlay));
        if (cdnLiveInfo != null) {
            CdnLivePlayBaseInfo cdnLivePlayBaseInfo = cdnLiveInfo.getCdnLivePlay();
            return LiveCastHelper.findPlayUrlWithoutTemplate(
                    cdnLivePlayBaseInfo == null ? null : cdnLivePlayBaseInfo.getPlayUrls(),
                    "FLV");
        }
        return "";
    }

    /**
     * Inserts at index 0, before the children already in the inflated layout, so those children
     * come after the video in drawing order.
     */
    private void addFloatChildView(ViewGroup parent, View view, ViewGroup.LayoutParams params) {
        if (view == null || parent == null) {
            AppLogs.LOG.error("FloatWindowView", "addView view is null or parent is null");
            return;
        }
        parent.addView(view, 0, params);
    }

    /**
     * Pulls the player and the local surface out of their parents so only the share surface is
     * shown. If the share surface already has a parent, it is left alone and only logged, so it is
     * never added twice. Otherwise it is layered on top and as a media overlay, filled to the
     * parent, added, and bound to the remote stream through resolveLoadCode; the returned code is
     * only logged.
     */
    private void addShareSurfaceView(ViewGroup parent, FrameLayout.LayoutParams params) {
        if (wiseVideoView != null && wiseVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) (wiseVideoView.getParent())).removeView(wiseVideoView);
            AppLogs.LOG.info("FloatWindowView", "mWiseVideoView.getParent() removeView mWiseVideoView");
        }
        if (surfaceView != null && surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) (surfaceView.getParent())).removeView(surfaceView);
            AppLogs.LOG.info("FloatWindowView", "mSurfaceView.getParent() removeView mSurfaceView");
        }
        if (shareSurfaceView == null) {
            AppLogs.LOG.info("FloatWindowView", "mShareFloatSurfaceView is null");
            shareSurfaceView = LiveCastManager.getInstance().getLiveCast().getAudioOperator().getSurfaceView();
        }
        if (shareSurfaceView != null) {
            if (shareSurfaceView.getParent() instanceof ViewGroup) {
                AppLogs.LOG.info("FloatWindowView", "add view--->mShareFloatSurfaceView has parent");
            } else {
                shareSurfaceView.setZOrderOnTop(true);
                shareSurfaceView.setZOrderMediaOverlay(true);
                FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                shareSurfaceView.setLayoutParams(shareParams);
                parent.addView(shareSurfaceView);
                int code = LiveCastManager.getInstance().getLiveCast().getAudioOperator().resolveLoadCode(
                        new HwVideoCanvas(shareSurfaceView, 2, 0));
                AppLogs.LOG.info("FloatWindowView", "add view--->mShareFloatSurfaceView add view bind remote code=" + code);
            }
        }
    }

    /**
     * Returns true to tell bindWiseVideoView there is nothing more to attach, and false only when
     * a new player was created. The stream-1000 url is used only when it is non-empty and the
     * manager reports sharing, which also sets FlowState finished and share pending to true.
     * Otherwise both flags are cleared and the stream-1001 url is used. Example: sharing is true
     * but the 1000 url is empty, so the 1001 url is used and both flags become false.
     */
    private boolean initWiseVideo(CdnLive cdnLive) {
        AppLogs.LOG.info("FloatWindowView", "initWiseVideo");
        String webCDNUri = getCdnPlayUrl(cdnLive, 1001);
        String cdnUri = getCdnPlayUrl(cdnLive, 1000);
        if (TextUtils.isEmpty(cdnUri) || !LiveCastManager.getInstance().isSharing()) {
            FlowState.getInstance().setFinished(false);
            LiveCastManager.getInstance().setSharePending(false);
            AppLogs.LOG.info("FloatWindowView", "initWiseVideo share uri is empty!");
            cdnUri = webCDNUri;
        } else {
            AppLogs.LOG.info("FloatWindowView", "initWiseVideo share width uri");
            FlowState.getInstance().setFinished(true);
            LiveCastManager.getInstance().setSharePending(true);
        }
        // The flags above are set even on this path. For a linked user, bindSurfaceView then uses
        // the share-pending flag just set to choose between the share surface and the local
        // surface, and no player is built.
        if (LiveCastManager.getInstance().isInLiningList()) {
            AppLogs.LOG.info("FloatWindowView", "initWiseVideo share width uri and is lining");
            bindSurfaceView();
            return true;
        }
        // The url travels in the config's subtitle field, and autoplay is off. bindWiseVideoView
        // notifies the video controller once the view is attached.
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.setTitle(null);
        builder.setSubtitle(cdnUri);
        builder.setAutoPlay(false);
        PlayerConfig config = builder.build();
        // An empty url and a missing manager both return true, so the caller adds nothing. The
        // wiseVideoView field keeps its old value, which bindWiseVideoView has already removed
        // from the layout.
        if (TextUtils.isEmpty(cdnUri)) {
            AppLogs.LOG.error("FloatWindowView", "Stream uri is empty!");
            return true;
        }
        if (videoKitMgr == null) {
            AppLogs.LOG.error("FloatWindowView", "videoKitMgr is null!");
            return true;
        }
        wiseVideoView = videoKitMgr.createVideoView(context, config, 0, 2);
        wiseVideoView.setNeedCenterCrop(false);
        // Pending start is set here. The tap handler in showFloatWindow clears it before opening
        // the full live UI.
        wiseVideoView.setPendingStart(true);
        VideoLiveController controller = new VideoLiveController(getContext());
        wiseVideoView.setController(controller);
        return false;
    }

    /**
     * Handles three cases. A teacher sees their own camera, or the blank view when it is off. A
     * linked student sees the share surface when a share is pending, the blank view when their own
     * camera is off, and otherwise their own camera. Any other student sees the blank view when
     * the teacher's camera is off, and otherwise the CDN player. Needs floatView and blankLayout
     * to be set, so it runs only after setupViews. The first two branches never hide blankLayout.
     */
    private void bindSurfaceView() {
        AppLogs.LOG.info("FloatWindowView", "bindSurfaceView");
        if (EduIMData.isTeacher() || LiveCastManager.getInstance().isInLiningList()) {
            if (surfaceView != null) {
                floatView.removeView(surfaceView);
            }
            if (EduIMData.isTeacher()) {
                AppLogs.LOG.info("FloatWindowView", "bindSurfaceView is teacher");
                if (!EduIMData.isTeacherCameraStatus()) {
                    blankLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // createLocalSurfaceView may stop the service and leave surfaceView null;
                // addFloatChildView then only logs.
                createLocalSurfaceView();
                addFloatChildView(floatView, surfaceView, createSurfaceLayoutParams());
            } else {
                AppLogs.LOG.info("FloatWindowView", "bindSurfaceView is student lining");
                if (LiveCastManager.getInstance().isSharePending()) {
                    // The local surface is fetched and detached but not added here.
                    // addShareSurfaceView then shows only the share surface.
                    createLocalSurfaceView();
                    AppLogs.LOG.info("FloatWindowView", "bindSurfaceView student share screen and lining");
                    addShareSurfaceView(floatView, createSurfaceLayoutParams());
                } else if (!EduIMData.isStudentCameraStatus()) {
                    blankLayout.setVisibility(View.VISIBLE);
                } else {
                    AppLogs.LOG.info("FloatWindowView", "bindSurfaceView student lining no share");
                    createLocalSurfaceView();
                    addFloatChildView(floatView, surfaceView, createSurfaceLayoutParams());
                }
            }
        } else {
            AppLogs.LOG.info("FloatWindowView", "bindSurfaceView student not lining");
            if (!EduIMData.isTeacherCameraStatus()) {
                blankLayout.setVisibility(View.VISIBLE);
            } else {
                bindWiseVideoView();
            }
        }
    }

    /**
     * Clears the blank view and every content view, then rebuilds the content from the manager's
     * current CdnLive. It is reached from the CDN query result, resume, end of share, teacher
     * status reports, and the local user leaving the link. It adds nothing when cdnLive is null or
     * when initWiseVideo returns true. A null player after a false result stops the service.
     */
    private void bindWiseVideoView() {
        AppLogs.LOG.info("FloatWindowView", "bindWiseVideoView");
        blankLayout.setVisibility(View.GONE);
        if (surfaceView != null) {
            floatView.removeView(surfaceView);
        }
        if (shareSurfaceView != null) {
            floatView.removeView(shareSurfaceView);
        }
        if (wiseVideoView != null) {
            floatView.removeView(wiseVideoView);
        }
        CdnLive cdnLive = LiveCastManager.getInstance().getCdnLive();
        if (cdnLive == null) {
            AppLogs.LOG.error("FloatWindowView", "cdnLive is null!");
            return;
        }
        if (initWiseVideo(cdnLive)) {
            AppLogs.LOG.info("FloatWindowView", "bindWiseVideoView initWiseVideo student is lining");
            return;
        }
        AppLogs.LOG.info("FloatWindowView", "bindWiseVideoView initWiseVideo complete");
        if (wiseVideoView == null) {
            floatLiveService.stopSelf();
            AppLogs.LOG.error("FloatWindowView", "mWiseVideoView is null");
            return;
        }
        // The player is detached from any other parent before it is added, and the controller is
        // told it is ready only after it is in the layout, using the player's video key.
        if (wiseVideoView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) wiseVideoView.getParent();
            viewGroup.removeView(wiseVideoView);
        }
        addFloatChildView(floatView, wiseVideoView, createSurfaceLayoutParams());
        VideoEntireController.Companion.getInstanceLazy().notifyReady(wiseVideoView.getVideoKey());
    }

    /**
     * Every content view uses these params: fill the parent, inset by top and right margins read
     * from dimension resources in pixels. A new object is built on each call.
     */
    private FrameLayout.LayoutParams createSurfaceLayoutParams() {
        int surfaceMarginRight = (int) getResources().getDimension(CourseDimenRes.course_float_window_surface_margin_right);
        int surfaceMarginTop = (int) getResources().getDimension(CourseDimenRes.course_float_window_surface_margin_top);
        FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceParams.setMargins(0, surfaceMarginTop, surfaceMarginRight, 0);
        return surfaceParams;
    }

    /**
     * Takes the manager's local surface, which may still be attached somewhere else, and detaches
     * it so it can be added here. If none exists, the service is stopped and the field stays null.
     */
    private void createLocalSurfaceView() {
        AppLogs.LOG.info("FloatWindowView", "createLocalSurfaceView");
        surfaceView = LiveCastManager.getInstance().getLocalSurfaceView();
        if (surfaceView == null) {
            floatLiveService.stopSelf();
            AppLogs.LOG.error("FloatWindowView", "mSurfaceView is null");
            return;
        }
        if (surfaceView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
            viewGroup.removeView(surfaceView);
        }
        AppLogs.LOG.info("FloatWindowView", "mSurfaceView =" + surfaceView);
    }

    /**
     * Requires showFloatWindow to have inflated floatView first. The close button starts the
     * dialog activity through a PendingIntent with FLAG_ACTIVITY_NEW_TASK, because the context is
     * the application context and not an activity. If sending fails, media is paused and the
     * service stops. A teacher gets the live flag and timer but no close button; a student gets
     * the close button only. bindSurfaceView runs last because it may need blankLayout, which is
     * looked up just above.
     */
    private void setupViews() {
        if (floatRl == null) {
            AppLogs.LOG.info("FloatWindowView", " mFloatRl is null");
            return;
        }
        floatRl.setOnTouchListener(this);
        timeText = floatView.findViewById(ViewIds8.tv_time);
        View close = floatView.findViewById(ViewIds8.iv_close);
        View livingLayout = floatView.findViewById(ViewIds8.ll_living_flag);
        blankLayout = floatView.findViewById(ViewIds8.blank_layout);
        close.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent floatDialogIntent = new SafeIntent(new Intent());
                floatDialogIntent.setClass(context, FloatDialogActivity.class);
                floatDialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent floatDialogPI = PendingIntent.getActivity(context, 0, floatDialogIntent, 0);
                try {
                    floatDialogPI.send();
                } catch (PendingIntent.CanceledException e) {
                    AppLogs.LOG.info("FloatWindowView", " show float dialog CanceledException ");
                    LiveCastManager.getInstance().pauseMedia();
                    floatLiveService.stopSelf();
                }
            }
        });
        LiveCastManager.getInstance().setMediaEventHandler(imListener);
        LiveCastManager.getInstance().setEventHandler(cdnListener);
        if (EduIMData.isTeacher()) {
            close.setVisibility(View.GONE);
            livingLayout.setVisibility(View.VISIBLE);
        } else { // student
            close.setVisibility(View.VISIBLE);
            livingLayout.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
        }
        bindSurfaceView();
    }

    /**
     * Pushes settings with both camera and microphone open. It is reached only after
     * checkLinkPermissions finds both permissions granted.
     */
    private void openCameraAndMic() {
        LiveMediaSettings settings = new LiveMediaSettings();
        settings.setCameraOpen(true);
        settings.setMicOpen(true);
        LiveCastManager.getInstance().setMediaSettings(settings);
    }

    /**
     * Chooses the "single" template when no linked users remain, and "lining" otherwise. The last
     * argument is true only when the live info's record playback value is 1. It is called on the
     * teacher side after a user leaves the link, so the requested layout follows the remaining
     * link count.
     */
    private void sendTransCodingRequest() {
        String templateId = "lining";
        if (EduIMData.isEmptyLiningList()) {
            templateId = "single";
        }
        LiveCastManager.getInstance().updateTransCoding(templateId,
                new TeacherLiveCastCallback("updateTransCoding"),
                false,
                LiveCastManager.getInstance().getLiveInfo().getRecordPlayback() == 1);
    }

    /**
     * If either the microphone or camera permission is missing, it only logs, and camera and
     * microphone stay as they were. It returns at once when there is no owning service.
     */
    public void checkLinkPermissions() {
        if (floatLiveService == null) {
            return;
        }
        boolean hasMicPermission = PermissionsUtil.getInstance().hasPermission(context, Manifest.permission.RECORD_AUDIO);
        boolean hasCameraPermission = PermissionsUtil.getInstance().hasPermission(context, Manifest.permission.CAMERA);
        if (!hasCameraPermission || !hasMicPermission) {
            AppLogs.LOG.info("FloatWindowView","checkLinkPermissions");
        } else {
            openCameraAndMic();
        }
    }

    /**
     * Returns at once when a window is already showing. An empty message stops the service;
     * otherwise the message is only checked for emptiness. The window type is the overlay type on
     * O and later and TYPE_PHONE on older releases. NOT_TOUCH_MODAL lets touches outside the
     * window reach the windows behind it, and NOT_FOCUSABLE keeps key input away from it. Example:
     * screen width 1080, window width 360 and right margin 30 give x = 690, so the window's right
     * edge sits 30 px from the screen edge; y is the toolbar height dimension.
     */
    public void showFloatWindow(String floatMessage) {
        if (floatView != null) {
            AppLogs.LOG.info("FloatWindowView", " floatView is not null");
            return;
        }
        if (TextUtils.isEmpty(floatMessage)) {
            AppLogs.LOG.info("FloatWindowView", " uid is empty");
            floatLiveService.stopSelf();
            return;
        }
        floatView = (FrameLayout) LayoutInflater.from(context).inflate(CourseLayoutRes.course_view_float_window, null);
        floatRl = floatView.findViewById(ViewIds8.rl_flow_view);
        // Tapping, which onTouch triggers through performClick, clears pending start on the
        // player, opens the full live UI, and stops the service.
        floatRl.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (wiseVideoView != null) {
                    wiseVideoView.setPendingStart(false);
                }
                LiveCastUiHelper.startLiveUi("from_float");
                floatLiveService.stopSelf();
            }
        });
        int windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.type = windowType;
        layoutParams.format = 1;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int width = (int) context.getResources().getDimension(CourseDimenRes.course_float_window_width);
        int height = (int) context.getResources().getDimension(CourseDimenRes.course_float_window_height);
        int rightMargin = (int) context.getResources().getDimension(CourseDimenRes.course_float_window_margin_right);
        int topMargin = (int) context.getResources().getDimension(CourseDimenRes.appgallery_hwtoolbar_height);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = screenWidth - width - rightMargin;
        layoutParams.y = topMargin;
        // Content is bound before addView, so the window appears with its video or placeholder
        // already in place.
        setupViews();
        windowManager.addView(floatView, layoutParams);
    }

    /**
     * Removes content in this order: local surface, share surface, player, then the window itself.
     * The fields are cleared at the end even when no window was showing.
     */
    public void removeFloatWindow() {
        if (floatView != null) {
            if (surfaceView != null) {
                floatView.removeView(surfaceView);
                surfaceView = null;
            }
            if (shareSurfaceView != null) {
                // The share view is unbound from the remote stream before it leaves the layout;
                // getVideoWidth releases it.
                LiveCastManager.getInstance().getLiveCast().getAudioOperator().getVideoWidth();
                floatView.removeView(shareSurfaceView);
                shareSurfaceView = null;
            }
            if (wiseVideoView != null) {
                releaseWiseVideoView();
            }
            windowManager.removeView(floatView);
        }
        floatView = null;
        windowManager = null;
        videoKitMgr = null;
    }

    /**
     * Sends stop and then resume to the video controller for this player's key, hides the player,
     * and detaches it. The field is set to null only when the player had a parent.
     */
    public void releaseWiseVideoView() {
        if (wiseVideoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyStop(wiseVideoView.getVideoKey());
            VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
            wiseVideoView.setVisibility(View.GONE);
            if (wiseVideoView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) wiseVideoView.getParent();
                viewGroup.removeView(wiseVideoView);
                wiseVideoView = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (surfaceView != null) {
            floatView.removeView(surfaceView);
        }
        if (shareSurfaceView != null) {
            LiveCastManager.getInstance().getLiveCast().getAudioOperator().getVideoWidth();
            floatView.removeView(shareSurfaceView);
        }
        if (wiseVideoView != null) {
            floatView.removeView(wiseVideoView);
        }
        windowManager.removeView(floatView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLogs.LOG.debug("FloatWindowView", "onTouch method");
        float xInScreen = event.getRawX();
        float yInScreen = event.getRawY() - UiHelper.getStatusBarHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                touchOffsetX = (int) event.getX();
                touchOffsetY = (int) event.getY();
                totalDx = 0;
                totalDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                int dx = moveX - downX;
                int dy = moveY - downY;
                downX = moveX;
                downY = moveY;
                totalDx += Math.abs(dx);
                totalDy += Math.abs(dy);
                layoutParams.x = (int) (xInScreen - touchOffsetX);
                layoutParams.y = (int) (yInScreen - touchOffsetY);

                if (floatView != null && windowManager != null) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (floatRl != null) {
                    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(totalDx) > touchSlop || Math.abs(totalDy) > touchSlop) {
                        return true;
                    }
                    floatRl.performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Acts only when the user is in the lining list. It removes every apply entry with a matching
     * user id from the list the manager returns, using Iterator.remove so the loop avoids a
     * ConcurrentModificationException.
     */
    private void removeLiningUser(String uId) {
        if (EduIMData.isAlreadyInLiningList(uId)) {
            List<ApplyLinkUserInfo> list = LiveCastManager.getInstance().getApplyUserList();
            Iterator<ApplyLinkUserInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ApplyLinkUserInfo applyUserInfo = iterator.next();
                if (StringUtils2.equalsNullSafe(uId, applyUserInfo.getUserInfo().getUserId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Static, so it cannot touch the view; it only updates shared EduIMData state or tears down
     * the session.
     */
    private static class ImMessageListener extends EmptyMediaListener {
        @Override
        public void onMsgWrapper(ImMsgWrapper message) {
            AppLogs.LOG.error("FloatWindowView", "onRecvMessage");
        }

        @Override
        public void onRemoteVideoMute(String userId, boolean isMute) {
            super.onRemoteVideoMute(userId, isMute);
            AppLogs.LOG.error("FloatWindowView", "onRemoteVideoMute");
            // Incoming ids are combined ids, so the plain user id is extracted before it is
            // compared with the creator id.
            String uId = CombinedIdUtil.getUserIdFromCombinedId(userId);
            if (!EduIMData.isTeacher() && StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), uId)) {
                EduIMData.setTeacherCameraStatus(!isMute);
            }
        }

        @Override
        public void onRemoteAudioMute(String userId, boolean isMute) {
            super.onRemoteAudioMute(userId, isMute);
            AppLogs.LOG.error("FloatWindowView", "onRemoteAudioMute");
            String uId = CombinedIdUtil.getUserIdFromCombinedId(userId);
            if (!EduIMData.isTeacher() && StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), uId)) {
                EduIMData.setTeacherVoiceStatus(!isMute);
            }
            // Records the link status for any user, and this runs whether or not the local user is
            // the teacher.
            EduIMData.setLinkerUserCameraOrMicStatus(uId, !isMute);
        }

        @Override
        public void onLoginResult(int resultCode) {
            super.onLoginResult(resultCode);
            AppLogs.LOG.info("FloatWindowView", "notifyLoginResult");
            // Compares against the ordinal of CONNECT_CONFLICT. On a conflict it stops the float
            // service, pauses and releases media, removes the media session, resets the flow
            // state, and destroys the IM data, in that order.
            if (resultCode == IMStatusListener.LoginCode.CONNECT_CONFLICT.ordinal()) {
                LiveCastUiHelper.stopFloatService();
                LiveCastManager.getInstance().pauseMedia();
                LiveCastManager.getInstance().release();
                MediaSessionManager.getInstance().removeSession("LiveVideo");
                FlowState.getInstance().reset();
                EduIMData.destroy();
            }
        }
    }

    /**
     * Not static, because its handlers rebind content in the enclosing view.
     */
    private class LiveCastListener extends LiveCastListener2 {

        @Override
        public void onCdnLive(CdnLive cdnLive) {
            super.onCdnLive(cdnLive);
            AppLogs.LOG.info("FloatWindowView", "onStartCdnLiveNotify");
            LiveCastManager.getInstance().queryCdnLive();
        }

        @Override
        public void onUserStatus(LiveCastUserInfo userInfo, int status) {
            super.onUserStatus(userInfo, status);
            AppLogs.LOG.error("FloatWindowView", "onReportLinkMicStatusNotify");
            switch (status) {
                case 1:
                    EduIMData.addUserToLiningList(userInfo.getUserId(), true);
                    if (StringUtils2.equalsNullSafe(userInfo.getUserId(), WeLinkAccountHelper.getInstance()
                                                                                   .getUid())) {
                        FlowState.getInstance().setConnected(true);
                        FlowState.getInstance().setPaused(true);
                        if (wiseVideoView != null && wiseVideoView.getParent() instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) wiseVideoView.getParent();
                            viewGroup.removeView(wiseVideoView);
                        }
                        bindSurfaceView();
                    }
                    break;
                default:
                    if (EduIMData.isTeacher()) {
                        removeLiningUser(userInfo.getUserId());
                        EduIMData.deleteUserFromLiningList(userInfo.getUserId());
                        sendTransCodingRequest();
                    } else {
                        if (StringUtils2.equalsNullSafe(userInfo.getUserId(), WeLinkAccountHelper.getInstance()
                                                                                        .getUid())) {
                            EduIMData.clearLiningList();
                            FlowState.getInstance().setPaused(false);
                            FlowState.getInstance().setConnected(false);
                            bindWiseVideoView();
                        } else {
                            EduIMData.deleteUserFromLiningList(userInfo.getUserId());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onUserLive(LiveCastUserInfo userInfo, Live live) {
            super.onUserLive(userInfo, live);
            AppLogs.LOG.info("FloatWindowView", "onExitLiveNotify");
            if (userInfo == null) {
                AppLogs.LOG.info("FloatWindowView", "onExitLiveRoomNotify userInfo is null");
                return;
            }
            // For a student whose creator left, the window is marked not visible, and media is
            // stopped while the flow is paused, that is while the student is linked.
            if (!EduIMData.isTeacher()
                    && StringUtils2.equalsNullSafe(userInfo.getUserId(), EduIMData.getCreatorId())) {
                FlowState.getInstance().setVisible(false);
                if (FlowState.getInstance().isPaused()) {
                    LiveCastManager.getInstance().stopMediaOperation();
                }
            }
            EduIMData.deleteUserFromLiningList(userInfo.getUserId());
        }

        @Override
        public void onUserRequest(LiveCastUserInfo userInfo, String linkMicSessionId, int expired) {
            super.onUserRequest(userInfo, linkMicSessionId, expired);
            AppLogs.LOG.info("FloatWindowView", "onApplyLinkMicNotify expiredTime:" + expired);
            // Compares the local uid with linkMicSessionId. On a match, the apply list is replaced
            // by this single user with its expiry.
            if (StringUtils2.equalsNullSafe(WeLinkAccountHelper.getInstance()
                    .getUid(), linkMicSessionId)) {
                LiveCastManager.getInstance().clearApplyUsers();
                LiveCastManager.getInstance().addApplyUser(userInfo, expired);
            }
        }

        @Override
        public void onQueryCdnLive(QueryCdnLiveRsp rsp) {
            super.onQueryCdnLive(rsp);
            AppLogs.LOG.info("FloatWindowView", "onQueryCdnLive");
            // A null response is ignored. A null cdnLive inside it is still stored, and
            // bindWiseVideoView then only logs and returns.
            if (rsp != null) {
                CdnLive cdnLive = rsp.cdnLive;
                LiveCastManager.getInstance().setCdnLive(cdnLive);
                bindWiseVideoView();
            }
        }

        @Override
        public void onEndLive(boolean creatorNotified, int leaveType, String accountId) {
            super.onEndLive(creatorNotified, leaveType, accountId);
            AppLogs.LOG.error("FloatWindowView", "onEndLiveNotify");
            // Opens the full live UI with the account id as its source argument, then stops the
            // service.
            LiveCastUiHelper.startLiveUi(accountId);
            floatLiveService.stopSelf();
        }

        @Override
        public void onUserRoleChanged(LiveCastUserInfo userInfo, int role) {
            super.onUserRoleChanged(userInfo, role);
            AppLogs.LOG.info("FloatWindowView", "onApplyLinkMicNotify expiredTime:" + role);
            if (userInfo == null) {
                AppLogs.LOG.info("FloatWindowView", "applyUser is null");
                return;
            }
            // The role value is passed as the second argument of addApplyUser, which onUserRequest
            // fills with the expiry time.
            LiveCastManager.getInstance().addApplyUser(userInfo, role);
        }

        @Override
        public void onStopReported(int resultCode, String errorDesc) {
            super.onStopReported(resultCode, errorDesc);
            AppLogs.LOG.error("FloatWindowView", "onExitLiveCastResult code: " + resultCode);
            // Only result code 30011 on the teacher side opens the dialog, passing the code as the
            // dialogType extra. If sending fails, media is released, the IM data is destroyed, and
            // the service stops.
            if (resultCode == 30011
                    && EduIMData.isTeacher()) {
                SafeIntent intent = new SafeIntent(new Intent());
                intent.setClass(context, FloatDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("dialogType", resultCode);
                PendingIntent appPi = PendingIntent.getActivity(context, 0, intent, 0);
                try {
                    appPi.send();
                } catch (PendingIntent.CanceledException e) {
                    AppLogs.LOG.error("FloatWindowView", " show float dialog CanceledException ");
                    LiveCastManager.getInstance().release();
                    EduIMData.destroy();
                    floatLiveService.stopSelf();
                }
            }
        }

        @Override
        public void onUserLeft(LiveCastUserInfo userInfo) {
            super.onUserLeft(userInfo);
            AppLogs.LOG.info("FloatWindowView", "onJoinLiveNotify");
            if (userInfo == null) {
                AppLogs.LOG.info("FloatWindowView", "onJoinLiveNotify userInfo is null");
                return;
            }
            // A student marks the window visible again when the creator appears; other users
            // change nothing here.
            if (!EduIMData.isTeacher()
                    && StringUtils2.equalsNullSafe(userInfo.getUserId(), EduIMData.getCreatorId())) {
                FlowState.getInstance().setVisible(true);
            }
        }

        @Override
        public void onApplyLinkMicResult(boolean agree) {
            super.onApplyLinkMicResult(agree);
            AppLogs.LOG.info("FloatWindowView", "onApplyLinkMicResultNotify");
            // A refusal does nothing. On agreement, camera and microphone open only if both
            // permissions are already granted.
            if (agree) {
                checkLinkPermissions();
            }
        }

        @Override
        public void onUserKicked(LiveCastUserInfo userInfo) {
            super.onUserKicked(userInfo);
            AppLogs.LOG.error("FloatWindowView", "onReportStatusNotify");
            if (EduIMData.isTeacher()) {
                return;
            }
            // Applies only to a student who is not paused, that is not linked. The teacher's
            // camera state from the report is stored, then either the player is rebound or the
            // blank view is shown. A linked student keeps their own surface.
            if (!FlowState.getInstance().isPaused()) {
                EduIMData.setTeacherCameraStatus(userInfo.isCameraState());
                if (userInfo.isCameraState()) {
                    bindWiseVideoView();
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onUserDisconnected(LiveCastUserInfo userInfo) {
            super.onUserDisconnected(userInfo);
            AppLogs.LOG.info("FloatWindowView", "onExitLiveRoomNotify");
            if (userInfo == null) {
                AppLogs.LOG.info("FloatWindowView", "onExitLiveRoomNotify userInfo is null");
                return;
            }
            // Removes the departing user from the lining list; a null user is ignored.
            EduIMData.deleteUserFromLiningList(userInfo.getUserId());
        }

        @Override
        public void onCancelApplyLinkMic(LiveCastUserInfo userInfo) {
            super.onCancelApplyLinkMic(userInfo);
            AppLogs.LOG.info("FloatWindowView", "onCancelApplyLinkMicNotify");
            if (userInfo == null) {
                AppLogs.LOG.error("FloatWindowView", "userInfo is null");
                return;
            }
            // Removes the user from the manager's apply list; a null user is ignored.
            LiveCastManager.getInstance().removeApplyUser(userInfo);
        }

        @Override
        public void onPauseResume(int state) {
            super.onPauseResume(state);
            AppLogs.LOG.error("FloatWindowView", "onPauseResumeLiveNotify");
            if (EduIMData.isTeacher()) {
                return;
            }
            // Students only. State 0 clears the lining and apply lists, sets the break flag, and
            // shows the blank view. State 1 clears the break flag and rebinds the player. Other
            // states are ignored.
            if (state == 0) {
                EduIMData.clearLiningList();
                EduIMData.setTakeBreak(true);
                blankLayout.setVisibility(View.VISIBLE);
                LiveCastManager.getInstance().clearApplyUsers();
            } else if (state == 1) {
                EduIMData.setTakeBreak(false);
                bindWiseVideoView();
            }
        }

        @Override
        public void onShareState(int state, String reason) {
            super.onShareState(state, reason);
            AppLogs.LOG.info("FloatWindowView", "onShareState state ====" + state);
            // Acts only for a student when state is 0 and the finished flag that initWiseVideo set
            // when it chose the stream-1000 url is still on. Both flags are cleared and the player
            // is rebuilt, so initWiseVideo chooses the url again from the current sharing state.
            if (!EduIMData.isTeacher()
                    && state == 0
                    && FlowState.getInstance().isFinished()) {
                FlowState.getInstance().setFinished(false);
                LiveCastManager.getInstance().setSharePending(false);
                bindWiseVideoView();
            }
        }
    }
}
