/*
 * Callback with a typed result method and a no-argument completion method.
 */
package com.huawei.appgallery.quicknotekit;

public interface BotOperationCallback<T> {
    void onComplete();

    void onResult(T t);
}
