/*
 * Wraps a native connection object for one room: the constructor asks native code for a handle,
 * and nearly every public method forwards its arguments with that handle to a matching private
 * native method, returning the native int result unchanged. Enum arguments become their ordinal()
 * values, so the native side depends on the declaration order of those enums. release() frees the
 * native object and zeroes the handle, after which isReady() reports false and later forwarding
 * calls pass 0. Only startAllRemoteView checks its input in Java, while leaveRoom and
 * setAudioConfig also change process-wide platform state before forwarding.
 */
package com.huawei.sparkrtc.internal;

import android.util.Log;
import android.view.SurfaceView;

import com.huawei.allplatform.HRTCPlatFormAndroid;
import com.huawei.allplatform.audiorouter.HWAudioManager;
import com.huawei.sparkrtc.HRTCConnection;
import com.huawei.sparkrtc.IHRTCConnectionEventHandler;
import com.huawei.sparkrtc.models.HRTCEncryptionConfig;
import com.huawei.sparkrtc.models.HRTCImageBufferFormat;
import com.huawei.sparkrtc.models.HRTCJoinParam;
import com.huawei.sparkrtc.models.HRTCUserInfo;
import com.huawei.sparkrtc.models.HRTCVideoRemoteView;
import com.huawei.allplatform.HRTCEnums;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HRTCConnectionImpl extends HRTCConnection {
    /**
     * Tag shared by every log line in this class; most public methods log their own name on entry
     * before forwarding.
     */
    private final String TAG = "RTC_SDK_JAVA_ConnectionEngine";

    /**
     * Native handle for this connection, set once by the constructor and reset to 0 by release();
     * every forwarding method reads it without locking, and only release and the two start-view
     * methods synchronize on this instance.
     */
    private long mNativeInstance;

    /**
     * The handle is whatever jniCreateConnection returns and is logged without being checked, so a
     * 0 result leaves the object in the same state as after release().
     */
    protected HRTCConnectionImpl(long nativeEngine, String roomId, IHRTCConnectionEventHandler ilistener) {
        mNativeInstance = jniCreateConnection(nativeEngine, roomId, ilistener);
        Log.i(TAG, "mNativeInstance=" + mNativeInstance);
    }

    @Override
    public int joinRoom(HRTCJoinParam params) {
        Log.i(TAG, "joinRoom: called");
        return jniJoinRoom(mNativeInstance, params);
    }

    @Override
    public int renewAuthorization(final String auth, long expireTime) {
        Log.i(TAG, "renewAuthorization: called");
        return jniRenewSignature(mNativeInstance, auth, expireTime);
    }

    @Override
    public synchronized void release() {
        Log.i(TAG, "release: called");
        jniRelease(mNativeInstance);
        this.mNativeInstance = 0;
    }

    @Override
    public String getRoomId() {
        // Returns the room id from the native side rather than a stored copy, so after release()
        // it queries with a handle of 0.
        return jniGetRoomId(mNativeInstance);
    }

    @Override
    public int leaveRoom() {
        Log.i(TAG, "leaveRoom: called");
        // The external screen-share switch is cleared before the native leave and is not restored
        // if jniLeaveRoom reports an error.
        HRTCPlatFormAndroid.setScreenShareExternalEnable(false);
        return jniLeaveRoom(mNativeInstance);
    }

    @Override
    public int muteRemoteAudio(String userId, boolean enable) {
        Log.i(TAG, "muteRemoteAudio: called");
        return jniMuteRemoteAudio(mNativeInstance, userId, enable);
    }

    @Override
    public int muteAllRemoteAudio(boolean enable) {
        Log.i(TAG, "muteAllRemoteAudio: called");
        return jniMuteAllRemoteAudio(mNativeInstance, enable);
    }

    @Override
    public int pullRemoteVideo(String userId, boolean enable) {
        Log.i(TAG, "pullRemoteVideo: called");
        return jniPullRemoteVideo(mNativeInstance, userId, enable);
    }

    @Override
    public int setAudioConfig(HRTCEnums.HRTCAudioQualityLevel level, HRTCEnums.HRTCAudioSceneType sceneType) {
        Log.i(TAG, "setAudioConfig: called");
        // The audio manager gets the same scene ordinal that is sent to native code, e.g. a scene
        // declared third sends 2 to both, so the two stay aligned only while the enum order is
        // unchanged.
        HWAudioManager.getInstance().setCurrentScenario(sceneType.ordinal());
        return jniSetAudioConfig(mNativeInstance, level.ordinal(), sceneType.ordinal());
    }

    @Override
    public int setRemoteVideoAdjustResolution(boolean enable){
        Log.i(TAG, "setRemoteVideoAdjustResolution: called");
        return jniSetRemoteVideoAdjustResolution(mNativeInstance, enable);
    }

    @Override
    public synchronized int startRemoteStreamView(String remoteUserId, SurfaceView surfaceView,
                                     HRTCEnums.HRTCStreamType type, boolean isScreenShare) {
        Log.i(TAG, "startRemoteStreamView: called");
        // Stream type crosses as its ordinal; isScreenShare and the SurfaceView are passed through
        // as given.
        return jniStartRemoteStreamView(mNativeInstance,
                remoteUserId,
                surfaceView,
                type.ordinal(),
                isScreenShare);
    }

    @Override
    public synchronized int startAllRemoteView(int viewNum, List<HRTCVideoRemoteView> viewArray) {
        Log.i(TAG, "startAllRemoteView: called");
        // 90000005: invalid parameter
        if (null == viewArray) {
            return 90000005;
        }
        // For example, viewNum 2 with a three-element list fails here; viewNum 0 with an empty
        // list passes every check and reaches native code.
        if (viewNum != viewArray.size()) {
            return 90000005;
        }
        // Holds views, not stream ids; SurfaceView does not override equals, so duplicates are
        // detected by identity.
        Set<SurfaceView> checkStreamIdSet = new HashSet<>();
        for (HRTCVideoRemoteView tmpView : viewArray) {
            // add returns false on the second occurrence of a view, so the scan stops at the first
            // repeat; two entries with a null view also count as a repeat.
            if (!checkStreamIdSet.add(tmpView.getView())) {
                Log.i(TAG, "startAllRemoteView: view repeat");
                return 90000005;
            }
        }
        // The caller's list object itself is handed to native code after validation.
        return jniStartAllRemoteView(mNativeInstance, viewNum, viewArray);
    }

    @Override
    public int stopRemoteStreamView(String remoteUserId) {
        Log.i(TAG, "stopRemoteStreamView: called");
        return jniStopRemoteStreamView(mNativeInstance, remoteUserId);
    }

    @Override
    public int startRemoteAuxiliaryStreamView(String remoteUserId, SurfaceView surfaceView) {
        Log.i(TAG, "startRemoteAuxiliaryStreamView: called");
        return jniStartRemoteAuxiliaryStreamView(mNativeInstance, remoteUserId, surfaceView);
    }

    @Override
    public int stopRemoteAuxiliaryStreamView(String remoteUserId) {
        Log.i(TAG, "stopRemoteAuxiliaryStreamView: called");
        return jniStopRemoteAuxiliaryStreamView(mNativeInstance, remoteUserId);
    }

    @Override
    public int updateLocalRenderMode(HRTCEnums.HRTCVideoDisplayMode mode, HRTCEnums.HRTCVideoMirrorType mirrorType) {
        Log.i(TAG, "updateLocalRenderMode: called");
        return jniUpdateLocalRenderMode(mNativeInstance, mode.ordinal(), mirrorType.ordinal());
    }

    @Override
    public int updateRemoteRenderMode(String remoteUserId, HRTCEnums.HRTCVideoDisplayMode mode, HRTCEnums.HRTCVideoMirrorType mirrorType) {
        Log.i(TAG, "updateRemoteRenderMode: called");
        return jniUpdateRemoteRenderMode(mNativeInstance, remoteUserId, mode.ordinal(), mirrorType.ordinal());
    }

    @Override
    public int updateRemoteAuxiliaryStreamRenderMode(String remoteUserId, HRTCEnums.HRTCVideoDisplayMode mode, HRTCEnums.HRTCVideoMirrorType mirrorType) {
        Log.i(TAG, "updateRemoteAuxiliaryStreamRenderMode: called");
        return jniUpdateRemoteAuxiliaryStreamRenderMode(mNativeInstance, remoteUserId, mode.ordinal(), mirrorType.ordinal());
    }

    @Override
    public int setRemoteViewRotation(String remoteUserId, int rotation) {
        Log.i(TAG, "setRemoteViewRotation: called");
        // Rotation here is a raw int passed through unchanged, unlike the auxiliary-stream variant
        // below, which takes an enum and sends its ordinal.
        return jniSetRemoteViewRotation(mNativeInstance, remoteUserId, rotation);
    }

    @Override
    public int setRemoteAuxiliaryStreamViewRotation(String remoteUserId, HRTCEnums.HRTCRotationType rotationType) {
        Log.i(TAG, "setRemoteAuxiliaryStreamViewRotation: called");
        return jniSetRemoteAuxiliaryStreamViewRotation(mNativeInstance, remoteUserId, rotationType.ordinal());
    }

    @Override
    public int pullAllRemoteVideo(boolean pull) {
        Log.i(TAG, "pullAllRemoteVideo: called");
        return jniPullAllRemoteVideo(mNativeInstance, pull);
    }

    @Override
    public int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType streamType) {
        Log.i(TAG, "setPriorRemoteVideoStreamType: called");
        return jniSetPriorRemoteVideoStreamType(mNativeInstance, streamType.ordinal());
    }

    @Override
    public int setRemoteVideoStreamType(String userId, HRTCEnums.HRTCVideoStreamType streamType) {
        Log.i(TAG, "setRemoteVideoStreamType: called");
        return jniSetRemoteVideoStreamType(mNativeInstance, userId, streamType.ordinal());
    }

    @Override
    public int setupRemoteView(final String userId, final SurfaceView surfaceView) {
        Log.i(TAG, "setupRemoteView: called");
        return jniSetupRemoteView(mNativeInstance, userId, surfaceView);
    }

    @Override
    public int changeUserRole(HRTCUserInfo.HRTCRoleType userRoleType, String authKey, long roomAuthExpire) {
        Log.i(TAG, "changeUserRole: called");
        // The role enum crosses as its ordinal together with the auth key and its expiry.
        return jnichangeUserRole(mNativeInstance, userRoleType.ordinal(), authKey, roomAuthExpire);
    }

    @Override
    public int changeUserName(String userName) {
        Log.i(TAG, "changeUserName: called");
        return jniChangeUserName(mNativeInstance, userName);
    }

    @Override
    public int setEncryption(HRTCEncryptionConfig config) {
        Log.i(TAG, "setEncryption: called");
        // Reads four fields from config, so a null config throws before any native call; the
        // ordinals of mode, suite and format map onto the native parameters type, strength and
        // mode, in that order.
        return jniSetEncryption(mNativeInstance,
                config.getCryptionMode().ordinal(),
                config.getSuiteType().ordinal(),
                config.getCryptionSec(),
                config.getSecFormat().ordinal());
    }

    @Override
    public int disableRejoinRoom(boolean value) {
        Log.i(TAG, "disableRejoinRoom: called");
        return jniDisableRejoinRoom(mNativeInstance, value);
    }

    @Override
    public int setExternalAudioFrameOutputEnable(boolean enable, boolean enableBeforeMix) {
        Log.i(TAG, "setExternalAudioFrameOutputEnable: called");
        return jniSetExternalAudioFrameOutputEnable(mNativeInstance, enable, enableBeforeMix);
    }

    @Override
    public int setExternalVideoFrameOutputEnable(boolean enable, boolean enableBeforeMix) {
        Log.i(TAG, "setExternalVideoFrameOutputEnable: called");
        // A fresh default format object is built on each call, so this overload never hands a null
        // format to native code.
        HRTCImageBufferFormat tmp = new HRTCImageBufferFormat();
        return jniSetExternalVideoFrameOutputEnable(mNativeInstance, enable, enableBeforeMix, tmp);
    }
    @Override
    public int setExternalVideoFrameOutputEnable(boolean enable, boolean enableBeforeMix,
                                                 HRTCImageBufferFormat defFmt) {
        Log.i(TAG, "setExternalVideoFrameOutputEnable: called");
        // Forwards the caller's format as given, with no default substituted.
        return jniSetExternalVideoFrameOutputEnable(mNativeInstance, enable, enableBeforeMix, defFmt);
    }

    @Override
    public int setAuxiliaryExternalVideoFrameOutputEnable(boolean enable, boolean enableBeforeMix) {
        Log.i(TAG, "setAuxiliaryExternalVideoFrameOutputEnable: called");
        return jniSetAuxiliaryExternalVideoFrameOutputEnable(mNativeInstance, enable, enableBeforeMix);
    }

    @Override
    public int enableStreamRecvPacketNotify(boolean enable, int intervalMs) {
        Log.i(TAG, "enableStreamRecvPacketNotify: called");
        return jniEnableStreamRecvPacketNotify(mNativeInstance, enable, intervalMs);
    }

    @Override
    public int adjustPlaybackVolume(String remoteUserId, int volume) {
        Log.i(TAG, "adjustPlaybackVolume: called");
        return jniAdjustPlaybackVolume(mNativeInstance, remoteUserId, volume);
    }

    public boolean isReady() {
        // True only while the handle is non-zero, which is false after release() or when creation
        // returned 0.
        return (mNativeInstance != 0) ? true : false;
    }

    /**
     * Each native method takes the connection handle first; the ints returned by the others are
     * passed back to callers unchanged.
     */
    private native long jniCreateConnection(long engine, String roomId, IHRTCConnectionEventHandler ilistener);

    private native int jniJoinRoom(long connection, HRTCJoinParam joinParam);

    private native int jnichangeUserRole(long connection, int userRoleType, String authKey, long roomAuthExpire);

    private native int jniSetupRemoteView(long connection, String userId , SurfaceView view);

    private native void jniRelease(long connection);

    private native int jniRenewSignature(long connection, final String auth, long expireTime);

    private native String jniGetRoomId(long connection);

    private native int jniLeaveRoom(long connection);

    private native int jniMuteRemoteAudio(long connection, String remoteUserId, boolean enable);

    private native int jniMuteAllRemoteAudio(long connection, boolean enable);

    private native int jniSetRemoteVideoAdjustResolution(long connection, boolean enable);

    private native int jniStartRemoteStreamView(long connection, String remoteUserId, SurfaceView surfaceView,
                                      int type, boolean isScreenShare);

    /**
     * Receives the list of HRTCVideoRemoteView objects directly, so native code reads the entries
     * itself.
     */
    private native int jniStartAllRemoteView(long connection, int viewNum, List<HRTCVideoRemoteView> viewArray);

    private native int jniStopRemoteStreamView(long connection, String remoteUserId);

    private native int jniStartRemoteAuxiliaryStreamView(long connection, String remoteUserId,
                                                         SurfaceView surfaceView);

    private native int jniStopRemoteAuxiliaryStreamView(long connection, String remoteUserId);

    private native int jniUpdateLocalRenderMode(long connection, int renderMode, int mirrorType);

    private native int jniUpdateRemoteRenderMode(long connection, String remoteUserId, int renderMode, int mirrorType);

    private native int jniUpdateRemoteAuxiliaryStreamRenderMode(long connection, String remoteUserId,
                                                                int renderMode, int mirrorType);

    private native int jniSetRemoteViewRotation(long connection, String remoteUserId, int rotation);

    private native int jniSetRemoteAuxiliaryStreamViewRotation(long connection, String remoteUserId, int rotationType);

    private native int jniPullAllRemoteVideo(long connection, boolean pull);

    private native int jniPullRemoteVideo(long connection, String userId, boolean enable);

    private native int jniSetPriorRemoteVideoStreamType(long connection, int streamType);

    private native int jniSetRemoteVideoStreamType(long connection, String userId, int streamType);

    private native int jniSetAudioConfig(long connection, int level, int sceneType);

    private native int jniEnableStreamRecvPacketNotify(long connection, boolean enable, int intervalMs);

    private native int jniAdjustPlaybackVolume(long connection, String remoteUserId, int volume);

    private native int jniChangeUserName(long connection, String userName);

    /**
     * The secret string is passed through from HRTCEncryptionConfig.getCryptionSec() without any
     * Java-side processing.
     */
    private native int jniSetEncryption(long connection, int type, int strength,  String secret, int mode);

    private native int jniDisableRejoinRoom(long connection, boolean value);

    private native int jniSetExternalAudioFrameOutputEnable(long connection, boolean enable, boolean enableBeforeMix);

    /**
     * Shared by both setExternalVideoFrameOutputEnable overloads; the two-argument one supplies a
     * default-constructed format.
     */
    private native int jniSetExternalVideoFrameOutputEnable(long connection, boolean enable, boolean enableBeforeMix,
                                                            HRTCImageBufferFormat defFmt);

    private native int jniSetAuxiliaryExternalVideoFrameOutputEnable(long connection, boolean enable,
                                                                     boolean enableBeforeMix);
}
