package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Rebuilds an object that crossed a remote call as a Bundle of its fields (see BundleHelper).
 */
public class BundleConverter {
    private static final String TAG = "BundleConverter";

    /**
     * The object of the given type filled from the bundle: the bundle itself when a Bundle is
     * wanted, null when the type can't be made through a no-arg constructor.
     */
    public Object convert(Bundle bundle, Type type) {
        Type rawType = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (!(rawType instanceof Class) || ((Class<?>) rawType).isAssignableFrom(Bundle.class)) {
            return bundle;
        }
        try {
            Object target = ((Class<?>) rawType).getDeclaredConstructor().newInstance();
            new BundleHelper().fromBundle(bundle, target);
            return target;
        } catch (ReflectiveOperationException | RuntimeException e) {
            PageReplaceLogger.INSTANCE.error(TAG, "can not convert to " + rawType + ": " + e);
            return null;
        }
    }
}
