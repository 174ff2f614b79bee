package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoResponse;
import com.huawei.hms.framework.network.restclient.l;

import java.util.Map;

/**
 *Server API
 *
 */
public interface ConferenceUserInfoApi {

    /**
     * c-m:queryUserInfo
     */
    @ApiName ("c-m:queryUserInfo")
    @RequestPath ("/conference-manage/v1/participant/localuserinfo/query")
    l<QueryUserInfoResponse> queryUserInfo(@ParamMarker QueryUserInfoRequest request,
        @ParameterMarker2 Map<String, String> headers);
}
