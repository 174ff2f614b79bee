package com.huawei.sparkrtc.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.opengl.EGLContext;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.allplatform.HRTCPlatFormAndroid;
import com.huawei.allplatform.audiorouter.HWAudioManager;
import com.huawei.allplatform.screencapture.HRTCScreenShareManager;
import com.huawei.allplatform.screencapture.HRTCScreenShareService;
import com.huawei.sparkrtc.HRTCConnection;
import com.huawei.sparkrtc.HRTCEngine;
import com.huawei.sparkrtc.IHRTCConnectionEventHandler;
import com.huawei.sparkrtc.IHRTCEngineEventHandler;
import com.huawei.sparkrtc.IHRTCMediaEngine;
import com.huawei.sparkrtc.models.HRTCCameraConfig;
import com.huawei.sparkrtc.models.HRTCEncryptionConfig;
import com.huawei.sparkrtc.models.HRTCEngineConfig;
import com.huawei.sparkrtc.models.HRTCImageBufferFormat;
import com.huawei.sparkrtc.models.HRTCJoinParam;
import com.huawei.sparkrtc.models.HRTCMultiRoomMediaRelayConfiguration;
import com.huawei.sparkrtc.models.HRTCNetworkTestConfig;
import com.huawei.sparkrtc.models.HRTCTranscodeConfig;
import com.huawei.sparkrtc.models.HRTCUserInfo;
import com.huawei.sparkrtc.models.HRTCUserStreamType;
import com.huawei.sparkrtc.models.HRTCVideoAuxiliarEncParam;
import com.huawei.sparkrtc.models.HRTCVideoEncParam;
import com.huawei.sparkrtc.models.HRTCVideoFrame;
import com.huawei.sparkrtc.models.HRTCVideoRemoteView;
import com.huawei.sparkrtc.utils.HRTBeautyOptions;
import com.huawei.sparkrtc.utils.HRTCBeautyOptions;
import com.huawei.allplatform.HRTCEnums;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HRTCEngineImpl extends HRTCEngine {
    private final String TAG = "RTC_SDK_JAVA_Engine";
    private HRTCMediaEngineImpl mediaEngine = null;

    private static HRTCEngineImpl instance = null;
    private static long mNativePtr;
    private static String TAG2 = "RTC_SDK_JAVA_Engine";
    /**
     * Whether the native library loaded; without it no native call is made.
     */
    private static boolean libraryLoaded;

    /**
     * 获取引擎单例
     * Get the engine singleton
     */
    public static synchronized HRTCEngineImpl getInstance() {
        if (instance == null) {
            instance = new HRTCEngineImpl();
        }
        return instance;
    }

    /**
     * 获取SDK版本号
     * Get sdk version number
     */
    public static String getVersion() {
        Log.i(TAG2, "getVersion: called");
        if (!libraryLoaded) {
            loadLibs();
        }
        String ret = libraryLoaded ? jniGetVersion() : "";
        return ret;
    }

    private HRTCEngineImpl() {
        loadLibs();
        mNativePtr = libraryLoaded ? jniCreate() : 0L;
        Log.i(TAG, "mNativePtr =" + mNativePtr);
    }

    private static native String jniGetVersion();

    private native long jniCreate();

    /**
     * 加载动态链接库文件
     * Loading dynamic link library files
     */
    private static synchronized void loadLibs() {
        // A missing library is only logged, as RtcSdkFactory.loadLib does; init then fails.
        try {
            System.loadLibrary("rtc_sdk");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG2, "loadLibrary Error:" + e.getMessage());
        }
    }

    /**
     * 初始化RTC
     * Initialize RTC.
     *
     * @param config 配置项.
     * @return 0：成功; 错误：详见HRTCEnums中的错误码类型.
     */
    public int init(HRTCEngineConfig config, IHRTCEngineEventHandler handler) {
        Log.e("HRTCEngine", "HRTCEngineImpl : mHander:" + "");
        if (instance == null || !libraryLoaded) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniInit(mNativePtr, config, handler);
    }

    /**
     * 获取IHRTCMediaEngine实例
     * Get the instance of IHRTCMediaEngine.
     *
     * @return IHRTMediaEngine实例 The instance of IHRTCMediaEngine.
     */
    @Override
    public IHRTCMediaEngine getMediaEngine() {
        Log.i(TAG, "getMediaEngine: called");
        if (mediaEngine == null) {
            mediaEngine = new HRTCMediaEngineImpl(mNativePtr);
        }
        return mediaEngine;
    }

    /**
     * 加入房间
     * Join the room.
     *
     * @param param 入房参数. The join-room parameter.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int joinRoom(HRTCJoinParam param) {
        Log.i(TAG, "joinRoom: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }

        return jniJoinRoom(mNativePtr, param);
    }

    /**
     * 离开房间
     * Leave the room.
     *
     * @return 引擎实例为空时返回0 0 if the engine instance is null.
     */
    @Override
    public int leaveRoom() {
        Log.i(TAG, "leaveRoom: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 0;
        }

        return jniLeaveRoom(mNativePtr);
    }

    /**
     * 日志上报
     * Log upload.
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int logUpload() {
        Log.i(TAG, "logUpload: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniLogUpload(mNativePtr);
    }

    /**
     * 测试配置接口，现网不可调用，仅输出告警日志
     * Test configuration interface; not callable on the live network, only logs a warning
     *
     * @param platform 平台名 Platform Name
     */
    public void testConfig(String platform) {
        String noFunTip = "testConfig: live network can't call this";
        Log.w(TAG, noFunTip);
    }

    /**
     * 实例销毁
     * Instance destroyed
     */
    public synchronized void doDestroy() {
        Log.i(TAG, "doDestroy: called");
        instance = null;
        if (libraryLoaded) {
            jniDestroy(mNativePtr);
        }
        mNativePtr = 0l;
    }

    public void rtnpInit(String serviceAddress, String userIID, String deveiceId) {
        if (libraryLoaded) {
            jniRtnpInit(serviceAddress, userIID, deveiceId);
        }
    }

    private native void jniRtnpInit(String serviceAddress, String userIID, String deveiceId);


    /**
     * 调用jni创建HRTCEngineImp相关的接口实例
     * Call JNI to create an interface instance related to HRTCEngineImp
     *
     * @param config engine配置 engine configuration
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    private native int jniInit(long nativePtr, HRTCEngineConfig config, IHRTCEngineEventHandler handler);

    /**
     * 创建房间上下文
     * Creating a room context
     *
     * @param userId  用户ID Used ID
     * @param handler 回调函数 Callback function
     * @return 房间上下文，未就绪时为null Context of Room, null if not ready
     */
    @Override
    public HRTCConnection createConnection(String userId, IHRTCConnectionEventHandler handler) {
        Log.i(TAG, "createConnection: called");
        HRTCConnectionImpl connection = new HRTCConnectionImpl(mNativePtr, userId, handler);
        if (connection.isReady()) {
            return connection;
        }
        return null;
    }

    /**
     * 销毁实例
     * Destroyed instance
     *
     * @param nativePtr 底层引擎指针 native engine pointer
     */
    private native void jniDestroy(long nativePtr);

    /**
     * 开始连通性测试
     * Start a connectivity test
     *
     * @param config 连通性探测配置参数 connectivity test configuration parameter
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int startNetworkTest(HRTCNetworkTestConfig config) {
        Log.i(TAG, "startNetworkTest: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniStartNetworkTest(mNativePtr, config);
    }

    /**
     * 停止连通性测试
     * Stop the connectivity test
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopNetworkTest() {
        Log.i(TAG, "stopNetworkTest: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniStopNetworkTest(mNativePtr);
    }

    /**
     * 增加跨房间媒体转发
     * Add a multi-room media relay
     *
     * @param relayConfig 转发配置 relay configuration
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int addMultiRoomMediaRelay(HRTCMultiRoomMediaRelayConfiguration relayConfig) {
        Log.i(TAG, "addMultiRoomMediaRelay: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        if (relayConfig == null) {
            return 90000005;
        }
        if (relayConfig.getSrcRoomMediaInfo() != null && relayConfig.getDestRoomMediaInfo() != null) {
            return jniAddMultiRoomMediaRelay(mNativePtr, relayConfig);
        }
        return 90000005;
    }

    /**
     * 移除跨房间媒体转发
     * Remove a multi-room media relay
     *
     * @param relayConfig 转发配置 relay configuration
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int removeMultiRoomMediaRelay(HRTCMultiRoomMediaRelayConfiguration relayConfig) {
        Log.i(TAG, "removeMultiRoomMediaRelay: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        if (relayConfig == null) {
            return 90000005;
        }
        if (relayConfig.getSrcRoomMediaInfo() != null && relayConfig.getDestRoomMediaInfo() != null) {
            return jniRemoveMultiRoomMediaRelay(mNativePtr, relayConfig);
        }
        return 90000005;
    }

    /**
     * 停止跨房间媒体转发
     * Stop the multi-room media relay
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopMultiRoomMediaRelay() {
        Log.i(TAG, "stopMultiRoomMediaRelay: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniStopMultiRoomMediaRelay(mNativePtr);
    }

    /**
     * 更新token
     * Update Token
     *
     * @param token     令牌
     * @param timeStamp 时间戳
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int renewAuthorization(String token, long timeStamp) {
        Log.i(TAG, "renewAuthorization: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniRenewSignature(mNativePtr, token, timeStamp);
    }

    /**
     * 设置远端视频流的优先类型
     * Sets the preferred type of the remote video stream.
     *
     * @param type 视频流类型 video stream type
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType type) {
        Log.i(TAG, "setPriorRemoteVideoStreamType: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetPriorRemoteVideoStreamType(mNativePtr, type.ordinal());
    }

    /**
     * 开启视频超分
     * Enable video super-resolution
     *
     * @param enabled true：开启 false：不开启 true：Enable false：Not enable
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableVideoSuperResolution(boolean enabled) {
        Log.i(TAG, "enableVideoSuperResolution: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniEnableVideoSuperResolution(mNativePtr, enabled);
    }

    /**
     * 设置背景替换图
     * Setup background replacement image
     *
     * @param enabled           true：开启 false：不开启 true：Enable  false：Not enable
     * @param videoFrameBuilder 视频帧的数据 videoFrameBuilder represents a single image frame
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setBackgroundReplace(boolean enabled, HRTCVideoFrame videoFrameBuilder) {
        Log.i(TAG, "setBackgroundReplace: called");
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < Build.VERSION_CODES.N) {
            Log.e("HRTCEngine", "setBackgroundReplace fail: android version less than Build.VERSION_CODES.N 24");
            return 90000059;
        }

        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetBackgroundReplace(mNativePtr, enabled, videoFrameBuilder);
    }

    /**
     * 设置背景替换图
     * Setup background replacement image
     *
     * @param enabled true：开启 false：不开启 true：Enable false：Not enable
     * @param path    替换图的存放地址 path of the replacement image
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setBackgroundReplace(boolean enabled, String path) {
        Log.i(TAG, "setBackgroundReplace: called");
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.N) {
            Log.e("HRTCEngine", "setBackgroundReplace fail: android version less than Build.VERSION_CODES.N 24");
            return 90000059;
        }
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetBackgroundReplaceByPath(mNativePtr, enabled, path);
    }

    /**
     * 设置背景虚化参数
     * Setup Background blur parameters
     *
     * @param enabled   true：开启 false：不开启 true：Enable false：Not enable
     * @param blurLevel 虚化等级 blur level
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setBackgroundBlur(boolean enabled, int blurLevel) {
        Log.i(TAG, "setBackgroundBlur: called");
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < Build.VERSION_CODES.N) {
            Log.e("HRTCEngine", "setBackgroundBlur fail: android version less than Build.VERSION_CODES.N 24");
            return 90000059;
        }

        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetBackgroundBlur(mNativePtr, enabled, blurLevel);
    }

    /**
     * 开启/关闭小流
     * Enable or disable the small video stream.
     *
     * @param enabled true：开启；false：不开启 true: Enable; false: Not enable
     * @param param   小流编码参数 small stream encoding parameter
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableSmallVideoStream(boolean enabled, HRTCVideoEncParam param) {
        Log.i(TAG, "enableSmallVideoStream: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniEnableSmallVideoStream(mNativePtr, enabled, param);
    }

    /**
     * 设置音频播放通路
     * Set the audio playback channel.
     *
     * @param speakerModel 播放通路 Playback channel
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setSpeakerModel(HRTCEnums.HRTCSpeakerModel speakerModel) {
        Log.i(TAG, "setSpeakerModel: called");
        Log.d("speaker", "setSpeakerModel: " + speakerModel);
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSetSpeakerModel(mNativePtr, speakerModel.ordinal());
    }

    /**
     * 设置音频默认播放通路
     * Set the default audio playback channel
     *
     * @param speakerModel 播放通路 Playback channel
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setDefaultSpeakerModel(HRTCEnums.HRTCSpeakerModel speakerModel) {
        Log.i(TAG, "setDefaultSpeakerModel: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSetDefaultSpeakerModel(mNativePtr, speakerModel.ordinal());
    }

    /**
     * 是否使用扬声器播放
     * Whether to use a speaker for playback
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int isSpeakerphoneEnabled() {
        Log.i(TAG, "isSpeakerphoneEnabled: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniIsSpeakerphoneEnabled(mNativePtr);
    }

    /**
     * 创建视频渲染视图
     * Create the video rendering view.
     *
     * @param cxt Context
     * @return 视频渲染视图 Video rendering view
     */
    @Override
    public SurfaceView createRenderer(Context cxt) {
        Log.i(TAG, "createRenderer: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return null;
        }
        return jniCreateRenderer(mNativePtr, cxt);
    }

    /**
     * 设置视频渲染视图
     * Set the video-rendering view.
     *
     * @param view       视频渲染视图 Video rendering view
     * @param renderMode 视频渲染缩放参数 Specifies the video rendering/framing parameters.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setupLocalView(SurfaceView view, HRTCEnums.HRTCVideoDisplayMode renderMode) {
        Log.i(TAG, "setupLocalView: called with viewMode");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSetupLocalVideo(mNativePtr, view, renderMode.ordinal());
    }


    /**
     * 设置视频渲染视图
     * Set the video-rendering view.
     *
     * @param view 视频渲染视图 Video rendering view
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setupLocalView(SurfaceView view) {
        Log.i(TAG, "setupLocalView: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return setupLocalView(view, HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_HIDDEN);
    }

    /**
     * 设置远端视频渲染视图
     * Set the remote video rendering view.
     *
     * @param userId    用户ID User ID.
     * @param remoteVew 远端视频渲染视图 Remote video-rendering view.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setupRemoteView(String userId, SurfaceView remoteVew) {
        Log.i(TAG, "setupRemoteView: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }

        return jniSetupRemoteView(mNativePtr, userId, remoteVew);
    }

    /**
     * 启动远端视频流渲染视图
     * Start the remote stream view
     *
     * @param userId 远端用户ID Remote user ID.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public synchronized int startRemoteStreamView(String userId, SurfaceView view, HRTCEnums.HRTCStreamType streamType, boolean drawMode) {
        Log.i(TAG, "startRemoteStreamView: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniStartRemoteStreamView(mNativePtr, userId, view, streamType.ordinal(), drawMode);
    }

    /**
     * 停止远端视频流渲染视图
     * Stop the remote stream view
     *
     * @param userId 远端用户ID. Remote user ID.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopRemoteStreamView(String userId) {
        Log.i(TAG, "stopRemoteStreamView: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniStopRemoteStreamView(mNativePtr, userId);
    }

    /**
     * 启动远端辅流渲染视图
     * Start the remote screen sharing view
     *
     * @param userId 远端用户ID. Remote user ID.
     * @param view   视频渲染视图. view Video rendering view.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int startRemoteAuxiliaryStreamView(String userId, SurfaceView view) {
        Log.i(TAG, "startRemoteAuxiliaryStreamView: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniStartRemoteAuxiliaryStreamView(mNativePtr, userId, view);
    }

    /**
     * 停止远端辅流渲染视图
     * Stop the remote screen sharing view
     *
     * @param userId 远端用户ID. Remote user ID.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopRemoteAuxiliaryStreamView(String userId) {
        Log.i(TAG, "stopRemoteAuxiliaryStreamView: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniStopRemoteAuxiliaryStreamView(mNativePtr, userId);
    }

    /**
     * 启动本地视频预览
     * Start local video preview
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int startLocalPreview() {
        Log.i(TAG, "startLocalPreview: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniStartLocalPreview(mNativePtr);
    }

    /**
     * 停止本地视频预览
     * Stop local video preview
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopLocalPreview() {
        Log.i(TAG, "stopLocalPreview: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniStopLocalPreview(mNativePtr);
    }

    /**
     * 切换摄像头
     * Toggle the camera.
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int switchCamera() {
        Log.i(TAG, "switchCamera: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSwitchCamera(mNativePtr);
    }


    /**
     * 设置当前摄像机配置信息
     * Set the camera configuration.
     *
     * @param config 摄像机配置信息 Camera configuration information
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setCameraConfig(HRTCCameraConfig config) {
        Log.i(TAG, "setCameraConfig: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        if (config != null && config.getCameraDirection() != null) {
            return jniSetCameraConfig(mNativePtr, config.getCameraDirection().ordinal());
        } else {
            return 90000005;
        }
    }

    /**
     * 推送本地视频
     * Push the local video.
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pushLocalVideo(boolean enabled) {
        Log.i(TAG, "pushLocalVideo: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniPushLocalVideo(mNativePtr, enabled);
    }

    /**
     * 启用/停用本地音频流
     * Enable or disable the local audio stream.
     *
     * @param enabled true：启用；false：停用 true: Enable; false: Disable
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableLocalAudioStream(boolean enabled) {
        Log.i(TAG, "enableLocalAudioStream: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniEnableLocalAudioStream(mNativePtr, enabled);
    }

    /**
     * 启用/停用本地视频
     * Enable or disable the local video.
     *
     * @param enabled true：启用；false：停用 true: Enable; false: Disable
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableLocalVideo(boolean enabled) {
        Log.i(TAG, "enableLocalVideo: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniEnableLocalVideo(mNativePtr, enabled);
    }

    /**
     * 设置布局方向
     * Set the layout orientation.
     *
     * @param mode 方向模式 Orientation mode
     */
    @Override
    public void setLayoutDirect(HRTCEnums.HRTCOrientationMode mode) {
        Log.i(TAG, "setLayoutDirect: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return;
        }
        jniSetLayoutDirect(mNativePtr, mode.ordinal());
    }

    /**
     * 开始直播推流
     * Start live streaming.
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型. 0：Success; Error: For details, see the HRTCEnums error code.
     */
    @Override
    public int startPublishStream(String taskId, List<String> rtmpUrlList, HRTCTranscodeConfig transcodeConfig) {
        Log.i(TAG, "startPublishStream: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        String errorInfo = null;
        if (TextUtils.isEmpty(taskId)) {
            errorInfo = "startPublishStream taskId is null";
        } else if (rtmpUrlList == null || rtmpUrlList.size() == 0 || rtmpUrlList.size() > 5) {
            errorInfo = "rtmpUrlList null or rtmpUrlList size is 0";
        } else {
            for (String url : rtmpUrlList) {
                if (TextUtils.isEmpty(url) || url.length() > 1024) {
                    errorInfo = "rtmpUrlList url error ";
                    Log.e("HRTCEngine", errorInfo);
                    return 90000005;
                }
            }
            if (transcodeConfig == null) {
                errorInfo = "transcodeConfig is null";
            } else if (transcodeConfig.getConfig() == null) {
                errorInfo = "config is null";
            } else if (transcodeConfig.getConfig().getWidth() < 64 || transcodeConfig.getConfig().getWidth() > 4096 || transcodeConfig.getConfig().getHeight() < 64 || transcodeConfig.getConfig().getHeight() > 4096
                    || transcodeConfig.getConfig().getVideoBitrate() < 32 || transcodeConfig.getConfig().getVideoBitrate() > 2760
                    || transcodeConfig.getConfig().getVideoFramerate() < 10 || transcodeConfig.getConfig().getVideoFramerate() > 30
                    || transcodeConfig.getConfig().getVideoGop() < 1 || transcodeConfig.getConfig().getVideoGop() > 300
                    || transcodeConfig.getConfig().getAudioSampleRate() < 16000 || transcodeConfig.getConfig().getAudioSampleRate() > 96000
                    || transcodeConfig.getConfig().getAudioBitrate() < 1 || transcodeConfig.getConfig().getAudioBitrate() > 128
                    || transcodeConfig.getConfig().getAudioChannels() < 1 || transcodeConfig.getConfig().getAudioChannels() > 5
                    || transcodeConfig.getConfig().getTmplate() < 0 || transcodeConfig.getConfig().getTmplate() > 2) {
                errorInfo = "config params is error";
            } else if (transcodeConfig.getUserStreamTypeList() == null || transcodeConfig.getUserStreamTypeList().size() == 0) {
                errorInfo = "userStreamTypeList is null";
            } else {
                int ret = jniStartPublishStream(mNativePtr, taskId, rtmpUrlList, transcodeConfig);
                if (ret != 0) {
                    Log.e("HRTCEngine", "jniStartPublishStream fail:" + ret);
                }
                return ret;
            }
        }
        Log.e("HRTCEngine", errorInfo);
        return 90000005;

    }

    /**
     * 停止直播推流 Stop live streaming
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型. 0：Success; Error: For details, see the HRTCEnums error code.
     */
    @Override
    public int stopPublishStream(String taskId) {
        Log.i(TAG, "stopPublishStream: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }

        if (TextUtils.isEmpty(taskId)) {
            Log.e("HRTCEngine", "stopPublishStream...error:taskId is empty");
            return 90000005;
        } else {
            int ret = jniStopPublishStream(mNativePtr, taskId);
            if (ret != 0) {
                Log.e("HRTCEngine", "jniStopPublishStream fail:" + ret);
            }
            return ret;
        }
    }

    /**
     * 更新转码配置参数
     * Update transcoding configuration parameters.
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型. 0：Success; Error: For details, see the HRTCEnums error code.
     */
    @Override
    public int updateTransCoding(String taskId, HRTCTranscodeConfig transcodeConfig) {
        Log.i(TAG, "updateTransCoding: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }

        if (TextUtils.isEmpty(taskId)) {
            Log.e("HRTCEngine", "updateTransCoding...error:taskId is empty");
            return 90000005;
        } else if (transcodeConfig == null) {
            Log.e("HRTCEngine", "updateTransCoding...error: transcodeConfig is null");
            return 90000005;
        } else if (transcodeConfig.getConfig() == null) {
            Log.e("HRTCEngine", "updateTransCoding...error: config is null");
            return 90000005;
        } else if (transcodeConfig.getUserStreamTypeList() == null) {
            Log.e("HRTCEngine", "updateTransCoding...error: userStreamTypeList is null");
            return 90000005;
        } else {
            for (HRTCUserStreamType userStreamInfo : transcodeConfig.getUserStreamTypeList()) {
                if (userStreamInfo == null || userStreamInfo.getUserId() == null) {
                    Log.e("HRTCEngine", "updateTransCoding...error: userId is null");
                    return 90000005;
                }
            }
        }
        int ret = jniUpdateTransCoding(mNativePtr, taskId, transcodeConfig);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniUpdateTransCoding fail:" + ret);
        }
        return ret;
    }

    /**
     * 发送SEI消息
     * send sei messages.
     *
     * @param message 消息体 message content
     * @param type    MSG类型 type of sei message
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int sendAudioSeiMsg(String message, int type) {
        if (instance == null) {
            return 1;
        }
        return jniSendAudioSeiMsg(mNativePtr, message, type);
    }

    /**
     * 设置扩展参数
     * Set extended parameters
     *
     * @param config 参数字符串 parameter string
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setParameters(String config) {
        Log.i(TAG, "setParameters: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int isSuccess = isSetAuxDevicesParam(config);
        //If yes, the final result is returned and will not be set downwards.
        if (isSuccess == 0) {
            return 0;
        }
        return jniSetParameters(mNativePtr, config);
    }


    private int isSetAuxDevicesParam(String config) {
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        //Filter accessories dividing parameters
        if (config.indexOf("data.encode.adapt.screen") != -1) {
            Log.i(TAG, "SetAuxAdaptScreenResolutionConfig");
            HRTCScreenShareManager.getInstance().setAuxAdaptScreen(true);
            int[] configParams = HRTCPlatFormAndroid.getAuxDisplayResolutionConfig();
            jniSetParameters(mNativePtr, config);
            jniSetDeviceDisplayParamForAuxEncode(mNativePtr, configParams[0], configParams[1]);
            return 0;
        }
        return 1;
    }

    /**
     * 推送外部音频帧数据
     * Push external audio frame data
     *
     * @param audioFrame 音频帧数据 audio frame
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pushExternalAudioFrame(byte[] audioFrame) {
        if (instance == null) {
            return 1;
        }
        return jniPushExternalAudioFrame(mNativePtr, audioFrame);
    }

    /**
     * 推送外部视频帧数据
     * Push external video frame data
     *
     * @param videoFrameBuilder 视频帧数据 video frame data
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pushExternalVideoFrame(HRTCVideoFrame videoFrameBuilder) {
        if (instance == null) {
            return 1;
        }
        if (videoFrameBuilder.getFormat() == HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_IMAGE_FORMAT_2D) {
            return jniPushExternalVideoFrameTexture(mNativePtr, videoFrameBuilder.getFormat().getNumVal(), videoFrameBuilder.getEGLContext(),
                    videoFrameBuilder.getTextureId(), 0, videoFrameBuilder.getWidth(), videoFrameBuilder.getWidth(), videoFrameBuilder.getHeight());
        } else {
            return jniPushExternalVideoFrame(mNativePtr, videoFrameBuilder.getFormat().getNumVal(), videoFrameBuilder.getVideoData(), videoFrameBuilder.getWidth(), videoFrameBuilder.getHeight());
        }
    }

    /**
     * 推送辅流外部视频帧数据
     * Push external video frame data for the auxiliary stream
     *
     * @param videoFrameBuilder 视频帧数据 video frame data
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pushAuxExternalVideoFrame(HRTCVideoFrame videoFrameBuilder) {
        if (instance == null) {
            return 1;
        }
        if (videoFrameBuilder.getFormat() == HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_IMAGE_FORMAT_2D) {
            return jniPushAuxExternalVideoFrameTexture(mNativePtr, videoFrameBuilder.getFormat().getNumVal(), videoFrameBuilder.getEGLContext(),
                    videoFrameBuilder.getTextureId(), 0, videoFrameBuilder.getWidth(), videoFrameBuilder.getWidth(), videoFrameBuilder.getHeight());
        } else {
            return jniPushAuxExternalVideoFrame(mNativePtr, videoFrameBuilder.getFormat().getNumVal(), videoFrameBuilder.getVideoData(), videoFrameBuilder.getWidth(), videoFrameBuilder.getHeight());
        }
    }

    /**
     * 设置媒体引擎为第三方提供的音频源
     * Sets the media engine as the third-party audio source
     *
     * @param enabled    true：启用；false：停用 true: Enable; false: Disable.
     * @param sampleRate 采样率 Sampling rate
     * @param channel    声道数 Number of channels
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setExternalAudioCapture(boolean enabled, int sampleRate, int channel) {
        Log.i(TAG, "setExternalAudioCapture: called");
        if (instance == null) {
            return 1;
        }
        return jniSetExternalAudioCapture(mNativePtr, enabled, sampleRate, channel);
    }

    /**
     * 设置媒体引擎为第三方提供的视频源
     * Sets the media engine as the third-party video source
     *
     * @param enabled true：启用；false：停用 true: Enable; false: Disable
     * @param format  视频帧格式 Video frame format
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setExternalVideoCapture(boolean enabled, HRTCEnums.HRTCVideoFrameFormat format) {
        Log.i(TAG, "setExternalVideoCapture: called");
        if (instance == null) {
            return 1;
        }
        return jniSetExternalVideoCapture(mNativePtr, enabled, format.getNumVal());
    }

    /**
     * enable / disable the screen sharing third-party capture mode.
     * 启用/禁用屏幕分享第三方捕获模式
     *
     * @param enabled true：启用；false：停用 true: Enable; false: Disable
     * @param format  视频帧格式 Video frame format
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAuxExternalVideoCapture(boolean enabled, HRTCEnums.HRTCVideoFrameFormat format) {
        Log.i(TAG, "setAuxExternalVideoCapture: called");
        if (instance == null) {
            return 1;
        }
        HRTCPlatFormAndroid.setScreenShareExternalEnable(enabled);
        return jniSetAuxExternalVideoCapture(mNativePtr, enabled, format.getNumVal());
    }

    /**
     * 设置美颜过滤器参数 Set beauty filter parameters
     *
     * @param enabled       true：启用；false：停用 true: Enable; false: Disable.
     * @param retouchOption 美颜参数 Beauty parameters
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setBeautyRetouchOption(boolean enabled, HRTBeautyOptions retouchOption) {
        Log.i(TAG, "setBeautyRetouchOption: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        HRTCBeautyOptions options = new HRTCBeautyOptions();
        options.buffingLevel = retouchOption.buffingLevel;
        options.complexionAlpha = retouchOption.complexionAlpha;
        return jniSetBeautyRetouchOption(mNativePtr, enabled, options);
    }

    /**
     * 设置美颜参数
     * Set beauty parameters.
     *
     * @param enabled       true：启用；false：停用 true: Enable; false: Disable.
     * @param retouchOption Beauty parameters
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setBeautyRetouchOption(boolean enabled, HRTCBeautyOptions retouchOption) {
        Log.i(TAG, "setBeautyRetouchOption: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetBeautyRetouchOption(mNativePtr, enabled, retouchOption);
    }

    /**
     * 启用/停用视频帧数据输出
     * Enable or disable video frame output
     *
     * @param localEnable  本地视频帧输出 local video frame output
     * @param remoteEnable 远端视频帧输出 remote video frame output
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setExternalVideoFrameOutputEnable(boolean localEnable, boolean remoteEnable) {
        Log.i(TAG, "setExternalVideoFrameOutputEnable: called localEnable:" + localEnable + " remoteEnable:" + remoteEnable);
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        HRTCImageBufferFormat format = new HRTCImageBufferFormat();
        return setExternalVideoFrameOutputEnable(localEnable, remoteEnable, format);
    }

    /**
     * 启用/停用视频帧数据输出
     * Enable or disable video frame output
     *
     * @param localEnable  本地视频帧输出 local video frame output
     * @param remoteEnable 远端视频帧输出 remote video frame output
     * @param format       输出帧格式 output frame format
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setExternalVideoFrameOutputEnable(boolean localEnable, boolean remoteEnable, HRTCImageBufferFormat format) {
        Log.i(TAG, "setExternalVideoFrameOutputEnable: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSetExternalVideoFrameOutputEnable(mNativePtr, localEnable, remoteEnable, format.getFormat().getNumVal(), format.getBufferType().ordinal());
    }

    /**
     * 设置录制声音的上行音频缓冲器
     * Set up an uplink audio buffer for recording sound
     *
     * @param localEnable  本地录制声音的上行音频缓冲器. true：启用；false：停用 true: Enable; false: Disable.
     * @param remoteEnable 远端录制声音的上行音频缓冲器. true：启用；false：停用 true: Enable; false: Disable.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setExternalAudioFrameOutputEnable(boolean localEnable, boolean remoteEnable) {
        Log.i(TAG, "setExternalAudioFrameOutputEnable: called" + " localEnable:" + localEnable + " remoteEnable" + remoteEnable + " mNativePtr" + mNativePtr);
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSetExternalAudioFrameOutputEnable(mNativePtr, localEnable, remoteEnable);
    }

    /**
     * 启用/禁用辅流视频帧数据输出
     * Enable or disable auxiliary stream video frame output
     *
     * @param localEnable  本地辅流视频帧输出 true：启用；false：停用 true: Enable; false: Disable.
     * @param remoteEnable 远端辅流视频帧输出 true：启用；false：停用 true: Enable; false: Disable.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAuxiliaryExternalVideoFrameOutputEnable(boolean localEnable, boolean remoteEnable) {
        Log.i(TAG, "setAuxiliaryExternalVideoFrameOutputEnable: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSetAuxiliaryExternalVideoFrameOutputEnable(mNativePtr, localEnable, remoteEnable);
    }

    /**
     * 设置视频填充图片
     * Set the video padding image
     *
     * @param imagePath 图片地址 path of the picture
     * @param mode      填充模式 padding mode
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setVideoPaddingImage(String imagePath, int mode) {
        Log.i(TAG, "setVideoPaddingImage: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniSetVideoPaddingImage(mNativePtr, imagePath, mode);
    }

    /**
     * 设置远端渲染旋转角度
     * Set the rotation of the remote view
     *
     * @param userId   用户id user id
     * @param rotation 旋转角度 rotation
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setRemoteViewRotation(String userId, int rotation) {
        Log.i(TAG, "setRemoteViewRotation: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetRemoteViewRotation(mNativePtr, userId, rotation);
    }

    /**
     * 设置辅流视频帧旋转角度
     * Set the rotation angle of the auxiliary stream video frame
     *
     * @param userId id
     * @param type   辅流视频帧旋转角度类型 Auxiliary stream video frame rotation angle type
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setRemoteAuxiliaryStreamViewRotation(String userId, HRTCEnums.HRTCRotationType type) {
        Log.i(TAG, "setRemoteAuxiliaryStreamViewRotation: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetRemoteAuxiliaryStreamViewRotation(mNativePtr, userId, type.ordinal());
    }

    /**
     * 设置编码分辨率模式
     * Set encoding resolution mode
     *
     * @param mode 编码视频帧分辨率类型 Encoded video frame resolution type
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode mode) {
        Log.i(TAG, "setVideoEncodeResolutionMode: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetVideoEncodeResolutionMode(mNativePtr, mode.ordinal());
    }

    /**
     * 设置辅流编码参数
     * Setting up auxiliary stream encoding parameters
     *
     * @param videoAuxiliarEncParam 辅流编码参数 Auxiliary stream coding parameters
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAuxiliaryVideoEncoderConfig(HRTCVideoAuxiliarEncParam videoAuxiliarEncParam) {
        Log.i(TAG, "setAuxiliaryVideoEncoderConfig: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        HRTCScreenShareManager.getInstance().setScreenCapEncodeConfigs(videoAuxiliarEncParam.getWidth(), videoAuxiliarEncParam.getHeight(), videoAuxiliarEncParam.getFrameRate());
        return jniSetSubStreamEncParam(mNativePtr, videoAuxiliarEncParam.getFrameRate(), videoAuxiliarEncParam.getWidth(), videoAuxiliarEncParam.getHeight(), videoAuxiliarEncParam.getBitrate());
    }

    /**
     * 设置辅流编码是否流畅优先
     * Set whether auxiliary stream encoding prefers smoothness
     *
     * @param isSmooth true：流畅优先；false：否 true: prefer smoothness; false: otherwise
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAuxiliaryVideoEncodeSmooth(boolean isSmooth) {
        Log.i(TAG, "setAuxiliaryVideoEncodeSmooth: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        HRTCScreenShareManager.getInstance().setScreenCapIsSmoonth(isSmooth);
        return jnisetAuxiliaryVideoEncodeSmooth(mNativePtr, isSmooth);
    }

    /**
     * 设置编码器配置
     * Set the encoder configuration.
     *
     * @param index       摄像头朝向 Camera orientation
     * @param encoderList 视频编码配置参数 Video coding configuration parameters
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setVideoEncoderConfig(int index, List<HRTCVideoEncParam> encoderList) {
        Log.i(TAG, "setVideoEncoderConfig: called encoderParams");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        HRTCVideoEncParam[] encoderParams = new HRTCVideoEncParam[encoderList.size()];
        encoderList.toArray(encoderParams);
        return jniSetVideoEncoder(mNativePtr, index, encoderParams, encoderList.size());
    }

    /**
     * 设置视频编码器参数
     * Set the video encoder parameters.
     *
     * @param encParam 视频编码参数 Video encoding parameter
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setVideoEncoderConfig(HRTCVideoEncParam encParam) {
        Log.i(TAG, "setVideoEncoderConfig: called encParam");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }

        return jniSetVideoEncoderForDualStream(mNativePtr, encParam);
    }

    /**
     * 设置编码器水平翻转模式
     * Setting the encoder level flip mode
     *
     * @param mode 编码器水平翻转模式 Encoder level flip mode
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setVideoEncoderMirror(HRTCEnums.HRTCVideoMirrorType mode) {
        Log.i(TAG, "setVideoEncoderMirror: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetVideoEncoderMirror(mNativePtr, mode.ordinal());
    }

    /**
     * 设置视频流种类
     * Set video stream type
     *
     * @param userId 用户id User id
     * @param type   视频流种类 Video stream type
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setRemoteVideoStreamType(String userId, HRTCEnums.HRTCVideoStreamType type) {
        Log.i(TAG, "setRemoteVideoStreamType: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetRemoteVideoStreamType(mNativePtr, userId, type.ordinal());
    }

    /**
     * 设置远端视频分辨率自适应
     * Set remote video resolution adjustment
     *
     * @param apapt true：启用；false：停用 true: Enable; false: Disable
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setRemoteVideoAdjustResolution(boolean apapt) {
        Log.i(TAG, "setRemoteVideoAdjustResolution: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetRemoteVideoAdjustResolution(mNativePtr, apapt);
    }

    /**
     * 设置音频配置，音质/场景
     * Set audio configuration, sound quality/scene
     *
     * @param quality 音质等级 audio quality level
     * @param scene   音频场景 audio scene
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAudioConfig(HRTCEnums.HRTCAudioQualityLevel quality, HRTCEnums.HRTCAudioSceneType scene) {
        Log.i(TAG, "setAudioConfig: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        Log.i("HRTCEngine", "setAudioConfig level:" + quality + " , scene:" + scene);
        HWAudioManager.getInstance().setCurrentScenario(scene.ordinal());
        int ret = jniSetAudioConfig(mNativePtr, quality.ordinal(), scene.ordinal());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetAudioConfig fail:" + ret);
        }
        return ret;
    }

    /**
     * 设置媒体加密
     * Set media encryption
     *
     * @param config 加密配置 encryption configuration
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setEncryption(HRTCEncryptionConfig config) {
        Log.i(TAG, "setEncryption: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }

        return jniSetEncryption(mNativePtr, config.getCryptionMode().ordinal(), config.getSuiteType().ordinal(), config.getCryptionSec(), config.getSecFormat().ordinal());
    }

    /**
     * 设置本地渲染缩放方式与镜像模式
     * Set local render scaling mode and mirror mode
     *
     * @param viewMode   视频帧缩放模式 Video frame scaling mode
     * @param mirrorType 镜像模式 mirror mode
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int updateLocalRenderMode(HRTCEnums.HRTCVideoDisplayMode viewMode, HRTCEnums.HRTCVideoMirrorType mirrorType) {
        Log.i(TAG, "updateLocalRenderMode: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniUpdateLocalRenderMode(mNativePtr, viewMode.ordinal(), mirrorType.ordinal());
    }

    /**
     * 设置远端渲染缩放方式与镜像模式
     * Set remote render scaling mode and mirror mode
     *
     * @param userId     用户id user id
     * @param viewMode   视频帧缩放模式 Video frame scaling mode
     * @param mirrorType 镜像模式 mirror mode
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int updateRemoteRenderMode(String userId, HRTCEnums.HRTCVideoDisplayMode viewMode, HRTCEnums.HRTCVideoMirrorType mirrorType) {
        Log.i(TAG, "updateRemoteRenderMode: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniUpdateRemoteRenderMode(mNativePtr, userId, viewMode.ordinal(), mirrorType.ordinal());
    }

    /**
     * 设置辅流视频帧缩放方式，预览镜像模式
     * Set auxiliary stream video frame scaling method, preview mirror mode
     *
     * @param userId    用户id user id
     * @param viewMode  视频帧缩放模式 Video frame scaling mode
     * @param mirrorMod 预览镜像模式 preview mirror mode
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int updateRemoteAuxiliaryStreamRenderMode(String userId, HRTCEnums.HRTCVideoDisplayMode viewMode, HRTCEnums.HRTCVideoMirrorType mirrorMod) {
        Log.i(TAG, "updateRemoteAuxiliaryStreamRenderMode: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniUpdateRemoteAuxiliaryStreamRenderMode(mNativePtr, userId, viewMode.ordinal(), mirrorMod.ordinal());
    }

    /**
     * 开始播放本地音频文件
     * Start playing local audio file
     *
     * @param filePath 文件路径 File path
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int startAudioFile(String filePath, int loop, int publish, int playout) {
        return this.startAudioFile(filePath, loop, publish, playout, 0);
    }

    @Override
    public int startAudioFile(String filePath, int loop, int publish, int playout, int startPosMs) {
        Log.i(TAG, "startAudioFile: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniStartAudioMixing(mNativePtr, filePath, loop, publish, playout, startPosMs);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStartAudioMixing fail:" + ret);
        }
        return ret;
    }

    /**
     * 停止播放本地音频文件
     * Stop playing local audio files
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopAudioFile() {
        Log.i(TAG, "stopAudioFile: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniStopAudioMixing(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniStopAudioMixing fail:" + ret);
        }
        return ret;
    }

    /**
     * 暂停播放本地音频文件
     * Pause playing local audio files
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pauseAudioFile() {
        Log.i(TAG, "pauseAudioFile: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniPauseAudioMixing(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPauseAudioMixing fail:" + ret);
        }
        return ret;
    }

    /**
     * 恢复播放本地音频文件
     * Resume playback of local audio files
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int resumeAudioFile() {
        Log.i(TAG, "resumeAudioFile: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniResumeAudioMixing(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniResumeAudioMixing fail:" + ret);
        }
        return ret;
    }

    /**
     * 设置音频文件播放位置
     * Set the audio file playback position
     *
     * @param pos 播放位置 playback position
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAudioFilePosition(int pos) {
        Log.i(TAG, "setAudioFilePosition: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniSetAudioMixingPosition(mNativePtr, pos);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetAudioMixingPosition fail:" + ret);
        }
        return ret;
    }

    /**
     * 调整音频文件的音量
     * Adjust the audio file volume
     *
     * @param volume 音频文件音量 audio file volume
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int adjustAudioFileVolume(int volume) {
        Log.i(TAG, "adjustAudioFileVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniAdjustAudioMixingVolume(mNativePtr, volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniAdjustAudioMixingVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * 调整播放音量
     * adjust the playback volume.
     *
     * @param volume 播放音量 playback volume
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int adjustPlaybackVolume(int volume) {
        Log.i(TAG, "adjustPlaybackVolume: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniAdjustPlaybackVolume(mNativePtr, null, volume);
    }

    /**
     * 调整指定对象的播放音量
     * adjust the playback volume for the given target
     *
     * @param playRoute 播放对象标识 playback target identifier
     * @param volume    播放音量 playback volume
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int adjustPlaybackVolume(String playRoute, int volume) {
        Log.i(TAG, "adjustPlaybackVolume: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniAdjustPlaybackVolume(mNativePtr, playRoute, volume);
    }

    /**
     * 设置音频文件是否与麦克风混音
     * Set whether the audio file is mixed with the microphone
     *
     * @param isMix true：启用；false：停用 true: Enable; false: Disable.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int isMixWithMicrophone(boolean isMix) {
        Log.i(TAG, "isMixWithMicrophone: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniIsMixWithMicrophone(mNativePtr, isMix);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniIsMixWithMicrophone fail:" + ret);
        }
        return ret;
    }

    /**
     * 设置是否在本端播放混音
     * Set whether the mix is played locally
     *
     * @param isPlayMixMyself true：启用；false：停用 true: Enable; false: Disable.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int isPlayMixMyself(boolean isPlayMixMyself) {
        Log.i(TAG, "isPlayMixMyself: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniIsPlayMixMyself(mNativePtr, isPlayMixMyself);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniIsPlayMixMyself fail:" + ret);
        }
        return ret;
    }

    /**
     * 调整录制音量
     * adjust the recording volume.
     *
     * @param volume 录制音量 recording volume
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int adjustRecordingVolume(int volume) {
        Log.i(TAG, "adjustRecordingVolume: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniAdjustRecordingVolume(mNativePtr, volume);
    }

    /**
     * 调整音频文件的本地播放音量
     * Adjust the local playback volume of the audio file
     *
     * @param volume 音频文件播放音量 playback volume of audio files
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int adjustAudioFilePlayoutVolume(int volume) {
        Log.i(TAG, "adjustAudioFilePlayoutVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniAdjustAudioMixingPlayoutVolume(mNativePtr, volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniAdjustAudioMixingPlayoutVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * 调整音频文件的发布音量
     * Adjust the publishing volume of the audio file
     *
     * @param volume 音频文件发布音量 AUDIO FILE PUBLISHING VOLUME
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int adjustAudioFilePublishVolume(int volume) {
        Log.i(TAG, "adjustAudioFilePublishVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniAdjustAudioMixingPublishVolume(mNativePtr, volume);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniAdjustAudioMixingPublishVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * 获取音频文件长度
     * Gets the length of the audio file
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioFileDuration() {
        Log.i(TAG, "getAudioFileDuration: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetAudioMixingDuration(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingDuration fail:" + ret);
        }
        return ret;
    }

    /**
     * 获取音频文件播放位置
     * Get the audio file playback position
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioFilePosition() {
        Log.i(TAG, "getAudioFilePosition: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetAudioMixingPosition(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingPosition fail:" + ret);
        }
        return ret;
    }

    /**
     * 获取音频文件音量
     * Get audio file volume
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioFileVolume() {
        Log.i(TAG, "getAudioFileVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetAudioMixingVolume(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * 获取音频文件播放音量
     * Get the playback volume of audio files
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioFilePlayoutVolume() {
        Log.i(TAG, "getAudioFilePlayoutVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetAudioMixingPlayoutVolume(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingPlayoutVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * 获取音频文件发布音量
     * Get the audio file publishing volume
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioFilePublishVolume() {
        Log.i(TAG, "getAudioFilePublishVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetAudioMixingPublishVolume(mNativePtr);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetAudioMixingPublishVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * 播放音效文件
     * Play an audio clip
     *
     * @param clipId 音效id Clip id
     * @param filePath 文件路径 File path
     * @param loop 循环次数 Loop count
     * @param pitch 音调 the pitch
     * @param pan 声道位置 pan
     * @param gain 增益 gain
     * @param publish 是否发布 Whether to publish the clip
     * @param startPos 起始位置 Starting position
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int playAudioClip(int clipId, String filePath, int loop, double pitch, double pan, double gain, int publish, int startPos) {
        Log.i(TAG, "playAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int options[] = new int[]{clipId, loop, publish, startPos};
        int ret = jniPlayEffect(mNativePtr, filePath, pitch, pan, gain, options);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniPlayEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * 停止播放音效
     * Stop playing an audio clip
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopAudioClip(int clipId) {
        Log.i(TAG, "stopAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniStopEffect(mNativePtr, clipId);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniStopEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * Stop all audio clips
     * 停止播放所有音效
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopAllAudioClips() {
        Log.i(TAG, "stopAllAudioClips: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniStopAllEffects(mNativePtr);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniStopAllEffects fail:" + ret);
        }
        return ret;
    }

    /**
     * 预加载音效文件
     * Preload an audio clip
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int preloadAudioClip(int clipId, String soundPath) {
        Log.i(TAG, "preloadAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniPreloadEffect(mNativePtr, clipId, soundPath);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniPreloadEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * 卸载音效文件
     * Unload an audio clip
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int unloadAudioClip(int clipId) {
        Log.i(TAG, "unloadAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniUnloadEffect(mNativePtr, clipId);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniUnloadEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * pauseAudioClip 暂停播放音效
     * pauseAudioClip Pause an audio clip
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pauseAudioClip(int clipId) {
        Log.i(TAG, "pauseAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniPauseEffect(mNativePtr, clipId);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniPauseEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * pause all audio clips
     * 暂停所有音效
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pauseAllAudioClips() {
        Log.i(TAG, "pauseAllAudioClips: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniPauseAllEffects(mNativePtr);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniPauseAllEffects fail:" + ret);
        }
        return ret;
    }

    /**
     * resume an audio clip
     * 恢复播放音效
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int resumeAudioClip(int clipId) {
        Log.i(TAG, "resumeAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniResumeEffect(mNativePtr, clipId);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniResumeEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * resume all audio clips
     * 恢复所有音效
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int resumeAllAudioClips() {
        Log.i(TAG, "resumeAllAudioClips: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniResumeAllEffects(mNativePtr);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniResumeAllEffects fail:" + ret);
        }
        return ret;
    }

    /**
     * Set the playback position of an audio clip
     * 设置音效播放位置
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAudioClipPosition(int clipId, int pos) {
        Log.i(TAG, "setAudioClipPosition: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniSetEffectPosition(mNativePtr, clipId, pos);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetEffectPosition fail:" + ret);
        }
        return ret;
    }

    /**
     * Set the volume of an audio clip
     * 设置音效的音量
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setVolumeOfAudioClip(int clipId, double volume) {
        Log.i(TAG, "setVolumeOfAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniSetVolumeOfEffect(mNativePtr, clipId, volume);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetVolumeOfEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * Sets the volume of all audio clips
     * 设置所有音效的音量
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAudioClipsVolume(double volume) {
        Log.i(TAG, "setAudioClipsVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniSetEffectsVolume(mNativePtr, volume);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetEffectsVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * getVolumeOfAudioClip 获取音效的音量
     * getVolumeOfAudioClip gets the volume of an audio clip
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getVolumeOfAudioClip(int clipId) {
        Log.i(TAG, "getVolumeOfAudioClip: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetVolumeOfEffect(mNativePtr, clipId);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetVolumeOfEffect fail:" + ret);
        }
        return ret;
    }

    /**
     * Gets the current position of an audio clip
     * 获取音效的当前位置
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioClipCurrentPosition(int clipId) {
        Log.i(TAG, "getAudioClipCurrentPosition: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetEffectCurrentPosition(mNativePtr, clipId);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetEffectCurrentPosition fail:" + ret);
        }
        return ret;
    }

    /**
     * Gets the length of an audio clip
     * 获取音效的长度
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioClipDuration(String url) {
        Log.i(TAG, "getAudioClipDuration: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetEffectDuration(mNativePtr, url);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetEffectDuration fail:" + ret);
        }
        return ret;
    }

    /**
     * getAudioClipsVolume 获取所有音效的音量
     * getAudioClipsVolume gets the volume of all audio clips
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int getAudioClipsVolume() {
        Log.i(TAG, "getAudioClipsVolume: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniGetEffectsVolume(mNativePtr);

        if (ret != 0) {
            Log.e("HRTCEngine", "jniGetEffectsVolume fail:" + ret);
        }
        return ret;
    }

    /**
     * 开启/关闭啸叫检测
     * Enable or disable howling detection
     *
     * @param isEnabled true：启用；false：停用 true: Enable; false: Disable.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableHowlingDetect(boolean isEnabled) {
        Log.i(TAG, "enableHowlingDetect: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniEnableHowlingDetect(mNativePtr, isEnabled);
    }

    /**
     * 接口用于设置音频录制的参数
     * Interface for setting audio recording parameters
     *
     * @param sampleRate 采样率 sampling rate
     * @param channel 通道数 number of channels
     * @param mode 操作模式 operation mode
     * @param samplesPerCall 每次回调的采样数 samples per callback
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAudioFrameRecordParameters(int sampleRate, int channel, HRTCEnums.HRTCAudioOperateMode mode, int samplesPerCall) {
        Log.i(TAG, "setAudioFrameRecordParameters: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }

        int ret = jniSetAudioRecordingParams(mNativePtr, sampleRate, channel, mode.ordinal(), samplesPerCall);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetAudioRecordingParams fail:" + ret);
        }
        return ret;
    }


    /**
     * 启用/停用流收包通知
     * Enable or disable stream packet-receive notification
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableStreamRecvPacketNotify(boolean enabled, int type) {
        Log.i(TAG, "enableStreamRecvPacketNotify: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniEnableStreamRecvPacketNotify(mNativePtr, enabled, type);
    }

    /**
     * Enable statistics
     * 启用统计信息
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableStats(boolean enabled) {
        Log.i(TAG, "enableStats: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jniEnableRtcStats(mNativePtr, enabled);
    }

    /**
     * Enable user volume notification
     * 启用用户音量通知
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableUserVolumeNotify(int type) {
        Log.i(TAG, "enableUserVolumeNotify: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniEnableUserVolumeNotify(mNativePtr, type);
    }

    /**
     * 是否启用命令消息
     * Whether to enable command messages
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int enableCommandMsg(boolean enabled) {
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniEnableCommandMsg(mNativePtr, enabled);
    }

    /**
     * 设置是否禁止重新加入房间
     * Set whether rejoining the room is disabled
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int disableRejoinRoom(boolean isEnabled) {
        Log.i(TAG, "disableRejoinRoom: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniDisableRejoinRoom(mNativePtr, isEnabled);
    }

    /**
     * 修改用户名
     * Change the user name
     *
     * @param userName 用户名 username
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int changeUserName(String userName) {
        Log.i(TAG, "changeUserName: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniChangeUserName(mNativePtr, userName);
    }

    /**
     * 切换用户角色
     * Change the user role
     *
     * @param roleType  用户角色 user role
     * @param signature 签名 signature
     * @param ctime     时间戳 timestamp
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int changeUserRole(HRTCUserInfo.HRTCRoleType roleType, String signature, long ctime) {
        Log.i(TAG, "changeUserRole: called");
        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        return jnichangeUserRole(mNativePtr, roleType.ordinal(), signature, ctime);
    }

    /**
     * 不经过流媒体
     * Privately send messages without streaming media
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int sendCommandData(String userId, byte[] buf, int bufLength) {
        Log.i(TAG, "sendCommandData: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSendCommandData(mNativePtr, userId, buf, bufLength);
    }

    /**
     * 静音本地声音
     * Mute local sounds
     *
     * @param isMuted true：启用；false：停用 true: Enable; false: Disable.
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int muteLocalAudio(boolean isMuted) {
        Log.i(TAG, "muteLocalAudio: called mute:" + isMuted);

        if (instance == null) {
            Log.e(TAG, "engine instance is null");
            return 1;
        }
        int ret = jniMuteLocalAudio(mNativePtr, isMuted);
        Log.i(TAG, "muteLocalAudio: called end mute:" + isMuted);
        return ret;
    }

    /**
     * 静音整个房间声音
     * Mute the whole room's sound
     *
     * @param isMuted true：启用；false：停用 true: Enable; false: Disable
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int muteAllRemoteAudio(boolean isMuted) {
        Log.i(TAG, "muteAllRemoteAudio: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniMuteAllRemoteAudio(mNativePtr, isMuted);
    }

    /**
     * 静音指定远端用户
     * Mute a specified remote user
     *
     * @param userId 成员id Member ID
     * @param isMuted true：启用；false：停用 true: Enable; false: Disable
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int muteRemoteAudio(String userId, boolean isMuted) {
        Log.i(TAG, "muteRemoteAudio: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniMuteRemoteAudio(mNativePtr, userId, isMuted);
    }

    /**
     * 拉取/停止拉取所有远端视频
     * Pull or stop pulling all remote videos
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pullAllRemoteVideo(boolean isPush) {
        Log.i(TAG, "pullAllRemoteVideo: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniPullAllRemoteVideo(mNativePtr, isPush);
    }

    /**
     * 拉取/停止拉取指定远端视频
     * Pull or stop pulling a remote user's video
     *
     * @param userId 成员id Member id
     * @param isPush true：启用；false：停用 true: Enable; false: Disable
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int pullRemoteVideo(String userId, boolean isPush) {
        Log.i(TAG, "pullRemoteVideo: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniPullRemoteVideo(mNativePtr, userId, isPush);
    }

    /**
     * 启动所有远端视频渲染视图，视图不可重复
     * Start all remote video views; views must not repeat
     *
     * @param remoteCount    视图数量 number of views
     * @param remoteViewList 远端视图列表 remote view list
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public synchronized int startAllRemoteView(int remoteCount, List<HRTCVideoRemoteView> remoteViewList) {
        Log.i(TAG, "startAllRemoteView: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }

        if (remoteViewList == null) {
            return 90000005;
        } else if (remoteCount != remoteViewList.size()) {
            return 90000005;
        }
        Set<SurfaceView> viewSet = new HashSet<>();
        for (HRTCVideoRemoteView videoRemoteView : remoteViewList) {
            if (!viewSet.add(videoRemoteView.getView())) {
                Log.i(TAG, "startAllRemoteView: view repeat");
                return 90000005;
            }
        }
        return jniStartAllRemoteView(mNativePtr, remoteCount, remoteViewList);
    }

    /**
     * 启动屏幕共享
     * Activate screen sharing
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int startScreenShare(Context ctxt, Intent data) {
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        if (HRTCPlatFormAndroid.isAuxExternalCaptureEnable()) {
            HRTCScreenShareManager.getInstance().startAuxExternalCapture();
            Log.i(TAG, "isAuxExternalCaptureEnable");
            return 0;
        }
        if (ctxt == null || data == null) {
            return 90000005;
        }
        // Android 10 (API 29) 及以上通过前台服务获取录屏
        if (Build.VERSION.SDK_INT >= 29 && ctxt.getApplicationInfo().targetSdkVersion >= 29) {
            Log.i(TAG, "onActivityResult: satrt HRTCScreenShareService");
            HRTCScreenShareManager.getInstance().startTag();
            Intent intent = new Intent(ctxt, HRTCScreenShareService.class);
            intent.putExtra("code", Activity.RESULT_OK);
            intent.putExtra("data", data);
            ctxt.startForegroundService(intent);
        } else {
            Log.i(TAG, "setMediaProjection: get data");
            HRTCScreenShareManager.getInstance().startTag();
            MediaProjectionManager mdm = (MediaProjectionManager) ctxt.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            HRTCScreenShareManager.getInstance().setMediaProjection(mdm.getMediaProjection(Activity.RESULT_OK, data));
        }
        return 0;
    }

    /**
     * Starting screen sharing
     * 启动屏幕共享
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int startScreenShare() {
        Log.i(TAG, "startScreenShare: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniStartScreenShare(mNativePtr);
        return ret;
    }

    /**
     * Stop screen sharing
     * 停止屏幕共享
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int stopScreenShare() {
        Log.i(TAG, "stopScreenShare: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        int ret = jniStopScreenShare(mNativePtr);
        return ret;
    }

    /**
     * 相机测试
     * Camera testing
     *
     * @param remoteVew 视频渲染视图 video rendering view
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int cameraDeviceTest(SurfaceView remoteVew) {
        Log.i(TAG, "cameraDeviceTest: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniCameraDeviceTest(mNativePtr, remoteVew);
    }

    /**
     * 完成设备测试
     * Complete the device test
     *
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int finishCameraDeviceTest() {
        Log.i(TAG, "finishCameraDeviceTest: called");
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniFinishCameraDeviceTest(mNativePtr);
    }

    /**
     * 设置接入资源类型
     * Set the access resource type
     *
     * @param type 资源类型 resource type
     * @return 0：成功；错误：详见HRTCEnums中的错误码类型.
     */
    @Override
    public int setAccessResourceType(int type) {
        if (instance == null) {
            Log.w(TAG, "Engine instance is null.");
            return 1;
        }
        return jniSetAccessResourceType(mNativePtr, type);
    }

    private native int jniEnableHowlingDetect(long nativePtr, boolean isEnable);

    private native int jniSetAudioRecordingParams(long nativePtr, int sampleRate, int channel, int mode, int samplesPerCall);

    private native int jniJoinRoom(long nativePtr, HRTCJoinParam param);

    private native int jniLeaveRoom(long nativePtr);

    private native int jniLogUpload(long nativePtr);

    private native int jniSetLogParam(long nativePtr, boolean isEnable, int level, String dir);


    private native int jniTestConfig(long nativePtr, String config);

    private native int jniStartNetworkTest(long nativePtr, HRTCNetworkTestConfig config);

    private native int jniStopNetworkTest(long nativePtr);

    private native int jniRenewSignature(long nativePtr, String token, long timeout);

    private native int jniSetPriorRemoteVideoStreamType(long nativePtr, int type);

    private native int jniEnableVideoSuperResolution(long nativePtr, boolean isEnable);

    private native int jniLoadVideoSuperResolutionModel(long nativePtr, String modelName);

    private native int jniUnloadVideoSuperResolutionModel(long nativePtr);

    private native int jniSetBackgroundReplace(long nativePtr, boolean isEnable, HRTCVideoFrame image);

    private native int jniSetBackgroundReplaceByPath(long nativePtr, boolean isEnable, String image);

    private native int jniSetBackgroundBlur(long nativePtr, boolean isEnable, int blurLv);

    private native int jniEnableSmallVideoStream(long nativePtr, boolean enabled, HRTCVideoEncParam param);

    private native int jniSetDefaultSpeakerModel(long nativePtr, int speakerModel);

    private native int jniIsSpeakerphoneEnabled(long nativePtr);

    private native SurfaceView jniCreateRenderer(long nativePtr, Context cxt);

    private native int jniSetupLocalVideo(long nativePtr, SurfaceView view, int renderMode);

    private native int jniSetupRemoteView(long nativePtr, String userId, SurfaceView remoteVew);

    private native int jniStartRemoteStreamView(long nativePtr, String userId, SurfaceView view, int streamType, boolean dwawMode);

    private native int jniStopRemoteStreamView(long nativePtr, String userId);

    private native int jniStartRemoteAuxiliaryStreamView(long nativePtr, String userId, SurfaceView view);

    private native int jniStopRemoteAuxiliaryStreamView(long nativePtr, String userId);

    private native int jniStartLocalPreview(long nativePtr);

    private native int jniStopLocalPreview(long nativePtr);

    private native int jniSwitchCamera(long nativePtr);

    private native int jniSetCameraConfig(long nativePtr, int cameraDirection);

    private native int jniPushLocalVideo(long nativePtr, boolean isPush);

    private native int jniEnableLocalVideo(long nativePtr, boolean enabled);

    private native void jniSetLayoutDirect(long nativePtr, int mode);

    private native int jniPushExternalAudioFrame(long nativePtr, byte[] audioData);

    private native int jniPushExternalVideoFrame(long nativePtr, int type, byte[] videoData, int width, int height);

    private native int jniPushExternalVideoFrameTexture(long nativePtr, int format,
                                                        EGLContext egl_context,
                                                        int textureId,
                                                        int videoRotation,
                                                        int width,
                                                        int stride,
                                                        int height);

    private native int jniPushAuxExternalVideoFrame(long nativePtr, int type, byte[] videoData, int width, int height);

    private native int jniPushAuxExternalVideoFrameTexture(long nativePtr, int format,
                                                           EGLContext egl_context,
                                                           int textureId,
                                                           int videoRotation,
                                                           int width,
                                                           int stride,
                                                           int height);

    private native int jniSetExternalVideoCapture(long nativePtr, boolean enabled, int type);

    private native int jniSetExternalVideoFrameOutputEnable(long nativePtr, boolean localEnable, boolean remoteEnable, int format, int bufferType);

    private native int jniSetAuxExternalVideoCapture(long nativePtr, boolean enabled, int type);

    private native int jniEnableLocalAudioStream(long nativePtr, boolean isPush);

    private native int jniSetExternalAudioCapture(long nativePtr, boolean enabled, int sampleRate, int channel);

    private native int jniSetExternalAudioFrameOutputEnable(long nativePtr, boolean localEnable, boolean remoteEnable);

    private native int jniSetAuxiliaryExternalVideoFrameOutputEnable(long nativePtr, boolean localEnable, boolean remoteEnable);

    private native int jniSetBeautyRetouchOption(long nativePtr, boolean isEnable, HRTCBeautyOptions option);

    private native int jniSetVideoPaddingImage(long nativePtr, String imagePath, int mode);

    private native int jniSetRemoteViewRotation(long nativePtr, String userId, int rotation);

    private native int jniSetRemoteAuxiliaryStreamViewRotation(long nativePtr, String userId, int oritention);

    private native int jniStartPublishStream(long nativePtr, String taskId, List<String> rtmpUrlList, HRTCTranscodeConfig transcodeConfig);

    private native int jniStopPublishStream(long nativePtr, String taskId);

    private native int jniUpdateTransCoding(long nativePtr, String taskId, HRTCTranscodeConfig transcodeConfig);

    private native int jniSetParameters(long nativePtr, String config);
    private native int jniSetDeviceDisplayParamForAuxEncode(long nativePtr, int w,int h);

    private native int jniSendAudioSeiMsg(long nativePtr, String message, int type);

    private native int jniAdjustAudioMixingVolume(long nativePtr, int volume);

    private native int jniSetAudioMixingPosition(long nativePtr, int pos);

    private native int jniStartAudioMixing(long nativePtr, String filePath, int loop, int publish, int playout, int startPosMs);

    private native int jniStopAudioMixing(long nativePtr);

    private native int jniPauseAudioMixing(long nativePtr);

    private native int jniResumeAudioMixing(long nativePtr);

    private native int jniAdjustPlaybackVolume(long nativePtr, String deviceId, int volume);

    private native int jniAdjustAudioMixingPlayoutVolume(long nativePtr, int volume);

    private native int jniAdjustAudioMixingPublishVolume(long nativePtr, int volume);

    private native int jniAdjustRecordingVolume(long nativePtr, int volume);

    private native int jniIsMixWithMicrophone(long nativePtr, boolean isMix);

    private native int jniIsPlayMixMyself(long nativePtr, boolean isPlayMixMyself);

    private native int jniGetAudioMixingDuration(long nativePtr);

    private native int jniGetAudioMixingPosition(long nativePtr);

    private native int jniGetAudioMixingPlayoutVolume(long nativePtr);

    private native int jniGetAudioMixingPublishVolume(long nativePtr);

    private native int jniGetAudioMixingVolume(long nativePtr);

    private native int jniPlayEffect(long nativePtr, String filePath, double pitch, double pan, double gain, int[] options);

    private native int jniStopEffect(long nativePtr, int sourceId);

    private native int jniStopAllEffects(long nativePtr);

    private native int jniPreloadEffect(long nativePtr, int sourceId, String filePath);
    private native int jniUnloadEffect(long nativePtr, int sourceId);

    private native int jniPauseEffect(long nativePtr, int sourceId);

    private native int jniPauseAllEffects(long nativePtr);

    private native int jniResumeEffect(long nativePtr, int sourceId);

    private native int jniResumeAllEffects(long nativePtr);

    private native int jniSetEffectPosition(long nativePtr, int sourceId, int pos);

    private native int jniSetEffectsVolume(long nativePtr, double volume);

    private native int jniSetVolumeOfEffect(long nativePtr, int sourceId, double volume);

    private native int jniGetVolumeOfEffect(long nativePtr, int sourceId);

    private native int jniGetEffectCurrentPosition(long nativePtr, int sourceId);

    private native int jniGetEffectDuration(long nativePtr, String filePath);

    private native int jniGetEffectsVolume(long nativePtr);

    private native int jniEnableStreamRecvPacketNotify(long nativePtr, boolean isEnable, int timeInSec);

    private native int jniEnableRtcStats(long nativePtr, boolean isEnable);

    private native int jniEnableUserVolumeNotify(long nativePtr, int interval);

    private native int jniEnableCommandMsg(long nativePtr, boolean isEnable);

    private native int jniDisableRejoinRoom(long nativePtr, boolean isDisable);

    private native int jniChangeUserName(long nativePtr, String userName);

    private native int jnichangeUserRole(long nativePtr, int roleType, String signature, long ctime);

    private native int jniSetUserRole(long nativePtr, int roleType);

    private native int jniSendCommandData(long nativePtr, String userId, byte[] buf, int bufLength);

    private native int jniMuteRemoteAudio(long nativePtr, String userId, boolean isMuted);

    private native int jniMuteLocalAudio(long nativePtr, boolean isMuted);

    private native int jniMuteAllRemoteAudio(long nativePtr, boolean isMuted);

    private native int jniPullAllRemoteVideo(long nativePtr, boolean isMuted);

    private native int jniPullRemoteVideo(long nativePtr, String userId, boolean isMuted);

    private native int jniStartAllRemoteView(long nativePtr, int remoteCount, List<HRTCVideoRemoteView> remoteViewList);

    private native int jniStartScreenShare(long nativePtr);

    private native int jniStopScreenShare(long nativePtr);

    private native int jniCameraDeviceTest(long nativePtr, SurfaceView remoteVew);

    private native int jniFinishCameraDeviceTest(long nativePtr);

    private native int jniSetVideoEncoder(long nativePtr, int direction, HRTCVideoEncParam[] params, int len);

    private native int jniSetVideoEncoderForDualStream(long nativePtr, HRTCVideoEncParam params);

    private native int jniSetSubStreamEncParam(long nativePtr, int videoFrameRate, int width, int height, int videoBitrate);

    private native int jnisetAuxiliaryVideoEncodeSmooth(long nativePtr, boolean lower_frame_rate);

    private native int jniSetRemoteVideoAdjustResolution(long nativePtr, boolean isNotify);

    private native int jniSetAudioConfig(long nativePtr, int level, int scene);

    private native int jniSetEncryption(long nativePtr, int mode, int suiteType, String sec, int format);

    private native int jniSetVideoEncoderMirror(long nativePtr, int mirrorMod);

    private native int jniSetRemoteVideoStreamType(long nativePtr, String userId, int type);

    private native int jniSetSpeakerModel(long nativePtr, int speakerModel);

    private native int jniSetVideoEncodeResolutionMode(long nativePtr, int mode);

    private native int jniAddMultiRoomMediaRelay(long nativePtr, HRTCMultiRoomMediaRelayConfiguration relayInfo);
    private native int jniRemoveMultiRoomMediaRelay(long nativePtr, HRTCMultiRoomMediaRelayConfiguration relayInfo);
    private native int jniStopMultiRoomMediaRelay(long nativePtr);
    private native int jniUpdateLocalRenderMode(long nativePtr, int mode, int mirrorType);

    private native int jniUpdateRemoteRenderMode(long nativePtr, String userId, int mode, int mirrorType);

    private native int jniUpdateRemoteAuxiliaryStreamRenderMode(long nativePtr, String userId, int mode, int mirrorType);

    private native int jniSetAccessResourceType(long nativePtr, int type);

}
