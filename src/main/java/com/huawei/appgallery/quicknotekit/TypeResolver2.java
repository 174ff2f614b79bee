/*
 * Callback that maps an object and a name to a reflective Type.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Type;

public interface TypeResolver2 extends BaseCallback {
    Type resolveType(Object o, String name);
}
