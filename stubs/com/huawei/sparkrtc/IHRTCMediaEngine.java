// Stand-in for the HRTC (SparkRTC) media engine SDK's media engine interface (raw frame observers).
package com.huawei.sparkrtc;

public interface IHRTCMediaEngine {
    int setAudioFrameObserver(IHRTCAudioFrameObserver observer);

    int setVideoFrameObserver(IHRTCVideoFrameObserver observer);

    int setVideoFrameObserver(HRTCConnection connection, IHRTCConnectionVideoFrameObserver observer);

    int setEncDecryptFrameObserver(IHRTCEncDecryptFrameObserver observer);
}
