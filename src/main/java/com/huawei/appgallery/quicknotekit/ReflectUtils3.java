/*
 * Thin reflection helpers that load a class by name, look up a public field or method, read the
 * field and invoke the method. Each checked reflection exception is passed on to the caller.
 * findMethod accepts parameter types either as Class objects or as class-name strings.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils3 {
    private static Map<String, Object> classInstances = new HashMap<String, Object>();

    private static Map<String, Constructor<?>> constructors = new HashMap<String, Constructor<?>>();

    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static Object getFieldValue(Field field, Object target) throws IllegalAccessException, IllegalArgumentException {
        // Field.get ignores target for static fields and needs an instance of the declaring class
        // for instance fields.
        return field.get(target);
    }

    public static Object invokeMethod(Method method, Object target, Object... params) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // An exception thrown by the invoked method reaches the caller wrapped in
        // InvocationTargetException.
        return method.invoke(target, params);
    }

    public static Field findField(Class<?> cls, String name) throws SecurityException, NoSuchFieldException {
        // getField finds only public fields, including inherited ones.
        return cls.getField(name);
    }

    public static Method findMethod(Class<?> cls, String name, Object... parameterTypes) throws SecurityException, ClassNotFoundException,
            NoSuchMethodException {
        int i = 0;
        // Each entry may be a Class or a fully qualified class name loaded with Class.forName; an
        // entry of any other type leaves its slot null.
        Class<?>[] args = new Class<?>[parameterTypes.length];
        for (Object parameterType : parameterTypes) {
            if (parameterType instanceof Class) {
                args[i] = (Class<?>) parameterType;
            } else if (parameterType instanceof String) {
                args[i] = forName((String) parameterType);
            }
            // The index advances for every entry, so each type keeps the position of its argument.
            i++;
        }
        return cls.getMethod(name, args);
    }
}
