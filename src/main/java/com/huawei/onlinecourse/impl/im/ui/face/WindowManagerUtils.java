/*
 * Fetches the WindowManager from the application context once and caches it in a volatile field;
 * double-checked locking on the class makes concurrent first calls assign it only once.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.content.Context;
import android.view.WindowManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class WindowManagerUtils {
    private static volatile WindowManager systemService;

    private WindowManagerUtils() {
    }

    public static WindowManager getService() {
        if (systemService == null) {
            synchronized (WindowManagerUtils.class) {
                if (systemService == null) {
                    systemService = (WindowManager) ApplicationWrapper.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
                }
            }
        }
        return systemService;
    }
}
