/*
 * Declares a one-method functional interface that maps an argument of type T to a result of type
 * R.
 */
package com.huawei.appgallery.quicknotekit;

@FunctionalInterface
public interface BuilderSetter<R, T> {

    R apply(T obj);
}
