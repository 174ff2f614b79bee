/*
 * Colors the status and navigation bars from color resources. applyTint enables system bar
 * background drawing, clears both translucent flags, then sets each bar's color. When isDarkColor
 * returns false, it adds the matching light-bar flag so the system draws dark icons. The status
 * bar path also requests fullscreen layout, so content is laid out behind the status bar.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

class SystemBarStyler extends ThemeTintHelper {
    private void applyNavigationBar(Activity activity, int color) {
        if(!isDarkColor(color)) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        activity.getWindow().setNavigationBarColor(color);
    }

    private void applyStatusBar(Activity activity, int color) {
        View decor = activity.getWindow().getDecorView();
        int systemUi = decor.getSystemUiVisibility();

        if(!isDarkColor(color)) {
            systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        decor.setSystemUiVisibility(systemUi |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(color);
    }

    @Override
    public void applyTint(Activity activity, int statusBarColorRes, int navigationBarColorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // applyNavigationBar reads the visibility flags after applyStatusBar has written them, so
        // the status flags set here are kept.
        applyStatusBar(activity, activity.getColor(statusBarColorRes));
        applyNavigationBar(activity, activity.getColor(navigationBarColorRes));
    }
}
