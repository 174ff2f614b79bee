package com.huawei.appgallery.aguikit.device;

import com.huawei.appgallery.quicknotekit.WorkKeyManager2;

/**
 * Screen class of the device: a pad, or a foldable that is unfolded (display mode 1), counts as a
 * large screen.
 */
public final class DeviceScreenInfo {
    private static final DeviceScreenInfo INSTANCE = new DeviceScreenInfo();

    private DeviceScreenInfo() {
    }

    public static DeviceScreenInfo getInstance() {
        return INSTANCE;
    }

    public boolean isLargeScreen() {
        if (WorkKeyManager2.getInstance().isPad()) {
            return true;
        }
        return FoldScreenDeviceUtils.getInstance().isFoldable()
                && FoldScreenDeviceUtils.getInstance().getDisplayMode() == 1;
    }
}
