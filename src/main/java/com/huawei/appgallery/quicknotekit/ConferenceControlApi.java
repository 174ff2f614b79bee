/*
 * Declares conference control operations as one interface: each method takes a single request bean
 * and returns a WsRequest typed by its response bean, with a @WsAction annotation carrying the
 * action name. The operations cover joining and leaving, chairman handling, microphone and camera
 * control, the waiting room, screen sharing, user status, live cast updates and annotation
 * document queries. Most replies use the shared BaseCtrlRsp, while joining, applying for and
 * transferring the chairman role, ending the conference, sharing, list queries and app data have
 * their own response types.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.call.WsRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllowMicReqV2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairManReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairmanRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.CameraControlReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChairmanTransferReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChairmanTransferRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChangeMediaReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.EndConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.EndConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ExitConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.InvitationConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.JoinConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.JoinConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.KickOffConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.LockConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.LockScreenReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.MuteConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.MuteConfReqV2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.NotifyAppDataReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.NotifyAppDataRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryWaitingUserListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryWaitingUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ReleaseChairmanReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ReplyWaitingUserReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareApplyAgreeReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareApplyReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareBaseRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareInviteReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareStopReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareStopUserReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.SwitchUserRoleReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.SwitchWaitingRoomStateReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.UnhandsReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.UserStatusReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BusinessStatesChangedReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.UpdateCndLiveReq;

/**
 * Method names and action strings do not always match: muteUser is annotated chairManMuteUser,
 * muteAll is controlAllMic, replyWaitingUser is waitRoomAgreeReject, unhandUser is
 * chairManControlUserUnhands and agreeShareApply is shareAgree. controlAllCamera,
 * controlUserCamera and allowCamera all take CameraControlReq and return BaseCtrlRsp, so their
 * annotation strings are the only thing that sets them apart. The request type of updateCdnLive is
 * spelled UpdateCndLiveReq.
 */
public interface ConferenceControlApi {

    // 全员共享
    @WsAction("conferenceAllShare")
    WsRequest<AllShareRsp> allShare(AllShareReq reqMsg);

    // 允许开启麦克风
    @WsAction("allowOpenMic")
    WsRequest<BaseCtrlRsp> allowMic(AllowMicReqV2 reqMsg);

    // 申请主席
    @WsAction("applyChairman")
    WsRequest<ApplyChairmanRsp> applyChairman(ApplyChairManReq reqMsg);

    // 控制所有摄像头
    @WsAction("controlAllCamera")
    WsRequest<BaseCtrlRsp> controlAllCamera(CameraControlReq reqMsg);

    // 移交主席
    @WsAction("transferChairman")
    WsRequest<ChairmanTransferRsp> transferChairman(ChairmanTransferReq reqMsg);

    // 媒体转移
    @WsAction("changeMedia")
    WsRequest<BaseCtrlRsp> changeMedia(ChangeMediaReq req);

    // 结束会议
    @WsAction("endConference")
    WsRequest<EndConferenceRsp> endConference(EndConferenceReq reqMsg);

    // 退出会议
    @WsAction("exitConference")
    WsRequest<BaseCtrlRsp> exitConference(ExitConferenceReq reqMsg);

    // 邀请入会
    @WsAction("invitationConference")
    WsRequest<BaseCtrlRsp> invitationConference(InvitationConfReq reqMsg);

    // 入会
    @WsAction("joinConference")
    WsRequest<JoinConferenceRsp> joinConference(JoinConferenceReq reqMsg);

    // 踢出会议
    @WsAction("kickOffConference")
    WsRequest<BaseCtrlRsp> kickOffConference(KickOffConfReq reqMsg);

    // 锁定会议
    @WsAction("lockConference")
    WsRequest<BaseCtrlRsp> lockConference(LockConfReq reqMsg);

    // 锁屏
    @WsAction("lockScreen")
    WsRequest<BaseCtrlRsp> lockScreen(LockScreenReq reqMsg);

    // 静音(主席)
    @WsAction("chairManMuteUser")
    WsRequest<BaseCtrlRsp> muteUser(MuteConfReq reqMsg);

    // 控制全场麦克风
    @WsAction("controlAllMic")
    WsRequest<BaseCtrlRsp> muteAll(MuteConfReqV2 reqMsg);

    // 通知应用数据
    @WsAction("notifyAppData")
    WsRequest<NotifyAppDataRsp> notifyAppData(NotifyAppDataReq reqMsg);

    // 查询与会人列表
    @WsAction("queryUserList")
    WsRequest<QueryUserListRsp> queryUserList(QueryUserListReq reqMsg);

    // 查询等候室人员列表
    @WsAction("queryWaitingRoomUsers")
    WsRequest<QueryWaitingUserListRsp> queryWaitingRoomUsers(QueryWaitingUserListReq reqMsg);

    // 释放主席
    @WsAction("releaseChairman")
    WsRequest<BaseCtrlRsp> releaseChairman(ReleaseChairmanReq reqMsg);

    // 等候室成员审核
    @WsAction("waitRoomAgreeReject")
    WsRequest<BaseCtrlRsp> replyWaitingUser(ReplyWaitingUserReq reqMsg);

    // 回复共享申请
    @WsAction("shareAgree")
    WsRequest<ScreenShareBaseRsp> agreeShareApply(ScreenShareApplyAgreeReq reqMsg);

    // 申请共享
    @WsAction("shareApply")
    WsRequest<ScreenShareBaseRsp> applyShare(ScreenShareApplyReq reqMsg);

    // 邀请共享
    @WsAction("shareInvitation")
    WsRequest<ScreenShareBaseRsp> inviteShare(ScreenShareInviteReq reqMsg);

    // 开始共享
    @WsAction("shareStart")
    WsRequest<ScreenShareRsp> startShare(ScreenShareReq reqMsg);

    // 停止共享
    @WsAction("shareStop")
    WsRequest<ScreenShareBaseRsp> stopShare(ScreenShareStopReq reqMsg);

    // 中止他人共享
    @WsAction("stopUserShare")
    WsRequest<ScreenShareBaseRsp> stopUserShare(ScreenShareStopUserReq reqMsg);

    // 切换用户角色
    @WsAction("switchUserRole")
    WsRequest<BaseCtrlRsp> switchUserRole(SwitchUserRoleReq reqMsg);

    // 切换等候室状态
    @WsAction("switchWaitingRoomState")
    WsRequest<BaseCtrlRsp> switchWaitingRoomState(SwitchWaitingRoomStateReq reqMsg);

    // 取消举手（主席）
    @WsAction("chairManControlUserUnhands")
    WsRequest<BaseCtrlRsp> unhandUser(UnhandsReq reqMsg);

    // 上报用户状态
    @WsAction("reportUserStatus")
    WsRequest<BaseCtrlRsp> reportUserStatus(UserStatusReq reqMsg);

    // 业务状态变化通知
    @WsAction("businessStatesChanged")
    WsRequest<BaseCtrlRsp> businessStatesChanged(BusinessStatesChangedReq reqMsg);


    // CDN直播信息更新
    @WsAction("updateCdnLive")
    WsRequest<BaseCtrlRsp> updateCdnLive(UpdateCndLiveReq reqMsg);

    // 控制摄像头(主席)
    @WsAction("chairManControlUserCamera")
    WsRequest<BaseCtrlRsp> controlUserCamera(CameraControlReq reqMsg);

    // 允许开启摄像头
    @WsAction("allowOpenCamera")
    WsRequest<BaseCtrlRsp> allowCamera(CameraControlReq reqMsg);

    // 查询共享批注文档
    @WsAction("querySharingAnnotationDoc")
    WsRequest<QuerySharingAnnotationDocRsp> querySharingAnnotationDoc(QuerySharingAnnotationDocReq reqMsg);
}
