/*
 * Coordinates one live broadcast session from a single shared instance. The constructor prepares
 * the media SDK service once, initLiveCast creates the session controller from room data,
 * joinAndStartLive sets camera and encoder options and joins, and release posts a reset of
 * per-session state while keeping the SDK service for the next session. Link mic applications,
 * invitations, CDN pushes and queries go through the controller's operators, and their
 * asynchronous results are mostly posted to the main thread before reaching the presenter and the
 * user manager. A one-second timer drives the elapsed time shown to the UI, and a delayed
 * main-thread runnable handles the first queued link mic application once its minute is up.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.Toast;

import com.huawei.appgallery.liveservice.api.AudienceChangeListener;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.LiveRoomStats;
import com.huawei.appgallery.liveservice.bean.VirtualBackgroundItem;
import com.huawei.appgallery.liveservice.util.CameraHelper;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.liveservice.util.NetWorkUIHelper;
import com.huawei.appgallery.liveservice.util.TimeFormatUtil;
import com.huawei.appgallery.liveservice.util.VideoDetailController;
import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.StopLiveCastInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Singleton that manages a live cast session: media SDK setup, link mic requests,
 * live timer, bullet screens and UI callbacks.
 */
public class LiveCastSessionManager {

    private static final String TAG = "LiveCastManager";
    /**
     * Default value of the link mic status and the live timer.
     */
    private static final int DEFAULT_REQUEST_CODE = -1;
    /**
     * Pull live stream identification ID.
     */
    private static final String LIVECAST_VIDEO_KEY = "1000";
    /**
     * Stroke seconds.
     */
    private static final long SECOND = 1000L;
    /**
     * One minute.
     */
    private static final long ONE_MINUTE = 1 * 60 * SECOND;
    /**
     * Echelon code.
     */
    private static final String STAIR_KEY = "1";

    /**
     * Service id used twice: when the constructor creates the SDK live cast service and when
     * joinAndStartLive saves service info and the app id into the SDK's data wrapper.
     */
    private static final String LIVECAST_SERVICE_ID = "YOUR_LIVECAST_SERVICE_ID";

    /**
     * Static field getInstance.
     */
    private volatile static LiveCastSessionManager getInstance;
    /**
     * Service of live broadcast.
     */
    private LiveCastPreview liveCastService;
    /**
     * Singleton of live broadcast.
     */
    private LiveCastController liveCast;

    /**
     * Video operator taken from the controller by attachVideoView; it stays null until a player
     * view has been requested and is stopped and cleared by release.
     */
    private VideoViewProvider videoPlayer;
    /**
     * Player config last passed to attachVideoView; leaveLiveCast stops playback only when both
     * this and videoPlayer are set.
     */
    private PlayerConfig videoSource;
    /**
     * Message list for the current room; the list object is created once and only cleared or
     * refilled, so getBulletScreens hands out the same live list every time.
     */
    private List<ImMsgWrapper> bulletScreens;
    /**
     * Audience listeners without duplicates, since addAudienceListener checks contains before
     * adding; notifyAudienceChanged walks this list on the main thread.
     */
    private List<AudienceChangeListener> liveListeners;
    /**
     * Application context from ApplicationWrapper, used for SDK setup, the network helper, toasts,
     * string lookups and player views.
     */
    private Context mContext;
    /**
     * UserInfoManager.
     */
    private UserInfoManager linkMicUsers;
    /**
     * Broadcast information.
     */
    private LiveCastInfoService livecastInfo;
    /**
     * Lightly connected state information.
     */
    private int linkMicStatus = DEFAULT_REQUEST_CODE;
    /**
     * Set by joinAndStartLive from the stored beauty camera preference, not from a join result;
     * release does not reset it.
     */
    private boolean liveStarted = false;
    /**
     * Handle telephony.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * Time base.
     */
    private LiveRoomStats liveTimeBean;
    /**
     * Network status helper class.
     */
    private NetWorkUIHelper netWorkHelper;
    /**
     * UI callback.
     */
    private LiveCastPresenter uiCallback;
    /**
     * Surface views keyed by user id; within this class entries are only removed, by
     * removeSurfaceView for one user or by release for all.
     */
    private Map<String, SurfaceView> surfaceViews;
    /**
     * Timer.
     */
    private Timer liveTimer;

    private VideoDetailController videoDetailController;

    /**
     * Seconds shown by the live timer; -1 means no tick has happened yet, so the first tick turns
     * it into 0.
     */
    private long elapsedSeconds = -1;
    /**
     * Listening for broadcast dispatch.
     */
    private MediaListenerDispatcher mediaListener;
    /**
     * Current broadcast identification ID.
     */
    private String liveId;

    /**
     * Handler on the main looper; SDK callbacks post through it so presenter and user manager
     * updates run on the UI thread.
     */
    private Handler mainHandler;
    /**
     * Created lazily by scheduleLinkMicTimeout and set to null when the apply queue has no first
     * user, so a later call builds a fresh one.
     */
    private Handler delayHandler;
    /**
     * The timeout runnable currently posted on delayHandler; kept so a reschedule can remove it
     * first and at most one is pending.
     */
    private Runnable pendingRunnable;
    /**
     * Start time of the active link mic, set by resumeLinkMic from the restored record or by
     * callers through setLinkMicBeginTime.
     */
    private long linkMicBeginTime = 0;
    /**
     * Resolution used by the encoder in joinAndStartLive; when null it is set to 480P there, and
     * release clears it so the next session falls back again.
     */
    public HwVideoEncoderConfig.Resolution videoEncoderOption;
    /**
     * Plain flag set and read through its accessors and reset to false by release.
     */
    private boolean audienceEnabled = false;
    private boolean linkMicSwitch = false;
    /**
     * Start time stored with the room data by setLiveCastInfoWithStartTime and reset to 0 by
     * release.
     */
    private long liveStartTime = 0;
    /**
     * Virtual background choice kept for the UI through its accessors and cleared by release.
     */
    private VirtualBackgroundItem liveCastConfig;

    /*
     * <br>Description: constructor of {@code LiveCastSessionManager}.
     */
    private LiveCastSessionManager() {
        // The collections, dispatcher and presenter are created before any step that can return
        // early, so they are never null even when SDK setup fails.
        bulletScreens = new ArrayList<>();
        liveListeners = new ArrayList<>();
        surfaceViews = new HashMap<>();
        mediaListener = new MediaListenerDispatcher();
        uiCallback = new LiveCastPresenter();
        mContext = ApplicationWrapper.getInstance().getContext();
        netWorkHelper = new NetWorkUIHelper(mContext);
        mainHandler = new Handler(Looper.getMainLooper());
        linkMicUsers = new UserInfoManager();
        MediaSdkConfig mediaSdkConfig = new MediaSdkConfig();
        // If GRS setup rejects the init parameters the constructor returns here, liveCastService
        // stays null, and initLiveCast later logs and does nothing.
        try {
            com.huawei.cloudservice.mediasdk.common.util.GrsUtil.getInstance().init(mContext, mediaSdkConfig.getInitParams());
        } catch (IllegalArgumentException ex) {
            LiveServiceLogger.INSTANCE.error(TAG, "initLiveCastService" + ex.getMessage());
            return;
        }
        // The app id falls back to -1 when the key is missing or the config lookup throws a
        // NullPointerException, and that -1 is then sent as the access app id.
        AppInfoProvider config = com.huawei.agconnect.config.a.a(mContext);
        int appId = -1;
        try {
            appId = config.getIntConfig("client/app_id", appId);
        } catch (NullPointerException e) {
            LiveServiceLogger.INSTANCE.error(TAG, " config.getInt is null!!!");
        }
        // The user info provider is registered on the factory before the live cast service is
        // created from it.
        MediaServiceFactory.getInstance().setUserInfoProvider(mediaSdkConfig);
        ServiceInfo serviceInfo = new ServiceInfo.Builder().serviceId(LIVECAST_SERVICE_ID).checkBundle(
                true).build();
        serviceInfo.setAccessAppId(String.valueOf(appId));
        liveCastService = MediaServiceFactory.getInstance().newLiveCastService(mContext,
                LIVECAST_SERVICE_ID, serviceInfo);
        // The phone listener is only registered when READ_PHONE_STATE is already granted; without
        // it calls never mute the local media.
        if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // Posted to the main looper because a PhoneStateListener built with the no-argument
            // constructor delivers callbacks on the looper of the thread that created it.
            mainHandler.post(() -> {
                phoneStateListener = new LivePhoneStateListener();
                TelephonyManager telephonyManager =
                        (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                LiveServiceLogger.INSTANCE.info(TAG, "LiveCastManager constructions  > add phone service success！！！");
            });
        }
    }

    /**
     * Layout with a single entry for the broadcast owner. The first argument is the output height and
     * the second its width: startCdnLive asks for 360 by 640, a 640 x 360 picture. livecastInfo must be set first.
     */
    private HwLiveTranscoding buildTranscoding(int canvasWidth, int canvasHeight) {
        HwLiveTranscoding transcoding = new HwLiveTranscoding();
        ArrayList<HwLiveTranscoding.TranscodingUser> users = new ArrayList<>();
        HwLiveTranscoding.TranscodingUser user =
                new HwLiveTranscoding.TranscodingUser();
        transcoding.height = canvasWidth;
        transcoding.width = canvasHeight;
        // The one user is the room owner, placed at the origin with the full canvas size, so the
        // owner's picture fills the whole output.
        user.userId = livecastInfo.getOwnerId();
        user.x = 0;
        user.height = canvasWidth;
        user.width = canvasHeight;
        user.y = 0;
        // zOrder 1 for the only layer; with one user no other layer can cover it.
        user.zOrder = 1;
        users.add(user);
        transcoding.setUsers(users);
        return transcoding;
    }

    /**
     * Builds the SDK room description from the server record: room id, caller's role, site id
     * turned into a string and country code, with beauty, IM and cross-site features all switched
     * on.
     */
    private LiveCastInfo buildLiveCastInfo(LiveCastInfoService liveCastInfoService, int role) {
        LiveCastInfo info = new LiveCastInfo();
        // The identification of the live room.
        info.setLiveRoomId(liveCastInfoService.getLivecastId());
        info.setBusinessRole(role);
        info.setSiteId(String.valueOf(liveCastInfoService.getSiteId()));
        info.setCountryCode(liveCastInfoService.getCountryCode());
        // Whether video beautification is enabled
        info.setConfigVideoBeauty(true);
        info.setConfigIM(true);
        info.setConfigCrossSite(true);
        LiveServiceLogger.INSTANCE.info(TAG, "constructLiveCastInfo " + liveCastInfoService.getLivecastId());
        return info;
    }

    /**
     * Resets the counter to -1 and cancels any running timer; isTimerStopped reports true
     * afterwards because the field is nulled.
     */
    private void stopTimer() {
        elapsedSeconds = -1;
        if (liveTimer != null) {
            liveTimer.cancel();
            liveTimer = null;
        }
    }

    /**
     * Get singleton getInstance.
     *
     * @return LiveCastSessionManager
     */
    public static synchronized LiveCastSessionManager getInstance() {
        // The method is already synchronized, and the volatile field with the inner check gives
        // each caller the one instance created on first use.
        if (getInstance == null) {
            synchronized (LiveCastSessionManager.class) {
                if (getInstance == null) {
                    getInstance = new LiveCastSessionManager();
                }
            }
        }
        return getInstance;
    }

    /**
     * Audience leave the live broadcast room.
     */
    private void leaveLiveCast() {
        // Audience side of endLive; without a controller there is no room to leave.
        if (liveCast == null) {
            LiveServiceLogger.INSTANCE.info(TAG, "leaveLiveCast liveCast is null");
            return;
        }
        // Playback exists only after attachVideoView set both fields, so a viewer who never opened
        // the player skips the stop.
        if (videoPlayer != null && videoSource != null) {
            videoPlayer.stop(LIVECAST_VIDEO_KEY);
        }
        LiveServiceLogger.INSTANCE.info(TAG, "leaveLiveCast > start--------------------------------------");
        // Leave time is recorded before the SDK call so stats have it even if leaving fails.
        getLiveTimeBean().setLeaveTime(System.currentTimeMillis());
        liveCast.leaveLiveRoom();
    }

    /**
     * Start the timer and call it every 1 second.
     */
    public void startTimer() {
        // stopTimer sets the counter to -1, so each start counts from zero again: the task runs at
        // once and shows 0, then 1 after one second, 5 after five seconds.
        stopTimer();
        if (elapsedSeconds < DEFAULT_REQUEST_CODE) {
            elapsedSeconds = DEFAULT_REQUEST_CODE;
        }
        liveTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            // This method is executed every second (SECOND)
            @Override
            public void run() {
                // Runs on the Timer's own thread; only the formatted text is passed to the main
                // thread.
                elapsedSeconds = elapsedSeconds + 1;
                String durationText = TimeFormatUtil.formatDuration(elapsedSeconds);
                mainHandler.post(() -> {
                    uiCallback.notifyMessage(durationText);
                });
            }
        };
        // Delay 0 gives the first tick immediately, then one every SECOND milliseconds.
        liveTimer.schedule(timerTask, 0, SECOND);
    }

    /**
     * Host end the live broadcast room.
     */
    public void stopLiveCast() {
        if (liveCast == null) {
            LiveServiceLogger.INSTANCE.info(TAG, "stopLiveCast liveCast is null------>");
            return;
        }
        // As in leaveLiveCast, the leave time is stamped before the SDK answers.
        getLiveTimeBean().setLeaveTime(System.currentTimeMillis());
        LiveServiceLogger.INSTANCE.info(TAG, "stopLiveCast start--------------------------");
        // Registers an event listener on the controller; its error or stop event is posted to the
        // main thread and passed to the presenter, with success reported as code 0 and the text
        // onStopSuccess.
        liveCast.setEventListener(true, new LiveCastCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                mainHandler.post(() -> {
                    LiveServiceLogger.INSTANCE.error(TAG, "stopLiveCast > stopLiveCast fail, code :" + errorCode
                                    + "  message :" + msg);
                    uiCallback.onStopLiveCast(errorCode, msg);
                });
            }

            @Override
            public void onStopLiveCast(StopLiveCastInfo stopLiveCastInfo) {
                mainHandler.post(() -> {
                    LiveServiceLogger.INSTANCE.info(TAG, "stopLiveCast onStopSuccess------>");
                    uiCallback.onStopLiveCast(0, "onStopSuccess");
                });
            }
        });
    }

    /**
     * Check userInfo.
     *
     * @param userInfo userInfo.
     * @return handled.
     */
    private boolean checkLiveCastAndUserInfo(LiveCastUserInfo userInfo) {
        // Guard shared by the hang-up, answer and cancel methods: true only when both the
        // controller and the user exist, and each missing part is logged separately.
        if (liveCast == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "checkLiveCastAndUserInfo > liveCast is null");
            return false;
        }
        if (userInfo == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "checkLiveCastAndUserInfo > userInfo is null");
            return false;
        }
        return true;
    }

    /**
     * Handles an application or invitation that has waited 60s without an answer.
     * @param userInfo
     */
    private void handleApplyState(LiveCastUserInfo userInfo) {
        // Reads the applyOrInviteState extension of the timed-out user: STAIR_KEY rejects the
        // application through the SDK, "0" reports a failed invitation and frees the presenter
        // slot, and any other non-empty value reports a cancelled application with a toast naming
        // the user. An empty or missing state does nothing.
        if (userInfo == null) return;
        String state = userInfo.getExtensions().get("applyOrInviteState");
        if (TextUtils.isEmpty(state)) {
            return;
        }
        if (state.equals(STAIR_KEY)) {
            applyLinkMicAnswer(userInfo, false);
        } else if (state.equals("0")) {
            // The invitation path does not call the SDK; it only updates the UI and the user
            // manager locally.
            uiCallback.onInviteLinkMicResult(userInfo, false);
            if (linkMicUsers != null) {
                linkMicUsers.releasePresenterUser(userInfo);
            }
        } else {
            uiCallback.onCancelApplyLinkMicNotify(userInfo);
            ToastHelper.createToast(
                    mContext.getString(ResString.liveservice_link_mic_cancel_with_audience, userInfo.getName()),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Gets current handling a lightly connected audience member.
     **/
    public LiveCastUserInfo getLinkMicUser() {
        return linkMicUsers.getLinkingAudience();
    }

    /**
     * Gets the user currently on the link mic.
     *
     * @return User currently on the link mic.
     */
    public synchronized LiveCastUserInfo getSelectedUser() {
        return linkMicUsers.getMicLinkingUser();
    }

    public NetWorkUIHelper getNetWorkHelper() {
        return netWorkHelper;
    }

    public int getAudienceCount() {
        return linkMicUsers.getApplyUserCount();
    }

    public Timer getLiveTimer() {
        return liveTimer;
    }

    public UserInfoManager getLinkMicUsers() {
        return linkMicUsers;
    }

    public PlayerConfig getVideoSource() {
        return videoSource;
    }

    public VideoDetailController getVideoDetailController() {
        return videoDetailController;
    }

    public VirtualBackgroundItem getLiveCastConfig() {
        return liveCastConfig;
    }

    /**
     * Gets if the current owner in the live microvia.
     *
     * @return Whether to succeed.
     */
    public boolean isOwnerInLinkMic() {
        // A null user set means no one is linked, so the owner cannot be either.
        if (linkMicUsers.getUserInfoSet() == null) {
            return false;
        }
        for (LiveCastUserInfo userInfo : linkMicUsers.getUserInfoSet()) {
            // The owner id is read again on each pass; it is compared against each user id, so
            // every user in the set needs a non-null id.
            String ownerId = getLiveCastInfoService().getOwnerId();
            if (userInfo.getUserId().equals(ownerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a pending host user's application, or else sends a pending invitation to the presenter.
     */
    public void handlePendingLinkMic() {
        // A stored host user wins: its application is accepted and the host slot cleared. Only
        // when there is none is the stored presenter invited and its slot cleared.
        if (linkMicUsers.getHostUser() != null) {
            applyLinkMicAnswer(linkMicUsers.getHostUser(), true);
            setSelectedUser(null);
        } else if (linkMicUsers.getPresenterUser() != null) {
            inviteLinkMic(linkMicUsers.getPresenterUser());
            setPendingUser(null);
        }
    }

    public boolean isLinkMicSwitch() {
        return linkMicSwitch;
    }

    public boolean isAudienceEnabled() {
        return audienceEnabled;
    }

    public boolean isAnchor() {
        if (livecastInfo == null) {
            LiveServiceLogger.INSTANCE.info(TAG, "isAnchor, mLivecastInfo is null.");
            return false;
        }
        // Null-safe match of the room owner against the signed-in account's uid; with no room data
        // the caller is never treated as anchor.
        return StringUtils2.equalsNullSafe(livecastInfo.getOwnerId(), WeLinkAccountManager.getInstance().getUid());
    }

    public boolean isTimerStopped() {
        return liveTimer == null;
    }

    /**
     * Whether the current account is the user on the link mic.
     */
    public boolean isSelfLinkMicUser() {
        // TextUtils.equals returns true when both ids are null, so with no signed-in uid and no
        // linking user this reports true.
        return TextUtils.equals(WeLinkAccountManager.getInstance().getUid(), getSelfUserId());
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    public boolean isLiveCastCreated() {
        return liveCast != null;
    }

    /**
     * Is there a waiting queue for lighting up the microphone.
     *
     * @return return
     */
    public boolean isLinkMicQueueEmpty() {
        // Relies on the manager returning a non-null list.
        return linkMicUsers.getApplyUserList().isEmpty();
    }

    public boolean isLinkMicAllowed() {
        // Requires room data to have been set; only the value 1 counts as allowed.
        return livecastInfo.getLinkMic() == 1;
    }

    /**
     * <br>Description: turn on live broadcasts.
     *
     */
    public void joinAndStartLive() {
        if (liveCast == null) {
            LiveServiceLogger.INSTANCE.info(TAG, "liveCastJoinAndStart liveCast is null------>");
            return;
        }
        // Repeats the constructor's app id lookup so the SDK data wrapper gets the same service
        // info before joining.
        AppInfoProvider config = com.huawei.agconnect.config.a.a(mContext);
        int appId = -1;
        try {
            appId = config.getIntConfig("client/app_id", appId);
        } catch (NullPointerException e) {
            LiveServiceLogger.INSTANCE.error(TAG, " config.getInt is null!!!");
        }
        ServiceInfo serviceInfo = new ServiceInfo.Builder().serviceId(LIVECAST_SERVICE_ID).checkBundle(true).build();
        serviceInfo.setAccessAppId(String.valueOf(appId));
        com.huawei.cloudservice.mediasdk.common.MediaDataWrapper.getInstance().setAppId(LIVECAST_SERVICE_ID);
        com.huawei.cloudservice.mediasdk.common.MediaDataWrapper.getInstance().saveServiceInfo(serviceInfo);
        // Audience members keep the front camera value but leave camera and mic closed in the
        // settings; only the anchor opens both and may switch to the rear camera.
        HwVideoCaptureConfig.CameraDirection cameraFront = HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT;
        LiveMediaSettings mediaSetting = new LiveMediaSettings();
        if (isAnchor()) {
            // The camera the UI last chose decides the direction: a match with the front value
            // keeps front, any other value selects rear.
            if (CameraHelper.getCameraType() == HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT.getValue()) {
                cameraFront = HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT;
            } else {
                cameraFront = HwVideoCaptureConfig.CameraDirection.CAMERA_REAR;
            }
            mediaSetting.setCameraOpen(true);
            mediaSetting.setMicOpen(true);
        }
        LiveServiceLogger.INSTANCE.info(TAG, "cameraOrientation ===>> " + cameraFront.getValue());
        // The chosen direction is stored in the UI helper so later camera switches start from the
        // same camera.
        LiveCastUIHelper.setCameraId(cameraFront.getValue());
        LiveServiceLogger.INSTANCE.info(TAG, "cameraOrientation ===>> " + LiveCastUIHelper.getCameraId());
        HwVideoCaptureConfig hwVideoCaptureConfig =
                new HwVideoCaptureConfig(null, cameraFront);
        liveCast.getLiveOperator().setVideoCaptureConfig(hwVideoCaptureConfig);
        DefaultConfig defaultConfig = new DefaultConfig();
        HwVideoEncoderConfig videoEncoderConfig = new HwVideoEncoderConfig();
        // Portrait is fixed, so device rotation does not change the encoded orientation.
        videoEncoderConfig.orientationMode =
                HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_FIXED_PORTRAIT;
        if (videoEncoderOption == null) {
            videoEncoderOption = HwVideoEncoderConfig.RESOLUTION_480P;
        }
        videoEncoderConfig.dimensions = videoEncoderOption;
        defaultConfig.encoderConfig = videoEncoderConfig;
        liveCast.setDefaultConfig(defaultConfig);
        // Set live room join time
        getLiveTimeBean().setJoinLiveRoomTime(System.currentTimeMillis());
        // The started flag takes the beauty camera preference, true when never stored, before the
        // join call is made.
        setLiveStarted(PreferenceStore.getInstance().getBoolean("isBeautyCameraSwitch", true));
        // Capture, encoder and default config must be applied before this call so the stream
        // starts with them.
        liveCast.joinAndStartLiveCast(mediaSetting);
    }

    /**
     * Properly return to the live video player.
     *
     * @param playerConfig PlayerConfig
     * @return Call VideoKit to display the player view of the live broadcast.
     */
    public WiseVideoView attachVideoView(PlayerConfig playerConfig) {
        // Returns null without a controller or config; callers must handle a missing view.
        if (liveCast == null || playerConfig == null) {
            LiveServiceLogger.INSTANCE.info(TAG, "getWiseVideoView liveCast is null");
            return null;
        }
        videoSource = playerConfig;
        videoPlayer = liveCast.getVideoOperator();
        // Pausing and stopping the key first ends any earlier playback under the same key before a
        // new view is created for it.
        videoPlayer.pause(LIVECAST_VIDEO_KEY);
        videoPlayer.stop(LIVECAST_VIDEO_KEY);
        WiseVideoView playerView =
                videoPlayer.createVideoView(mContext, LIVECAST_VIDEO_KEY, "FLV", 0, 2);
        // A new controller is made on every call, so getVideoDetailController returns the one tied
        // to the latest view.
        videoDetailController = new VideoDetailController(mContext);
        if (playerView != null) {
            playerView.setController(videoDetailController);
            playerView.setNeedCenterCrop(false);
        }
        return playerView;
    }

    /**
     * Create public screen text messages.
     *
     * @param content content.
     * @param messageType messageType.
     * @param nickName nickName.
     * @return return.
     */
    public ImMsgWrapper createBulletScreenMsg(String content, String messageType,
                                              String nickName) {
        // Builds the message with the sender name, type and the account's avatar URL in the
        // extras, sends it at once, and returns it so the caller can show it locally; without a
        // controller the message is still returned but not sent.
        ImMsgWrapper bulletScreenMsg = new ImMsgWrapper();
        bulletScreenMsg.fromNickName = nickName;
        bulletScreenMsg.extras.put("ImTypeKey", messageType);
        bulletScreenMsg.extras.put("ImAvatarKey", WeLinkAccountManager.getInstance().getHeadUrl());
        bulletScreenMsg.content = content;
        sendBulletScreen(bulletScreenMsg);
        return bulletScreenMsg;
    }

    /**
     *
     * @param uid user ID
     * @return LiveCastUserInfo
     */
    public LiveCastUserInfo getLinkMicUserById(String uid) {
        return linkMicUsers.findUserById(uid);
    }

    public void setLinkMicStatus(int status) {
        linkMicStatus = status;
    }

    public void notifyUserList(int code, List<LiveCastUserInfo> userList) {
        uiCallback.onQueryUserList(code, userList);
    }

    /**
     * Set public information for the current live broadcast room.
     *
     * @param bulletScreens bulletScreens.
     */
    public void setBulletScreens(List<ImMsgWrapper> bulletScreens) {
        // Clearing first means a null or empty argument leaves the room with no messages;
        // otherwise the entries are copied and the caller's list is not kept.
        this.bulletScreens.clear();
        if (ListUtils.isListEmpty(bulletScreens)) {
            return;
        }
        this.bulletScreens.addAll(bulletScreens);
    }

    public void removeAudienceListener(AudienceChangeListener listener) {
        // ArrayList.remove uses equals, so removing a listener never added does nothing.
        if (liveListeners.contains(listener)) {
            liveListeners.remove(listener);
        }
    }

    /**
     * Set up live broadcast information.
     *
     * @param liveCastInfoService LiveCastInfoService
     */
    public void setLiveCastInfo(LiveCastInfoService liveCastInfoService) {
        livecastInfo = liveCastInfoService;
    }

    /**
     * Initializing live broadcast.
     *
     * @param liveCastInfoService livecast information records in service end
     * @param role The role of people who enter the live broadcast room
     */
    public void initLiveCast(LiveCastInfoService liveCastInfoService, int role) {
        // Fails when SDK setup failed in the constructor or no room data was given; liveCast then
        // stays as it was.
        if (liveCastService == null || liveCastInfoService == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "initLiveCast > LiveCastInfo  params is null "
                            + "constructLiveCastInfo Fail ");
            return;
        }
        // The token listener is registered before the controller is built, and release unregisters
        // it.
        WeLinkAccountManager.getInstance().registerTokenListener();
        LiveServiceLogger.INSTANCE.info(TAG, "initLiveCast --------> start");
        LiveCastInfo liveCastInfo = buildLiveCastInfo(liveCastInfoService, role);
        // If the SDK returns no controller, no listeners are attached and every controller-based
        // method returns early.
        liveCast = liveCastService.createLiveCastView(liveCastInfo);
        if (liveCast != null) {
            // Media events reach the dispatcher, which forwards them to the listeners added
            // through addMediaListener.
            liveCast.registerMediaListener(mediaListener);
            liveCast.setCastCallback(uiCallback);
            LiveServiceLogger.INSTANCE.info(TAG, "initLiveCast --------> end");
        }
    }

    public void setLiveCastConfig(VirtualBackgroundItem virtualBackground) {
        liveCastConfig = virtualBackground;
    }

    /**
     * Register monitoring.
     *
     * @param listener media listener.
     */
    public void addMediaListener(LiveRoomCallbackAdapter listener) {
        mediaListener.addListener(listener);
    }

    public void setLinkMicBeginTime(long linkMicBeginTime) {
        this.linkMicBeginTime = linkMicBeginTime;
    }

    /**
     * Record live broadcast information and the live start time.
     *
     * @param liveStartTime  liveStartTime
     * @param liveCastInfoService LiveCastInfoService
     */
    public void setLiveCastInfoWithStartTime(long liveStartTime, LiveCastInfoService liveCastInfoService) {
        // Same field setLiveCastInfo writes; this variant also keeps the start time for
        // getLiveStartTime.
        livecastInfo = liveCastInfoService;
        this.liveStartTime = liveStartTime;
    }

    public void addUiListener(LiveCastListener3 listener) {
        uiCallback.addListener(listener);
    }

    /**
     * Send a bullet screen message.
     *
     * @param bulletScreenMsg message.
     */
    public void sendBulletScreen(ImMsgWrapper bulletScreenMsg) {
        if (liveCast == null) {
            LiveServiceLogger.INSTANCE.info(TAG, "sendBulletScreen liveCast is null");
            return;
        }
        // Delivery result is not reported back; the message operator handles the send.
        liveCast.getMessageOperator().sendMessage(bulletScreenMsg);
    }

    /**
     * Hang up the link mic of an audience member.
     *
     * @param audience Microphone audience who need to hang up
     */
    public void abortLinkMic(LiveCastUserInfo audience) {
        if (!checkLiveCastAndUserInfo(audience)) {
            return;
        }
        checkLiveCastAndUserInfo(audience);
        LiveServiceLogger.INSTANCE.info(TAG, "abortLinkMic start---------------------");
        // Captured so the stop report can use the time between the request and its answer.
        long startTime = System.currentTimeMillis();
        liveCast.getStreamOperator().abortLinkMic(audience.getUserId(), new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                LiveServiceLogger.INSTANCE.info(TAG, "abortLinkMic success");
                mainHandler.post(() -> {
                    // On success the user leaves the link mic list as aborted before the UI hears
                    // about it, so listeners see the updated lists.
                    updateLinkMicUser(audience, true);
                    uiCallback.notifyLinkMicStop(true, code, msg);
                    LiveReportUtil.reportStopLinkMic(code, msg, startTime);
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                LiveServiceLogger.INSTANCE.error(TAG, "abortLinkMic is fail! code=" + code + " message=" + msg);
                mainHandler.post(() -> {
                    uiCallback.notifyLinkMicStop(false, code, msg);
                    // Failure is reported too, with the same start time, but the user lists are
                    // left as they were.
                    LiveReportUtil.reportStopLinkMic(code, msg, startTime);
                });
            }
        });
    }

    public void notifyUserState(LiveCastUserInfo userInfo, int state) {
        uiCallback.onLinkMicRoleChanged(userInfo, state);
    }

    /**
     * Answer an audience member's link mic application.
     *
     * @param audience applying audience member
     * @param agree whether the application is accepted
     */
    public void applyLinkMicAnswer(LiveCastUserInfo audience, boolean agree) {
        if (!checkLiveCastAndUserInfo(audience)) {
            return;
        }
        LiveServiceLogger.INSTANCE.info(TAG, "applyLinkMicAnswer start----------------------------");
        // Accepting and rejecting share this SDK call; the boolean decides the answer.
        liveCast.getStreamOperator().applyLinkMicAnswer(audience.getUserId(), agree, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                LiveServiceLogger.INSTANCE.info(TAG, "applyLinkMicAnswer success");
                mainHandler.post(() -> {
                    // A rejected applicant leaves the lists as not aborted and the host slot is
                    // cleared; an accepted one is promoted through removeLinkMicUserById.
                    if (!agree) {
                        updateLinkMicUser(audience, false);
                        setSelectedUser(null);
                    } else {
                        removeLinkMicUserById(audience.getUserId());
                    }
                    uiCallback.notifyLinkMicResult(true, code, msg, audience, agree);
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                LiveServiceLogger.INSTANCE.error(TAG, "applyLinkMicAnswer is fail! code=" + code + " massage=" + msg);
                mainHandler.post(() -> {
                    // On failure the user is removed from the link mic lists whatever the answer
                    // was, and the UI gets agree back to tell the cases apart.
                    updateLinkMicUser(audience, false);
                    uiCallback.notifyLinkMicResult(false, code, msg, audience, agree);
                });
            }
        });
    }

    /**
     * Start pushing the live stream to the CDN.
     *
     * @param pushUrl push address
     * @param callback result callback
     */
    public void startCdnLive(String pushUrl, ResultCallback callback) {
        // Without a controller the callback is never called, so callers must not wait on it in
        // that case.
        if (liveCast == null) {
            return;
        }
        LiveServiceLogger.INSTANCE.info(TAG, "startCdnLive start ：" + pushUrl + "----------------------------");
        // Same layout as updateCdnLive's plain branch: a single owner layer of 360 by 640.
        HwLiveTranscoding transcoding = buildTranscoding(360, 640);
        liveCast.getStreamOperator().startCdnLive(pushUrl, transcoding, callback);
    }

    /**
     * Answer a link mic invitation.
     *
     * @param userId user ID of the invitation
     * @param agree whether the invitation is accepted
     */
    public void inviteLinkMicAnswer(String userId, boolean agree) {
        if (liveCast == null) {
            return;
        }
        // Both outcomes reach the same presenter call with the original agree flag; the code tells
        // success from failure.
        liveCast.getStreamOperator().inviteLinkMicAnswer(userId, agree, new ResultCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LiveServiceLogger.INSTANCE.error(TAG, "inviteLinkMicAnswer fail! code=" + code + " message=" + msg);
                mainHandler.post(() -> uiCallback.onInviteLinkMicAnswer(agree, code, msg));
            }

            @Override
            public void onSuccess(int code, String msg) {
                LiveServiceLogger.INSTANCE.info(TAG, "inviteLinkMicAnswer is success");
                mainHandler.post(() -> uiCallback.onInviteLinkMicAnswer(agree, code, msg));
            }
        });
    }

    /**
     * Cancel the own link mic application.
     *
     * @param userTriggered flag passed back to the UI callback
     */
    public void cancelApplyLinkMic(boolean userTriggered) {
        if (liveCast == null) {
            return;
        }
        // Both outcomes are forwarded to the same presenter method, with userTriggered passed
        // through unchanged.
        liveCast.getStreamOperator().cancelApplyLinkMic(new ResultCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LiveServiceLogger.INSTANCE.error(TAG, "cancelApplyLinkMic > cancelApplyLinkMic fail! code="
                                + code + " message=" + msg);
                mainHandler.post(() -> uiCallback.onCancelApplyLinkMic(userTriggered, code, msg));
            }

            @Override
            public void onSuccess(int code, String msg) {
                LiveServiceLogger.INSTANCE.debug(TAG, "cancelApplyLinkMic > cancelApplyLinkMic success!");
                mainHandler.post(() -> uiCallback.onCancelApplyLinkMic(userTriggered, code, msg));
            }
        });
    }

    /**
     * Update the CDN stream layout.
     *
     * @param useLinkMicLayout whether the layout is built by {@link LiveTranscodingConfig3}
     * @param userId user ID passed to the layout builder
     */
    public void updateCdnLive(boolean useLinkMicLayout, String userId) {
        LiveTranscodingConfig3 builder = new LiveTranscodingConfig3();
        // With the link mic layout the builder arranges the layout for userId; otherwise the
        // stream goes back to the single owner layer.
        if (useLinkMicLayout) {
            builder.applyLayouts(false, userId);
            // The CDN update uses LIVECAST_VIDEO_KEY as the stream key, and results are only
            // logged through LoggingCallback.
            liveCast.getStreamOperator().updateCdnLive(LIVECAST_VIDEO_KEY, builder.getTranscodingConfig(),
                    new LoggingCallback("updateCdnLive"));
        } else {
            HwLiveTranscoding transcoding = buildTranscoding(360, 640);
            liveCast.getStreamOperator().updateCdnLive(LIVECAST_VIDEO_KEY, transcoding,
                    new LoggingCallback("updateCdnLive"));
        }
    }

    /**
     * Mute or unmute the local microphone and camera.
     *
     * @param muteAudio whether the microphone is muted
     * @param muteVideo whether the camera is muted
     */
    public void muteLocalMedia(boolean muteAudio, boolean muteVideo) {
        // Muting needs both a controller and room data; otherwise the call does nothing.
        if (liveCast != null && livecastInfo != null) {
            // Audio goes through the live status operator and video through the live operator.
            liveCast.getLiveStatusOperator().muteLocalAudioStream(muteAudio);
            liveCast.getLiveOperator().muteLocalVideoStream(muteVideo);
        }
    }

    public boolean hasLinkMicStatus() {
        // True once any status other than -1 has been stored; release sets it back to -1.
        return linkMicStatus != DEFAULT_REQUEST_CODE;
    }

    /**
     * Closing microphone Camera.
     */
    public void muteLocalMediaDefault() {
        muteLocalMedia(true, true);
    }

    public String getUserNameById(String userId) {
        return linkMicUsers.getUserName(userId);
    }

    /**
     * Send an application mic request to anchor.
     */
    public void applyLinkMic() {
        if (liveCast == null) {
            return;
        }
        // The request is sent with the value 60; both failure and success are posted to the
        // presenter's notifyError with the SDK's code and message.
        liveCast.getStreamOperator().applyLinkMic(60, new ResultCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LiveServiceLogger.INSTANCE.error(TAG, "applyLinkMic > applyLinkMic is fail! code="
                                + code + " message=" + msg);
                mainHandler.post(() -> {
                    uiCallback.notifyError(code, msg);
                });
            }

            @Override
            public void onSuccess(int code, String msg) {
                LiveServiceLogger.INSTANCE.debug(TAG, "applyLinkMic > applyLinkMic success!");
                mainHandler.post(() -> {
                    uiCallback.notifyError(code, msg);
                });
            }
        });
    }

    public void addAudienceListener(AudienceChangeListener listener) {
        // Duplicate check keeps each listener notified once per change.
        if (!liveListeners.contains(listener)) {
            liveListeners.add(listener);
        }
    }

    public void removeMediaListener(LiveRoomCallbackAdapter listener) {
        mediaListener.removeListener(listener);
    }

    public void removeUiListener(LiveCastListener3 listener) {
        uiCallback.removeListener(listener);
    }

    public void saveUser(LiveCastUserInfo userInfo) {
        linkMicUsers.addUserInfo(userInfo);
    }

    public void updateLinkMicUser(LiveCastUserInfo userInfo, boolean aborted) {
        // Delegates to the user manager; the flag tells it whether the link ended by hang-up.
        linkMicUsers.onUserLeave(userInfo, aborted);
    }

    public void addLinkMicRecord(String userId, String state, String startTime) {
        linkMicUsers.moveToApplyList(userId, state, startTime);
    }

    /**
     * <br>Description: restore the micro-light invitation status
     *
     * @param linkinMicList linkinMicList
     */
    public void resumeLinkMic(List<LinkMic> linkinMicList) {
        // Null or empty input leaves all state untouched and posts nothing.
        if (linkinMicList == null || linkinMicList.size() <= 0) {
            return;
        }
        // First pass puts every restored invitee in the apply list with state "1" and its begin
        // time as text, so the second pass can promote one of them.
        for (LinkMic mic : linkinMicList) {
            linkMicUsers.moveToApplyList(mic.getInviteeId(), "1", String.valueOf(mic.getBeginTime()));
        }
        for (LinkMic mic : linkinMicList) {
            // Only the first record with state 3 is restored as the active link: it is promoted,
            // its begin time kept, and the break stops the search.
            if (mic.getState() == 3) {
                linkMicUsers.promoteApplyUser(mic.getInviteeId());
                linkMicBeginTime = mic.getBeginTime();
                // The lambda captures the loop variable, which is allowed because each
                // enhanced-for pass has its own effectively final mic.
                mainHandler.post(() -> {
                    LiveServiceLogger.INSTANCE.info(TAG, "resumeLinkMic get UserInfo onComplete");
                    LiveCastUserInfo userInfo = new LiveCastUserInfo();
                    userInfo.setUserId(mic.getInviteeId());
                    setCurrentUser(userInfo);
                    linkMicUsers.setLinkingAudience(userInfo);
                    uiCallback.notifyUserRole(userInfo, 1);
                });
                break;
            }
        }
        // Posted after the user-role post, so on the main thread the role update runs first; it is
        // posted even when no record had state 3.
        mainHandler.post(() -> {
            uiCallback.notifyApplyLinkMic(null, 0);
        });
    }

    /**
     * <br>Description: to determine if a live broadcast room is live broadcast.
     *
     * @param isError isError
     */
    public void queryLive(boolean isError) {
        if (liveCast == null) {
            return;
        }
        LiveServiceLogger.INSTANCE.info(TAG, "queryLive start----------------------");
        liveCast.getStreamOperator().queryLive(new LiveQueryCallback() {
            @Override
            public void onSuccess(QueryLiveRsp queryLiveRsp) {
                LiveServiceLogger.INSTANCE.info(TAG, "queryLive > queryLive  onSuccess");
                // Success hands the full response to the presenter; failure only passes the
                // isError flag to notifyLinkMicEnabled.
                mainHandler.post(() -> {
                    uiCallback.notifyQueryLiveResult(isError, queryLiveRsp);
                });
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                LiveServiceLogger.INSTANCE.error(TAG,
                        "queryLive > queryLive  onFailure code = " + statusCode + " message =" + msg);
                mainHandler.post(() -> {
                    uiCallback.notifyLinkMicEnabled(isError);
                });
            }
        });
    }

    /**
     * <br>Description: query live information on CDN
     */
    public void queryCdnLive() {
        if (liveCast == null) {
            return;
        }
        LiveServiceLogger.INSTANCE.debug(TAG, "queryCdnLive start---------------------------------");
        liveCast.getStreamOperator().queryCdnLive(new CdnLiveCallback() {
            @Override
            public void onSuccess(QueryCdnLiveRsp queryCdnLiveRsp) {
                mainHandler.post(() -> {
                    uiCallback.onQueryCdnLive(queryCdnLiveRsp);
                });
                LiveServiceLogger.INSTANCE.debug(TAG, "queryCdnLive success");
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // Failure is only logged; the UI gets no call in that case.
                LiveServiceLogger.INSTANCE.error(TAG,
                        "queryCdnLive  onFailure code = " + statusCode + " message =" + msg);
            }
        });
    }

    /**
     * Release all callbacks.
     */
    public void releaseCallbacks() {
        // Empties the media and UI listener lists but keeps the controller and session data.
        mediaListener.clearListeners();
        uiCallback.clear();
    }

    public void removeLinkMicUser(LiveCastUserInfo userInfo) {
        // Hands the user to the manager's invite list.
        linkMicUsers.addToInviteList(userInfo);
    }

    public boolean isAnchorOf(String userId) {
        if (livecastInfo == null) {
            LiveServiceLogger.INSTANCE.info(TAG, "isAnchor, mLivecastInfo is null.");
            return false;
        }
        // Null-safe match of the given id against the room owner; no room data means false.
        return StringUtils2.equalsNullSafe(livecastInfo.getOwnerId(), userId);
    }

    public void setLinkMicSwitch(boolean linkMicSwitch) {
        this.linkMicSwitch = linkMicSwitch;
    }

    /**
     * Start live broadcast.
     */
    public void startLiveSession() {
        // Order: reporting starts with the session flag, the timer restarts at zero, then the user
        // list is requested.
        LiveReporter.getInstance().start(LiveCastUIHelper.getMediaSessionFlag());
        startTimer();
        getUserList();
    }

    public void clearBulletScreens() {
        if (ListUtils.isListEmpty(bulletScreens)) {
            return;
        }
        bulletScreens.clear();
    }

    /**
     * Hang-up the micro-light application.
     *
     * @param audience Microphone audience who need to hang up
     */
    public void cancelInviteLinkMic(LiveCastUserInfo audience) {
        if (!checkLiveCastAndUserInfo(audience)) {
            return;
        }
        LiveServiceLogger.INSTANCE.info(TAG, "cancelInviteLinkMic > abortLinkMic start");
        // Uses the same SDK hang-up call as abortLinkMic, but reports through notifyLinkMicCancel
        // and sends no stop report.
        liveCast.getStreamOperator().abortLinkMic(audience.getUserId(), new ResultCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LiveServiceLogger.INSTANCE.error(TAG, "cancelInviteLinkMic > abortLinkMic is fail! code="
                                + code + " message=" + msg);
                mainHandler.post(() -> {
                    uiCallback.notifyLinkMicCancel(false, code, msg);
                });
            }

            @Override
            public void onSuccess(int code, String msg) {
                LiveServiceLogger.INSTANCE.info(TAG, "cancelInviteLinkMic > abortLinkMic success");
                mainHandler.post(() -> {
                    // As in abortLinkMic, the user leaves the lists as aborted before the UI is
                    // told.
                    updateLinkMicUser(audience, true);
                    uiCallback.notifyLinkMicCancel(true, code, msg);
                });
            }
        });
    }

    public void setAudienceEnabled(boolean audienceEnabled) {
        this.audienceEnabled = audienceEnabled;
    }

    public boolean isLiveOf(String liveId) {
        if (livecastInfo == null) {
            return false;
        }
        // Null-safe compare of the given id with the room's live cast id; no room data means
        // false.
        return StringUtils2.equalsNullSafe(liveId, livecastInfo.getLivecastId());
    }

    /**
     * Open camera.
     */
    public void startClickLinkMic() {
        if (liveCast == null) {
            return;
        }
        // Press the time when the application mic is pressed (when entering the waiting state)
        getLiveTimeBean().setStartClickLinkMicTime(System.currentTimeMillis());
        LiveMediaSettings mediaSetting = new LiveMediaSettings();
        mediaSetting.setCameraOpen(true);
        mediaSetting.setMicOpen(true);
        // Both camera and mic are opened for the link.
        liveCast.getStreamOperator().startLinkMic(mediaSetting);
    }

    public void release() {
        // The whole reset runs on the main thread, after callbacks already queued there, so it
        // does not race with UI updates. liveCastService is kept, so initLiveCast can start a new
        // session on the same instance.
        mainHandler.post(() -> {
            setCurrentUser(null);
            LiveReporter.getInstance().stop();
            // Stops the timer before the counter is set back to -1 below.
            stopTimer();
            if (mainHandler != null) {
                mainHandler.removeCallbacks(null);
            }
            if (delayHandler != null) {
                // Removes any pending link mic timeout and any other queued work on the delay
                // handler.
                delayHandler.removeCallbacksAndMessages(null);
            }
            if (videoPlayer != null) {
                // The player is stopped under the shared key before the reference is dropped.
                videoPlayer.stop(LIVECAST_VIDEO_KEY);
                videoPlayer = null;
            }
            mediaListener.clearListeners();
            uiCallback.clear();
            liveCast = null;
            elapsedSeconds = DEFAULT_REQUEST_CODE;
            linkMicUsers.clearAll();
            bulletScreens.clear();
            livecastInfo = null;
            liveStartTime = 0;
            // A fresh network helper replaces the old one so no state carries into the next
            // session.
            netWorkHelper = new NetWorkUIHelper(mContext);
            linkMicSwitch = false;
            audienceEnabled = false;
            surfaceViews.clear();
            linkMicStatus = DEFAULT_REQUEST_CODE;
            liveCastConfig = null;
            // Clearing the stats object makes getLiveTimeBean create a new one on next use.
            liveTimeBean = null;
            videoEncoderOption = null;
            WeLinkAccountManager.getInstance().unregisterTokenListener();
        });
    }

    public void removeSurfaceView(LiveCastUserInfo curInfo) {
        // Users without an id are ignored; surfaceViews is keyed by id.
        if (curInfo == null || curInfo.getUserId() == null) {
            return;
        }
        surfaceViews.remove(curInfo.getUserId());
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveCastPaused(boolean paused) {
        // Passes the flag to the presenter's kicked-out setting.
        uiCallback.setKickedOut(paused);
    }

    public void stopLinkMicMedia() {
        if (liveCast == null) {
            return;
        }
        liveCast.getStreamOperator().stopLinkMic();
    }

    public void endLive() {
        // Runs on the main thread: the anchor ends the broadcast and others leave the room, then
        // the floating live service is stopped in both cases.
        mainHandler.post(() -> {
            if (isAnchor()) {
                stopLiveCast();
            } else {
                leaveLiveCast();
            }
            LiveCastUIHelper.stopFloatLiveService(true);
        });
    }

    public void notifyAudienceChanged(LiveCastUserInfo userInfo) {
        mainHandler.post(() -> {
            // Listeners must not add or remove audience listeners inside the callback, because the
            // ArrayList is iterated directly.
            for (AudienceChangeListener listener : liveListeners) {
                listener.onAudienceChanged(userInfo);
            }
        });
    }

    public void removeLinkMicUserById(String userId) {
        // Delegates to the manager's promoteApplyUser for that id.
        linkMicUsers.promoteApplyUser(userId);
    }

    public void setLiveStarted(boolean started) {
        liveStarted = started;
    }

    /**
     * Turn on the microphone camera.
     */
    public void unmuteLocalMedia() {
        muteLocalMedia(false, false);
    }

    /**
     * Get the anchor's user ID.
     *
     * @return return.
     */
    public String getOwnerId2() {
        // Gives an empty string instead of null when no room data is set.
        return livecastInfo != null ? livecastInfo.getOwnerId() : "";
    }

    public void inviteLinkMic(LiveCastUserInfo audience) {
        if (liveCast == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "inviteLinkMic > liveCast is null at inviteLinkMic");
            return;
        }
        LiveServiceLogger.INSTANCE.info(TAG, "inviteLinkMic start------------------------------");
        // The invitation is sent with the value 3600 and the audience's user id; audience must not
        // be null.
        liveCast.getStreamOperator()
                .inviteLinkMic(audience.getUserId(),
                        3600, new ResultCallback() {
                            @Override
                            public void onFailure(int code, String msg) {
                                LiveServiceLogger.INSTANCE.error(TAG, "inviteLinkMic onFailure! code="
                                                + code + " message=" + msg);
                                mainHandler.post(() -> {
                                    uiCallback.onInviteLinkMicResult(false, code, msg);
                                });
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                LiveServiceLogger.INSTANCE.info(TAG, "inviteLinkMic success");
                                // The linking audience is set on the callback's thread, then the
                                // record with state "0" and the current time is added on the main
                                // thread before the UI hears of success.
                                linkMicUsers.setLinkingAudience(audience);
                                mainHandler.post(() -> {
                                    addLinkMicRecord(audience.getUserId(), "0", String.valueOf(new Date().getTime()));
                                    uiCallback.onInviteLinkMicResult(true, code, msg);
                                });
                            }
                        });
    }

    /**
     * Call the interface selection method to get a live streaming user list.
     */
    public void getUserList() {
        if (liveCast == null) {
            return;
        }
        LiveServiceLogger.INSTANCE.info(TAG, "getUserList start");
        // Asks for the user list starting at 0; on success only the manager's list is refreshed
        // and the UI is not told, while failure sends an empty list to the UI. Neither path is
        // posted through mainHandler.
        liveCast.getUserOperator().queryUserList(0, true,
                new UserListCallback() {
                    @Override
                    public void onSuccess(List<LiveCastUserInfo> userInfoList) {
                        LiveServiceLogger.INSTANCE.info(TAG, "getUserList success");
                        linkMicUsers.refreshUserList(userInfoList);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        LiveServiceLogger.INSTANCE.error(TAG,
                                "getUserList  onFailure code:" + statusCode + "  message:"
                                        + errorMsg);
                        uiCallback.onQueryUserList(statusCode,
                                new ArrayList<>());
                    }
                });
    }

    public List<LiveCastUserInfo> getLinkMicUserList() {
        return linkMicUsers.getOtherAudienceList();
    }

    public boolean isLinkMicUser(LiveCastUserInfo userInfo) {
        return linkMicUsers.isInApplyList(userInfo);
    }

    public int getLinkMicUserCount() {
        return linkMicUsers.getAudienceNum();
    }

    public List<ImMsgWrapper> getBulletScreens() {
        return bulletScreens;
    }

    public void removeAudience(LiveCastUserInfo userInfo) {
        linkMicUsers.removeFromApplyList(userInfo);
    }

    public String getLiveId() {
        return liveId;
    }

    public void clearUserRecord(LiveCastUserInfo audienceMember) {
        linkMicUsers.removeFromUserInfoSet(audienceMember);
    }

    public int getLinkMicStatus() {
        return linkMicStatus;
    }

    public void removeInvitedUser(LiveCastUserInfo presenter) {
        linkMicUsers.removeFromInviteList(presenter);
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setSelectedUser(LiveCastUserInfo audienceMember) {
        linkMicUsers.setHostUser(audienceMember);
    }

    public List<LiveCastUserInfo> getAudienceList() {
        return linkMicUsers.getInviteUserList();
    }

    public void setPendingUser(LiveCastUserInfo presenter) {
        linkMicUsers.setPresenterUser(presenter);
    }

    public List<LiveCastUserInfo> getLinkMicQueue() {
        return linkMicUsers.getApplyUserList();
    }

    public void scheduleLinkMicTimeout(LiveCastUserInfo userInfo) {
        // Without a user, or with an empty queue, any pending timeout is removed and the handler
        // dropped, so nothing fires for a queue that is gone.
        if (linkMicUsers == null || userInfo == null || linkMicUsers.getFirstApplyUser() == null) {
            if (delayHandler != null && pendingRunnable != null) {
                delayHandler.removeCallbacks(pendingRunnable);
            }
            delayHandler = null;
            return;
        }
        // Only the first user in the application queue is scheduled
        if (!StringUtils2.equalsNullSafe(userInfo.getUserId(),
                linkMicUsers.getFirstApplyUser().getUserId())) {
            return;
        }
        // An existing pending runnable is removed so only one timeout is waiting; when there is
        // none, a new main-looper handler is created, which replaces any handler still kept.
        if (delayHandler != null && pendingRunnable != null) {
            delayHandler.removeCallbacks(pendingRunnable);
        } else {
            delayHandler = new Handler(Looper.getMainLooper());
        }
        // Re-reads the first queued user when it fires, so it acts on whoever is first then, and
        // does nothing if the queue has emptied.
        pendingRunnable = () -> {
            // Runs once the first application has waited 60s
            if (linkMicUsers.getApplyUserList().size() > 0) {
                handleApplyState(linkMicUsers.getFirstApplyUser());
            }
        };
        // From here the new runnable is only posted when the first user has a start time; a
        // missing extension map or empty value returns with the old runnable already removed.
        Map<String, String> extensions = linkMicUsers.getFirstApplyUser().getExtensions();
        if (extensions == null) {
            return;
        }
        String startTime = extensions.get("startTime");
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        // startTime must be a decimal millisecond value, or Long.parseLong throws
        // NumberFormatException. The delay is ONE_MINUTE less what diffOrZero returns: if it
        // returns 20000, the runnable fires after 40000 ms.
        long remainingTime = TimeFormatUtil.diffOrZero(Long.parseLong(startTime),
                new Date().getTime());
        delayHandler.postDelayed(pendingRunnable, ONE_MINUTE - remainingTime);
    }

    public long getLinkMicBeginTime() {
        return linkMicBeginTime;
    }

    public void setCurrentUser(LiveCastUserInfo linkingUser) {
        linkMicUsers.setMicLinkingUser(linkingUser);
    }

    /**
     * Gets current links lightly microvia user ID.
     *
     * @return Current links lightly microvia user ID.
     */
    public synchronized String getSelfUserId() {
        // Synchronized like getSelectedUser, so both read the manager under the instance lock.
        return linkMicUsers.getMicLinkingUserId();
    }

    public LiveCastController getLiveCast() {
        return liveCast;
    }

    public VideoViewProvider getWiseVideoPlayer() {
        return videoPlayer;
    }

    public LiveCastPreview getLiveCastService() {
        return liveCastService;
    }

    public LiveRoomStats getLiveTimeBean() {
        // Created on demand, so callers always get a stats object even after release cleared it.
        if (liveTimeBean == null) {
            liveTimeBean = new LiveRoomStats();
        }
        return liveTimeBean;
    }

    public long getElapsedSeconds() {
        return elapsedSeconds;
    }

    public LiveCastInfoService getLiveCastInfoService() {
        return livecastInfo;
    }

    /**
     * Get local display surfaceView.
     *
     * @return return.
     */
    public SurfaceView getLocalSurfaceView() {
        // Looks up the local preview by the signed-in uid with the second argument false.
        return LiveCastUIHelper.getSurfaceView(WeLinkAccountManager.getInstance().getUid(), false);
    }

    public Map<String, SurfaceView> getSurfaceViews() {
        return surfaceViews;
    }

    private class LivePhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            LiveServiceLogger.INSTANCE.info(TAG, "LivePhoneStateListener > onCallStateChanged state =" + state);
            // Idle unmutes camera and mic; off-hook tells the UI with code 0 and mutes both;
            // ringing and any other state change nothing. Both paths go through muteLocalMedia, so
            // nothing happens without a controller and room data.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    muteLocalMedia(false, false);
                break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    uiCallback.notifyStatusWithFlag(0,
                    "Phone State end Live Cast", false);
                    muteLocalMedia(true, true);
                break;
                default:
                break;
            }
        }
    }

    /**
     * Gets the ID of the user being linked.
     */
    public String getLinkMicUserId() {
        // Delegates to the manager's linking user id.
        return linkMicUsers.getLinkingUserId();
    }
}
