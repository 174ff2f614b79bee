/*
 * Pairs a reflected field with the concrete class to instantiate for it. newInstance builds a
 * fresh value through the class's no-arg constructor and returns null on any failure. setValue
 * writes a value into a protocol and restores the field's original accessibility afterwards, even
 * when the write fails.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import com.huawei.appgallery.quicknotekit.PageReplaceLogger;

import java.lang.reflect.Field;

class FieldInfo {

    private final Field field;

    private final Class<?> type;

    public FieldInfo(Field field1, Class<?> type1) {
        this.field = field1;
        this.type = type1;
    }

    public Object newInstance() {
        Object result = null;
        try {
            result = type.newInstance();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public void setValue(Protocol prot, Object value) {
        if (this.field == null || prot == null) {
            return;
        }

        boolean access = field.isAccessible();
        field.setAccessible(true);
        try {
            field.set(prot, value);
        } catch (IllegalAccessException e) {
            PageReplaceLogger.INSTANCE.error("FieldInfo", "set value of the field exception.", e);
        } finally {
            field.setAccessible(access);
        }
    }
}
