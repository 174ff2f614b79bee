/*
 * ReflectUtil calls this before each invocation; its body takes no action.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

public class MethodAccessHelper {
    public static void makeAccessible(Object obj, Method method) {
    }
}
