/*
 * Bridges the IMS SDK's LogListener to HwsnsLogger. Each of the four levels is forwarded with its
 * tag and message unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.LogListener;

public class ImsLogAdapter implements LogListener {
    @Override
    public void logDebug(String tag, String msg) {
        HwsnsLogger.debug(tag, msg);
    }

    @Override
    public void logError(String tag, String msg) {
        HwsnsLogger.error(tag, msg);
    }

    @Override
    public void logInfo(String tag, String msg) {
        HwsnsLogger.info(tag, msg);
    }

    @Override
    public void logWarning(String tag, String msg) {
        // The SDK's warning level maps to HwsnsLogger.warn.
        HwsnsLogger.warn(tag, msg);
    }
}
