/*
 * Reflection helpers for the SIM providers that log and swallow failures instead of throwing them.
 * loadClass and getMethod return null on failure, and both invoke helpers treat a null Method as a
 * miss. A chain of lookups can therefore start from a missing class and end in null or a
 * caller-supplied default without a check at each step.
 */
package com.huawei.appgallery.base.simopt;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectUtil {
    public static Class<?> loadClass(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Class.forName also runs the class's static initializer, so a failure there surfaces
            // as ExceptionInInitializerError.
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            Log.e("ReflectUtil", "ClassNotFoundException: " + str);
            return null;
        } catch (ExceptionInInitializerError e2) {
            Log.e("ReflectUtil", "ExceptionInInitializerError: " + str);
            return null;
        } catch (LinkageError e3) {
            Log.e("ReflectUtil", "LinkageError: " + str);
            return null;
        }
    }

    /**
     * Unlike invoke, this also replaces a null return by the default; for example, a Boolean query
     * that returns null gives the Boolean.FALSE that was passed in.
     */
    public static Object invokeOrDefault(Object obj, Object obj2, Method method, Object... objArr) {
        if (method == null) {
            return obj2;
        }
        try {
            MethodAccessHelper.makeAccessible(obj, method);
            Object invoke = method.invoke(obj, objArr);
            if (invoke == null) {
                return obj2;
            }
            return invoke;
        } catch (IllegalAccessException e) {
            Log.e("ReflectUtil", "IllegalAccessException in invoke: " + e.getCause() + ", method: " + method.getName());
            return obj2;
        } catch (IllegalArgumentException e2) {
            Log.e("ReflectUtil", "IllegalArgumentException in invoke: " + e2.getCause() + ", method: " + method.getName());
            return obj2;
        } catch (InvocationTargetException e3) {
            Log.e("ReflectUtil", "InvocationTargetException in invoke: " + e3.getCause() + ", method: " + method.getName());
            return obj2;
        }
    }

    /**
     * Returns the method's own result, which may be null, or null after any caught failure, so
     * callers cannot tell the two apart.
     */
    public static Object invoke(Object obj, Method method, Object... objArr) {
        if (method == null) {
            return null;
        }
        try {
            MethodAccessHelper.makeAccessible(obj, method);
            return method.invoke(obj, objArr);
        } catch (IllegalAccessException e) {
            Log.e("ReflectUtil", "IllegalAccessException: " + e.getCause() + ", method: " + method.getName());
            return null;
        } catch (IllegalArgumentException e2) {
            Log.e("ReflectUtil", "IllegalArgumentException: " + e2.getCause() + ", method: " + method.getName());
            return null;
        } catch (InvocationTargetException e3) {
            Log.e("ReflectUtil", "InvocationTargetException: " + e3.getCause() + ", method: " + method.getName());
            return null;
        }
    }

    /**
     * Finds public methods only, inherited ones included, as Class.getMethod does; clsArr must
     * match the parameter types exactly, such as Integer.TYPE for an int parameter.
     */
    public static Method getMethod(Class<?> cls, String str, Class<?>... clsArr) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod(str, clsArr);
        } catch (SecurityException e) {
            Log.w("ReflectUtil", "SecurityException: " + e.getCause());
            return null;
        } catch (NoSuchMethodException e2) {
            Log.w("ReflectUtil", "NoSuchMethodException: " + str);
            return null;
        }
    }
}
