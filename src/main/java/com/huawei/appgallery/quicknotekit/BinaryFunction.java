/*
 * Two-argument function type that also extends Kotlin's Function marker interface.
 */
package com.huawei.appgallery.quicknotekit;

public interface BinaryFunction<P1, P2, R> extends kotlin.Function<R> {
    R invoke(P1 p1, P2 p2);
}
