/*
 * Base activity for the FAQ screens that sets up the theme, window and orientation before any
 * layout is inflated, then runs the subclass hooks in a fixed order. onCreate picks a platform
 * theme by name or falls back to FaqTheme, adjusts status bar, cutout and orientation, inflates
 * getLayoutId(), focuses the root view and calls initViews, initData and initListeners. The
 * tahitiMode field records the last FaqTahitiUtils.isTahiti result, so onConfigurationChanged can
 * react only when that state flips. onDestroy clears, by reflection, static framework references
 * that still point at this activity, and onStart/onStop send paired analytics events.
 */
package com.huawei.phoneservice.faq.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.framework.common.Logger;
import com.huawei.phoneservice.faq.R;
import com.huawei.phoneservice.faq.base.network.SdkAppInfo;
import com.huawei.phoneservice.faq.base.tracker.HiAnalyticsUtils;
import com.huawei.phoneservice.faq.base.util.FaqBaseCallback;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqDeviceUtils;
import com.huawei.phoneservice.faq.base.util.FaqHwFrameworkUtil;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.FaqTahitiUtils;
import com.huawei.phoneservice.faq.utils.UiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * AbstractBase Activity.
 *
 */
public abstract class AbstractBaseActivity extends FragmentActivity {
    /**
     * Set to true in onCreate only when the named platform theme is not found; it then enables the
     * white status bar styling below.
     */
    public boolean useFallbackTheme;

    private static final String TAG = "AbstractBaseActivity";

    /**
     * Last seen isTahiti value; set first in applyTahitiOrientation during onCreate, then compared
     * and updated in onConfigurationChanged.
     */
    private boolean tahitiMode;

    /**
     * Get layout ResId.
     *
     * @return layout
     */
    protected abstract int getLayoutId();

    /**
     * Init views .
     */
    protected abstract void initViews();

    /**
     * Init data .
     */
    protected abstract void initData();

    /**
     * Init listeners.
     */
    protected abstract void initListeners();

    /**
     * Get margin ResId.
     *
     * @return margin
     */
    protected abstract int getMarginResId();

    /**
     * Get ring ResId.
     *
     * @return ringConfig
     */
    protected abstract int getRingConfigId();

    /**
     * Get margin ResIds.
     *
     * @return margin
     */
    protected int[] getMarginIds() {
        // Default ids for FaqTahitiUtils.setDefaultMargin; subclasses override this to name their
        // own views.
        return new int[]{0};
    }

    /**
     * Get content ResIds.
     *
     * @return content
     */
    public int[] getContentIds() {
        // Views whose horizontal padding applyDefaultMargin clears; defaults to the window's
        // content frame.
        return new int[]{android.R.id.content};
    }

    /**
     * Applies layout adjustments to the content views.
     */
    protected void applyDefaultMargin() {
        // Runs on every configuration change, and in onCreate only on pads.
        UiUtils.clearHorizontalPadding(this, getContentIds());
    }

    /**
     * OnBackPressed to set View.
     * @param view View
     */
    public void onBackPressed(View view) {
        // Takes a View so a layout can bind it as a click handler; it just forwards to the normal
        // back handling.
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyDefaultMargin();
        // Margins are reapplied before the mode check, so a rotation or resize updates them even
        // when the mode stays the same.
        boolean isTahiti = FaqTahitiUtils.isTahiti(this);
        FaqLogger.d(TAG, "onConfigurationChanged newConfig.orientation:%s", newConfig.orientation);
        FaqTahitiUtils.setDefaultMargin(this, getMarginIds(), getMarginResId());
        // Only a transition goes on: false to true sets an unspecified orientation and calls
        // onTahitiModeChanged, while true to false locks portrait.
        if (isTahiti == tahitiMode) {
            return;
        }
        tahitiMode = isTahiti;
        if (isTahiti) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            onTahitiModeChanged();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // App info is initialised first, before any SDK helper below runs.
        SdkAppInfo.initAppInfo(getApplication());

        // getIdentifier returns 0 when no resource has that name, so the SDK's own FaqTheme is
        // used and the fallback flag is set.
        int styleId = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (styleId == 0) {
            styleId = R.style.FaqTheme;
            useFallbackTheme = true;
        }
        // The theme must be set before super.onCreate and setContentView, or inflated views would
        // not pick it up.
        super.setTheme(styleId);
        // On API 26 a translucent or floating window rejects a fixed orientation, so the
        // orientation stored in the activity info is reset first.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow()) {
            FaqLogger.i(TAG, "onCreate fixOrientation when Oreo, result = " + resetScreenOrientation());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            FaqHwFrameworkUtil.setDisplaySideMode(this, 1);
            FaqDeviceUtils.initForRing(this, new int[]{android.R.id.content}, getRingConfigId());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the window draw into the display cutout area along the short edges on API 28
            // and later.
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Only with the fallback theme: draw a white status bar and choose the icon contrast from
        // night mode.
        if (useFallbackTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.faq_sdk_white_bg));
            int systemUi = window.getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.isDarkMode()) {
                // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives light icons in dark mode on API
                // 29 and later; in every other case the flag is set for dark icons on the white
                // bar.
                window.getDecorView().setSystemUiVisibility(systemUi & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(systemUi | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Orientation is requested before super.onCreate so the first layout already uses it.
        applyTahitiOrientation();
        super.onCreate(savedInstanceState);
        // If inflation throws, the activity finishes and returns before any init hook runs, so
        // subclasses never see a missing layout.
        try {
            setContentView(getLayoutId());
        } catch (RuntimeException e) {
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            finish();
            return;
        }

        // The root gets focus first, then the subclass hooks run in order: views, then data, then
        // listeners.
        initRootFocus();
        initViews();
        initData();
        initListeners();
        if (FaqCommonUtils.isPad()) {
            applyDefaultMargin();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The SDK callback gets the first chance to build each view; a null callback or a null
        // result falls back to the default inflation.
        FaqBaseCallback baseCallback = FaqSdk.getISdk().getCallback();
        View view;
        if (baseCallback != null) {
            FaqLogger.d(TAG, " baseCallback ");
            view = baseCallback.onCreateView(getWindow(), name, context, attrs);
            if (view != null) {
                FaqLogger.d(TAG, "return view");
                return view;
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Leaked references are cleared and pending submits for this activity are cancelled before
        // the platform tears it down.
        AbstractBaseActivity.clearLeaks(this);
        FaqSdk.getISdk().canceledSubmit(this);
        super.onDestroy();
    }

    /**
     * Fix InputMethodManager leak.
     */
    public static void clearInputMethodLeak(Context context) {
        // A null context or a missing input method service makes this a no-op.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is cleared only while it holds a View from this context; a View from another
        // context ends the loop, and non-View values are skipped.
        String[] viewNames = {"mCurRootView", "mServedView", "mNextServedView"};
        try {
            for (String viewName : viewNames) {
                Field field = imm.getClass().getDeclaredField(viewName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object viewObj = field.get(imm);
                if (!(viewObj instanceof View)) {
                    continue;
                }
                View view = (View) viewObj;
                if (view.getContext() != context) {
                    break;
                }
                // reset mCurRootView, mServedView, mNextServedView to null
                field.set(imm, null);
            }
            // resetInTransitionState is looked up with getMethod, so only a public method is
            // found; it is invoked whatever the loop did.
            Class<?> immanSecondClass = imm.getClass();
            if (immanSecondClass != null) {
                Method resetInTransitionStateMethod = immanSecondClass.getMethod("resetInTransitionState");
                resetInTransitionStateMethod.setAccessible(true);
                resetInTransitionStateMethod.invoke(imm);
            }
        } catch (NoSuchMethodException e) {
            FaqLogger.d(TAG, "NoSuchMethodException:" + e.getMessage());
        } catch (ReflectiveOperationException e) {
            FaqLogger.d(TAG, "ReflectiveOperationException" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d(TAG, "ExceptionInInitializerError" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d(TAG, "Exception" + e.getMessage());
        }
    }

    /**
     * Fix gestureboost leak.
     */
    public static void clearGestureBoostLeak(Context context) {
        try {
            Class<?> clz = Class.forName("android.gestureboost.GestureBoostManager");
            if (clz == null) {
                return;
            }
            Field field = clz.getDeclaredField("sGestureBoostManager");
            field.setAccessible(true);
            // The argument is ignored for a static field, so this reads the singleton; its
            // mContext is nulled only when it is this exact context.
            Object obj = field.get(clz);
            field = clz.getDeclaredField("mContext");
            field.setAccessible(true);
            Object mCurrentContext = field.get(obj);
            if (context == mCurrentContext) {
                FaqLogger.d(TAG, "Checked GestureBoostManagerLeak");
                field.set(obj, null);
            }
        } catch (ReflectiveOperationException e) {
            FaqLogger.d(TAG, "ReflectiveOperationException" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d(TAG, "ExceptionInInitializerError" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d(TAG, "Exception" + e.getMessage());
        }
    }

    /**
     * Fix FastgrabConfigReader leak.
     */
    public static void clearFastgrabConfigLeak(Context context) {
        try {
            // Same pattern as the gesture case: if the class or its fields are absent, the
            // exception is logged and nothing changes.
            Class<?> clz = Class.forName("android.rms.iaware.FastgrabConfigReader");
            if (clz == null) {
                return;
            }
            Field field = clz.getDeclaredField("mFastgrabConfigReader");
            field.setAccessible(true);
            Object obj = field.get(clz);
            field = clz.getDeclaredField("mContext");
            field.setAccessible(true);
            Object mCurrentContext = field.get(obj);
            if (context == mCurrentContext) {
                FaqLogger.d(TAG, "Checked FastgrabConfigReaderLeak");
                field.set(obj, null);
            }
        } catch (ReflectiveOperationException e) {
            FaqLogger.d(TAG, "ReflectiveOperationException:" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d(TAG, "ExceptionInInitializerError:" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d(TAG, "Exception:" + e.getMessage());
        }
    }

    /**
     * Each helper catches its own exceptions, so a failure in one still lets the next run.
     */
    public static void clearLeaks(Context context) {
        clearInputMethodLeak(context);
        clearGestureBoostLeak(context);
        clearFastgrabConfigLeak(context);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the newest one instead of the launch
        // intent.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the "stopped" event in onStop.
        trackLifecycleEvent("started");
    }

    private void trackLifecycleEvent(String operation) {
        String className = getClass().getSimpleName();
        CharSequence title = getTitle();
        // A null title is sent as an empty string, so the builder always gets a value.
        String activityTitle = title == null ? "" : title.toString();
        HiAnalyticsUtils.trackEvent(
                "activity",
                new HiAnalyticsUtils.Builder()
                        .setOperation(operation)
                        .setTitle(activityTitle)
                        .setClassName(className)
                        .setResultSucceed()
                        .build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        trackLifecycleEvent("stopped");
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string and goes through the CharSequence overload.
        setTitle(getString(titleId));
    }

    private void applyTahitiOrientation() {
        try {
            // Pads and Tahiti devices may rotate freely; other devices are locked to portrait. An
            // IllegalStateException is only logged.
            tahitiMode = FaqTahitiUtils.isTahiti(this);
            if (FaqTahitiUtils.isPadOrTahiti(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (IllegalStateException e) {
            Logger.d(TAG, "e: " + e.getMessage());
        }
    }

    /**
     * Hook for subclasses; it runs only when a configuration change turns Tahiti mode on, not in
     * onCreate.
     */
    protected void onTahitiModeChanged() {
    }

    private void initRootFocus() {
        ViewGroup contentView = findViewById(android.R.id.content);
        // The layout root is the content frame's first child; with no child, focus setup is
        // skipped.
        View rootView = contentView.getChildAt(0);
        if (rootView == null) {
            FaqLogger.e(TAG, "root view is null");
            return;
        }
        //root view setFocus
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Focus goes to the root, so no child view takes it when the screen opens.
        rootView.requestFocusFromTouch();

        // the default focus highlight exists from API 26 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Stops the root from drawing a focus highlight now that it holds focus.
            rootView.setDefaultFocusHighlightEnabled(false);
        }
    }

    private boolean resetScreenOrientation() {
        Field mActivityInfoField = null;
        try {
            // Sets the activity's private ActivityInfo.screenOrientation to unspecified; returns
            // true on success and false on any exception, which is logged.
            mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            ActivityInfo mActivityInfo = (ActivityInfo) mActivityInfoField.get(this);
            mActivityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            FaqLogger.e(TAG, e.getMessage());
        }
        return false;
    }

    private boolean isTranslucentWindow() {
        boolean result = false;
        try {
            // Reads the internal Window styleable attributes and passes them to
            // ActivityInfo.isTranslucentOrFloating; any reflection failure gives false.
            Class<?> cls = Class.forName("com.android.internal.R$styleable");
            Field field = cls.getField("Window");
            TypedArray attr = obtainStyledAttributes((int[]) field.get(null));
            final Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(null, attr);
            method.setAccessible(false);
        } catch (Exception e) {
            FaqLogger.e(TAG, e.getMessage());
        }
        return result;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent window every request is dropped, including those from
        // applyTahitiOrientation and onConfigurationChanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentWindow()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private boolean isDarkMode() {
        // Masks the night bits of uiMode; for example, UI_MODE_NIGHT_YES combined with any type
        // bits still equals UI_MODE_NIGHT_YES after the mask.
        return (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
