/*
 * Kotlin function type for eight parameters P1 to P8 returning R.
 */
package com.huawei.appgallery.quicknotekit;

public interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> extends kotlin.Function<R> {
}
