/*
 * Per-activity helper that rebuilds the launch protocol from the intent and keeps an Allocator
 * across the activity's life. getProtocol reads the "_protocol" bundle, instantiates the protocol
 * class reported for the activity's generic superclass and fills it with BundleHelper. The
 * allocator is built lazily from the intent, saved to and restored from instance state under one
 * key, and released only when the activity is finishing.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.uikit.gentyref.GenericTypeReflector;
import com.huawei.appgallery.quicknotekit.Allocator;
import com.huawei.appgallery.quicknotekit.BundleHelper;
import com.huawei.appgallery.quicknotekit.PageReplaceLogger;

public class ActivityDelegate {

    private Activity activity;

    private Allocator allocator = null;

    private ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ActivityDelegate of(Activity activity) {
        return new ActivityDelegate(activity);
    }

    // 获取泛型声明，需要动态创建实例
    private <T> T createProtocol() {
        T param = null;
        // The resolved class needs an accessible no-arg constructor; any failure, including a null
        // class, is logged and yields null.
        Class clazz =
            GenericTypeReflector.getSuperclassTypeArgument(this.activity.getClass());
        try {
            param = (T) clazz.newInstance();
        } catch (Exception e) {
            PageReplaceLogger.INSTANCE.error("ContractActivityDelegat", "makeParam error: " + e.toString());
            param = null;
        }

        return param;
    }

    /**
     * The first call reads allocator state from the launching intent; later calls return the
     * cached instance.
     */
    public Allocator getAllocator() {
        if (allocator != null) {
            return allocator;
        }

        allocator = new Allocator();
        allocator.restoreFromIntent(activity.getIntent());
        return allocator;
    }

    public void restoreAllocator(Bundle savedInstanceState) {
        // Restored state replaces any allocator already built; with no saved state the current one
        // stays.
        Bundle state = savedInstanceState.getBundle("Uikit:allocatorState");
        if (state != null) {
            allocator = new Allocator();
            allocator.readFromBundle(state);
        }
    }

    public <T> T getProtocol() {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }

        Bundle args = intent.getBundleExtra("_protocol");
        if (args == null) {
            return null;
        }

        T param = createProtocol();
        new BundleHelper().fromBundle(args, param);
        return param;
    }

    public void saveAllocator(Bundle outState) {
        if (allocator != null) {
            Bundle state = new Bundle();
            allocator.writeToBundle(state);
            outState.putBundle("Uikit:allocatorState", state);
        }
    }

    public void release() {
        if (activity.isFinishing() && allocator != null) {
            allocator.releaseAll();
        }
    }
}
