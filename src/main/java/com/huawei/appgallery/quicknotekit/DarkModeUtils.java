/*
 * Reports whether the context's current configuration is in night mode.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Configuration;

public class DarkModeUtils {
    /**
     * 根据UI模式判断当前是否为暗黑模式
     *
     * @param context 上下文
     * @return true=暗黑模式，false=非暗黑模式
     */
    public static boolean isDarkMode(Context context) {
        // Masking keeps only the night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // yield false.
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
