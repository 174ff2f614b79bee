/*
 * Capitalizes strings and copies bean properties between two objects by reflection. copyProperties
 * walks the target's public setters and, for each, uses findGetter to locate a matching public get
 * or is method on the source, then passes that getter's value to the setter.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Method;

public final class BeanUtils {
    /**
     * The string must be non-empty, since ch[0] is read without a check. Only ASCII a–z changes:
     * subtracting 32 turns 'n' (110) into 'N' (78), so "note" becomes "Note" and "éclair" stays as
     * it is.
     */
    public static String capitalize(String str) {
        char[] ch = str.toCharArray();
        if (ch[0] >= 'a' && ch[0] <= 'z') {
            ch[0] = (char) (ch[0] - 32);
            str = String.valueOf(ch);
        }
        return str;
    }

    /**
     * Tries getName first, then isName; if both are missing, the exception from the get lookup is
     * the one thrown.
     */
    private static Method findGetter(Class<?> type, String name) throws NoSuchMethodException {
        Method method;
        try {
            method = type.getMethod("get" + name);
        } catch (Exception e) {
            try {
                method = type.getMethod("is" + name);
            } catch (Exception e2) {
                throw e;
            }
        }
        // A match with a void return or any parameters is rejected, so it cannot be called as a
        // plain getter.
        if (method.getReturnType() != Void.TYPE) {
            if (method.getParameterTypes().length == 0) {
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static void copyProperties(Object source, Object target) {
        for (Method setter : target.getClass().getMethods()) {
            try {
                if (setter.getName().startsWith("set")) {
                    // The suffix is used as given, so setTitle looks for getTitle or isTitle on
                    // the source. Getterless properties, type mismatches and setters that do not
                    // take exactly one argument all end in the catch below.
                    String pName = setter.getName().substring(3);
                    setter.invoke(target, findGetter(source.getClass(), pName).invoke(source));
                }
            } catch (Exception e) {
                // properties without a matching getter are skipped
            }
        }
    }
}
