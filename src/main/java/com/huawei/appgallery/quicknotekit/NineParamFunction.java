/*
 * Nine-argument function type over kotlin.Function with result R; it declares no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface NineParamFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends kotlin.Function<R> {
}
