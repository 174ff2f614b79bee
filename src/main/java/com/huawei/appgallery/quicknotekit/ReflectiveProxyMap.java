/*
 * Provides a ValueStore view of a dynamic proxy. Values put with set take priority. Otherwise get
 * looks up a public getX or isX method of the proxy class and invokes the proxy's
 * InvocationHandler with no arguments, returning null on any Throwable.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ReflectiveProxyMap implements ValueStore {
    private final InvocationHandler handler;
    private final Map<String, Method> methodsByName;
    private final Map<String, Object> values;

    /**
     * Proxy.getInvocationHandler throws IllegalArgumentException when obj is not a proxy instance,
     * so only proxies can be wrapped.
     */
    ReflectiveProxyMap(Object obj) {
        this.handler = Proxy.getInvocationHandler(obj);
        this.methodsByName = indexByName(obj.getClass().getMethods());
        this.values = new HashMap();
    }

    /**
     * Overloads share a name, so only the last method with a given name in the array is kept.
     */
    private static Map<String, Method> indexByName(Method[] methods) {
        HashMap hashMap = new HashMap();
        for (Method method : methods) {
            hashMap.put(method.getName(), method);
        }
        return hashMap;
    }

    @Override // com.huawei.appgallery.quicknotekit.ValueStore
    public Object get(String key) {
        Object orDefault = this.values.get(key);
        // A value stored as null is treated as absent and falls through to the proxy.
        if (orDefault != null) {
            return orDefault;
        }
        String capitalize = BeanUtils.capitalize(key);
        Method method = this.methodsByName.get("get" + capitalize);
        // The get-prefixed name is tried before the is-prefixed one. If neither exists, method
        // stays null and is still passed to the handler.
        if (method == null) {
            method = this.methodsByName.get("is" + capitalize);
        }
        try {
            return this.handler.invoke(this.handler, method, null);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // com.huawei.appgallery.quicknotekit.ValueStore
    public void set(String key, Object value) {
        this.values.put(key, value);
    }
}
