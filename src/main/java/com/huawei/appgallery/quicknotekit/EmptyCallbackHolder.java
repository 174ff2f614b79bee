/*
 * Hands out a single shared Marker11 instance with no overrides; every getEmpty call returns that
 * same object.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.annotation.NonNull;

/**
 * 空实现
 */
public final class EmptyCallbackHolder {
    private static final Marker11 EMPTY_INSTANCE = new Marker11() {};

    @NonNull
    public static final Marker11 getEmpty() {
        return EMPTY_INSTANCE;
    }
}
