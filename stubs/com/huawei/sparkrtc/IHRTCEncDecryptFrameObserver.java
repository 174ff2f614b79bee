// Stand-in for the HRTC (SparkRTC) media engine SDK's frame encryption observer, handed to the native engine.
package com.huawei.sparkrtc;

public interface IHRTCEncDecryptFrameObserver {
}
