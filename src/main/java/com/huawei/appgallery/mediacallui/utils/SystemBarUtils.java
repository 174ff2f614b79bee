/*
 * Measures the status bar and styles the system bars of a window, choosing a different path by API
 * level. From M onward both bars take the given color resource, and the light status bar flag
 * follows night mode. On Lollipop the status bar is made transparent and the layout extends under
 * it. On KitKat a status-bar-sized view is added and the status bar is made translucent. Below
 * KitKat nothing changes.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import android.view.WindowManager;
import androidx.core.content.ContextCompat;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * system bar utils
 */
public class SystemBarUtils {
    public static int getStatusBarHeight(Context context) {
        // Returns 0 when the framework has no status_bar_height dimension.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * color is a color resource id, resolved through ContextCompat.getColor, and it is used only
     * on the M-and-above path.
     */
    public static void setTranslucentStatus(Context context, Window window, int color) {
        String str;
        // A null context or window ends at the single log call after the branches. Each styling
        // path returns before reaching it.
        if (context == null) {
            str = "setTranslucentStatus context  is null";
        } else if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(context, color));
                window.setNavigationBarColor(ContextCompat.getColor(context, color));
                // The current flags are read first, so only the light status bar bit is changed
                // and other visibility flags are kept.
                int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                if (isNightMode(context)) {
                    // Night mode clears exactly the bit that
                    // day mode sets.
                    window.getDecorView().setSystemUiVisibility(systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    return;
                } else {
                    window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    return;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // This replaces the visibility flags as a whole rather than OR-ing them, so any
                // flags set earlier are cleared.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The added view gets the status bar height through getStatusBarHeight, which is 0
                // if the resource is missing, and it is given no background here.
                View view = new View(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
                ViewGroup viewGroup = (ViewGroup) window.getDecorView();
                viewGroup.addView(view, layoutParams);
                ViewGroup contentView = (ViewGroup) viewGroup.findViewById(android.R.id.content);
                if (contentView != null) {
                    // The content view is made to fit system windows, so it sits below the
                    // translucent status bar rather than under it.
                    contentView.setFitsSystemWindows(true);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                return;
            } else {
                return;
            }
        } else {
            str = "setTranslucentStatus  window is null";
        }
        Logger.e("SystemUtils", str);
    }

    /**
     * Decides night mode from bits of the current configuration's uiMode.
     */
    private static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }
}
