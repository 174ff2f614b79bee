/*
 * Base activity that styles the status and navigation bars and picks a window theme before a
 * subclass builds its content. applyStatusBarStyle and applyNavigationBarStyle branch on API
 * level. From M they set an opaque bar color and switch the light-bar icon flag using
 * DeviceUtils.isDarkThemeColor. On Lollipop they make the bar transparent and lay content beneath
 * it, and on KitKat they add a spacer view to the decor and turn on translucent bars.
 * applyFullScreenTheme chooses between drawing behind transparent bars, a primary-color theme, or
 * a system theme looked up by name, and the home action finishes the activity.
 */
package com.huawei.appgallery.common.media.photo.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.common.media.photo.util.UIUtil;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.QuickNoteStyleIds;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

public class HiDiskBaseActivity extends SafeFragmentActivity {
    protected void applyStatusBarStyle(Activity activity, int color) {
        Window window = activity.getWindow();
        View decorView;
        int uiOptions;

        // Branches are checked newest first, so a device takes exactly one of them; below KitKat
        // the method changes nothing.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // color is a resource id, not a color value; it is resolved against the activity theme
            // here, while the Lollipop branch ignores it and uses transparent.
            window.setStatusBarColor(activity.getResources().getColor(color, activity.getTheme()));
            // Reading the current flags and changing only the light-status bit keeps any layout or
            // fullscreen flags set by earlier calls.
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // A dark theme clears the light flag so the bar icons stay light on a dark bar;
            // otherwise the flag is set and the icons are drawn dark.
            if (DeviceUtils.isDarkThemeColor(activity)) {
                decorView = window.getDecorView();
                uiOptions = systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView = window.getDecorView();
                uiOptions = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(uiOptions);
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView = window.getDecorView();
            // This replaces every existing visibility flag rather than OR-ing into them, so
            // content is laid out as if the status bar were absent and draws under the transparent
            // bar.
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // KitKat cannot color the status bar, so a plain view as tall as the status bar is
            // added to the decor; no color is set on it here.
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getStatusBarHeight(activity));
            ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
            decorViewGroup.addView(statusBarView, lp);
            // Making the content root fit system windows pads it clear of the translucent bar so
            // the content is not drawn beneath it.
            ViewGroup rootView = (ViewGroup) decorViewGroup.findViewById(android.R.id.content);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void applyNavigationBarStyle(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The color resource is resolved with a null theme here, whereas applyStatusBarStyle
            // resolves it with the activity theme.
            window.setNavigationBarColor(activity.getResources().getColor(color, null));
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // The light navigation bar flag exists only from O, so on M and N only the color
            // changes and the icon style is left alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (DeviceUtils.isDarkThemeColor(activity)) {
                    // This clears exactly the bit that the else
                    // branch sets, and leaves the other bits unchanged.
                    window.getDecorView().setSystemUiVisibility(systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View navigationBarView = new View(activity);
            // This spacer fills the parent in both directions, unlike the status bar spacer, which
            // uses the status bar height.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
            decorViewGroup.addView(navigationBarView, lp);
            ViewGroup rootView = (ViewGroup) decorViewGroup.findViewById(android.R.id.content);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 获取ActionBar
     *
     * @return android.app.ActionBar
     */
    @Override
    public ActionBar getActionBar() {
        return super.getActionBar();
    }

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the shared initializer sees an activity the framework has
        // already created.
        ActivityInitializer.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onPrepareOptionsMenu
     *
     * @param menu Menu
     * @return boolean
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * applyFullScreenTheme
     *
     * @param drawActionBar boolean
     */
    protected void applyFullScreenTheme(boolean drawActionBar) {
        // Three outcomes: with both EmuiHelper checks true, content draws behind transparent bars;
        // with only the first, a primary-color theme with a transparent status bar; otherwise a
        // system theme found by name.
        if (EmuiHelper.isEmui11OrLater()) {
            if (EmuiHelper.isHwTintOrNewer()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // drawActionBar true also lays content under the navigation bar, giving
                // LAYOUT_FULLSCREEN | LAYOUT_HIDE_NAVIGATION; false lays it out only under the
                // status bar.
                int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                if (drawActionBar) {
                    flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
                getWindow().getDecorView().setSystemUiVisibility(flag);
                getWindow().setNavigationBarColor(0);
                getWindow().setStatusBarColor(0);
            } else {
                if (drawActionBar) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
                // setTheme only styles views inflated afterwards, so callers must run this before
                // setContentView, as the pager activity does.
                setTheme(QuickNoteStyleIds.media_primaryColorTheme);
                getWindow().setStatusBarColor(getColor(ColorResources5.transparent));
            }

            // A zero flag leaves the action bar untouched; otherwise the flag replaces its display
            // options and its background is made transparent.
            int noSplitLineFlag = UIUtil.getNoSplitLineFlag();
            if (noSplitLineFlag != 0) {
                ActionBar actionBar = getActionBar();
                if (null != actionBar) {
                    actionBar.setDisplayOptions(noSplitLineFlag);
                    Drawable drawable = getResources().getDrawable(android.R.color.transparent);
                    UIUtil.setActionBarBackground(actionBar, drawable);
                }
            }
        } else {
            String msg = "BuildEx class not exist or EMUI_SDK_INT less than 9";
            LogHelper.LOG.info(HiDiskBaseActivity.class.getSimpleName(), msg);
            boolean isOverM11 = HonorMagicUtil.isHonorMagicUi60OrLater();
            // getIdentifier takes a fully qualified "package:type/name" string and returns 0 when
            // no such style exists, which falls back to Holo Light.
            String theme = isOverM11 ? "androidhnext:style/Theme.Magic" : "androidhwext:style/Theme.Emui";
            int id = getResources().getIdentifier(theme, null, null);
            if (id == 0) {
                id = android.R.style.Theme_Holo_Light;
            }
            setTheme(id);
        }
    }

    /**
     * onWindowFocusChanged
     *
     * @param hasFocus boolean
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * onOptionsItemSelected
     *
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button finishes the activity but still hands the item to the superclass, whose
        // return value is passed back.
        if (android.R.id.home == itemId) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
