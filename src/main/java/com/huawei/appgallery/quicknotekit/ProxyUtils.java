/*
 * Reflection and build-type helpers: one creates a dynamic proxy for an interface, and one does
 * set lookups that also accept a ':dev' variant on the build types isDebugBuild accepts.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {

  public static <T> T createProxy(Class<T> clazz, InvocationHandler invocationHandler) {
    // clazz must be an interface visible to the class loader of ProxyUtils, or
    // Proxy.newProxyInstance throws IllegalArgumentException.
    if (invocationHandler == null) return null;
    return clazz.cast(
        Proxy.newProxyInstance(
            ProxyUtils.class.getClassLoader(), new Class[] {clazz}, invocationHandler));
  }

  private static boolean isDebugBuild() {
    return "".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
  }

  public static boolean containsWithDevSuffix(Collection<String> collection, String element) {
    return collection.contains(element)
        || (isDebugBuild() && collection.contains(element + ":dev"));
  }
}
