package com.huawei.appgallery.quicknotekit;

/**
 * Receives one value of a result: the success value, or the failure's exception.
 */
public interface ResultCallback9<T> {
    void accept(T value);
}
