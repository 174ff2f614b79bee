/*
 * Reads the actual type arguments of the runtime class's generic superclass, by index. The first
 * method returns the Type itself, and the second instantiates it through a no-argument
 * constructor.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.ParameterizedType;

public class GenericTypeUtil2 {

    private static String TAG = "GenericUtil";

    public static <GE> GE getSuperTypeArgument(Object obj, int i) {
        if (obj != null) {
            // The caller's class must directly extend a parameterized type and i must be in range;
            // otherwise the cast or the array access throws here.
            return (GE) ((ParameterizedType) obj.getClass().getGenericSuperclass()).getActualTypeArguments()[i];
        }
        return null;
    }

    public static <GE> GE newSuperTypeArgInstance(Object obj, int i) {
        String str;
        String obj2;
        if (obj != null) {
            try {
                // A type argument that is not a plain Class, such as a nested parameterized type,
                // fails the cast and ends in null.
                return (GE) ((Class) ((ParameterizedType) obj.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
            } catch (InstantiationException e) {
                str = TAG;
                obj2 = e.toString();
            } catch (IllegalAccessException e2) {
                str = TAG;
                obj2 = e2.toString();
            } catch (ClassCastException e3) {
                str = TAG;
                obj2 = e3.toString();
            }
            AppStoreLogger.debug(str, obj2);
        }
        return null;
    }
}
