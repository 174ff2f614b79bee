// Stand-in for the EMUI framework extension ActivityManagerEx (window mode of an activity): behaves as on a device without EMUI.
package com.huawei.android.app;

import android.app.Activity;

public final class ActivityManagerEx {
    /** Full-screen window mode. */
    public static final int WINDOW_MODE_FULLSCREEN = 1;
    /** Split-screen (multi-window) mode. */
    public static final int WINDOW_MODE_SPLIT = 100;

    private ActivityManagerEx() {
    }

    public static int getActivityWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode() ? WINDOW_MODE_SPLIT : WINDOW_MODE_FULLSCREEN;
    }
}
