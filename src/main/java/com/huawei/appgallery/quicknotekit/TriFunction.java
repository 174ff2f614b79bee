/*
 * Three-argument function type extending Kotlin's Function interface, returning RType.
 */
package com.huawei.appgallery.quicknotekit;

public interface TriFunction<P1Type, P2Type, P3Type, RType> extends kotlin.Function<RType> {
    RType invoke(P1Type p1, P2Type p2, P3Type p3);
}
