// Stand-in for the HRTC (SparkRTC) media engine SDK's per-connection video frame observer, handed to the native engine.
package com.huawei.sparkrtc;

public interface IHRTCConnectionVideoFrameObserver {
}
