/*
 * Writes a bean's fields to JSON and fills them back from JSON by reflection. toJSONObject walks
 * every field from ReflectUtil.getAllFields, picks its key with getJsonKey and converts values
 * recursively through toJsonValue. fromJson walks the same fields and converts each JSON value
 * back to the field's declared type through fromJsonValue, which builds nested beans, arrays,
 * collections and maps. The filter flag is set by toFilterJson, and so by toString, and is passed
 * down into nested beans, where it swaps privacy and non-printable values for masks.
 */
package com.huawei.appgallery.jsonkit.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.PrintAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ReflectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A bean that writes itself to JSON and reads itself from JSON by reflection. A field takes part
 * when its name ends with "_" (the key is the name without it, so rtnCode_ is "rtnCode") or when it
 * carries JsonFieldMarker (the key is the field name). Null values are left out when writing;
 * keys missing from the JSON leave their fields as they are when reading.
 */
public class JsonBean {
    /**
     * getJsonKey also requires the name to be longer than this suffix, so a field named only "_"
     * gets no key from it.
     */
    private static final String END_FLAG = "_";

    private static final String PRIVACY_MASK = "****";

    private static final String NOT_PRINTABLE_MASK = "*";

    /**
     * True when the field is tagged SecurityLevel.PRIVACY, so its value must not be logged.
     */
    public static boolean isFieldPrivacy(Field field) {
        SecurityAnnotation security = field.getAnnotation(SecurityAnnotation.class);
        return security != null && security.security() == SecurityLevel.PRIVACY;
    }

    /**
     * Fields are printable unless a PrintAnnotation gives another level than PRINTABLE.
     */
    public static boolean isFieldCanPrint(Field field) {
        PrintAnnotation print = field.getAnnotation(PrintAnnotation.class);
        return print == null || print.print() == PrintLevel.PRINTABLE;
    }

    public String toJson() throws IllegalAccessException {
        // Unfiltered, so privacy fields are written with their real values.
        return toJSONObject(false).toString();
    }

    public void toJson(StringBuilder builder) throws IllegalAccessException {
        builder.append(toJson());
    }

    /**
     * The JSON for logs: privacy fields read "****" and fields that may not be printed read "*".
     */
    public String toFilterJson() throws IllegalAccessException {
        return toJSONObject(true).toString();
    }

    public void toFilterJson(StringBuilder builder) throws IllegalAccessException {
        builder.append(toFilterJson());
    }

    protected JSONObject toJSONObject() throws IllegalAccessException {
        return toJSONObject(false);
    }

    private JSONObject toJSONObject(boolean filter) throws IllegalAccessException {
        JSONObject jsonObject = new JSONObject();
        // Fields without a key are skipped, and fields holding null are dropped rather than
        // written as JSON null, so a later fromJson leaves those fields unchanged.
        for (Field field : ReflectUtil.getAllFields(getClass())) {
            String key = getJsonKey(field);
            if (key == null) {
                continue;
            }
            Object value = readField(field, this);
            if (value == null) {
                continue;
            }
            try {
                // Masking is decided before any conversion, so a privacy field holding a nested
                // bean or list becomes the mask string as a whole; when a field has both
                // annotations, the privacy mask wins.
                if (filter && isFieldPrivacy(field)) {
                    jsonObject.put(key, PRIVACY_MASK);
                } else if (filter && !isFieldCanPrint(field)) {
                    jsonObject.put(key, NOT_PRINTABLE_MASK);
                } else {
                    jsonObject.put(key, toJsonValue(value, filter));
                }
            } catch (JSONException e) {
                // JSONObject.put throws for non-finite numbers, such as a Double field holding
                // NaN; that becomes an unchecked IllegalArgumentException naming the field.
                throw new IllegalArgumentException("can not write field " + field.getName(), e);
            }
        }
        return jsonObject;
    }

    public void fromJson(JSONObject jsonObject)
            throws IllegalAccessException, InstantiationException, ClassNotFoundException, JSONException {
        // A null object leaves the bean unchanged instead of throwing.
        if (jsonObject == null) {
            return;
        }
        for (Field field : ReflectUtil.getAllFields(getClass())) {
            String key = getJsonKey(field);
            // An explicit JSON null is treated like a missing key, so the field keeps its current
            // value, for example a default set in the constructor.
            if (key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
                continue;
            }
            Object value = fromJsonValue(jsonObject.opt(key), field.getType(), field.getGenericType());
            // Field.set cannot unbox null into a primitive, so a null result (for example an empty
            // string read into a char) is skipped; for object fields, null is stored and
            // overwrites the old value.
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            // Accessibility is restored in finally, so the field's flag ends as it was even when
            // set throws.
            boolean accessible = field.isAccessible();
            try {
                field.setAccessible(true);
                field.set(this, value);
            } finally {
                field.setAccessible(accessible);
            }
        }
    }

    @Override
    public String toString() {
        try {
            // Uses the filtered form, so a bean Foo whose privacy field token_ holds "x" prints
            // Foo{"token":"****"}.
            return getClass().getSimpleName() + toFilterJson();
        } catch (IllegalAccessException e) {
            return getClass().getSimpleName();
        }
    }

    private static String getJsonKey(Field field) {
        // Synthetic fields, such as an inner class's reference to its outer instance, are skipped
        // so they never reach the JSON.
        int modifiers = field.getModifiers();
        // A transient field (kept out of Java serialization only, as the detail response's layouts are) still
        // takes part in JSON.
        if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
            return null;
        }
        String name = field.getName();
        // Example: list_ gives the key "list"; the suffix check runs before the marker check, so a
        // JsonFieldMarker field ending in "_" still loses the suffix.
        if (name.endsWith(END_FLAG) && name.length() > 1) {
            return name.substring(0, name.length() - 1);
        }
        return field.isAnnotationPresent(JsonFieldMarker.class) ? name : null;
    }

    private static Object readField(Field field, Object owner) throws IllegalAccessException {
        boolean accessible = field.isAccessible();
        try {
            field.setAccessible(true);
            return field.get(owner);
        } finally {
            field.setAccessible(accessible);
        }
    }

    private static Object toJsonValue(Object value, boolean filter) throws IllegalAccessException {
        // Nested beans recurse with the same filter flag, so masks also apply to their fields.
        if (value instanceof JsonBean) {
            return ((JsonBean) value).toJSONObject(filter);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                // Null elements stay as JSON null so indexes match the collection; null map
                // entries are dropped below instead.
                array.put(item == null ? JSONObject.NULL : toJsonValue(item, filter));
            }
            return array;
        }
        // Covers primitive arrays too, since Array.get boxes each element; int[]{1,2} gives [1,2].
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                Object item = Array.get(value, i);
                array.put(item == null ? JSONObject.NULL : toJsonValue(item, filter));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    try {
                        // Keys become text through String.valueOf, so an Integer key 7 is written
                        // as "7"; fromJsonValue always reads map keys back as String.
                        object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue(), filter));
                    } catch (JSONException e) {
                        throw new IllegalArgumentException("can not write map value", e);
                    }
                }
            }
            return object;
        }
        if (value instanceof Enum) {
            // Enums are written by name, which fromJsonValue matches when reading.
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            // A Character is written as a one-letter string, and fromJsonValue reads it back from
            // the first character.
            return String.valueOf(value);
        }
        // Strings, numbers, booleans and JSON objects go to JSONObject.put unchanged.
        return value;
    }

    private static Object fromJsonValue(Object json, Class<?> type, Type genericType)
            throws IllegalAccessException, InstantiationException, ClassNotFoundException, JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (type == String.class || type == CharSequence.class) {
            // Any JSON value fits a text field: the number 5 becomes "5", and a nested object
            // becomes its JSON text.
            return String.valueOf(json);
        }
        if (type == int.class || type == Integer.class) {
            // Text goes through parseDouble and a cast, so "12.9" gives 12 and text that is not a
            // number gives 0 rather than an error.
            return json instanceof Number ? ((Number) json).intValue() : (int) parseDouble(json);
        }
        if (type == long.class || type == Long.class) {
            // parseLong tries an exact parse first, so "9007199254740993" keeps its last digit,
            // which a double would round away.
            return json instanceof Number ? ((Number) json).longValue() : parseLong(json);
        }
        if (type == double.class || type == Double.class) {
            return parseDouble(json);
        }
        if (type == float.class || type == Float.class) {
            return (float) parseDouble(json);
        }
        if (type == short.class || type == Short.class) {
            // The narrowing casts wrap instead of clamping: 300 read into a byte gives 44.
            return (short) parseDouble(json);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) parseDouble(json);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Only "true", in any letter case, parses as true; "1" or "yes" give false.
            return json instanceof Boolean ? json : Boolean.parseBoolean(String.valueOf(json));
        }
        if (type == char.class || type == Character.class) {
            String text = String.valueOf(json);
            // Only the first character is kept, so "abc" gives 'a'.
            return text.isEmpty() ? null : text.charAt(0);
        }
        if (JsonBean.class.isAssignableFrom(type)) {
            // A string holding an object's JSON is parsed; text that does not parse gives null
            // instead of throwing.
            JSONObject object = json instanceof JSONObject ? (JSONObject) json : parseObject(json);
            if (object == null) {
                return null;
            }
            // The declared field type is instantiated, so an abstract bean type fails with
            // InstantiationException.
            JsonBean bean = (JsonBean) newInstance(type);
            bean.fromJson(object);
            return bean;
        }
        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                // Names must match exactly, case included; an unknown name gives null, which then
                // clears the enum field.
                if (((Enum<?>) constant).name().equals(String.valueOf(json))) {
                    return constant;
                }
            }
            return null;
        }
        if (type == JSONObject.class) {
            return json instanceof JSONObject ? json : parseObject(json);
        }
        if (type == JSONArray.class) {
            // Unlike JSONObject fields, a JSONArray field takes only a real array, and strings are
            // not parsed.
            return json instanceof JSONArray ? json : null;
        }
        if (type.isArray()) {
            if (!(json instanceof JSONArray)) {
                return null;
            }
            JSONArray array = (JSONArray) json;
            Class<?> componentType = type.getComponentType();
            // The generic component type is kept, so in a List<String>[] field each list still
            // converts its elements as String.
            Type componentGeneric = genericType instanceof GenericArrayType
                    ? ((GenericArrayType) genericType).getGenericComponentType() : componentType;
            Object result = Array.newInstance(componentType, array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = fromJsonValue(array.opt(i), componentType, componentGeneric);
                // In primitive arrays a null element (JSON null, or an empty char string) stays at
                // the default, such as 0, because Array.set cannot store null there.
                if (item != null || !componentType.isPrimitive()) {
                    Array.set(result, i, item);
                }
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(type)) {
            if (!(json instanceof JSONArray)) {
                return null;
            }
            // With a raw or unparameterized field type, items fall back to Object and are stored
            // as the JSON values themselves.
            Type itemType = typeArgument(genericType, 0);
            Collection<Object> result = newCollection(type);
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                result.add(fromJsonValue(array.opt(i), rawClass(itemType), itemType));
            }
            return result;
        }
        if (Map.class.isAssignableFrom(type)) {
            if (!(json instanceof JSONObject)) {
                return null;
            }
            // Only the value type is read; keys are always String, whatever key type the field
            // declares.
            Type valueType = typeArgument(genericType, 1);
            Map<String, Object> result = new LinkedHashMap<>();
            JSONObject object = (JSONObject) json;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, fromJsonValue(object.opt(key), rawClass(valueType), valueType));
            }
            return result;
        }
        // Any other type is filled only when the JSON value already is an instance of it, such as
        // a Number into a Number field; otherwise the result is null.
        return type.isInstance(json) ? json : null;
    }

    private static Object newInstance(Class<?> type)
            throws IllegalAccessException, InstantiationException {
        try {
            // setAccessible lets private no-argument constructors be used; an exception thrown by
            // the constructor is reported as InstantiationException.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(type.getName() + " has no constructor without arguments");
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new InstantiationException(type.getName() + " constructor failed: " + e.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> type)
            throws IllegalAccessException, InstantiationException {
        // A concrete declared type, such as ArrayList, is created as declared; an interface or
        // abstract type gets a LinkedHashSet for any Set and an ArrayList otherwise, so the JSON
        // order is kept.
        if (!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            return (Collection<Object>) newInstance(type);
        }
        if (Set.class.isAssignableFrom(type)) {
            return new LinkedHashSet<>();
        }
        return new ArrayList<>();
    }

    private static Type typeArgument(Type genericType, int index) {
        if (genericType instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) genericType).getActualTypeArguments();
            if (arguments.length > index) {
                return arguments[index];
            }
        }
        // Raw types, and types with too few arguments, give Object, which makes fromJsonValue keep
        // JSON values unchanged.
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // A generic array maps to the array of its raw component, so List<String>[] gives
            // List[].
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        // Wildcards and type variables end up as Object.
        return Object.class;
    }

    private static JSONObject parseObject(Object json) {
        try {
            return new JSONObject(String.valueOf(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static double parseDouble(Object json) {
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        try {
            // Reached only for non-numbers: " 3.5 " gives 3.5, and text that is not a number gives
            // 0.
            return Double.parseDouble(String.valueOf(json).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(Object json) {
        try {
            return Long.parseLong(String.valueOf(json).trim());
        } catch (NumberFormatException e) {
            // Text with a fraction or exponent falls back to double, so "1.5e3" gives 1500.
            return (long) parseDouble(json);
        }
    }
}
