/*
 * Provides one lazily created preferences store named HwIDAuthInfo. The first caller's Context
 * builds it, later calls reuse it whatever context they pass, and creation is serialized on the
 * class lock.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class HwIdAuthInfoStore extends BasePreferences {
    private static HwIdAuthInfoStore instance;

    public HwIdAuthInfoStore(Context context, String str) {
        super(context, str);
    }

    public static synchronized HwIdAuthInfoStore getInstance(Context context) {
        HwIdAuthInfoStore hwIdAuthInfoStore;
        synchronized (HwIdAuthInfoStore.class) {
            if (instance == null) {
                instance = new HwIdAuthInfoStore(context, "HwIDAuthInfo");
            }
            hwIdAuthInfoStore = instance;
        }
        return hwIdAuthInfoStore;
    }
}
