package com.huawei.appmarket.sdk.foundation.utils.device.simcard;

/**
 * A device's multi-SIM support, picked by MultiCardFactory from the detected mode.
 */
public interface MultiCard {
    /**
     * The multi-SIM support a device was found to have.
     */
    enum SupportMode {
        MODE_SUPPORT_UNKNOWN,
        MODE_SUPPORT_HW_GEMINI,
        MODE_SUPPORT_MTK_GEMINI,
        MODE_NOT_SUPPORT_GEMINI
    }
}
