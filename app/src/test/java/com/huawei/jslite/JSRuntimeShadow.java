package com.huawei.jslite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Host shadow of JSRuntime's two native calls: the native "jslite" library is built for Android only and does
 * not load in the JVM. A runtime is a handle that the contexts it creates carry; JSContext runs without the
 * library. Named for every Robolectric run in robolectric.properties.
 */
@Implements(value = JSRuntime.class, isInAndroidSdk = false)
public class JSRuntimeShadow {
    private static final AtomicLong HANDLES = new AtomicLong();

    @Implementation
    protected static long createRuntime() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected static void destroyRuntime(long runtimePtr) {
    }
}
