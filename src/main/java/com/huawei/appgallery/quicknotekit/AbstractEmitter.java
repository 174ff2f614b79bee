/*
 * Base for emitters whose emit method follows the Kotlin coroutine Continuation calling
 * convention.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class AbstractEmitter<T> {
    /**
     * Emits the specified element.
     */
    public abstract Object emit(T value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
