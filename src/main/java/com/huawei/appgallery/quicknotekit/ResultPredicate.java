package com.huawei.appgallery.quicknotekit;

/**
 * Decides from a result whether a repeated request is done.
 */
public interface ResultPredicate<T> {
    boolean test(T result);
}
