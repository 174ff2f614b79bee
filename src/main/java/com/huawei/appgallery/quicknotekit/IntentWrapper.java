/*
 * Wraps an Android Intent behind getters and setters that delegate to it, including typed extras.
 * setExtra picks the putExtra overload by the value's runtime type. unboxing replaces the wrapped
 * intent with whatever the superclass unboxing returns, when that value is non-null.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public class IntentWrapper extends BoxedObject {
    private Intent mIntent;

    public IntentWrapper() {
        this.mIntent = new Intent();
    }

    public IntentWrapper(Intent intent) {
        this.mIntent = intent;
    }

    public String getAction() {
        return this.mIntent.getAction();
    }

    /**
     * Returns null both when the intent has no extras bundle and when the key is absent from it.
     */
    public Object getExtra(String name) {
        if (this.mIntent.getExtras() == null) {
            return null;
        }
        return this.mIntent.getExtras().get(name);
    }

    public int getFlags() {
        return this.mIntent.getFlags();
    }

    public Intent getIntent() {
        return this.mIntent;
    }

    public String getPackage() {
        return this.mIntent.getPackage();
    }

    public void setAction(String action) {
        this.mIntent.setAction(action);
    }

    /**
     * Null values are ignored rather than stored, and values that match none of the listed types
     * are dropped without error. Order matters: String is tested before CharSequence and
     * Parcelable before Serializable, so a String is stored as a String extra.
     */
    public void setExtra(String name, Object value) {
        if (value == null) {
            return;
        }

        if (value instanceof String) {
            this.mIntent.putExtra(name, (String) value);
        } else if (value instanceof Integer) {
            this.mIntent.putExtra(name, ((Integer) value).intValue());
        } else if (value instanceof Short) {
            this.mIntent.putExtra(name, (Short) value);
        } else if (value instanceof Long) {
            this.mIntent.putExtra(name, (Long) value);
        } else if (value instanceof Float) {
            this.mIntent.putExtra(name, (Float) value);
        } else if (value instanceof Double) {
            this.mIntent.putExtra(name, (Double) value);
        } else if (value instanceof Boolean) {
            this.mIntent.putExtra(name, (Boolean) value);
        } else if (value instanceof CharSequence) {
            this.mIntent.putExtra(name, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            this.mIntent.putExtra(name, (Parcelable) value);
        } else if (value instanceof byte[]) {
            this.mIntent.putExtra(name, (byte[]) value);
        } else if (value instanceof Serializable) {
            this.mIntent.putExtra(name, (Serializable) value);
        }
    }

    /**
     * A null map does nothing; each entry goes through the single-value setter, so null values in
     * the map are skipped.
     */
    public void setExtra(Map<String, Object> extra) {
        if (extra == null) {
            return;
        }

        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            setExtra(entry.getKey(), entry.getValue());
        }
    }

    public void setFlags(int flags) {
        this.mIntent.setFlags(flags);
    }

    public void setPackage(String pkg) {
        this.mIntent.setPackage(pkg);
    }

    @Override
    public Intent unboxing() {
        // When the superclass returns null, the current intent is kept and returned instead.
        Intent unbox = (Intent) super.unboxing();
        if (unbox != null) {
            this.mIntent = unbox;
        }
        return getIntent();
    }
}
