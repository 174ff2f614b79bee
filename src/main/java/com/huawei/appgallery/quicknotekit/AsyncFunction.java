package com.huawei.appgallery.quicknotekit;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Functional interface for asynchronous transformation.
 */
@FunctionalInterface
public interface AsyncFunction<I, O> {
    /**
     * Transforms the input into a future result.
     *
     * @param inputFuture the input value
     * @return the future result
     * @throws Exception if the transformation fails
     */
    ListenableFuture<O> apply(I inputFuture) throws Exception;
}
