// Stand-in for the key-foundation (KFS) SDK's KfsValidator: checks a bean's fields against their constraint annotations.
package com.huawei.wisesecurity.kfs.validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotBlank;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsValid;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class KfsValidator {
    private KfsValidator() {
    }

    public static void validate(Object bean) throws KfsValidationException {
        if (bean == null) {
            throw new KfsValidationException("validated object is null");
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    check(bean, field);
                }
            }
        }
    }

    private static void check(Object bean, Field field) throws KfsValidationException {
        Object value;
        try {
            field.setAccessible(true);
            value = field.get(bean);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new KfsValidationException("cannot read " + field.getName());
        }
        String name = field.getName();
        if (field.isAnnotationPresent(KfsNotNull.class) && value == null) {
            throw new KfsValidationException(name + " must not be null");
        }
        if (field.isAnnotationPresent(KfsStringNotEmpty.class) && (!(value instanceof String) || ((String) value).isEmpty())) {
            throw new KfsValidationException(name + " must not be empty");
        }
        if (field.isAnnotationPresent(KfsNotBlank.class) && (!(value instanceof String) || ((String) value).trim().isEmpty())) {
            throw new KfsValidationException(name + " must not be blank");
        }
        KfsStringRange range = field.getAnnotation(KfsStringRange.class);
        if (range != null && value instanceof String) {
            int length = ((String) value).length();
            if (length < range.min() || length > range.max()) {
                throw new KfsValidationException(name + " length must be in [" + range.min() + ", " + range.max() + "]");
            }
        }
        if (field.isAnnotationPresent(KfsValid.class) && value != null) {
            validate(value);
        }
    }
}
