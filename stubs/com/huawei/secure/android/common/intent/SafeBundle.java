// Stand-in for the secure-android SDK's SafeBundle: a Bundle wrapper whose reads return defaults instead of throwing.
package com.huawei.secure.android.common.intent;

import android.os.Bundle;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle() {
        this(new Bundle());
    }

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean containsKey(String key) {
        try {
            return bundle.containsKey(key);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public Object get(String key) {
        try {
            return bundle.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getStringReturnNotNull(String key) {
        String value = getString(key);
        return value == null ? "" : value;
    }

    public <T extends Parcelable> T getParcelable(String key) {
        try {
            return bundle.getParcelable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        try {
            return bundle.getParcelableArrayList(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        try {
            return bundle.getString(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        try {
            return bundle.getLong(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public ArrayList<String> getStringArrayList(String key) {
        try {
            return bundle.getStringArrayList(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public long[] getLongArray(String key) {
        try {
            return bundle.getLongArray(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public SafeBundle putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public SafeBundle putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public SafeBundle putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public SafeBundle putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public SafeBundle putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public SafeBundle putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public SafeBundle putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }
}
