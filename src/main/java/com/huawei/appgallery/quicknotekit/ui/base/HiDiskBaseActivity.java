/*
 * Base activity that runs shared setup on creation, may switch to a custom theme, finishes on the
 * action bar home item, and offers helpers that style the status and navigation bars. Each helper
 * branches on API level: from 23 it sets the bar color and picks light or dark bar icons from the
 * theme, on 21–22 it makes the bar transparent and lets content lay out behind it, and on 19–20 it
 * adds a placeholder view plus a translucent flag; below 19 nothing changes. No method in this
 * class calls the helpers.
 */
package com.huawei.appgallery.quicknotekit.ui.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.StyleResources4;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.SystemVersionUtils;

public class HiDiskBaseActivity extends FragmentActivity {

    protected void applyStatusBarStyle(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The color resource is resolved against the activity's current theme.
            window.setStatusBarColor(activity.getResources().getColor(colorResId,
                    activity.getTheme()));
            int sysUiFlags = window.getDecorView().getSystemUiVisibility();
            // A dark theme clears the light-status-bar flag so icons draw light; otherwise the
            // flag is set for dark icons. Masking or OR-ing the current value keeps all other
            // visibility flags.
            if (SystemVersionUtils.isDarkTheme(activity)) {
                window.getDecorView().setSystemUiVisibility(sysUiFlags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            } else {
                window.getDecorView().setSystemUiVisibility(sysUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // On API 21–22 colorResId is not used: the bar goes transparent and
                // LAYOUT_FULLSCREEN lets content draw under it. The call below replaces any system
                // UI flags already set rather than adding to them.
                window.setStatusBarColor(Color.TRANSPARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // create virtual view bar
                View statusBarPlaceholder = new View(activity);  
                // The placeholder is as tall as the status bar, and the content view fits system
                // windows so it is padded out from under the translucent bar; colorResId is not
                // applied in this branch either.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                         ViewGroup.LayoutParams.MATCH_PARENT,
                         DensityUtil.getStatusBarHeight(activity));
                ViewGroup rootView = (ViewGroup)window.getDecorView();
                rootView.addView(statusBarPlaceholder,layoutParams);
                ViewGroup contentViewGroup = (ViewGroup)rootView.findViewById(android.R.id.content);
                if (contentViewGroup != null) {
                     contentViewGroup.setFitsSystemWindows(true);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
    
    protected void applyNavigationBarStyle(Activity activity,
            int colorResId) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The color is resolved with a null theme, unlike the status bar helper, which passes
            // the activity's theme.
            window.setNavigationBarColor(activity.getResources().getColor(colorResId, null));
            int sysUiFlags = window.getDecorView().getSystemUiVisibility();
            // The light-navigation-bar flag exists only from API 26, so on API 23–25 the method
            // stops once the color is set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            if (SystemVersionUtils.isDarkTheme(activity)) {
                window.getDecorView().setSystemUiVisibility(sysUiFlags & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
            } else {
                window.getDecorView().setSystemUiVisibility(sysUiFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // LAYOUT_HIDE_NAVIGATION lets content lay out under the transparent navigation
                // bar; like the status bar branch, this replaces the existing system UI flags.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                View navigationbarPlaceholder = new View(activity);  
                // Unlike the status bar placeholder, this view matches the decor view in both
                // width and height.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                         ViewGroup.LayoutParams.MATCH_PARENT,
                         ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup rootView = (ViewGroup)window.getDecorView();
                rootView.addView(navigationbarPlaceholder,layoutParams);
                ViewGroup contentViewGroup = (ViewGroup)rootView.findViewById(android.R.id.content);
                if (contentViewGroup != null) {
                    contentViewGroup.setFitsSystemWindows(true);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    @Override
    public ActionBar getActionBar() {
        return super.getActionBar();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared setup runs before the theme choice below.
        ActivityInitializer.init(this);
        // This runs before subclasses call setContentView, so CustomTheme applies to their
        // layouts. It is used only when UiHelper.isHuaweiEmui() is false.
        if (!UiHelper.isHuaweiEmui()) {
            setTheme(StyleResources4.CustomTheme);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item finishes the activity, and the event still goes to super, whose result is
        // returned.
        if (android.R.id.home == itemId) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
}
