// Stand-in for the HRTC (SparkRTC) media engine SDK's video frame observer interface.
package com.huawei.sparkrtc;

import com.huawei.sparkrtc.models.HRTCVideoFrame;

public interface IHRTCVideoFrameObserver {
    void onVideoFrameCapture(HRTCVideoFrame videoFrame);

    void onVideoFrameRender(String userId, HRTCVideoFrame videoFrame);

    boolean requireCaptureVideoFrame();

    boolean requireRenderVideoFrame();
}
