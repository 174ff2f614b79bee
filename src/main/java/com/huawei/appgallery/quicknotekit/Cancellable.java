package com.huawei.appgallery.quicknotekit;

/**
 * Handed to a running job so that it can see whether it has been cancelled and stop early.
 */
public interface Cancellable {
    boolean isCancelled();
}
