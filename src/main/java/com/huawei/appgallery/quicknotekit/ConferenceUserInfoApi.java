package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoResponse;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
import com.huawei.hms.network.restclient.anno.POST;

import java.util.Map;

/**
 *Server API
 *
 */
public interface ConferenceUserInfoApi {

    /**
     * c-m:queryUserInfo
     */
    @Headers ("c-m:queryUserInfo")
    @POST ("/conference-manage/v1/participant/localuserinfo/query")
    Submit<QueryUserInfoResponse> queryUserInfo(@Body QueryUserInfoRequest request,
        @HeaderMap Map<String, String> headers);
}
