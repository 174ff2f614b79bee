/*
 * Resolves a class to its TypeInfo through one method.
 */
package com.huawei.appgallery.quicknotekit;

public interface TypeResolver3 {
    TypeInfo resolve(Class<?> cls);
}
