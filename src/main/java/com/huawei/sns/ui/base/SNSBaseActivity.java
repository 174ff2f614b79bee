/*
 * Gives the screens a shared activity base. onCreate must run first: it picks the theme, the
 * window background and defaultBarColor, then starts the shared services. After that, subclasses
 * call the helpers that color the status and navigation bars, build a custom action-bar title and
 * pad content around curved screen edges. The bar helpers branch on API level, the notch state and
 * the EmuiHelper version checks. onContentReady is the shared hook, called after
 * setContentView(int) and after every configuration change, while NavigationModeListener feeds
 * onNavigationModeChanged.
 */
package com.huawei.sns.ui.base;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.view.DisplaySideRegionEx;
import com.huawei.android.view.WindowManagerEx;
import com.huawei.appgallery.aguikit.device.NotchSizeUtils;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AnimRes;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SnsActivityStackManager;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.SnsInitializer;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.AppUtils;

/**
 * Base for SNS screens. It picks the window background and the default bar color by notch
 * presence, reports resume, stop and destroy to SnsActivityStackManager, and logs exceptions from
 * lifecycle calls instead of letting them propagate.
 */
public class SNSBaseActivity extends SafeFragmentActivity {

    private static final String TAG = SNSBaseActivity.class.getSimpleName();

    protected RelativeLayout titleLayout;

    protected LinearLayout rootLayout;

    protected View placeholderView;

    /**
     * Holds a color resource id, not a resolved color; onCreate reads it, so a subclass must
     * change it before super.onCreate for it to affect the window background or defaultBarColor.
     */
    protected int themeBackgroundRes = ColorRes3.sns_background;

    /**
     * Holds a resolved ARGB color set once in onCreate (emui_color_subbg on notched screens,
     * otherwise themeBackgroundRes); updateNavigationBarColor falls back to it in landscape.
     */
    private int defaultBarColor;

    /**
     * Starts at -1, which getNavigationBarMode never returns on supported versions, so the first
     * layout pass that reads a real mode counts as a change.
     */
    protected int lastNavigationMode = -1;

    /**
     * Wraps the current window attributes and asks for a display side mode; NoSuchMethodError is
     * caught so platforms without this extension method only log.
     */
    private void applyDisplaySideMode() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(layoutParams);
        try {
            layoutParamsEx.setDisplaySideMode(1);
        } catch (NoSuchMethodError ignore) {
            HwsnsLogger.error(TAG, "onApplyWindowInsets NoSuchMethodError setDisplaySideMode");
        }
    }

    private void initServices() {
        AppContext2.setAppContextIfAbsent(getApplicationContext());
        SnsInitializer.getInstance().initOnce();
    }

    /**
     * Returns true only for the toolbar home item, letting onOptionsItemSelected skip the
     * superclass for it; the zero animations make the back step instant.
     */
    private boolean handleHomeItem(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // 返回按钮事件
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    /**
     * 返回商店页面首页
     */
    protected void backToHomeActivity() {
        try {
            // 防止短时间内重复触发
            if (TimeFormatUtils.isThrottled(300 * 2 + 200)) {
                return;
            }
            ProtocolRoute protocolRoute = new ProtocolRoute("market.activity", null);
            protocolRoute.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = protocolRoute.createIntent(this).getExtras();
            bundle.putBoolean("backToHomeActivityFlag", false);
            protocolRoute.getIntent().putExtra("bundle", bundle);
            overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
            Launcher.getInstance().launch(this, protocolRoute);
        } catch (IllegalArgumentException e) {
            HwsnsLogger.info(TAG, "backToHomeActivity, activity not found.");
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error(TAG, " ActivityNotFoundException ");
        } finally {
            // Runs on every path, including the throttled return and both caught exceptions, so
            // this screen always closes even if the home screen could not be launched.
            finish();
        }
    }

    /**
     * 监听导航栏模式变化
     */
    public class NavigationModeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // A negative mode means the version check failed, so no callback fires there. Example:
            // setting reads 0 on the first pass, last is -1, so last becomes 0 and the hook runs;
            // a later read of 1 runs it again, while repeated 1s do not.
            if (getNavigationBarMode() >= 0 && lastNavigationMode != getNavigationBarMode()) {
                lastNavigationMode = getNavigationBarMode();

                onNavigationModeChanged();
            }
        }

    }

    /**
     * Returns -1 when EmuiHelper.isEmui11OrLater is false; otherwise reads the global setting,
     * defaulting to 0 when it is absent.
     */
    protected int getNavigationBarMode() {
        if (!EmuiHelper.isEmui11OrLater()) {
            return -1;
        }
        return Settings.Global.getInt(getContentResolver(), "navigationbar_is_min", 0);
    }

    /**
     * Empty hook called from NavigationModeListener after lastNavigationMode has been updated.
     */
    protected void onNavigationModeChanged() {
        // 处理导航类切换
    }

    /**
     * Empty hook; it runs after setContentView(int) and on every configuration change, so an
     * override must tolerate being called many times.
     */
    protected void onContentReady() {
        // for subclass override
    }

    /**
     * Pads the framework content container rather than a caller-supplied root. The decor view
     * keeps a single insets listener, so calling this and setInsetsListener leaves only the last
     * one active.
     */
    protected void setContentInsetsListener() {
        if (EmuiHelper.isEmui21OrLater()) {
            ViewGroup contentView = (ViewGroup) getWindow().findViewById(android.R.id.content);
            if (contentView == null) {
                HwsnsLogger.info(TAG, "rootView is null");
                return;
            }
            // Requests the side mode before registering the listener that later reads the side
            // region from incoming insets.
            applyDisplaySideMode();

            getWindow().getDecorView().setOnApplyWindowInsetsListener(new SideRegionInsetsListener(contentView));
        }
    }

    /**
     * Same as setContentInsetsListener but pads the given layout; a null root only logs and
     * registers nothing.
     */
    protected void setInsetsListener(LinearLayout rootView) {
        if (EmuiHelper.isEmui21OrLater()) {
            if (rootView == null) {
                HwsnsLogger.info(TAG, "rootView is null");
                return;
            }
            applyDisplaySideMode();

            getWindow().getDecorView().setOnApplyWindowInsetsListener(new SideRegionInsetsListener(rootView));
        }
    }

    /**
     * Does nothing below API 21. Portrait chooses the color by version; landscape uses the newer
     * color only on a pad with isEmui21OrLater, and otherwise uses defaultBarColor, so onCreate
     * must have run first.
     */
    protected void updateNavigationBarColor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!EmuiHelper.isEmui21OrLater()) {
                getWindow().setNavigationBarColor(getResources().getColor(ColorRes3.sns_bottom_navigation_bg_color));
            } else {
                getWindow()
                        .setNavigationBarColor(getResources().getColor(ColorRes3.sns_bottom_navigation_emui10_bg_color));
            }
        } else if (AppUtils.isPadDevice(this) && EmuiHelper.isEmui21OrLater()) {

            getWindow().setNavigationBarColor(getResources().getColor(ColorRes3.sns_bottom_navigation_emui10_bg_color));
        } else {
            getWindow().setNavigationBarColor(defaultBarColor);
        }
    }

    /**
     * color is a resource id; the same id is resolved for the action bar and passed on to both bar
     * helpers. A null action bar leaves the status and navigation bars untouched too.
     */
    protected void setActionBarColor(ActionBar actionBar, int color) {
        if (actionBar == null) {
            return;
        }
        UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getColor(color)));
        setStatusBarColor(this, color);
        setNavigationBarColorFor(this, color);
    }

    /**
     * actionBar is dereferenced at once, so it must be non-null. The built-in title, home and up
     * views are turned off and the inflated layout becomes the custom view.
     */
    protected void setupActionBarTitle(ActionBar actionBar, CharSequence title, View.OnClickListener backClickListener) {
        if (EmuiHelper.isEmui17OrLater()) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources().getColor(
                ColorRes3.emui_color_subbg)));
        LayoutInflater inflater = LayoutInflater.from(this);
        int layoutId = SnsLayoutRes.sns_base_action_bar_start_title;
        if (EmuiHelper.isEmui11OrLater()) {
            layoutId = SnsLayoutRes.sns_base_action_bar_start_title_for_emuifive;
        }
        // This local shadows the protected titleLayout field, which this method leaves unchanged.
        RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(layoutId, null, false);

        TextView titleView = titleLayout.findViewById(ResourceIds27.sns_start_title_name);
        // An empty or null title skips fitting, so the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            UiUtil.fitTextOnLayout(titleView, this, title, 14);
        }
        titleLayout.findViewById(ResourceIds27.sns_action_bar_start_layout).setOnClickListener(backClickListener);
        ActionBarUtils.setCustomTitleView(actionBar, titleLayout);

        EmuiHelper.applyTextColor(titleView, ColorRes3.sns_huaweipay_black_a_D8,
                ColorRes3.sns_chat_action_bar_title_for_emuifive, this);
    }

    /**
     * statusColor is a color resource id. On notched screens any color other than emui_color_subbg
     * also becomes the window background, so the area behind the cutout matches the bar.
     */
    protected void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        if (statusColor != ColorRes3.emui_color_subbg && NotchSizeUtils.getInstance().getHasNotchInScreen()) {
            setWindowBackground(statusColor);
        }
        // 6.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(activity.getResources().getColor(statusColor, activity.getTheme()));
            // 如果亮色，设置状态栏文字为黑色
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (EmuiHelper.isDarkTheme(activity)) {
                window.getDecorView().setSystemUiVisibility(
                        systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 a full-width view, sized to the status bar on notched screens, is added to the decor view.
            // The content view then fits system windows so it sits below the bar.
            View itemView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UiUtil.hasNotch(activity) ? UiUtil.getStatusBarHeight(activity) : 0);
            ViewGroup vg = (ViewGroup) window.getDecorView();
            vg.addView(itemView, layoutParams);
            vg = vg.findViewById(android.R.id.content);
            if (vg != null) {
                vg.setFitsSystemWindows(true);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Checks the notch state again, so a call on a screen without a notch does nothing.
     */
    protected void setWindowBackground(int statusColor) {
        if (NotchSizeUtils.getInstance().getHasNotchInScreen()) {
            getWindow().setBackgroundDrawableResource(statusColor);
        }
    }

    /**
     * navigationColor is a resource id resolved without a theme. On API 23 to 25 the color is set
     * but the light-icon flag is not touched, because that flag needs API 26.
     */
    protected void setNavigationBarColorFor(Activity activity, int navigationColor) {
        Window window = activity.getWindow();
        // 6.0以上修改导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(activity.getResources().getColor(navigationColor, null));
            // 如果亮色，设置导航栏图标为黑色
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= 26) {
                if (EmuiHelper.isDarkTheme(activity)) {
                    window.getDecorView().setSystemUiVisibility(
                            systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(
                            systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }

        } else if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View itemView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup vg = (ViewGroup) window.getDecorView();
            vg.addView(itemView, layoutParams);
            vg = vg.findViewById(android.R.id.content);
            if (vg != null) {
                vg.setFitsSystemWindows(true);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Resolves the resource id and sets it as the navigation bar color on API 21 and above; older
     * levels are a no-op.
     */
    protected void applyNavigationBarColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (EmuiHelper.isEmui21OrLater()) {
                getWindow().setNavigationBarColor(getResources().getColor(color));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(color));
            }
        } else if (AppUtils.isPadDevice(this) && EmuiHelper.isEmui21OrLater()) {
            getWindow().setNavigationBarColor(getResources().getColor(color));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(color));
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate for it to apply to the window and action
        // bar.
        if (!EmuiHelper.isEmuiVersionKnown()) {
            this.setTheme(StyleResources.sns_custom_action_bar_Theme);
        }
        super.onCreate(savedInstanceState);

        if (NotchSizeUtils.getInstance().getHasNotchInScreen()) {
            defaultBarColor = getResources().getColor(ColorRes3.emui_color_subbg);
            this.getWindow().setBackgroundDrawableResource(ColorRes3.emui_color_subbg);
        } else {
            defaultBarColor = getResources().getColor(themeBackgroundRes);
            this.getWindow().setBackgroundDrawableResource(themeBackgroundRes);
        }

        // Runs after the background is chosen and before services start.
        UiUtil.setLayoutInDisplayCutoutMode(this, 1);

        // Runs on every creation; the service setup is left to initOnce.
        initServices();

        if (!EmuiHelper.isEmuiVersionKnown() && VersionInfo.isHoneycomb()) {
            ActionBar ab = getActionBar();
            if (ab != null) {
                ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(themeBackgroundRes)));
            }
        }
    }

    @Override
    protected void onPause() {
        // Swallows any exception from the superclass pause so it only logs.
        try {
            super.onPause();
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "Exception:onPause");
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Shares the try with super.onStop, so if that call throws, the stack manager is not
            // told about the stop.
            SnsActivityStackManager.getInstance().pushActivityForResult(this, 1);
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "Exception:onStop");
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Reports 0 on resume against 1 on stop; skipped if super.onResume throws.
            SnsActivityStackManager.getInstance().pushActivityForResult(this, 0);
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "Exception:onResume");
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        return handleHomeItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Removes this activity from the stack manager after the framework teardown; skipped
            // if super.onDestroy throws.
            SnsActivityStackManager.getInstance().finishActivity(this);
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "Exception:onDestroy");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2002 is handled: a RESULT_OK is just logged, any other result clears the
        // whole activity stack. Other request codes only reach the superclass.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 2002) {
                HwsnsLogger.debug(TAG, "SimCard change callback onSuccess");
            }
        } else if (requestCode == 2002) {
            HwsnsLogger.debug(TAG, "SimCard change callback onCancel");
            SnsActivityStackManager.getInstance().clearStack();
        }
    }

    /**
     * Only this int overload calls onContentReady; setContentView(View) does not.
     */
    @Override
    public void setContentView (int layoutResID) {
        super.setContentView(layoutResID);
        onContentReady();
    }

    @Override
    public void setRequestedOrientation (int requestedOrientation) {
        try {
            // An IllegalStateException is logged and dropped, leaving the orientation as it was.
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            HwsnsLogger.info(TAG, "setRequestedOrientation，get IllegalStateException");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calls onContentReady again after a configuration change, letting subclasses re-apply
        // layout-dependent settings.
        onContentReady();
    }

    /**
     * Static, so it keeps no reference to the activity, only the container it pads.
     */
    private static class SideRegionInsetsListener implements View.OnApplyWindowInsetsListener {

        ViewGroup container;

        SideRegionInsetsListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
            try {
                DisplaySideRegionEx sideRegion = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(insets);
                if (sideRegion == null) {
                    HwsnsLogger.info(TAG, "onApplyWindowInsets sideRegion is null");
                } else {
                    Rect safeInset = sideRegion.getSafeInsets();
                    HwsnsLogger.info(TAG, "onApplyWindowInsets sideRegion is not null, left: " + safeInset.left
                            + ",right: " + safeInset.right + ",top : " + safeInset.top + ",bottom : "
                            + safeInset.bottom);
                    // Overwrites top and bottom padding with 0. Example: safe insets left 80,
                    // right 80, top 30 give padding (80, 0, 80, 0).
                    container.setPadding(safeInset.left, 0, safeInset.right, 0);
                }
            } catch (NoSuchMethodError ignore) {
                HwsnsLogger.error(TAG, "onApplyWindowInsets NoSuchMethodError getDisplaySideRegion");
            }

            // Hands the same insets to the view's default handling, so installing this listener
            // does not stop normal inset processing.
            return view.onApplyWindowInsets(insets);
        }
    }

}
