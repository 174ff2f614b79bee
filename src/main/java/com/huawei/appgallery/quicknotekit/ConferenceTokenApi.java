/*
 * Declares two HMS REST calls for conference tokens: a POST that refreshes a channel token from a
 * request body, and a GET that fetches a WebSocket token. Each returns a Submit for the caller to
 * run, and the caller's header map is sent alongside the fixed "c-m" header that names the call.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenReq;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketAuthRsp;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
import com.huawei.hms.network.restclient.anno.POST;

import java.util.Map;

public interface ConferenceTokenApi {
    @Headers("c-m:refreshToken")
    @POST("/media/v1/rtc-channel/token")
    Submit<RefreshTokenRsp> refreshToken(@Body RefreshTokenReq request,
            @HeaderMap Map<String, String> headerMap);

    @Headers("c-m:getWebSocketToken")
    @GET("/conference-edge/v1/websocket/token")
    Submit<WebSocketAuthRsp> requestWebSocketToken(@HeaderMap Map<String, String> headerMap);
}
