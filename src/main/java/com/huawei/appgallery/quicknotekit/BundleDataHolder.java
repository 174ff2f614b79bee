/*
 * Wraps an Android Bundle so key/value data can be stored and read through one object. It also
 * takes its Bundle from the BoxedObject parent on unboxing. setData picks the typed Bundle put
 * method from each value's runtime type, the map overload feeds every entry through it, and
 * getData reads back with the untyped Bundle get. The held Bundle is null only if null was passed
 * to the first constructor; setData then creates one lazily, and getData returns null until it
 * does.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * 数据放入bundle的数据持有者
 *
 */
public class BundleDataHolder extends BoxedObject {

    /**
     * The one Bundle behind all reads and writes; unboxing replaces it only when the parent
     * returns a non-null Bundle.
     */
    private Bundle mBundle;

    public BundleDataHolder(Bundle bundle) {
        mBundle = bundle;
    }

    public BundleDataHolder() {
        mBundle = new Bundle();
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public Object getData(String key) {
        // With no Bundle held this returns null instead of throwing; a missing key also yields
        // null from Bundle.get.
        if (mBundle == null) {
            return null;
        }
        return mBundle.get(key);
    }

    public void setData(String key, Object value) {
        // Null values are skipped, so passing null never clears a key: the earlier value under
        // that key stays.
        if (value == null) {
            return;
        }
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        // The order of checks matters. String is tested before CharSequence, so strings use
        // putString. Parcelable is tested before Serializable, so a class implementing both is
        // parceled. A value matching no branch, such as a plain Object, is dropped without notice.
        if (value instanceof String) {
            mBundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mBundle.putInt(key, (Integer) value);
        } else if (value instanceof Short) {
            mBundle.putShort(key, (Short) value);
        } else if (value instanceof Long) {
            mBundle.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            mBundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            mBundle.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            mBundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof CharSequence) {
            mBundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            mBundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof byte[]) {
            mBundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof Serializable) {
            mBundle.putSerializable(key, (Serializable) value);
        }
    }

    public void setData(Map<String, Object> map) {
        // A null map is ignored; entries with null values are skipped by the single-key overload.
        if (map == null) {
            return;
        }
        Set<Map.Entry<String, Object>> set = map.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            setData(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Bundle unboxing() {
        // The parent's boxed value must be a Bundle, or this cast throws ClassCastException. Only
        // a non-null result replaces the held Bundle; otherwise the current one is returned
        // unchanged.
        Bundle boxingData = (Bundle) super.unboxing();
        if (boxingData != null) {
            mBundle = boxingData;
        }
        return getBundle();
    }
}
