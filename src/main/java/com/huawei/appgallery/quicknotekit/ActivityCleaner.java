package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;

/**
 * Drops what the app still remembers of its activities once all of them are finished.
 */
public final class ActivityCleaner {
    private ActivityCleaner() {
    }

    public static void clearAll() {
        AbstractBaseActivity.setCurrentActivity(null);
    }
}
