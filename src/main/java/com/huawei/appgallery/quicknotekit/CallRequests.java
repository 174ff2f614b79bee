package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.JoinChannelReq;
import com.huawei.cloudservice.mediasdk.common.bean.JoinChannelRsp;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenReq;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.EndChannelReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.EndChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.QueryP2PChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.QueryP2pChannelReq;

/**
 * Builds and sends the channel requests for one media call. Each method reads the app id and user
 * token from b.v() at call time and fills a request bean. It then adds headers keyed to the
 * channel id and sends the request asynchronously. Results arrive only through the callback.
 */
public class CallRequests {
    private final MediaCallApi channelApi;
    private final com.huawei.cloudservice.mediasdk.capability.b.c channelInfo;
    private final Context context;
    protected int mediaUid = 0;
    private final StateMachine stateMachine;
    protected String userId;

    /**
     * The user id and mediaUid are read once here. Later changes on the call object are not seen
     * by this instance.
     */
    public CallRequests(com.huawei.cloudservice.mediasdk.mediacall.a mediaCall) {
        this.context = mediaCall.i();
        this.userId = mediaCall.v();
        this.mediaUid = mediaCall.s();
        this.stateMachine = mediaCall.b();
        this.channelInfo = mediaCall.j();
        this.channelInfo.d(0);
        this.channelInfo.f(mediaCall.d());
        this.channelApi = RestManager.getInstance(this.context).getBaseRequest(mediaCall.h());
    }

    public void applyChannel(ApiCallback<ApplyChannelRsp> callback) {
        Logger.d("CallRequests", "apply channel");
        String appId = MediaDataWrapper.getInstance().getAppId();
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        ApplyChannelReq applyChannelReq = new ApplyChannelReq();
        applyChannelReq.setAppId(appId);
        applyChannelReq.setCallerUserId(this.stateMachine.h());
        applyChannelReq.setCalledUserId(this.stateMachine.f());
        applyChannelReq.setRole(1);
        applyChannelReq.setChannelType(1);
        applyChannelReq.setUserId(this.stateMachine.r());
        applyChannelReq.setMediaUid(String.valueOf(this.mediaUid));
        // A call type of 0 only logs a warning. The request is still sent, with media type left
        // unset. Call type 1 maps to media type 1, and any other non-zero type maps to 0.
        if (this.stateMachine.d() == 0) {
            Logger.w("CallRequests", "calltype for applyChannelReq can not be NONE");
        } else {
            applyChannelReq.setMediaType(this.stateMachine.d() == 1 ? 1 : 0);
        }
        com.huawei.cloudservice.mediasdk.common.e.c.a requestHeaders = new com.huawei.cloudservice.mediasdk.common.e.c.a(this.context);
        // Here the user token fills both token slots and r() fills both id slots. Join and refresh
        // pass channel info b() and mediaUid in those places instead.
        requestHeaders.a("", appId, userToken, userToken, this.stateMachine.r(), this.stateMachine.r(), "1", this.channelInfo.a());
        requestHeaders.e(this.channelInfo.a());
        HttpRequestHelper.requestAsync(this.channelApi.applyChannel(applyChannelReq, requestHeaders.a()), callback);
    }

    public void endChannel(ApiCallback<EndChannelRsp> callback) {
        Logger.d("CallRequests", "end channel");
        StateMachine machine = this.stateMachine;
        // Nothing is sent when the state machine is null, w() is false or the channel id is empty.
        // In that case the callback is never invoked, so callers must not wait on it.
        if (machine != null && machine.w() && !TextUtils.isEmpty(this.stateMachine.i())) {
            String appId = MediaDataWrapper.getInstance().getAppId();
            String userToken = MediaDataWrapper.getInstance().getUserToken();
            EndChannelReq endChannelReq = new EndChannelReq();
            endChannelReq.setAppId(appId);
            endChannelReq.setChannelId(this.stateMachine.i());
            endChannelReq.setUserId(this.stateMachine.r());
            endChannelReq.setCallEndType(this.stateMachine.l());
            endChannelReq.setDuration(this.stateMachine.k());
            endChannelReq.setMediaType(this.stateMachine.N() ? 1 : 0);
            com.huawei.cloudservice.mediasdk.common.e.c.a requestHeaders = new com.huawei.cloudservice.mediasdk.common.e.c.a(this.context);
            requestHeaders.a("", appId, userToken, userToken, this.stateMachine.r(), this.stateMachine.r(), "1", this.channelInfo.a());
            requestHeaders.e(this.channelInfo.a());
            HttpRequestHelper.requestAsync(this.channelApi.endChannel(endChannelReq, requestHeaders.a()), callback);
        }
    }

    public void joinChannel(ApiCallback<JoinChannelRsp> callback) {
        Logger.i("CallRequests", "join channel");
        Logger.i("CallRequests", "joinChannel4Call:" + this.stateMachine.c());
        // States 2 and 3 return early without calling back. State 2 is set just below, before the
        // request is sent. Any repeated join therefore returns early until the state is changed
        // elsewhere.
        if (this.stateMachine.c() == 2 || this.stateMachine.c() == 3) {
            Logger.e("CallRequests", "call state：" + this.stateMachine.c());
            return;
        }
        this.stateMachine.a(2);
        String appId = MediaDataWrapper.getInstance().getAppId();
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        JoinChannelReq joinChannelReq = new JoinChannelReq();
        // The body's app id comes from channel info o(), while the headers still carry the app id
        // from b.v().
        joinChannelReq.setAppId(this.channelInfo.o());
        // The user id is mediaUid as text, so a uid of 0 is sent as "0".
        joinChannelReq.setUserId("" + this.mediaUid);
        joinChannelReq.setRole(1);
        joinChannelReq.setChannelId(this.channelInfo.a());
        joinChannelReq.setChannelType(this.channelInfo.c());
        joinChannelReq.setProvider(this.channelInfo.q());
        joinChannelReq.setMediaDataEncrypt(this.channelInfo.w());
        com.huawei.cloudservice.mediasdk.common.e.c.a requestHeaders = new com.huawei.cloudservice.mediasdk.common.e.c.a(this.context);
        requestHeaders.a("", appId, this.channelInfo.b(), userToken, this.stateMachine.r(), String.valueOf(this.mediaUid), "1", this.channelInfo.a());
        requestHeaders.e(this.channelInfo.a());
        HttpRequestHelper.requestAsync(this.channelApi.joinChannel(joinChannelReq, requestHeaders.a()), callback);
    }

    public void queryChannel(ApiCallback<QueryP2PChannelRsp> callback) {
        Logger.d("CallRequests", "query channel");
        String appId = MediaDataWrapper.getInstance().getAppId();
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        QueryP2pChannelReq queryP2pChannelReq = new QueryP2pChannelReq();
        queryP2pChannelReq.setChannelId(this.stateMachine.i());
        queryP2pChannelReq.setUserId(this.stateMachine.r());
        queryP2pChannelReq.setMediaUid(String.valueOf(this.mediaUid));
        queryP2pChannelReq.setRole(1);
        com.huawei.cloudservice.mediasdk.common.e.c.a requestHeaders = new com.huawei.cloudservice.mediasdk.common.e.c.a(this.context);
        requestHeaders.a("", appId, userToken, userToken, this.stateMachine.r(), this.stateMachine.r(), "1", this.channelInfo.a());
        requestHeaders.e(this.channelInfo.a());
        HttpRequestHelper.requestAsync(this.channelApi.queryChannel(queryP2pChannelReq, requestHeaders.a()), callback);
    }

    public void refreshToken(ApiCallback<RefreshTokenRsp> callback) {
        Logger.d("CallRequests", "refresh token");
        String appId = MediaDataWrapper.getInstance().getAppId();
        // The user id is resolved through g() from the id captured at construction. Other requests
        // take it from the state machine instead.
        String resolvedUserId = MediaDataWrapper.getInstance().getUserId(this.userId);
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        RefreshTokenReq refreshTokenReq = new RefreshTokenReq();
        refreshTokenReq.setAppId(appId);
        refreshTokenReq.setUserId(resolvedUserId);
        refreshTokenReq.setChannelId(this.channelInfo.a());
        refreshTokenReq.setRole(1);
        refreshTokenReq.setChannelType(this.channelInfo.c());
        refreshTokenReq.setProvider(this.channelInfo.q());
        com.huawei.cloudservice.mediasdk.common.e.c.a requestHeaders = new com.huawei.cloudservice.mediasdk.common.e.c.a(this.context);
        requestHeaders.a("", appId, this.channelInfo.b(), userToken, this.stateMachine.r(), String.valueOf(this.mediaUid), "1", this.channelInfo.a());
        requestHeaders.e(this.channelInfo.a());
        HttpRequestHelper.requestAsync(this.channelApi.refreshToken(refreshTokenReq, requestHeaders.a()), callback);
    }
}
