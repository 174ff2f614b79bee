/*
 * Kotlin Function type whose invoke takes no arguments and returns R.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResultSupplier<R> extends kotlin.Function<R> {
    R invoke();
}
