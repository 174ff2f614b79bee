// Stand-in for the HMS ML kit's com.huawei.hms.mlsdk.common.MLException (not served): a failure of the ML
// kit, with its error code.
package com.huawei.hms.mlsdk.common;

public class MLException extends Exception {
    private final int errCode;

    public MLException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
