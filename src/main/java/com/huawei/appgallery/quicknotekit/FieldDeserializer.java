/*
 * Base for deserializers that write one parsed JSON value into a field of objectClass, as
 * described by a PropertyInfo. For an enum field, the constructor builds a sorted table of name
 * hashes with the matching constants stored in the same order. findEnumByHash can then find a
 * constant from its hash with a binary search. Subclasses implement parseField. The primitive
 * setters write straight through the reflected field, while setValue handles both field and method
 * access as well as getter-only containers.
 */
package com.huawei.appgallery.quicknotekit;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public abstract class FieldDeserializer {
    public final Class<?> objectClass;
    public final PropertyInfo fieldInfo;
    /**
     * Sorted ascending; enumConstants[i] is the constant whose name hashes to enumHashes[i]. Both
     * arrays stay null unless the field type is an enum.
     */
    protected long[] enumHashes;
    protected Enum[] enumConstants;

    public FieldDeserializer(Class<?> clazz, PropertyInfo fieldInfo, int fieldFeatures) {
        this.objectClass = clazz;
        this.fieldInfo = fieldInfo;
        Class<?> fieldClass;
        // With no fieldInfo, or with a non-enum field, both enum tables stay null.
        if (fieldInfo == null) {
            return;
        } else {
            fieldClass = fieldInfo.fieldClass;
        }

        if (fieldClass.isEnum()) {
            Enum[] values = (Enum[]) fieldClass.getEnumConstants();
            // Keeps the unsorted hashes aligned with values, so each constant can be matched back
            // to its hash after the sort.
            long[] originHashCodes = new long[values.length];
            enumHashes = new long[values.length];

            for(int i = 0; i < values.length; ++i) {
                Enum e = values[i];
                String name = e.name();
                // FNV-1a 64-bit hash of the constant's name
                long hash = -3750763034362895579L;
                for (int j = 0; j < name.length(); ++j) {
                    hash = (hash ^ name.charAt(j)) * 1099511628211L;
                }
                originHashCodes[i] = hash;
                enumHashes[i] = hash;
            }

            Arrays.sort(enumHashes);
            this.enumConstants = new Enum[values.length];

            // Matches each sorted hash to its constant by a linear scan, taking the first constant
            // with that hash. This costs n times n comparisons for n constants.
            for(int i = 0; i < enumHashes.length; ++i) {
                for(int j=0; j<originHashCodes.length; ++j) {
                    if (enumHashes[i] == originHashCodes[j]) {
                        enumConstants[i] = values[j];
                        break;
                    }
                }
            }
        }
    }

    public abstract void parseField(com.alibaba.fastjson.parser.DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> arg4);

    /**
     * Returns null for a non-enum field, or for a hash that is not in the table; binarySearch
     * gives a negative index on a miss.
     */
    public Enum findEnumByHash(long hashCode) {
        if (enumConstants == null) {
            return null;
        }

        int index = Arrays.binarySearch(enumHashes, hashCode);
        if (index < 0) {
            return null;
        }

        return enumConstants[index];
    }

    /**
     * These primitive setters always use fieldInfo.field, even when useField is false. They let
     * IllegalAccessException escape rather than wrapping it in a JSONException.
     */
    public void setDouble(Object obj, double value) throws IllegalAccessException {
        fieldInfo.field.setDouble(obj, value);
    }

    public void setFloat(Object obj, float value) throws IllegalAccessException {
        fieldInfo.field.setFloat(obj, value);
    }

    public void setInt(Object obj, int value) throws IllegalAccessException {
        fieldInfo.field.setInt(obj, value);
    }

    public void setLong(Object obj, long value) throws IllegalAccessException {
        fieldInfo.field.setLong(obj, value);
    }

    /**
     * A null value for a primitive field or a getter-only property is ignored, and the field keeps
     * its value. For getter-only properties, the value is merged into the existing map or
     * collection, and nothing happens when that container is null. Any reflection or cast failure
     * is rethrown as a JSONException naming the property.
     */
    public void setValue(Object obj, Object value) {
        if (value == null && (fieldInfo.fieldClass.isPrimitive() || fieldInfo.isGetter)) {
            return;
        }

        PropertyInfo tmp = fieldInfo;
        Field field = tmp.field;
        Method method = tmp.method;
        try {
            // When useField is false, method is invoked with the value as a setter, or with no
            // arguments as a getter that returns the container.
            if (tmp.useField) {
                if (!tmp.isGetter) {
                    field.set(obj, value);
                } else if(Map.class.isAssignableFrom(tmp.fieldClass)) {
                    Map map = (Map)field.get(obj);
                    if(map == null) {
                        return;
                    }
                    map.putAll((Map)value);
                } else {
                    Collection collection = (Collection)field.get(obj);
                    if(collection == null) {
                        return;
                    }
                    collection.addAll((Collection)value);
                }
            } else if(!tmp.isGetter) {
                method.invoke(obj, value);
            } else if(Map.class.isAssignableFrom(tmp.fieldClass)) {
                Map map = (Map)method.invoke(obj);
                if(map == null) {
                    return;
                }
                map.putAll((Map)value);
            } else {
                Collection collection = (Collection)method.invoke(obj);
                if(collection == null) {
                    return;
                }
                collection.addAll((Collection)value);
            }
        } catch (Exception e) {
            throw new JSONException("set property error, " + fieldInfo.name, e);
        }
    }
}
