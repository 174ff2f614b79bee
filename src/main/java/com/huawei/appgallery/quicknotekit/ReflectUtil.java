/*
 * Reflection helpers that find the element class of a List or Map field, look up a public method
 * without throwing, and collect a class's fields up its superclass chain. The first two return
 * null on bad input or failed lookup.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reflection utility class for inspecting and operating on classes, methods, and fields.
 */
public abstract class ReflectUtil {

    private static final String TAG = "jp0";

    /**
     * 获取字段所定义的范型集合中的尖括号内的类型
     *
     * @param f {@link Field} <br/>
     * @return Class type | null 非集合返回null <br/>
     */
    public static Class getCollectionElementType(Field f) {
        // A Map uses type argument 1, the value type, and a List uses argument 0; any other field
        // type, including Set, returns null.
        int argIndex = -1;
        if (Map.class.isAssignableFrom(f.getType())) {
            // Map
            argIndex = 1;
        } else if (List.class.isAssignableFrom(f.getType())) {
            // List
            argIndex = 0;
        } else {
            return null;
        }
        return getGenericTypeArg(f, argIndex);
    }

    /**
     * Returns a Class argument directly. For a parameterized argument, it strips an optional
     * "class " prefix and everything from "<" on, then loads the raw class by name;
     * "java.util.List<java.lang.String>" loads java.util.List. A wildcard or type variable fails
     * to load and yields null.
     */
    private static Class getGenericTypeArg(Field f, int argIndex) {
        Type type = f.getGenericType();

        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type[] actualTypeArguments = pt.getActualTypeArguments();
            if (actualTypeArguments != null && actualTypeArguments.length > argIndex) {
                try {
                    if (actualTypeArguments[argIndex] instanceof Class) {
                        return (Class) actualTypeArguments[argIndex];
                    } else {
                        String typeName = actualTypeArguments[argIndex].toString();
                        int i1 = typeName.indexOf("class ");
                        if (i1 < 0) {
                            i1 = 0;
                        } else {
                            i1 += "class ".length();
                        }
                        int i2 = typeName.indexOf("<");
                        if (i2 < 0) {
                            i2 = typeName.length();
                        }
                        return Class.forName(SafeString.substring(typeName, i1, i2));
                    }
                } catch (ClassNotFoundException cnfe) {
                    AppLogger2.error(TAG, "getType exception!" + cnfe.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * 获取类的方法的。当找不到方法时返回空而不抛异常，Method对象还是通过反射方式调用。<br/>
     * 
     * @param clz {@link Class} 方法所属的类<br/>
     * @param methodName {@link String} 方法名称<br/>
     * @param params {@link Class} ... 方法的参数类型<br/>
     * @return {@link Method} Method对象 <br/>
     */
    public static Method getMethodOrNull(Class<?> clz, String methodName, Class<?>... params) {
        // getMethod sees only public methods, including inherited ones; a missing method is logged
        // and null is returned.
        if (clz == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            return clz.getMethod(methodName, params);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Not such method:" + methodName + e.getMessage());
        }
        return null;
    }

    /**
     * 获取Class的所有字段的反射<br/>
     * 
     * @param clazz Class<?> <br/>
     * @return Field[] <br/>
     */
    public static Field[] getAllFields(Class clazz) {
        // Superclass fields come first, gathered by recursion up to Object; at each level the
        // combined array is filtered again.
        Field[] superFields = null;
        if (clazz.getSuperclass() != null) {
            superFields = getAllFields(clazz.getSuperclass());
        }
        Field[] curFields = clazz.getDeclaredFields();
        if (superFields != null && superFields.length > 0) {
            int superLen = superFields.length;
            int curLen = curFields.length;
            Field[] allFields = new Field[superLen + curLen];
            System.arraycopy(superFields, 0, allFields, 0, superLen);
            System.arraycopy(curFields, 0, allFields, superLen, curLen);
            curFields = allFields;
        }
        List<Field> listFields = new ArrayList<Field>();
        for (Field curField : curFields) {
            // Fields whose names contain $ are dropped.
            if (curField.getName().indexOf("$") < 0) {
                listFields.add(curField);
            }
        }
        // A new array is built only when something was filtered out; otherwise the combined array
        // is returned as is.
        if (listFields.size() != curFields.length) {
            curFields = new Field[listFields.size()];
            listFields.toArray(curFields);
        }
        return curFields;
    }
}
