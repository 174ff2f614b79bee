/*
 * A step that maps a finished Task to a new result and may throw.
 */
package com.huawei.appgallery.quicknotekit;

public interface ContinuationTask<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
