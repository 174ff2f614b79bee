/*
 * Lazily builds and caches, per service class, a map from method name to ParamInvoker, then looks
 * up invokers by path. The static synchronized lookup guards the shared cache.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceMapRegistry {
    private static final Map<Class, Map<String, ParamInvoker>> cache = new HashMap<>();

    public static synchronized ParamInvoker getService(Class<?> serviceClass, String path) {
        Map<String, ParamInvoker> map = cache.get(serviceClass);
        if (map == null) {
            // The first request for a class builds the map from all its ServiceMethods; later
            // requests reuse it. An unknown path returns null.
            Map<String, ParamInvoker> map2 = buildServiceMap(ServiceMethod.getServiceMethods(serviceClass));
            cache.put(serviceClass, map2);
            return map2.get(path);
        }
        return map.get(path);
    }

    private static Map<String, ParamInvoker> buildServiceMap(List<ServiceMethod> serviceMethods) {
        Map<String, ParamInvoker> map = new HashMap<>();
        for (ServiceMethod method : serviceMethods) {
            // If two methods share a name, the later one in the list replaces the earlier one.
            map.put(method.getName(), new ParamInvoker(method));
        }
        return map;
    }
}
