/*
 * Wraps any value in an ObjectWrapper2 stub so it can travel as a binder object, and recovers it
 * again. wrap stores the value in a final field. unwrap returns that field directly for a local
 * ObjectWrapper3; for any other wrapper it reads the value by reflection from the one
 * non-synthetic field declared on the wrapper's binder class.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.IBinder;

import java.lang.reflect.Field;

/**
 * Definition of ObjectWrapper.
 */
public final class ObjectWrapper3<T> extends ObjectWrapper2.ObjectWrapperStub {
    private final T value;

    private ObjectWrapper3(T value) {
        this.value = value;
    }

    public static <T> ObjectWrapper2 wrap(T obj) {
        return new ObjectWrapper3(obj);
    }

    public static <T> T unwrap(ObjectWrapper2 wrapper) {
        if (wrapper instanceof ObjectWrapper3) {
            return ((ObjectWrapper3<T>) wrapper).value;
        }

        // For a wrapper of another class, the value is expected in the single non-synthetic field
        // of the binder's own class; inherited fields are not searched.
        IBinder binder = wrapper.asBinder();
        Field[] declaredFields = binder.getClass().getDeclaredFields();
        Field field = null;
        int fieldsFound = 0;

        for (Field declaredField : declaredFields) {
            if (!declaredField.isSynthetic()) {
                fieldsFound++;
                field = declaredField;
            }
        }

        // Zero or several candidate fields are rejected, and the message counts all declared
        // fields, synthetic ones included.
        if (fieldsFound != 1) {
            int numDeclaredFields = declaredFields.length;
            StringBuilder sbr =
                new StringBuilder(   /* initial Capacity */64);
            sbr.append("Unexpected number of IObjectWrapper declared fields: ").append(numDeclaredFields);
            throw new IllegalArgumentException(sbr.toString());
        }

        // A field is opened and read only if its accessible flag is still unset. Either read
        // failure is rethrown as IllegalArgumentException with the original cause attached.
        if (field.isAccessible()) {
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        } else {
            field.setAccessible(true);

            try {
                return (T) field.get(binder);
            } catch (NullPointerException | IllegalAccessException exp) {
                if (exp instanceof NullPointerException) {
                    throw new IllegalArgumentException("Binder object is null.", exp);
                } else {
                    throw new IllegalArgumentException("Could not access the field in remoteBinder.", exp);
                }
            }
        }
    }
}
