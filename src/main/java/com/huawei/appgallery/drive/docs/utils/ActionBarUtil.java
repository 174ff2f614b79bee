package com.huawei.appgallery.drive.docs.utils;

import android.app.ActionBar;

/**
 * Action bar styles of the cloud pages.
 */
public final class ActionBarUtil {
    private ActionBarUtil() {
    }

    /**
     * With custom set, the bar shows only its custom title view (as the pages set it up in
     * initTitleView); otherwise it shows the home icon and the plain title.
     */
    public static void setCustomStyle(ActionBar actionBar, boolean custom) {
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(!custom);
        actionBar.setDisplayShowTitleEnabled(!custom);
        actionBar.setDisplayShowCustomEnabled(custom);
    }
}
