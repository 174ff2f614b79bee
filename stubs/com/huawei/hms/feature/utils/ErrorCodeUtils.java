// Stand-in for the HMS dynamic-feature SDK's ErrorCodeUtils: an install error code for a market error code.
package com.huawei.hms.feature.utils;

import com.huawei.hms.feature.model.FeatureInstallException;

public final class ErrorCodeUtils {
    private ErrorCodeUtils() {
    }

    /** Negative market codes are install errors as they are; others mean the module is unavailable. */
    public static int convertMarketErrorCode(int marketErrorCode) {
        return marketErrorCode < 0 ? marketErrorCode : FeatureInstallException.MODULE_UNAVAILABLE;
    }
}
