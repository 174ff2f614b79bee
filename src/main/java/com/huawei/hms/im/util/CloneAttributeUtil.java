/*
 * Copies simple property values from one object to another through public getters and setters,
 * looking only at fields declared on the class inheritedLevel steps up each object's hierarchy.
 * cloneAttribute indexes the destination's declared fields by name and pairs each source field
 * with its namesake. For each qualifying field it builds accessor names with the naming helpers
 * and invokes them. The first missing or failing accessor is logged and ends the copy, leaving
 * earlier fields copied, and destObj is returned either way.
 */
package com.huawei.hms.im.util;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CloneAttributeUtil {
    String[] primitiveTypeNames = new String[]{"java.lang.Integer", "java.lang.Double",
            "java.lang.Float", "java.lang.Long", "java.lang.Short", "java.lang.Byte",
            "java.lang.Boolean", "java.lang.Character", "java.lang.String", "int", "double",
            "long", "short", "byte", "boolean", "char", "float"};

    private static final CloneAttributeUtil instance = new CloneAttributeUtil();

    /**
     * Fields whose getters break the naming rule: isDeleteMessage is read through isMsgDelete and
     * opType through getOp, while their setters still use the derived names.
     */
    private static final HashMap<String, String> propertyAliases = new HashMap<String, String>() {{
        put("isDeleteMessage", "isMsgDelete");
        put("opType", "getOp");
    }};

    public static CloneAttributeUtil getInstance() {
        return instance;
    }

    /**
     * Level 0 is the runtime class and 1 its superclass; the level must not go past Object, whose
     * superclass is null.
     */
    private Class<?> getAncestorClass(Object obj, int level) {
        Class<?> clazz = obj.getClass();
        for (int i = 0; i < level; i++) {
            clazz = clazz.getSuperclass();
        }
        return clazz;
    }

    private String getBooleanGetterName(String name) {
        if (propertyAliases.containsKey(name)) {
            return propertyAliases.get(name);
        } else if (name.startsWith("is")) {
            return name;
        } else {
            return "is" + capitalize(name);
        }
    }

    private String getGetterName(String name) {
        if (propertyAliases.containsKey(name)) {
            return propertyAliases.get(name);
        } else {
            return "get" + capitalize(name);
        }
    }

    /**
     * Names such as "eTag", a lowercase letter followed by an uppercase one, stay unchanged,
     * giving "geteTag"; "userName" becomes "UserName".
     */
    private String capitalize(String name) {
        if (name.length() > 2 && Character.isLowerCase(name.charAt(0)) && Character.isUpperCase(name.charAt(1))) {
            return name;
        }
        return name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1);
    }

    private boolean isPrimitiveType(String type) {
        for (String typeName : primitiveTypeNames) {
            if (typeName.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private boolean isBooleanType(String type) {
        return type.equals("boolean") || type.equals("Boolean");
    }

    private boolean isPrivateModifier(String type) {
        return type.equals("private");
    }

    private String getBooleanSetterName(String name) {
        if (name.startsWith("is")) {
            name = name.substring(2);
        }
        return getSetterName(name);
    }

    private String getSetterName(String name) {
        return "set" + capitalize(name);
    }

    public Object cloneAttribute(Object sourceObj, Object destObj, int inheritedLevel) {
        Map<String, Field> fieldMap = new HashMap<>();
        Class srcClazz = getAncestorClass(sourceObj, inheritedLevel);
        Class destClazz = getAncestorClass(destObj, inheritedLevel);
        Field[] srcFields = srcClazz.getDeclaredFields();
        Field[] destFields = destClazz.getDeclaredFields();
        try {
            for (Field destField : destFields) {
                fieldMap.put(destField.getName(), destField);
            }
            for (Field srcField : srcFields) {
                String typeName;
                String fieldName;
                Field destField = fieldMap.get(srcField.getName());
                // A field qualifies only if its type is a listed boxed type, primitive or String
                // and its modifiers are exactly "private", so private static or private final
                // fields are skipped.
                if (destField != null && isPrimitiveType(destField.getType().getName())
                        && isPrivateModifier(Modifier.toString(destField.getModifiers()))) {
                    // Class.toString() gives "boolean" for the primitive but "class
                    // java.lang.Boolean" for the boxed type, so only primitive booleans use the
                    // is-style names, such as isRead() and setRead().
                    typeName = destField.getType().toString();
                    fieldName = destField.getName();
                    Method getMethod = isBooleanType(typeName) ? srcClazz.getMethod(getBooleanGetterName(fieldName)) : srcClazz.getMethod(getGetterName(fieldName));
                    Method setMethod = isBooleanType(typeName) ? destClazz.getMethod(getBooleanSetterName(fieldName), destField.getType()) : destClazz.getMethod(getSetterName(fieldName), destField.getType());
                    setMethod.invoke(destObj, getMethod.invoke(sourceObj));
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            HwsnsLogger.info("CloneAttributeUtil", "cloneAttribute exception. ");
        } finally {
            fieldMap.clear();
        }
        return destObj;
    }
}
