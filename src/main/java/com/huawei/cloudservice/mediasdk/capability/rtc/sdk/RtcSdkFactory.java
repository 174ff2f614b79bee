/*
 * Turns the provider code in an RtcConfig into an initialized RTC engine, and loads native
 * libraries without letting load errors escape. Provider 0 is built only when the capability set
 * reports 0 as supported; otherwise ErrorCodeException(12) is thrown. Provider 1 is always built.
 * Code 2 and any other code yield null, the latter with a log line, so callers must handle a null
 * result.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.sdk;

import com.huawei.appgallery.quicknotekit.RtcCapabilitySet;
import com.huawei.cloudservice.mediasdk.capability.channel.RtcConfig;
import com.huawei.cloudservice.mediasdk.capability.error.ErrorCodeException;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * RTC SDK 工厂类，用于创建RTC SDK
 */
public class RtcSdkFactory {
    /**
     * 内部构造方法，不对外使用
     */
    private RtcSdkFactory() {
    }

    /**
     * 创建Rtc SDK
     *
     * @param rtcConfig rtc配置
     * @return Rtc SDK会话
     * @throws Exception 异常
     */
    public static RtcSdk createSdk(RtcConfig rtcConfig) throws Exception {
        Logger.i("RtcSdkFactory", "loadRtcSdk, provider = " + rtcConfig.getMediaProvider());
        switch (rtcConfig.getMediaProvider()) {
            case 0:
                if (RtcCapabilitySet.isCapabilitySupported(0)) {
                    AgoraRtcEngineWrapper agoraRtcEngineWrapper = new AgoraRtcEngineWrapper();
                    // Any exception from initEngine propagates to the caller through the throws
                    // clause, and no engine is returned.
                    agoraRtcEngineWrapper.initEngine(rtcConfig);
                    return agoraRtcEngineWrapper;
                } else {
                    throw new ErrorCodeException(12);
                }
            case 1:
                SparkRtcEngine sparkRtcEngine = new SparkRtcEngine();
                sparkRtcEngine.initEngine(rtcConfig);
                return sparkRtcEngine;
            case 2:
                break;
            default:
                Logger.i("RtcSdkFactory", "loadRtcSdk, error provider");
                break;
        }
        return null;
    }

    /**
     * 加载库
     *
     * @param libName 库名
     */
    public static void loadLib(String libName) {
        try {
            // Catching Error covers UnsatisfiedLinkError, so a missing library is only logged and
            // the caller gets no signal of failure.
            System.loadLibrary(libName);
            Logger.d("RtcSdkFactory", "loadLib：" + libName);
        } catch (Error e) {
            Logger.e("RtcSdkFactory", "loadLibrary Error:" + e.getMessage());
        }
    }
}
