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
 * Most calls share the live-room action path and are told apart only by their ApiAction name.
 */
public interface LiveRoomApi {
    /**
     * Every method takes a request body and a string map, and returns an l of its response type.
     */
    @ApiAction("c-m:applyLinkMic")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> applyLinkMic(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:businessStatesChanged")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> businessStatesChanged(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:exitLiveRoom")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> exitLiveRoom(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:inviteLinkMicAnswer")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> inviteLinkMicAnswer(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:joinLiveRoom")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> joinLiveRoom(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:notifyAppData")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> notifyAppData(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Unlike its neighbours, queryAuthInfo uses the participant auth path and returns
     * LiveQueryAuthInfoResponse.
     */
    @ApiAction("c-m:queryAuthInfo")
    @ApiPath("/live-manage/v1/participant/localuserinfo/auth")
    l<LiveQueryAuthInfoResponse> queryAuthInfo(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:queryLiveInfo")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> queryLiveInfo(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:queryLiveRoomUserList")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> queryLiveRoomUserList(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Uses the conference profile path, with ConfProfileReq in and ConfProfileRsp out.
     */
    @ApiAction("c-m:queryProfileInfo")
    @ApiPath("/conference-manage/v1/conference/profile")
    l<ConfProfileRsp> queryProfileInfo(@ParamMarker ConfProfileReq confProfileReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:queryUserList")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> queryUserList(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Reports go to the media log path, with ReportManagerReq in and ReportManagerRsp out.
     */
    @ApiAction("c-m:reportMessage")
    @ApiPath("/media/v1/log")
    l<ReportManagerRsp> reportMessage(@ParamMarker ReportManagerReq reportManagerReq, @ParameterMarker2 Map<String, String> map);

    /**
     * Heartbeat shares the action path, so its ApiAction name alone selects it.
     */
    @ApiAction("c-m:sendLiveRoomHeartBeat")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> sendLiveRoomHeartBeat(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);

    @ApiAction("c-m:updateUserAttributes")
    @ApiPath("/live-control/v1/live-room/action")
    l<ActionRsp> updateUserAttributes(@ParamMarker ActionReq actionReq, @ParameterMarker2 Map<String, String> map);
}
