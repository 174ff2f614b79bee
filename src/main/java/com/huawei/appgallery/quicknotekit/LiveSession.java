/*
 * Declares the control operations of a live-cast session on top of MeetingHandler, each taking a
 * CtrlResultListener typed by the response bean it delivers. Only getWebSocketClient and
 * getLiveRoomApi return values directly. release takes no listener, and every other method returns
 * void and reports its outcome through its listener.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.bean.ActionRsp;
import com.huawei.cloudservice.mediasdk.common.internal.MeetingHandler;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlParticipantMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RefreshRtcTokenRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.List;
import java.util.Map;

public interface LiveSession extends MeetingHandler {

    /**
     * The listener's type parameter fixes which response bean the caller receives: many operations
     * share BaseCtrlRsp, while this one gets ControlParticipantMicRsp.
     */
    void controlParticipantMic(LiveParticipant participant, boolean isMute, CtrlResultListener<ControlParticipantMicRsp> listener);

    void cancelApplyLinkMic(CtrlResultListener<CancelApplyLinkMicRsp> listener);

    /**
     * Takes an Integer, unlike setUserProperty's int, so the signature accepts null here but not
     * there.
     */
    void updateUserProperty(String userId, String key, Integer value, CtrlResultListener<BaseCtrlRsp> listener);

    void configureLivePath(String liveId, String userId, String livePath, boolean supportRestream, CtrlResultListener<BaseCtrlRsp> result);

    /**
     * The only method whose listener is not the last parameter, because the mode int follows it.
     */
    void joinLinkMic(String liveId, CtrlResultListener<JoinLinkMicRsp> listener, int mode);

    void sendCode(int code, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Returns nothing and takes no listener, so the caller gets no report of whether release
     * succeeded or failed.
     */
    void release();

    void updateCdnLiveConverter(CdnLiveConverter converter, CtrlResultListener<BaseCtrlRsp> listener);

    void queryUserListByRole(String role, boolean isStart, CtrlResultListener<QueryUserListRsp> listener);

    WebSocketClientApi getWebSocketClient();

    void endDeskShare(CtrlResultListener<EndDeskShareRsp> listener);

    void setVideoSize(int width, int height, int inputWidth, CtrlResultListener<BaseCtrlRsp> cb);

    void setUserMode(String userId, int mode, CtrlResultListener<BaseCtrlRsp> listener);

    void sendUsersText(List<LiveCastUserInfo> users, String text, CtrlResultListener<BaseCtrlRsp> listener);

    void sendCommand(String s, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Same as sendUsersText, with an extra leading live id.
     */
    void sendLiveUsersText(String liveId, List<LiveCastUserInfo> users, String text, CtrlResultListener<BaseCtrlRsp> listener);

    void queryUserListPage(int state, boolean enabled, CtrlResultListener<QueryUserListRsp> listener);

    void sendUsernames(List<String> usernames, CtrlResultListener<BaseCtrlRsp> listener);

    void updateSettings(Map<String, String> map, CtrlResultListener<BaseCtrlRsp> listener);

    void sendAction(String liveId, String video, CtrlResultListener<ActionRsp> listener);

    /**
     * Pairs with queryLive, which names the live by id, while this form takes no id.
     */
    void queryCurrentLive(CtrlResultListener<QueryLiveRsp> listener);

    void sendControl(CtrlResultListener<BaseCtrlRsp> listener);

    void queryLive(String liveId, CtrlResultListener<QueryLiveRsp> listener);

    void setUserProperty(String userId, String key, int value, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Same pairing as queryCurrentLive and queryLive, but the answer comes as QueryCdnLiveRsp.
     */
    void queryCurrentCdnLive(CtrlResultListener<QueryCdnLiveRsp> listener);

    void queryCdnLive(String liveId, CtrlResultListener<QueryCdnLiveRsp> listener);

    void setUserValue(String userId, int value, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Same parameter list as resumeUser below, so swapping the two calls still compiles.
     */
    void pauseUser(String liveId, String userId, boolean isPause, CtrlResultListener<BaseCtrlRsp> listener);

    void querySharingAnnotationDoc(CtrlResultListener<QuerySharingAnnotationDocRsp> listener);

    void pauseLive(int state, boolean isHide, CtrlResultListener<PauseLiveRsp> listener);

    void updateProperties(Map<String, String> map, CtrlResultListener<BaseCtrlRsp> listener);

    void resumeUser(String liveId, String userId, boolean isResume, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Same parameter list as setVideoSize, and because the three ints are positional, mixing up
     * width, height and inputWidth still compiles.
     */
    void setShareVideoSize(int width, int height, int inputWidth, CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Four int parameters and a boolean are positional, so swapping two ints such as qos and
     * inSync still compiles, and callers must follow the declared order.
     */
    void joinLiveRoom(String liveId, String userId, int action, boolean state, int qos, int inSync, int reson, CtrlResultListener<JoinLiveRoomRsp> listener);

    void sendEmails(List<String> emails, CtrlResultListener<BaseCtrlRsp> listener);

    LiveRoomApi getLiveRoomApi();

    void controlLiveUser(String liveId, String userId, CtrlResultListener<BaseCtrlRsp> listener);

    void refreshRtcToken(String liveId, CtrlResultListener<RefreshRtcTokenRsp> listener);

    void stopLinkMic(CtrlResultListener<StopLinkMicRsp> listener);

    void startDeskShare(CtrlResultListener<StartDeskShareRsp> listener);

    void queryUserList(boolean isMute, CtrlResultListener<QueryUserListRsp> listener);
}
