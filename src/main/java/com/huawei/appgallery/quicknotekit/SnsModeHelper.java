package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.provider.Settings;

/**
 * Tells whether the device runs the simplified home screen ("simple mode"), which the system
 * keeps in the "simpleui_mode" setting.
 */
public final class SnsModeHelper {
    private static final String SIMPLE_UI_MODE_KEY = "simpleui_mode";

    private static final int STANDARD_MODE = 1;

    private static final int SIMPLE_MODE = 4;

    private SnsModeHelper() {
    }

    /**
     * A device without the setting reads as the standard mode.
     */
    public static boolean isSimpleMode(Context context) {
        if (context == null) {
            return false;
        }
        int mode = Settings.System.getInt(context.getContentResolver(), SIMPLE_UI_MODE_KEY, STANDARD_MODE);
        return mode == SIMPLE_MODE;
    }
}
