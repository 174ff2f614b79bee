package com.huawei.appgallery.quicknotekit;

/**
 * Holds a flag and an optional value, both fixed at construction.
 */
public abstract class BaseFlagHolder {
    private final boolean flag;

    private final Object value;

    protected BaseFlagHolder(boolean flag, Object value) {
        this.flag = flag;
        this.value = value;
    }

    public boolean getFlag() {
        return flag;
    }

    public Object getValue() {
        return value;
    }
}
