package com.huawei.appgallery.quicknotekit;

/**
 * Answer of the "turn off all cameras" dialog: true when the user confirmed, false when cancelled.
 */
public interface CameraDisableCallback {
    void onDialogResult(boolean confirmed);
}
