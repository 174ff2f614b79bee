/*
 * Declares the live-cast signalling calls as methods, each tagged with a WsActionId code. The
 * codes are grouped by leading digit: 10xxx for live and CDN stream control, user list and token
 * refresh; 20xxx for joining, leaving and participant status or mic control; 30xxx for desktop
 * sharing; 40xxx for app data and business state notices; 50xxx for link-mic and PK calls; and a
 * single 60xxx code for the whiteboard annotation query.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.call.WsRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.AbortLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ApplyLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ApplyLinkMicResultReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BusinessStatesChangedReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlParticipantMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlParticipantMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndDeskShareReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ExitLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InviteLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InviteLinkMicResultReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveBaseReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinPkResultReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.NotifyAppDataReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryCdnLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryPKerReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryPKerRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryUserListReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RefreshRtcTokenReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RefreshRtcTokenRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportDeskShareStateReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportLinkMicStatusReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportParticipantStatusReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartCdnLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopCdnLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.UpdateCndLiveReq;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

/**
 * No two methods here share a WsActionId value; keep codes distinct when adding a method. Each
 * call takes one request bean and returns a WsRequest typed by its response, and many calls share the
 * generic BaseCtrlRsp.
 */
public interface LiveCastApi2 {
    /**
     * Participant status report, answered with the generic BaseCtrlRsp rather than a dedicated
     * response type.
     */
    @WsActionId("20009")
    WsRequest<BaseCtrlRsp> reportParticipantStatus(ReportParticipantStatusReq param);

    /**
     * CDN live control: startCdnLive (10019) pairs with updateCdnLive (10021), stopCdnLive (10022)
     * and queryCdnLive (10027). Only the query has its own response type.
     */
    @WsActionId("10019")
    WsRequest<BaseCtrlRsp> startCdnLive(StartCdnLiveReq param);

    /**
     * Of the eleven 50xxx calls, only joinLinkMic, queryPKer, cancelApplyLinkMic and stopLinkMic
     * return their own response type; the other seven use BaseCtrlRsp.
     */
    @WsActionId("50005")
    WsRequest<JoinLinkMicRsp> joinLinkMic(JoinLinkMicReq param);

    /**
     * QueryLiveRsp, like QueryCdnLiveRsp, is imported from the livecast entry package, not from
     * bean.net.
     */
    @WsActionId("10006")
    WsRequest<QueryLiveRsp> queryLive(QueryLiveReq param);

    /**
     * Token refresh has its own RefreshRtcTokenRsp and sits in the 10xxx block beside pauseLive
     * (10025).
     */
    @WsActionId("10024")
    WsRequest<RefreshRtcTokenRsp> refreshRtcToken(RefreshRtcTokenReq param);

    /**
     * Takes the base request type JoinLiveBaseReq, so any subtype of it can be passed. Leaving is
     * exitLive (20005), which returns only BaseCtrlRsp.
     */
    @WsActionId("20003")
    WsRequest<JoinLiveRsp> joinLive(JoinLiveBaseReq param);

    @WsActionId("10027")
    WsRequest<QueryCdnLiveRsp> queryCdnLive(QueryCdnLiveReq param);

    /**
     * User list query, code 10007, directly after queryLive at 10006.
     */
    @WsActionId("10007")
    WsRequest<QueryUserListRsp> queryUserList(QueryUserListReq param);

    /**
     * inviteLinkMic (50001) and inviteLinkMicResult (50003) form the invite pair. applyLinkMic
     * (50008) and applyLinkMicResult (50012) form the apply pair. All four return BaseCtrlRsp.
     */
    @WsActionId("50001")
    WsRequest<BaseCtrlRsp> inviteLinkMic(InviteLinkMicReq param);

    /**
     * endLive (10002) and pauseLive (10025) each have their own response type.
     */
    @WsActionId("10002")
    WsRequest<EndLiveRsp> endLive(EndLiveReq param);

    /**
     * notifyAppData (40001) and businessStatesChanged (40003) make up the 40xxx block, and both
     * return BaseCtrlRsp.
     */
    @WsActionId("40001")
    WsRequest<BaseCtrlRsp> notifyAppData(NotifyAppDataReq param);

    /**
     * PK calls: queryPKer (50029) returns QueryPKerRsp, while joinPkResult (50022) returns
     * BaseCtrlRsp.
     */
    @WsActionId("50029")
    WsRequest<QueryPKerRsp> queryPKer(QueryPKerReq param);

    @WsActionId("20005")
    WsRequest<BaseCtrlRsp> exitLive(ExitLiveReq param);

    /**
     * Withdrawing an application, code 50016, returns CancelApplyLinkMicRsp.
     */
    @WsActionId("50016")
    WsRequest<CancelApplyLinkMicRsp> cancelApplyLinkMic(CancelApplyLinkMicReq param);

    @WsActionId("10021")
    WsRequest<BaseCtrlRsp> updateCdnLive(UpdateCndLiveReq param);

    @WsActionId("50022")
    WsRequest<BaseCtrlRsp> joinPkResult(JoinPkResultReq param);

    /**
     * Link-mic teardown and status: reportLinkMicStatus (50006), abortLinkMic (50010) and
     * stopLinkMic (50014). Only stopLinkMic has its own response.
     */
    @WsActionId("50006")
    WsRequest<BaseCtrlRsp> reportLinkMicStatus(ReportLinkMicStatusReq param);

    /**
     * Participant mic control in the 20xxx block, with its own ControlParticipantMicRsp.
     */
    @WsActionId("20020")
    WsRequest<ControlParticipantMicRsp> controlParticipantMic(ControlParticipantMicReq param);

    @WsActionId("50003")
    WsRequest<BaseCtrlRsp> inviteLinkMicResult(InviteLinkMicResultReq param);

    @WsActionId("50010")
    WsRequest<BaseCtrlRsp> abortLinkMic(AbortLinkMicReq param);

    @WsActionId("10022")
    WsRequest<BaseCtrlRsp> stopCdnLive(StopCdnLiveReq param);

    @WsActionId("50008")
    WsRequest<BaseCtrlRsp> applyLinkMic(ApplyLinkMicReq param);

    @WsActionId("10025")
    WsRequest<PauseLiveRsp> pauseLive(PauseLiveReq param);

    @WsActionId("50012")
    WsRequest<BaseCtrlRsp> applyLinkMicResult(ApplyLinkMicResultReq param);

    @WsActionId("30013")
    WsRequest<BaseCtrlRsp> reportDeskShareState(ReportDeskShareStateReq param);

    @WsActionId("50014")
    WsRequest<StopLinkMicRsp> stopLinkMic(StopLinkMicReq param);

    /**
     * Desktop sharing: startDeskShare (30001) and endDeskShare (30008) have dedicated responses,
     * while reportDeskShareState (30013) returns BaseCtrlRsp.
     */
    @WsActionId("30001")
    WsRequest<StartDeskShareRsp> startDeskShare(StartDeskShareReq param);

    @WsActionId("30008")
    WsRequest<EndDeskShareRsp> endDeskShare(EndDeskShareReq param);

    @WsActionId("40003")
    WsRequest<BaseCtrlRsp> businessStatesChanged(BusinessStatesChangedReq param);

    /**
     * The only call whose request and response types come from the whiteboard bean package.
     */
    @WsActionId("60018")
    WsRequest<QuerySharingAnnotationDocRsp> querySharingAnnotationDoc(QuerySharingAnnotationDocReq querySharingAnnotationDocReq);
}
