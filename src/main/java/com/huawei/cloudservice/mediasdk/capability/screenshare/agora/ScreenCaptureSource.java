/*
 * An Agora custom video source that holds only the frame consumer the engine gives it.
 * onInitialize stores the consumer, onDispose clears it, and getConsumer hands it out. The buffer,
 * capture and content-hint types are fixed constants.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare.agora;

import com.huawei.cloudservice.mediasdk.common.Logger;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

public class ScreenCaptureSource implements IVideoSource {

    private IVideoFrameConsumer consumer;

    @Override
    public int getBufferType() {
        return 3;
    }

    @Override
    public int getCaptureType() {
        return 2;
    }

    @Override
    public int getContentHint() {
        return 1;
    }

    @Override
    public void onDispose() {
        Logger.e("AgoraScreenCaptureSource", "onDispose");
        // Cleared here, so getConsumer returns null after disposal as well as before
        // initialization; callers must check.
        consumer = null;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer iVideoFrameConsumer) {
        Logger.e("AgoraScreenCaptureSource", "onInitialize");
        consumer = iVideoFrameConsumer;
        return true;
    }

    @Override
    public boolean onStart() {
        Logger.e("AgoraScreenCaptureSource", "onStart");
        return true;
    }

    @Override
    public void onStop() {
        Logger.e("AgoraScreenCaptureSource", "onStop");
    }

    public IVideoFrameConsumer getConsumer() {
        return consumer;
    }

    public ScreenCaptureSource() {}
}
