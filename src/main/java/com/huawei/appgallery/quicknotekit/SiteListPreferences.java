/*
 * Process-wide preferences store for site list data, backed by a fixed preference file name.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class SiteListPreferences extends BasePreferences {
    private static SiteListPreferences instance;

    private SiteListPreferences(Context context, String str) {
        super(context, str);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public synchronized static SiteListPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SiteListPreferences(context, "com.huawei.hwid.site_list_info");
        }
        return instance;
    }

}
