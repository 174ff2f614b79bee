/*
 * Mutable holder of an Object value and an int count; create returns an empty one.
 */
package com.huawei.appgallery.quicknotekit;

public class ValueHolder {
    public Object value;
    public int count;

    public static ValueHolder create() {
        return new ValueHolder();
    }
}
