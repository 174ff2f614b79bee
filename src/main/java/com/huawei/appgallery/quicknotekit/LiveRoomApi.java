/*
 * Declares the live-streaming REST calls as annotated methods for the HMS network REST client,
 * which builds each request from the annotations. Each call POSTs its body and merges the caller's
 * header map with a fixed c-m header naming the call. Each method returns a Submit for the caller
 * to run. Three calls leave the shared action path: authorization info, conference profile and log
 * reporting.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.ActionReq;
import com.huawei.cloudservice.mediasdk.common.bean.ActionRsp;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryAuthInfoResponse;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
import com.huawei.hms.network.restclient.anno.POST;

import java.util.Map;

/**
 * Most calls share the live-room action path and are told apart only by their ApiName value.
 */
public interface LiveRoomApi {
    /**
     * The c-m value names the call; on the shared action path it is the only fixed header that
     * differs, so each value must stay distinct.
     */
    @Headers("c-m:applyLinkMic")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> applyLinkMic(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    @Headers("c-m:businessStatesChanged")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> businessStatesChanged(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    @Headers("c-m:exitLiveRoom")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> exitLiveRoom(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    @Headers("c-m:inviteLinkMicAnswer")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> inviteLinkMicAnswer(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    @Headers("c-m:joinLiveRoom")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> joinLiveRoom(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    /**
     * Same request and response types as the other action-path calls; only the header value tells
     * this call apart.
     */
    @Headers("c-m:notifyAppData")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> notifyAppData(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    /**
     * Uses the live-manage auth path and returns LiveQueryAuthInfoResponse instead of ActionRsp,
     * though it still takes an ActionReq body.
     */
    @Headers("c-m:queryAuthInfo")
    @POST("/live-manage/v1/participant/localuserinfo/auth")
    Submit<LiveQueryAuthInfoResponse> queryAuthInfo(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    @Headers("c-m:queryLiveInfo")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> queryLiveInfo(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    /**
     * queryLiveRoomUserList and queryUserList share the path, body and response types and differ
     * only in their c-m header.
     */
    @Headers("c-m:queryLiveRoomUserList")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> queryLiveRoomUserList(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    /**
     * The only call on the conference-manage path, with its own request and response types.
     */
    @Headers("c-m:queryProfileInfo")
    @POST("/conference-manage/v1/conference/profile")
    Submit<ConfProfileRsp> queryProfileInfo(@Body ConfProfileReq confProfileReq, @HeaderMap Map<String, String> map);

    @Headers("c-m:queryUserList")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> queryUserList(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    /**
     * Log upload goes to the media log path with its own ReportManagerReq and ReportManagerRsp
     * pair.
     */
    @Headers("c-m:reportMessage")
    @POST("/media/v1/log")
    Submit<ReportManagerRsp> reportMessage(@Body ReportManagerReq reportManagerReq, @HeaderMap Map<String, String> map);

    /**
     * Heartbeat shares the action path, so its ApiName value alone selects it.
     */
    @Headers("c-m:sendLiveRoomHeartBeat")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> sendLiveRoomHeartBeat(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);

    /**
     * Attribute updates reuse the action path, so callers supply the fields that select this
     * operation in the ActionReq body.
     */
    @Headers("c-m:updateUserAttributes")
    @POST("/live-control/v1/live-room/action")
    Submit<ActionRsp> updateUserAttributes(@Body ActionReq actionReq, @HeaderMap Map<String, String> map);
}
