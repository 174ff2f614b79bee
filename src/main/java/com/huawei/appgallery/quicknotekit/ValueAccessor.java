/*
 * Interface for reading, writing and describing values of type T: fields by index, by name or by
 * two indices, calls by method name, size, null checks, field names and type name.
 */
package com.huawei.appgallery.quicknotekit;

public interface ValueAccessor<T> {
    Object callMethod(String name, int i, T t, int i2, int i3, Object... args);

    String describe(T t);

    Object getField(T t, int i);

    Object getFieldByName(T t, String name);

    Object getIndexedField(T t, int i, int i2);

    boolean isNull(T t);

    String[] namesOf(T t);

    void setField(T t, int i, Object obj);

    void setFieldByName(T t, String name, Object obj);

    void setObject(T t, Object obj);

    int sizeOf(T t);

    String typeName(T t);
}
