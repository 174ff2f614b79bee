// Stands in for the screen-share capture device (MediaProjection to GL texture, not rebuilt here).
package com.huawei.cloudservice.mediasdk.capability.screenshare.agora;

import android.app.Application;

import com.huawei.appgallery.quicknotekit.ImageTextureFrame;
import com.huawei.appgallery.quicknotekit.ObservableValue;
import com.huawei.appgallery.quicknotekit.ScreenRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures no screen: no frame is ever dispatched on textureSource and the capture is never
 * alive, so callers see a capture that did not start.
 */
public class ScreenCapture {
    /**
     * Told when the capture starts or fails.
     */
    public interface CaptureListener {
        void onCaptureStarted();

        void onError(int error);
    }

    public final ObservableValue<ImageTextureFrame> textureSource = new ObservableValue<>();

    private final List<CaptureListener> captureListeners = new ArrayList<>();

    private final Application application;

    private final ScreenRender screenRender;

    private final int densityDpi;

    private int frameIntervalMs;

    public ScreenCapture(Application application, ScreenRender screenRender, int densityDpi) {
        this.application = application;
        this.screenRender = screenRender;
        this.densityDpi = densityDpi;
    }

    public void addCaptureListener(CaptureListener listener) {
        captureListeners.add(listener);
    }

    public void setFrameInterval(int frameIntervalMs) {
        this.frameIntervalMs = frameIntervalMs;
    }

    public boolean isCaptureAlive() {
        return false;
    }

    public void stopCapture() {
    }

    public void release() {
        captureListeners.clear();
    }
}
