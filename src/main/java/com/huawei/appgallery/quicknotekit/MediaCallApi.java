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
    @PostPath("/conference-manage/v1/conference/profile")
    @RequestTag("c-m:queryProfileInfo")
    com.huawei.hms.framework.network.restclient.l<ProfileWithExtension> queryProfile(
            @RequestBody ProfileReq profileReq, @RequestHeaders Map<String, String> map);

    /**
     * apply channel
     */
    @PostPath("/media/v1/p2p-channel/apply")
    @RequestTag("c-m:apply")
    com.huawei.hms.framework.network.restclient.l<ApplyChannelRsp> applyChannel(
            @RequestBody ApplyChannelReq applyChannelReq, @RequestHeaders Map<String, String> map);

    /**
     * end channel
     */
    @PostPath("/media/v1/p2p-channel/end")
    @RequestTag("c-m:endChannel")
    com.huawei.hms.framework.network.restclient.l<EndChannelRsp> endChannel(
            @RequestBody EndChannelReq endChannelReq, @RequestHeaders Map<String, String> map);

    /**
     * query channel
     */
    @PostPath("/media/v1/p2p-channel/query")
    @RequestTag("c-m:query")
    com.huawei.hms.framework.network.restclient.l<QueryP2PChannelRsp> queryChannel(
            @RequestBody QueryP2pChannelReq queryP2pChannelReq, @RequestHeaders Map<String, String> map);

    /**
     * Joining uses the p2p-rtc-channel prefix, not p2p-channel like apply, end and query.
     */
    @PostPath("/media/v1/p2p-rtc-channel/join")
    @RequestTag("c-m:join")
    com.huawei.hms.framework.network.restclient.l<JoinChannelRsp> joinChannel(
            @RequestBody JoinChannelReq joinReq, @RequestHeaders Map<String, String> map);

    /**
     * The only PUT here; every other call is a POST.
     */
    @PutPath("/media/v1/p2p-rtc-channel/token")
    @RequestTag("c-m:refreshToken")
    com.huawei.hms.framework.network.restclient.l<RefreshTokenRsp> refreshToken(
            @RequestBody RefreshTokenReq refreshTokenReq, @RequestHeaders Map<String, String> map);
}
