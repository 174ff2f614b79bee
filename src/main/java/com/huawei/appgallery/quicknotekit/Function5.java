/*
 * Marks a Kotlin function type with four parameter types and result R, adding no methods beyond
 * kotlin.Function.
 */
package com.huawei.appgallery.quicknotekit;

@SuppressWarnings("ALL")
public interface Function5<P1, P2, P3, P4, R> extends kotlin.Function<R> {
}
