/*
 * Base activity that sets up shared app state, watches for status-bar taps and offers helpers to
 * color the system bars and style the action bar. onCreate runs the app-wide initializers, records
 * this activity in ActivityHolder and registers the status-bar-click receiver. onDestroy
 * unregisters that receiver again. The receiver passes a tap to the onStatusBarClicked hook only
 * while the app is in the foreground. On each resume the activity is recorded again, and a pending
 * network-alert flag, if set, is cleared and handed to a background task that reports a network
 * change to TransferPauseManager.
 */
package com.huawei.appgallery.drive.docs.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.ActionBarExUtils;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.ThemeInitializer;
import com.huawei.appgallery.drive.docs.utils.UiUtil;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.FixTask;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.StyleResources2;
import com.huawei.appgallery.quicknotekit.TransferPauseManager;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

public class HiDiskBaseActivity extends SafeFragmentActivity {
    /**
     * Action string used both by the intent filter in onCreate and by the action check in the
     * receiver, so the two must stay equal.
     */
    private static final String CLICK_STATUSBAR_ACTION = "com.huawei.intent.action.CLICK_STATUSBAR";

    /**
     * 当前activity是否可见
     */
    private static boolean visible = false;
    /**
     * Returns early on a null intent or when the app is not in the foreground; only the
     * status-bar-click action reaches onStatusBarClicked, and any other action is ignored.
     */
    private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            if (!BaseCommonUtil.isAppInForeground(HiDiskBaseActivity.this)) {
                return;
            }
            if (CLICK_STATUSBAR_ACTION.equals(safeIntent.getAction())) {
                HiDiskBaseActivity.this.onStatusBarClicked();
            }
        }
    };

    public static boolean isVisible() {
        return visible;
    }

    /**
     * 状态栏被点击
     */
    protected void onStatusBarClicked() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity  activity
     * @param colorResId color id
     */
    protected void setStatusBarTint(Activity activity, int colorResId) {
        // Picks one branch by API level. From 23 the color resource is applied and the icon style
        // follows the theme. On 21 and 22 the bar is made transparent and colorResId is not used.
        // On 19 and 20 a plain view is added to the decor and the status bar is made translucent.
        // Below 19 nothing changes.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(activity.getResources().getColor(colorResId, activity.getTheme()));

            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // On a dark theme the light-status-bar flag is cleared so the icons draw light;
            // otherwise it is set so the icons draw dark over a light bar.
            if (DeviceUtils.isDarkThemeColor(activity)) {
                // Only that one bit is cleared, so other visibility flags already on the decor
                // view are kept.
                systemUiVisibility = systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Replaces every system UI visibility flag with layout-fullscreen plus layout-stable,
            // so the content lays out behind the transparent status bar.
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBar =
                new View(activity);
            // The added view spans the full width and is as tall as the value
            // UiUtil.getStatusBarHeight returns for this activity.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.getStatusBarHeight(activity));
            ViewGroup decorView = ((ViewGroup) window.getDecorView());
            decorView.addView(statusBar, lp);

            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            if (contentView != null) {
                // fitsSystemWindows on the content view insets it, so it does not sit under the
                // translucent status bar.
                contentView.setFitsSystemWindows(true);
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置导航栏颜色
     *
     * @param activity  activity
     * @param colorResId color id
     */
    protected void setNavigationBarTint(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The color is resolved with a null theme, unlike setStatusBarTint, which passes the
            // activity theme.
            window.setNavigationBarColor(activity.getResources().getColor(colorResId, null));

            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // On API 23 to 25 the method stops after setting the color, because the
            // light-navigation-bar flag exists only from API 26.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            // Same rule as for the status bar: a dark theme clears the light-navigation-bar bit
            // and a light theme sets it, and all other bits are kept.
            if (DeviceUtils.isDarkThemeColor(activity)) {
                systemUiVisibility = systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Overwrites all visibility flags, including any that setStatusBarTint set before,
            // with layout-fullscreen plus layout-stable.
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View navigationBar =
                new View(activity);
            ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup decorView = ((ViewGroup) window.getDecorView());
            decorView.addView(navigationBar, lp);

            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setFitsSystemWindows(true);
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public android.app.ActionBar getActionBar() {
        return super.getActionBar();
    }

    /**
     * Applies the app bar background only when this activity has an action bar; with none it does
     * nothing.
     */
    protected void initActionBar() {
        android.app.ActionBar strctCurActionBar = getActionBar();

        if (null != strctCurActionBar) {
            ActionBarExUtils.setAppbarBackground(strctCurActionBar, this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate, so the activity already exists when the initializers and
        // ActivityHolder receive it.
        ActivityInitializer.init(this);
        ThemeInitializer.init(this);
        ActivityHolder.setActivity(this);
        AppManager.getInstance().init(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLICK_STATUSBAR_ACTION);
        // Registered once per onCreate and paired with the unregisterReceiver call in onDestroy,
        // so each instance holds one registration for its lifetime.
        registerReceiver(clickReceiver, intentFilter);
        // Off EMUI the custom theme is applied after the initializers above.
        if (!UiHelper.isHuaweiEmui()) {
            setTheme(StyleResources2.CustomTheme);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != clickReceiver) {
            // Balances the registration in onCreate, so the receiver does not outlive the
            // activity.
            unregisterReceiver(clickReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button finishes this activity; the event still goes on to the superclass,
        // whose return value is passed back.
        if (android.R.id.home == item.getItemId()) {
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
        // Records the activity again on every resume, so the one most recently resumed is the last
        // one given to ActivityHolder.
        ActivityHolder.setActivity(this);
        if (CommonUtil.NetworkSettings.isNeedShowNetAlertDialog()) {
            // The flag is cleared before the task is submitted, so later resumes submit no further
            // task until something sets the flag again.
            CommonUtil.NetworkSettings.setNeedShowNetAlertDialog(false);
            TaskManager.getInstance().submit(new NetworkAlertTask(), false);
        }
    }

    /**
     * Static so it holds no reference to the activity; it logs and tells TransferPauseManager the
     * network changed, passing the application context.
     */
    private static class NetworkAlertTask extends FixTask {

        @Override
        public void execute() {
            DriveDocsLogger.info("HiDiskBaseActivity", "check network alert when resume");
            TransferPauseManager.getInstance().onNetworkChanged(AppContext.getAppContext());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
