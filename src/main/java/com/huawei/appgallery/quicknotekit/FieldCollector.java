/*
 * Collects the fields declared by a class and by all of its superclasses through reflection,
 * dropping every field whose name contains '$'.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class FieldCollector {

    /**
     * Recurses to the top of the hierarchy first, so superclass fields come before subclass
     * fields; for B extends A, A's fields come first and then B's.
     */
    static Field[] getAllDeclaredFields(Class cls) {
        Field[] allFields = null;
        if (null != cls.getSuperclass()) {
            allFields = getAllDeclaredFields(cls.getSuperclass());
        }
        Field[] fieldsTmp = cls.getDeclaredFields();
        if (null != allFields && allFields.length > 0) {
            Field[] temp = new Field[fieldsTmp.length + allFields.length];
            System.arraycopy(allFields, 0, temp, 0, allFields.length);
            System.arraycopy(fieldsTmp, 0, temp, allFields.length, fieldsTmp.length);
            fieldsTmp = temp;
        }
        List<Field> fieldList = new ArrayList<Field>();
        for (Field field : fieldsTmp) {
            if (!field.getName().contains("$")) {
                fieldList.add(field);
            }
        }
        // A new array is built only when at least one field was filtered out; otherwise the merged
        // array is returned as is.
        if (fieldList.size() != fieldsTmp.length) {
            fieldsTmp = new Field[fieldList.size()];
            fieldList.toArray(fieldsTmp);
        }
        return fieldsTmp;
    }
}
