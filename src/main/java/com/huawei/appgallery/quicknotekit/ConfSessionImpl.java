/*
 * Runs a conference session over a WebSocket. Each conference operation becomes a request bean,
 * usually carrying the conference and in-conference ids from the held ConferenceInfo, and is
 * submitted through WsRequestHelper on the current requester, with the outcome going to the
 * caller's CtrlResultListener. Incoming frames arrive in onActionRsp: notifications go to the
 * ConferenceEventListener, replies go to their registered callbacks or to EventBus, and server
 * requests go to handleControlAction, which acknowledges some of them. The requester is shared
 * state: it starts as the ConferenceControlClient instance, onConnectSuccess replaces it with a
 * service bound to the socket client, and release or a state change puts the instance back. The
 * session must be connected through createMeeting before joinMeeting, and the join code that the
 * join callback stores decides whether setAudioVideoState later sends an exit request.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.WebSocketRspHandler;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.encrypt.C2CKeyPairUtil;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.internal.AbstractWsSession;
import com.huawei.cloudservice.mediasdk.common.internal.AnnotationNotifyFilter;
import com.huawei.cloudservice.mediasdk.common.internal.StatusListener;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.ControlCallback;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.ServiceFactory;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketMessageListener;
import com.huawei.cloudservice.mediasdk.common.call.WsRequestHelper;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.ChangeMediaBean;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfControlBean;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllowMicReqV2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairManReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairmanRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AttendeeInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.CameraControlReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChairmanTransferReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChairmanTransferRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChangeMediaReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.EndConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.EndConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ExitConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.InvitationConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.JoinConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.JoinConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.KickOffConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.LockConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.LockScreenReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.MuteConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.MuteConfReqV2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.NotifyAppDataReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.NotifyAppDataRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryWaitingUserListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryWaitingUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ReleaseChairmanReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ReplyWaitingUserReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareApplyAgreeReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareApplyReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareBaseRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareInviteReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareStopReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareStopUserReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.SwitchUserRoleReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.SwitchWaitingRoomStateReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.UnhandsReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.UserStatusReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.UserStatusReqAdapter;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BusinessStatesChangedReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.UpdateCndLiveReq;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *会话端API
 */
public class ConfSessionImpl extends AbstractWsSession implements ConfSession {
    /**
     * Target of every outgoing request. It holds the shared ConferenceControlClient instance until
     * initRequester swaps in a service bound to the socket client. That swap is detected by
     * identity with the shared instance, so putting the instance back (release, onSessionState, a
     * successful onConnectSuccess) is what lets the next initRequester build a new service.
     */
    private ConferenceControlApi requester = ConferenceControlClient.getInstance();

    /**
     * Site id sent in user-status requests. The constructor may replace it with the conference's
     * site id, and isSelfSiteId compares the two.
     */
    private String selfSiteId;

    private final StatusListener sessionListener;

    private final ConferenceEventListener confListener;

    private final ConferenceInfo conferenceInfo;

    /**
     * Code from the last join callback, set to -1 by cleanup and release. setAudioVideoState reads
     * it to decide whether an exit request is sent. Before any join result it keeps the int
     * default 0, which counts as joined there.
     */
    private int joinResultCode;

    /**
     * Null until the first joinMeeting, which replaces it with a new bean on every call before
     * fillJoinRequest fills it.
     */
    private JoinConferenceReq joinConferenceReq;

    /**
     * Read once at construction and used for the service name and the report calls. A later change
     * in MediaDataWrapper is not seen here, whereas initRequester reads its base URL afresh.
     */
    private final String appId = MediaDataWrapper.getInstance().getAppId();

    /**
     * Stores the listeners and the conference, then sets a 60-second session timeout. If the
     * conference has no site id, an unknown selfSiteId is kept as given. Example: an id that is
     * not a key of the site country-code map, with conference site "s1", ends as "s1".
     */
    public ConfSessionImpl(Context context, String selfSiteId, StatusListener sessionListener, ConferenceEventListener confSessionListener, ConferenceInfo conferenceInfo) {
        super(context);
        this.selfSiteId = selfSiteId;
        this.sessionListener = sessionListener;
        this.confListener = confSessionListener;
        this.conferenceInfo = conferenceInfo;
        // 查看当selfSiteId不合法时把selfSiteId设的和会议的siteId一致
        if (!GrsUtil.getInstance().getSiteCountryCodes().containsKey(selfSiteId)
                && !TextUtils.isEmpty(this.conferenceInfo.getSiteId())) {
            Logger.w("ConfSessionImpl", "selfSiteId is error,reset to conference siteId");
            this.selfSiteId = this.conferenceInfo.getSiteId();
        }
        setSessionTimeoutSeconds(60);
    }

    /**
     * Fills the bean that joinMeeting has just created, so joinConferenceReq must be non-null
     * here. The site id comes from joinOption, not from selfSiteId. An empty mediaToken leaves the
     * code unset, and a sessionId of 0 leaves the media uid unset, so 0 means "no uid".
     */
    private void fillJoinRequest(String mediaToken, JoinOption joinOption, String userName, int sessionId) {
        this.joinConferenceReq.setNickname(userName);
        this.joinConferenceReq.setConferenceId(this.conferenceInfo.getConferenceId());
        this.joinConferenceReq.setSiteId(joinOption.getSiteId());
        if (!TextUtils.isEmpty(mediaToken)) {
            this.joinConferenceReq.setCode(mediaToken);
        }

        if (sessionId != 0) {
            this.joinConferenceReq.setMediaUid(sessionId);
        }

        this.joinConferenceReq.setEnableMic(joinOption.isMicState());
        this.joinConferenceReq.setEnableCamera(joinOption.isCameraState());
        // Terminal type is 2 when DeviceUtil reports a pad and 0 otherwise.
        this.joinConferenceReq.setTerminalType(DeviceUtil.isPad(MediaDataWrapper.getInstance().getAppContext()) ?
                2 : 0);
        // The public key, extensions and business token are read from their singletons at join
        // time, so each rejoin sends their current values.
        this.joinConferenceReq.setDevicePublicKey(C2CKeyPairUtil.getInstance().getPublicKeyBase64());
        this.joinConferenceReq.setExtensions(MediaDataWrapper.getInstance().getLocalUserInfoProvider().getExtraParams());
        this.joinConferenceReq.setBusinessToken(MediaDataWrapper.getInstance().getToken());
    }

    // No control notification is filtered out at present.
    private boolean isBeanIgnored(ConfControlBean bean) {
        return false;
    }

    /**
     * Builds a user-status request of the given type with both conference ids. A site id is added
     * only when the conference itself has one, and the value written is selfSiteId, not the
     * conference's. Callers: type 1 setAudioEnabled, 2 setMicMuted, 3 setHandRaised, 4 kickUser
     * and muteUser, 5 setCurrentSpeaker. setRecording builds type 6 directly.
     */
    private UserStatusReq createUserStatusReq(int type) {
        UserStatusReq req = new UserStatusReqAdapter(type);
        if (hasSiteId()) {
            req.setSiteId(this.selfSiteId);
        }

        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());

        return req;
    }

    /**
     * Handles a server-initiated request frame by first mapping the action to an index. 0 and 1 go
     * to onNotifyConfKey. 2 (changeMedia) is acknowledged with code 200 and then parsed into a
     * ChangeMediaBean for the listener. 3 to 5 are parsed into a ConfControlBean for the listener
     * and acknowledged afterwards. Any other action is logged as unknown and gets no reply.
     * Example: chairManMuteUser maps to 4, calls onConfControl, then sends success.
     */
    private void handleControlAction(WebSocketRsp socketRsp) {
        String action = socketRsp.getAction();
        int actionIndex;
        switch (action) {
            case "changeMedia":
                actionIndex = 2;
                break;
            case "notifyConferenceKey":
                actionIndex = 1;
                break;
            case "chairManControlUserUnhands":
                actionIndex = 5;
                break;
            case "chairManMuteUser":
                actionIndex = 4;
                break;
            case "negotiateConferenceKey":
                actionIndex = 0;
                break;
            case "chairManControlUserCamera":
                actionIndex = 3;
                break;
            default:
                actionIndex = -1;
                break;
        }
        // Index 0 or 1 skips to the final else branch and hands the frame to onNotifyConfKey.
        if (actionIndex != 0 && actionIndex != 1) {
            String message;
            if (actionIndex != 2) {
                if (actionIndex != 3 && actionIndex != 4 && actionIndex != 5) {
                    message = "unknown action";
                } else {
                    // Parse failures here are only logged; they do not stop the acknowledgement
                    // below.
                    try {
                        ConfControlBean bean = new Gson().fromJson(socketRsp.getData(), ConfControlBean.class);
                        if (confListener != null) {
                            confListener.onConfControl(bean);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.e("ConfSessionImpl", "changeMediaBean JsonSyntaxException");
                    } catch (Exception e) {
                        Logger.e("ConfSessionImpl", "action:" + socketRsp.getAction() + " parse change media data error");
                    }
                    // When the socket is no longer connected the acknowledgement is skipped, but
                    // by then the listener has already received the bean.
                    if (!isActive()) {
                        Logger.w("ConfSessionImpl", "not connected");
                        return;
                    }

                    BaseCtrlRsp rsp = new BaseCtrlRsp();
                    rsp.setCode(200);
                    rsp.setMessage("success");
                    sendClientResponse(socketRsp, rsp);
                    return;
                }
            } else {
                // For changeMedia the connection check and the reply come before parsing, so a
                // disconnected session neither acknowledges nor dispatches the change.
                if (!isActive()) {
                    Logger.w("ConfSessionImpl", "not connected");
                    return;
                }
                BaseCtrlRsp rsp = new BaseCtrlRsp();
                rsp.setCode(200);
                rsp.setMessage("success");
                sendClientResponse(socketRsp, rsp);
                try {
                    ChangeMediaBean bean = new Gson().fromJson(socketRsp.getData(), ChangeMediaBean.class);
                    if (confListener != null) {
                        // The listener's result is only logged; it cannot change the reply, which
                        // has already been sent.
                        int result = confListener.onChangeMedia(bean);
                        Logger.d("ConfSessionImpl", "onReceiveChangeMediaMsg result=%d", result);
                    }
                } catch (JsonSyntaxException e) {
                    Logger.e("ConfSessionImpl", "changeMediaBean JsonSyntaxException");
                } catch (Exception e) {
                    message = "action:" + socketRsp.getAction() + " parse change media data error";
                    Logger.e("ConfSessionImpl", message);
                }

                return;
            }
            // Reached only for an unknown action; message is assigned only on that path.
            Logger.e("ConfSessionImpl", message);
        } else {
            onNotifyConfKey(socketRsp);
        }
    }

    /**
     * Replaces the shared default requester with a ConferenceControlApi built on the current
     * socket client. It does nothing without a socket client. It also does nothing when a built
     * service is already in place, because the identity check passes only for the shared instance.
     * The callback forwards each control response to the report singleton with this session's app
     * id and conference; control events are ignored.
     */
    private void initRequester() {
        if (this.webSocketClient == null) {
            Logger.e("ConfSessionImpl", "initConfRequester, web socket client is null.");
        } else if (this.requester == ConferenceControlClient.getInstance()) {
            // The base URL uses the app id read now from MediaDataWrapper, while createService
            // below uses the id captured in the field.
            this.requester = new ServiceFactory.Builder(this.context)
                    .setBaseUrl(MediaDataWrapper.getInstance().getAppId())
                    .setAppKey(MediaDataWrapper.getInstance().getEffectiveAppId())
                    .setClient(this.webSocketClient)
                    .setCallback(new ControlCallback() {
                        @Override
                        public void onControlResponse(int seq, BaseCtrlRsp rsp, Object data, String type) {
                            ConferenceBiReport.getInstance().reportControlOperation(seq, rsp, data, ConfSessionImpl.this.appId, ConfSessionImpl.this.conferenceInfo);
                        }

                        @Override
                        public void onControlEvent(String userId, String sessionId, String result, int code, long timeMs) {
                        }
                    })
                    .build()
                    .createService(this.appId, ConferenceControlApi.class);
        }
    }

    /**
     * True when selfSiteId equals the conference's site id; TextUtils.equals also treats two nulls
     * as equal.
     */
    private boolean isSelfSiteId() {
        return TextUtils.equals(this.selfSiteId, this.conferenceInfo.getSiteId());
    }

    private boolean hasSiteId() {
        return !TextUtils.isEmpty(this.conferenceInfo.getSiteId());
    }

    /**
     * Reports a leave with code 1 and the flag false, then resets the start time. It is called
     * only from setAudioVideoState when leaving while not connected.
     */
    private void reportSessionEnd() {
        ConferenceBiReport.getInstance().reportLeaveConf(this.context, this.appId, this.conferenceInfo, 1, false);
        ConferenceBiReport.getInstance().resetConfStartTime();
    }

    /**
     * Starts an asynchronous join. Returns 4 when the socket is not connected, 2 when there is no
     * conference listener, and 0 once the request is submitted; 0 means sent, not joined. The real
     * outcome comes through the callback, which passes the code, the response and
     * bJoinViaMediaToken on to the listener.
     */
    @Override
    public int joinMeeting(String mediaToken, JoinOption joinOption, String userName, int sessionId, int sessionType, boolean bJoinViaMediaToken) {
        if (!isActive()) {
            Logger.w("ConfSessionImpl", "join, has connected");
            return 4;
        } else if (this.confListener == null) {
            Logger.w("ConfSessionImpl", "join, mConfSessionListener is null");
            return 2;
        } else {
            if (this.joinConferenceReq != null) {
                this.joinConferenceReq = null;
            }

            // A new bean on every call keeps fields from an earlier join from carrying over.
            this.joinConferenceReq = new JoinConferenceReq();
            this.fillJoinRequest(mediaToken, joinOption, userName, sessionId);
            Logger.i("ConfSessionImpl", "join, call");
            CtrlResultListener<JoinConferenceRsp> callback = new CtrlResultListener<JoinConferenceRsp>() {
                @Override
                public void onResult(int code, JoinConferenceRsp rsp, ApiException2 exception) {
                    // The code is stored before the listener runs, so anything the listener calls,
                    // such as a leave, already sees the new value.
                    ConfSessionImpl.this.joinResultCode = code;
                    ConfSessionImpl.this.confListener.onJoinConference(code, rsp, bJoinViaMediaToken);
                }
            };
            WsRequestHelper.submit(this.requester.joinConference(this.joinConferenceReq), callback);
            return 0;
        }
    }

    /**
     * Only opens the WebSocket through connectWs, passing the arguments on unchanged, and returns
     * its result. No conference request is sent.
     */
    @Override
    public int createMeeting(String text1, String text2, String text3, String text4, String value5, int value6, String text7) {
        return connectWs(text1, text2, text3, text4, value5, value6, text7);
    }

    /**
     * Forwards state and reason to the status listener (errMsg is not passed on). It then drops
     * back to the shared default requester, so later requests do not use a service tied to the old
     * socket client until initRequester runs again.
     */
    @Override
    public void onSessionState(int state, int reason, String errMsg) {
        if (this.sessionListener != null) {
            this.sessionListener.onStatusChanged(state, reason);
        }
        this.requester = ConferenceControlClient.getInstance();
    }

    /**
     * Sends a waiting-room state switch with only the state set; modifyUserRoles below sends the
     * same request with a role list added. Neither sets the conference ids.
     */
    @Override
    public void modifyUserRole(int roomState, CtrlResultListener<BaseCtrlRsp> callback) {
        SwitchWaitingRoomStateReq req = new SwitchWaitingRoomStateReq();
        req.setWaitRoomState(roomState);
        WsRequestHelper.submit(requester.switchWaitingRoomState(req), callback);
    }

    @Override
    public void modifyUserRoles(int roomState, List<Integer> roles, CtrlResultListener<BaseCtrlRsp> callback) {
        SwitchWaitingRoomStateReq req = new SwitchWaitingRoomStateReq();
        req.setWaitRoomState(roomState);
        req.setWaitingRoomRoles(roles);
        WsRequestHelper.submit(requester.switchWaitingRoomState(req), callback);
    }

    @Override
    public void reportEvent(int state, boolean success, String message, long elapseTime) {
    }

    /**
     * Sends an empty query bean; no conference ids are set on it.
     */
    @Override
    public void queryShareAnnotationDoc(CtrlResultListener<QuerySharingAnnotationDocRsp> callback) {
        QuerySharingAnnotationDocReq req = new QuerySharingAnnotationDocReq();
        WsRequestHelper.submit(this.requester.querySharingAnnotationDoc(req), callback);
    }

    /**
     * Sends a CDN live update, so cdnLiveConverter must not be null. For a stop, a new converter
     * carrying only the stream id and the stop flag replaces the caller's, so none of the caller's
     * other settings go into the request. Otherwise the caller's converter is sent as it is.
     */
    @Override
    public void startLiveCast(CdnLiveConverter cdnLiveConverter, CtrlResultListener<BaseCtrlRsp> callback) {
        Logger.i("ConfSessionImpl", "updateCdnLive");
        UpdateCndLiveReq req = new UpdateCndLiveReq();
        if (cdnLiveConverter.isStopStream()) {
            CdnLiveConverter temp = new CdnLiveConverter();
            temp.setStreamId(cdnLiveConverter.getStreamId());
            temp.setStopStream(cdnLiveConverter.isStopStream());
            req.setCdnLiveCovert(temp);
        } else {
            req.setCdnLiveCovert(cdnLiveConverter);
        }

        WsRequestHelper.submit(this.requester.updateCdnLive(req), callback);
    }

    /**
     * Reports user status type 5 with only the site and conference fields that createUserStatusReq
     * fills.
     */
    @Override
    public void setCurrentSpeaker(Integer speaker, CtrlResultListener<BaseCtrlRsp> callback) {
        UserStatusReq req = this.createUserStatusReq(5);
        WsRequestHelper.submit(this.requester.reportUserStatus(req), callback);
    }

    /**
     * Tells the status listener about a failed connection with update kind 1, the flag true and
     * zero elapsed time; onConnectSuccess uses kind 0. The requester is left unchanged.
     */
    @Override
    public void onSessionFailed(String errorBrief) {
        Logger.d("ConfSessionImpl", "handleWsConnectFailure reason:%s", errorBrief);
        if (this.sessionListener != null) {
            this.sessionListener.onUpdate(1, true, 0L);
        }

    }

    /**
     * Sends a role switch for one user, with openState as the media role and ctrlState as the
     * business role. No conference ids are set.
     */
    @Override
    public void setVideoRegion(String userId, String userDeviceId, int openState, int ctrlState, CtrlResultListener<BaseCtrlRsp> callback) {
        SwitchUserRoleReq req = new SwitchUserRoleReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setMediaRole(openState);
        req.setBusinessRole(ctrlState);
        WsRequestHelper.submit(this.requester.switchUserRole(req), callback);
    }

    /**
     * Sends a share invitation to the target user in this conference.
     */
    @Override
    public void startScreenShare(String userId, String userDeviceId, CtrlResultListener<ScreenShareBaseRsp> callback) {
        ScreenShareInviteReq req = new ScreenShareInviteReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        WsRequestHelper.submit(this.requester.inviteShare(req), callback);
    }

    /**
     * Sends a screen-lock request for the target user, with state as the lock flag.
     */
    @Override
    public void setUserMuted(String userId, String userDeviceId, boolean state, CtrlResultListener<BaseCtrlRsp> callback) {
        LockScreenReq req = new LockScreenReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setLock(state);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.lockScreen(req), callback);
    }

    /**
     * Sends a camera-control request for one user carrying both the open and the allowed flags.
     * setUserCamera sends the same request with only the open flag.
     */
    @Override
    public void setUserPermission(String userId, String userDeviceId, boolean open, boolean allowed, CtrlResultListener<BaseCtrlRsp> callback) {
        CameraControlReq req = new CameraControlReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setOpen(open);
        req.setAllowed(allowed);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.controlUserCamera(req), callback);
    }

    /**
     * Sends the data string to the listed users of this conference; the list goes into the bean as
     * given.
     */
    @Override
    public void notifyAppData(String data, List<ConfUserInfo> userdata, CtrlResultListener<NotifyAppDataRsp> callback) {
        NotifyAppDataReq req = new NotifyAppDataReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        req.setData(data);
        req.setTargetUsers(userdata);
        WsRequestHelper.submit(this.requester.notifyAppData(req), callback);
    }

    /**
     * Replies to waiting-room users, with operation as the request type.
     */
    @Override
    public void setParticipantsRole(List<Participant> userList, int operation, CtrlResultListener<BaseCtrlRsp> callback) {
        ReplyWaitingUserReq req = new ReplyWaitingUserReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        req.setUsers(userList);
        req.setRequestType(operation);
        WsRequestHelper.submit(this.requester.replyWaitingUser(req), callback);
    }

    /**
     * When connected, sends an end-conference request. When not connected, it only disconnects and
     * resets the join code, without any report. Either outcome of the request reports the leave
     * with the flag true (code 1 on failure, the response code on success), resets the start time
     * and calls release.
     */
    @Override
    public void setMuted(boolean b) {
        if (!isActive()) {
            cleanup();
            Logger.w("ConfSessionImpl", "end, sessionState error, sessionState:" + this.sessionState);
        } else {
            Logger.i("ConfSessionImpl", "end conference");
            EndConferenceReq req = new EndConferenceReq();
            req.setConferenceId(this.conferenceInfo.getConferenceId());
            req.setInConferenceId(this.conferenceInfo.getInConferenceId());
            CtrlResultListener<EndConferenceRsp> callback = new CtrlResultListener<EndConferenceRsp>() {
                @Override
                public void onFailure(ApiException2 exception) {
                    Logger.i("ConfSessionImpl", "end conference,failed");
                    ConferenceBiReport.getInstance().reportLeaveConf(ConfSessionImpl.this.context, ConfSessionImpl.this.appId, ConfSessionImpl.this.conferenceInfo, 1, true);
                    ConferenceBiReport.getInstance().resetConfStartTime();
                    ConfSessionImpl.this.release();
                }

                @Override
                public void onSuccess(EndConferenceRsp rsp) {
                    Logger.i("ConfSessionImpl", "end conference,succeeded");
                    ConferenceBiReport.getInstance().reportLeaveConf(ConfSessionImpl.this.context, ConfSessionImpl.this.appId, ConfSessionImpl.this.conferenceInfo, rsp.getCode(), true);
                    ConferenceBiReport.getInstance().resetConfStartTime();
                    ConfSessionImpl.this.release();
                }
            };
            WsRequestHelper.submit(this.requester.endConference(req), callback);
        }
    }

    /**
     * On success the requester is first reset to the shared default, so initRequester builds a new
     * service on the current socket client. On failure initRequester still runs, but it builds
     * only if the default is still in place. The listener then gets update kind 0 with the flag
     * and the elapsed time.
     */
    @Override
    public void onConnectSuccess(boolean bSuccess, long elapseTime) {
        if (bSuccess) {
            this.requester = ConferenceControlClient.getInstance();
        }

        this.initRequester();
        if (this.sessionListener != null) {
            this.sessionListener.onUpdate(0, bSuccess, elapseTime);
        }

    }

    /**
     * Reports user status type 2, writing the flag to the camera field of the request.
     */
    @Override
    public void setMicMuted(boolean b, CtrlResultListener<BaseCtrlRsp> callback) {
        UserStatusReq req = this.createUserStatusReq(2);
        req.setEnableCamera(b);
        WsRequestHelper.submit(this.requester.reportUserStatus(req), callback);
    }

    /**
     * Leaves the conference. If not connected, the leave is reported only when leaveOption is
     * true, and release runs at once. If connected, an exit request goes out only in the cases
     * below; in every other case nothing happens and the session stays connected.
     */
    @Override
    public void setAudioVideoState(boolean leaveOption, boolean fromRtc) {
        Logger.i("ConfSessionImpl", "leave option:" + leaveOption + ",fromRTC:" + fromRtc + ",connected:" + this.isActive());
        if (!this.isActive()) {
            if (leaveOption) {
                // The report runs as a background task; release runs right after the task is
                // queued, without waiting for it.
                AsyncExec.executeCalculation(() -> {
                    this.reportSessionEnd();
                });
            }
            this.release();
            Logger.w("ConfSessionImpl", "leave, not connect sessionState error, sessionState:" + this.sessionState);
        } else {
            // && binds tighter than ||, so this reads: join code 0, or code 2032 or 2060 when the
            // call is not from RTC. Examples: code 0 with fromRtc true sends the exit; 2032 with
            // fromRtc true sends nothing; -1 after a release sends nothing.
            boolean bRestrictExitConference = this.joinResultCode == 0
                    || this.joinResultCode == 2032 && !fromRtc
                    || this.joinResultCode == 2060 && !fromRtc;
            if (bRestrictExitConference) {
                ExitConferenceReq req = new ExitConferenceReq();
                req.setConferenceId(this.conferenceInfo.getConferenceId());
                req.setInConferenceId(this.conferenceInfo.getInConferenceId());
                Logger.i("ConfSessionImpl", "leave conference");
                // Both outcomes report the leave, reset the start time and release. Failure
                // reports code 1 with leaveOption as the flag; success reports the response code
                // with the flag false.
                CtrlResultListener<BaseCtrlRsp> callback = new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onFailure(ApiException2 exception) {
                        Logger.i("ConfSessionImpl", "leave conference,failed");
                        ConferenceBiReport.getInstance().reportLeaveConf(ConfSessionImpl.this.context, ConfSessionImpl.this.appId, ConfSessionImpl.this.conferenceInfo, 1, leaveOption);
                        ConferenceBiReport.getInstance().resetConfStartTime();
                        ConfSessionImpl.this.release();
                    }

                    @Override
                    public void onSuccess(BaseCtrlRsp rsp) {
                        Logger.i("ConfSessionImpl", "leave conference,succeeded");
                        ConferenceBiReport.getInstance().reportLeaveConf(ConfSessionImpl.this.context, ConfSessionImpl.this.appId, ConfSessionImpl.this.conferenceInfo, rsp.getCode(), false);
                        ConferenceBiReport.getInstance().resetConfStartTime();
                        ConfSessionImpl.this.release();
                    }
                };

                WsRequestHelper.submit(this.requester.exitConference(req), callback);
            }

        }
    }

    /**
     * Sends the all-users camera-control request with both the open and the allowed flags.
     * setChatEnabled sends the same call with only the open flag.
     */
    @Override
    public void setMuteAll(boolean open, boolean allowed, CtrlResultListener<BaseCtrlRsp> callback) {
        CameraControlReq req = new CameraControlReq();
        req.setOpen(open);
        req.setAllowed(allowed);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.controlAllCamera(req), callback);
    }

    /**
     * The connection checks in this class (join, control acks, end and leave) all go through this.
     */
    @Override
    public boolean isActive() {
        return isSessionConnected();
    }

    /**
     * Disconnects, restores the shared default requester so the next connection builds its own
     * service, and sets the join code to -1, so setAudioVideoState sends no exit until a new join
     * result arrives.
     */
    @Override
    public void release() {
        cleanup();
        this.requester = ConferenceControlClient.getInstance();
        this.joinResultCode = -1;
    }

    /**
     * Routes each incoming frame by its type. msg frames are notifications, rsp frames are replies
     * to earlier requests, and req frames go to handleControlAction. Any other type returns
     * silently; a null frame is only logged.
     */
    @Override
    public void onActionRsp(WebSocketRsp message) {
        if (message == null) {
            Logger.e("ConfSessionImpl", "handleMessage, web socket response is null.");
        } else {
            String type = message.getType();
            int index;
            // Each case matches on the hash and then confirms with equals, so a different string
            // with the same hash gets -1.
            switch (type.hashCode()) {
                case 108417:
                    if (type.equals("msg")) {
                        index = 0;
                    } else {
                        index = -1;
                    }
                    break;
                case 112798:
                    if (type.equals("req")) {
                        index = 2;
                    } else {
                        index = -1;
                    }
                    break;
                case 113231:
                    if (type.equals("rsp")) {
                        index = 1;
                    } else {
                        index = -1;
                    }
                    break;
                default:
                    index = -1;
                    break;
            }
            String msg;
            // Any path here that does not return ends at the single error log at the bottom, with
            // msg set along the way.
            if (index != 0) {
                WebSocketClientApi client;
                if (index != 1) {
                    if (index == 2) {
                        handleControlAction(message);
                    }
                    return;
                } else {
                    client = this.webSocketClient;
                    if (client == null) {
                        msg = "handleMessage, mWebSocketClient == null";
                    } else {
                        // Replies are matched by id to a callback registered on the socket client;
                        // when one exists it receives the frame and handling stops.
                        WebSocketMessageListener callback = client.getCallback(message.getId());
                        if (callback != null) {
                            callback.onMessage(message);
                            return;
                        }
                        // With no registered callback, the reply is wrapped and posted on the
                        // default EventBus for any subscriber, and the line logged afterwards
                        // still goes out at error level.
                        WebSocketRspHandler rsp = new WebSocketRspHandler();
                        rsp.handleResponse(message);
                        EventBus.getDefault().post(rsp);
                        msg = "conf control response by EventBus";
                    }
                }
            } else {
                // Annotation notifications are checked before the action is compared with notify,
                // and go to the listener as raw frames.
                if (AnnotationNotifyFilter.isAnnotationNotify(message.getAction(), message.getActionId())) {
                    confListener.onWebSocketResponse(message);
                    return;
                }
                // Only the notify action, compared ignoring case, is parsed; other msg frames are
                // dropped without a log.
                if (!"notify".equalsIgnoreCase(message.getAction())) {
                    return;
                }
                // Default text for the JSON failure path; the null-bean and decode paths overwrite
                // it.
                msg = "conf control notify from json failed.";
                try {
                    ConfControlBean bean = (new Gson()).fromJson(message.getData(), ConfControlBean.class);
                    if (bean == null) {
                        msg = "conf control notify from json is null";
                    } else {
                        List<AttendeeInfo> userList = bean.getUsers();
                        StringBuilder builderTmp;
                        // Builds one debug line per non-null attendee with its media, role, share
                        // and state fields. Null entries are skipped, and nothing is logged if
                        // every entry is null.
                        if (!CollectionUtil.isEmpty(userList)) {
                            builderTmp = new StringBuilder();
                            Iterator<AttendeeInfo> iterator = userList.iterator();

                            while (iterator.hasNext()) {
                                AttendeeInfo info = iterator.next();
                                if (info != null) {
                                    builderTmp.append("media:");
                                    builderTmp.append(info.getMediaUid());
                                    builderTmp.append(",role:");
                                    builderTmp.append(info.getRole());
                                    builderTmp.append(",mediaRole:");
                                    builderTmp.append(info.getMediaRole());
                                    builderTmp.append(",devType:");
                                    builderTmp.append(info.getOSType());
                                    builderTmp.append(",mediaState:");
                                    builderTmp.append(info.getMediaState());
                                    builderTmp.append(",camera:");
                                    builderTmp.append(info.getCamera());
                                    builderTmp.append(",mic:");
                                    builderTmp.append(info.getMic());
                                    builderTmp.append(",raiseHands:");
                                    builderTmp.append(info.getRaiseHands());
                                    builderTmp.append(",shareState:");
                                    builderTmp.append(info.getShareState());
                                    builderTmp.append(",shareMedia:");
                                    builderTmp.append(info.getShareMediaUid());
                                    builderTmp.append(",state:");
                                    builderTmp.append(info.getState());
                                    builderTmp.append(",joinIndex:");
                                    builderTmp.append(info.getJoinIndex());
                                    builderTmp.append(",localRecordState");
                                    builderTmp.append(info.getLocalRecordState());
                                    builderTmp.append(System.lineSeparator());
                                }
                            }
                            if (builderTmp.length() > 0) {
                                Logger.d("ConfSessionImpl", builderTmp.toString());
                            }
                        }

                        if (!this.isBeanIgnored(bean) && this.confListener != null) {
                            this.confListener.onConfControl(bean);
                        }
                        // The successful path returns here, so it never reaches the error log
                        // below.
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException from parsing gets its own text; other exception
                    // types are not caught here.
                    msg = "conf control notify decode failed.";
                } catch (JsonSyntaxException e) {
                    // msg keeps the parse failure text
                }
            }
            Logger.e("ConfSessionImpl", msg);
        }
    }

    /**
     * Sends a stop-share request for this conference.
     */
    @Override
    public void stopScreenShare(CtrlResultListener<ScreenShareBaseRsp> callback) {
        ScreenShareStopReq req = new ScreenShareStopReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.stopShare(req), callback);
    }

    /**
     * Pages the participant list. A page size of zero or less becomes 100 (0 gives 100, 50 stays
     * 50), and an empty cursor is left out. The local named requester is the request bean; the
     * field is reached through this.requester.
     */
    @Override
    public void queryUserList(String cursor, int pageSize, CtrlResultListener<QueryUserListRsp> callback) {
        QueryUserListReq requester = new QueryUserListReq();
        requester.setConferenceId(this.conferenceInfo.getConferenceId());
        requester.setInConferenceId(this.conferenceInfo.getInConferenceId());
        requester.setPageSize(pageSize <= 0 ? 100 : pageSize);
        if (!TextUtils.isEmpty(cursor)) {
            requester.setCursor(cursor);
        }

        WsRequestHelper.submit(this.requester.queryUserList(requester), callback);
    }

    /**
     * Sends a change-media request that sets the target user's media state.
     */
    @Override
    public void setUserRole(String userId, String userDeviceId, int state, CtrlResultListener<BaseCtrlRsp> callback) {
        ChangeMediaReq req = new ChangeMediaReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setMediaState(state);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.changeMedia(req), callback);
    }

    /**
     * Sends a request to stop the target user's screen share.
     */
    @Override
    public void joinScreenShare(String userId, String userDeviceId, CtrlResultListener<ScreenShareBaseRsp> callback) {
        ScreenShareStopUserReq req = new ScreenShareStopUserReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        WsRequestHelper.submit(this.requester.stopUserShare(req), callback);
    }

    /**
     * Sends a camera-control request for one user with only the open flag set.
     */
    @Override
    public void setUserCamera(String userId, String userDeviceId, boolean enabled, CtrlResultListener<BaseCtrlRsp> callback) {
        CameraControlReq req = new CameraControlReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setOpen(enabled);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.controlUserCamera(req), callback);
    }

    /**
     * Sends an invitation request for the listed participants in this conference.
     */
    @Override
    public void removeParticipants(List<Participant> userList, CtrlResultListener<BaseCtrlRsp> callback) {
        InvitationConfReq req = new InvitationConfReq();
        req.setUsers(userList);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.invitationConference(req), callback);
    }

    /**
     * Sends a conference-wide mute request with the mic flag; no conference ids are set.
     */
    @Override
    public void setCameraMuted(boolean enableMic, CtrlResultListener<BaseCtrlRsp> callback) {
        MuteConfReqV2 req = new MuteConfReqV2();
        req.setEnableMic(enableMic);
        WsRequestHelper.submit(this.requester.muteAll(req), callback);
    }

    @Override
    public WebSocketClientApi getConferenceClient() {
        return this.webSocketClient;
    }

    /**
     * A close frame fully releases the session, just as release does.
     */
    @Override
    public void onCloseRsp(WebSocketRsp rsp) {
        this.release();
    }

    /**
     * Sends a start-share request for this conference.
     */
    @Override
    public void queryScreenShare(CtrlResultListener<ScreenShareRsp> callback) {
        ScreenShareReq req = new ScreenShareReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.startShare(req), callback);
    }

    /**
     * Sends a kick-off request for the target user in this conference.
     */
    @Override
    public void renameUser(String userId, String userDeviceId, CtrlResultListener<BaseCtrlRsp> callback) {
        KickOffConfReq req = new KickOffConfReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.kickOffConference(req), callback);
    }

    /**
     * Sends the business-state map as given; no conference ids are set.
     */
    @Override
    public void setUserProperties(Map<String, String> businessStates, CtrlResultListener<BaseCtrlRsp> callback) {
        BusinessStatesChangedReq req = new BusinessStatesChangedReq();
        req.setBusinessStates(businessStates);
        WsRequestHelper.submit(this.requester.businessStatesChanged(req), callback);
    }

    /**
     * Reports user status type 3 with the raised-hand flag.
     */
    @Override
    public void setHandRaised(boolean state, CtrlResultListener<BaseCtrlRsp> callback) {
        UserStatusReq req = this.createUserStatusReq(3);
        req.setRaiseHanded(state);
        WsRequestHelper.submit(this.requester.reportUserStatus(req), callback);
    }

    /**
     * Disconnects and resets the join code but, unlike release, keeps the current requester.
     */
    @Override
    public void clear() {
        Logger.i("ConfSessionImpl", "clear");
        this.cleanup();
    }

    /**
     * Sends the chairman password with the conference ids.
     */
    @Override
    public void applyChairman(String chairmanPwd, CtrlResultListener<ApplyChairmanRsp> callback) {
        ApplyChairManReq req = new ApplyChairManReq();
        req.setChairmanPwd(chairmanPwd);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.applyChairman(req), callback);
    }

    /**
     * Sends a mute request for the target user, with enabled as the mic flag.
     */
    @Override
    public void setUserSpeaker(String userId, String userDeviceId, boolean enabled, CtrlResultListener<BaseCtrlRsp> callback) {
        MuteConfReq req = new MuteConfReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setEnableMic(enabled);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.muteUser(req), callback);
    }

    /**
     * Builds a type-6 status request directly rather than through createUserStatusReq, so no site
     * id is added; the flag becomes share state 1 or 0.
     */
    @Override
    public void setRecording(boolean enabled, CtrlResultListener<BaseCtrlRsp> callback) {
        UserStatusReq req = new UserStatusReqAdapter(6);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        req.setShareState(enabled ? 1 : 0);
        WsRequestHelper.submit(this.requester.reportUserStatus(req), callback);
    }

    /**
     * Sends a share-apply request for this conference; the local bean is named requester and hides
     * the field.
     */
    @Override
    public void queryScreenShareStatus(CtrlResultListener<ScreenShareBaseRsp> callback) {
        ScreenShareApplyReq requester = new ScreenShareApplyReq();
        requester.setConferenceId(this.conferenceInfo.getConferenceId());
        requester.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.applyShare(requester), callback);
    }

    /**
     * Sends a chairman transfer to the target user in this conference.
     */
    @Override
    public void transferChairman(String userId, String userDeviceId, CtrlResultListener<ChairmanTransferRsp> callback) {
        ChairmanTransferReq req = new ChairmanTransferReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.transferChairman(req), callback);
    }

    /**
     * The flag is sent as 1 for true and 0 for false.
     */
    @Override
    public void setAllShare(boolean allShare, CtrlResultListener<AllShareRsp> callback) {
        AllShareReq req = new AllShareReq();
        req.setAllShare(allShare ? 1 : 0);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.allShare(req), callback);
    }

    /**
     * Called by release, clear and the not-connected path of setMuted. Setting the join code to -1
     * keeps an old join result from triggering an exit request.
     */
    private void cleanup() {
        disconnectWs();
        this.joinResultCode = -1;
    }

    /**
     * Reports user status type 4 and always sets the nickname. muteUser sends the same type but
     * sets the nickname only for the same site, and adds the nickname-changed flag.
     */
    @Override
    public void kickUser(String userName, CtrlResultListener<BaseCtrlRsp> callback) {
        UserStatusReq req = this.createUserStatusReq(4);
        req.setNickname(userName);
        WsRequestHelper.submit(this.requester.reportUserStatus(req), callback);
    }

    @Override
    public void setScreenLock(boolean enabled, CtrlResultListener<BaseCtrlRsp> callback) {
        CameraControlReq req = new CameraControlReq();
        req.setAllowed(enabled);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.allowCamera(req), callback);
    }

    /**
     * Reports status type 4 with the nickname-changed flag set to 1. The nickname itself is set
     * only when selfSiteId equals the conference's site id, so from any other site the request
     * goes without it.
     */
    @Override
    public void muteUser(String userName, CtrlResultListener<BaseCtrlRsp> callback) {
        UserStatusReq req = this.createUserStatusReq(4);
        if (this.isSelfSiteId()) {
            req.setNickname(userName);
        }

        req.setNicknameChanged(1);
        // The requester is bound right before sending in case this runs before onConnectSuccess has
        // built it. Without a socket client the shared default is used.
        initRequester();
        WsRequestHelper.submit(this.requester.reportUserStatus(req), callback);
    }

    /**
     * Sends an unhands request for the target user in this conference.
     */
    @Override
    public void setUserNickname(String userId, String userDeviceId, CtrlResultListener<BaseCtrlRsp> callback) {
        UnhandsReq req = new UnhandsReq();
        req.setTargetUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.unhandUser(req), callback);
    }

    /**
     * Sends the lock flag for this conference.
     */
    @Override
    public void setLocked(boolean locked, CtrlResultListener<BaseCtrlRsp> callback) {
        LockConfReq req = new LockConfReq();
        req.setLock(locked);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.lockConference(req), callback);
    }

    /**
     * Sends agreement to a share application, naming the user through setUserId rather than the
     * target-user field used elsewhere.
     */
    @Override
    public void stopUserScreenShare(String userId, String userDeviceId, CtrlResultListener<ScreenShareBaseRsp> callback) {
        ScreenShareApplyAgreeReq req = new ScreenShareApplyAgreeReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        req.setUserId(userId);
        req.setTargetUserDeviceId(userDeviceId);
        WsRequestHelper.submit(this.requester.agreeShareApply(req), callback);
    }

    /**
     * Sends an allow-mic request with the flag; no conference ids are set.
     */
    @Override
    public void setWhiteboardEnabled(boolean allow, CtrlResultListener<BaseCtrlRsp> callback) {
        AllowMicReqV2 request = new AllowMicReqV2();
        request.setAllowed(allow);
        WsRequestHelper.submit(this.requester.allowMic(request), callback);
    }

    /**
     * Sends a release-chairman request for this conference; the session itself stays connected.
     */
    @Override
    public void endConference(CtrlResultListener<BaseCtrlRsp> callback) {
        ReleaseChairmanReq req = new ReleaseChairmanReq();
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.releaseChairman(req), callback);
    }

    /**
     * Reports user status type 1 with the mic flag.
     */
    @Override
    public void setAudioEnabled(boolean b, CtrlResultListener<BaseCtrlRsp> callback) {
        UserStatusReq req = this.createUserStatusReq(1);
        req.setEnableMic(b);
        WsRequestHelper.submit(this.requester.reportUserStatus(req), callback);
    }

    /**
     * The page size is fixed at 300 and no cursor or conference ids are set.
     */
    @Override
    public void queryWaitingUserList(CtrlResultListener<QueryWaitingUserListRsp> callback) {
        QueryWaitingUserListReq req = new QueryWaitingUserListReq();
        req.setPageSize(300);
        WsRequestHelper.submit(requester.queryWaitingRoomUsers(req), callback);
    }

    /**
     * Sends the all-users camera-control request with only the open flag. setMuteAll sends the
     * same call with both flags.
     */
    @Override
    public void setChatEnabled(boolean enabled, CtrlResultListener<BaseCtrlRsp> callback) {
        CameraControlReq req = new CameraControlReq();
        req.setOpen(enabled);
        req.setConferenceId(this.conferenceInfo.getConferenceId());
        req.setInConferenceId(this.conferenceInfo.getInConferenceId());
        WsRequestHelper.submit(this.requester.controlAllCamera(req), callback);
    }
}
