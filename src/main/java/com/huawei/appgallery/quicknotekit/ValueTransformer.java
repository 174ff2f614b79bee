/*
 * Maps a value to another of the same type, given an int argument.
 */
package com.huawei.appgallery.quicknotekit;

public interface ValueTransformer<T> {
    T transform(T t, int i);
}
