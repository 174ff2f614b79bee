package com.huawei.appgallery.quicknotekit;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Raw classes of generic types and the filling in of type variables with actual type arguments.
 */
final class GenericTypes {
    private GenericTypes() {
    }

    static Class<?> getRawClass(Type type) {
        return TypeUtils.getClass(type);
    }

    static boolean isGenericParamType(Type type) {
        return TypeUtils.isGenericParamType(type);
    }

    static Type getGenericParamType(Type type) {
        return TypeUtils.getGenericParamType(type);
    }

    /**
     * Replaces, in place, each entry of typeArgs that is one of typeVariables by the argument at the
     * same index of arguments, also inside parameterized entries. Example: with typeVariables {T}
     * and arguments {String}, typeArgs {List<T>} becomes {List<String>}.
     *
     * @return whether any entry was replaced
     */
    static boolean resolveTypeArguments(Type[] typeArgs, TypeVariable<?>[] typeVariables, Type[] arguments) {
        if (typeArgs == null || typeVariables == null || arguments == null) {
            return false;
        }
        boolean changed = false;
        for (int i = 0; i < typeArgs.length; i++) {
            Type typeArg = typeArgs[i];
            if (typeArg instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) typeArg;
                Type[] innerArgs = parameterized.getActualTypeArguments();
                if (resolveTypeArguments(innerArgs, typeVariables, arguments)) {
                    typeArgs[i] = new ParameterizedTypeImpl(innerArgs, parameterized.getOwnerType(),
                        parameterized.getRawType());
                    changed = true;
                }
            } else if (typeArg instanceof TypeVariable) {
                for (int j = 0; j < typeVariables.length && j < arguments.length; j++) {
                    if (typeArg.equals(typeVariables[j])) {
                        typeArgs[i] = arguments[j];
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }
}
