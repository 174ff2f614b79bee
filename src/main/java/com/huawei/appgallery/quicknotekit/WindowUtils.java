package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.ViewGroup;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;

/**
 * 窗口属性工具
 *
 */
public class WindowUtils {

    /**
     * 设置窗口window background
     *
     */
    public static void setWindowBackground(Activity activity, int background) {
        // Only floating-window activities get this background; other windows keep their theme
        // background.
        if (ScreenUiHelper.isFloatingWindow(activity)) {
            activity.getWindow().setBackgroundDrawableResource(background);
        }
    }

    public static void applyStatusBarPadding(Activity activity) {
        WindowHelper.setupWindow(activity.getWindow());
        // Content is pushed below the status bar unless multi-window optimization is on and the
        // activity is in small-screen mode.
        if (!ScreenUiHelper.isMultiWindowOptimized() || !ScreenUiHelper.isSmallScreenMode(activity)) {
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            viewGroup.setPadding(0, UiHelper.getStatusBarHeight(), 0, 0);
        }
    }
}
