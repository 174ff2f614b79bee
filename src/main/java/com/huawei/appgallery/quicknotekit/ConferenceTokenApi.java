package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenReq;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketAuthRsp;

import java.util.Map;

/**
 * Conference token endpoints. Both calls take their header map per request instead of having fixed
 * headers.
 */
public interface ConferenceTokenApi {
    @ApiName("c-m:refreshToken")
    @RequestPath("/media/v1/rtc-channel/token")
    com.huawei.hms.framework.network.restclient.l<RefreshTokenRsp> refreshToken(@ParamMarker RefreshTokenReq request,
            @ParameterMarker2 Map<String, String> headerMap);

    /**
     * A GET with no body, so the header map is the only input.
     */
    @ApiName("c-m:getWebSocketToken")
    @GetPath("/conference-edge/v1/websocket/token")
    com.huawei.hms.framework.network.restclient.l<WebSocketAuthRsp> requestWebSocketToken(@ParameterMarker2 Map<String, String> headerMap);
}
