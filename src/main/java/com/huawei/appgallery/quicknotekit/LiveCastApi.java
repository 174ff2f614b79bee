/*
 * Declares the requests of a live cast session on top of the meeting lifecycle it inherits. Each
 * request returns nothing and reports through the CtrlResultListener it is given, typed with the
 * response that request yields. The exceptions are cancelHeartTask, which takes no listener, and
 * the two getters that hand out the socket client and the REST API. Many requests come in pairs, a
 * plain form and a ByRest form, and most ByRest forms also take a liveId that the plain form does
 * not.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.bean.ActionRsp;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.common.internal.MeetingHandler;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlParticipantMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RefreshRtcTokenRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.List;
import java.util.Map;

/**
 * The live cast session: the meeting lifecycle of MeetingHandler plus the live room requests
 * (link mic, desk share, CDN live, PK, user lists) sent over the socket or REST.
 */
public interface LiveCastApi extends MeetingHandler {
    /**
     * Has the same parameter shape as reportLinkMicStatus, so the two are easy to swap at a call
     * site and the compiler will not catch it.
     */
    void reportUserMicStatus(int statusType, int element1, int element2, CtrlResultListener<BaseCtrlRsp> listener);

    void queryLiveRoomUserListByRest(int businessRole, boolean refresh, CtrlResultListener<QueryUserListRsp> listener);

    void querySharingAnnotationDoc(CtrlResultListener<QuerySharingAnnotationDocRsp> listener);

    void updateCdnLive(CdnLiveConverter cdnInfo, CtrlResultListener<BaseCtrlRsp> listener);

    void muteRemote(LiveParticipant participant, boolean muteMic, CtrlResultListener<ControlParticipantMicRsp> listener);

    void leaveLiveRoomByRest(String liveId, int businessRole, CtrlResultListener<BaseCtrlRsp> listener);

    void queryLiveByRest(String liveId, CtrlResultListener<QueryLiveRsp> listener);

    /**
     * Unlike the other requests, this one does not take the listener last: the uid follows it.
     */
    void joinLinkMic(String liveId, CtrlResultListener<JoinLinkMicRsp> listener, int uid);

    void inviteLinkMic(String userId, String deviceId, int expiredTime, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * forceJoin is followed by three int options of the same type, so swapping returnWsToken,
     * updateUserAttributes or returnRtcInfo at a call site still compiles; keep their order.
     */
    void joinLiveRoomByRest(String liveId, String siteId, int businessRole, boolean forceJoin, int returnWsToken, int updateUserAttributes, int returnRtcInfo, CtrlResultListener<JoinLiveRoomRsp> listener);

    /**
     * result is a boxed Integer, so the type lets a caller pass null.
     */
    void joinPkResultReport(String pkId, String pkLiveId, Integer result, CtrlResultListener<BaseCtrlRsp> listener);

    void inviteLinkMicAnswerByRest(String liveId, String inviterUserId, String inviterDeviceId, boolean accept, CtrlResultListener<BaseCtrlRsp> listener);

    void notifyAppDataByRest(String liveId, List<LiveCastUserInfo> userList, String message, CtrlResultListener<BaseCtrlRsp> listener);

    void queryUserListByRest(String liveId, boolean refresh, CtrlResultListener<QueryUserListRsp> listener);

    /**
     * Takes the stream ids to stop as a list, mirroring startCdnLive below.
     */
    void stopCdnLive(List<String> streamIds, CtrlResultListener<BaseCtrlRsp> listener);

    void notifyAppData(List<LiveCastUserInfo> userList, String message, CtrlResultListener<BaseCtrlRsp> listener);

    void businessStatesChanged(Map<String, String> states, CtrlResultListener<BaseCtrlRsp> listener);

    void reportLinkMicStatus(int status, int element1, int element2, CtrlResultListener<BaseCtrlRsp> listener);

    void applyLinkMic(int expiredTime, CtrlResultListener<BaseCtrlRsp> listener);

    void pauseResumeLive(int pauseFlag, boolean byUser, CtrlResultListener<PauseLiveRsp> listener);

    void stopShare(CtrlResultListener<EndDeskShareRsp> listener);

    /**
     * Its listener gets a BaseCtrlRsp, while the plain cancelApplyLinkMic reports a
     * CancelApplyLinkMicRsp, so one typed handler cannot serve both.
     */
    void cancelApplyLinkMicByRest(String liveId, CtrlResultListener<BaseCtrlRsp> listener);

    void businessStatesChangedByRest(Map<String, String> states, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * This getter and getRestApi further down expose the two transports directly, for calls this
     * interface does not wrap.
     */
    WebSocketClientApi getWebSocketClient();

    void startShare(CtrlResultListener<StartDeskShareRsp> listener);

    void applyLinkMicByRest(String liveId, int expiredTime, CtrlResultListener<BaseCtrlRsp> listener);

    void queryCdnLiveByRest(String liveId, CtrlResultListener<QueryCdnLiveRsp> listener);

    void applyLinkMicAnswer(String applicantUserId, String deviceId, boolean accept, CtrlResultListener<BaseCtrlRsp> listener);

    void startCdnLive(List<String> streamIds, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * This is the only request without a listener, so a caller learns nothing about its outcome
     * through this interface.
     */
    void cancelHeartTask();

    void cancelApplyLinkMic(CtrlResultListener<CancelApplyLinkMicRsp> listener);

    /**
     * Names the linked user by userId and deviceId, the same pair of values that the invite and
     * answer requests take.
     */
    void abortLinkMic(String userId, String deviceId, CtrlResultListener<BaseCtrlRsp> listener);

    LiveRoomApi getRestApi();

    void refreshToken(String channelToken, CtrlResultListener<RefreshRtcTokenRsp> listener);

    void inviteLinkMicAnswer(String inviterUserId, String deviceId, boolean accept, CtrlResultListener<BaseCtrlRsp> listener);

    void queryLive(CtrlResultListener<QueryLiveRsp> listener);

    /**
     * This is the only request here whose listener gets the common ActionRsp.
     */
    void updateUserAttributes(String roomId, String businessToken, CtrlResultListener<ActionRsp> listener);

    void stopLinkMic(CtrlResultListener<StopLinkMicRsp> listener);

    void reportDeskShareState(CtrlResultListener<BaseCtrlRsp> listener);

    void queryUserList(boolean refresh, CtrlResultListener<QueryUserListRsp> listener);

    void queryCdnLive(CtrlResultListener<QueryCdnLiveRsp> listener);
}
