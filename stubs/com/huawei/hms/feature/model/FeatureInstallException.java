// Stand-in for the HMS dynamic-feature SDK's FeatureInstallException: a failed feature install and its error code.
package com.huawei.hms.feature.model;

public class FeatureInstallException extends Exception {
    /** No installer can supply the requested module. */
    public static final int MODULE_UNAVAILABLE = -2;
    private final int errorCode;

    public FeatureInstallException(int errorCode) {
        super("feature install failed, error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
