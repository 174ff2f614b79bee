/*
 * Gives access to a native media engine tied to an engine handle: the constructor resolves the
 * media-engine pointer once, and each setter forwards an observer with that pointer to native
 * code, returning the native int result. No Java-side checks or state changes happen in the
 * setters.
 */
package com.huawei.sparkrtc.internal;

import com.huawei.sparkrtc.HRTCConnection;
import com.huawei.sparkrtc.IHRTCAudioFrameObserver;
import com.huawei.sparkrtc.IHRTCConnectionVideoFrameObserver;
import com.huawei.sparkrtc.IHRTCEncDecryptFrameObserver;
import com.huawei.sparkrtc.IHRTCMediaEngine;
import com.huawei.sparkrtc.IHRTCVideoFrameObserver;

/**
 * 源数据开发处理入口点.
 */
public class HRTCMediaEngineImpl implements IHRTCMediaEngine {

    /**
     * Final and obtained once from the engine pointer; this class never frees it or resets it.
     */
    private final long mediaEnginePtr;

    /**
     * Get media engine.
     *
     * @param enginePtr engine.
     */
    HRTCMediaEngineImpl(long enginePtr) {
        // Package-private, so instances are created only from within this package.
        this.mediaEnginePtr = jniGetMediaEngine(enginePtr);
    }

    @Override
    public int setAudioFrameObserver(IHRTCAudioFrameObserver observer) {
        return jniSetAudioFrameObserver(mediaEnginePtr, observer);
    }

    @Override
    public int setVideoFrameObserver(IHRTCVideoFrameObserver observer) {
        return jniSetVideoFrameObserver(mediaEnginePtr, observer);
    }

    @Override
    public int setVideoFrameObserver(HRTCConnection connection, IHRTCConnectionVideoFrameObserver observer) {
        // The connection is passed as the Java object, not its native handle, so native code reads
        // whatever it needs from that object.
        return jniSetConnectionVideoFrameObserver(mediaEnginePtr, connection, observer);
    }

    @Override
    public int setEncDecryptFrameObserver(IHRTCEncDecryptFrameObserver observer) {
        return jniSetEncDecryptFrameObserver(mediaEnginePtr, observer);
    }

    /**
     * Maps an engine pointer to its media-engine pointer.
     */
    private native long jniGetMediaEngine(long enginePtr);

    private native int jniSetAudioFrameObserver(long mediaEnginePtr, IHRTCAudioFrameObserver observer);

    private native int jniSetVideoFrameObserver(long mediaEnginePtr, IHRTCVideoFrameObserver observer);

    private native int jniSetConnectionVideoFrameObserver(long mediaEnginePtr, HRTCConnection mConnection,
                                                          IHRTCConnectionVideoFrameObserver observer);

    private native int jniSetEncDecryptFrameObserver(long mediaEnginePtr, IHRTCEncDecryptFrameObserver observer);
}
