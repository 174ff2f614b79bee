// Stand-in for the HMS ML language kit's ExceptionUtils: turns any failure of a translator call into an MLException.
package com.huawei.hms.ml.language.common.utils;

import com.huawei.hms.mlsdk.common.MLException;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * An MLException is returned as it is; anything else becomes an internal error (code 2)
     * carrying the original message.
     */
    public static MLException getMlException(Exception exception) {
        if (exception instanceof MLException) {
            return (MLException) exception;
        }
        return new MLException(exception.getMessage(), 2);
    }
}
