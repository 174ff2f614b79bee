/*
 * Calls a static method by class name, parameter types and arguments through reflection. It
 * returns the method's result, or null on any failure, logging each caught exception through
 * logError.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils2 {

    private static final String TAG = "RefectUtilss";
    public static Object invokeStatic(String className, String methodName, Class<?>[] paraTypes, Object[] paraValues) {
        // Null arrays or differing lengths, for example two types with one value, return null
        // before any lookup.
        if ((paraTypes == null) || (paraValues == null) || (paraTypes.length != paraValues.length)) {
            return null;
        }

        Class clazz = null;
        Object returnValue = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            logError(e, TAG);
        }
        if (clazz == null) {
            return null;
        }

        Method m = null;
        try {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones.
            m = clazz.getDeclaredMethod(methodName, paraTypes);
        } catch (NoSuchMethodException e) {
            logError(e, TAG);
        }

        if (m == null) {
            return null;
        }

        try {
            // For a static method the receiver argument is ignored, so passing clazz has no
            // effect. A null result looks the same as a failure or a void method.
            returnValue = m.invoke(clazz, paraValues);
        } catch (IllegalArgumentException e) {
            logError(e, TAG);
        } catch (IllegalAccessException e) {
            logError(e, TAG);
        } catch (InvocationTargetException e) {
            logError(e, TAG);
        }

        return returnValue;
    }

    private static void logError(Exception e, String clazz) {
        // Logs at error level under the given tag with the stack trace. A null exception is
        // skipped.
        if(e!=null) {
            Log.e(clazz, "reflect call error", e);
        }

    }
}
