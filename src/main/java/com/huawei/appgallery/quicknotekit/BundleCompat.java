/*
 * Stores an IBinder in a Bundle on any API level. From Jelly Bean MR2 the public putBinder call is
 * used. Older releases reach Bundle's hidden putIBinder by reflection, and the Method lookup is
 * cached in static fields shared by every call.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BundleCompat {
    public static void putBinder(Bundle in, String key, IBinder value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            in.putBinder(key, value);
        } else {
            BaseImpl.putIBinder(in, key, value);
        }
    }

    /**
     * Looks up putIBinder only once. The fetched flag is set even when the lookup fails, so a
     * missing method is never searched for again and later calls store nothing.
     */
    static class BaseImpl {
        private static Method sPutIBinderMethod;
        private static boolean sPutIBinderMethodFetched;

        public static void putIBinder(Bundle in, String key, IBinder value) {
            if (!sPutIBinderMethodFetched) {
                try {
                    Method putIBinder = Bundle.class.getMethod("putIBinder", new Class[]{String.class, IBinder.class});
                    sPutIBinderMethod = putIBinder;
                    putIBinder.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.i("BundleCompatBaseImpl", "Failed to retrieve putIBinder method", e);
                }
                sPutIBinderMethodFetched = true;
            }
            if (sPutIBinderMethod != null) {
                try {
                    sPutIBinderMethod.invoke(in, new Object[]{key, value});
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e2) {
                    Log.i("BundleCompatBaseImpl", "Failed to invoke putIBinder via reflection", e2);
                    // Clearing the cached method after a failed invoke makes every later call skip
                    // reflection, so those values are dropped with only this log line.
                    sPutIBinderMethod = null;
                }
            }
        }
    }
}
