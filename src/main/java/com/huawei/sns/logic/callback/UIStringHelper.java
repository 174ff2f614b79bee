package com.huawei.sns.logic.callback;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

/**
 * Default behaviour used when no UI string callback implementation is available.
 */
public final class UIStringHelper {

    /**
     * Ignores both arguments, logs an error and always returns an empty string.
     */
    public static String getUIString(UIStringCallBack uiStringCallBack, StringEnum stringType,
                        Object... objects) {
        HwsnsLogger.error("UIStringCallBack", "use default UIStringCallBack, getUIString fail.");
        return "";
    }

    /**
     * Always -1, so callers must treat -1 as "no resource".
     */
    public static int getUIStringId(UIStringCallBack uiStringCallBack, StringEnum stringType) {
        return -1;
    }
}
