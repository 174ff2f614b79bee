/*
 * Abstract accessor that reads and writes a float value on objects of type T.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class FloatProperty<T> {
    public abstract float getValue(T t);

    public abstract void setValue(T t, float f);

    public FloatProperty(String str) {
    }
}
