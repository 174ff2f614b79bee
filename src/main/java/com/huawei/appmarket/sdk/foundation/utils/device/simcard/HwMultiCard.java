package com.huawei.appmarket.sdk.foundation.utils.device.simcard;

import com.huawei.appgallery.quicknotekit.AppStoreLogger;

/**
 * Multi-SIM support through the system's multi-SIM telephony manager; also the fallback for
 * devices without gemini support.
 */
public final class HwMultiCard implements MultiCard {
    private static final String MANAGER_CLASS = "android.telephony.MSimTelephonyManager";

    private static final HwMultiCard INSTANCE = new HwMultiCard();

    private HwMultiCard() {
    }

    public static HwMultiCard getInstance() {
        return INSTANCE;
    }

    /**
     * The system's multi-SIM telephony manager, or null where the device has none.
     */
    public static Object getMultiSimManager() {
        try {
            return Class.forName(MANAGER_CLASS).getMethod("getDefault").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            AppStoreLogger.warn("HwMultiCard", "getMultiSimManager: " + e.toString());
            return null;
        }
    }
}
