/*
 * Marker interface with two type parameters and no methods.
 */
package com.huawei.onlinecourse.impl.mvvm.base;

public interface DataConverter<T, D> {
}
