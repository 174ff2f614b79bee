package com.huawei.appgallery.quicknotekit;

/**
 * One-argument function returning R, usable wherever a Kotlin Function is expected.
 */
public interface UnaryFunction<P1, R> extends kotlin.Function<R> {

    R invoke(P1 p1);

}
