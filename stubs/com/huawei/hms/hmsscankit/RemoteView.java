// Stand-in for the HMS scan kit's com.huawei.hms.hmsscankit.RemoteView (not served): the camera preview
// that scans continuously. The camera is a device, so this view shows nothing and reports no code; it
// keeps the scan and flash light states its callers set.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    /**
     * Told of the codes read from the camera.
     */
    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    /**
     * Told whether the flash light control should be shown.
     */
    public interface OnLightVisibleCallback {
        void onVisibleChanged(boolean visible);
    }

    private final Rect boundingBox;

    private final int format;

    private OnResultCallback onResultCallback;

    private OnLightVisibleCallback onLightVisibleCallback;

    private boolean isScanning;

    private boolean isLightOn;

    private RemoteView(Context context, Rect boundingBox, int format) {
        super(context);
        this.boundingBox = boundingBox;
        this.format = format;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        onResultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallback callback) {
        onLightVisibleCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        isScanning = true;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        isScanning = false;
        isLightOn = false;
    }

    public void pauseContinuouslyScan() {
        isScanning = false;
    }

    public void resumeContinuouslyScan() {
        isScanning = true;
    }

    /** True while the flash light is on. */
    public boolean getLightStatus() {
        return isLightOn;
    }

    /** Turns the flash light on or off. */
    public void switchLight() {
        isLightOn = !isLightOn;
    }

    /**
     * Builder of the view.
     */
    public static class Builder {
        private Activity context;

        private Rect boundingBox;

        private int format;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The area of the preview that is scanned. */
        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        /** The code types to look for, as flags of HmsScanBase. */
        public Builder setFormat(int format, int... moreFormats) {
            this.format = format;
            for (int more : moreFormats) {
                this.format |= more;
            }
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, format);
        }
    }
}
