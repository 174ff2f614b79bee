package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoResponse;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveReportSelfInfoRequest;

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
    @RequestPath("/live-manage/v1/participant/localuserinfo/report")
    @ApiName(value = "c-m:reportSelfInfo")
    com.huawei.hms.framework.network.restclient.l<BaseCtrlRsp> reportSelfInfo(@ParamMarker LiveReportSelfInfoRequest request,
                                                  @ParameterMarker2 Map<String, String> header);

    /**
     * 本地用户信息查询接口
     *
     * @param request request
     * @param header  header
     * @return Call<LiveQueryUserInfoResponse>
     */
    @RequestPath("/live-manage/v1/participant/localuserinfo/query")
    @ApiName(value = "c-m:queryUserInfo")
    com.huawei.hms.framework.network.restclient.l<LiveQueryUserInfoResponse> queryUserInfo(@ParamMarker
                                                               LiveQueryUserInfoRequest request,
                                               @ParameterMarker2 Map<String, String> header);
}
