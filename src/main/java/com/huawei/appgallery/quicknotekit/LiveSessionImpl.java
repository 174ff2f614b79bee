/*
 * Runs one client session in a live room, sending control requests over the websocket through
 * liveRequester or over HTTP through apiClient, where each HTTP call wraps Gson-serialized data in
 * an ActionReq with an action id. The constructor starts a profile query that can change
 * heartbeatInterval and reschedule the heartbeat task, which joinLiveRoomByRest also starts when
 * none is running. liveRequester holds the shared LiveCastRequestHandler instance until
 * initLiveRequester swaps in a service bound to the current websocket client; release and
 * onSessionState put the shared instance back so a later connection rebuilds it. onActionRsp
 * routes incoming frames by type.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.ActionReq;
import com.huawei.cloudservice.mediasdk.common.bean.ActionRsp;
import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.internal.AbstractWsSession;
import com.huawei.cloudservice.mediasdk.common.internal.StatusListener;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.ControlCallback;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.LiveListener;
import com.huawei.cloudservice.mediasdk.common.call.ServiceFactory;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketMessageListener;
import com.huawei.cloudservice.mediasdk.common.call.WsRequestHelper;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ProfileExtension;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.AbortLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ApplyLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ApplyLinkMicResultReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BaseParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BusinessStatesChangedReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlParticipantMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlParticipantMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndDeskShareReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ExitLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ExitLiveRoomReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InviteLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InviteLinkMicResultReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveBaseReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinPkResultReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveProfile;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.NotifyAppDataReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ParticipantHeartbeatReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PkInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryCdnLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryLiveRoomParticipantReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryPKerReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryPKerRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryUserListReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RefreshRtcTokenReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RefreshRtcTokenRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportDeskShareStateReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportLinkMicStatusReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportParticipantStatusReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.SendLiveRoomHeartBeat;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartCdnLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopCdnLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.UpdateCndLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Implements LiveCastApi on top of AbstractWsSession; members used here but not declared here,
 * such as webSocketClient, connectWs, disconnectWs, isSessionConnected and sendClientResponse,
 * come from the supertypes.
 */
public class LiveSessionImpl extends AbstractWsSession implements LiveCastApi {
    /**
     * Receives connection changes: onStatusChanged from onSessionState, and onUpdate from
     * onConnectSuccess (code 0) and onSessionFailed (code 1). May be null; each use checks first.
     */
    private StatusListener connectionListener;
    /**
     * Gets join, end and exit results and every websocket frame of type msg; it is null-checked
     * before each use.
     */
    private LiveJoinListener liveCallback;
    /**
     * Gets PK updates after a join or link-mic join reports PK entries; when null the follow-up PK
     * query still runs but nothing is delivered.
     */
    private LiveListener pkListener;
    private Context context;
    private String appId;
    /**
     * Websocket request service. It is volatile so that a replacement made in a connection
     * callback is visible to threads that send requests. It starts as the shared
     * LiveCastRequestHandler instance, and initLiveRequester replaces it only while it is still
     * that instance, which is why release, onSessionState and onConnectSuccess reset it first.
     */
    private volatile LiveCastApi2 liveRequester;
    /**
     * Session state owner. It supplies the user provider, business role, default config and
     * in-live params, and it receives user updates, events and token-refresh scheduling from this
     * class.
     */
    private LiveCastImpl sessionInfo;
    /**
     * Heartbeat period in seconds, 20 until the profile query supplies the live room participant
     * heartbeat. It sets both the scheduling period in startHeartTask and the half-interval
     * throttle in submitHeartbeat.
     */
    private int heartbeatInterval = 20;
    /**
     * Page size for user list queries. -1 means unset; the first call to any of the three list
     * methods turns it into 100, and all of them use 100 after that.
     */
    private int pageSize = -1;
    /**
     * Handle of the periodic heartbeat, null when none is scheduled; startHeartTask replaces it
     * and cancelHeartTask clears it.
     */
    private ScheduledFuture heartTask;
    /**
     * Room id set at construction; it goes into request bodies and into every REST header set.
     */
    private String liveRoomId;
    private String siteId;
    /**
     * HTTP client for the live room REST calls, picked by the site id of the LiveCastInfo given to
     * the constructor.
     */
    private LiveRoomApi apiClient;
    /**
     * BI reporter; reportEvent returns early when it is null.
     */
    private LiveCastBiReport biReporter;
    /**
     * Source of the nickname and image sent as join and notify extensions, read at construction
     * from the service info for appId.
     */
    private LocalUserInfoProvider userProvider;
    /**
     * Request id of the most recent joinMeeting (token-less path) or joinLinkMic call. The next
     * such call sends it as its cancel tag. It is empty before the first call.
     */
    private String lastRequestId = "";
    /**
     * Wall-clock time in milliseconds of the last heartbeat that passed the throttle. 0 means none
     * yet, which lets the next heartbeat through. It is volatile because the scheduler path and
     * the join response callbacks both write it.
     */
    private volatile long lastHeartbeatTime = 0;

    /**
     * castInfo must be non-null because its site id is read at once. The REST client is chosen
     * from castInfo's site id, while the siteId argument is stored for request bodies. The user
     * provider comes through MediaDataWrapper by appId; if getServiceInfo returned null the
     * chained call would throw here.
     */
    public LiveSessionImpl(Context context, String appId, StatusListener connectionListener, 
                          LiveJoinListener liveCallback, LiveListener pkListener, String liveRoomId, 
                          String siteId, LiveCastInfo castInfo, LiveCastImpl sessionInfo) {
        super(context);
        this.liveRequester = LiveCastRequestHandler.getInstance();
        this.biReporter = LiveCastBiReport.getInstance();
        this.context = context;
        this.sessionInfo = sessionInfo;
        this.appId = appId;
        this.connectionListener = connectionListener;
        this.liveCallback = liveCallback;
        this.pkListener = pkListener;
        this.liveRoomId = liveRoomId;
        this.siteId = siteId;
        this.apiClient = RestManager.getInstance(context).getLiveRestRequest(castInfo.getSiteId());
        this.userProvider = MediaDataWrapper.getInstance().getServiceInfo(this.appId).getUserProvider();
        // Session timeout of 1200 seconds, that is 20 minutes, handed to the superclass.
        setSessionTimeoutSeconds(1200);
        // The profile query runs on the network executor, so the constructor returns without
        // waiting. The query may later change heartbeatInterval and start the heartbeat task.
        AsyncExec.executeNetwork(() -> LiveSessionImpl.this.startProfileQuery(castInfo));
    }

    /**
     * Builds the body for joinLiveRoomByRest. The flags map directly: enableSVC to forceJoin,
     * enableBt to returnWsToken, enableGroup to updateUserAttributes, enableRtc to returnRtcInfo.
     * The siteId argument only decides whether the nickname and image extensions are attached; the
     * body itself carries this.siteId.
     */
    private ActionReq buildJoinActionReq(String siteId, int businessRole, boolean enableSVC, 
                                        int enableBt, int enableGroup, int enableRtc) {
        JoinLiveRoomReq joinReq = new JoinLiveRoomReq();
        joinReq.setBusinessRole(businessRole);
        // Role 0 is replaced by null, which Gson leaves out of the JSON by default, so the server
        // sees no role field rather than 0.
        if (businessRole == 0) {
            joinReq.setBusinessRole(null);
        }
        
        joinReq.setLiveRoomId(this.liveRoomId);
        joinReq.setJoinCode("xxx");
        joinReq.setSiteId(this.siteId);
        joinReq.setReturnWsToken(enableBt);
        joinReq.setUpdateUserAttributes(enableGroup);
        joinReq.setReturnRtcInfo(enableRtc);
        joinReq.setCountryCode(this.sessionInfo.getUserProvider().getCountryCode());
        joinReq.setBusinessToken(MediaDataWrapper.getInstance().getToken());
        joinReq.setTerminalType(DeviceUtil.getTerminalType());
        joinReq.setForceJoin(enableSVC);
        
        // Extensions are attached when the argument is empty or matches this session's site.
        // Example: with this.siteId "A", an argument of null or "A" attaches them, and an argument
        // of "B" does not.
        boolean isDifferentSite = !TextUtils.isEmpty(siteId) && !TextUtils.equals(siteId, this.siteId);
        if (!isDifferentSite) {
            Map<String, String> extensions = new HashMap<>();
            extensions.put("_nickname_media_service_", this.userProvider.getNickName());
            extensions.put("_imageUrl_media_service_", this.userProvider.getUserImage());
            joinReq.setExtensions(extensions);
            Logger.w("LiveSessionImpl", "buildJoinActionReq, setExtensions ");
        }

        // The join body travels as a JSON string inside the ActionReq, tagged with action id
        // 20001.
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("20001");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(joinReq));
        return actionReq;
    }

    /**
     * Posts one heartbeat over HTTP. The counter records a success on any success callback, even
     * one with a null body, and a failure on any failure callback; submitHeartbeat reads the
     * failure count to decide whether to stop the schedule.
     */
    private void sendHeartBeat(ActionReq actionReq) {
        HttpRequestHelper.requestAsync(this.apiClient.sendLiveRoomHeartBeat(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, null)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                HeartbeatCounter.getInstance().recordSuccess();
                ActionRsp actionRsp = response;
                if (actionRsp != null) {
                    Gson gson = new Gson();
                    // A body that is not valid JSON makes fromJson throw JsonSyntaxException out
                    // of this callback before anything is logged.
                    SendLiveRoomHeartBeat heartbeat = gson.fromJson(actionRsp.getData(), SendLiveRoomHeartBeat.class);
                    // The business-token expiry is stored only when a business token is in use and
                    // the server reported an expiry; scheduleTokenRefresh is then called so the
                    // refresh follows the new value.
                    if (!MediaDataWrapper.getInstance().isTokenEmpty() && heartbeat != null && heartbeat.getBusinessTokenExpired() != null) {
                        LiveSessionImpl.this.sessionInfo.getStateInfo().setBusinessTokenExpired(heartbeat.getBusinessTokenExpired().intValue());
                        Logger.i("LiveSessionImpl", "refresh bt expired success, businessTokenExpired:" + 
                                LiveSessionImpl.this.sessionInfo.getStateInfo().getBusinessTokenExpired());
                        LiveSessionImpl.this.sessionInfo.scheduleTokenRefresh();
                    }
                    Logger.i("LiveSessionImpl", "sendHeartBeat success, hash:" + LiveSessionImpl.this.sessionInfo.hashCode());
                } else {
                    Logger.e("LiveSessionImpl", "sendHeartBeat, get onResponse actionRsp fail, hash:" + LiveSessionImpl.this.sessionInfo.hashCode());
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                // Each failure raises the count that submitHeartbeat compares against three.
                HeartbeatCounter.getInstance().recordFailure();
                Logger.e("LiveSessionImpl", "sendHeartBeat failed code=" + apiException.getCode() + ", hash:" + LiveSessionImpl.this.sessionInfo.hashCode());
            }
        });
    }

    /**
     * Pushes the identities of users in active PK sessions into sessionInfo, then hands the full
     * list to the listener. Only entries with PK state 1 and a participant list are walked, but
     * the other entries still reach the listener. A null list does nothing, not even the listener
     * call.
     */
    private void syncPkParticipants(List<PkInfo> pkList, LiveListener listener) {
        if (pkList != null) {
            Iterator<PkInfo> pkIter = pkList.iterator();
            while (pkIter.hasNext()) {
                PkInfo currentPk = pkIter.next();
                if (currentPk.getPkState() == 1 && currentPk.getPkParticipants() != null) {
                    Iterator<LiveParticipant> participantIter = currentPk.getPkParticipants().iterator();
                    while (participantIter.hasNext()) {
                        LiveParticipant pkUser = participantIter.next();
                        // A fresh participant that carries only the media uid, device id and
                        // participant id is built, so the other fields of the PK participant never
                        // reach notifyUpdateUser.
                        LiveParticipant tempParticipant = new LiveParticipant();
                        tempParticipant.setMediaUid(pkUser.getMediaUid());
                        tempParticipant.setDeviceId(pkUser.getDeviceId());
                        tempParticipant.setParticipantId(pkUser.getParticipantId());
                        this.sessionInfo.notifyUpdateUser(tempParticipant);
                    }
                }
            }
            if (listener != null) {
                listener.onPkInfosUpdated(pkList);
            }
        }
    }

    /**
     * Thin wrapper that the constructor's lambda calls to run queryProfile on the network
     * executor.
     */
    private void startProfileQuery(LiveCastInfo castInfo) {
        queryProfile(castInfo);
    }

    /**
     * Handles websocket frames of type req, and drops a null action silently. Key negotiation and
     * key notification both go to onNotifyConfKey. changeMedia is acknowledged with code 200 and
     * message success while connected, and only logged otherwise. Anything else is logged as
     * unknown.
     */
    private void dealRequestKey(WebSocketRsp rsp) {
        if (rsp.getAction() == null) return;
        
        String action = rsp.getAction();
        int actionType = -1;
        // Two-step string match. The case labels are the hashCode values of the three action
        // names, and equals guards against another string with the same hash. actionType stays -1
        // when nothing matches, which lands in the default branch.
        switch (action.hashCode()) {
            case 202416581:
                if (action.equals("negotiateConferenceKey")) {
                    actionType = 0;
                    break;
                }
                break;
            case -1362103590:
                if (action.equals("notifyConferenceKey")) {
                    actionType = 1;
                    break;
                }
                break;
            case -1671546348:
                if (action.equals("changeMedia")) {
                    actionType = 2;
                    break;
                }
                break;
        }

        switch (actionType) {
            case 0:
            case 1:
                onNotifyConfKey(rsp);
                break;
            // The acknowledgement is sent back through sendClientResponse together with the
            // incoming frame; no other part of the media change is handled here.
            case 2:
                if (isActive()) {
                    BaseCtrlRsp ctrlRsp = new BaseCtrlRsp();
                    ctrlRsp.setCode(200);
                    ctrlRsp.setMessage("success");
                    sendClientResponse(rsp, ctrlRsp);
                } else {
                    Logger.w("LiveSessionImpl", "dealRequestKey, not connected");
                }
                break;
            default:
                Logger.e("LiveSessionImpl", "unknow action");
                break;
        }
    }

    /**
     * Scheduled task body. Each tick goes through the same failure and throttle checks as an
     * explicit submitHeartbeat call.
     */
    private void runHeartbeat() {
        submitHeartbeat();
    }

    private void submitHeartbeat() {
        // Three or more recorded failures end heartbeating: event 31 is raised on sessionInfo and
        // the schedule is cancelled, so no further scheduled heartbeat is sent.
        if (HeartbeatCounter.getInstance().getFailureCount() >= 3) {
            this.sessionInfo.onLiveCastEvent(31, 0, "");
            cancelHeartTask();
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        // Throttle at half the interval. With heartbeatInterval 20 the window is 20000 / 2 = 10000
        // ms, so a call 7 s after the last one is dropped and a call 12 s after goes out. A
        // lastHeartbeatTime of 0 skips the check, which is how a successful join forces an
        // immediate heartbeat.
        if (lastHeartbeatTime != 0 && (currentTime - lastHeartbeatTime) < (TimeUnit.SECONDS.toMillis(heartbeatInterval) / 2)) {
            Logger.d("LiveSessionImpl", "submitHeartbeat so quickly, and ignore.");
            return;
        }
        
        // The timestamp is taken before the request is sent, so a heartbeat that later fails still
        // counts toward the throttle.
        lastHeartbeatTime = currentTime;
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("20030");
        ParticipantHeartbeatReq heartbeatReq = new ParticipantHeartbeatReq();
        heartbeatReq.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(heartbeatReq));
        // The request is built on the caller's thread and sent on the heartbeat executor; the
        // captured actionReq is not changed afterwards.
        AsyncExec.executeHeartbeat(() -> LiveSessionImpl.this.sendHeartBeat(actionReq));
    }

    /**
     * Cancels any running schedule before starting a new one, so heartTask holds at most one
     * schedule. The first tick comes after one full interval, not at once: with 30 seconds, ticks
     * fall at 30 s, 60 s and so on.
     */
    private void startHeartTask() {
        Logger.i("LiveSessionImpl", "start hearts, success");
        cancelHeartTask();
        heartTask = AsyncExec.scheduleAtFixedRate(() -> LiveSessionImpl.this.runHeartbeat(), 
                heartbeatInterval, heartbeatInterval, TimeUnit.SECONDS);
    }

    /**
     * Joins the live over the websocket. Returns -1 when the room id is empty, options is null or
     * the socket is not connected, and 0 once the request is submitted. The outcome arrives later
     * through liveCallback.onJoinResult, with flag echoed back.
     */
    @Override
    public int joinMeeting(String liveRoomId, JoinOption options, String param, int uid, int role, boolean flag) {
        if (!TextUtils.isEmpty(liveRoomId) && options != null) {
            if (isActive()) {
                Logger.i("LiveSessionImpl", "join,  joinLive begin mediaRole=%s mediaUid=%s", role, uid);
                JoinLiveBaseReq joinReq = new JoinLiveBaseReq();
                // Without a business token, the richer JoinLiveReq is used, carrying media role,
                // business role and a request id chain. With a token, the base request carries no
                // roles.
                if (MediaDataWrapper.getInstance().isTokenEmpty()) {
                    joinReq = new JoinLiveReq();
                    JoinLiveReq legacyReq = (JoinLiveReq)joinReq;
                    legacyReq.setMediaRole(role);
                    legacyReq.setBusinessRole(options.getBusinessRole());
                    // The previous request id goes out as the cancel tag, and a new UUID becomes
                    // lastRequestId. joinLinkMic updates the same field, so each call names
                    // whichever of the two ran before it.
                    legacyReq.setCancelRequestTag(this.lastRequestId);
                    String newRequestId = UUID.randomUUID().toString();
                    legacyReq.setRequestId(newRequestId);
                    this.lastRequestId = newRequestId;
                }

                joinReq.setLiveRoomId(liveRoomId);
                joinReq.setJoinCode("xxx");
                joinReq.setSiteId(this.siteId);
                joinReq.setCountryCode(this.sessionInfo.getUserProvider().getCountryCode());
                joinReq.setTerminalType(DeviceUtil.getTerminalType());
                joinReq.setBusinessToken(MediaDataWrapper.getInstance().getToken());
                // A uid of 0 means none and leaves the field unset.
                if (uid != 0) {
                    joinReq.setMediaUid(uid);
                }

                // Nickname and image go under fixed extension keys; the same keys are used by
                // joinLinkMic, buildJoinActionReq and both notifyAppData methods.
                Map<String, String> extensions = new HashMap<>();
                extensions.put("_nickname_media_service_", this.userProvider.getNickName());
                extensions.put("_imageUrl_media_service_", this.userProvider.getUserImage());
                joinReq.setExtensions(extensions);
                
                WsRequestHelper.submit(this.liveRequester.joinLive(joinReq), new CtrlResultListener<JoinLiveRsp>() {
                    @Override
                    public void onSuccess(JoinLiveRsp response) {
                        // Clearing lastHeartbeatTime lets the heartbeat sent right after the join
                        // bypass the half-interval throttle.
                        LiveSessionImpl.this.lastHeartbeatTime = 0;
                        LiveSessionImpl.this.submitHeartbeat();
                        Logger.i("LiveSessionImpl", "join,  joinLive successed");
                        if (LiveSessionImpl.this.liveCallback != null) {
                            JoinLiveRsp joinRsp = response;
                            // PK members are fetched only when the join response lists PK entries.
                            // The fetch sits inside the liveCallback check, so it runs only when
                            // that callback is set.
                            if (joinRsp.getPkInfos() != null && !joinRsp.getPkInfos().isEmpty()) {
                                LiveSessionImpl.this.queryPkParticipants(new CtrlResultListener<QueryPKerRsp>() {
                                    @Override
                                    public void onSuccess(QueryPKerRsp pkRsp) {
                                        if (LiveSessionImpl.this.pkListener != null && pkRsp.getParticipants() != null) {
                                            Iterator<LiveParticipant> participantIter = pkRsp.getParticipants().iterator();
                                            while (participantIter.hasNext()) {
                                                String pkId = participantIter.next().getPkId();
                                                // onPkStateChanged fires once per returned
                                                // participant, each time with that participant's PK
                                                // id, state 1 and the whole participant list; two
                                                // members of one PK give two calls with the same id.
                                                LiveSessionImpl.this.pkListener.onPkStateChanged(pkId, 1, pkRsp.getParticipants());
                                            }
                                        }
                                    }
                                });
                            }
                            // The join result is delivered right after the PK query is submitted,
                            // without waiting for it, so the PK callbacks may arrive after
                            // onJoinResult.
                            LiveSessionImpl.this.liveCallback.onJoinResult(response.getCode(), response, flag);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 apiException) {
                        Logger.i("LiveSessionImpl", "join,  joinLive failed");
                        // On failure the error code replaces the response code, and the response
                        // passed on is null.
                        if (LiveSessionImpl.this.liveCallback != null) {
                            LiveSessionImpl.this.liveCallback.onJoinResult(apiException.getCode(), null, flag);
                        }
                    }
                });
                return 0;
            }
            Logger.e("LiveSessionImpl", "join, ws is not connect");
            return -1;
        }
        Logger.e("LiveSessionImpl", "join, liveRoomId or joinOption is NULL");
        return -1;
    }

    /**
     * Opens the websocket through the inherited connectWs and returns its result unchanged; the
     * live join itself happens later, in joinMeeting.
     */
    @Override
    public int createMeeting(String channelId, String userId, String deviceId, String token, String encryptKey, int param, String joinKey) {
        return connectWs(channelId, userId, deviceId, token, encryptKey, param, joinKey);
    }

    /**
     * Sends the participant's state, with element1 as the microphone state and element2 as the
     * camera state, as the setters show.
     */
    @Override
    public void reportUserMicStatus(int statusType, int element1, int element2, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "reportUserMicStatus, status = " + statusType + ",micState =" + element1 + ",cameraState = " + element2);
        ReportParticipantStatusReq statusReq = new ReportParticipantStatusReq();
        statusReq.setState(statusType);
        statusReq.setMicState(element1);
        statusReq.setCameraState(element2);
        WsRequestHelper.submit(this.liveRequester.reportParticipantStatus(statusReq), listener);
    }

    /**
     * Forwards the state change, then puts the shared request handler back so that
     * onConnectSuccess can build a fresh service for the next socket. Status and reason are passed
     * on; the message is not.
     */
    @Override
    public void onSessionState(int status, int reason, String message) {
        StatusListener statusListener = this.connectionListener;
        if (statusListener != null) {
            statusListener.onStatusChanged(status, reason);
        }
        this.liveRequester = LiveCastRequestHandler.getInstance();
    }

    /**
     * REST user list query under action 10028. A parse error reaches the listener as code -1 with
     * the Gson message. A transport failure keeps its original code. A null listener is tolerated
     * on every path.
     */
    @Override
    public void queryLiveRoomUserListByRest(int businessRole, boolean refresh, CtrlResultListener<QueryUserListRsp> listener) {
        Logger.i("LiveSessionImpl", "queryLiveRoomUserListByRest");
        QueryLiveRoomParticipantReq queryReq = new QueryLiveRoomParticipantReq();
        queryReq.setBusinessRole(businessRole);
        // Shared lazy default. Any non-positive pageSize becomes 100 here and stays 100 for later
        // calls to this method, queryUserListByRest and queryUserList.
        if (this.pageSize <= 0) {
            this.pageSize = 100;
        }
        queryReq.setPageSize(this.pageSize);

        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("10028");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(queryReq));

        // The headers carry appId and liveRoomId with no live id.
        HttpRequestHelper.requestAsync(this.apiClient.queryLiveRoomUserList(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, null)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                ActionRsp actionRsp = response;
                if (actionRsp != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        QueryUserListRsp userListRsp = jsonHandler.fromJson(actionRsp.getData(), QueryUserListRsp.class);
                        if (listener != null) {
                            listener.onSuccess(userListRsp);
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "queryLiveRoomUserListByRest,decode rest response failed {}", jsonException.getCause());
                        if (listener != null) {
                            listener.onFailure(new ApiException2(-1, jsonException.getMessage()));
                        }
                    }
                } else {
                    Logger.e("LiveSessionImpl", "queryLiveRoomUserListByRest, get onResponse actionRsp fail");
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "queryLiveRoomUserListByRest,failed code=" + apiException.getCode());
                if (listener != null) {
                    listener.onFailure(new ApiException2(apiException.getCode(), apiException.getMessage()));
                }
            }
        });
    }

    /**
     * Sends a stop-live BI event through biReporter. The reconnect flag becomes the text
     * isReconnect:true or isReconnect:false, each with a trailing space. The event id string is
     * fixed.
     */
    @Override
    public void reportEvent(int eventCode, boolean isReconnect, String requestTag, long duration) {
        String reportData;
        if (this.biReporter == null) return;
        
        if (isReconnect) {
            reportData = "isReconnect:true ";
        } else {
            reportData = "isReconnect:false ";
        }
        this.biReporter.reportStopLiveAction("671520101", eventCode, reportData, requestTag, duration);
    }

    /**
     * Sends an empty annotation document query over the websocket; the result goes straight to the
     * caller's listener.
     */
    @Override
    public void querySharingAnnotationDoc(CtrlResultListener<QuerySharingAnnotationDocRsp> listener) {
        QuerySharingAnnotationDocReq docReq = new QuerySharingAnnotationDocReq();
        WsRequestHelper.submit(this.liveRequester.querySharingAnnotationDoc(docReq), listener);
    }

    /**
     * Updates CDN relay settings. When the converter asks to stop the stream, a new converter
     * holding only the stream id and the stop flag is sent, so no other settings are resent.
     * Otherwise the caller's converter goes as is. A null converter sends a request with no
     * converter set.
     */
    @Override
    public void updateCdnLive(CdnLiveConverter cdnInfo, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "updateCdnLive");
        UpdateCndLiveReq updateReq = new UpdateCndLiveReq();
        if (cdnInfo != null) {
            if (cdnInfo.isStopStream()) {
                CdnLiveConverter filteredInfo = new CdnLiveConverter();
                filteredInfo.setStreamId(cdnInfo.getStreamId());
                filteredInfo.setStopStream(cdnInfo.isStopStream());
                updateReq.setCdnLiveCovert(filteredInfo);
            } else {
                updateReq.setCdnLiveCovert(cdnInfo);
            }
        }
        WsRequestHelper.submit(this.liveRequester.updateCdnLive(updateReq), listener);
    }

    /**
     * Sends the target participant and the boolean as the request's enable-mic value; the response
     * goes straight to the listener.
     */
    @Override
    public void muteRemote(LiveParticipant participant, boolean muteMic, CtrlResultListener<ControlParticipantMicRsp> listener) {
        Logger.i("LiveSessionImpl", "muteRemote, enableMic = " + muteMic);
        ControlParticipantMicReq micReq = new ControlParticipantMicReq();
        micReq.setEnableMic(muteMic);
        micReq.setParticipant(participant);
        WsRequestHelper.submit(this.liveRequester.controlParticipantMic(micReq), listener);
    }

    /**
     * Fetches the service profile over REST and applies it. The area-code flag becomes
     * MediaDataWrapper's media-ready flag, the live settings may change rtcDevSchema and
     * heartbeatInterval, and region data is set for video beauty. A missing response or extension
     * is only logged; a missing live profile is logged, but the region step still runs. Transport
     * failures are only logged.
     */
    public void queryProfile(LiveCastInfo castInfo) {
        HttpRequestHelper.requestAsync(this.apiClient.queryProfileInfo(new ConfProfileReq(), 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, null)), new ApiCallback<ConfProfileRsp>() {
            @Override
            public void onSuccess(ConfProfileRsp response) {
                if (response != null) {
                    ProfileExtension profileExt = response.getExtension();
                    if (profileExt != null) {
                        boolean isEuro = profileExt.isUseAreaCode();
                        MediaDataWrapper.getInstance().setMediaReady(isEuro);
                        // The profile heartbeat interval is stored on the object returned by
                        // getDefaultConfig(). It is separate from this session's
                        // heartbeatInterval, which comes from the live profile below.
                        LiveSessionImpl.this.sessionInfo.getDefaultConfig().heartbeatInterval = profileExt.getHeartbeatInterval();
                        LiveProfile liveProfile = profileExt.getLive();
                        if (liveProfile != null) {
                            int participantHeart = liveProfile.getLiveRoomParticipantHeartbeat();
                            // A null schema leaves the current rtcDevSchema in place.
                            if (liveProfile.getRtcDevSchema() != null) {
                                LiveSessionImpl.this.sessionInfo.getInLiveParams().rtcDevSchema = liveProfile.getRtcDevSchema();
                            }
                            // The schedule is replaced only when the value changes. Example: with
                            // the default 20, a profile value of 30 sets 30 and restarts the task
                            // with 30 s ticks. A profile value of 20 changes nothing and starts no
                            // task here, which leaves joinLiveRoomByRest to start it.
                            if (LiveSessionImpl.this.heartbeatInterval != participantHeart) {
                                LiveSessionImpl.this.heartbeatInterval = participantHeart;
                                LiveSessionImpl.this.startHeartTask();
                            }
                            Logger.i("LiveSessionImpl", "queryProfile ,mLiveRoomParticipantHeartbeat=%s, mHeartbeatInterval=%s, useAreaCode=%s",
                                    participantHeart, profileExt.getHeartbeatInterval(), isEuro);
                        } else {
                            Logger.e("LiveSessionImpl", "queryProfile ,onResponse getLive is null");
                        }

                        // Region data is applied only when the castInfo captured from the
                        // constructor is present and asks for video beauty.
                        if (castInfo != null && castInfo.isConfigVideoBeauty()) {
                            LiveCastUtils.setRegionData(profileExt);
                        }
                        return;
                    }
                    Logger.e("LiveSessionImpl", "queryProfile ,onResponse extension is null");
                    return;
                }
                Logger.e("LiveSessionImpl", "queryProfile ,onResponse rsp is null");
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "queryProfile error code=" + apiException.getCode() + " msg=" + apiException.getMessage());
            }
        });
    }

    /**
     * Reports a websocket connect failure to the status listener as update code 1, with true and a
     * zero delay; the message argument is not passed on.
     */
    @Override
    public void onSessionFailed(String message) {
        Logger.w("LiveSessionImpl", "handleWsConnectFailure");
        StatusListener statusListener = this.connectionListener;
        if (statusListener != null) {
            statusListener.onUpdate(1, true, 0L);
        }
    }

    /**
     * Leaves the live room over REST under action 20007, with the live id in the headers and the
     * participant marked by the exit_initiative extension. Every outcome ends in release after the
     * listener is told, so the socket is closed even when the leave request fails.
     */
    @Override
    public void leaveLiveRoomByRest(String liveId, int businessRole, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "leaveLiveRoomByRest");
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("20007");
        
        ExitLiveRoomReq leaveReq = new ExitLiveRoomReq();
        leaveReq.setBusinessRole(businessRole);
        
        BaseParticipant participant = LiveCastHelper.createParticipant(this.appId);
        participant.setBusinessRole(businessRole);
        // getExtensions must return a map here; a null would throw before the request is sent.
        participant.getExtensions().put("exit_initiative", "exit_initiative");
        leaveReq.setParticipant(participant);
        
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(leaveReq));

        HttpRequestHelper.requestAsync(this.apiClient.exitLiveRoom(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                if (response != null) {
                    int resultCode = response.getCode();
                    if (listener != null) {
                        // Success carries the server's result code with an empty message, so a
                        // non-zero server code still arrives through onSuccess.
                        listener.onSuccess(new BaseCtrlRsp(Integer.valueOf(resultCode), ""));
                    }
                } else {
                    // A null body is also reported through onSuccess, with code 11004 and a
                    // message.
                    Logger.e("LiveSessionImpl", "get rsp failed code=" + 11004);
                    if (listener != null) {
                        listener.onSuccess(new BaseCtrlRsp(Integer.valueOf(11004), "get rsp failed."));
                    }
                }
                LiveSessionImpl.this.release();
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "leave live room failed code=" + apiException.getCode());
                if (listener != null) {
                    listener.onFailure(new ApiException2(apiException.getCode(), "call failed"));
                }
                LiveSessionImpl.this.release();
            }
        });
    }

    /**
     * Queries live info over REST under action 10006. An empty liveId returns at once without
     * calling the listener. The listener must be non-null, because every other path calls it
     * unchecked. A parse to null gives 11004, a Gson error gives -1, and a transport failure gives
     * -1 with its message in place of the original code.
     */
    @Override
    public void queryLiveByRest(String liveId, CtrlResultListener<QueryLiveRsp> listener) {
        if (TextUtils.isEmpty(liveId)) {
            Logger.w("LiveSessionImpl", "queryLiveByRest, liveId is empty");
            return;
        }
        
        Logger.i("LiveSessionImpl", "queryLiveByRest");
        QueryLiveReq liveReq = new QueryLiveReq();
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("10006");
        
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(liveReq));

        HttpRequestHelper.requestAsync(this.apiClient.queryLiveInfo(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                ActionRsp actionRsp = response;
                if (actionRsp != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        QueryLiveRsp liveRsp = jsonHandler.fromJson(actionRsp.getData(), QueryLiveRsp.class);
                        if (liveRsp != null) {
                            Logger.i("LiveSessionImpl", "queryLiveByRest, successed");
                            listener.onSuccess(liveRsp);
                        } else {
                            Logger.i("LiveSessionImpl", "queryLiveByRest, parse failed");
                            listener.onFailure(new ApiException2(11004, "get rsp failed."));
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "queryLiveByRest, decode rest response failed {}", jsonException.getCause());
                        listener.onFailure(new ApiException2(-1, jsonException.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "queryLiveByRest, failed code=" + apiException.getCode());
                listener.onFailure(new ApiException2(-1, apiException.getMessage()));
            }
        });
    }

    /**
     * Joins link-mic over the websocket with the room, site, terminal type, optional uid, profile
     * extensions and business token, sharing the lastRequestId chain with joinMeeting. On success
     * it forces a heartbeat, starts a PK member query when the response lists PK entries, and then
     * tells the listener without waiting for that query.
     */
    @Override
    public void joinLinkMic(String liveId, CtrlResultListener<JoinLinkMicRsp> listener, int uid) {
        Logger.i("LiveSessionImpl", "joinLinkMic req");
        JoinLinkMicReq linkMicReq = new JoinLinkMicReq();
        linkMicReq.setLiveId(liveId);
        linkMicReq.setLiveRoomId(this.liveRoomId);
        linkMicReq.setSiteId(this.siteId);
        linkMicReq.setTerminalType(DeviceUtil.getTerminalType());
        // A uid of 0 leaves the media uid unset.
        if (uid != 0) {
            linkMicReq.setMediaUid(uid);
        }
        linkMicReq.setCancelRequestTag(this.lastRequestId);
        String requestId = UUID.randomUUID().toString();
        linkMicReq.setRequestId(requestId);
        this.lastRequestId = requestId;
        
        Map<String, String> extensions = new HashMap<>();
        extensions.put("_nickname_media_service_", this.userProvider.getNickName());
        extensions.put("_imageUrl_media_service_", this.userProvider.getUserImage());
        linkMicReq.setExtensions(extensions);
        linkMicReq.setBusinessToken(MediaDataWrapper.getInstance().getToken());
        
        WsRequestHelper.submit(this.liveRequester.joinLinkMic(linkMicReq), new CtrlResultListener<JoinLinkMicRsp>() {
            @Override
            public void onSuccess(JoinLinkMicRsp response) {
                super.onSuccess(response);
                LiveSessionImpl.this.lastHeartbeatTime = 0;
                LiveSessionImpl.this.submitHeartbeat();
                List<PkInfo> pkList = response.getPkInfos();
                if (pkList != null && !pkList.isEmpty()) {
                    LiveSessionImpl.this.queryPkParticipants(new CtrlResultListener<QueryPKerRsp>() {
                        @Override
                        public void onSuccess(QueryPKerRsp pkRsp) {
                            if (LiveSessionImpl.this.pkListener != null) {
                                for (PkInfo pkInfo : pkList) {
                                    // A null participant list from the query is replaced by an
                                    // empty list, so every PK entry gets a list and
                                    // syncPkParticipants has nothing to walk for it.
                                    pkInfo.setPkParticipants(pkRsp.getParticipants() == null ? 
                                        new ArrayList(0) : pkRsp.getParticipants());
                                }
                                // PK entries are merged and reported only when pkListener is set;
                                // otherwise the query result is dropped.
                                LiveSessionImpl.this.syncPkParticipants(pkList, LiveSessionImpl.this.pkListener);
                            }
                        }
                    });
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(ApiException2 apiException) {
                // Failures go to the base handling first and then to the caller's listener when
                // there is one.
                super.onFailure(apiException);
                if (listener != null) {
                    listener.onFailure(apiException);
                }
            }
        });
    }

    /**
     * Invites a user to link-mic. The combined user id is reduced to its user id part by
     * CombinedIdUtil. The invitee gets business role 5 and the inviter this session's current
     * role. An expiredTime of 0 or less becomes null and is left out, so 30 sends 30 while -1
     * sends no expiry.
     */
    @Override
    public void inviteLinkMic(String userId, String deviceId, int expiredTime, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "inviteLinkMic");
        String participantId = CombinedIdUtil.getUserIdFromCombinedId(userId);
        
        InviteLinkMicReq inviteReq = new InviteLinkMicReq();
        BaseParticipant targetParticipant = new BaseParticipant();
        targetParticipant.setParticipantId(participantId);
        targetParticipant.setDeviceId(deviceId);
        targetParticipant.setBusinessRole(5);
        inviteReq.setInviteeParticipant(targetParticipant);
        
        BaseParticipant inviterParticipant = LiveCastHelper.createParticipant(this.appId);
        inviterParticipant.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        inviteReq.setInviterParticipant(inviterParticipant);
        inviteReq.setExpiredTime(expiredTime <= 0 ? null : Integer.valueOf(expiredTime));
        WsRequestHelper.submit(this.liveRequester.inviteLinkMic(inviteReq), listener);
    }

    /**
     * Joins the live room over REST with the body from buildJoinActionReq, where siteId only
     * steers the extension choice. A parse error gives -2 and a null body gives -3, both through
     * onFailure. Transport failures keep their code.
     */
    @Override
    public void joinLiveRoomByRest(String liveId, String siteId, int businessRole, boolean forceJoin, int returnWsToken, int updateUserAttributes, int returnRtcInfo, CtrlResultListener<JoinLiveRoomRsp> listener) {
        Logger.i("LiveSessionImpl", "joinLiveRoomByRest role=%s returnWsToken=%s", businessRole, returnWsToken);
        HttpRequestHelper.requestAsync(this.apiClient.joinLiveRoom(buildJoinActionReq(siteId, businessRole, forceJoin, returnWsToken, updateUserAttributes, returnRtcInfo), 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                int errorCode = -1;
                String errorMessage = null;
                
                if (response != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        JoinLiveRoomRsp roomRsp = jsonHandler.fromJson(response.getData(), JoinLiveRoomRsp.class);
                        if (listener != null) {
                            listener.onSuccess(roomRsp);
                        }
                        // After a good parse, the heartbeat schedule starts unless one is already
                        // running, so a schedule already set up by queryProfile is not restarted.
                        // The listener is told first.
                        if (LiveSessionImpl.this.heartTask == null || LiveSessionImpl.this.heartTask.isCancelled()) {
                            LiveSessionImpl.this.startHeartTask();
                        }
                        return;
                    } catch (JsonSyntaxException jsonException) {
                        errorCode = -2;
                        errorMessage = "decode rest response failed";
                    }
                } else {
                    errorCode = -3;
                    errorMessage = "joinLiveRoom actionRsp is null";
                }
                
                if (listener != null) {
                    listener.onFailure(new ApiException2(errorCode, errorMessage));
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "joinLiveRoomByRest\uff0c on error failed code=" + apiException.getCode());
                if (listener != null) {
                    listener.onFailure(new ApiException2(apiException.getCode(), apiException.getMessage()));
                }
            }
        });
    }

    /**
     * Reports the local answer to a PK invitation together with the business token; result is
     * passed as given, including null.
     */
    @Override
    public void joinPkResultReport(String pkId, String pkLiveId, Integer result, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "joinPKResultReport");
        JoinPkResultReq pkReq = new JoinPkResultReq();
        pkReq.setResult(result);
        pkReq.setPkId(pkId);
        pkReq.setPkLiveId(pkLiveId);
        pkReq.setBusinessToken(MediaDataWrapper.getInstance().getToken());
        WsRequestHelper.submit(this.liveRequester.joinPkResult(pkReq), listener);
    }

    /**
     * Answers a link-mic invitation over REST under action 50003, sending only the accept flag and
     * the inviter's user id part; the listener must be non-null.
     */
    @Override
    public void inviteLinkMicAnswerByRest(String liveId, String inviterUserId, String inviterDeviceId, boolean accept, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "inviteLinkMicAnswerByRest");
        String inviterId = CombinedIdUtil.getUserIdFromCombinedId(inviterUserId);
        
        InviteLinkMicResultReq resultReq = new InviteLinkMicResultReq();
        resultReq.setInviteLinkMicResult(accept);
        resultReq.setInviterParticipantId(inviterId);
        
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("50003");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(resultReq));

        HttpRequestHelper.requestAsync(this.apiClient.inviteLinkMicAnswer(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                // An errorCode of 0 means success so far, and any non-zero value is turned into a
                // single onFailure at the end. Example: a server code of 5 becomes 11004 with "get
                // rsp failed."; a Gson error becomes -1; a null body becomes -2.
                int errorCode = 0;
                String errorMessage = "";
                
                if (response != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        BaseCtrlRsp apiRsp = jsonHandler.fromJson(response.getData(), JoinLiveRoomRsp.class);
                        if (apiRsp != null) {
                            errorCode = apiRsp.getCode();
                            if (errorCode == 0) {
                                listener.onSuccess(apiRsp);
                            } else {
                                errorCode = 11004;
                                errorMessage = "get rsp failed.";
                            }
                        } else {
                            errorCode = 11004;
                            errorMessage = "get rsp failed.";
                        }
                    } catch (JsonSyntaxException jsonException) {
                        errorCode = -1;
                        errorMessage = "answer invite decode rest response failed {}" + jsonException.getCause();
                    }
                } else {
                    errorCode = -2;
                    errorMessage = "answer invite actionRsp is null";
                }
                
                if (errorCode != 0) {
                    listener.onFailure(new ApiException2(errorCode, errorMessage));
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "answer invite link mic failed code=" + apiException.getCode());
                listener.onFailure(new ApiException2(apiException.getCode(), apiException.getMessage()));
            }
        });
    }

    /**
     * REST form of notifyAppData under action 40001, with the live id in the headers; the listener
     * must be non-null. A transport failure is reported as 11004 whatever its original code, and a
     * Gson error as 1.
     */
    @Override
    public void notifyAppDataByRest(String liveId, List<LiveCastUserInfo> userList, String message, CtrlResultListener<BaseCtrlRsp> listener) {
        NotifyAppDataReq dataReq = new NotifyAppDataReq();
        dataReq.setData(message);
        
        List<BaseParticipant> targetParticipants = new ArrayList();
        if (userList != null && userList.size() > 0) {
            Iterator<LiveCastUserInfo> userIter = userList.iterator();
            while (userIter.hasNext()) {
                LiveCastUserInfo userInfo = userIter.next();
                BaseParticipant participant = new BaseParticipant();
                participant.setDeviceId(userInfo.getDeviceId());
                participant.setParticipantId(userInfo.getUserId());
                participant.setExtensions(userInfo.getExtensions());
                participant.setBusinessRole(5);
                // Each target's extensions start from the user's extensions, then name and image
                // are put under the fixed keys; a null map would throw here. Every target is sent
                // with business role 5.
                participant.getExtensions().put("_nickname_media_service_", userInfo.getName());
                participant.getExtensions().put("_imageUrl_media_service_", userInfo.getImageUrl());
                targetParticipants.add(participant);
            }
        }

        // An empty or null user list leaves targets unset, so Gson omits the field instead of
        // sending an empty array.
        if (targetParticipants.size() > 0) {
            dataReq.setTargetParticipants(targetParticipants);
        }
        
        // The sender is built from appId with this session's current business role.
        BaseParticipant senderParticipant = LiveCastHelper.createParticipant(this.appId);
        senderParticipant.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        dataReq.setSendFrom(senderParticipant);
        
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("40001");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(dataReq));

        HttpRequestHelper.requestAsync(this.apiClient.notifyAppData(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                if (response != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        BaseCtrlRsp apiRsp = jsonHandler.fromJson(response.getData(), JoinLiveRoomRsp.class);
                        if (apiRsp != null) {
                            listener.onSuccess(apiRsp);
                        } else {
                            listener.onFailure(new ApiException2(11004, "get rsp failed."));
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "notify app data decode rest response failed {}", jsonException.getCause());
                        listener.onFailure(new ApiException2(1, "parse rsp failed."));
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "notify app data failed code=" + apiException.getCode());
                listener.onFailure(new ApiException2(11004, "get rsp failed."));
            }
        });
    }

    /**
     * REST user list for a given live under action 10007, with the live id in the headers and the
     * page size from the shared lazy default of 100. Parse errors give -1, transport failures keep
     * their code, and a null listener is tolerated.
     */
    @Override
    public void queryUserListByRest(String liveId, boolean refresh, CtrlResultListener<QueryUserListRsp> listener) {
        Logger.i("LiveSessionImpl", "queryUserListByRest");
        QueryUserListReq queryReq = new QueryUserListReq();
        if (this.pageSize <= 0) {
            this.pageSize = 100;
        }
        queryReq.setPageSize(this.pageSize);

        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("10007");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(queryReq));

        HttpRequestHelper.requestAsync(this.apiClient.queryUserList(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                ActionRsp actionRsp = response;
                if (actionRsp != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        QueryUserListRsp userListRsp = jsonHandler.fromJson(actionRsp.getData(), QueryUserListRsp.class);
                        if (listener != null) {
                            listener.onSuccess(userListRsp);
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "decode rest response failed {}", jsonException.getCause());
                        if (listener != null) {
                            listener.onFailure(new ApiException2(-1, jsonException.getMessage()));
                        }
                    }
                } else {
                    Logger.e("LiveSessionImpl", "queryUserListByRest, get onResponse actionRsp fail");
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "query user list failed code=" + apiException.getCode());
                if (listener != null) {
                    listener.onFailure(new ApiException2(apiException.getCode(), apiException.getMessage()));
                }
            }
        });
    }

    /**
     * Stops CDN relays for the given stream ids over the websocket. Unlike startCdnLive, this
     * request also names this room.
     */
    @Override
    public void stopCdnLive(List<String> streamIds, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "stopCdnLive");
        StopCdnLiveReq stopReq = new StopCdnLiveReq();
        stopReq.setLiveRoomId(this.liveRoomId);
        stopReq.setStreamIds(streamIds);
        WsRequestHelper.submit(this.liveRequester.stopCdnLive(stopReq), listener);
    }

    /**
     * Websocket form of notifyAppDataByRest. Targets and sender are built the same way, and the
     * request goes through liveRequester, leaving result handling to the listener.
     */
    @Override
    public void notifyAppData(List<LiveCastUserInfo> userList, String message, CtrlResultListener<BaseCtrlRsp> listener) {
        NotifyAppDataReq dataReq = new NotifyAppDataReq();
        dataReq.setData(message);
        
        List<BaseParticipant> targetParticipants = new ArrayList();
        if (userList != null && userList.size() > 0) {
            Iterator<LiveCastUserInfo> userIter = userList.iterator();
            while (userIter.hasNext()) {
                LiveCastUserInfo userInfo = userIter.next();
                BaseParticipant participant = new BaseParticipant();
                participant.setDeviceId(userInfo.getDeviceId());
                participant.setParticipantId(userInfo.getUserId());
                participant.setExtensions(userInfo.getExtensions());
                participant.setBusinessRole(5);
                participant.getExtensions().put("_nickname_media_service_", userInfo.getName());
                participant.getExtensions().put("_imageUrl_media_service_", userInfo.getImageUrl());
                targetParticipants.add(participant);
            }
        }

        if (targetParticipants.size() > 0) {
            dataReq.setTargetParticipants(targetParticipants);
        }
        
        BaseParticipant senderParticipant = LiveCastHelper.createParticipant(this.appId);
        senderParticipant.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        dataReq.setSendFrom(senderParticipant);
        WsRequestHelper.submit(this.liveRequester.notifyAppData(dataReq), listener);
    }

    /**
     * Sends the business state map as given over the websocket.
     */
    @Override
    public void businessStatesChanged(Map<String, String> states, CtrlResultListener<BaseCtrlRsp> listener) {
        BusinessStatesChangedReq statesReq = new BusinessStatesChangedReq();
        statesReq.setBusinessStates(states);
        WsRequestHelper.submit(this.liveRequester.businessStatesChanged(statesReq), listener);
    }

    /**
     * Sends an end-live request with endLiveRoom set to endParam. On both outcomes the session is
     * released first, and then onGenericResult gets the code, the response or null, false, and
     * endParam echoed back.
     */
    @Override
    public void setMuted(boolean endParam) {
        Logger.i("LiveSessionImpl", "end, option = " + endParam);
        EndLiveReq endReq = new EndLiveReq();
        endReq.setEndLiveRoom(endParam);
        WsRequestHelper.submit(this.liveRequester.endLive(endReq), new CtrlResultListener<EndLiveRsp>() {
            @Override
            public void onSuccess(EndLiveRsp response) {
                Logger.i("LiveSessionImpl", "end,successed");
                LiveSessionImpl.this.release();
                if (LiveSessionImpl.this.liveCallback != null) {
                    LiveSessionImpl.this.liveCallback.onGenericResult(response.getCode(), response, false, endParam);
                }
            }

            @Override
            public void onFailure(ApiException2 apiException) {
                Logger.i("LiveSessionImpl", "end,failed code=%s", apiException.getCode());
                LiveSessionImpl.this.release();
                if (LiveSessionImpl.this.liveCallback != null) {
                    LiveSessionImpl.this.liveCallback.onGenericResult(apiException.getCode(), null, false, endParam);
                }
            }
        });
    }

    /**
     * Called when the socket connects or fails to. On connect, the shared handler is put back
     * first so that initLiveRequester builds a service on the new websocket client. Without a
     * connection, the current requester stays unless it is still the shared one. The listener then
     * gets update code 0 with the flag and the delay.
     */
    @Override
    public void onConnectSuccess(boolean connected, long delay) {
        if (connected) {
            this.liveRequester = LiveCastRequestHandler.getInstance();
        }
        initLiveRequester();
        StatusListener statusListener = this.connectionListener;
        if (statusListener != null) {
            statusListener.onUpdate(0, connected, delay);
        }
    }

    /**
     * Sends an exit-live request with exitLiveRoom set to leaveParam and the participant marked
     * exit_initiative. Both outcomes report through liveCallback.onFailure, with the server code
     * and message on success. Release happens after the callback, the reverse of the order in
     * setMuted.
     */
    @Override
    public void setAudioVideoState(boolean leaveParam, boolean flag) {
        Logger.i("LiveSessionImpl", "leave, leaveLiveRoom = " + leaveParam);
        ExitLiveReq exitReq = new ExitLiveReq();
        exitReq.setExitLiveRoom(leaveParam);
        
        BaseParticipant participant = LiveCastHelper.createParticipant(this.appId);
        participant.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        participant.getExtensions().put("exit_initiative", "exit_initiative");
        exitReq.setParticipant(participant);
        
        WsRequestHelper.submit(this.liveRequester.exitLive(exitReq), new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp response) {
                Logger.i("LiveSessionImpl", "leave,successed");
                if (LiveSessionImpl.this.liveCallback != null) {
                    LiveSessionImpl.this.liveCallback.onFailure(response.getCode(), response.getMessage(), leaveParam);
                }
                LiveSessionImpl.this.release();
            }

            @Override
            public void onFailure(ApiException2 apiException) {
                Logger.i("LiveSessionImpl", "leave,failed code=%s", apiException.getCode());
                if (LiveSessionImpl.this.liveCallback != null) {
                    LiveSessionImpl.this.liveCallback.onFailure(apiException.getCode(), apiException.getMessage(), leaveParam);
                }
                LiveSessionImpl.this.release();
            }
        });
    }

    /**
     * Connection state comes from the inherited isSessionConnected; joinMeeting and dealRequestKey
     * both gate on it.
     */
    @Override
    public boolean isActive() {
        return isSessionConnected();
    }

    /**
     * Puts the shared request handler back before disconnecting, so later requests no longer go to
     * the closed client's service and the next onConnectSuccess rebuilds it. It is reached from
     * the end, exit, leave and close paths.
     */
    @Override
    public void release() {
        this.liveRequester = LiveCastRequestHandler.getInstance();
        disconnectWs();
    }

    /**
     * status is sent as the link-mic result, element1 as the microphone state and element2 as the
     * camera state.
     */
    @Override
    public void reportLinkMicStatus(int status, int element1, int element2, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "reportLinkMicStatus, status = " + status + ",micState =" + element1 + ",cameraState = " + element2);
        ReportLinkMicStatusReq linkMicReq = new ReportLinkMicStatusReq();
        linkMicReq.setLinkMicResult(status);
        linkMicReq.setMicState(element1);
        linkMicReq.setCameraState(element2);
        WsRequestHelper.submit(this.liveRequester.reportLinkMicStatus(linkMicReq), listener);
    }

    /**
     * Applies for link-mic with this session's current role. An expiredTime of 0 or less is
     * omitted, as in inviteLinkMic.
     */
    @Override
    public void applyLinkMic(int expiredTime, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "applyLinkMic");
        BaseParticipant applicant = LiveCastHelper.createParticipant(this.appId);
        applicant.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        ApplyLinkMicReq applyReq = new ApplyLinkMicReq();
        applyReq.setExpiredTime(expiredTime <= 0 ? null : Integer.valueOf(expiredTime));
        applyReq.setApplyParticipant(applicant);
        WsRequestHelper.submit(this.liveRequester.applyLinkMic(applyReq), listener);
    }

    /**
     * Sends pauseFlag as the pause value, and the response goes to the listener.
     */
    @Override
    public void pauseResumeLive(int pauseFlag, boolean byUser, CtrlResultListener<PauseLiveRsp> listener) {
        Logger.i("LiveSessionImpl", "pauseResumeLive, flag = " + pauseFlag);
        PauseLiveReq pauseReq = new PauseLiveReq();
        pauseReq.setPause(pauseFlag);
        WsRequestHelper.submit(this.liveRequester.pauseLive(pauseReq), listener);
    }

    /**
     * Entry point for every websocket frame. A null frame is logged and dropped. A frame with a
     * null type would throw at hashCode, so the type must be set. The switch matches the hash of
     * msg, req or rsp first, then confirms with equals.
     */
    @Override
    public void onActionRsp(WebSocketRsp rsp) {
        if (rsp == null) {
            Logger.e("LiveSessionImpl", "web socket response is null.");
            return;
        }
        
        String msgType = rsp.getType();
        int typeCode = -1;
        switch (msgType.hashCode()) {
            case 108417:
                if (msgType.equals("msg")) {
                    typeCode = 0;
                    break;
                }
                break;
            case 112798:
                if (msgType.equals("req")) {
                    typeCode = 2;
                    break;
                }
                break;
            case 113231:
                if (msgType.equals("rsp")) {
                    typeCode = 1;
                    break;
                }
                break;
        }

        switch (typeCode) {
            // msg frames are pushed to liveCallback as server notifications.
            case 0:
                if (this.liveCallback != null) {
                    this.liveCallback.onWebSocketMessage(rsp);
                }
                break;
            case 1:
                if (this.webSocketClient != null) {
                    // rsp frames are matched to the waiting request by frame id; an id with no
                    // registered callback is dropped.
                    WebSocketMessageListener msgListener = this.webSocketClient.getCallback(rsp.getId());
                    if (msgListener != null) {
                        msgListener.onMessage(rsp);
                    }
                } else {
                    Logger.e("LiveSessionImpl", "mWebSocketClient == null");
                }
                break;
            // req frames are server requests, handled in dealRequestKey.
            case 2:
                dealRequestKey(rsp);
                break;
            default:
                Logger.e("LiveSessionImpl", "unknow key");
                break;
        }
    }

    /**
     * Ends desk sharing with an empty request.
     */
    @Override
    public void stopShare(CtrlResultListener<EndDeskShareRsp> listener) {
        Logger.i("LiveSessionImpl", "stopShare");
        EndDeskShareReq shareReq = new EndDeskShareReq();
        WsRequestHelper.submit(this.liveRequester.endDeskShare(shareReq), listener);
    }

    /**
     * REST cancel of a link-mic application under action 50016, sent through
     * apiClient.applyLinkMic with the live id in the headers. Every error path reports 11004, and
     * the listener must be non-null.
     */
    @Override
    public void cancelApplyLinkMicByRest(String liveId, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "cancelApplyLinkMicByRest");
        CancelApplyLinkMicReq cancelReq = new CancelApplyLinkMicReq();
        
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("50016");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(cancelReq));

        HttpRequestHelper.requestAsync(this.apiClient.applyLinkMic(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                if (response != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        BaseCtrlRsp apiRsp = jsonHandler.fromJson(response.getData(), CancelApplyLinkMicRsp.class);
                        if (apiRsp != null) {
                            listener.onSuccess(apiRsp);
                        } else {
                            listener.onFailure(new ApiException2(11004, "get rsp failed."));
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "decode rest response failed {}", jsonException.getCause());
                        listener.onFailure(new ApiException2(11004, "get rsp failed."));
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "apply link mic failed code=" + apiException.getCode());
                listener.onFailure(new ApiException2(11004, "get rsp failed."));
            }
        });
    }

    /**
     * REST business-state update under action 40003, with no live id in the headers. Errors report
     * 11004 with the Gson or transport message, and the listener must be non-null.
     */
    @Override
    public void businessStatesChangedByRest(Map<String, String> states, CtrlResultListener<BaseCtrlRsp> listener) {
        BusinessStatesChangedReq statesReq = new BusinessStatesChangedReq();
        statesReq.setBusinessStates(states);
        
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("40003");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(statesReq));

        HttpRequestHelper.requestAsync(this.apiClient.businessStatesChanged(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, null)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                if (response != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        BaseCtrlRsp apiRsp = jsonHandler.fromJson(response.getData(), JoinLiveRoomRsp.class);
                        if (apiRsp != null) {
                            listener.onSuccess(apiRsp);
                        } else {
                            listener.onFailure(new ApiException2(11004, "get rsp failed"));
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "businessStatesChangedByRest decode rest response failed {}", jsonException.getCause());
                        listener.onFailure(new ApiException2(11004, jsonException.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "businessStatesChangedByRest failed code=" + apiException.getCode());
                listener.onFailure(new ApiException2(11004, apiException.getMessage()));
            }
        });
    }

    /**
     * Returns the inherited websocket client, which can be null, as the check in initLiveRequester
     * allows.
     */
    @Override
    public WebSocketClientApi getWebSocketClient() {
        return this.webSocketClient;
    }

    /**
     * A close frame releases the session, which resets the requester and disconnects.
     */
    @Override
    public void onCloseRsp(WebSocketRsp rsp) {
        release();
    }

    /**
     * Starts desk sharing with an empty request.
     */
    @Override
    public void startShare(CtrlResultListener<StartDeskShareRsp> listener) {
        Logger.i("LiveSessionImpl", "startShare");
        StartDeskShareReq shareReq = new StartDeskShareReq();
        WsRequestHelper.submit(this.liveRequester.startDeskShare(shareReq), listener);
    }

    /**
     * REST form of applyLinkMic under action 50008, with the same role and expiry rules. Every
     * error is reported as 11004, and the listener must be non-null.
     */
    @Override
    public void applyLinkMicByRest(String liveId, int expiredTime, CtrlResultListener<BaseCtrlRsp> listener) {
        BaseParticipant applicant = LiveCastHelper.createParticipant(this.appId);
        applicant.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        
        ApplyLinkMicReq applyReq = new ApplyLinkMicReq();
        applyReq.setExpiredTime(expiredTime <= 0 ? null : Integer.valueOf(expiredTime));
        applyReq.setApplyParticipant(applicant);
        
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("50008");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(applyReq));

        HttpRequestHelper.requestAsync(this.apiClient.applyLinkMic(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                if (response != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        BaseCtrlRsp apiRsp = jsonHandler.fromJson(response.getData(), JoinLiveRoomRsp.class);
                        if (apiRsp != null) {
                            listener.onSuccess(apiRsp);
                        } else {
                            listener.onFailure(new ApiException2(11004, "get rsp failed."));
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "decode rest response failed {}", jsonException.getCause());
                        listener.onFailure(new ApiException2(11004, "get rsp failed."));
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "apply link mic failed code=" + apiException.getCode());
                listener.onFailure(new ApiException2(11004, "get rsp failed."));
            }
        });
    }

    /**
     * REST CDN query under action 10027, sent through apiClient.queryLiveInfo. Every error path
     * reports 11004, and the listener must be non-null.
     */
    @Override
    public void queryCdnLiveByRest(String liveId, CtrlResultListener<QueryCdnLiveRsp> listener) {
        Logger.i("LiveSessionImpl", "queryCdnLiveByRest");
        QueryCdnLiveReq cdnReq = new QueryCdnLiveReq();
        
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("10027");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(cdnReq));

        HttpRequestHelper.requestAsync(this.apiClient.queryLiveInfo(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, liveId)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                if (response != null) {
                    try {
                        Gson jsonHandler = new Gson();
                        QueryCdnLiveRsp cdnRsp = jsonHandler.fromJson(response.getData(), QueryCdnLiveRsp.class);
                        if (cdnRsp != null) {
                            listener.onSuccess(cdnRsp);
                        } else {
                            listener.onFailure(new ApiException2(11004, "get rsp failed"));
                        }
                    } catch (JsonSyntaxException jsonException) {
                        Logger.e("LiveSessionImpl", "queryCdnLiveByRest, decode rest response failed {}", jsonException.getCause());
                        listener.onFailure(new ApiException2(11004, "get rsp failed"));
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("LiveSessionImpl", "queryCdnLiveByRest, failed code=" + apiException.getCode());
                listener.onFailure(new ApiException2(11004, "get rsp failed"));
            }
        });
    }

    /**
     * Answers a link-mic application, sending the applicant's user id part, the device id and the
     * accept flag.
     */
    @Override
    public void applyLinkMicAnswer(String applicantUserId, String deviceId, boolean accept, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "applyLinkMicAnswer");
        String applicantId = CombinedIdUtil.getUserIdFromCombinedId(applicantUserId);
        
        ApplyLinkMicResultReq resultReq = new ApplyLinkMicResultReq();
        resultReq.setApplyParticipantId(applicantId);
        resultReq.setApplyLinkMicResult(accept);
        resultReq.setApplyParticipantDeviceId(deviceId);
        WsRequestHelper.submit(this.liveRequester.applyLinkMicResult(resultReq), listener);
    }

    /**
     * Starts CDN relays for the given stream ids over the websocket.
     */
    @Override
    public void startCdnLive(List<String> streamIds, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "startCdnLive");
        StartCdnLiveReq startReq = new StartCdnLiveReq();
        startReq.setStreamIds(streamIds);
        WsRequestHelper.submit(this.liveRequester.startCdnLive(startReq), listener);
    }

    /**
     * Disconnects only. Unlike release it leaves liveRequester as it is, so a later
     * onConnectSuccess rebuilds the service only when its connected flag triggers the reset.
     */
    @Override
    public void clear() {
        Logger.i("LiveSessionImpl", "clear");
        disconnectWs();
    }

    /**
     * Stops the heartbeat schedule, possibly interrupting a tick already running since cancel is
     * called with true. heartTask is then nulled so that the check in joinLiveRoomByRest sees no
     * schedule. Nothing happens when there is no schedule or it is already cancelled.
     */
    @Override
    public void cancelHeartTask() {
        ScheduledFuture taskFuture = this.heartTask;
        if (taskFuture != null && !taskFuture.isCancelled()) {
            Logger.d("LiveSessionImpl", "cancelHeartTask " + hashCode());
            this.heartTask.cancel(true);
            this.heartTask = null;
        }
    }

    /**
     * Websocket cancel of a link-mic application, naming this user with the current role.
     */
    @Override
    public void cancelApplyLinkMic(CtrlResultListener<CancelApplyLinkMicRsp> listener) {
        Logger.i("LiveSessionImpl", "cancelApplyLinkMic");
        BaseParticipant participant = LiveCastHelper.createParticipant(this.appId);
        participant.setBusinessRole(this.sessionInfo.getStateInfo().getBusinessRole());
        
        CancelApplyLinkMicReq cancelReq = new CancelApplyLinkMicReq();
        cancelReq.setApplyParticipant(participant);
        WsRequestHelper.submit(this.liveRequester.cancelApplyLinkMic(cancelReq), listener);
    }

    /**
     * Ends one user's link-mic. The combined id is reduced to the user id, which is used both as
     * the link-mic participant and in the single device entry.
     */
    @Override
    public void abortLinkMic(String userId, String deviceId, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "abortLinkMic");
        String participantId = CombinedIdUtil.getUserIdFromCombinedId(userId);
        
        AbortLinkMicReq abortReq = new AbortLinkMicReq();
        abortReq.setLinkMicParticipantId(participantId);
        abortReq.setLinkMicDevices(new ArrayList(Arrays.asList(new ParticipantDevice(participantId, deviceId))));
        WsRequestHelper.submit(this.liveRequester.abortLinkMic(abortReq), listener);
    }

    /**
     * Exposes the REST client chosen at construction.
     */
    @Override
    public LiveRoomApi getRestApi() {
        return this.apiClient;
    }

    /**
     * Asks for a new RTC token, sending the channel token given.
     */
    @Override
    public void refreshToken(String channelToken, CtrlResultListener<RefreshRtcTokenRsp> listener) {
        Logger.i("LiveSessionImpl", "refreshToken");
        RefreshRtcTokenReq tokenReq = new RefreshRtcTokenReq();
        tokenReq.setChannelToken(channelToken);
        WsRequestHelper.submit(this.liveRequester.refreshRtcToken(tokenReq), listener);
    }

    /**
     * Websocket answer to a link-mic invitation; it sends the inviter's user id part and the
     * accept flag.
     */
    @Override
    public void inviteLinkMicAnswer(String inviterUserId, String deviceId, boolean accept, CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "inviteLinkMicAnswer");
        String inviterId = CombinedIdUtil.getUserIdFromCombinedId(inviterUserId);
        
        InviteLinkMicResultReq resultReq = new InviteLinkMicResultReq();
        resultReq.setInviteLinkMicResult(accept);
        resultReq.setInviterParticipantId(inviterId);
        WsRequestHelper.submit(this.liveRequester.inviteLinkMicResult(resultReq), listener);
    }

    /**
     * Websocket live query with an empty request.
     */
    @Override
    public void queryLive(CtrlResultListener<QueryLiveRsp> listener) {
        Logger.i("LiveSessionImpl", "queryLive");
        QueryLiveReq liveReq = new QueryLiveReq();
        WsRequestHelper.submit(this.liveRequester.queryLive(liveReq), listener);
    }

    /**
     * Updates user attributes over REST under action 20039. The body is a JSON object holding
     * liveRoomId and businessToken from the arguments, while the headers use this session's room.
     * The raw ActionRsp, even a null one, goes to onSuccess, and the listener must be non-null.
     */
    @Override
    public void updateUserAttributes(String roomId, String businessToken, CtrlResultListener<ActionRsp> listener) {
        Logger.i("LiveSessionImpl", "updateUserAttributes");
        Map<String, String> attrMap = new HashMap<>();
        attrMap.put("liveRoomId", roomId);
        attrMap.put("businessToken", businessToken);
        
        ActionReq actionReq = new ActionReq();
        actionReq.setActionId("20039");
        Gson gson = new Gson();
        actionReq.setData(gson.toJson(attrMap));

        HttpRequestHelper.requestAsync(this.apiClient.updateUserAttributes(actionReq, 
                LiveCastHelper.buildHeaders(this.appId, this.liveRoomId, null)), new ApiCallback<ActionRsp>() {
            @Override
            public void onSuccess(ActionRsp response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(ApiException apiException) {
                listener.onFailure(new ApiException2(apiException.getCode(), apiException.getMessage()));
            }
        });
    }

    /**
     * Stops link-mic with an empty request.
     */
    @Override
    public void stopLinkMic(CtrlResultListener<StopLinkMicRsp> listener) {
        Logger.i("LiveSessionImpl", "stopLinkMic");
        StopLinkMicReq stopReq = new StopLinkMicReq();
        WsRequestHelper.submit(this.liveRequester.stopLinkMic(stopReq), listener);
    }

    /**
     * Builds the websocket request service for the current client, and only logs when there is no
     * client. Because of the identity check, it builds only while liveRequester is still the
     * shared handler, so repeated calls keep a single service until release, onSessionState or a
     * successful connect resets it.
     */
    void initLiveRequester() {
        if (this.webSocketClient == null) {
            Logger.e("LiveSessionImpl", "initLiveRequester, web socket client is null.");
            return;
        }
        
        if (this.liveRequester == LiveCastRequestHandler.getInstance()) {
            this.liveRequester = new ServiceFactory.Builder(this.context)
                    .setBaseUrl(this.appId)
                    .setClient(this.webSocketClient)
                    .setCallback(new ControlCallback() {
                @Override
                public void onControlResponse(int responseCode, BaseCtrlRsp ctrlRsp, Object extraData, String extraTag) {}

                @Override
                public void onControlEvent(String event, String category, String source, int code, long value) {
                    BIReportDispatcher.getInstance().reportWithLong(event, code, value, "requestTag:" + source);
                }
            }).build().createService(this.appId, LiveCastApi2.class);
            
            Logger.i("LiveSessionImpl", "initLiveRequester, create live request 2 object.mLiveWsRequest.hashCode=" + this.liveRequester.hashCode());
        }
    }

    /**
     * Reports the desk share state with an empty request.
     */
    @Override
    public void reportDeskShareState(CtrlResultListener<BaseCtrlRsp> listener) {
        Logger.i("LiveSessionImpl", "reportDeskShareState");
        ReportDeskShareStateReq stateReq = new ReportDeskShareStateReq();
        WsRequestHelper.submit(this.liveRequester.reportDeskShareState(stateReq), listener);
    }

    /**
     * Websocket user list query, using the shared lazy page size of 100.
     */
    @Override
    public void queryUserList(boolean refresh, CtrlResultListener<QueryUserListRsp> listener) {
        Logger.i("LiveSessionImpl", "queryUserList");
        QueryUserListReq queryReq = new QueryUserListReq();
        if (this.pageSize <= 0) {
            this.pageSize = 100;
        }
        queryReq.setPageSize(this.pageSize);
        WsRequestHelper.submit(this.liveRequester.queryUserList(queryReq), listener);
    }

    /**
     * Websocket CDN query with an empty request.
     */
    @Override
    public void queryCdnLive(CtrlResultListener<QueryCdnLiveRsp> listener) {
        Logger.i("LiveSessionImpl", "queryCdnLive");
        QueryCdnLiveReq cdnReq = new QueryCdnLiveReq();
        WsRequestHelper.submit(this.liveRequester.queryCdnLive(cdnReq), listener);
    }

    /**
     * Public websocket PK member query used after joins. The wrapper forwards success and failure
     * to the listener and tolerates a null listener.
     */
    public void queryPkParticipants(CtrlResultListener<QueryPKerRsp> listener) {
        Logger.i("LiveSessionImpl", "queryPkParticipants");
        QueryPKerReq pkReq = new QueryPKerReq();
        
        WsRequestHelper.submit(this.liveRequester.queryPKer(pkReq), new CtrlResultListener<QueryPKerRsp>() {
            @Override
            public void onSuccess(QueryPKerRsp response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(ApiException2 apiException) {
                if (listener != null) {
                    listener.onFailure(apiException);
                }
            }
        });
    }
}
