/*
 * Single-method interface that takes a target class and a value and returns an Object for that
 * class.
 */
package com.huawei.appgallery.quicknotekit;

public interface TypeCoercer {
    Object coerce(Class<?> cls, Object obj);
}
