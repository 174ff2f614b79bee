package com.huawei.appgallery.quicknotekit;

/**
 * 六个参数的函数
 */
public interface SixParamFunction<P1, P2, P3, P4, P5, P6, R> extends kotlin.Function<R> {

}
