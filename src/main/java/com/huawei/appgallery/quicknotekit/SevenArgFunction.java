/*
 * Kotlin function marker with seven argument types and result R, declaring no method.
 */
package com.huawei.appgallery.quicknotekit;

public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> extends kotlin.Function<R> {
}
