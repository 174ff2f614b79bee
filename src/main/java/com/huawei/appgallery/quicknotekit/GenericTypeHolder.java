package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for JSON parsing: subclass it with the type as its argument, e.g.
 * {@code new GenericTypeHolder<Map<String, String>>() {}.getType()}.
 */
public abstract class GenericTypeHolder<T> {
    private final Type type;

    protected GenericTypeHolder() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
