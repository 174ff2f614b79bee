/*
 * Abstract base for results that expose the Throwable behind a failure, supplied by subclasses
 * through getFailure.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class FailureResult {
    protected FailureResult() {}

    protected abstract Throwable getFailure();
}
