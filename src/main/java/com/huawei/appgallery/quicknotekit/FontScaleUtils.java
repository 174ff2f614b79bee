/*
 * Forces a Resources object's font scale back to 1.0 by updating its configuration, so text no
 * longer follows the system font size.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtils {
    public static void resetFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Skips the update when the scale is already 1.0.
        if (resources.getConfiguration().fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
