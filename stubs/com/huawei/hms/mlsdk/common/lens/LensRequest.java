// Stand-in for the HMS ML kit's LensRequest: the camera the LensEngine asks for (facing, frame rate, preview size, focus and flash modes).
package com.huawei.hms.mlsdk.common.lens;

import com.huawei.hms.common.size.Size;

public class LensRequest {
    private int lensType;

    private int fps;

    private Size displaySize;

    private String focusMode;

    private String flashMode;

    public int getLensType() {
        return lensType;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public Size getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(Size displaySize) {
        this.displaySize = displaySize;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }
}
