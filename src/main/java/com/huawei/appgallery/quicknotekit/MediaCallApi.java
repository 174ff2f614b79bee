/*
 * REST interface for the network restclient. Each method maps to one endpoint path and sends its
 * request bean as the body. It adds a fixed "c-m" header that names the operation, plus any
 * headers from the map, and returns a Submit for the typed response. The calls cover profile
 * lookup and the channel steps: apply, query, join, token refresh and end.
 */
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
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.PUT;

import java.util.Map;

public interface MediaCallApi {
    /**
     * The only endpoint under /conference-manage; all the others sit under /media.
     */
    @POST("/conference-manage/v1/conference/profile")
    @Headers("c-m:queryProfileInfo")
    Submit<ProfileWithExtension> queryProfile(
            @Body ProfileReq profileReq, @HeaderMap Map<String, String> map);

    /**
     * apply channel
     */
    @POST("/media/v1/p2p-channel/apply")
    @Headers("c-m:apply")
    Submit<ApplyChannelRsp> applyChannel(
            @Body ApplyChannelReq applyChannelReq, @HeaderMap Map<String, String> map);

    /**
     * end channel
     */
    @POST("/media/v1/p2p-channel/end")
    @Headers("c-m:endChannel")
    Submit<EndChannelRsp> endChannel(
            @Body EndChannelReq endChannelReq, @HeaderMap Map<String, String> map);

    /**
     * query channel
     */
    @POST("/media/v1/p2p-channel/query")
    @Headers("c-m:query")
    Submit<QueryP2PChannelRsp> queryChannel(
            @Body QueryP2pChannelReq queryP2pChannelReq, @HeaderMap Map<String, String> map);

    /**
     * Join and refreshToken use the p2p-rtc-channel path, while apply, end and query use
     * p2p-channel.
     */
    @POST("/media/v1/p2p-rtc-channel/join")
    @Headers("c-m:join")
    Submit<JoinChannelRsp> joinChannel(
            @Body JoinChannelReq joinReq, @HeaderMap Map<String, String> map);

    /**
     * The only PUT in this interface; every other call is a POST.
     */
    @PUT("/media/v1/p2p-rtc-channel/token")
    @Headers("c-m:refreshToken")
    Submit<RefreshTokenRsp> refreshToken(
            @Body RefreshTokenReq refreshTokenReq, @HeaderMap Map<String, String> map);
}
