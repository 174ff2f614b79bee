/*
 * Thin wrappers over Java reflection that load classes by name, look up public methods and invoke
 * them, letting checked reflection exceptions propagate.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils2 {
    public static Object invokeMethod(Method method, Object object, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(object, args);
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * Each argument describes one parameter type, either as a Class or as a fully qualified class
     * name, e.g. findMethod(String.class, "indexOf", "java.lang.String", int.class). An argument
     * of any other type leaves a null in that slot. getMethod finds only public methods, inherited
     * ones included.
     */
    public static Method findMethod(Class<?> clazz, String name, Object... args) throws ClassNotFoundException, NoSuchMethodException {
        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = args[i];

            if (arg instanceof Class) {
                types[i] = (Class<?>) arg;
            } else if (arg instanceof String) {
                types[i] = loadClass((String) arg);
            }
        }

        return clazz.getMethod(name, types);
    }
}
