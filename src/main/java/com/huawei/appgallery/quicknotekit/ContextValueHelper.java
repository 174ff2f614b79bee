/*
 * Returns whatever FaqConfigReader.loadFaqConfig yields for the given context, unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class ContextValueHelper {
    public static String resolveContextValue(Context context) {
        String tplId = FaqConfigReader.loadFaqConfig(context);
        return tplId;
    }
}
