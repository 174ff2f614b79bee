package com.huawei.appgallery.quicknotekit;

/**
 * A request to the chat key service, run by RequestExecutor.
 */
public interface CallableRequest<T> {
    T call();
}
