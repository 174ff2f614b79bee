package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.call.i0;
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
 * No two methods here share a MethodCode value; keep codes distinct when adding a method. Each
 * call takes one request bean and returns an i0 typed by its response, and many calls share the
 * generic BaseCtrlRsp.
 */
public interface LiveCastApi2 {
    /**
     * Codes starting with 2 belong to participant-side calls: status reports, joining, exiting and
     * mic control.
     */
    @MethodCode("20009")
    i0<BaseCtrlRsp> reportParticipantStatus(ReportParticipantStatusReq param);

    /**
     * Codes starting with 1 belong to the live session and its CDN stream: start, update, stop,
     * query, user list, pause, end and token refresh.
     */
    @MethodCode("10019")
    i0<BaseCtrlRsp> startCdnLive(StartCdnLiveReq param);

    /**
     * Codes starting with 5 belong to link-mic and PK calls. Invitations, applications and their
     * results each have a separate code.
     */
    @MethodCode("50005")
    i0<JoinLinkMicRsp> joinLinkMic(JoinLinkMicReq param);

    @MethodCode("10006")
    i0<QueryLiveRsp> queryLive(QueryLiveReq param);

    @MethodCode("10024")
    i0<RefreshRtcTokenRsp> refreshRtcToken(RefreshRtcTokenReq param);

    @MethodCode("20003")
    i0<JoinLiveRsp> joinLive(JoinLiveBaseReq param);

    @MethodCode("10027")
    i0<QueryCdnLiveRsp> queryCdnLive(QueryCdnLiveReq param);

    @MethodCode("10007")
    i0<QueryUserListRsp> queryUserList(QueryUserListReq param);

    @MethodCode("50001")
    i0<BaseCtrlRsp> inviteLinkMic(InviteLinkMicReq param);

    @MethodCode("10002")
    i0<EndLiveRsp> endLive(EndLiveReq param);

    /**
     * Codes starting with 4 carry application data and business state changes.
     */
    @MethodCode("40001")
    i0<BaseCtrlRsp> notifyAppData(NotifyAppDataReq param);

    @MethodCode("50029")
    i0<QueryPKerRsp> queryPKer(QueryPKerReq param);

    @MethodCode("20005")
    i0<BaseCtrlRsp> exitLive(ExitLiveReq param);

    @MethodCode("50016")
    i0<CancelApplyLinkMicRsp> cancelApplyLinkMic(CancelApplyLinkMicReq param);

    @MethodCode("10021")
    i0<BaseCtrlRsp> updateCdnLive(UpdateCndLiveReq param);

    @MethodCode("50022")
    i0<BaseCtrlRsp> joinPkResult(JoinPkResultReq param);

    @MethodCode("50006")
    i0<BaseCtrlRsp> reportLinkMicStatus(ReportLinkMicStatusReq param);

    @MethodCode("20020")
    i0<ControlParticipantMicRsp> controlParticipantMic(ControlParticipantMicReq param);

    @MethodCode("50003")
    i0<BaseCtrlRsp> inviteLinkMicResult(InviteLinkMicResultReq param);

    @MethodCode("50010")
    i0<BaseCtrlRsp> abortLinkMic(AbortLinkMicReq param);

    @MethodCode("10022")
    i0<BaseCtrlRsp> stopCdnLive(StopCdnLiveReq param);

    @MethodCode("50008")
    i0<BaseCtrlRsp> applyLinkMic(ApplyLinkMicReq param);

    @MethodCode("10025")
    i0<PauseLiveRsp> pauseLive(PauseLiveReq param);

    @MethodCode("50012")
    i0<BaseCtrlRsp> applyLinkMicResult(ApplyLinkMicResultReq param);

    /**
     * Codes starting with 3 belong to desk sharing: start, end and state reports.
     */
    @MethodCode("30013")
    i0<BaseCtrlRsp> reportDeskShareState(ReportDeskShareStateReq param);

    @MethodCode("50014")
    i0<StopLinkMicRsp> stopLinkMic(StopLinkMicReq param);

    @MethodCode("30001")
    i0<StartDeskShareRsp> startDeskShare(StartDeskShareReq param);

    @MethodCode("30008")
    i0<EndDeskShareRsp> endDeskShare(EndDeskShareReq param);

    @MethodCode("40003")
    i0<BaseCtrlRsp> businessStatesChanged(BusinessStatesChangedReq param);

    /**
     * This is the only code starting with 6. Its request and response types come from the
     * whiteboard package, not the livecast beans.
     */
    @MethodCode("60018")
    i0<QuerySharingAnnotationDocRsp> querySharingAnnotationDoc(QuerySharingAnnotationDocReq querySharingAnnotationDocReq);
}
