/*
 * Contract for a value source offering get and reset; what reset discards is left to
 * implementations.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResettableSupplier<T> {
    void reset();

    T get();
}
