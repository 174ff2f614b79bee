package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoResponse;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveReportSelfInfoRequest;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
import com.huawei.hms.network.restclient.anno.POST;

import java.util.Map;

/**
 * 用户信息上报与查询
 *
 */
public interface LiveUserInfoApi {
    /**
     * 用户信息上报接口
     *
     * @param request request
     * @param header  header
     * @return Call<BaseCtrlRsp>
     */
    @POST("/live-manage/v1/participant/localuserinfo/report")
    @Headers(value = "c-m:reportSelfInfo")
    Submit<BaseCtrlRsp> reportSelfInfo(@Body LiveReportSelfInfoRequest request,
                                                  @HeaderMap Map<String, String> header);

    /**
     * 本地用户信息查询接口
     *
     * @param request request
     * @param header  header
     * @return Call<LiveQueryUserInfoResponse>
     */
    @POST("/live-manage/v1/participant/localuserinfo/query")
    @Headers(value = "c-m:queryUserInfo")
    Submit<LiveQueryUserInfoResponse> queryUserInfo(@Body
                                                               LiveQueryUserInfoRequest request,
                                               @HeaderMap Map<String, String> header);
}
