package com.huawei.sparkrtc;

import android.view.SurfaceView;

import com.huawei.sparkrtc.models.HRTCEncryptionConfig;
import com.huawei.sparkrtc.models.HRTCImageBufferFormat;
import com.huawei.sparkrtc.models.HRTCJoinParam;
import com.huawei.sparkrtc.models.HRTCUserInfo;
import com.huawei.sparkrtc.models.HRTCVideoRemoteView;
import com.huawei.allplatform.HRTCEnums;

import java.util.List;

/**
 * This abstract class provides a connection.
 */
public abstract class HRTCConnection {

    /**
     * Joins a room.
     *
     * @param joinParam join room param.
     */
    public abstract int joinRoom(HRTCJoinParam joinParam);

    /**
     * Leave this room.
     */
    public abstract int leaveRoom();

    /**
     * Get room id.
     */
    public abstract String getRoomId();

    /**
     * Forbid auto rejoin room when disconnection, default is allowed.
     *
     * @param disableJoinRoom Whether to disable auto rejoin.
     */
    public abstract int disableRejoinRoom(boolean disableJoinRoom);

    /**
     * Controls whether to subscribe all of the remote audio streams.
     *
     * @param muted If set to true, all remote users are muted, If set to false, all remote users are unmuted.
     */
    public abstract int muteAllRemoteAudio(boolean muted);

    /**
     * Controls if the specified remote user audio stream is subscribed.
     *
     * @param userId user id
     * @param muted  muted
     */
    public abstract int muteRemoteAudio(String userId, boolean muted);

    /**
     * Changes the playback volume of the given remote user(s) audio in this Rtc connection.
     * <p>
     * To mute the particular remote user, set the param volume as 0.
     * you should call this method after subscribing to the remote audio stream
     * (i.e. receiving the onUserJoined callback).
     * </p>
     *
     * @param userId remote user id
     * @param volume remote user audio playback volume ,range from 0 to 100.
     */
    public abstract int adjustPlaybackVolume(String userId, int volume);

    /**
     * Starts rendering the video of the remote user stream.
     *
     * @param userId remote user id
     * @param view   SurfaceView
     */
    public abstract int setupRemoteView(String userId, SurfaceView view);

    /**
     * Controls whether to subscribe the video streams of all remote users.
     *
     * @param muted Pass true to stop subscribing to the video stream of all remote users.
     *              Pass false to start subscribing to the video stream of all remote users.
     */
    public abstract int pullAllRemoteVideo(boolean muted);

    /**
     * Controls if the specified remote user video stream is subscribed.
     *
     * @param userId remote user id
     * @param muted  muted
     */
    public abstract int pullRemoteVideo(String userId, boolean muted);

    /**
     * Controls if the all remote user video stream is subscribed.
     *
     * @param streamType stream type, 0 low stream(std) 1: high stream(hd).
     * @param renders    the array of remoteView。
     */
    public abstract int startAllRemoteView(int streamType, List<HRTCVideoRemoteView> renders);

    /**
     * Starts rendering the small video of the remote user stream.
     *
     * @param userId remote user id
     * @param view   SurfaceView
     * @param type   stream type
     * @param mirror true means mirror
     */
    public abstract int startRemoteStreamView(String userId, SurfaceView view,
                                              HRTCEnums.HRTCStreamType type, boolean mirror);

    /**
     * Stops rendering the small video remote stream view.
     *
     * @param userId remote user id
     */
    public abstract int stopRemoteStreamView(String userId);

    /**
     * Starts receiving the specified remote user share screen stream.
     *
     * @param userId remote user id
     * @param view   SurfaceView
     */
    public abstract int startRemoteAuxiliaryStreamView(String userId, SurfaceView view);

    /**
     * Stop receiving the specified remote user share screen stream.
     *
     * @param userId remote user id
     */
    public abstract int stopRemoteAuxiliaryStreamView(String userId);

    /**
     * Set remote View rotation mode, affects all remote views.
     *
     * @param userId  user id
     * @param degrees rotation 0,90,180,270
     */
    public abstract int setRemoteViewRotation(String userId, int degrees);

    /**
     * Set remote auxiliary stream View rotation, affects all auxiliary remoteView
     *
     * @param userId   user id
     * @param rotation rotationType HRTCRotationType
     */
    public abstract int setRemoteAuxiliaryStreamViewRotation(String userId, HRTCEnums.HRTCRotationType rotation);

    /**
     * Update display mode and mirror type for the local video.
     *
     * @param displayMode HRTCVideoDisplayMode Display Mode.
     * @param mirrorType HRTCVideoMirrorType Mirror Type.
     */
    public abstract int updateLocalRenderMode(
            HRTCEnums.HRTCVideoDisplayMode displayMode, HRTCEnums.HRTCVideoMirrorType mirrorType);

    /**
     * Update display mode and mirror type for the remote user video stream.
     *
     * @param userId remote user id
     * @param streamType HRTCVideoDisplayMode Display Mode.
     * @param format HRTCVideoMirrorType Mirror Mode.
     */
    public abstract int updateRemoteRenderMode(
            String userId, HRTCEnums.HRTCVideoDisplayMode streamType, HRTCEnums.HRTCVideoMirrorType format);

    /**
     * Update display mode and mirror type for the remote user share screen stream.
     *
     * @param userId remote user id
     * @param streamType HRTCVideoDisplayMode Display Mode.
     * @param format HRTCVideoMirrorType Mirror Mode.
     */
    public abstract int updateRemoteAuxiliaryStreamRenderMode(
            String userId, HRTCEnums.HRTCVideoDisplayMode streamType, HRTCEnums.HRTCVideoMirrorType format);

    /**
     * Set Video Stream type for remote user.
     * Adjusts the resolution-type of the remote user to be subscribed.
     *
     * @param userId     remote user id
     * @param streamType Stream type of the remote video. See {@link HRTCEnums.HRTCVideoStreamType}.
     */
    public abstract int setRemoteVideoStreamType(String userId, HRTCEnums.HRTCVideoStreamType streamType);

    /**
     * Set priority of high-quality or low quality video remote stream to be received.
     *
     * @param preferred Preferred stream type. See {@link HRTCEnums.HRTCVideoStreamType}.
     */
    public abstract int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType preferred);

    /**
     * The engine-level counterpart names this flag adjust and documents it as enabling resolution
     * adjustment for remote video.
     */
    public abstract int setRemoteVideoAdjustResolution(boolean preferred);

    /**
     * Change the user role for voice chat room , you must set as a talker in order to continue speaking.
     * <p>
     * Used for voice chat room. If you are in a voice chat room, you can switch between
     * “speaker” and “listener” . “listener” will turn off microphone.
     * </p>
     */
    public abstract int changeUserRole(HRTCUserInfo.HRTCRoleType role, String token, long expiredTime);

    /**
     * When the current token expires, the new token needs to be updated to this interface
     *
     * @param accessToken the new token of this room
     * @param ts          the new timestamp
     */
    public abstract int renewAuthorization(String accessToken, long ts);

    /**
     * Enable or disable onAudioStreamRecvPacketNotify callback.
     *
     * @param enable   enable or disable
     * @param interval notification callback interval
     */
    public abstract int enableStreamRecvPacketNotify(boolean enable, int interval);

    /**
     * Change user name in room
     */
    public abstract int changeUserName(String userName);

    /**
     * Sets the audio policy for this connection. It takes the same quality level and scene type as
     * HRTCEngine.setAudioConfig.
     */
    public abstract int setAudioConfig(HRTCEnums.HRTCAudioQualityLevel qualityLevel, HRTCEnums.HRTCAudioSceneType scene);

    /**
     * Call this method to set encryption mode and secret.
     *
     * @param config encrption config
     */
    public abstract int setEncryption(HRTCEncryptionConfig config);

    /**
     * Sets and captures external video frame data. RGB/GL_TEXTURE_2D/GL_TEXTURE_OES上下左右镜像
     *
     * @param isOriginal     whether to output original video
     * @param isMirror       whether to mirror captured video
     * @param imageFormat    video frame format
     */
    public abstract int setExternalVideoFrameOutputEnable(boolean isOriginal, boolean isMirror, HRTCImageBufferFormat imageFormat);

    /**
     * Sets and captures external video frame data.
     *
     * @param isOriginal     whether to output original video
     * @param isMirror       whether to mirror captured video
     */
    public abstract int setExternalVideoFrameOutputEnable(boolean isOriginal, boolean isMirror);

    /**
     * Sets and captures external audio frame data.
     *
     * @param isOriginal     whether to output original audio
     * @param isMirror       whether to mirror captured audio
     */
    public abstract int setExternalAudioFrameOutputEnable(boolean isOriginal, boolean isMirror);

    /**
     * Sets and captures external auxiliary video frame data.
     *
     * @param isOriginal     whether to output original video
     * @param isMirror       whether to mirror captured video
     */
    public abstract int setAuxiliaryExternalVideoFrameOutputEnable(boolean isOriginal, boolean isMirror);

    /**
     * Releases all RtcConnection resources.
     */
    public abstract void release();
}
