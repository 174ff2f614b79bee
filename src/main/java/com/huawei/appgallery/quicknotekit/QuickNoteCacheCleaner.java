/*
 * Pushes a null configuration list to the RemindCardConfListManager singleton; a null context
 * turns the call into a no-op.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.util.List;

public class QuickNoteCacheCleaner {

    public static void clearCache(Context appContext) {
        if (appContext == null) {
            return;
        }
        RemindCardConfListManager.getInstance().onConfListUpdate((List) null);
    }
}
