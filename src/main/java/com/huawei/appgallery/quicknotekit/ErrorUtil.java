/*
 * Returns the Throwable a FailureResult holds, through getFailure.
 */
package com.huawei.appgallery.quicknotekit;

public final class ErrorUtil {
    public static Throwable unwrapThrowable(FailureResult failureResult) {
        return failureResult.getFailure();
    }
}
