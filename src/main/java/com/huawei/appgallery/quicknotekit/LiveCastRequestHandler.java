/*
 * Implements LiveCastApi2 as a single shared instance in which every API call ends in the same
 * failure. Each interface method returns a WsRequest lambda, and nothing happens until that
 * request is invoked with a WsCallback. At that point a private static helper calls onFailure with
 * an ApiException2 carrying code 5 and the message "webSocket disconnected". A null callback makes
 * the request a no-op. The request argument does not affect the outcome and the class holds no
 * mutable state, so a returned request can be invoked repeatedly, each time with a fresh
 * exception.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.WsCallback;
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

public class LiveCastRequestHandler implements LiveCastApi2 {

    /**
     * Private so that SingletonHolder.INSTANCE is the only instance; the class has no fields, so
     * one instance can serve every caller.
     */
    private LiveCastRequestHandler() {}

    /**
     * Returns the instance typed as the interface; the first call loads SingletonHolder, and the
     * JVM's class-initialization lock ensures the instance is created once even when several
     * threads make that first call at the same time.
     */
    public static LiveCastApi2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built lazily when getInstance first touches this nested class, not
     * when LiveCastRequestHandler itself is loaded.
     */
    private static class SingletonHolder {
        private static final LiveCastRequestHandler INSTANCE = new LiveCastRequestHandler();
    }

    /**
     * Returns a deferred request; calling abortLinkMic itself has no effect, and the failure
     * appears only when the returned WsRequest is invoked with a callback.
     */
    @Override
    public WsRequest<BaseCtrlRsp> abortLinkMic(final AbortLinkMicReq arg) {
        return cb -> failAbortLinkMic(cb);
    }

    /**
     * Pattern shared by every fail helper below: a null callback is skipped silently, otherwise
     * onFailure receives a new ApiException2 on the invoking thread, and no success path exists
     * anywhere in these helpers.
     */
    private static void failAbortLinkMic(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Typed with BaseCtrlRsp like most control calls here; invoking the result with a callback cb
     * leads to cb.onFailure with code 5 and never to a BaseCtrlRsp value.
     */
    @Override
    public WsRequest<BaseCtrlRsp> applyLinkMic(final ApplyLinkMicReq arg) {
        return cb -> failApplyLinkMic(cb);
    }

    private static void failApplyLinkMic(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Each invocation of the returned lambda builds its own exception, so two invocations hand the
     * callback two distinct ApiException2 objects.
     */
    @Override
    public WsRequest<BaseCtrlRsp> applyLinkMicResult(final ApplyLinkMicResultReq arg) {
        return cb -> failApplyLinkMicResult(cb);
    }

    private static void failApplyLinkMicResult(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The lambda captures nothing from arg, so the returned request behaves the same whatever
     * states the request object carries.
     */
    @Override
    public WsRequest<BaseCtrlRsp> businessStatesChanged(final BusinessStatesChangedReq arg) {
        return cb -> failBusinessStatesChanged(cb);
    }

    private static void failBusinessStatesChanged(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Unlike the BaseCtrlRsp methods, the callback here is typed for CancelApplyLinkMicRsp, which
     * must match the helper's parameter for the lambda to type-check.
     */
    @Override
    public WsRequest<CancelApplyLinkMicRsp> cancelApplyLinkMic(final CancelApplyLinkMicReq arg) {
        return cb -> failCancelApplyLinkMic(cb);
    }

    private static void failCancelApplyLinkMic(WsCallback<CancelApplyLinkMicRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The failure is delivered synchronously inside the invocation of the returned request, before
     * that invocation returns to its caller.
     */
    @Override
    public WsRequest<ControlParticipantMicRsp> controlParticipantMic(final ControlParticipantMicReq arg) {
        return cb -> failControlParticipantMic(cb);
    }

    private static void failControlParticipantMic(WsCallback<ControlParticipantMicRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Example: endDeskShare(req) invoked with a callback cb calls cb.onFailure exactly once with
     * code 5; invoked with null, it returns without any effect.
     */
    @Override
    public WsRequest<EndDeskShareRsp> endDeskShare(final EndDeskShareReq arg) {
        return cb -> failEndDeskShare(cb);
    }

    private static void failEndDeskShare(WsCallback<EndDeskShareRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * No EndLiveRsp is ever produced here, so any caller logic that runs only on a successful
     * EndLiveRsp never runs through this handler.
     */
    @Override
    public WsRequest<EndLiveRsp> endLive(final EndLiveReq arg) {
        return cb -> failEndLive(cb);
    }

    private static void failEndLive(WsCallback<EndLiveRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Shares the BaseCtrlRsp callback type; the returned request fails identically for every
     * ExitLiveReq, including a null one, because arg is not read.
     */
    @Override
    public WsRequest<BaseCtrlRsp> exitLive(final ExitLiveReq arg) {
        return cb -> failExitLive(cb);
    }

    private static void failExitLive(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Same deferred failure as the other link-mic calls; invoking the request twice with the same
     * callback reports onFailure twice.
     */
    @Override
    public WsRequest<BaseCtrlRsp> inviteLinkMic(final InviteLinkMicReq arg) {
        return cb -> failInviteLinkMic(cb);
    }

    private static void failInviteLinkMic(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The result request holds no reference to this handler or to arg, so it can outlive the call
     * that created it and still fail the same way.
     */
    @Override
    public WsRequest<BaseCtrlRsp> inviteLinkMicResult(final InviteLinkMicResultReq arg) {
        return cb -> failInviteLinkMicResult(cb);
    }

    private static void failInviteLinkMicResult(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The callback is typed for JoinLinkMicRsp; the helper's generic parameter must stay in step
     * with the interface's return type, or the lambda will not compile.
     */
    @Override
    public WsRequest<JoinLinkMicRsp> joinLinkMic(final JoinLinkMicReq arg) {
        return cb -> failJoinLinkMic(cb);
    }

    private static void failJoinLinkMic(WsCallback<JoinLinkMicRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Takes a JoinLiveBaseReq but answers with JoinLiveRsp; the failure carries the same code and
     * message as every other method in this class.
     */
    @Override
    public WsRequest<JoinLiveRsp> joinLive(final JoinLiveBaseReq arg) {
        return cb -> failJoinLive(cb);
    }

    private static void failJoinLive(WsCallback<JoinLiveRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Returns immediately with a lambda; the exception is created only when that lambda runs, not
     * when joinPkResult is called.
     */
    @Override
    public WsRequest<BaseCtrlRsp> joinPkResult(final JoinPkResultReq arg) {
        return cb -> failJoinPkResult(cb);
    }

    private static void failJoinPkResult(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Whatever data the NotifyAppDataReq holds, the callback gets only onFailure, with code 5.
     */
    @Override
    public WsRequest<BaseCtrlRsp> notifyAppData(final NotifyAppDataReq arg) {
        return cb -> failNotifyAppData(cb);
    }

    private static void failNotifyAppData(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * PauseLiveRsp-typed request; a non-null callback always receives onFailure and nothing else.
     */
    @Override
    public WsRequest<PauseLiveRsp> pauseLive(final PauseLiveReq arg) {
        return cb -> failPauseLive(cb);
    }

    private static void failPauseLive(WsCallback<PauseLiveRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The callback is typed with QueryCdnLiveRsp from the entry package rather than the net bean
     * package, matching the helper's signature.
     */
    @Override
    public WsRequest<QueryCdnLiveRsp> queryCdnLive(final QueryCdnLiveReq arg) {
        return cb -> failQueryCdnLive(cb);
    }

    private static void failQueryCdnLive(WsCallback<QueryCdnLiveRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Query calls follow the same pattern as control calls: the returned request fails on
     * invocation and yields no QueryLiveRsp.
     */
    @Override
    public WsRequest<QueryLiveRsp> queryLive(final QueryLiveReq arg) {
        return cb -> failQueryLive(cb);
    }

    private static void failQueryLive(WsCallback<QueryLiveRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Example: queryPKer(null) still returns a usable request, and invoking it with cb produces
     * cb.onFailure with code 5.
     */
    @Override
    public WsRequest<QueryPKerRsp> queryPKer(final QueryPKerReq arg) {
        return cb -> failQueryPKer(cb);
    }

    private static void failQueryPKer(WsCallback<QueryPKerRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Invoking the returned request with a null callback returns silently, so a caller passing
     * null gets no signal at all.
     */
    @Override
    public WsRequest<QueryUserListRsp> queryUserList(final QueryUserListReq arg) {
        return cb -> failQueryUserList(cb);
    }

    private static void failQueryUserList(WsCallback<QueryUserListRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * RefreshRtcTokenRsp-typed; invoking the request reports the same code 5 failure, so no token
     * value is ever supplied through this handler.
     */
    @Override
    public WsRequest<RefreshRtcTokenRsp> refreshRtcToken(final RefreshRtcTokenReq arg) {
        return cb -> failRefreshRtcToken(cb);
    }

    private static void failRefreshRtcToken(WsCallback<RefreshRtcTokenRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Report calls also return BaseCtrlRsp-typed requests and fail on invocation rather than
     * completing silently.
     */
    @Override
    public WsRequest<BaseCtrlRsp> reportDeskShareState(final ReportDeskShareStateReq arg) {
        return cb -> failReportDeskShareState(cb);
    }

    private static void failReportDeskShareState(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Each call creates a new lambda object, so references returned by repeated calls are distinct
     * even though they behave identically.
     */
    @Override
    public WsRequest<BaseCtrlRsp> reportLinkMicStatus(final ReportLinkMicStatusReq arg) {
        return cb -> failReportLinkMicStatus(cb);
    }

    private static void failReportLinkMicStatus(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Like the other report methods, the outcome does not depend on the ReportParticipantStatusReq
     * contents.
     */
    @Override
    public WsRequest<BaseCtrlRsp> reportParticipantStatus(final ReportParticipantStatusReq arg) {
        return cb -> failReportParticipantStatus(cb);
    }

    private static void failReportParticipantStatus(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * A BaseCtrlRsp-typed request whose only possible outcome is onFailure with code 5.
     */
    @Override
    public WsRequest<BaseCtrlRsp> startCdnLive(final StartCdnLiveReq arg) {
        return cb -> failStartCdnLive(cb);
    }

    private static void failStartCdnLive(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * StartDeskShareRsp-typed; failure is reported through the callback, and nothing is thrown to
     * the code that invokes the request.
     */
    @Override
    public WsRequest<StartDeskShareRsp> startDeskShare(final StartDeskShareReq arg) {
        return cb -> failStartDeskShare(cb);
    }

    private static void failStartDeskShare(WsCallback<StartDeskShareRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The same deferred, null-tolerant failure as startCdnLive; the helper calls onFailure only
     * when cb is non-null.
     */
    @Override
    public WsRequest<BaseCtrlRsp> stopCdnLive(final StopCdnLiveReq arg) {
        return cb -> failStopCdnLive(cb);
    }

    private static void failStopCdnLive(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The callback is typed for StopLinkMicRsp, which the helper's parameter must match.
     */
    @Override
    public WsRequest<StopLinkMicRsp> stopLinkMic(final StopLinkMicReq arg) {
        return cb -> failStopLinkMic(cb);
    }

    private static void failStopLinkMic(WsCallback<StopLinkMicRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * The interface method is named updateCdnLive but takes an UpdateCndLiveReq; the helper keeps
     * the request type's spelling.
     */
    @Override
    public WsRequest<BaseCtrlRsp> updateCdnLive(final UpdateCndLiveReq arg) {
        return cb -> failUpdateCndLive(cb);
    }

    private static void failUpdateCndLive(WsCallback<BaseCtrlRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }

    /**
     * Uses the whiteboard package's request and response types but the same WsRequest and
     * WsCallback contract, so it fails just like the live-cast calls.
     */
    @Override
    public WsRequest<QuerySharingAnnotationDocRsp> querySharingAnnotationDoc(final QuerySharingAnnotationDocReq arg) {
        return cb -> failQuerySharingAnnotationDoc(cb);
    }

    private static void failQuerySharingAnnotationDoc(WsCallback<QuerySharingAnnotationDocRsp> cb) {
        if (cb != null) {
            cb.onFailure(new ApiException2(5, "webSocket disconnected"));
        }
    }
}
