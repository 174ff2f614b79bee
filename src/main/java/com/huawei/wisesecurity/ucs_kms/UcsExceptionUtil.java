package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;

/**
 * Logs a failure and builds the UcsException that reports it.
 */
public final class UcsExceptionUtil {
    private UcsExceptionUtil() {
    }

    /**
     * Logs logMessage (MessageFormat placeholders filled from logArgs) under tag, and returns the
     * exception with the given code and message for the caller to throw.
     */
    public static UcsException build(String tag, String logMessage, Object[] logArgs, long errorCode, String message) {
        LogUcs.e(tag, logMessage, logArgs);
        return new UcsException(errorCode, message);
    }
}
