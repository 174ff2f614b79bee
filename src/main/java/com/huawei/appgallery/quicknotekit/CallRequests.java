/*
 * Sends the apply, end, join, query and refresh requests for one call, all through a single
 * channel API chosen by the call's site id. The constructor copies the context, local user id,
 * state machine and channel info from the MediaCallImpl and stores the call event code as
 * mediaUid. It also writes client role 0 and the call type as channel profile into the channel
 * info, which join and refresh later read. The state machine supplies the caller, callee and self
 * ids, plus the channel id for end and query. Channel info supplies the channel id used in every
 * header and request id. Join is the only method that changes call state, and it drops a repeated
 * call made while that state is 2 or 3.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.JoinChannelReq;
import com.huawei.cloudservice.mediasdk.common.bean.JoinChannelRsp;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenReq;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.common.header.RequestHeaders;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.EndChannelReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.EndChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.QueryP2PChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.QueryP2pChannelReq;

/**
 * Builds and sends the channel requests for one media call. Each method reads the app id and user
 * token from MediaDataWrapper at call time and fills a request bean. It then adds headers keyed to the
 * channel id and sends the request asynchronously. Results arrive only through the callback.
 */
public class CallRequests {
    /**
     * Built once in the constructor from RestManager for the call's site id, and shared by all
     * five requests.
     */
    private final MediaCallApi channelApi;
    /**
     * Channel info object obtained from the MediaCallImpl; every header's channel id and request
     * id come from it, and join and refresh also read its token, role and provider.
     */
    private final ChannelConfig channelInfo;
    private final Context context;
    /**
     * Holds the call event code from the constructor. It is sent as a decimal string: as the media
     * uid in apply and query, as the body user id in join, and in the second id header slot for
     * join and refresh.
     */
    protected int mediaUid = 0;
    private final StateMachine stateMachine;
    /**
     * Captured at construction and read only by refreshToken, where MediaDataWrapper resolves it.
     */
    protected String userId;

    /**
     * channelInfo must be assigned before its client role and profile are set, and channelApi
     * depends on the site id, so each request can run right after construction.
     */
    public CallRequests(MediaCallImpl mediaCall) {
        this.context = mediaCall.getContext();
        this.userId = mediaCall.getLocalUserId();
        this.mediaUid = mediaCall.getCallEventCode();
        this.stateMachine = mediaCall.getStateMachine();
        this.channelInfo = mediaCall.getChannelInfo();
        // The client role of 0 is what join and refresh later send as the channel type.
        this.channelInfo.setClientRole(0);
        this.channelInfo.setChannelProfile(mediaCall.getCallType());
        this.channelApi = RestManager.getInstance(this.context).getBaseRequest(mediaCall.getSiteId());
    }

    public void applyChannel(ApiCallback<ApplyChannelRsp> callback) {
        Logger.d("CallRequests", "apply channel");
        String appId = MediaDataWrapper.getInstance().getAppId();
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        ApplyChannelReq applyChannelReq = new ApplyChannelReq();
        applyChannelReq.setAppId(appId);
        applyChannelReq.setCallerUserId(this.stateMachine.getCallerId());
        applyChannelReq.setCalledUserId(this.stateMachine.getCalleeId());
        applyChannelReq.setRole(1);
        applyChannelReq.setChannelType(1);
        applyChannelReq.setUserId(this.stateMachine.getSelfId());
        applyChannelReq.setMediaUid(String.valueOf(this.mediaUid));
        // Call type 0 logs a warning and leaves media type unset. Type 1 maps to 1 and any other
        // non-zero type maps to 0, so call type 2 is sent as media type 0.
        if (this.stateMachine.getCallType() == 0) {
            Logger.w("CallRequests", "calltype for applyChannelReq can not be NONE");
        } else {
            applyChannelReq.setMediaType(this.stateMachine.getCallType() == 1 ? 1 : 0);
        }
        RequestHeaders requestHeaders = new RequestHeaders(this.context);
        // Here the user token fills both token slots and the self id fills both id slots. Join and
        // refresh pass the channel token and mediaUid in those places instead.
        requestHeaders.setAllHeaders("", appId, userToken, userToken, this.stateMachine.getSelfId(), this.stateMachine.getSelfId(), "1", this.channelInfo.getChannelId());
        // The request id repeats the channel id given as the last header argument.
        requestHeaders.setRequestId(this.channelInfo.getChannelId());
        HttpRequestHelper.requestAsync(this.channelApi.applyChannel(applyChannelReq, requestHeaders.toMap()), callback);
    }

    public void endChannel(ApiCallback<EndChannelRsp> callback) {
        Logger.d("CallRequests", "end channel");
        StateMachine machine = this.stateMachine;
        // Nothing is sent when the state machine is null, this side is not the caller or the channel id is empty.
        // In that case the callback is never invoked, so callers must not wait on it.
        if (machine != null && machine.isCaller() && !TextUtils.isEmpty(this.stateMachine.getChannelId())) {
            String appId = MediaDataWrapper.getInstance().getAppId();
            String userToken = MediaDataWrapper.getInstance().getUserToken();
            EndChannelReq endChannelReq = new EndChannelReq();
            endChannelReq.setAppId(appId);
            endChannelReq.setChannelId(this.stateMachine.getChannelId());
            endChannelReq.setUserId(this.stateMachine.getSelfId());
            // The end type and duration fields are filled from getCallToken and getMediaMode as
            // they stand.
            endChannelReq.setCallEndType(this.stateMachine.getCallToken());
            endChannelReq.setDuration(this.stateMachine.getMediaMode());
            // Media type is 1 for a video call and 0 otherwise.
            endChannelReq.setMediaType(this.stateMachine.isVideoCall() ? 1 : 0);
            RequestHeaders requestHeaders = new RequestHeaders(this.context);
            requestHeaders.setAllHeaders("", appId, userToken, userToken, this.stateMachine.getSelfId(), this.stateMachine.getSelfId(), "1", this.channelInfo.getChannelId());
            requestHeaders.setRequestId(this.channelInfo.getChannelId());
            HttpRequestHelper.requestAsync(this.channelApi.endChannel(endChannelReq, requestHeaders.toMap()), callback);
        }
    }

    public void joinChannel(ApiCallback<JoinChannelRsp> callback) {
        Logger.i("CallRequests", "join channel");
        Logger.i("CallRequests", "joinChannel4Call:" + this.stateMachine.getCallState());
        // Call states 2 and 3 make join log an error and return without sending anything or
        // invoking the callback.
        if (this.stateMachine.getCallState() == 2 || this.stateMachine.getCallState() == 3) {
            Logger.e("CallRequests", "call state：" + this.stateMachine.getCallState());
            return;
        }
        // The state becomes 2 before the request is sent, so a second join returns early until
        // other code changes the state.
        this.stateMachine.setCallState(2);
        String appId = MediaDataWrapper.getInstance().getAppId();
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        JoinChannelReq joinChannelReq = new JoinChannelReq();
        // The body's app id comes from channel info's RTC app id, while the headers still carry the
        // app id from MediaDataWrapper.
        joinChannelReq.setAppId(this.channelInfo.getRtcAppId());
        // The body user id is mediaUid in decimal, so mediaUid 0 is sent as "0".
        joinChannelReq.setUserId("" + this.mediaUid);
        joinChannelReq.setRole(1);
        joinChannelReq.setChannelId(this.channelInfo.getChannelId());
        // Channel type is the client role, which the constructor set to 0.
        joinChannelReq.setChannelType(this.channelInfo.getClientRole());
        joinChannelReq.setProvider(this.channelInfo.getMediaProvider());
        joinChannelReq.setMediaDataEncrypt(this.channelInfo.isMediaDataEncrypt());
        RequestHeaders requestHeaders = new RequestHeaders(this.context);
        // The channel token fills the first token slot and the user token the second, and the
        // first id slot holds the self id while the second holds mediaUid.
        requestHeaders.setAllHeaders("", appId, this.channelInfo.getChannelToken(), userToken, this.stateMachine.getSelfId(), String.valueOf(this.mediaUid), "1", this.channelInfo.getChannelId());
        requestHeaders.setRequestId(this.channelInfo.getChannelId());
        HttpRequestHelper.requestAsync(this.channelApi.joinChannel(joinChannelReq, requestHeaders.toMap()), callback);
    }

    public void queryChannel(ApiCallback<QueryP2PChannelRsp> callback) {
        Logger.d("CallRequests", "query channel");
        String appId = MediaDataWrapper.getInstance().getAppId();
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        QueryP2pChannelReq queryP2pChannelReq = new QueryP2pChannelReq();
        // The body takes the channel id from the state machine, while the headers below take it
        // from channel info.
        queryP2pChannelReq.setChannelId(this.stateMachine.getChannelId());
        queryP2pChannelReq.setUserId(this.stateMachine.getSelfId());
        queryP2pChannelReq.setMediaUid(String.valueOf(this.mediaUid));
        queryP2pChannelReq.setRole(1);
        RequestHeaders requestHeaders = new RequestHeaders(this.context);
        requestHeaders.setAllHeaders("", appId, userToken, userToken, this.stateMachine.getSelfId(), this.stateMachine.getSelfId(), "1", this.channelInfo.getChannelId());
        requestHeaders.setRequestId(this.channelInfo.getChannelId());
        HttpRequestHelper.requestAsync(this.channelApi.queryChannel(queryP2pChannelReq, requestHeaders.toMap()), callback);
    }

    public void refreshToken(ApiCallback<RefreshTokenRsp> callback) {
        Logger.d("CallRequests", "refresh token");
        String appId = MediaDataWrapper.getInstance().getAppId();
        // The user id is resolved through MediaDataWrapper from the id captured at construction. Other requests
        // take it from the state machine instead.
        String resolvedUserId = MediaDataWrapper.getInstance().getUserId(this.userId);
        String userToken = MediaDataWrapper.getInstance().getUserToken();
        RefreshTokenReq refreshTokenReq = new RefreshTokenReq();
        refreshTokenReq.setAppId(appId);
        refreshTokenReq.setUserId(resolvedUserId);
        refreshTokenReq.setChannelId(this.channelInfo.getChannelId());
        refreshTokenReq.setRole(1);
        // Channel type and provider match what joinChannel sends.
        refreshTokenReq.setChannelType(this.channelInfo.getClientRole());
        refreshTokenReq.setProvider(this.channelInfo.getMediaProvider());
        RequestHeaders requestHeaders = new RequestHeaders(this.context);
        // The header layout is the same as in joinChannel: channel token then user token, and self
        // id then mediaUid.
        requestHeaders.setAllHeaders("", appId, this.channelInfo.getChannelToken(), userToken, this.stateMachine.getSelfId(), String.valueOf(this.mediaUid), "1", this.channelInfo.getChannelId());
        requestHeaders.setRequestId(this.channelInfo.getChannelId());
        HttpRequestHelper.requestAsync(this.channelApi.refreshToken(refreshTokenReq, requestHeaders.toMap()), callback);
    }
}
