package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.bean.ActionReq;
import com.huawei.cloudservice.mediasdk.common.bean.ActionRsp;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryAuthInfoResponse;
import com.huawei.hms.framework.network.restclient.l;

import java.util.Map;

/**
 * Most calls share the live-room action path and are told apart only by their ApiName value.
 */
public interface LiveRoomApi {
    /**
     * Every method takes a request body and a string map, and returns an l of its response type.
     */
    @ApiName("c-m:applyLinkMic")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> applyLinkMic(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:businessStatesChanged")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> businessStatesChanged(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:exitLiveRoom")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> exitLiveRoom(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:inviteLinkMicAnswer")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> inviteLinkMicAnswer(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:joinLiveRoom")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> joinLiveRoom(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:notifyAppData")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> notifyAppData(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Unlike its neighbours, queryAuthInfo uses the participant auth path and returns
     * LiveQueryAuthInfoResponse.
     */
    @ApiName("c-m:queryAuthInfo")
    @RequestPath("/live-manage/v1/participant/localuserinfo/auth")
    l<LiveQueryAuthInfoResponse> queryAuthInfo(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:queryLiveInfo")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> queryLiveInfo(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:queryLiveRoomUserList")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> queryLiveRoomUserList(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Uses the conference profile path, with ConfProfileReq in and ConfProfileRsp out.
     */
    @ApiName("c-m:queryProfileInfo")
    @RequestPath("/conference-manage/v1/conference/profile")
    l<ConfProfileRsp> queryProfileInfo(@ParamMarker ConfProfileReq confProfileReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:queryUserList")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> queryUserList(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Reports go to the media log path, with ReportManagerReq in and ReportManagerRsp out.
     */
    @ApiName("c-m:reportMessage")
    @RequestPath("/media/v1/log")
    l<ReportManagerRsp> reportMessage(@ParamMarker ReportManagerReq reportManagerReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Heartbeat shares the action path, so its ApiName value alone selects it.
     */
    @ApiName("c-m:sendLiveRoomHeartBeat")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> sendLiveRoomHeartBeat(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiName("c-m:updateUserAttributes")
    @RequestPath("/live-control/v1/live-room/action")
    l<ActionRsp> updateUserAttributes(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);
}
