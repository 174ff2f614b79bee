// Stand-in for the cloud base SDK's GenericJson: a JSON model whose @Key fields and unknown keys are set by name.
package com.huawei.cloud.base.json;

import com.huawei.cloud.base.util.Key;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class GenericJson implements Cloneable {
    private Map<String, Object> unknownKeys = new LinkedHashMap<>();

    private Field fieldFor(String name) {
        for (Class<?> type = getClass(); type != null && type != GenericJson.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key != null && name.equals("##default".equals(key.value()) ? field.getName() : key.value())) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Sets the @Key field of that JSON name, or keeps the value as an unknown key. */
    public GenericJson set(String name, Object value) {
        Field field = fieldFor(name);
        if (field == null) {
            unknownKeys.put(name, value);
            return this;
        }
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new IllegalArgumentException("cannot set " + name, e);
        }
        return this;
    }

    public Object get(String name) {
        Field field = fieldFor(name);
        if (field == null) {
            return unknownKeys.get(name);
        }
        try {
            field.setAccessible(true);
            return field.get(this);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public Map<String, Object> getUnknownKeys() {
        return unknownKeys;
    }

    @Override
    public GenericJson clone() {
        try {
            GenericJson copy = (GenericJson) super.clone();
            copy.unknownKeys = new LinkedHashMap<>(unknownKeys);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
