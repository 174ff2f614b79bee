/*
 * Implements the conference control API as a lazily created singleton in which every operation
 * hands back a deferred request instead of doing work. Each public method ignores its request
 * object and returns a WsRequest lambda. Only when the caller runs that lambda with a callback
 * does control pass to a private static helper, which reports failure straight away on the
 * caller's thread. The class keeps no state between calls, and a null callback turns any request
 * into a silent no-op, so onFailure is the only outcome a caller can reach through this class.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.WsCallback;
import com.huawei.cloudservice.mediasdk.common.call.WsRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllowMicReqV2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairManReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairmanRsp;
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
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BusinessStatesChangedReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.UpdateCndLiveReq;

// Every request of this implementation fails at once with "webSocket disconnected".
public class ConferenceControlClient implements ConferenceControlApi {

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds INSTANCE, only on the
     * first getInstance call, and class initialisation guarantees that creation happens once even
     * with concurrent callers.
     */
    private static class InstanceHolder {
        private static final ConferenceControlClient INSTANCE = new ConferenceControlClient();
    }

    /**
     * Private so the holder's instance stays the only one; the body is empty because the class has
     * no instance fields to set up.
     */
    private ConferenceControlClient() {

    }

    /**
     * Returns the shared instance typed as the interface, so callers see only ConferenceControlApi
     * members; repeated calls return the same object.
     */
    public static ConferenceControlApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The request argument is never read, so a null or half-filled AllowMicReqV2 raises no error
     * here; nothing happens until the returned WsRequest is run with a callback.
     */
    @Override
    public WsRequest<BaseCtrlRsp> allowMic(AllowMicReqV2 allowMicReq) {
        return callback -> failAllowMic(callback);
    }

    /**
     * As with every operation in this class, building the request has no side effect; the failure
     * reaches the caller only once the returned request is run with a non-null callback.
     */
    @Override
    public WsRequest<BaseCtrlRsp> releaseChairman(ReleaseChairmanReq releaseChairmanReq) {
        return callback -> failReleaseChairman(callback);
    }

    /**
     * No ChairmanTransferRsp is ever built, so a caller's success handler for a transfer never
     * runs; only the failure path fires.
     */
    @Override
    public WsRequest<ChairmanTransferRsp> transferChairman(
            ChairmanTransferReq chairmanTransferReq) {
        return callback -> failTransferChairman(callback);
    }

    /**
     * The lambda captures only the callback it is later given, not changeMediaReq, so the returned
     * request keeps no reference to the request bean.
     */
    @Override
    public WsRequest<BaseCtrlRsp> changeMedia(ChangeMediaReq changeMediaReq) {
        return callback -> failChangeMedia(callback);
    }

    /**
     * controlAllCamera, controlUserCamera and allowCamera all take CameraControlReq but route to
     * three separate helpers; those helpers have the same body, so the three calls cannot be told
     * apart by their outcome.
     */
    @Override
    public WsRequest<BaseCtrlRsp> controlAllCamera(CameraControlReq cameraControlReq) {
        return callback -> failCameraControl(callback);
    }


    /**
     * A caller waiting for an ApplyChairmanRsp to learn whether it became chairman receives an
     * ApiException2 instead, through onFailure.
     */
    @Override
    public WsRequest<ApplyChairmanRsp> applyChairman(ApplyChairManReq applyChairManReq) {
        return callback -> failApplyChairman(callback);
    }

    /**
     * onSuccess is unreachable here, so any teardown a caller ties to a successful end of the
     * conference never runs.
     */
    @Override
    public WsRequest<EndConferenceRsp> endConference(EndConferenceReq endConferenceReq) {
        return callback -> failEndConference(callback);
    }

    /**
     * The failure is delivered synchronously, so a caller that runs this request while holding a
     * lock executes its onFailure handler inside that lock.
     */
    @Override
    public WsRequest<BaseCtrlRsp> exitConference(ExitConferenceReq exitConferenceReq) {
        return callback -> failExitConference(callback);
    }


    /**
     * Routed to failInvite, which differs from the other helpers only by name.
     */
    @Override
    public WsRequest<BaseCtrlRsp> invitationConference(InvitationConfReq invitationConfReq) {
        return callback -> failInvite(callback);
    }

    /**
     * Joining never yields a JoinConferenceRsp; because onFailure is called inside the method that
     * runs the request, that method returns only after the handler has finished.
     */
    @Override
    public WsRequest<JoinConferenceRsp> joinConference(JoinConferenceReq joinConferenceReq) {
        return callback -> failJoinConference(callback);
    }

    /**
     * Kick-off and the two lock operations below follow the same pattern: the request bean is
     * dropped and failure comes through the callback.
     */
    @Override
    public WsRequest<BaseCtrlRsp> kickOffConference(KickOffConfReq kickOffConfReq) {
        return callback -> failKickOff(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> lockConference(LockConfReq lockConfReq) {
        return callback -> failLockConference(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> lockScreen(LockScreenReq lockScreenReq) {
        return callback -> failLockScreen(callback);
    }

    /**
     * muteUser and muteAll take different request types, MuteConfReq and MuteConfReqV2, and use
     * separate helpers, yet both end in the same failure.
     */
    @Override
    public WsRequest<BaseCtrlRsp> muteUser(MuteConfReq muteConfReq) {
        return callback -> failMuteConference(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> muteAll(MuteConfReqV2 muteConfReq) {
        return callback -> failMuteConferenceV2(callback);
    }

    /**
     * The NotifyAppDataReq payload is discarded when the lambda is created; no application data
     * leaves this method.
     */
    @Override
    public WsRequest<NotifyAppDataRsp> notifyAppData(NotifyAppDataReq notifyAppDataReq) {
        return callback -> failNotifyAppData(callback);
    }

    /**
     * A user-list query yields no list, not even an empty one, so a caller receives no participant
     * data through this path.
     */
    @Override
    public WsRequest<QueryUserListRsp> queryUserList(QueryUserListReq queryUserListReq) {
        return callback -> failQueryUserList(callback);
    }

    /**
     * The waiting-room query and the reply below behave like the user-list query: no
     * QueryWaitingUserListRsp is ever produced.
     */
    @Override
    public WsRequest<QueryWaitingUserListRsp> queryWaitingRoomUsers(
            QueryWaitingUserListReq queryWaitingUserListReq) {
        return callback -> failQueryWaitingUserList(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> replyWaitingUser(ReplyWaitingUserReq replyWaitingUserReq) {
        return callback -> failReplyWaitingUser(callback);
    }

    /**
     * The five screen-share operations from here each have their own helper; neither
     * ScreenShareBaseRsp nor ScreenShareRsp is ever created.
     */
    @Override
    public WsRequest<ScreenShareBaseRsp> agreeShareApply(
            ScreenShareApplyAgreeReq screenShareApplyAgreeReq) {
        return callback -> failAgreeScreenShare(callback);
    }

    @Override
    public WsRequest<ScreenShareBaseRsp> applyShare(ScreenShareApplyReq screenShareApplyReq) {
        return callback -> failApplyScreenShare(callback);
    }

    @Override
    public WsRequest<ScreenShareBaseRsp> inviteShare(ScreenShareInviteReq screenShareInviteReq) {
        return callback -> failInviteScreenShare(callback);
    }

    @Override
    public WsRequest<ScreenShareRsp> startShare(ScreenShareReq screenShareReq) {
        return callback -> failScreenShare(callback);
    }

    @Override
    public WsRequest<ScreenShareBaseRsp> stopShare(ScreenShareStopReq screenShareStopReq) {
        return callback -> failStopScreenShare(callback);
    }

    @Override
    public WsRequest<ScreenShareBaseRsp> stopUserShare(
            ScreenShareStopUserReq screenShareStopUserReq) {
        return callback -> failStopUserScreenShare(callback);
    }

    /**
     * Role and waiting-room switches fail without touching any state, since the class holds none
     * to change.
     */
    @Override
    public WsRequest<BaseCtrlRsp> switchUserRole(SwitchUserRoleReq switchUserRoleReq) {
        return callback -> failSwitchUserRole(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> switchWaitingRoomState(
            SwitchWaitingRoomStateReq switchWaitingRoomStateReq) {
        return callback -> failSwitchWaitingRoom(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> unhandUser(UnhandsReq unhandsReq) {
        return callback -> failUnhands(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> reportUserStatus(UserStatusReq userStateReq) {
        return callback -> failUserStatus(callback);
    }

    /**
     * businessStatesChanged and updateCdnLive take livecast request beans but fail with the same
     * websocket error as the conference controls.
     */
    @Override
    public WsRequest<BaseCtrlRsp> businessStatesChanged(
            BusinessStatesChangedReq businessStatesChangedReq) {
        return callback -> failBusinessStatesChanged(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> updateCdnLive(UpdateCndLiveReq updateCndLiveReq) {
        return callback -> failUpdateCndLive(callback);
    }


    @Override
    public WsRequest<BaseCtrlRsp> controlUserCamera(CameraControlReq cameraControlReq) {
        return callback -> failCameraControlSecondary(callback);
    }

    @Override
    public WsRequest<BaseCtrlRsp> allowCamera(CameraControlReq cameraControlReq) {
        return callback -> failCameraControlTertiary(callback);
    }

    /**
     * The whiteboard annotation query shares the conference failure path even though its request
     * and response beans come from the whiteboard package.
     */
    @Override
    public WsRequest<QuerySharingAnnotationDocRsp> querySharingAnnotationDoc(
            QuerySharingAnnotationDocReq req) {
        return callback -> failQuerySharingAnnotationDoc(callback);
    }

    /**
     * allShare maps to failAllShare; like every other method it builds a fresh lambda on each call
     * rather than reusing one.
     */
    @Override
    public WsRequest<AllShareRsp> allShare(AllShareReq shareReq) {
        return callback -> failAllShare(callback);
    }

    /**
     * The parameter is the raw WsCallback type, so callbacks for any response type can be passed
     * in without conversion; a null callback is skipped rather than dereferenced.
     */
    private static void failAllShare(WsCallback callback) {
        if (callback != null) {
            // A new ApiException2 is built on each run, so callbacks never share one exception
            // object; code 5 with this message is the only failure any helper in this class
            // reports.
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }


    /**
     * Same body as every helper here, a null check then one onFailure call; changing the code or
     * message means editing each helper alike.
     */
    private static void failAllowMic(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failApplyChairman(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failApplyScreenShare(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failCameraControl(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failChangeMedia(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }


    /**
     * Used only by agreeShareApply.
     */
    private static void failAgreeScreenShare(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failEndConference(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failExitConference(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failInvite(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failInviteScreenShare(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Used only by joinConference; the request never reaches a server, so no join state exists
     * afterwards.
     */
    private static void failJoinConference(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failKickOff(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failLockConference(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failLockScreen(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failMuteConference(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failMuteConferenceV2(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failNotifyAppData(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Called only from querySharingAnnotationDoc.
     */
    private static void failQuerySharingAnnotationDoc(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failQueryUserList(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failQueryWaitingUserList(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failReleaseChairman(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failReplyWaitingUser(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failScreenShare(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failStopScreenShare(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failStopUserScreenShare(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failSwitchUserRole(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failSwitchWaitingRoom(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failTransferChairman(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failUnhands(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Used only by updateCdnLive.
     */
    private static void failUpdateCndLive(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failBusinessStatesChanged(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    private static void failUserStatus(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Used only by controlUserCamera; its effect is identical to failCameraControl.
     */
    private static void failCameraControlSecondary(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Used only by allowCamera, the third of the camera helpers with the same body.
     */
    private static void failCameraControlTertiary(WsCallback callback) {
        if (callback != null) {
            callback.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }
}
