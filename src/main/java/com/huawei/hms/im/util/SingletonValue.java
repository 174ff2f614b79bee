/*
 * Holds one long in an eagerly built singleton reached only through getInstance; no setter is
 * defined, so value stays 0.
 */
package com.huawei.hms.im.util;

public class SingletonValue {
    private static final SingletonValue instance = new SingletonValue();
    private long value;

    private SingletonValue() {

    }

    public static SingletonValue getInstance() {
        return instance;
    }

    public long getValue() {
        return value;
    }
}
