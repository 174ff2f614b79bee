package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window state of an activity.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Whether the activity's window hides the status bar.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
