// Stands in for the screen-share capture device (MediaProjection to GL texture, not rebuilt here).
package com.huawei.cloudservice.mediasdk.capability.screenshare.agora;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.quicknotekit.ImageTextureFrame;
import com.huawei.appgallery.quicknotekit.ObservableValue;
import com.huawei.appgallery.quicknotekit.ScreenRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures no screen: no frame is ever dispatched on textureSource. The capture runs from its
 * creation (the share's screen-capture consent came before it) until it is stopped or released:
 * that is what isCaptureAlive reports. Its owner hears that it started, on the main thread, once
 * the owner first checks on it (the share service does when its client requests the capture).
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

    private boolean alive = true;

    private boolean startReported;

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
        if (alive && !startReported) {
            startReported = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (CaptureListener listener : new ArrayList<>(captureListeners)) {
                    listener.onCaptureStarted();
                }
            });
        }
        return alive;
    }

    public void stopCapture() {
        alive = false;
    }

    public void release() {
        alive = false;
        captureListeners.clear();
    }
}
