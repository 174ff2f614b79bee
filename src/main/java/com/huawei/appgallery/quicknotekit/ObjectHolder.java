/*
 * Mutable holder for one value; cast converts the value only when it is a Bundle and a target type
 * is given, and otherwise returns it unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import java.lang.reflect.Type;

public class ObjectHolder<T> implements Marker4 {
    public T mObject;

    public ObjectHolder() {
    }

    public ObjectHolder(T t) {
        this.mObject = t;
    }

    public Object cast(Type type) {
        Object obj = this.mObject;
        return (type == null || !(obj instanceof Bundle)) ? obj : new BundleConverter().convert((Bundle) obj, type);
    }
}
