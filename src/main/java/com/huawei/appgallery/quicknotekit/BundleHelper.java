/*
 * Turns an object into a Bundle and back by reflection, matching fields to keys by simple name
 * alone, so both directions must see the same class layout. Each walk starts at the object's own
 * class and climbs its superclasses, stopping before Object. Nested objects recurse through the
 * same two methods, and a field that fails is logged and skipped without stopping the rest.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the fields of an object into a Bundle under their names and back. Static and transient
 * fields are skipped; a field holding an object that is neither a Bundle value type, Parcelable nor
 * Serializable is written as a nested Bundle and rebuilt through its no-arg constructor.
 */
public class BundleHelper {
    private static final String TAG = "BundleHelper";

    public void toBundle(Object source, Bundle bundle) {
        if (source == null || bundle == null) {
            return;
        }
        // Subclass fields come first, and since an existing key is never overwritten, a superclass
        // field with the same name is dropped, as is any key the caller put in the bundle
        // beforehand.
        for (Class<?> cls = source.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (isSkipped(field) || bundle.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    putValue(bundle, field.getName(), field.get(source));
                } catch (IllegalAccessException e) {
                    PageReplaceLogger.INSTANCE.error(TAG, "toBundle failed, field:" + field.getName());
                }
            }
        }
    }

    public void fromBundle(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // A field with no key in the bundle keeps the value the target already holds.
                if (isSkipped(field) || !bundle.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // A value whose type doesn't fit the field makes set throw
                    // IllegalArgumentException, which is logged and leaves that field unchanged.
                    field.set(target, readValue(bundle.get(field.getName()), field.getType()));
                } catch (IllegalAccessException | IllegalArgumentException | InstantiationException e) {
                    PageReplaceLogger.INSTANCE.error(TAG, "fromBundle failed, field:" + field.getName());
                }
            }
        }
    }

    private static boolean isSkipped(Field field) {
        int modifiers = field.getModifiers();
        // Synthetic fields, such as an inner class's reference to its outer instance, are not
        // copied.
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic();
    }

    private void putValue(Bundle bundle, String key, Object value) {
        // A null field writes no key, so fromBundle later leaves that field as it is.
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            // Boxed types with no branch of their own, such as Double or Float, land here, as do
            // serializable collections.
            bundle.putSerializable(key, (Serializable) value);
        } else {
            Bundle nested = new Bundle();
            toBundle(value, nested);
            bundle.putBundle(key, nested);
        }
    }

    private Object readValue(Object value, Class<?> fieldType) throws IllegalAccessException, InstantiationException {
        // A Bundle in a non-Bundle field was written by putValue as a nested object; the field
        // type needs an accessible no-arg constructor, or that field alone fails.
        if (value instanceof Bundle && !Bundle.class.isAssignableFrom(fieldType)) {
            Object nested = fieldType.newInstance();
            fromBundle((Bundle) value, nested);
            return nested;
        }
        return value;
    }
}
