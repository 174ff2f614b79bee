/*
 * Supplier of a T whose call may throw the checked exception type E.
 */
package com.huawei.appgallery.quicknotekit;

public interface ThrowingSupplier<T, E extends Exception> {
    T call() throws E;
}
