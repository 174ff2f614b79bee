// Stand-in for the HRTC (SparkRTC) media engine SDK's engine event handler: the native engine calls
// these; a subclass overrides the events it needs, the rest are ignored.
package com.huawei.sparkrtc;

import com.huawei.allplatform.HRTCEnums;
import com.huawei.sparkrtc.models.HRTCAudioFrame;
import com.huawei.sparkrtc.models.HRTCLocalAudioStats;
import com.huawei.sparkrtc.models.HRTCLocalVideoStats;
import com.huawei.sparkrtc.models.HRTCNetworkTestResult;
import com.huawei.sparkrtc.models.HRTCOnStats;
import com.huawei.sparkrtc.models.HRTCQualityInfo;
import com.huawei.sparkrtc.models.HRTCRemoteAudioStats;
import com.huawei.sparkrtc.models.HRTCRemoteVideoStats;
import com.huawei.sparkrtc.models.HRTCRtmpUrlInfo;
import com.huawei.sparkrtc.models.HRTCStatsInfo;
import com.huawei.sparkrtc.models.HRTCStreamPacketInfo;
import com.huawei.sparkrtc.models.HRTCUserInfo;
import com.huawei.sparkrtc.models.HRTCVideoFrame;
import com.huawei.sparkrtc.models.HRTCVolumeInfo;

import java.util.List;

public abstract class IHRTCEngineEventHandler {
    public void onAudioClipFinished(int soundId) {
    }

    public void onAudioMixStateChangedNotify(HRTCEnums.HRTCAudioFileState audioFileState, HRTCEnums.HRTCAudioFileReason audioFileReason, long extra) {
    }

    public void onAudioRouteStateChangedNotify(HRTCEnums.HRTCAudioRoute audioRoute) {
    }

    public void onAuthorizationExpired() {
    }

    public void onAuxiliaryStreamStatsNotify(List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats) {
    }

    public void onConnectionChangedNotify(HRTCEnums.HRTCConnStateTypes connStateTypes, HRTCEnums.HRTCConnChangeReason connChangeReason, String description) {
    }

    public void onError(int error, String message) {
    }

    public void onFirstLocalAudioFrame(int sdkCostTime) {
    }

    public void onFirstLocalVideoFrameNotify(int videoType) {
    }

    public void onFirstRemoteAuxiliaryStreamDecoded(String roomId, String userId, int width, int height, int fps) {
    }

    public void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height) {
    }

    public void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height, int videoType) {
    }

    public void onHowlingDownDetected(int level) {
    }

    public void onHowlingUpDetected(int level) {
    }

    public void onJoinRoomFailure(int error, String msg) {
    }

    public void onJoinRoomSuccess(String channel, String mediaUid) {
    }

    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason hrtcLeaveReason, HRTCStatsInfo hrtcStatsInfo) {
    }

    public void onLocalAudioMutedStatusDetected() {
    }

    public void onLocalAudioStateChangedNotify(HRTCEnums.HRTCLocalAudioStreamState audioStreamState, HRTCEnums.HRTCLocalAudioStreamStateReason audioStreamStateReason) {
    }

    public void onLocalAudioStatsNotify(List<HRTCLocalAudioStats> list) {
    }

    public void onLocalVideoStateChangedNotify(HRTCEnums.HRTCLocalVideoStreamState videoStreamState, HRTCEnums.HRTCLocalVideoStreamStateReason videoStreamStateReason) {
    }

    public void onLocalVideoStatsNotify(List<HRTCLocalVideoStats> list) {
    }

    public void onLocalVolumeChangedNotify(int volume, int type) {
    }

    public void onLogUploadProgress(int result) {
    }

    public void onLogUploadResult(int result) {
    }

    public void onMediaConnectStateChangedNotify(HRTCEnums.HRTCMediaConnStateTypes stateTypes, HRTCEnums.HRTCMediaConnChangeReason changeReason, String description) {
    }

    public void onMediaStreamRecvPktNotify(List<HRTCStreamPacketInfo> list) {
    }

    public void onMultiRoomMediaRelayEvent(int event) {
    }

    public void onMultiRoomMediaRelayStateChanged(String roomId, int state, int errCode) {
    }

    public void onNetworkQualityNotify(List<HRTCQualityInfo> localQualities, List<HRTCQualityInfo> remoteQualities) {
    }

    public void onNetworkTestQuality(HRTCEnums.HRTCNetworkQualityLevel networkQualityLevel) {
    }

    public void onNetworkTestResult(HRTCNetworkTestResult networkTestResult) {
    }

    public void onPlaybackExternalAudioFrame(String roomId, HRTCEnums.HRTCMediaDirection mediaDirection, HRTCAudioFrame audioFrame) {
    }

    public void onRejoinRoomSuccess(String roomId, String mediaUid) {
    }

    public void onRemoteAudioStateChangedNotify(String roomId, String userId, HRTCEnums.HRTCRemoteAudioStreamState audioStreamState, HRTCEnums.HRTCRemoteAudioStreamStateReason audioStreamStateReason) {
    }

    public void onRemoteAudioStatsNotify(List<HRTCRemoteAudioStats> list) {
    }

    public void onRemoteCommandPacket(String userId, byte[] data, int dataLen) {
    }

    public void onRemoteUserNameChangedNotify(String roomId, String userId, String userName) {
    }

    public void onRemoteUserOffline(String roomId, String userId, int errCode) {
    }

    public void onRemoteUserOnline(String roomId, String userId, String userName) {
    }

    public void onRemoteVideoStateChangedNotify(String roomId, String userId, HRTCEnums.HRTCRemoteVideoStreamState videoStreamState, HRTCEnums.HRTCRemoteVideoStreamStateReason videoStreamStateReason) {
    }

    public void onRemoteVideoStatsNotify(List<HRTCRemoteVideoStats> list) {
    }

    public void onRenderAuxiliaryExternalVideoFrame(String roomId, HRTCEnums.HRTCMediaDirection mediaDirection, String userId, HRTCVideoFrame videoFrame) {
    }

    public void onRenderExternalVideoFrame(String roomId, HRTCEnums.HRTCMediaDirection mediaDirection, String userId, HRTCVideoFrame videoFrame) {
    }

    public void onRenderSuccessNotify(String userId, boolean success) {
    }

    public void onScreenShareStarted() {
    }

    public void onScreenShareStopped(int reason) {
    }

    public void onSeiRecvMsg(String userId, String msg) {
    }

    public void onSeiSendMsgSuccess(String message) {
    }

    public void onStartPublishStream(int ret, String hlsStreamId) {
    }

    public void onStatsNotify(HRTCOnStats onStats) {
    }

    public void onStopPublishStream(int ret, String hlsStreamId) {
    }

    public void onStreamPublishStateChange(int state, String taskId, List<HRTCRtmpUrlInfo> urlInfos) {
    }

    public void onUpdateTransCoding(int ret, String taskId) {
    }

    public void onUserAuxiliaryStreamAvailable(String roomId, String userId, boolean available) {
    }

    public void onUserNameChangedNotify(String oldUserName, String newUserName) {
    }

    public void onUserRoleChangedNotify(HRTCUserInfo.HRTCRoleType oldRoleType, HRTCUserInfo.HRTCRoleType newRoleType) {
    }

    public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> list, int totalVolume) {
    }

    public void onVideoFrameRender(String roomId, String userId, HRTCVideoFrame videoFrame) {
    }

    public void onVideoResolutionChangedNotify(String userId, int width, int height) {
    }

    public void onWarning(int warn, String msg) {
    }
}
