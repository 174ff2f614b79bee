package com.huawei.cloudservice.mediasdk.livecast;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AudioEngineApi;
import com.huawei.appgallery.quicknotekit.LinkMicManager;
import com.huawei.appgallery.quicknotekit.LiveActionProcessor;
import com.huawei.appgallery.quicknotekit.LiveCastAnnotateManager;
import com.huawei.appgallery.quicknotekit.LiveCastApi;
import com.huawei.appgallery.quicknotekit.LiveCastAuthManager;
import com.huawei.appgallery.quicknotekit.LiveCastCallback;
import com.huawei.appgallery.quicknotekit.LiveCastController;
import com.huawei.appgallery.quicknotekit.LiveCastEmptyListener;
import com.huawei.appgallery.quicknotekit.LiveCastListener;
import com.huawei.appgallery.quicknotekit.LiveCastMediaOperator;
import com.huawei.appgallery.quicknotekit.LiveStreamOperator;
import com.huawei.appgallery.quicknotekit.LiveCastUserOperator;
import com.huawei.appgallery.quicknotekit.LiveCastShareOperatorImpl;
import com.huawei.appgallery.quicknotekit.LiveCastUserProvider;
import com.huawei.appgallery.quicknotekit.LiveCastUtils;
import com.huawei.appgallery.quicknotekit.LiveCheckListener;
import com.huawei.appgallery.quicknotekit.LiveJoinListener;
import com.huawei.appgallery.quicknotekit.MediaListenerWrapper;
import com.huawei.appgallery.quicknotekit.LiveQueryCallback;
import com.huawei.appgallery.quicknotekit.LiveRoomCallbackAdapter;
import com.huawei.appgallery.quicknotekit.LiveRoomMonitor;
import com.huawei.appgallery.quicknotekit.LiveSessionImpl;
import com.huawei.appgallery.quicknotekit.LoggingCallback;
import com.huawei.appgallery.quicknotekit.MessageOperator;
import com.huawei.appgallery.quicknotekit.ResultCallback;
import com.huawei.appgallery.quicknotekit.UserJoinHandler;
import com.huawei.appgallery.quicknotekit.UserListCallback;
import com.huawei.appgallery.quicknotekit.SurfaceCapability;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.appgallery.quicknotekit.VideoViewProvider;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioConfig;
import com.huawei.cloudservice.mediasdk.capability.rtc.player.LivePlayerSdk;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.ActionRsp;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.internal.AbstractWsChannel;
import com.huawei.cloudservice.mediasdk.common.internal.MeetingHandler;
import com.huawei.cloudservice.mediasdk.common.internal.receiver.SdkReceiver;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.LiveListener;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.InLiveParams;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InvitePKResultNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinPkResultNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PkInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RefreshRtcTokenRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlayBaseInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastAuthInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImHandler;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.MessageOperatorImpl;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Live cast implementation
 */
public class LiveCastImpl extends AbstractWsChannel implements LiveCastController {

    private static final String TAG = "LiveCastImpl";

    /**
     * Log tag for timing lines, each measured in milliseconds from inLiveParams.initTime, which is
     * set when the constructor starts.
     */
    private static final String TAG_DELAY = "TAG_DELAY";

    /**
     * Tag under which auth tasks sit in MainThreadDispatcher. clearLiveCast, leaveLiveRoom and
     * reallyStopLiveCast remove them by this tag so they cannot run after the session ends.
     */
    private static final String AUTH_TASK = "authTask";

    /**
     * App-supplied media callback adapter, stored by registerMediaListener and set to null by
     * unregisterMediaListener.
     */
    private LiveRoomCallbackAdapter mediaListener;

    /**
     * Taken from the MediaDataWrapper auth token when the object is built. It serves as the device
     * part of the combined user identifier and is copied into the state info.
     */
    private String deviceId = MediaDataWrapper.getInstance().getAuthToken();

    // The WebSocket token received in the join live room response
    private String webSocketToken;

    /**
     * Wrapper that receives streaming, audio and network callbacks from the media channel. It is
     * created in registerMediaListener; until then, registerMediaListeners cannot attach any
     * listener.
     */
    private MediaListenerWrapper mediaEventHandler;

    /**
     * Set by onWsConnectResult on a reconnect. While it is set, joinLiveRoom skips the self-report
     * check and onJoinLiveRoomDone reports onReJoinSuccess instead of a first join.
     * doWsReconnectProcess clears it.
     */
    private boolean wsReconnected;

    /**
     * Set once configureVideo has applied dual stream and encoder settings. Cleared on clear and
     * leave so the next rtc join configures video again.
     */
    private boolean videoConfigured;

    /**
     * Callback given to setEventListener. handleLiveCastResult reports the stop outcome to it when
     * the live session answers.
     */
    private LiveCastCallback stopCallback;

    /**
     * Created by setCastCallback. WebSocket responses and PK notices are skipped while it is null.
     */
    private LiveActionProcessor actionProcessor;

    /**
     * Same object as liveCastListener. checkLiveInfo tells it when a live query fails with code
     * 2001 or 2018.
     */
    private LiveCheckListener checkListener;

    /**
     * Created lazily by getUserJoinHandler with the media channel that exists at the time of that
     * first call.
     */
    private UserJoinHandler userJoinHandler;

    private LinkMicManager linkMicHelper;

    private LiveCastAnnotateManager whiteBoardHelper;

    private SdkReceiver sdkReceiver;

    /**
     * Auth info that, when present, chooses the channel profile in initRtc and decides in
     * doJoinRtc whether video is configured. When null, profile 0 is used and video is configured
     * on every join.
     */
    private LiveCastAuthInfo authInfo;

    /**
     * Asks the next initRtc to reuse a channel that was already created. handleJoinLiveRoomResult
     * sets it before an early initRtc, and each initRtc call clears it.
     */
    private boolean needPreInit;

    /**
     * When true, joinLiveRoom uses join type 1 and runs prepareRtc after success.
     * updateUserAttributes also requires it.
     */
    private boolean needRtcPrepare;

    /**
     * Records whether the last mediaChannel.create returned 0.
     */
    private boolean rtcHasInit;

    private LiveCastInfo liveCastInfo;

    /**
     * Final holder of room, live, device, site and media state. The constructor seeds it, join
     * responses update it, and the bi reporter reads it.
     */
    private final LiveCastStateInfo liveCastState = new LiveCastStateInfo();

    /**
     * Values for the current session: start time, media uid and role, tokens, channel id and join
     * flags. The media listener wrapper and bi reporter share the same instance.
     */
    private InLiveParams inLiveParams = new InLiveParams();

    private LocalUserInfoProvider userProvider;

    private LiveCastUserProvider userOperatorImpl;

    /**
     * Keeps participants and pending media uids. The bi reporter also uses it as its audience
     * counter.
     */
    private LiveCastUserManager userListManager;

    /**
     * The package's own controller class, written fully qualified because the imported
     * LiveCastController interface that this class implements has the same simple name.
     */
    private com.huawei.cloudservice.mediasdk.livecast.LiveCastController liveCastManager;

    private LiveCastApi liveSession;

    /**
     * May be set to null at any time by startCast, so callers copy it to a local or check it
     * before each use.
     */
    private LiveCastListener liveCastListener;

    /**
     * joinLiveRoom hands control to its checkSelfReport until it reports self-reported, unless
     * this is a reconnect or the live site id is empty.
     */
    private LiveCastAuthManager preJoinChecker;

    private LiveCastPlayerImpl cdnManager;

    /**
     * Players keyed by string. updateCdnLiveInfos updates them, destroyLivePlayers destroys and
     * clears them, and LiveCastUtils.updateInLiveParams also receives the map.
     */
    private HashMap<String, LivePlayerSdk> livePlayers = new HashMap<>();

    /**
     * Written only through handleRtcError (calls in this class pass 0 or 1). It is read through
     * the LiveCastUtils predicates to choose which event or listener method reports a join or
     * leave result.
     */
    private volatile int liveAccess = 0;

    /**
     * Set through handleRtcJoinChannel and cleared when a join or leave completes or fails.
     */
    private volatile AtomicBoolean joiningFlag = new AtomicBoolean(false);

    // Scheduled task that fires shortly before the business token expires
    private ScheduledFuture tokenRefreshTask;

    /**
     * Desk-share helper, created only in registerMediaListener. Pause, exit, stop, leave and clear
     * all call it, so registerMediaListener has to run first.
     */
    private LiveCastShareOperatorImpl liveRoomHelper;

    /**
     * Filled by LiveCastUtils.applyDefaultConfig in the constructor. setDefaultConfig later
     * overwrites its fields in place, so the same object stays in use.
     */
    private DefaultConfig defaultConfig2 = new DefaultConfig();

    //bi report
    private LiveCastBiReport biReporter = LiveCastBiReport.getInstance();

    /**
     * True once the media channel listeners point at mediaEventHandler. registerMediaListeners
     * sets or resets it.
     */
    private boolean mediaListenerRegistered = false;

    /**
     * Slot 0 holds the join-room code, slot 1 its message and slot 2 an extra result.
     * tryHandlePendingResult fires event 1 only when all three are non-null, then empties the
     * slots.
     */
    private Object[] pendingResult = new Object[3];

    /**
     * Passed with audioScenario to mediaChannel.setAudioProfile on each doJoinRtc.
     */
    private int audioProfile = 0;

    private int audioScenario = 0;

    /**
     * Created in the constructor when IM or danmu is configured with pre-login, otherwise on
     * join-room success when the response has a chat room. It can stay null, so each use checks
     * it.
     */
    private MessageOperatorImpl messageOperator;

    /**
     * Serializes initRtc. tryLock waits at most 2 seconds before initRtc gives up with code 11.
     */
    private ReentrantLock rtcLock = new ReentrantLock();

    /**
     * Reused across initRtc calls, so each call rewrites every field it sets.
     */
    private ChannelConfig rtcChannelConfig;

    /**
     * Set on join-room REST success and cleared in leaveLiveRoom. joinRtcChannel refuses to run
     * without it, and onJoinResult leaves the channel when it is false.
     */
    private boolean liveRoomJoined = false;

    /**
     * Guards against starting a second rtc join while one is in flight. It is set in
     * joinRtcChannel and cleared by join results, channel errors, onRtcLeaveState or a failed
     * create.
     */
    private volatile boolean rtcJoining = false;

    /**
     * Start time of the last joinChannel, used for the rtc time reports in onJoinResult and
     * onConnectionError.
     */
    private long rtcJoinStartTime = 0;

    /**
     * Set by joinAndStartLiveCast. handleJoinLiveRoomResult consumes it after the room join, then
     * applies the stored media settings and pre-creates the rtc channel.
     */
    private boolean pendingJoinAndStart;

    /**
     * FIFO queue of PK handling tasks. They wait here until rtc is joined, then the PK callbacks
     * or onJoinResult run them in arrival order. clearLiveCast discards whatever is left.
     */
    private Deque<Runnable> pendingTasks = new LinkedList<>();

    //PK callback
    private LiveListener pkEventHandler = new LiveListener() {
        @Override
        public void onPkStateChanged(final String pkId, final int pkState, List<LiveParticipant> pkList) {
            //audience notification
            final List<LiveParticipant> finalPkList = pkList;
            final int finalPkState = pkState;
            final String finalPkId = pkId;
            // Queued even when rtc is joined, so this notice runs after any older ones still
            // waiting.
            pendingTasks.add(() -> handleStatusAudience(finalPkList, finalPkState, finalPkId));
            if (isRtcJoined()) {
                while (!pendingTasks.isEmpty()) {
                    pendingTasks.pollFirst().run();
                }
            }
        }

        @Override
        public void onPkInfosUpdated(List<PkInfo> pkInfoList) {
            final List<PkInfo> finalPkInfoList = pkInfoList;
            pendingTasks.add(() -> handleStateBroadcaster(finalPkInfoList));
            if (isRtcJoined()) {
                while (!pendingTasks.isEmpty()) {
                    pendingTasks.pollFirst().run();
                }
            }
        }

        /**
         * Notify the audience of a started PK
         */
        private void handleStatusAudience(final List pkList, final int pkState, final String pkId) {
            // Acts only for the audience access state and a non-null list. A started PK (state 1)
            // becomes a JoinPkResultNotice for the action processor; other states are only logged.
            if(pkList != null && LiveCastUtils.isTypeTwo(liveAccess)){
                if(pkState == 1){
                    Logger.i(TAG, "audience has STATE_PK_STARTED");
                    if (actionProcessor != null) {
                        JoinPkResultNotice entry = new JoinPkResultNotice();
                        entry.setPkId(pkId);
                        entry.setPkState(pkState);
                        entry.setPkParticipants(pkList);
                        actionProcessor.handleJoinPkResult(entry);
                    }
                }
                else{
                    Logger.i(TAG, "audience has other state PK");
                }
            }
        }

        /**
         * Notify the anchor of each PK state
         */
        private void handleStateBroadcaster(List pkInfoList){
            // For each PK entry: state 0 sends an invite notice and adds the participants. State 1
            // sends both the invite and join notices, unless the user join handler reports that
            // relay has started. Other states are only logged.
            if(pkInfoList != null && LiveCastUtils.isRoleThree(liveAccess)){
                Iterator iterator = pkInfoList.iterator();
                while(iterator.hasNext()){
                    PkInfo pkInfo = (PkInfo) iterator.next();
                    if(pkInfo.getPkState() == 0){
                        Logger.i(TAG,"anchor has STATE_PK_NOT_START");
                        if (actionProcessor != null) {
                            InvitePKResultNotice entry = new InvitePKResultNotice();
                            entry.setSrcRtcMedia(pkInfo.getSrcRtcMedia());
                            entry.setDstLiveRtcMedias(pkInfo.getDstLiveRtcMedias());
                            actionProcessor.handleInvitePkResult(entry);
                            actionProcessor.addPkParticipants(pkInfo.getPkParticipants());
                        }
                    }
                    else if(pkInfo.getPkState() == 1){
                        Logger.i(TAG,"anchor has STATE_PK_STARTED");
                        // getUserJoinHandler may create the handler here if it does not exist yet.
                        if (actionProcessor != null && !LiveCastImpl.this.getUserJoinHandler().isRelayStarted()) {
                            InvitePKResultNotice entry = new InvitePKResultNotice();
                            entry.setSrcRtcMedia(pkInfo.getSrcRtcMedia());
                            entry.setDstLiveRtcMedias(pkInfo.getDstLiveRtcMedias());
                            actionProcessor.handleInvitePkResult(entry);
                            JoinPkResultNotice entry2 = new JoinPkResultNotice();
                            entry2.setPkId(pkInfo.getPkId());
                            entry2.setPkState(pkInfo.getPkState());
                            entry2.setPkParticipants(pkInfo.getPkParticipants());
                            actionProcessor.handleJoinPkResult(entry2);
                        }
                    }
                    else{
                        Logger.i(TAG,"anchor has other state PK");
                    }
                }
            }
        }
    };

    /**
     * Builds the helpers, the live session and the join listener, then seeds config, token and
     * reporting. Listeners for the media channel are attached later by registerMediaListener.
     */
    public LiveCastImpl(final Context context, final String accessToken, final String refreshToken,
            final LiveCastInfo castInfo) {
        // A null castInfo makes the constructor return early, leaving the instance without a
        // session, helpers or listeners.
        if (castInfo == null) {
            Logger.e(TAG, "castInfo is null");
            return;
        }
        inLiveParams.initTime = System.currentTimeMillis();
        Logger.i(TAG, "New LiveCastImpl time = " + inLiveParams.initTime);
        this.context = context;
        // The inherited channelName holds the access token and userId holds the refresh token.
        // getServiceId returns userId.
        this.channelName = accessToken;
        this.userId = refreshToken;
        this.liveCastInfo = castInfo;
        this.liveCastState.setLiveRoomId(liveCastInfo.getLiveRoomId());
        this.liveCastState.setDeviceId(deviceId);
        this.liveCastState.setLiveSiteId(liveCastInfo.getSiteId());
        userProvider = MediaDataWrapper.getInstance().getServiceInfo(userId).getUserProvider();
        userOperatorImpl = new LiveCastUserProvider(this);
        whiteBoardHelper = new LiveCastAnnotateManager(this);
        // Routes session replies. A join result of 0 marks the live as joined and runs
        // handleJoinLiveCastSucceeded, and other results go to onErrorReported. Generic results go
        // to linkMicHelper for link mic and to handleLiveCastResult otherwise. Failures go to
        // handleLeaveResult, and WebSocket messages go to the action processor.
        LiveJoinListener joinCallback = new LiveJoinListener() {
            @Override
            public void onJoinResult(final int result, final JoinLiveRsp joinLiveRsp, final boolean wsReconnect) {
                Logger.i(TAG, "onJoinLiveSession,join live result ,result = " + result);
                if (result == 0) {
                    inLiveParams.mLiveJoined = true;
                    handleJoinLiveCastSucceeded(joinLiveRsp, wsReconnect);
                } else {
                    onErrorReported(result);
                }
            }

            @Override
            public void onGenericResult(final int result, final Object entry, final boolean isLinkMic,
                    final boolean endLive) {
                if (isLinkMic) {
                    linkMicHelper.endLinkMic(result, entry, endLive);
                } else {
                    handleLiveCastResult(result, entry, endLive);
                }
            }

            @Override
            public void onFailure(final int reason, final String errMsg, final boolean leaveLiveRoom) {
                handleLeaveResult(reason, errMsg, leaveLiveRoom);
            }

            @Override
            public void onWebSocketMessage(final WebSocketRsp webSocketRsp) {
                handleWsAction(webSocketRsp);
            }
        };

        // Passes the user's site id value, or null when the user provider has none.
        LiveSessionImpl liveSession = new LiveSessionImpl(this.context, userId, sessionCallback, joinCallback, pkEventHandler, castInfo.getLiveRoomId(),
                (userProvider.getSiteId() != null) ? userProvider.getSiteId().getValue() : null, castInfo, this);
        this.liveSession = liveSession;
        biReporter.reportOtherEvent("methodCalled", 0, "LiveCastImpl() hash:" + hashCode());

        userListManager = new LiveCastUserManager(refreshToken, this);

        liveCastManager = new com.huawei.cloudservice.mediasdk.livecast.LiveCastController(castInfo, this);

        Logger.d(TAG, "initLiveCast sameWithLast:" +
                TextUtils.equals(MediaDataWrapper.getInstance().getSessionKey(), castInfo.getLiveRoomId())
                + " clientTrace:" + castInfo.getClientTraceId()
                + " version:1.1.1.340 buildTime:2022-06-30 11:08:11 businessRole:"
                + castInfo.getBusinessRole()
                + " liveSiteId=" + liveCastInfo.getSiteId() + " userSiteId=" + userProvider.getSiteId());

        // With pre-login enabled, the message operator is created now. Otherwise joinLiveRoom
        // creates it when the room response carries a chat room.
        if ((castInfo.isConfigIM() || castInfo.isConfigDanMu()) && liveCastInfo.isPreImOrDanmuLogin()) {
            messageOperator = new MessageOperatorImpl(this, accessToken, castInfo);
        }
        preJoinChecker = new LiveCastAuthManager(this);
        preJoinChecker.fetchCloudAuthInfo();

        // authInfo is still null at this point, so this only stores the business token in
        // MediaDataWrapper.
        renewToken(castInfo.getBusinessToken());
        LiveCastUtils.applyDefaultConfig(this.defaultConfig2);

        biReporter.initBiProvider();
        biReporter.setLiveCastStateInfo(this.liveCastState);
        biReporter.setAudienceCounter(this.userListManager);
        biReporter.setInLiveParams(inLiveParams);
        biReporter.setClientInfo(this.context, liveCastInfo.getClientTraceId(), "1.1.1.340");

        // mediaEventHandler is still null here, so this call only creates the media channel if
        // none exists and leaves mediaListenerRegistered false.
        registerMediaListeners();

        // Created after the session and join listener.
        this.linkMicHelper = new LinkMicManager(this);

        Logger.i(TAG_DELAY, "LiveCastImpl() end cost:" + (System.currentTimeMillis() - inLiveParams.initTime));
    }

    /**
     * Join the live session, connecting the WebSocket first if needed
     */
    private void handleStartLive() {
        // When the live session is already active, it joins directly with the hashed media uid,
        // and a nonzero return reports onCdnLiveStarted with code 1. Otherwise it opens the
        // WebSocket, and the join continues in onWsConnectResult.
        Logger.i(TAG, "handleRtcStartLive, start live");
        if (liveSession.isActive()) {
            Logger.i(TAG, "handleRtcStartLive, already connected, join");
            joinOption.setBusinessRole(liveCastState.getBusinessRole());
            String userName = userProvider.getNickName();
            int ret = liveSession.joinMeeting(liveCastInfo.getLiveRoomId(), joinOption, userName,
                    LiveCastUtils.computeHash(inLiveParams.mediaUid), inLiveParams.mediaRole,
                    false);
            if (ret != 0 && liveCastListener != null) {
                liveCastListener.onCdnLiveStarted(1, "join failed", (CdnLive) null);
            }
        } else {
            Logger.i(TAG, "handleRtcStartLive, first connect");
            String wsUrl = GrsUtil.getInstance().getWsUrlBySiteId(liveCastInfo.getSiteId());
            // Uses the token saved by prepareRtc and the heartbeat interval from the default
            // config.
            int ret = joinWsChannel(wsUrl, webSocketToken, liveCastInfo.getLiveRoomId(), defaultConfig2.heartbeatInterval,
                    liveCastInfo.getSiteId());
            // The token is used for one connect only. A later first connect passes an empty token
            // unless prepareRtc stores a new one.
            webSocketToken = "";
            if (ret != 0 && liveCastListener != null) {
                liveCastListener.onCdnLiveStarted(ret, "joinWsChannel failed", (CdnLive) null);
            }
        }
    }

    /**
     * Create the rtc channel
     *
     * @return 0 on success, otherwise an error code
     */
    private int initRtc() {
        // Returns 11 if the lock is not obtained within 2 seconds or the wait is interrupted.
        // Otherwise it fills rtcChannelConfig from the session state and creates the channel,
        // returning the create result.
        boolean locked = false;
        int ret;
        try {
            locked = rtcLock.tryLock(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.e(TAG, "rtcReentrantLock tryLock fail");
        }
        if (!locked) {
            return 11;
        }
        Logger.i(TAG, "initRtc begin needPreInit=%s, rtcHasInit=%s", needPreInit, rtcHasInit);
        // A channel pre-created after the room join is reused once: the flag is consumed and 0 is
        // returned without creating another channel.
        if (needPreInit && rtcHasInit) {
            needPreInit = false;
            rtcLock.unlock();
            return 0;
        }
        needPreInit = false;
        if (rtcChannelConfig == null) {
            rtcChannelConfig = new ChannelConfig();
        }
        // 20 * 60 = 1200.
        rtcChannelConfig.setHeartbeatInterval(20 * 60);
        rtcChannelConfig.setContext(context);
        // The channel profile set here is replaced further down: it becomes 0 or the auth media
        // type.
        rtcChannelConfig.setUserId(getStateInfo().getLiveRoomId());
        rtcChannelConfig.setConferenceId(liveCastState.getLiveId());
        rtcChannelConfig.setChannelId(inLiveParams.channelId);
        rtcChannelConfig.setClientRole(2);
        rtcChannelConfig.setChannelToken(inLiveParams.channelToken);
        rtcChannelConfig.setMediaProvider(liveCastState.getMediaProvider());
        rtcChannelConfig.setMediaDataEncrypt(inLiveParams.mediaDataEncrypt);
        rtcChannelConfig.setRtcAppId(inLiveParams.mediaProviderAppId);
        // The profile becomes 0 without auth info and otherwise the auth media type, so the value
        // 1 set first never reaches create.
        rtcChannelConfig.setChannelProfile(1);
        if (authInfo == null) {
            rtcChannelConfig.setChannelProfile(0);
        } else {
            rtcChannelConfig.setChannelProfile(authInfo.getMediaType());
        }

        rtcChannelConfig.setDeviceId(userProvider.getCountryCode());
        rtcChannelConfig.setPriority(2);
        rtcChannelConfig.setCdnUrl(userId);
        rtcChannelConfig.setServerType(inLiveParams.rtcDevSchema);
        if (liveCastInfo != null) {
            rtcChannelConfig.setScenario(liveCastInfo.getScene());
        }
        if (liveCastInfo != null && liveCastInfo.getParameters() != null) {
            rtcChannelConfig.setParameters(liveCastInfo.getParameters());
        }
        // rtcHasInit follows the create result, so a failed create makes the next pre-init call
        // create again.
        ret = mediaChannel.create(rtcChannelConfig);
        rtcHasInit = (ret == 0);
        rtcLock.unlock();
        Logger.i(TAG, "init rtc, create ret:" + ret + " setRtcDevSchema:" + inLiveParams.rtcDevSchema);
        return ret;
    }

    /**
     * Register the listener, sometimes it will be registered again
     */
    private void registerMediaListeners() {
        // Creates the WebSocket and media channel through initialize when no media channel exists.
        if (!hasMediaChannel()) {
            Logger.i(TAG, "initWsChannel");
            initialize(context, channelName, userId, liveSession);
        }
        // Attaches the three listeners only when the channel and handler both exist and nothing is
        // attached yet. In every other case, including a call made while already registered, the
        // flag is cleared, so the next call attaches them again.
        if (!(mediaChannel == null || mediaEventHandler == null || mediaListenerRegistered)) {
            Logger.i(TAG, "register mMediaListener");
            mediaChannel.setStreamingListener(mediaEventHandler);
            mediaChannel.setAudioListener(mediaEventHandler);
            mediaChannel.setNetworkListener(mediaEventHandler);
            mediaListenerRegistered = true;
            return;
        }
        mediaListenerRegistered = false;
    }

    /**
     * Handle the result of stopping the live cast
     *
     * @param result
     * @param entry
     * @param endLiveCast whether the live was ended as well
     */
    private void handleLiveCastResult(final int result, final Object entry, boolean endLiveCast) {
        // For these access states, it resets liveAccess to 1, clears the joining flag and reports
        // event 4 before the stop callback is told.
        if (LiveCastUtils.isRoleThree(liveAccess) ||
                LiveCastUtils.isTypeTwo(liveAccess)) {
            handleRtcError(1);
            joiningFlag.set(false);
            onLiveCastEvent(4, result, "");
        }
        if (stopCallback != null) {
            if (result == 0) {
                stopCallback.onStopLiveCast(null);
                if (endLiveCast && messageOperator != null) {
                    messageOperator.tryUnsubscribeChannel();
                }
            } else {
                // The error text comes from a BaseCtrlRsp message when possible, otherwise
                // String.valueOf(entry), which gives "null" for a null entry.
                stopCallback.onError(result, (entry instanceof BaseCtrlRsp) ? ((BaseCtrlRsp) entry).getMessage() : String.valueOf(entry));
            }
            biReporter.reportLeaveLiveAction(context, "671520002", result, userProvider);
            // When the live itself ended, a second leave action is reported with the other code.
            if (endLiveCast)
                biReporter.reportLeaveLiveAction(context, "671520004", result, userProvider);
        }
    }

    /**
     * Handling leave result
     *
     * @param reason        reason code
     * @param errMsg        error message for reason
     * @param leaveLiveRoom whether it is necessary to leave room
     */
    private void handleLeaveResult(final int reason, final String errMsg, final boolean leaveLiveRoom) {
        // Unsubscribes the chat channel only on success when the room is left. It then notifies
        // onStopReported and, when leaving the room, event 2 with the reason.
        Logger.i(TAG, "handleLeaveResult,reason = " + reason + " leaveLiveRoom:" + leaveLiveRoom);
        if (reason == 0 && leaveLiveRoom && messageOperator != null) {
            messageOperator.tryUnsubscribeChannel();
        }
        if (liveCastListener != null) {
            joiningFlag.set(false);
            liveCastListener.onStopReported(reason, "exit live cast ");
        }
        if (leaveLiveRoom) {
            joiningFlag.set(false);
            onLiveCastEvent(2, reason, errMsg);
        }
    }

    /**
     * Process the result of joining the room
     *
     * @param liveRoomRsp join rsp
     */
    private void handleJoinLiveRoomResult(final JoinLiveRoomRsp liveRoomRsp) {
        // After marking the room joined, it refreshes the user list and completes the join through
        // onJoinLiveRoomDone. It then either refreshes the screen share state or reports event 1.
        // Finally, it runs the media start that joinAndStartLiveCast left pending.
        LiveRoomMonitor.getInstance().onLiveRoomJoined();
        queryFirstUserList();
        onJoinLiveRoomDone();
        if (liveCastInfo.isConfigScreenShare()) {
            liveRoomHelper.refreshShareState();
        } else {
            // With screen share configured, event 1 is not reported here; only the pendingResult
            // path in onJoinLiveRoomDone can report it.
            onLiveCastEvent(1, liveRoomRsp.getCode(), "joinLiveRoomResult");
        }
        if (pendingJoinAndStart) {
            pendingJoinAndStart = false;
            // applyMediaSettings returns early unless the business role passes
            // LiveCastUtils.isRoleTwo.
            applyMediaSettings(liveCastState.getMediaSettings());
            // A media provider of -1 or a missing rtc block leaves rtc for joinRtcChannel instead
            // of pre-creating it here.
            if (liveRoomRsp.getMediaProvider() != -1
                    && liveRoomRsp.getRtc() != null) {
                needPreInit = true;
                initRtc();
            }
        }
    }

    private void updateLiveState(JoinLiveRsp rsp) {
        // Live id, room id and state are copied only when the response carries a live; the media
        // role always comes from inLiveParams.
        if (rsp.getLive() != null) {
            this.liveCastState.setLiveId(rsp.getLive().getLiveId());
            this.liveCastState.setLiveRoomId(rsp.getLive().getLiveRoomId());
            this.liveCastState.setLiveState(rsp
                    .getLive().getState());
        }
        this.liveCastState.setBusinessRole(this.liveCastState.getBusinessRole());
        this.liveCastState.setMediaRole(inLiveParams.mediaRole);
    }

    /**
     * Processing a successful join of the live cast
     *
     * @param joinLiveRsp joinLiveRsp
     * @param wsReconnect wsReconnect
     */
    private void handleJoinLiveCastSucceeded(final JoinLiveRsp joinLiveRsp, boolean wsReconnect) {
        // Refreshes the user list, stores the response, updates state and then either switches the
        // client role on an rtc channel that is already joined or starts the rtc join. It also
        // applies the live's pause state and sets up or re-enables the whiteboard.
        Logger.i(TAG, "handleJoinLiveCastSucceeded");
        inLiveParams.mJoinWsTime = System.currentTimeMillis();

        // Both outcomes mark link mic users as queried and notify, so link mic state is updated
        // even when the query fails.
        liveCastManager.queryLiveRoomUserList(new UserListCallback() {
            @Override
            public void onSuccess(final List<LiveCastUserInfo> liveCastUserInfoList) {
                userListManager.applyUserAttributes(liveCastUserInfoList);
                linkMicHelper.setLinkersQueried(true);
                linkMicHelper.notifyLinkMicChanged();
            }

            @Override
            public void onFailure(final int code, final String msg) {
                Logger.e(TAG, "query userList error after join live success code=" + code + ", msg=" + msg);
                linkMicHelper.setLinkersQueried(true);
                linkMicHelper.notifyLinkMicChanged();
            }
        }, true);
        if (inLiveParams.liveRoomRsp != null) {
            inLiveParams.liveRoomRsp.setLive(joinLiveRsp.getLive());
        }
        // handleJoinResponse also reschedules the token refresh, because a JoinLiveRsp is one of
        // the types that triggers it.
        handleJoinResponse(joinLiveRsp);
        updateLiveState(joinLiveRsp);
        joiningFlag.set(false);
        if (isRtcJoined()) {
            // When already in the channel, only the client role and token change. The link mic
            // join is reported as event 5 and a live join as event 3.
            rtcSetClientRole(inLiveParams.mediaRole, inLiveParams.mediaProviderToken);
            if (LiveCastUtils.isRoleThree(liveAccess)
                    && inLiveParams.isLinkMicJoined) {
                onLiveCastEvent(5, 0, "");
            } else if (LiveCastUtils.isRoleThree(liveAccess) && inLiveParams.mLiveJoined) {
                onLiveCastEvent(3, 0, "");
            }
        } else {
            Logger.d(TAG, "isRtcJoined false");
            joinRtcChannel();
        }
        if (LiveCastUtils.isRoleTwo(liveCastState.getBusinessRole()) && joinLiveRsp.getLive() != null) {
            // Pause or resume according to the live state
            int liveState = joinLiveRsp.getLive().getState();
            // Example: isLivePause true sends pauseResumeLive(0, ...). With it false, a live state
            // of 3 sends pauseResumeLive(1, ...). Any other state sends nothing.
            if (inLiveParams.isLivePause) {
                liveCastManager.pauseResumeLive(0, false, null);
            } else if (liveState == 3) {
                liveCastManager.pauseResumeLive(1, false, null);
            }
        }
        // A reconnect re-reports status, reclaims desk share and re-enables the whiteboard. A
        // first join initializes the whiteboard and syncs the shared doc instead.
        if (wsReconnect) {
            reportLiveCastStatus();
            liveRoomHelper.reclaimDeskShare();
        }
        if (!wsReconnect) {
            whiteBoardHelper.initWhiteboard(liveSession.getWebSocketClient());
            whiteBoardHelper.syncSharingDoc();
        } else {
            whiteBoardHelper.enableWhiteboard();
        }
    }

    /**
     * Stop cdn push streaming
     *
     * @param cdnStreamIdList
     */
    private void stopCdnLiveCast(List<String> cdnStreamIdList) {
        // Asks the server to stop all listed streams in one call, stops each one locally, then
        // empties the list. setEventListener passes a copy, so the controller's own id list is not
        // emptied here.
        if (cdnStreamIdList != null && cdnStreamIdList.size() > 0) {
            liveCastManager.stopCdnLiveNext(cdnStreamIdList, new LoggingCallback("stopCdnLiveCastNext"));
            // save where mLiveCastList traversed, then Remove
            ArrayList<String> tmpArray = new ArrayList<>();
            for (String cdnStreamId : cdnStreamIdList) {
                LiveCastCdnManager.getInstance().stopLiveCast(cdnStreamId, null);
                tmpArray.add(cdnStreamId);
            }
            cdnStreamIdList.removeAll(tmpArray);
        }
    }

    /**
     * Apply local audio and video state
     */
    private void applyLocalMediaState() {
        // An open mic enables local audio and unmutes the stream; a closed mic disables and mutes
        // it. The camera flag only enables or disables local video.
        if (mediaChannel != null && liveCastState.getMediaSettings() != null) {
            boolean micOpen = liveCastState.getMediaSettings().isMicOpen();
            mediaChannel.getAudioOperator().enableLocalAudio(micOpen);
            mediaChannel.getAudioOperator().muteLocalAudioStream(!micOpen);
        }
        if (mediaChannel != null && liveCastState.getMediaSettings() != null) {
            boolean cameraOpen = liveCastState.getMediaSettings().isCameraOpen();
            mediaChannel.getVideoOperator().enableLocalVideo(cameraOpen);
        }
    }

    /**
     * Take the result of the join live room Prepare rtc to join the channel
     *
     * @param liveRoomRsp
     */
    private void prepareRtc(JoinLiveRoomRsp liveRoomRsp) {
        // Runs on the AsyncExec calculation thread after a join-room success. It keeps the
        // WebSocket token for handleStartLive and starts the rtc join only when a media provider
        // other than -1 and an rtc block are present.
        if (liveCastInfo == null || liveRoomRsp == null) {
            Logger.e(TAG, "mLiveCastInfo is null");
            return;
        }
        webSocketToken = liveRoomRsp.getWebSocketToken();
        if (liveRoomRsp.getMediaProvider() != -1 && liveRoomRsp.getRtc() != null) {
            liveCastState.setMediaProvider(liveRoomRsp.getMediaProvider());
            Logger.d(TAG, "prepareRtc rtcUid:" + liveRoomRsp.getRtc().getMediaUid());
            joinRtcChannel();
        }
    }

    /**
     * Configure dual stream mode and the video encoder
     */
    private void configureVideo() {
        // Runs through AsyncExec from doJoinRtc and marks video as configured, so later joins can
        // skip it.
        mediaChannel.getVideoOperator().enableDoubleStreamMode(defaultConfig2.isDoubleStream());
        mediaChannel.getVideoOperator().setVideoEncoderConfig(defaultConfig2.encoderConfig);
        videoConfigured = true;
    }

    /**
     * Notify that the business token will expire
     */
    private void onTokenWillExpire() {
        // Event 11 reaches the listener as onOpenStatus with code 0.
        onLiveCastEvent(11, 0, null);
    }

    /**
     * Handling leave failure
     */
    private void handleRtcLeaveFail() {
        // Tries to leave the channel once more and records in the inherited rtcLeaveError whether
        // that attempt also failed. onJoinResult calls this while the flag is set.
        String msg;
        if (mediaChannel != null) {
            // leave rtc again
            int leaveRet = mediaChannel.leaveChannel();
            rtcLeaveError = (leaveRet != 0);
            msg = "rtcLeaveFail and try leave ret:" + leaveRet;
        } else {
            msg = "rtcLeaveFail fail & mMediaChannel == null";
        }
        Logger.d(TAG, msg);
    }

    public DefaultConfig getDefaultConfig() {
        return defaultConfig2;
    }

    public InLiveParams getInLiveParams() {
        return inLiveParams;
    }

    /**
     * Tool class for link mic mode
     */
    public LinkMicManager getLinkMicHelper() {
        return linkMicHelper;
    }

    /**
     * Current live access state
     *
     * @return
     */
    public int getLiveAccess() {
        return liveAccess;
    }

    /**
     * case: whiteBoard related
     *
     * @return LiveCastAnnotateManager
     */
    public LiveCastAnnotateManager getWhiteBoardHelper() {
        return whiteBoardHelper;
    }

    public LiveCastInfo getLiveCastInfo() {
        return liveCastInfo;
    }

    public LiveCastListener getLiveCastListener() {
        return liveCastListener;
    }

    /**
     * The handler is bound to whatever mediaChannel holds on the first call.
     */
    public UserJoinHandler getUserJoinHandler() {
        if (userJoinHandler == null) {
            userJoinHandler = new UserJoinHandler(this, mediaChannel);
        }
        return userJoinHandler;
    }

    public LiveCastApi getLiveSession() {
        return liveSession;
    }

    /**
     * get user identifier: id combined with deviceId
     *
     * @return
     */
    public String getUserIdentifier() {
        // Sent as the call id in joinChannel and built with the same CombinedIdUtil scheme used
        // for remote participants.
        return CombinedIdUtil.combineIds(userProvider.getUserId(), deviceId);
    }

    public LocalUserInfoProvider getUserProvider() {
        return userProvider;
    }

    public LiveCastUserManager getUserListManager() {
        return userListManager;
    }

    /**
     * Leave the live room on the server and reset the link mic state
     */
    public void stopLinkMic() {
        // Asks the server to leave the room, resets link mic state right away and disconnects the
        // WebSocket if it is active. The server reply then resets liveAccess to 0 and reports
        // event 2.
        if (liveSession == null) {
            return;
        }
        liveSession.leaveLiveRoomByRest(liveCastState.getLiveId(), liveCastInfo.getBusinessRole(), new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onFailure(final ApiException2 error) {
                int code = error.getCode();
                // Code 2018 is treated as a successful leave: the chat channel is unsubscribed and
                // event 2 reports code 0.
                if (code == 2018) {
                    if (messageOperator != null) {
                        messageOperator.tryUnsubscribeChannel();
                    }
                    code = 0;
                }
                joiningFlag.set(false);
                handleRtcError(0);
                onLiveCastEvent(2, code, "");
                biReporter.reportLeaveLiveAction(context, "671520004", code, userProvider);
            }

            @Override
            public void onSuccess(final BaseCtrlRsp result) {
                if (result.getCode() == 0 && messageOperator != null) {
                    messageOperator.tryUnsubscribeChannel();
                }
                joiningFlag.set(false);
                handleRtcError(0);
                onLiveCastEvent(2, result.getCode(), "");
                // On success, the leave action is reported only for users whose business role
                // fails LiveCastUtils.isRoleTwo.
                if (!LiveCastUtils.isRoleTwo(liveCastState.getBusinessRole())) {
                    biReporter.reportLeaveLiveAction(context, "671520004", result.getCode(), userProvider);
                }
            }
        });
        // Local link mic state is reset at once, not in the callbacks, so it is already cleared
        // while the leave request is pending.
        inLiveParams.isLinkMicJoined = false;
        linkMicHelper.setLinkMicActive(false);
        if (wsSession.isActive()) {
            disconnect();
        }
    }

    /**
     * Whether the live or the link mic has been joined
     *
     * @return
     */
    public boolean isLiveRoomJoined() {
        // True once either the live join or the link mic join has succeeded. onWsReset clears both
        // flags.
        return inLiveParams.mLiveJoined || inLiveParams.isLinkMicJoined;
    }

    /**
     * Join rtc channel
     */
    public void joinRtcChannel() {
        // Without a joined room, it reports event 3 with code 4. With rtc already joined, it
        // reports event 3 with code 0 and does not join again.
        if (!liveRoomJoined) {
            Logger.e(TAG, "joinRtcChannel error,please join live room first");
            onLiveCastEvent(3, 4, "join live room first!!!");
            return;
        }
        if (isRtcJoined()) {
            joiningFlag.set(false);
            onLiveCastEvent(3, 0, "");
            return;
        }
        // rtcJoining is cleared by onJoinResult, onChannelError and onRtcLeaveState, or by doJoinRtc
        // when it cannot create the channel, so a second call while a join is in flight is ignored.
        if (rtcJoining) {
            Logger.w(TAG, "is joining rtc now");
            return;
        }
        rtcJoining = true;
        doJoinRtc();
    }

    /**
     * Apply local media state and report link mic status
     */
    public void reportLinkMicStatus() {
        // Applies the local mic and camera state first so the status sent matches what the channel
        // is doing.
        applyLocalMediaState();
        liveCastManager.reportUserStatus(1, liveCastState.getMediaSettings(), new LoggingCallback("link mic reportLinkMicStatus"));
    }

    /**
     * Report live cast status
     */
    public void reportLiveCastStatus() {
        liveCastManager.reportParticipantStatus(1, liveCastState.getMediaSettings(), new LoggingCallback("link mic"));
    }

    /**
     * Synchronize user attributes to the live room
     */
    public void updateUserAttributes() {
        // Runs only when IM is logged in, the room is joined, the session exists and rtc
        // preparation is on. The result is only logged.
        if (ImHandler.getInstance().isLogin() && liveRoomJoined && liveSession != null && needRtcPrepare) {
            final String token = MediaDataWrapper.getInstance().getToken();
            liveSession.updateUserAttributes(
                    (liveCastInfo == null) ? "" : liveCastInfo.getLiveRoomId(),
                    token, new CtrlResultListener<ActionRsp>() {
                        @Override
                        public void onResult(final int resultCode,
                                final ActionRsp actionRsp, final ApiException2 error) {
                            Logger.d(TAG, "updateUserAttributes ret:" + resultCode);
                        }
                    });
        }
    }

    /**
     * A normal join, not a forced one.
     */
    public void startJoinLiveRoom() {
        joinLiveRoom(false);
    }

    /**
     * obtain business custom status list
     *
     * @return map
     */
    public Map<String, String> getBusinessStates() {
        // Returns an empty map until a join-room response has been stored.
        return inLiveParams.liveRoomRsp == null ? new HashMap<String, String>() :
                inLiveParams.liveRoomRsp.getBusinessStates();
    }

    /**
     * Release state and resources held by this live cast
     */
    public void clearLiveCast() {
        // Unregisters the receiver, drops queued PK tasks and the token timer, marks the global
        // data as not initialized, and mutes streams. It then leaves desk share, destroys players,
        // releases messaging and the session, logs out IM and cancels auth tasks before clearing
        // inherited state.
        Logger.i(TAG, "clear");
        if (sdkReceiver != null) {
            sdkReceiver.unregister(context);
        }
        pendingTasks.clear();
        if (tokenRefreshTask != null) {
            tokenRefreshTask.cancel(false);
        }
        // Stores this room id as the session key; the constructor of the next instance logs
        // whether its room matches it.
        MediaDataWrapper.getInstance().setSessionKey((liveCastInfo == null) ? "" : liveCastInfo.getLiveRoomId());
        MediaDataWrapper.getInstance().setServerAddress(String.valueOf(hashCode()));
        MediaDataWrapper.getInstance().setInitialized(false);
        // Streams are muted before the session is released.
        muteAllStreams();
        liveRoomHelper.leaveDeskShare();
        destroyLivePlayers();
        if (messageOperator != null) {
            messageOperator.clear();
        }
        liveSession.release();
        videoConfigured = false;
        ImHandler.getInstance().delayLogOut();
        Logger.i(TAG, "cancel get authInfo task");
        MainThreadDispatcher.removeByTag(AUTH_TASK);
        clearAll();
    }

    /**
     * Initialize webrtc and join the live channel
     */
    public void doJoinRtc() {
        // The channel that an ended link mic left (leaveChannel drops it) is made again for this join.
        if (!hasMediaChannel()) {
            // registerMediaListeners recreates the channel through initialize, and with it
            // rtcEngine.
            registerMediaListeners();
        }
        // Clears rtcJoining before returning.
        if (mediaChannel == null) {
            Logger.e(TAG, "doJoinRtc, mMediaChannel is null ");
            rtcJoining = false;
            return;
        }
        Logger.i(TAG_DELAY, "initRtc() begin = " + (System.currentTimeMillis() - inLiveParams.initTime));
        // A create failure or lock timeout clears rtcJoining and reports through
        // handleJoinRtcError.
        int result = initRtc();
        if (result != 0) {
            Logger.w(TAG, "doJoinRtc, create channel failed ret=", result);
            rtcJoining = false;
            handleJoinRtcError(result, "create channel failed");
            return;
        }
        if (rtcChannelConfig != null) {
            // The channel id is written again after create because initRtc may have reused an
            // earlier config.
            rtcChannelConfig.setChannelId(inLiveParams.channelId);
        }
        // The audio frame parameters from the default config are passed to setVideoDimensions.
        if (defaultConfig2 != null && defaultConfig2.hwAudioFrameParameters != null) {
            AudioConfig audioParam = defaultConfig2.hwAudioFrameParameters;
            mediaChannel.setVideoDimensions(audioParam.sampleRate, audioParam.channels,
                    audioParam.bytesPerSample, audioParam.samplesPerFrame);
        }
        setVideoCaptureConfig(joinOption.getVideoCaptureConfig());
        mediaChannel.setAudioProfile(audioProfile, audioScenario);
        // Video is configured without auth info, or with media type 0 when it has not been
        // configured yet. It runs off the calling thread, so it may finish after joinChannel.
        if (authInfo == null || (authInfo.getMediaType() == 0 && !videoConfigured)) {
            AsyncExec.executeCalculation(this::configureVideo);
        }
        Logger.i(TAG_DELAY, "initRtc() finish ,start joinChannel "
                + (System.currentTimeMillis() - inLiveParams.initTime));
        String msg;
        int joinCode;
        try {
            // If the uid cannot be parsed, result becomes 13009 and joinCode keeps the last
            // result, which is 0 from a successful initRtc.
            int uid = StringUtils2.parseIntSafely(inLiveParams.mediaUid);
            String token = inLiveParams.mediaProviderToken;
            String callId = getUserIdentifier();
            rtcJoinStartTime = System.currentTimeMillis();
            result = mediaChannel.joinChannel(uid, token, callId, inLiveParams.mediaRole);
            msg = (result == 0) ? "" : "join channel code is not 0";
            joinCode = result;
        } catch (NumberFormatException e) {
            msg = "mediaUid format exception " + e.toString();
            Logger.e(TAG, msg);
            joinCode = result;
            result = 13009;
        }

        biReporter.reportRtcInvoke("joinChannel", "uid:" + inLiveParams.mediaUid + " mediaRole:" + inLiveParams.mediaRole
                + " channel:" + inLiveParams.channelId, result);
        // Results 0 and 9 skip error handling here; the outcome then arrives in onJoinResult.
        if (result != 0 && result != 9) {
            handleJoinRtcError(result, msg);
        }
        Logger.i(TAG_DELAY, "joinChannel finish =" + (System.currentTimeMillis() - inLiveParams.initTime));
        Logger.d(TAG, "doJoinRtc\uff0cjoinChannel code=%s role=%s msg=%s", joinCode, inLiveParams.mediaRole, msg);
    }

    /**
     * Check token expiration time
     */
    public void scheduleTokenRefresh() {
        // The remaining token life is read in seconds. At 30 or less, event 11 fires now;
        // otherwise it fires 30 seconds before expiry. Example: 3600 schedules it after 3570
        // seconds. Any earlier timer is cancelled, so only one is pending.
        if (liveCastState.getBusinessTokenExpired() <= 30) {
            if (tokenRefreshTask != null) {
                tokenRefreshTask.cancel(false);
            }
            onLiveCastEvent(11, 0, null);
        } else {
            if (tokenRefreshTask != null) {
                tokenRefreshTask.cancel(false);
            }
            tokenRefreshTask = AsyncExec.schedule(new Runnable() {
                @Override
                public void run() {
                    onTokenWillExpire();
                }
            }, liveCastState.getBusinessTokenExpired() - 30, TimeUnit.SECONDS);
        }
    }

    /**
     * process rtc leave event
     *
     * @param reason
     */
    @Override
    public void onConnectionError(final int reason) {
        // Reports the time since joinChannel, then tells the listener according to liveAccess and
        // business role. A nonzero reason also reports onStartPending(5), and event 29 is always
        // sent last.
        biReporter.reportEventTime("RtcTime",
                0, System.currentTimeMillis() - rtcJoinStartTime);
        Logger.e(TAG, "handleLeave,reason =" + reason);
        if (LiveCastUtils.isRoleThree(liveAccess)) {
            // liveAccess is reset to 1 when the reason is 0 or the media role passes
            // LiveCastUtils.isTypeZero. Event 6 is reported only while a live or link mic join is
            // recorded.
            if (reason == 0 || LiveCastUtils.isTypeZero(inLiveParams.mediaRole)) {
                handleRtcError(1);
            }
            joiningFlag.set(false);
            if (isLiveRoomJoined()) {
                onLiveCastEvent(6, reason, "");
            }
        } else if (LiveCastUtils.isTypeTwo(liveAccess)) {
            handleRtcError(1);
            joiningFlag.set(false);
            onLiveCastEvent(4, reason, "");
        } else {
            // The listener is copied first because startCast can set the field to null from
            // another call.
            final LiveCastListener listener = liveCastListener;
            if (LiveCastUtils.isRoleTwo(getStateInfo().getBusinessRole())) {
                if (listener != null) {
                    listener.onStopReported(reason, "");
                }
            } else {
                if (listener != null) {
                    listener.onResultWithParams(reason, "", (Map) null);
                }
            }
        }
        if (reason != 0 && liveCastListener != null) {
            liveCastListener.onStartPending(5);
        }
        // Event 29 reaches the listener as onMemberCountChanged with the reason.
        onLiveCastEvent(29, reason, "");
    }

    @Override
    public void onNetworkStateChanged(final int oldState, final int newState) {
        final LiveCastListener listener = liveCastListener;
        if (listener != null) {
            listener.onStateChange(oldState, newState);
        }
    }

    /**
     * Dispatch a live cast event to the listener
     *
     * @param eventType
     * @param errorCode
     * @param msg
     */
    public void onLiveCastEvent(final int eventType, final int errorCode, final String msg) {
        // Returns before reporting when no listener is set. Otherwise it reports the event, calls
        // the listener method chosen by type, and ends with onLegacyJoinStatus for every type.
        Logger.d(TAG, "onLiveCastEvent:" + eventType + " errorCode:" + errorCode);
        final LiveCastListener listener = liveCastListener;
        if (listener == null) {
            return;
        }
        biReporter.reportOtherEvent("liveCastEvent", errorCode, "type:" + eventType + " isWsConnected:"
                + isConnected() + " isRtcJoined:" + isRtcJoined());
        // Types 1, 2, 3, 4, 5 and 6 also report elapsed time since initTime. Type 10 only reaches
        // onLegacyJoinStatus, and unknown types are logged. Example: event 3 with code 0 calls
        // onRoleChanged(0), then onLegacyJoinStatus(3, 0).
        switch (eventType) {
            case 1:
                listener.onResultWithParams(errorCode, msg, getBusinessStates());
                biReporter.reportEventTime("onJoinLiveRoomResult", 0,
                        System.currentTimeMillis() - inLiveParams.initTime);
                break;
            case 3:
                listener.onRoleChanged(errorCode);
                biReporter.reportEventTime("onJoinLiveCastResult", 0,
                        System.currentTimeMillis() - inLiveParams.initTime);
                break;
            case 5:
                listener.onMessageReceived(errorCode, msg);
                biReporter.reportEventTime("onStartLinkMicResult", 0,
                        System.currentTimeMillis() - inLiveParams.initTime);
                break;
            case 6:
                // The cdn play list from inLiveParams goes out with a fixed message instead of
                // msg.
                listener.onCdnPlayListUpdated(errorCode, "no live message", inLiveParams.cdnLivePlays);
                biReporter.reportEventTime("onStopLinkMicResult", 0,
                        System.currentTimeMillis() - inLiveParams.initTime);
                break;
            case 4:
                listener.onStopReported(errorCode, msg);
                biReporter.reportEventTime("onExitLiveCastResult", 0,
                        System.currentTimeMillis() - inLiveParams.initTime);
                break;

            case 2:
                listener.onErrorReported(errorCode, msg);
                biReporter.reportEventTime("onLeaveLiveRoomResult", 0,
                        System.currentTimeMillis() - inLiveParams.initTime);
                break;
            case 29:
                listener.onMemberCountChanged(errorCode);
                break;
            case 30:
                listener.onJoinStatus(errorCode);
                break;
            case 31:
                listener.onPlayStatus(errorCode);
                break;
            case 10:
                break;
            case 11:
                listener.onOpenStatus(errorCode);
                break;
            case 20:
                listener.onMuteChanged(errorCode);
                break;
            case 21:
                listener.onInviteReceived(errorCode);
                break;
            default:
                Logger.e(TAG, "Type not find");
                break;
        }

        listener.onLegacyJoinStatus(eventType, errorCode);
    }

    @Override
    protected void initialize(final Context context, final String accessToken,
            final String refreshToken, final MeetingHandler meetingHandler) {
        // The media channel created by super.initialize is passed to the new operator and to
        // liveCastManager.
        super.initialize(context, accessToken, refreshToken, meetingHandler);
        // Each channel gets its own media operator.
        rtcEngine = new LiveCastMediaOperator(context, mediaChannel, this);
        // liveCastManager is assigned before the constructor's first registerMediaListeners call,
        // so the first channel is registered too.
        if (liveCastManager != null) {
            liveCastManager.addCapabilityListener(mediaChannel);
        }
    }

    /**
     * Pause the live cast
     */
    @Override
    public void pauseLiveCast(final boolean closeDevice, final ResultCallback callback) {
        // Desk share is left before the connection check, so it stops even when pausing fails with
        // code 5.
        Logger.i(TAG, "pauseLiveCast,closeDevice =" + closeDevice);
        liveRoomHelper.leaveDeskShare();
        if (liveSession != null && liveSession.isActive()) {
            liveCastManager.pauseResumeLive(0, closeDevice, callback);
        } else {
            Logger.e(TAG, "pause live cast error not ws connected");
            if (callback != null) {
                callback.onFailure(5, "pause live cast error not ws connected");
            }
        }
    }

    /**
     * Resume the live cast
     */
    @Override
    public void setStateListener(final ResultCallback callback) {
        // Sends pauseResumeLive(1, false, ...), the same value handleJoinLiveCastSucceeded uses
        // for a live in state 3. It fails with code 5 when the session is not active.
        Logger.i(TAG, "resumeLiveCast");
        if (liveSession != null && liveSession.isActive()) {
            liveCastManager.pauseResumeLive(1, false, callback);
        } else {
            Logger.e(TAG, "resume live cast error not ws connected");
            if (callback != null) {
                callback.onFailure(5,
                        "resume live cast error not ws connected");
            }
        }
    }

    /**
     * Registration Listener
     */
    @Override
    public void setCastCallback(final LiveCastEmptyListener liveCastListener) {
        // Each call replaces the action processor and cdn manager with new ones bound to this
        // listener, which also serves as checkListener.
        this.liveCastListener = liveCastListener;
        checkListener = liveCastListener;
        actionProcessor = new LiveActionProcessor(liveCastListener, this, liveCastManager);
        this.cdnManager = new LiveCastPlayerImpl(liveCastListener, this);
    }

    public void handleWsAction(final WebSocketRsp rsp) {
        // Responses that arrive before setCastCallback are dropped.
        if (actionProcessor == null) {
            Logger.w(TAG, "handleWsAction, mLiveActionProcessor is null");
            return;
        }
        actionProcessor.dispatchRsp(rsp);
    }

    /**
     * record basic information
     * case: live status changes
     *
     * @param inLiveParams
     * @param live
     */
    public void updateLiveInfo(final InLiveParams inLiveParams, final Live live) {
        // live must be non-null; only its id, room id and state are copied.
        this.liveCastState.setLiveId(live.getLiveId());
        this.liveCastState.setLiveRoomId(live.getLiveRoomId());
        this.liveCastState.setLiveState(live.getState());
    }

    /**
     * update user info
     * case: person join, left live room
     *
     * @param user
     */
    public void notifyUpdateUser(final LiveParticipant user) {
        // Maps the participant's parsed media uid to its combined participant and device id in the
        // channel, then records the participant. Calls with no channel, no user or an empty media
        // uid are ignored.
        if (mediaChannel == null || user == null || TextUtils.isEmpty(user.getMediaUid())) {
            Logger.w(TAG, "notifyUpdateUser mMediaChannel null " +
                    " error or user null");
            return;
        }
        int mediaUid = StringUtils2.parseIntSafely(user.getMediaUid());
        mediaChannel.setUserInfo(mediaUid,
                CombinedIdUtil.combineIds(user.getParticipantId(), user.getDeviceId()));
        userListManager.addParticipant(user);
    }

    /**
     * case: basic information of cdn update push stream
     *
     * @param cdnLive
     */
    public void updateCdnLiveInfos(final CdnLive cdnLive) {
        // Passes the list to the cdn manager, picks media and cdn providers from each entry, then
        // gives the list to every player.
        if (cdnLive == null) {
            return;
        }
        List<CdnLiveInfo> cdnLiveInfoList = cdnLive.getCdnLiveInfos();
        if (cdnManager != null)
            cdnManager.setCdnLiveList(cdnLiveInfoList);
        if (cdnLiveInfoList != null && cdnLiveInfoList.size() > 0) {
            for (CdnLiveInfo cdnLiveInfo : cdnLiveInfoList) {
                CdnLivePlay cdnLivePlay = cdnLiveInfo == null ? null : cdnLiveInfo.getCdnLivePlay();
                if (cdnLivePlay == null) {
                    continue;
                }
                List<CdnLivePlayBaseInfo> backupPlayList = cdnLivePlay.getBackupPlayUrls();
                if (cdnLivePlay.getMediaProvider() != -1) {
                    liveCastState.setMediaProvider(cdnLivePlay.getMediaProvider());
                }
                if (cdnLivePlay.getMediaProviderInfos() != null) {
                    inLiveParams.mediaProviderAppId = cdnLivePlay.getMediaProviderInfos().getMediaProviderAppId();
                }
                // A normal primary cdn (state 0 and provider not -1) sets the cdn provider and
                // skips the backups.
                if ((cdnLivePlay.getCdnState() == 0) && cdnLivePlay.getProvider() != -1) {
                    Logger.d(TAG, "cdn getUrls normal");
                    liveCastState.setCdnProvider(cdnLivePlay.getProvider());
                    continue;
                }
                // Otherwise every usable backup sets the cdn provider in turn, so the last usable
                // one in the list wins.
                if (backupPlayList != null && backupPlayList.size() > 0) {
                    for (CdnLivePlayBaseInfo backupCdn : backupPlayList) {
                        if ((backupCdn.getCdnState() == 0) && backupCdn.getProvider() != -1) {
                            Logger.d(TAG, "cdn getBackupPlayUrls");
                            liveCastState.setCdnProvider(backupCdn.getProvider());
                        }
                    }
                }
            }
        }
        if(livePlayers.size() > 0){
            for (Map.Entry<String, LivePlayerSdk> entry : livePlayers.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().updateCdnLiveInfos(cdnLiveInfoList);
                }
            }
        }
    }

    @Override
    public void applyMediaSettings(final LiveMediaSettings liveMedia) {
        // Acts only for a business role that passes LiveCastUtils.isRoleTwo. It re-registers
        // listeners, stores the settings and flags, and starts the live through handleStartLive.
        // liveMedia must be non-null.
        Logger.i(TAG, "startLiveCast, businessRole: %s, mediaRole: %s",
                liveCastState.getBusinessRole(), inLiveParams.mediaRole);
        if (!LiveCastUtils.isRoleTwo(liveCastState.getBusinessRole())) {
            Logger.w(TAG, "user not anchor");
            return;
        }
        registerMediaListeners();
        liveCastState.setMediaSettings(liveMedia);
        liveCastState.setMicState(liveMedia.isMicOpen());
        liveCastState.setCameraState(liveMedia.isCameraOpen());
        liveCastInfo.setConfigLinkMicBySelfAuth(false);
        liveCastInfo.setConfigScreenShare(true);
        liveCastInfo.setConfigPK(false);
        handleStartLive();
    }

    /**
     * Report the join live room result once its code, message and the extra result are all present
     *
     * @param result extra result to store, or null to only check the pending values
     */
    public void tryHandlePendingResult(final Integer result) {
        // onJoinLiveRoomDone fills slots 0 and 1 and calls with null. Event 1 fires then only if
        // an earlier call stored slot 2; otherwise it fires when this is later called with a
        // result. After firing, all slots are emptied.
        if (result != null) {
            pendingResult[2] = result;
        }
        if (pendingResult[0] != null &&
                pendingResult[1] != null &&
                pendingResult[2] != null) {
            onLiveCastEvent(1, (Integer) pendingResult[0], (String) pendingResult[1]);
            pendingResult[2] = null;
            pendingResult[1] = null;
            pendingResult[0] = null;
        }
    }

    /**
     * Parse a join response and update the live params
     *
     * @param joinLiveRsp join live room, join live or join link mic response
     */
    public void handleJoinResponse(final Object joinLiveRsp) {
        // A join-room response replaces the stored one. Every call passes the current stored room
        // response with the new one to LiveCastUtils.updateInLiveParams.
        if (joinLiveRsp instanceof JoinLiveRoomRsp) {
            inLiveParams.liveRoomRsp = (JoinLiveRoomRsp) joinLiveRsp;
        }
        LiveCastUtils.updateInLiveParams(inLiveParams, liveCastInfo, inLiveParams.liveRoomRsp,
                liveCastState, liveCastManager, joinLiveRsp, userListManager, cdnManager, livePlayers);
        // Any of the three join responses reschedules the token refresh from the updated expiry.
        if (joinLiveRsp instanceof JoinLiveRoomRsp
                || joinLiveRsp instanceof JoinLiveRsp
                || joinLiveRsp instanceof JoinLinkMicRsp) {
            scheduleTokenRefresh();
        }
    }

    /**
     * Refresh the rtc token and pass it to the media channel
     *
     * @param token
     */
    @Override
    public void onTokenUpdate(final String token) {
        // Requests new tokens with the current channel token. On code 0 it stores both tokens and
        // renews the media channel; failures are only logged.
        Logger.i(TAG, "handle Refresh Token");
        if (liveSession != null) {
            liveSession.refreshToken(inLiveParams.channelToken, new CtrlResultListener<RefreshRtcTokenRsp>() {
                @Override
                public void onFailure(final ApiException2 error) {
                    Logger.e(TAG, "handleRefreshToken, get new token failed");
                }

                @Override
                public void onSuccess(final RefreshRtcTokenRsp result) {
                    if (result.getCode() == 0) {
                        inLiveParams.channelToken = result.getChannelToken();
                        inLiveParams.mediaProviderToken = result.getMediaProviderToken();
                        mediaChannel.renewToken(result.getMediaProviderToken());
                    }
                }
            });
        } else {
            Logger.e(TAG, "handle Refresh Token, mLiveSession is null");
        }
    }

    public LiveRoomCallbackAdapter getMediaListener() {
        return mediaListener;
    }

    /**
     * The service id the live cast was created for (kept in userId by the constructor).
     */
    public String getServiceId() {
        return userId;
    }

    @Override
    public void onRemoteStreamEvent(String uid, int modelDegraded, int remoteMute, boolean remoteState) {
        // Reports the legacy status first, then the per-user change with user info found by any of
        // its ids.
        LiveCastListener listener = liveCastListener;
        if (listener != null) {
            listener.onLegacyStatus(modelDegraded, remoteMute);
        }
        if (liveCastListener != null) {
            final LiveCastUserInfo userInfo = userListManager.getUserInfoByAnyId(uid);
            liveCastListener.onUserStateChanged(userInfo, modelDegraded, remoteMute, remoteState);
        }
    }

    /**
     * Clear up state
     * Mute all streams
     */
    private void muteAllStreams() {
        // getLiveStatusOperator and getLiveOperator both return rtcEngine, so these checks skip
        // everything when no engine exists.
        if(getLiveStatusOperator() != null){
            getLiveStatusOperator().enableLocalAudio(false);
            getLiveStatusOperator().muteAllRemoteAudioStreams(true);
        }
        if(getLiveOperator() != null){
            getLiveOperator().enableLocalVideo(false);
            getLiveOperator().muteAllRemoteVideoStreams(true);
        }
    }

    /**
     * Report live cast delay
     */
    private void flushBiReport() {
        if(biReporter != null){
            biReporter.reportLiveCastDelay();
        }
    }

    /**
     * Finish joining the live room: notify the listener and continue after a reconnect
     */
    private void onJoinLiveRoomDone() {
        // On a first join it reports onJoinedLiveRoom and fills the pending code and message; on a
        // reconnect it reports onReJoinSuccess. It then runs doWsReconnectProcess, which acts only
        // after a reconnect.
        joiningFlag.set(false);
        if (liveCastListener != null) {
            if (!wsReconnected) {
                Logger.d(TAG, "firstLiveRoomUserList on join live room result");
                liveCastListener.onJoinedLiveRoom(getStateInfo().getLiveRoomId());
                pendingResult[0] = 0;
                pendingResult[1] = "";
                tryHandlePendingResult(null);
            } else {
                Logger.d(TAG, "firstLiveRoomUserList onReJoinSuccess");
                liveCastListener.onReJoinSuccess(new LiveCastUserInfo(userProvider.getUserId(), 0, liveCastState.getBusinessRole()));
            }
        }
        doWsReconnectProcess();
    }

    /**
     * Query the live state and exit when the live no longer exists
     */
    private void checkLiveInfo() {
        // Registers a query observer. Failures with code 2001 or 2018 tell checkListener, exit the
        // live cast and unsubscribe the chat channel; other failures and successes are only
        // logged.
        liveCastManager.setObserver(new LiveQueryCallback() {
            @Override
            public void onSuccess(final QueryLiveRsp queryLiveRsp) {
            }

            @Override
            public void onFailure(final int code, final String msg) {
                Logger.e(TAG, "checkLiveInfo code = " + code + " message=" + msg);
                if (code == 2001 || code == 2018) {
                    if (checkListener != null) {
                        checkListener.onLiveCheckFailed(code, msg);
                    }
                    exitLiveCast();
                    if (messageOperator != null) {
                        messageOperator.tryUnsubscribeChannel();
                    }
                }
            }
        });
    }

    /**
     * Destroy all live players
     */
    private void destroyLivePlayers() {
        // Each non-null player is destroyed before the map is cleared.
        if (livePlayers.size() > 0) {
            for (Map.Entry<String, LivePlayerSdk> entry : livePlayers.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().destory();
                }
            }
            livePlayers.clear();
        }
    }

    /**
     * After a WebSocket reconnect, start the live cast again
     */
    private void doWsReconnectProcess() {
        // Clears the flag before restarting, so the next room join is treated as a first join. It
        // then reconnects link mic and re-applies the stored media settings.
        if (!wsReconnected) {
            return;
        }
        Logger.d(TAG, "doWsReconnectProcess\uff0c after reconnected , do startLiveCast");
        linkMicHelper.reconnectLinkMic();
        wsReconnected = false;
        applyMediaSettings(liveCastState.getMediaSettings());
    }

    /**
     * Query the user list of the live room
     */
    private void queryFirstUserList() {
        // Participants are cleared before the query; the callbacks here only log.
        Logger.d(TAG, "firstLiveRoomUserList begin  !!!");
        userListManager.clearAllParticipants();
        liveCastManager.queryLiveRoomUserList(new UserListCallback() {
            @Override
            public void onSuccess(final List<LiveCastUserInfo> liveCastUserInfoList) {
                Logger.d(TAG, "firstLiveRoomUserList succeeded isWsReConnected=%s", wsReconnected);
            }

            @Override
            public void onFailure(final int code, final String msg) {
                Logger.e(TAG, "firstLiveRoomUserList fail code=%s, msg=%s isWsReConnected=" + wsReconnected,
                        code, msg);
            }
        }, false);
    }

    @Override
    public void joinLiveRoom(boolean isForce) {
        // Defers to the self-report check on a first join when the live site id is set and
        // self-report is not done yet. Otherwise it joins the room over REST, and success
        // continues the rtc, IM and media steps.
        int businessRole = liveCastInfo.getBusinessRole();
        Logger.d(TAG, "joinLiveRoom, enter. liveAccess:" + liveAccess + " isForce=" + isForce);
        if (!wsReconnected
                && !preJoinChecker.getSelfReported()
                && LiveCastUtils.isNotEmpty(liveCastState.getLiveSiteId())) {
            preJoinChecker.checkSelfReport();
            return;
        }
        Logger.i(TAG, "joinLiveRoom begin time = " + (System.currentTimeMillis() - inLiveParams.initTime));
        // Example: business role 2 gives join type 1. Role 0 or 5 without needRtcPrepare gives 0.
        // The type is passed in two argument positions.
        int joinType = 0;
        if (needRtcPrepare || (businessRole > 0 && businessRole < 5)) {
            joinType = 1;
        }
        liveSession.joinLiveRoomByRest(liveCastState.getLiveId(), liveCastInfo.getSiteId(), liveCastInfo.getBusinessRole(), isForce, joinType, 0, joinType, new CtrlResultListener<JoinLiveRoomRsp>() {
            @Override
            public void onFailure(final ApiException2 error) {
                Logger.e(TAG, "joinLiveRoom, failed");
                joiningFlag.set(false);
                final int code = error.getCode();
                onLiveCastEvent(1,
                        code, error.getErrorMessage());
                biReporter.reportStartLiveAction(context, "671520003", code, userProvider);
            }

            @Override
            public void onSuccess(final JoinLiveRoomRsp joinLiveRoomRsp) {
                // Set before updateUserAttributes, which requires the room to be joined.
                liveRoomJoined = true;
                updateUserAttributes();
                Logger.i(TAG,
                        "joinLiveRoom, succeeded, provider:" + joinLiveRoomRsp.getMediaProvider()
                                + ", appId:" + !TextUtils.isEmpty(joinLiveRoomRsp.getMediaProviderAppId())
                                + ", wsToken:" + !TextUtils.isEmpty(joinLiveRoomRsp.getWebSocketToken()));
                // The response is stored before prepareRtc runs, so the rtc join reads the new
                // channel values.
                handleJoinResponse(joinLiveRoomRsp);
                ImHandler.getInstance().setChatRoomId(inLiveParams.chatRoomId);

                if (needRtcPrepare) {
                    AsyncExec.executeCalculation(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d(TAG, "submitCalc prepareRtc");
                            prepareRtc(joinLiveRoomRsp);
                        }
                    });
                }

                if (liveCastInfo.isConfigIM() || liveCastInfo.isConfigDanMu()) {
                    Logger.d(TAG, "open IM: %s ,danMu: %s", liveCastInfo.isConfigIM(), liveCastInfo.isConfigDanMu());
                    if (joinLiveRoomRsp.getChatRoom() != null) {
                        if (!liveCastInfo.isPreImOrDanmuLogin()) {
                            messageOperator = new MessageOperatorImpl(LiveCastImpl.this, channelName, liveCastInfo);
                        }
                        messageOperator.handleJoinLiveRoomRsp(joinLiveRoomRsp.getChatRoom(), liveCastInfo.isConfigDanMu());
                        handleJoinLiveRoomResult(joinLiveRoomRsp);
                    } else {
                        Logger.w(TAG, "joinLiveRoom rsp.getChatRoom() is null");
                        joiningFlag.set(false);
                        onLiveCastEvent(1, 1, null);
                    }
                } else {
                    Logger.d(TAG, "isNeedMsgMod is false");
                    handleJoinLiveRoomResult(joinLiveRoomRsp);
                }
                if (liveCastManager != null) {
                    liveCastManager.setMute(null, true);
                }
                joiningFlag.set(false);
                biReporter.reportStartLiveAction(context, "671520003", 0, userProvider);
            }
        });
    }

    @Override
    public void onWsConnectResult(final boolean wsReconnect, final long joinDelay) {
        // Turns the WebSocket connect into a join. The link mic access state, or an active link
        // mic, joins link mic; otherwise it joins the meeting, which in the audience access state
        // goes through the live session.
        if (liveSession == null) {
            Logger.e(TAG, "do join ws, mLiveSession is null ");
            return;
        }
        biReporter.setConnectDelay(joinDelay);
        inLiveParams.mJoinWsTime = System.currentTimeMillis();
        int uid = 0;
        // An empty media uid leaves uid at 0.
        if (!TextUtils.isEmpty(inLiveParams.mediaUid)) {
            uid = StringUtils2.parseIntSafely(inLiveParams.mediaUid);
        }
        if (wsReconnect) {
            wsReconnected = true;
        }
        if (!LiveCastUtils.isTypeTwo(liveAccess)) {
            if (LiveCastUtils.isRoleThree(liveAccess)) {
                liveSession.joinLinkMic(liveCastState.getLiveId(), new CtrlResultListener<JoinLinkMicRsp>() {
                    @Override
                    public void onFailure(final ApiException2 error) {
                        onErrorReported(error.getCode());
                        Logger.e(TAG, "accessMedia error:" + error.getCode() + ",hashCode " + LiveCastImpl.this.hashCode());
                    }

                    @Override
                    public void onSuccess(final JoinLinkMicRsp joinLinkMicRsp) {
                        linkMicHelper.handleJoinResult(joinLinkMicRsp, wsReconnect);
                    }
                }, uid);
            } else {
                // Without a WebSocket session, nothing is joined for this case.
                if (wsSession == null) {
                    return;
                }
                if (linkMicHelper.isLinkMic()) {
                    liveSession.joinLinkMic(liveCastState.getLiveId(), new CtrlResultListener<JoinLinkMicRsp>() {
                        @Override
                        public void onFailure(final ApiException2 error) {
                            onErrorReported(error.getCode());
                        }

                        @Override
                        public void onSuccess(final JoinLinkMicRsp joinLinkMicRsp) {
                            linkMicHelper.handleJoinResult(joinLinkMicRsp, wsReconnect);
                        }
                    }, uid);
                } else {
                    joinOption.setBusinessRole(liveCastInfo.getBusinessRole());
                    String userName = userProvider.getNickName();
                    wsSession.joinMeeting(liveCastInfo.getLiveRoomId(), joinOption, userName, uid,
                            inLiveParams.mediaRole, wsReconnect);
                }
            }
        } else {
            joinOption.setBusinessRole(liveCastState.getBusinessRole());
            String userName = userProvider.getNickName();
            liveSession.joinMeeting(liveCastInfo.getLiveRoomId(), joinOption, userName, uid,
                    inLiveParams.mediaRole, wsReconnect);
        }
    }

    @Override
    public void setEventListener(final boolean endLiveRoom, final LiveCastCallback callback) {
        // With no session, or a live already in state 2, it reports success at once. Otherwise it
        // keeps the callback, stops cdn pushes on a copy of the stream id list and leaves the
        // channel.
        Logger.i(TAG, "stopLiveCast,isEndLiveRoom =" + endLiveRoom);
        if (liveSession == null) {
            if (callback != null) {
                callback.onStopLiveCast(null);
            }
            Logger.w(TAG, "mLiveSession is null");
            return;
        }
        if (getStateInfo().getLiveState() == 2) {
            if (callback != null) {
                callback.onStopLiveCast(null);
            }
            Logger.w(TAG, "liveCast is end");
            return;
        }
        stopCallback = callback;
        List<String> mLiveCastList = new ArrayList<>(liveCastManager.getCdnStreamIds());
        stopCdnLiveCast(mLiveCastList);
        reallyStopLiveCast(endLiveRoom);
    }

    /**
     * Really end the live broadcast
     *
     * @param endLiveRoom
     */
    private void reallyStopLiveCast(boolean endLiveRoom) {
        // leaveChannel receives endLiveRoom. The session is released and auth tasks are cancelled
        // only when the room is ended too.
        Logger.i(TAG, "reallyStopLiveCast");
        liveRoomHelper.leaveDeskShare();
        leaveChannel(true, endLiveRoom);
        if (endLiveRoom) {
            liveSession.release();
            Logger.i(TAG, "cancel get authInfo task");
            MainThreadDispatcher.removeByTag(AUTH_TASK);
        }
    }

    /**
     * Stop the link mic when it has been joined over a connected session
     */
    private void stopLinkMicIfJoined() {
        // Stops link mic only when the session is active and link mic was joined.
        if (liveSession != null && liveSession.isActive() && inLiveParams.isLinkMicJoined) {
            liveSession.stopLinkMic(null);
        }
    }

    @Override
    public void onWsStateChanged(int oldState, int newState) {
        // The WebSocket state change reaches the listener as onPeerVolumeChanged.
        final LiveCastListener listener = liveCastListener;
        if (listener != null) {
            listener.onPeerVolumeChanged(oldState, newState);
        }
        Logger.w(TAG, "handle role changed oldRole=%d, newRole=%d", oldState, newState);
    }

    /**
     * case: rtc join failed
     *
     * @param reason
     * @param errorMsg
     */
    public void handleJoinRtcError(final int reason, final String errorMsg) {
        // Works only while a listener is set. It turns audio and video state off where needed,
        // reports the error by access state or link mic state, then leaves the rtc channel if one
        // exists.
        Logger.e(TAG, "joinRtcError,code =" + reason);
        if (liveCastListener != null) {
            if (LiveCastUtils.isRoleThree(liveAccess)) {
                liveSession.setAudioVideoState(false, true);
                joiningFlag.set(false);
                onLiveCastEvent(5, reason, errorMsg);
            } else if (LiveCastUtils.isTypeTwo(liveAccess)) {
                liveSession.setAudioVideoState(false, true);
                joiningFlag.set(false);
                onLiveCastEvent(3, reason, errorMsg);
            } else {
                if (linkMicHelper.isLinkMic()) {
                    liveSession.setAudioVideoState(false, true);
                    liveCastListener.onMessageReceived(reason, errorMsg);
                    linkMicHelper.setLinkMicActive(false);
                } else {
                    liveCastListener.onCdnLiveStarted(reason, errorMsg, (CdnLive) null);
                }
            }
            if (mediaChannel != null) {
                leaveRtcChannel();
            }
        }
    }

    @Override
    public void joinAndStartLiveCast(final LiveMediaSettings liveMedia) {
        // Stores the settings and a pending flag, then joins the room; the media start runs after
        // the room join in handleJoinLiveRoomResult.
        Logger.i(TAG, "joinAndStartLiveCast, isCameraOpen:%s, isMicOpen:%s",
                liveMedia.isCameraOpen(), liveMedia.isMicOpen());
        pendingJoinAndStart = true;
        liveCastState.setMediaSettings(liveMedia);
        liveCastInfo.setConfigLinkMicBySelfAuth(false);
        liveCastInfo.setConfigScreenShare(true);
        liveCastInfo.setConfigPK(false);
        startJoinLiveRoom();
    }

    @Override
    public void onChannelError(int rtcCode) {
        // Clears rtcJoining so a later joinRtcChannel can retry, then reports the code and sends
        // event 30.
        rtcJoining = false;
        ReportMessageUtils.report("rtc",
                2,
                "play",
                rtcCode,
                liveCastState,
                userId);
        onLiveCastEvent(30, rtcCode, "");
    }

    @Override
    public void onRelayStateChanged(final int state, final int state2) {
        getUserJoinHandler().onRelayStateChanged(state, state2);
    }

    /**
     * Process a user joining the rtc channel
     *
     * @param uid
     */
    @Override
    public void onRtcLeaveState(int uid) {
        // Handles a media uid appearing in the channel. A known participant is mapped, announced
        // and passed to the user join handler; an unknown uid is cached until its participant
        // arrives.
        Logger.i(TAG, "handleRtcUserJoin,mediaID:" + uid);
        rtcJoining = false;
        final LiveParticipant liveParticipant2 = userListManager.getParticipantByUid(uid);
        if (liveParticipant2 != null) {
            notifyUpdateUser(liveParticipant2);
            LiveCastUserInfo userInfo = new LiveCastUserInfo();
            userInfo.setUserId(liveParticipant2.getParticipantId());
            userInfo.setRole(liveParticipant2.getMediaRole());
            userInfo.setBusinessRole(liveParticipant2.getBusinessRole());
            if (liveCastListener != null) {
                liveCastListener.onUserJoined(userInfo);
            }
            Logger.i(TAG_DELAY, "handleRtcUserJoin =" + (System.currentTimeMillis() - inLiveParams.initTime));
            getUserJoinHandler().onUserJoined(CombinedIdUtil.combineIds(liveParticipant2.getParticipantId(), liveParticipant2.getDeviceId()));
        } else {
            userListManager.addPendingMediaUid(uid);
            Logger.i(TAG, "cacheMediaUid:" + uid);
        }
    }

    @Override
    public void onWsStateUpdated(int oldState, int newState) {
        // A change from 1 to 0 reports onStartPending(3), and any change from 4 reports
        // onStartPending(1).
        if (liveCastListener == null) {
            Logger.d(TAG, "mLiveCastListener is null");
            return;
        }
        if (oldState == 1 && newState == 0) {
            liveCastListener.onStartPending(3);
        } else if (oldState == 4) {
            liveCastListener.onStartPending(1);
        }
    }

    /**
     * Set the joining flag
     *
     * @param isJoining
     */
    public void handleRtcJoinChannel(boolean isJoining) {
        joiningFlag.set(isJoining);
    }

    @Override
    public void leaveLiveRoom() {
        // Mutes, stops sharing, link mic and players, and leaves the channel. It then flushes
        // reports and leaves the room on the server if joined, drops cached actions and the token
        // timer, and releases the session. The join and video flags are reset last.
        Logger.d(TAG, "leaveLiveRoom with LiveCastImpl , hash:" + hashCode());
        biReporter.reportOtherEvent("methodCalled", 0, "leaveLiveRoom hash:" + hashCode());
        muteAllStreams();
        liveRoomHelper.leaveDeskShare();
        stopLinkMicIfJoined();
        destroyLivePlayers();
        leaveChannel(false, false);
        biReporter.reportEventTime("liveRoomTime", 0, System.currentTimeMillis() - inLiveParams.initTime);
        Logger.d(TAG, "handleLeaveLiveRoom");
        if (liveRoomJoined) {
            flushBiReport();
            stopLinkMic();
        }
        if (actionProcessor != null) {
            actionProcessor.clearActionCache();
        }
        if (tokenRefreshTask != null) {
            tokenRefreshTask.cancel(false);
        }
        liveSession.release();
        ImHandler.getInstance().delayLogOut();
        Logger.i(TAG, "cancel get authInfo task");
        MainThreadDispatcher.removeByTag(AUTH_TASK);
        liveRoomJoined = false;
        videoConfigured = false;
    }

    /**
     * Process a user leaving the rtc channel
     *
     * @param uid
     */
    @Override
    public void onRtcStateReported(int uid) {
        // The participant is removed only when its own parsed media uid matches, and the listener
        // still hears of the leave either way.
        LiveParticipant participant = userListManager.getParticipantByUid(uid);
        if (participant == null) {
            Logger.w(TAG, "rtc user leave not exist");
            return;
        }
        if (liveCastListener != null) {
            LiveCastUserInfo userInfo = new LiveCastUserInfo();
            userInfo.setUserId(participant.getParticipantId());
            userInfo.setRole(participant.getMediaRole());
            userInfo.setBusinessRole(participant.getBusinessRole());
            liveCastListener.onUserLeft(userInfo);
        }
        if (StringUtils2.parseIntSafely(participant.getMediaUid()) == uid) {
            userListManager.removeParticipant(participant.getParticipantId());
        }
    }

    @Override
    public LiveCastStateInfo getStateInfo() {
        return liveCastState;
    }

    @Override
    public void onJoinResult(final int result, final boolean isReJoin) {
        // Result 0 runs queued PK tasks, sets roles and local media, and reports success by access
        // state and link mic state. A rejoin checks the live instead. Failures report by access
        // state and through handleJoinRtcError. The user list, reports and leave checks follow in
        // both cases.
        Logger.i(TAG_DELAY, "handleRtcJoinResult:" + (System.currentTimeMillis() - inLiveParams.initTime));
        rtcJoining = false;
        String msg;
        if (result == 0) {
            // Run the tasks queued until rtc is joined
            while(!pendingTasks.isEmpty()) {
                pendingTasks.pollFirst().run();
            }
            biReporter.reportEventTime("joinRtcTime",
                    0, System.currentTimeMillis() - rtcJoinStartTime);
            if (LiveCastUtils.isRoleTwo(liveCastState.getBusinessRole())) {
                linkMicHelper.notifyLinkMicChanged();
            }
            // The local media uid is cached like any remote one so its participant can be matched
            // later.
            if (!TextUtils.isEmpty(inLiveParams.mediaUid)) {
                userListManager.addPendingMediaUid(StringUtils2.parseIntSafely(inLiveParams.mediaUid));
            }
            msg = "join rtc ok";
            if (LiveCastUtils.isTypeTwo(liveAccess) || LiveCastUtils.isRoleThree(liveAccess)) {
                rtcSetClientRole(inLiveParams.mediaRole, inLiveParams.mediaProviderToken);
            }
            applyLocalMediaState();

            // Quick view is entered only when liveAccess passes neither LiveCastUtils.isTypeOne
            // nor isTypeTwo.
            if (!LiveCastUtils.isTypeOne(liveAccess) && !LiveCastUtils.isTypeTwo(liveAccess)) {
                LiveCastUtils.enterQuickView(authInfo, mediaChannel, defaultConfig2, rtcEngine, joinOption.isBeautyOption());
            }
            // A rejoin skips the success events and only checks whether the live still exists.
            if (isReJoin) {
                checkLiveInfo();
            } else {
                if (LiveCastUtils.isRoleThree(liveAccess)
                        && isLiveRoomJoined()) {
                    joiningFlag.set(false);
                    reportLinkMicStatus();
                    onLiveCastEvent(5, 0, "");
                } else if (LiveCastUtils.isTypeTwo(liveAccess) && isLiveRoomJoined()) {
                    joiningFlag.set(false);
                    onLiveCastEvent(3, 0, "");
                } else if (linkMicHelper.isLinkMic()) {
                    reportLinkMicStatus();
                    if (liveCastListener != null) {
                        liveCastListener.onMessageReceived(result, "join link mic success.");
                    }
                } else {
                    inLiveParams.mJoinRtcTime = System.currentTimeMillis();
                    reportLiveCastStatus();
                    if (liveCastListener != null) {
                        liveCastListener.onCdnLiveStarted(result, "Join Live cast success", (CdnLive) null);
                    }
                }
            }
        } else {
            msg = "join rtc failed";
            if (LiveCastUtils.isRoleThree(liveAccess)) {
                joiningFlag.set(false);
                onLiveCastEvent(5, result, "");
            } else if (LiveCastUtils.isTypeTwo(liveAccess)) {
                joiningFlag.set(false);
                onLiveCastEvent(3, result, "");
            }
            // handleJoinRtcError also leaves the channel, so it runs only when the channel is not
            // joined and this is not a rejoin.
            if (!isRtcJoined() && !isReJoin) {
                handleJoinRtcError(result, linkMicHelper.isLinkMic() ? "join rtc link mic failed." : "join rtc Live cast failed");
            }
        }
        if (liveCastListener != null) {
            liveCastListener.onUserListUpdated(result, msg, userListManager.getMediaRoleUserInfos());
        }
        ReportMessageUtils.report("rtc",
                2,
                "join",
                result,
                liveCastState,
                userId);
        // Start actions are reported only for first joins, with separate codes for link mic and
        // live.
        if (!isReJoin) {
            biReporter.reportStartLiveAction(context,
                    linkMicHelper.isLinkMic() ? "671520008" : "671520001", result, userProvider);
        }
        if ((LiveCastUtils.isTypeTwo(liveAccess) || LiveCastUtils.isRoleThree(liveAccess)) && rtcLeaveError) {
            handleRtcLeaveFail();
        }

        // A join that finishes after the room was left is undone at once by leaving the channel.
        if (!liveRoomJoined && mediaChannel != null) {
            int leaveRet = mediaChannel.leaveChannel();
            Logger.i(TAG, "handleRtcJoinResult isLiveRoomJoined:%s leaveChannel ret:%s",
                    liveRoomJoined, leaveRet);
        }
    }

    /**
     * The only writer of liveAccess.
     */
    public void handleRtcError(int liveAccess) {
        Logger.i(TAG, "setLiveAccess:" + liveAccess);
        this.liveAccess = liveAccess;
    }

    @Override
    public void onErrorReported(int reason) {
        // Reports the failure by access state or link mic state and adds onStartPending(5) when a
        // listener is set. Any nonzero reason disconnects the WebSocket.
        biReporter.reportEventTime("handleWsJoinFailedResult",
                0, System.currentTimeMillis() - inLiveParams.initTime);
        Logger.i(TAG, "handleWsJoinFailedResult, result = " + reason + " at access:" + liveAccess);
        if (liveCastListener != null) {
            if (LiveCastUtils.isRoleThree(liveAccess)) {
                joiningFlag.set(false);
                onLiveCastEvent(5, reason, "");
            } else if (LiveCastUtils.isTypeTwo(liveAccess)) {
                joiningFlag.set(false);
                onLiveCastEvent(3, reason, "");
            } else {
                if (linkMicHelper.isLinkMic()) {
                    liveCastListener.onMessageReceived(reason, "join ws link mic failed.");
                } else {
                    liveCastListener.onCdnLiveStarted(reason, "join ws Live cast failed", (CdnLive) null);
                }
            }
            liveCastListener.onStartPending(5);
        }
        if (reason != 0) {
            disconnect();
        }
    }

    /**
     * Returns the combined id the media channel holds for the given media uid
     */
    public String getCombinedIdByUid(int uid) {
        // Returns null when there is no media channel.
        if (mediaChannel != null) {
            return mediaChannel.getErrorMessage(uid);
        }
        return null;
    }

    /**
     * Unregister the live cast listener
     */
    @Override
    public void startCast() {
        // Sets the listener to null so onLiveCastEvent stops reporting. It also unregisters the
        // action processor and releases the cdn manager; setCastCallback builds new ones.
        String liveRoomId = (liveCastInfo == null) ? "" : liveCastInfo.getLiveRoomId();
        biReporter.reportOtherEvent("methodCalled", 0, "unregisterListener " + liveRoomId + " hash:" + hashCode());
        liveCastListener = null;
        if (actionProcessor != null) {
            actionProcessor.unregisterListener();
        }
        if (cdnManager != null) {
            cdnManager.release();
        }
    }

    /**
     * Message operation external API
     *
     * @return
     */
    @Override
    public MessageOperator getMessageOperator() {
        return messageOperator;
    }

    /**
     * Mic operation external API
     *
     * @return LiveCastUserOperator
     */
    @Override
    public LiveCastUserOperator getUserOperator() {
        return userOperatorImpl;
    }

    @Override
    public WhiteBoardApi getWhiteBoardApi() {
        return whiteBoardHelper.getWhiteboardApi();
    }

    @Override
    public VideoOperator getLiveOperator() {
        return rtcEngine;
    }

    @Override
    public void unregisterMediaListener() {
        // Drops the app listener and clears the wrapper's listener; the wrapper stays attached to
        // the channel.
        String liveRoomId = (liveCastInfo == null) ? "" : liveCastInfo.getLiveRoomId();
        biReporter.reportOtherEvent("methodCalled", 0, "unregisterMediaListener " + liveRoomId + " hash:" + hashCode());
        mediaListener = null;
        if (mediaEventHandler != null) {
            mediaEventHandler.clearListener();
        }
    }

    @Override
    public void exitLiveCast() {
        // Leaves desk share and the channel without ending the room or releasing the session.
        Logger.d(TAG, "exitLiveCast " + hashCode());
        if (liveSession == null) {
            Logger.e(TAG, "exitLiveCast, mLiveSession is NULL");
            return;
        }
        liveRoomHelper.leaveDeskShare();
        leaveChannel(false, false);
    }

    @Override
    public VideoViewProvider getVideoOperator() {
        return cdnManager;
    }

    @Override
    public SurfaceCapability getAudioOperator() {
        return liveRoomHelper;
    }

    @Override
    public LiveStreamOperator getStreamOperator() {
        return liveCastManager;
    }

    @Override
    public AudioEngineApi getLiveStatusOperator() {
        return rtcEngine;
    }

    @Override
    public void onWsReset() {
        // Both join flags are cleared, so isLiveRoomJoined turns false until a new join succeeds.
        inLiveParams.isLinkMicJoined = false;
        inLiveParams.mLiveJoined = false;
        Logger.w(TAG, "handleWsDisconnect");
    }

    @Override
    public void registerMediaListener(final LiveRoomCallbackAdapter mediaListener) {
        // Builds a new wrapper and share helper for this listener and attaches the wrapper to the
        // channel if no listeners are attached yet.
        this.mediaListener = mediaListener;
        mediaEventHandler = new MediaListenerWrapper(mediaListener, this, inLiveParams);
        liveRoomHelper = new LiveCastShareOperatorImpl(this, mediaEventHandler);
        whiteBoardHelper.setAnnotateListener(mediaListener);
        if (!mediaListenerRegistered) {
            registerMediaListeners();
        }
    }

    public void renewToken(final String refreshToken) {
        // Updates auth info when present and always stores the token in MediaDataWrapper.
        if (authInfo != null) {
            authInfo.setBusinessToken(refreshToken);
        }
        biReporter.reportOtherEvent("methodCalled", 0, "renewToken hash:" + hashCode());
        MediaDataWrapper.getInstance().setToken(refreshToken);
    }

    @Override
    public void setDefaultConfig(DefaultConfig config) {
        // A null config changes nothing. Otherwise fields are copied into the existing default
        // objects instead of replacing them, so holders of getDefaultConfig see the new values.
        Logger.i(TAG, "setDefaultConfig, enter config=%s", (config != null));
        if (config != null) {
            defaultConfig2.bDoubleStream = config.bDoubleStream;
            if (null != config.encoderConfig) { //for video encode config
                defaultConfig2.encoderConfig.dimensions = config.encoderConfig.dimensions;
                defaultConfig2.encoderConfig.frameRate = config.encoderConfig.frameRate;
                defaultConfig2.encoderConfig.bitrate = config.encoderConfig.bitrate;
                defaultConfig2.encoderConfig.minBitrate = config.encoderConfig.minBitrate;
                defaultConfig2.encoderConfig.orientationMode = config.encoderConfig.orientationMode;
            }
            if (null != config.beautyOption) { //for camera beauty options
                defaultConfig2.beautyOption.mode = config.beautyOption.mode;
                defaultConfig2.beautyOption.intensity = config.beautyOption.intensity;
                defaultConfig2.beautyOption.smoothness = config.beautyOption.smoothness;
                defaultConfig2.beautyOption.threshold = config.beautyOption.threshold;
            }
            if (null != config.hwAudioFrameParameters) {
                defaultConfig2.hwAudioFrameParameters.sampleRate = config.hwAudioFrameParameters.sampleRate;
                defaultConfig2.hwAudioFrameParameters.channels = config.hwAudioFrameParameters.channels;
                defaultConfig2.hwAudioFrameParameters.bytesPerSample = config.hwAudioFrameParameters.bytesPerSample;
                defaultConfig2.hwAudioFrameParameters.samplesPerFrame = config.hwAudioFrameParameters.samplesPerFrame;
            }
        }
    }

}
