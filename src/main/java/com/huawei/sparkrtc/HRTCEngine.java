package com.huawei.sparkrtc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.sparkrtc.internal.HRTCEngineImpl;
import com.huawei.sparkrtc.models.HRTCCameraConfig;
import com.huawei.sparkrtc.models.HRTCEncryptionConfig;
import com.huawei.sparkrtc.models.HRTCEngineConfig;
import com.huawei.sparkrtc.models.HRTCImageBufferFormat;
import com.huawei.sparkrtc.models.HRTCJoinParam;
import com.huawei.sparkrtc.models.HRTCMultiRoomMediaRelayConfiguration;
import com.huawei.sparkrtc.models.HRTCNetworkTestConfig;
import com.huawei.sparkrtc.models.HRTCTranscodeConfig;
import com.huawei.sparkrtc.models.HRTCUserInfo;
import com.huawei.sparkrtc.models.HRTCVideoAuxiliarEncParam;
import com.huawei.sparkrtc.models.HRTCVideoEncParam;
import com.huawei.sparkrtc.models.HRTCVideoFrame;
import com.huawei.sparkrtc.models.HRTCVideoRemoteView;
import com.huawei.sparkrtc.utils.HRTBeautyOptions;
import com.huawei.sparkrtc.utils.HRTCBeautyOptions;
import com.huawei.allplatform.HRTCEnums;

import java.util.List;

/**
 * This abstract class provides interfaces.
 */
public abstract class HRTCEngine {

    private static String TAG = "RTC_SDK_HRTCEngine";
    /**
     * This holds the instance from HRTCEngineImpl.getInstance(). It is written only by the
     * synchronized create and destroy methods.
     */
    private static HRTCEngineImpl mEngineInstance;

    /**
     * Get the version of the SDK.
     *
     * @return version
     */
    public static String getVersion() {
        // This is static on the implementation, so the version can be read before create() has
        // been called.
        return HRTCEngineImpl.getVersion();
    }

    /**
     * Returns null when config, its context or eventHandler is null. In that case the stored
     * instance is left untouched. It also returns null when init reports a nonzero code. Being
     * synchronized on the class, it never interleaves with destroy().
     */
    public static synchronized HRTCEngine create(HRTCEngineConfig config, IHRTCEngineEventHandler eventHandler) {
        Log.i(TAG, "HRTCEngine create: called");
        long t1 = System.currentTimeMillis();
        if (config == null || config.getContext() == null) {
            Log.e(TAG, "create engine init failed. config is null");
            return null;
        }
        if (eventHandler == null) {
            Log.e(TAG, "create engine init failed. eventHandler is null");
            return null;
        }
        // The field is assigned before init's result is known. After a failed init it still holds
        // the instance, so destroy() will run doDestroy on it, and the next create uses
        // getInstance() again.
        mEngineInstance = HRTCEngineImpl.getInstance();
        int ret = mEngineInstance.init(config, eventHandler);
        // rtnpInit runs whether or not init succeeded, because the return code is checked only
        // after this call.
        mEngineInstance.rtnpInit(config.getCountryCode(), config.getLogPath(), " ");
        // The elapsed time is logged on both the success and the failure path.
        Log.i(TAG, "create run time=" + (System.currentTimeMillis() - t1));
        if (ret != 0) {
            Log.e(TAG, "create engine init failed code:" + ret);
            return null;
        }
        return mEngineInstance;
    }

    /**
     * This does nothing when create has not stored an instance or destroy has already cleared it,
     * so repeated calls are harmless.
     */
    public static synchronized void destroy() {
        Log.i(TAG, "HRTCEngine destory: called");
        if (mEngineInstance != null) {
            long t1 = System.currentTimeMillis();
            mEngineInstance.doDestroy();
            Log.i(TAG, "doDestroy run time=" + (System.currentTimeMillis() - t1));
            // Clearing the field makes a later destroy() a no-op until create runs again.
            mEngineInstance = null;
        }
    }

    /**
     * Creates a new connection with the specified connection id.
     *
     * @param roomId       roomId
     * @param eventHandler object of {@link IHRTCConnectionEventHandler} handles events
     * @return connection  or null
     */
    public abstract HRTCConnection createConnection(String roomId, IHRTCConnectionEventHandler eventHandler);

    /**
     * Update display mode and mirror type for the local video.
     *
     * @param displayMode HRTCVideoDisplayMode Display Mode.
     * @param mirrorType  HRTCVideoMirrorType Mirror Type.
     */
    public abstract int updateLocalRenderMode(HRTCEnums.HRTCVideoDisplayMode displayMode, HRTCEnums.HRTCVideoMirrorType mirrorType);

    /**
     * Update display mode and mirror type for the remote user video stream.
     *
     * @param userId     remote user id
     * @param streamType HRTCVideoDisplayMode Display Mode.
     * @param format     HRTCVideoMirrorType Mirror Mode.
     */
    public abstract int updateRemoteRenderMode(String userId, HRTCEnums.HRTCVideoDisplayMode streamType, HRTCEnums.HRTCVideoMirrorType format);

    /**
     * Update display mode and mirror type for the remote user share screen stream.
     *
     * @param userId     remote user id
     * @param streamType HRTCVideoDisplayMode Display Mode.
     * @param format     HRTCVideoMirrorType Mirror Mode.
     */
    public abstract int updateRemoteAuxiliaryStreamRenderMode(String userId, HRTCEnums.HRTCVideoDisplayMode streamType, HRTCEnums.HRTCVideoMirrorType format);

    /**
     * Enables or disables the small video stream.
     */
    public abstract int enableSmallVideoStream(boolean enable, HRTCVideoEncParam param);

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
     * Controls whether to subscribe all of the remote audio streams.
     *
     * @param mute If set to true, all remote users are muted, If set to false, all remote users are unmuted.
     */
    public abstract int muteAllRemoteAudio(boolean mute);

    /**
     * Controls if the specified remote user audio stream is subscribed.
     *
     * @param userId user id
     * @param mute   muted
     */
    public abstract int muteRemoteAudio(String userId, boolean mute);

    /**
     * Changes the playback volume of the given remote user(s) audio in this Rtc connection.
     * To mute the particular remote user, set the param volume as 0.
     * you should call this method after subscribing to the remote audio stream (i.e. receiving the onUserJoined callback).
     *
     * @param userId remote user id
     * @param volume remote user audio playback volume ,range from 0 to 100.
     */
    public abstract int adjustPlaybackVolume(String userId, int volume);

    /**
     * Controlling audio recording enabled. This method enables/disables
     * audio recording without affecting audio receiving.
     *
     * @param isEnabled true: Recollection; false: Stop audio collection
     */
    public abstract int enableLocalAudioStream(boolean isEnabled);


    /**
     * Controling the mute status of local audio publishment.
     *
     * @param mute whether to mute
     */
    public abstract int muteLocalAudio(boolean mute);

    /**
     * Controlling the mute status of local video publishment,
     *
     * @param activated  Whether to enable
     */
    public abstract int pushLocalVideo(boolean activated);

    /**
     * Controlling video capturing and video packing.
     *
     * @param activated Whether to enable
     */
    public abstract int enableLocalVideo(boolean activated);

    /**
     * Start capturing and render the local preview.use {@link #setupLocalView(SurfaceView)} and
     * {@link #setupLocalView(SurfaceView, HRTCEnums.HRTCVideoDisplayMode)} to setupLocalView for rendering.
     */
    public abstract int startLocalPreview();

    /**
     * Stop video preview.
     */
    public abstract int stopLocalPreview();

    /**
     * Set remote View rotation mode.
     *
     * @param userId  user id
     * @param degrees rotation 0,90,180,270
     */
    public abstract int setRemoteViewRotation(String userId, int degrees);

    /**
     * Set remote auxiliary stream View rotation.
     *
     * @param userId   user id
     * @param rotation rotationType HRTCRotationType
     */
    public abstract int setRemoteAuxiliaryStreamViewRotation(String userId, HRTCEnums.HRTCRotationType rotation);

    /**
     * Call this method to adjust the camera capture configuration for the native preview.
     *
     * @param config camera config
     */
    public abstract int setCameraConfig(HRTCCameraConfig config);

    /**
     * Switches the camera between front and rear cameras.
     */
    public abstract int switchCamera();

    /**
     * Initializes the local preview.
     *
     * @param view Video Canvas.SurfaceView
     */
    public abstract int setupLocalView(SurfaceView view);

    /**
     * Initializes the local preview.
     *
     * @param displayMode HRTCVideoDisplayMode Display Mode.
     * @param view        Video Canvas.SurfaceView
     */
    public abstract int setupLocalView(SurfaceView view, HRTCEnums.HRTCVideoDisplayMode displayMode);

    /**
     * Starts rendering the video of the remote user stream.
     *
     * @param userId remote user id
     * @param view   SurfaceView
     */
    public abstract int setupRemoteView(String userId, SurfaceView view);

    /**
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
     * Controls whether to subscribe the video streams of all remote users.
     *
     * @param mute Pass true to stop subscribing to the video stream of all remote users.
     *             Pass false to start subscribing to the video stream of all remote users.
     */
    public abstract int pullAllRemoteVideo(boolean mute);

    /**
     * Controls if the specified remote user video stream is subscribed.
     *
     * @param userId remote user id
     * @param mute   muted
     */
    public abstract int pullRemoteVideo(String userId, boolean mute);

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
     * @param userId     remote user id
     * @param renderView SurfaceView
     * @param type       stream type
     * @param isMirror   isMirror
     */
    public abstract int startRemoteStreamView(String userId, SurfaceView renderView, HRTCEnums.HRTCStreamType type, boolean isMirror);

    /**
     * Stops rendering the small video remote stream view.
     *
     * @param userId remote user id
     */
    public abstract int stopRemoteStreamView(String userId);

    /**
     * Starts receiving the specified remote user share screen stream.
     *
     * @param userId     remote user id
     * @param renderView SurfaceView
     */
    public abstract int startRemoteAuxiliaryStreamView(String userId, SurfaceView renderView);

    /**
     * Stop receiving the specified remote user share screen stream.
     *
     * @param userId remote user id
     */
    public abstract int stopRemoteAuxiliaryStreamView(String userId);

    /**
     * When the current token expires, the new token needs to be updated to this interface.
     *
     * @param accessToken renew token
     * @param ts          the new timestamp
     */
    public abstract int renewAuthorization(String accessToken, long ts);

    /**
     * Enable or disable stats info.
     */
    public abstract int enableStats(boolean enabled);

    /**
     * Sets the audio policy.
     *
     * @param qualityLevel hd or std
     * @param sceneType    SPEECH or MUSIC
     */
    public abstract int setAudioConfig(HRTCEnums.HRTCAudioQualityLevel qualityLevel, HRTCEnums.HRTCAudioSceneType sceneType);

    /**
     * Sets beauty effect options.
     */
    public abstract int setBeautyRetouchOption(boolean enable, HRTCBeautyOptions retouchOption);

    /**
     * Sets beauty effect options.
     */
    @Deprecated
    public abstract int setBeautyRetouchOption(boolean enable, HRTBeautyOptions retouchOption);

    /**
     * Enable or disable the stream recv packet notify.
     */
    public abstract int enableStreamRecvPacketNotify(boolean enable, int notifyTime);

    /**
     * This is the engine-level form of HRTCConnection.disableRejoinRoom. Passing true turns off
     * the automatic rejoin after a disconnection, which is allowed by default.
     */
    public abstract int disableRejoinRoom(boolean disable);

    /**
     * Call this method to set encryption mode and secret.
     *
     * @param config encrption config
     */
    public abstract int setEncryption(HRTCEncryptionConfig config);

    /**
     * Enable or disable to detect the audio howling strength of local audio.
     *
     * @param enable enabled or disabled
     */
    public abstract int enableHowlingDetect(boolean enable);

    /**
     * Change user name in room
     *
     * @param name name
     */
    public abstract int changeUserName(String name);

    /**
     * Starts to publish local streams to CDN(Content Delivery Network).
     *
     * @param url             publish destination address
     * @param audioStreamUids streamList
     * @param config          transcode config
     */
    public abstract int startPublishStream(String url, List<String> audioStreamUids, HRTCTranscodeConfig config);

    /**
     * Stops publishing a stream to a CDN live stream.
     *
     * @param pushUrl publish destination address
     */
    public abstract int stopPublishStream(String pushUrl);

    /**
     * Updates the configuration of a CDN live stream.
     *
     * @param pushUrl        publish destination address
     * @param transcodeParam transcode config
     */
    public abstract int updateTransCoding(String pushUrl, HRTCTranscodeConfig transcodeParam);

    /**
     * Start a network test.
     *
     * @param config network test config
     */
    public abstract int startNetworkTest(HRTCNetworkTestConfig config);

    /**
     * @param adjust enable adjust resolution
     */
    public abstract int setRemoteVideoAdjustResolution(boolean adjust);

    /**
     * Stops the network test.
     */
    public abstract int stopNetworkTest();

    /**
     * @return Returns the corresponding interface object to IHRTCMediaEngine.
     */
    public abstract IHRTCMediaEngine getMediaEngine();

    /**
     * Sets and captures external video frame data.
     *
     * @param isOriginal     whether to output original video
     * @param isMirror       whether to mirror captured video
     * @param imageFormat    video frame format
     */
    public abstract int setExternalVideoFrameOutputEnable(boolean isOriginal, boolean isMirror, HRTCImageBufferFormat imageFormat);

    /**
     * Sets and captures external video frame data.
     *
     * @param isOriginal whether to output original video
     * @param isMirror   whether to mirror captured video
     */
    public abstract int setExternalVideoFrameOutputEnable(boolean isOriginal, boolean isMirror);

    /**
     * Sets and captures external audio frame data.
     *
     * @param isOriginal whether to output original audio
     * @param isMirror   whether to mirror captured audio
     */
    public abstract int setExternalAudioFrameOutputEnable(boolean isOriginal, boolean isMirror);

    /**
     * Sets and captures external auxiliary video frame data.
     *
     * @param isOriginal whether to output original video
     * @param isMirror   whether to mirror captured video
     */
    public abstract int setAuxiliaryExternalVideoFrameOutputEnable(boolean isOriginal, boolean isMirror);

    /**
     * Enables or disables audio capture from external audio sources.
     *
     * @param enabled     Whether to enable external audio capture.
     * @param sampleRate  Sampling rate of the external audio source.
     * @param numNChannel Audio channel.
     */
    public abstract int setExternalAudioCapture(boolean enabled, int sampleRate, int numNChannel);

    /**
     * Enables or disables video capture from external video sources.
     *
     * @param external    whether to enable external video capture.
     * @param format video format type.
     */
    public abstract int setExternalVideoCapture(boolean external, HRTCEnums.HRTCVideoFrameFormat format);

    /**
     * Enables or disables video capture from Auxiliary external video sources.
     *
     * @param external    whether to enable Auxiliary external video capture.
     * @param format       video format type.
     */
    public abstract int setAuxExternalVideoCapture(boolean external, HRTCEnums.HRTCVideoFrameFormat format);

    /**
     * Creates a SurfaceView for rendering.
     *
     * @param context Context
     */
    public abstract SurfaceView createRenderer(Context context);

    /**
     * Adjusts the recording signal volume.
     *
     * @param volume [0,100]
     */
    public abstract int adjustRecordingVolume(int volume);

    /**
     * Adjusts the playback signal volume.
     *
     * @param volume [0,100]
     */
    public abstract int adjustPlaybackVolume(int volume);

    /**
     * Adjusts the audio file playout volume.
     *
     * @param volume range of [0,100].
     */
    public abstract int adjustAudioFileVolume(int volume);

    /**
     * Adjusts the volume of audio file local playback.
     *
     * @param volume range of [0,100].
     */
    public abstract int adjustAudioFilePlayoutVolume(int volume);

    /**
     * Adjusts the volume of audio file published.
     *
     * @param volume range of [0,100].
     */
    public abstract int adjustAudioFilePublishVolume(int volume);

    /**
     * Get the volume of audio file playout.
     *
     * @return range of [0, 100]
     */
    public abstract int getAudioFileVolume();

    /**
     * Get the duration of the audio file.
     *
     * @return duration
     */
    public abstract int getAudioFileDuration();

    /**
     * Get the volume of audio file local playback.
     *
     * @return range of [0,100].
     */
    public abstract int getAudioFilePlayoutVolume();

    /**
     * Get the volume of audio file published.
     *
     * @return range of [0,100].
     */
    public abstract int getAudioFilePublishVolume();


    /**
     * Start to play the music file.
     *
     * @param filePath      Data source: 1) path of the local audio file 2) url of the online audio file.
     * @param loopCount     loop play times
     * @param startPos      play position(ms)
     * @param isSentToLocal whether to send to self as well
     * @return playBegin result code
     */
    public abstract int startAudioFile(String filePath, int loopCount, int isSentToLocal, int startPos);

    /**
     * Start to play the music file.
     *
     * @param filePath      Data source: 1) path of the local audio file 2) url of the online audio file.
     * @param loopCount     loop play times
     * @param isSentToLocal whether to send to self as well
     * @param startPos      play position(ms)
     * @return playBegin result code
     */
    public abstract int startAudioFile(String filePath, int loopCount, int isSentToLocal, int startPos, int mode);

    /**
     * Stops playing the mixing file.
     */
    public abstract int stopAudioFile();

    /**
     * Pauses playing mixing file. To resume, call resumeAudioFile.
     */
    public abstract int pauseAudioFile();

    /**
     * Resumes playing the mixing file. Call this method after pausing playback music file.
     */
    public abstract int resumeAudioFile();

    /**
     * @return the music file's playback progress, Unit(ms)
     */
    public abstract int getAudioFilePosition();

    /**
     * Sets the playback progress of the audio file.
     *
     * @param pos progress of the audio file
     */
    public abstract int setAudioFilePosition(int pos);

    /**
     * Enable or disable onUserVolumeNotify.
     *
     * @param volCbPeriod audio volume callback time interval
     */
    public abstract int enableUserVolumeNotify(int volCbPeriod);

    /**
     * Set whether the remote side plays the received mixed sound after mute microphone.
     *
     * @param mixWithMicrophone whether to play the mixed sound on the remote side.
     */
    public abstract int isMixWithMicrophone(boolean mixWithMicrophone);

    /**
     * Set whether the mixed sound is played locally.
     *
     * @param playMixMyself whether to play the mixed sound locally.
     */
    public abstract int isPlayMixMyself(boolean playMixMyself);

    /**
     * This takes the same HRTCSpeakerModel type as setSpeakerModel.
     */
    public abstract int setDefaultSpeakerModel(HRTCEnums.HRTCSpeakerModel model);

    /**
     * Sets the speaker phone.
     */
    public abstract int setSpeakerModel(HRTCEnums.HRTCSpeakerModel model);

    /**
     * Check if speakerphone is opened.
     */
    public abstract int isSpeakerphoneEnabled();

    /**
     * Enable or disable command messages.
     *
     * @param enable   whether enabled CMD msg.
     */
    public abstract int enableCommandMsg(boolean enable);

    /**
     * Sends command data to the user.
     */
    public abstract int sendCommandData(String userId, byte[] msg, int dataLen);

    /**
     * Change user role
     */
    public abstract int changeUserRole(HRTCUserInfo.HRTCRoleType role, String token, long expiredTime);


    /**
     * reset local player position during it is mix to others
     *
     * @param clipId   audio source id
     * @param position position of audio
     * @return set result code
     */
    public abstract int setAudioClipPosition(int clipId, int position);

    /**
     * Pauses the audio clip.
     *
     * @param clipId Source id
     */
    public abstract int pauseAudioClip(int clipId);

    /**
     * Pauses all audio clips.
     */
    public abstract int pauseAllAudioClips();

    /**
     * Resumes the audio clip.
     *
     * @param clipId Source id.
     */
    public abstract int resumeAudioClip(int clipId);

    /**
     * Resumes all audio clips.
     */
    public abstract int resumeAllAudioClips();

    /**
     * Stops the audio file playback and mixing online.
     *
     * @param clipId return id （playAudioClip）
     */
    public abstract int stopAudioClip(int clipId);

    /**
     * Stop all audio file playback and mixing.
     */
    public abstract int stopAllAudioClips();

    /**
     * Play the audio file.
     */
    public abstract int playAudioClip(int clipId, String filePath, int startPos, double gain, double pitch, double pan, int loopCount, int isReplace);

    /**
     * get the length of audio file.
     */
    public abstract int getAudioClipDuration(String filePath);

    /**
     * Get the current playback progress of the audio file.
     *
     * @param clipId return id
     */
    public abstract int getAudioClipCurrentPosition(int clipId);

    /**
     * Pre-loads the audio file. Used in conjunction with playAudioClip.
     */
    public abstract int preloadAudioClip(int clipId, String filePath);

    /**
     * Unload the audio file. With preload.
     */
    public abstract int unloadAudioClip(int clipId);

    /**
     * Adjusts the volume of this audio file.
     *
     * @param clipId return id
     * @param vol    gain of this audio, select from 0.0 to 1.0.
     */
    public abstract int setVolumeOfAudioClip(int clipId, double vol);

    /**
     * Get the volume of this audio file you just set.
     *
     * @param clipId return id.
     */
    public abstract int getVolumeOfAudioClip(int clipId);

    /**
     * Adjusts the volume of all audio clips.
     *
     * @param vol volume. select from 0.0 to 1.0.
     */
    public abstract int setAudioClipsVolume(double vol);

    /**
     * Gets the volume of all audio file.
     */
    public abstract int getAudioClipsVolume();

    /**
     * Add multi-room media relay
     */
    public abstract int addMultiRoomMediaRelay(HRTCMultiRoomMediaRelayConfiguration relayConfig);

    /**
     * Remove multi-room media relay
     */
    public abstract int removeMultiRoomMediaRelay(HRTCMultiRoomMediaRelayConfiguration relayConfig);

    /**
     * Stop MultiRoomMediaRelay
     */
    public abstract int stopMultiRoomMediaRelay();

    /**
     * Set your own presentation
     */
    public abstract void setLayoutDirect(HRTCEnums.HRTCOrientationMode orientationMode);

    /**
     * Enable or disable video super resolution
     */
    public abstract int enableVideoSuperResolution(boolean enable);

    /**
     * Set parameters for audio frame record
     */
    public abstract int setAudioFrameRecordParameters(int sampleRate, int channel,
                                                      HRTCEnums.HRTCAudioOperateMode mode, int samplesPerCall);

    /**
     * Set the video encode resolution mode
     */
    public abstract int setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode mode);

    /**
     * Set video encoding param
     */
    public abstract int setVideoEncoderConfig(int streamIndex, List<HRTCVideoEncParam> config);

    /**
     * Set video encoding param
     */
    public abstract int setVideoEncoderConfig(HRTCVideoEncParam config);

    /**
     * Set video encoder mirror mode
     */
    public abstract int setVideoEncoderMirror(HRTCEnums.HRTCVideoMirrorType mode);

    /**
     * set up auxiliary video encode parameters
     *
     * @param param encdoer params
     */
    public abstract int setAuxiliaryVideoEncoderConfig(HRTCVideoAuxiliarEncParam param);

    /**
     * set up auxiliary video encoder smooth mode
     *
     * @param useSmooth True: enable auxiliary video encode smooth mode.
     *                  False: disable auxiliary video encode smooth mode.
     */
    public abstract int setAuxiliaryVideoEncodeSmooth(boolean useSmooth);

    /**
     * Push external video frame
     */
    public abstract int pushExternalVideoFrame(HRTCVideoFrame frame);

    /**
     * Push external auxiliary video frame
     */
    public abstract int pushAuxExternalVideoFrame(HRTCVideoFrame frame);

    /**
     * Push external audio frame
     */
    public abstract int pushExternalAudioFrame(byte[] dataBuffer);

    public abstract int setAccessResourceType(int type);

    /**
     * This overload takes the replacement image as a file path. The one below takes an
     * HRTCVideoFrame.
     */
    public abstract int setBackgroundReplace(boolean enabled, String imagePath);

    /**
     * Set options for background effect in video communications.
     *
     * @param enabled Whether to enable background effect. true: enable, false: disable.
     * @param frame   reference image.
     */
    public abstract int setBackgroundReplace(boolean enabled, HRTCVideoFrame frame);

    public abstract int setBackgroundBlur(boolean enabled, int intensity);

    public abstract int setVideoPaddingImage(String imagePath, int mode);

    /**
     * This is the no-argument form. The overload below takes a Context and an Intent.
     */
    public abstract int startScreenShare();

    /**
     * Start screen share.
     */
    public abstract int startScreenShare(Context context, Intent data);

    /**
     * Stop screen share.
     */
    public abstract int stopScreenShare();

    /**
     * Sends an audio SEI message.
     */
    public abstract int sendAudioSeiMsg(String message, int times);

    /**
     * Start camera test
     *
     * @param renderView SurfaceView
     */
    public abstract int cameraDeviceTest(SurfaceView renderView);

    /**
     * Stop camera test
     */
    public abstract int finishCameraDeviceTest();

    public abstract int setParameters(String parameters);

    public abstract int logUpload();

}
