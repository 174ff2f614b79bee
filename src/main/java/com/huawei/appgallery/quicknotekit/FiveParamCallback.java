/*
 * Declares no methods; only binds six type parameters onto kotlin.Function<R>.
 */
package com.huawei.appgallery.quicknotekit;

public interface FiveParamCallback<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {
}
