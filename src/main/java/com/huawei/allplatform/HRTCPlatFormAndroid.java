/*
 * Static bridge between the native engine and Android services. It keeps the app Context and
 * relays network, audio-route and error events to native methods. It forwards external video
 * frames, and its screen-share calls go either to an external-capture flag or to
 * HRTCScreenShareManager when the API level is at least M. setContext must run before
 * getAuxDisplayResolutionConfig, initAudioRoute, initGrsPath or the first
 * HRTCVideoOrientation.getInstance. initGrsPath fills the paths that initHaPath and
 * initAiModelPath return, and surfaceToIndex records render slots that the setSurfaceNull methods
 * later release.
 */
package com.huawei.allplatform;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.huawei.allplatform.audiorouter.AudioRouterChangeReceiver;
import com.huawei.allplatform.audiorouter.HWAudioManager;
import com.huawei.allplatform.grs.GRSUtil;
import com.huawei.allplatform.grs.GrsPathConfig;
import com.huawei.allplatform.network.NetworkChangeManager;
import com.huawei.allplatform.network.NetworkChangeReceiver;
import com.huawei.allplatform.network.NetworkUtils;
import com.huawei.allplatform.screencapture.HRTCScreenShareManager;
import com.huawei.sparkmedia.video.ViERenderer;

import java.nio.ByteBuffer;

public class HRTCPlatFormAndroid {

    private static Context mContext;
    /**
     * Length of surfaceViewIndex. Slot 0 is never marked or released, so only indices 1 to 18 are
     * tracked.
     */
    private static final int SURFACE_SIZE = 19;
    /**
     * A true entry marks an index that surfaceToIndex handed out. setSurfaceNullFromIndex and
     * setSurfaceNullWithIndexs set entries back to false.
     */
    private static boolean[] surfaceViewIndex = new boolean[SURFACE_SIZE];
    private static NetworkChangeManager networkManager;
    private static AudioRouterChangeReceiver audioRouterChangeReceiver;
    private static String TAG = "RTC_SDK_HRTCPlatFormAndroid";
    private static String aiModelFilePath = "";
    private static String haFilePath = "";
    /**
     * Set only by initGrsPath. While it is false, initHaPath and initAiModelPath log an error but
     * still return their current path.
     */
    private static boolean isHaFileCopyComplete = false;
    /**
     * Direction that setCurCameraIndexFront applies. It stays FRONT_CAMERA (1) unless
     * setDefaultCameraIndex replaces it.
     */
    private static int defaultCameraDirect = HRTCVideoOrientation.FRONT_CAMERA;
    /**
     * Count of enableAudioRouteInCall(true) calls not yet matched by a false call, clamped so it
     * never goes below 0.
     */
    private static int joinedRoomCount;
    /**
     * When true, startScreenShare and stopScreenShare bypass the screen-share manager's capture
     * path; setScreenShareExternalFlag mirrors it to native.
     */
    private static boolean auxExternalCap = false;

    /**
     * Registers the position, which enables the sensor listener if it is the first one. It then
     * forces orientationChanged(true), so native gets the current window rotation even if no
     * sensor event arrives.
     */
    public static void addOrientationEvent(String position) {
        HRTCVideoOrientation.getInstance().addOrientationEvent(position);
        HRTCVideoOrientation.getInstance().orientationChanged(true);
    }

    private static native void jniNetworkChanged(int type);

    private static native void jniOnError(int code, String msg);

    private static native void jniOnRouteChanged(int route);

    private static native int jniPushExternalDataFrameBuffer(int index, ByteBuffer packetData, int width, int height);

    /**
     * Pushing data through byte[] directly.
     */
    private static native int jniPushAuxExternalVideoFrame(int index, byte[] data, int width, int height);

    private static native void jniStartScreenShare();

    private static native void jniStopScreenShare();

    private static native void jniSetScreenShareExternalFlag(int enabled);

    /**
     * Wraps the four values in a fixed element layout, with newUseragent always "native-android".
     * Values are inserted as given.
     */
    private static String basicTrackInfoToString(String accessNet, String carrier, String platform, String useragent) {
        return "<rtc>" + "<basicTrackInfo><accessNet>" + accessNet + "</accessNet><carrier>" + carrier +
                "</carrier><platform>" + platform + "</platform><useragent>" + useragent +
                "</useragent><newUseragent>native-android</newUseragent></basicTrackInfo>" + "</rtc>";
    }

    protected static SurfaceView createRenderer(Context context) {
        return ViERenderer.createRenderer(context, true);
    }

    /**
     * Reference-counts rooms so the audio manager enters in-call mode only on the first join and
     * leaves it only on the last exit. Example: join, join gives count 1 then 2 with one
     * setInCall(true); leave, leave gives 1 then 0 with one setInCall(false). An extra leave stays
     * at 0 and calls setInCall(false) again.
     */
    public static void enableAudioRouteInCall(boolean enable) {
        int curScenario = HWAudioManager.getInstance().getCurrentScenario();
        Log.i("HRTCEngine", "enableAudioRouteInCall  curScenario="+curScenario+", enable="+enable+", joinedRoomCount="+joinedRoomCount);
        if (enable) {

            if (joinedRoomCount == 0) {
                HWAudioManager.getInstance().setInCall(curScenario, true);

                // The USB/wired headset check runs only on API 23 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HWAudioManager.getInstance().checkUsbWiredHeadsetPluggedIn();
                }
            }
            joinedRoomCount++;
        } else {
            joinedRoomCount--;
            if (joinedRoomCount < 0) {
                joinedRoomCount = 0;
            }
            if (joinedRoomCount == 0) {
                HWAudioManager.getInstance().setInCall(curScenario, false);
            }
        }
    }

    /**
     * Returns {long side, short side} of the real display size, whatever the current rotation.
     * Example: a 1080x2340 portrait display gives {2340, 1080}. Throws if mContext has not been
     * set.
     */
    public static int[] getAuxDisplayResolutionConfig() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Aux stream width must be bigger than height.
        int width = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
        // For a square display both sides are the same value.
        int height = metrics.widthPixels <= metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
        int[] streamConfigArr = {width, height};
        return streamConfigArr;
    }

    /**
     * Gathers network type, carrier, OS release and brand-model, then formats them with
     * basicTrackInfoToString.
     */
    public static String getBasicTrackInfo(Context context) {
        String accessNet = NetworkUtils.getNetworkType(context).toString();
        String carrier = NetworkUtils.getCarrier(context);
        String platform = "android " + Build.VERSION.RELEASE;
        String useragent = Build.BRAND + "-" + Build.MODEL;
        return basicTrackInfoToString(accessNet, carrier, platform, useragent);
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getRouteIPAddress() {
        return NetworkUtils.getRouteIPAddress();
    }

    /**
     * Returns the path that initGrsPath copied from GRSUtil, or the empty string if initGrsPath
     * has not run.
     */
    public static String initAiModelPath() {
        if (!isHaFileCopyComplete) {
            Log.e(TAG, "initAiModelPath failed");
        }
        return aiModelFilePath;
    }

    /**
     * The anonymous listener forwards each route change to native through onAudioRouteChange.
     * removeAudioRoute detaches the listener held in this field.
     */
    public static void initAudioRoute() {
        HWAudioManager.getInstance().init(mContext, 0);
        audioRouterChangeReceiver = new AudioRouterChangeReceiver() {
            @Override
            public void onAudioRouterChanged(int route) {
                onAudioRouteChange(route);
            }
        };
        HWAudioManager.getInstance().addRouterChangeListener(audioRouterChangeReceiver);
    }

    /**
     * Initialises GRSUtil with the stored context. A missing context or any exception only logs
     * and leaves isSuccess false. The paths are read from GRSUtil's static fields whether or not
     * init succeeded, so HA and AI-model paths are updated either way.
     */
    public static GrsPathConfig initGrsPath(String sdkVersion) {
        Log.i(TAG, "initGrsPath rev sdkVersion :" + sdkVersion);
        boolean isSuccess = false;
        long startCopyTime = System.currentTimeMillis();
        Log.i(TAG, "copy start time = " + startCopyTime);
        try {
            if (getContext() != null) {
                isSuccess = GRSUtil.getInstance().init(getContext(), sdkVersion);
            } else {
                Log.w(TAG, "getContext is null");
            }
        } catch (Exception e) {
            Log.w(TAG, "Configure the bottom-up file failed");
        }

        if (!isSuccess) {
            Log.e(TAG, "initGrsPath failed");
        }

        // Recorded so that initHaPath and initAiModelPath can report a failed copy.
        isHaFileCopyComplete = isSuccess;

        String filesDir = GRSUtil.grsInRootPath;
        String grsInCertificateFile = GRSUtil.caInFilePath;
        haFilePath = GRSUtil.haInFilePath;
        aiModelFilePath = GRSUtil.aiModelFilePath;

        return new GrsPathConfig(filesDir, grsInCertificateFile);
    }

    public static String initHaPath() {
        if (!isHaFileCopyComplete) {
            Log.e(TAG, "initHaPath failed");
        }
        return haFilePath;
    }

    public static boolean isAuxExternalCaptureEnable() {
        return auxExternalCap;
    }

    public static int isSpeakerphoneEnabled() {
        return HWAudioManager.getInstance().isSpeakerphoneEnabled();
    }

    /**
     * Returns 0 only when the view registered at index is this same object. A null surface, an
     * empty slot or a different view all give -1.
     */
    public static int isSurfaceExist(SurfaceView surface, int index) {
        if (surface == null) {
            Log.e("HRTCEngine", "IsSurfaceExist view is null, return -1.");
            return -1;
        }

        SurfaceView surfaceView = ViERenderer.getSurfaceFromIndex(index);
        if (surfaceView != null) {
            if (surfaceView == surface) {
                Log.i("HRTCEngine", "IsSurfaceExist view is exist ");
                return 0;
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Entry point for the network observer; passes the type code straight to native.
     */
    public static void networkChanged(int type) {
        jniNetworkChanged(type);
    }

    private static void onAudioRouteChange(int route) {
        HRTCPlatFormAndroid.jniOnRouteChanged(route);
    }

    public static void onError(int code, String msg) {
        HRTCPlatFormAndroid.jniOnError(code, msg);
    }

    /**
     * The native push's return value is discarded, here and in pushExternalDataFrame.
     */
    public static void pushAuxExternalVideoFrame(int index, byte[] data, int width, int height) {
        HRTCPlatFormAndroid.jniPushAuxExternalVideoFrame(index, data, width, height);

    }

    public static void pushExternalDataFrame(int index, ByteBuffer packetData, int width, int height) {
        HRTCPlatFormAndroid.jniPushExternalDataFrameBuffer(index, packetData, width, height);
    }

    public static void removeAudioRoute() {
        HWAudioManager.getInstance().removeRouterChangeListener(audioRouterChangeReceiver);
    }

    public static void removeOrientationEvent(String position) {
        HRTCVideoOrientation.getInstance().removeOrientationEvent(position);
    }

    /**
     * Creates a fresh NetworkChangeManager observer and stores it, so rtcUnregisterNetworkChange
     * can remove the same instance later.
     */
    public static void rtcRegisterNetworkChanged(Context context) {
        networkManager = new NetworkChangeManager();
        NetworkChangeReceiver.registerObserver(networkManager);
        NetworkChangeReceiver.registerReceiver(context);
    }

    public static void rtcUnregisterNetworkChange(Context context) {
        NetworkChangeReceiver.unregisterObserver(networkManager);
        NetworkChangeReceiver.unregisterReceiver(context);
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Applies defaultCameraDirect, then registers the position, which also pushes the resulting
     * rotation to native.
     */
    public static void setCurCameraIndexFront(String position) {
        HRTCVideoOrientation.getInstance().setCurCameraDirect(defaultCameraDirect);
        addOrientationEvent(position);
    }

    public static void setDefaultCameraIndex(int index) {
        defaultCameraDirect = index;
    }

    /**
     * Maps the ordinal onto HRTCSpeakerModel. An ordinal outside the enum returns 0 without
     * calling the audio manager.
     */
    public static int setDefaultSpeakerModel(int speakerModel) {
        if (speakerModel < 0 || speakerModel >= HRTCEnums.HRTCSpeakerModel.values().length) {
            return 0;
        }
        return HWAudioManager.getInstance().setDefaultSpeakerMode(HRTCEnums.HRTCSpeakerModel.values()[speakerModel]);
    }

    /**
     * An out-of-range ordinal is ignored silently.
     */
    public static void setLayoutDirect(int direct) {
        if (direct >= 0 && direct < HRTCEnums.HRTCOrientationMode.values().length) {
            HRTCEnums.HRTCOrientationMode mode = HRTCEnums.HRTCOrientationMode.values()[direct];
            HRTCVideoOrientation.getInstance().setLayoutDirect(mode);
        }
    }

    public static void setScreenShareExternalEnable(boolean enable) {
        auxExternalCap = enable;
        jniSetScreenShareExternalFlag(enable ? 1 : 0);
    }

    /**
     * Only the speaker ordinal routes to the speaker; every other value, including invalid ones,
     * counts as not speaker.
     */
    public static int setSpeakerModel(int speakerModel) {
        boolean isSpeaker = speakerModel == HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER.ordinal();
        return HWAudioManager.getInstance().changeAudioRouter(isSpeaker);
    }

    /**
     * Ignores index 0 and indices out of range. It clears a slot only if surfaceToIndex marked it,
     * so repeated calls do nothing.
     */
    public static void setSurfaceNullFromIndex(int index) {
        if (index <= 0 || index >= surfaceViewIndex.length) {
            return;
        }
        if (surfaceViewIndex[index]) {
            ViERenderer.setSurfaceNullFromIndex(index);
            surfaceViewIndex[index] = false;
        }
    }

    /**
     * The argument lists slots to keep. Every slot from 1 to 18 whose entry is false is released
     * without checking surfaceViewIndex. The array must have at least SURFACE_SIZE entries.
     */
    public static void setSurfaceNullWithIndexs(boolean[] index) {
        for (int i = 1; i < SURFACE_SIZE; i++) {
            if (!index[i]) {
                ViERenderer.setSurfaceNullFromIndex(i);
                surfaceViewIndex[i] = false;
            }
        }
    }

    /**
     * With external capture on it returns 0 at once. Below API M it returns 90000001; otherwise
     * the manager's static start decides the result.
     */
    public static int startScreenShare() {
        if (auxExternalCap) {
            Log.i("HRTCEngine", "enable external aux capture");
            return 0;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 90000001;
        }

        return HRTCScreenShareManager.startScreenShare();
    }

    public static void startScreenShareNative() {
        Log.i(TAG, "startScreenShareNative: jniStartScreenShare");
        jniStartScreenShare();
    }

    /**
     * Same API-level gate as startScreenShare, but it calls start() on the manager instance rather
     * than the static method.
     */
    public static int startScreenShareService() {
        Log.i(TAG, "startScreenShareService: start");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e(TAG, "startScreenShareService: sdk version too low");
            return 90000001;
        }
        return HRTCScreenShareManager.getInstance().start();
    }

    /**
     * With external capture on, it stops that capture and returns 0, and isResetAudioRoute is not
     * used. Otherwise the flag is passed to the manager when the API level is at least M.
     */
    public static int stopScreenShare(boolean isResetAudioRoute) {
        if (auxExternalCap) {
            HRTCScreenShareManager.getInstance().stopAuxExternalCapture();
            return 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return HRTCScreenShareManager.stopScreenShare(isResetAudioRoute);
        } else {
            return 90000001;
        }
    }

    public static void stopScreenShareNative() {
        jniStopScreenShare();
    }

    public static int stopScreenShareService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return HRTCScreenShareManager.getInstance().stop();
        }
        return 90000001;
    }

    /**
     * Returns the renderer's index for the view and marks it in surfaceViewIndex when it lies in 1
     * to 18. A null view returns 0, which setSurfaceNullFromIndex ignores.
     */
    public static int surfaceToIndex(SurfaceView surface) {
        if (surface == null) {
            Log.e("HRTCEngine", "surfaceToIndex view is null, return 0.");
            return 0;
        }

        int index = ViERenderer.getIndexOfSurface(surface);
        if (index > 0 && index < surfaceViewIndex.length) {
            surfaceViewIndex[index] = true;
        }
        Log.e("HRTCEngine", "surfaceToIndex  index=" + index);
        return index;
    }

    /**
     * Delegates to the orientation singleton, which toggles front/back and reports the new
     * rotation to native.
     */
    public static int switchCamera() {
        return HRTCVideoOrientation.getInstance().switchCamera();
    }
}
