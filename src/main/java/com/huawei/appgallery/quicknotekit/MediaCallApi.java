package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.JoinChannelReq;
import com.huawei.cloudservice.mediasdk.common.bean.JoinChannelRsp;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenReq;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.EndChannelReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.EndChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ProfileReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.QueryP2PChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.QueryP2pChannelReq;

import java.util.Map;

/**
 * REST endpoints for media calls. Each call takes a request body and a map of headers, which are
 * sent with that request only.
 */
public interface MediaCallApi {
    /**
     * Uses the conference-manage path, not the media paths used by the other calls.
     */
    @RequestPath("/conference-manage/v1/conference/profile")
    @ApiName("c-m:queryProfileInfo")
    com.huawei.hms.framework.network.restclient.l<ProfileWithExtension> queryProfile(
            @ParamMarker ProfileReq profileReq, @ParameterMarker2 Map<String, String> map);

    /**
     * apply channel
     */
    @RequestPath("/media/v1/p2p-channel/apply")
    @ApiName("c-m:apply")
    com.huawei.hms.framework.network.restclient.l<ApplyChannelRsp> applyChannel(
            @ParamMarker ApplyChannelReq applyChannelReq, @ParameterMarker2 Map<String, String> map);

    /**
     * end channel
     */
    @RequestPath("/media/v1/p2p-channel/end")
    @ApiName("c-m:endChannel")
    com.huawei.hms.framework.network.restclient.l<EndChannelRsp> endChannel(
            @ParamMarker EndChannelReq endChannelReq, @ParameterMarker2 Map<String, String> map);

    /**
     * query channel
     */
    @RequestPath("/media/v1/p2p-channel/query")
    @ApiName("c-m:query")
    com.huawei.hms.framework.network.restclient.l<QueryP2PChannelRsp> queryChannel(
            @ParamMarker QueryP2pChannelReq queryP2pChannelReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Joining uses the p2p-rtc-channel prefix, not p2p-channel like apply, end and query.
     */
    @RequestPath("/media/v1/p2p-rtc-channel/join")
    @ApiName("c-m:join")
    com.huawei.hms.framework.network.restclient.l<JoinChannelRsp> joinChannel(
            @ParamMarker JoinChannelReq joinReq, @ParameterMarker2 Map<String, String> map);

    /**
     * The only PUT here; every other call is a POST.
     */
    @PutPath("/media/v1/p2p-rtc-channel/token")
    @ApiName("c-m:refreshToken")
    com.huawei.hms.framework.network.restclient.l<RefreshTokenRsp> refreshToken(
            @ParamMarker RefreshTokenReq refreshTokenReq, @ParameterMarker2 Map<String, String> map);
}
