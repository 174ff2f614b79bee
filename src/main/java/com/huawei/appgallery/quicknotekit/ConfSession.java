/*
 * Declares the conference control operations a session offers on top of MeetingHandler: roles and
 * permissions, muting, screen sharing, chairman handling, user lists, recording, locking and
 * ending the meeting. Every operation except getConferenceClient returns void and reports its
 * outcome through a CtrlResultListener. That listener is typed with the response bean for its
 * request, so callers receive results only through the listener and never as a return value.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairmanRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChairmanTransferRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.NotifyAppDataRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryWaitingUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareBaseRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareRsp;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.common.internal.MeetingHandler;

import java.util.List;
import java.util.Map;

public interface ConfSession extends MeetingHandler {
    void modifyUserRole(int role, final CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Applies one role to a list of Integer ids, whereas most other per-user calls identify the
     * user by a String userId.
     */
    void modifyUserRoles(int role, List<Integer> userIds, final CtrlResultListener<BaseCtrlRsp> listener);

    void queryShareAnnotationDoc(final CtrlResultListener<QuerySharingAnnotationDocRsp> listener);

    void startLiveCast(CdnLiveConverter converter, final CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Takes a boxed Integer, so a null id can be passed; the interface leaves the meaning of null
     * to the implementation.
     */
    void setCurrentSpeaker(Integer userId, final CtrlResultListener<BaseCtrlRsp> listener);

    void setVideoRegion(String confId , String resolution, int videoId, int state, final CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * The screen-share calls report a ScreenShareBaseRsp, except queryScreenShare, which reports a
     * ScreenShareRsp.
     */
    void startScreenShare(String confId, String token, final CtrlResultListener<ScreenShareBaseRsp> listener);

    void setUserMuted(String confId, String userId, boolean setMuted, final CtrlResultListener<BaseCtrlRsp> listener);

    void setUserPermission(String confId, String userId, boolean setMuted, boolean setVideo, final CtrlResultListener<BaseCtrlRsp> listener);

    void notifyAppData(String confId, List<ConfUserInfo> userInfoList, final CtrlResultListener<NotifyAppDataRsp> listener);

    void setParticipantsRole(List<Participant> participants, int role, final CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * Unlike setUserMuted, this takes no conference or user id, so the caller does not choose
     * which member it acts on.
     */
    void setMicMuted(boolean micMuted, final CtrlResultListener<BaseCtrlRsp> listener);

    void setMuteAll(boolean setMuted, boolean excludeChairman, final CtrlResultListener<BaseCtrlRsp> listener);

    void stopScreenShare(final CtrlResultListener<ScreenShareBaseRsp> listener);

    void queryUserList(String userId, int pagesize, final CtrlResultListener<QueryUserListRsp> listener);

    void setUserRole(String confId, String userId, int roleId, final CtrlResultListener<BaseCtrlRsp> listener);

    void joinScreenShare(String confId, String token, final CtrlResultListener<ScreenShareBaseRsp> listener);

    void setUserCamera(String confId, String userId, boolean cameraState, final CtrlResultListener<BaseCtrlRsp> listener);

    void removeParticipants(List<Participant> participants, final CtrlResultListener<BaseCtrlRsp> listener);

    void setCameraMuted(boolean cameraMuted, final CtrlResultListener<BaseCtrlRsp> listener);

    /**
     * The only member that returns a value directly instead of through a listener.
     */
    WebSocketClientApi getConferenceClient();

    void queryScreenShare(final CtrlResultListener<ScreenShareRsp> listener);

    /**
     * nickName comes before confId here and in setUserNickname, which is the reverse of calls such
     * as setUserRole that take confId first.
     */
    void renameUser(String nickName, String confId, final CtrlResultListener<BaseCtrlRsp> listener);

    void setUserProperties(Map<String, String> userProperties, final CtrlResultListener<BaseCtrlRsp> listener);

    void setHandRaised(boolean raised, final CtrlResultListener<BaseCtrlRsp> listener);

    void applyChairman(String password, final CtrlResultListener<ApplyChairmanRsp> listener);

    void setUserSpeaker(String userId, String receiveContent, boolean enableSpeaker, final CtrlResultListener<BaseCtrlRsp> listener);

    void setRecording(boolean recording, final CtrlResultListener<BaseCtrlRsp> listener);

    void queryScreenShareStatus(final CtrlResultListener<ScreenShareBaseRsp> listener);

    /**
     * Needs both the target's userId and nickName; the outcome arrives as a ChairmanTransferRsp.
     */
    void transferChairman(String userId, String nickName, final CtrlResultListener<ChairmanTransferRsp> listener);

    void setAllShare(boolean status, final CtrlResultListener<AllShareRsp> listener);

    /**
     * kickUser and muteUser take a single conId string and no separate conference id, unlike
     * setUserMuted, which takes both a confId and a userId.
     */
    void kickUser(String conId, final CtrlResultListener<BaseCtrlRsp> listener);

    void setScreenLock(boolean enable,final CtrlResultListener<BaseCtrlRsp> listener);

    void muteUser(String conId, final CtrlResultListener<BaseCtrlRsp> listener);

    void setUserNickname(String nickName, String confId, final CtrlResultListener<BaseCtrlRsp> listener);

    void setLocked(boolean enableLock, final CtrlResultListener<BaseCtrlRsp> listener);

    void stopUserScreenShare(String token, String userId, final CtrlResultListener<ScreenShareBaseRsp> listener);

    void setWhiteboardEnabled(boolean setMuted, final CtrlResultListener<BaseCtrlRsp> listener);

    void setAudioEnabled(boolean setMuted, final CtrlResultListener<BaseCtrlRsp> listener);

    void endConference(final CtrlResultListener<BaseCtrlRsp> listener);

    void setChatEnabled(boolean enable, final CtrlResultListener<BaseCtrlRsp> listener);

    void queryWaitingUserList(final CtrlResultListener<QueryWaitingUserListRsp> listener);
}
