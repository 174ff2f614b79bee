/*
 * A process-wide singleton that maps names to ServiceMethod wrappers. scanAnnotatedMethods must
 * run for an interface before getMethod can find its methods; an unknown name returns null.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * ServiceMethodRegistry
 */
public class ServiceMethodRegistry {

    private static ServiceMethodRegistry instance = new ServiceMethodRegistry();

    private final Map<String, ServiceMethod> methodMap = new HashMap<String, ServiceMethod>();

    public static ServiceMethodRegistry getInstance() {
        return instance;
    }

    public ServiceMethod getMethod(String name) {
        return methodMap.get(name);
    }

    /**
     * scanAnnotatedMethods
     *
     * @param clazz interface class
     */
    public void scanAnnotatedMethods(Class<? extends ServiceApi> clazz) {
        // getMethods includes public inherited methods, so annotated methods from super-interfaces
        // are registered too.
        final Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            if (!method.isAnnotationPresent(MethodPermission.class)) {
                continue;
            }

            MethodPermission annoImpl =
                    method.getAnnotation(MethodPermission.class);
            String methodName = annoImpl.name();
            // An empty annotation name falls back to the Java method name. A later method with the
            // same name replaces the earlier entry.
            if (TextUtils.isEmpty(methodName)) {
                methodName = method.getName();
            }
            methodMap.put(methodName, new ServiceMethod(methodName, method));
        }
    }

}
