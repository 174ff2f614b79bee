/*
 * Base activity for the feedback screens. onCreate sets a theme, window, status bar and
 * orientation before calling the superclass, then inflates the subclass layout and runs the
 * initData, initViews and initListeners hooks in that order. A cached Tahiti flag drives
 * orientation. onConfigurationChanged compares it with a fresh reading: when the flag turns on,
 * rotation is unlocked and onTahitiModeEntered runs; when it turns off, portrait is locked again.
 * Start and stop are reported as analytics events, and the SDK callback may supply inflated views.
 * onDestroy uses reflection to clear references to this context held by the input method manager
 * and two platform singletons.
 */
package com.huawei.phoneservice.feedback.ui;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.framework.common.Logger;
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
import com.huawei.phoneservice.feedback.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * feedback sdk 基类
 */
public abstract class FeedbackAbstractBaseActivity extends FragmentActivity {
    /**
     * Set to true in onCreate when the platform-extension theme resource cannot be resolved and
     * the bundled FeedbackTheme is used instead; setupStatusBar reads it to decide whether to
     * colour the status bar itself.
     */
    public boolean useFallbackTheme;

    /**
     * Last Tahiti state seen, first stored by updateOrientation during onCreate.
     * onConfigurationChanged compares against it so the orientation switch runs only on a real
     * change.
     */
    private boolean isTahiti;

    /**
     * 获取layout的资源文件
     *
     * @return int
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化监听事件
     */
    protected abstract void initListeners();

    /**
     * get the ring screen style passed to FaqDeviceUtils.initForRing
     *
     * @return int
     */
    protected abstract int getRingStyle();

    /**
     * get the default marin type
     *
     * @return the default marin type
     */
    protected abstract int getDefaultMarginType();

    /**
     * called when the activity switches into Tahiti mode
     *
     */
    protected void onTahitiModeEntered() {
        // do nothing
    }

    /**
     * 获取rootViews id
     *
     * @return the root view ids
     */
    public int[] getRootViewIds() {
        // Default is only the framework content container; subclasses return more ids to have
        // their horizontal padding cleared as well.
        return new int[]{android.R.id.content};
    }

    /**
     * set the root margin
     */
    protected void applyDisplayAdaptation() {
        // Called on every configuration change, and in onCreate only on pads, so overrides must
        // tolerate repeated calls.
        UiUtils.clearHorizontalPadding(this, getRootViewIds());
    }

    /**
     * back press
     *
     * @param view the clicked view
     */
    public void onBackPressed(View view) {
        // Lets a layout bind a click handler with a View parameter directly to the normal back
        // behaviour.
        onBackPressed();
    }

    /**
     * get the default margin ids
     *
     * @return the margin id
     */
    protected int[] getMarginIds() {
        // A single zero id is the default handed to FaqTahitiUtils.setDefaultMargin together with
        // getDefaultMarginType.
        return new int[]{0};
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Display adaptation and default margins are reapplied on every change, whether or not the
        // Tahiti state flipped.
        applyDisplayAdaptation();
        boolean isCurrentTahiti = FaqTahitiUtils.isTahiti(this);
        FaqLogger.d("FeedbackAbstractActivity", "onConfigurationChanged newConfig.orientation:%s",
                Integer.valueOf(newConfig.orientation));
        FaqTahitiUtils.setDefaultMargin(this, getMarginIds(), getDefaultMarginType());
        // Example: created with isTahiti false, a change that now reads true stores true and
        // unlocks orientation; a later change reading true again does nothing here.
        if (isCurrentTahiti != this.isTahiti) {
            this.isTahiti = isCurrentTahiti;
            isTahitiChanged();
        }
    }

    private void isTahitiChanged() {
        if (isTahiti) {
            // Entering Tahiti mode lets the sensor choose the orientation, then gives subclasses
            // their hook; leaving it forces portrait and calls no hook.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            onTahitiModeEntered();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SdkAppInfo.initAppInfo(getApplication());
        // Resolves the theme by name at run time, so the result is 0 when the platform does not
        // ship that style, and the bundled theme is chosen.
        int styleResId = getResources()
                .getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (styleResId == 0) {
            styleResId = R.style.FeedbackTheme;
            useFallbackTheme = true;
        }
        // The theme, window attributes and requested orientation are all set before super.onCreate
        // and setContentView so they are in place when the decor and layout are built.
        super.setTheme(styleResId);
        // On API 26 with a translucent or floating theme, the orientation recorded in the
        // activity's info is reset to unspecified; the overridden setRequestedOrientation also
        // ignores requests in this same case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentTheme()) {
            FaqLogger.i("FeedbackAbstractActivity",
                    "onCreate fixOrientation when Oreo, result = " + unlockScreenOrientation());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            FaqHwFrameworkUtil.setDisplaySideMode(this, 1);
            FaqDeviceUtils.initForRing(this, new int[]{android.R.id.content}, getRingStyle());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Lets content extend into the display cutout area along the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setupStatusBar();
        // Also seeds the isTahiti cache that onConfigurationChanged later compares against.
        updateOrientation();

        super.onCreate(savedInstanceState);
        try {
            // If inflation throws, the activity finishes and returns before focus and the three
            // init hooks run, so subclasses never see a half-built screen.
            setContentView(getLayoutResId());
        } catch (RuntimeException e) {
            Log.e("FeedbackAbstractActivity", "RuntimeException:" + e.getMessage());
            finish();
            return;
        }
        // Focus moves to the layout root before initData, initViews and initListeners run.
        requestRootFocus();
        initData();
        initViews();
        initListeners();
        if (FaqCommonUtils.isPad()) {
            applyDisplayAdaptation();
        }
    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // A non-null view from the SDK callback replaces normal inflation for that tag; a null
        // callback or null view falls back to the superclass.
        FaqBaseCallback faqBaseCallback = FaqSdk.getISdk().getCallback();
        if (faqBaseCallback != null) {
            FaqLogger.d("FeedbackAbstractActivity", " baseCallback ");
            View view = faqBaseCallback.onCreateView(getWindow(), name, context, attrs);
            if (view != null) {
                FaqLogger.d("FeedbackAbstractActivity", "return view");
                return view;
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // References are cleared before super.onDestroy, while this activity is still the context
        // those objects hold.
        fixLeaks(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one instead of the
        // launch intent.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like the back key.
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
        // Start and stop are tracked with the same builder, differing only in the operation
        // string.
        trackActivityEvent("started");
    }

    @Override
    protected void onStop() {
        super.onStop();
        trackActivityEvent("stopped");
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent theme every orientation request, including those from
        // updateOrientation and isTahitiChanged, is dropped.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentTheme()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string first so both setTitle overloads end in the CharSequence version.
        setTitle(getString(titleId));
    }

    private void setupStatusBar() {
        // Without the EMUI theme, draw the status bar background ourselves on API 23 or later
        // and pick light or dark status bar icons depending on the night mode.
        if (useFallbackTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.faq_emui_white_bg));
            int uiOption = window.getDecorView().getSystemUiVisibility();
            // Below API 29 dark mode is not checked, so the light-status-bar flag is always set
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isDarkMode()) {
                uiOption &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiOption |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(uiOption);
        }
    }

    private void updateOrientation() {
        try {
            // The whole block sits in a try so an IllegalStateException from the platform while
            // requesting orientation is logged instead of aborting onCreate.
            isTahiti = FaqTahitiUtils.isTahiti(this);
            // Only devices that are neither pad nor Tahiti are held in portrait.
            if (!FaqTahitiUtils.isPadOrTahiti(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (IllegalStateException e) {
            Logger.d("FeedbackAbstractActivity", "e: " + e.getMessage());
        }
    }

    private boolean unlockScreenOrientation() {
        try {
            // Reads the activity's private ActivityInfo and sets its screenOrientation to
            // unspecified. It returns true on success; any reflection failure is logged and
            // returns false, leaving the orientation untouched.
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) mActivityInfo.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            FaqLogger.e("FeedbackAbstractActivity", e.getMessage());
        }
        return false;
    }

    private boolean isDarkMode() {
        // Masks uiMode down to its night bits, so other mode bits such as the UI type do not
        // affect the result.
        return (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private boolean isTranslucentTheme() {
        boolean isTranslucentTheme = false;
        try {
            // Reads the window attributes of the current theme using the internal Window styleable
            // array, then passes them to the hidden static ActivityInfo.isTranslucentOrFloating;
            // any reflection failure yields false.
            TypedArray styledAttributes = this.obtainStyledAttributes(
                    (int[]) Class.forName("com.android.internal.R$styleable")
                            .getField("Window").get(
                            null));
            Method method = ActivityInfo.class
                    .getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTranslucentTheme = (boolean) method.invoke(null, styledAttributes);
            method.setAccessible(false);
        } catch (Exception e) {
            FaqLogger.e("FeedbackAbstractActivity", e.getMessage());
        }
        return isTranslucentTheme;
    }

    private void requestRootFocus() {
        // Takes the first child of the content container, which is the inflated layout; if the
        // container has no children this is null and focus is left alone.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (rootView == null) {
            FaqLogger.e("FeedbackAbstractActivity", "root view is null");
            return;
        }
        // Making the root focusable in both modes and requesting focus keeps initial focus off the
        // child views.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Stops the platform drawing a focus highlight over the whole root once it holds
            // focus.
            rootView.setDefaultFocusHighlightEnabled(false);
        }
    }

    /**
     * fix the FastgrabLeak
     *
     * @param context context
     */
    public static void fixFastgrabLeak(Context context) {
        try {
            // Reads the static reader instance and nulls its stored context only when it is the
            // very same object as the given context; any other context is left in place.
            Class<?> readerClass = Class.forName("android.rms.iaware.FastgrabConfigReader");
            if (readerClass != null) {
                Field mFastgrabConfigReaderField = readerClass
                        .getDeclaredField("mFastgrabConfigReader");
                mFastgrabConfigReaderField.setAccessible(true);
                Object configReader = mFastgrabConfigReaderField.get(readerClass);

                Field mContextField = readerClass.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                Object fastGrabContext = mContextField.get(configReader);

                if (context == fastGrabContext) {
                    FaqLogger.d("FeedbackAbstractActivity", "Checked FastgrabConfigReaderLeak");
                    mContextField.set(configReader, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Each failure is only logged at debug level, so on devices without this class the
            // method simply does nothing.
            FaqLogger.d("FeedbackAbstractActivity", "ReflectiveOperationException:" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d("FeedbackAbstractActivity", "ExceptionInInitializerError:" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d("FeedbackAbstractActivity", "Exception:" + e.getMessage());
        }
    }

    /**
     * fix the GestureBoostLeak
     *
     * @param context context
     */
    public static void fixGestureBoostLeak(Context context) {
        try {
            // Same pattern as fixFastgrabLeak: the static manager's mContext is cleared only when
            // it is identical to the given context.
            Class<?> gestureBoostClz = Class.forName("android.gestureboost.GestureBoostManager");
            if (gestureBoostClz != null) {
                Field sGestureBoostManager = gestureBoostClz
                        .getDeclaredField("sGestureBoostManager");
                sGestureBoostManager.setAccessible(true);
                Object gestureBoostManager = sGestureBoostManager.get(gestureBoostClz);
                Field gestureBoostMContext = gestureBoostClz.getDeclaredField("mContext");
                gestureBoostMContext.setAccessible(true);
                Object gestureContext = gestureBoostMContext.get(gestureBoostManager);
                if (context == gestureContext) {
                    FaqLogger.d("FeedbackAbstractActivity", "Checked GestureBoostManagerLeak");
                    gestureBoostMContext.set(gestureBoostManager, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            FaqLogger
                    .d("FeedbackAbstractActivity", "ReflectiveOperationException" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d("FeedbackAbstractActivity", "ExceptionInInitializerError" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d("FeedbackAbstractActivity", "Exception" + e.getMessage());
        }
    }

    /**
     * fix the InputMethod Leak
     *
     * @param context context
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // These three InputMethodManager fields can hold views; each one whose view belongs to the
        // given context is nulled.
        String[] arr = new String[]{
                "mCurRootView", "mServedView",
                "mNextServedView"
        };
        Field field;
        try {
            // Fields are checked in array order and the loop stops at the first view from another
            // context, so later fields are left untouched. A null or non-View field is skipped.
            for (int i = 0; i < 3; i++) {
                String param = arr[i];
                // A missing field throws a reflection exception, which jumps to the catch and also
                // skips the resetInTransitionState call below.
                field = imm.getClass().getDeclaredField(param);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(imm);
                if (obj != null && obj instanceof View) {
                    View currentRootView = (View) obj;
                    if (currentRootView.getContext() == context) {
                        field.set(imm, null);
                    } else {
                        break;
                    }
                }
            }

            Class mInstanceClass = imm.getClass();
            if (mInstanceClass != null) {
                // getMethod finds only public methods, so on a manager without a public
                // resetInTransitionState the NoSuchMethodException is logged and nothing more
                // happens.
                Method method = mInstanceClass
                        .getMethod("resetInTransitionState");
                method.setAccessible(true);
                method.invoke(imm);
            }
        } catch (NoSuchMethodException e) {
            FaqLogger.d("FeedbackAbstractActivity", "NoSuchMethodException:" + e.getMessage());
        } catch (ReflectiveOperationException e) {
            FaqLogger.d("FeedbackAbstractActivity", "ReflectiveOperationException" + e.getMessage());
        } catch (ExceptionInInitializerError e) {
            FaqLogger.d("FeedbackAbstractActivity", "ExceptionInInitializerError" + e.getMessage());
        } catch (Exception e) {
            FaqLogger.d("FeedbackAbstractActivity", "Exception" + e.getMessage());
        }
    }

    /**
     * Runs the three clean-ups in a fixed order; each catches its own exceptions, so a failure in
     * one does not stop the next.
     */
    public static void fixLeaks(Context context) {
        fixInputMethodLeak(context);
        fixGestureBoostLeak(context);
        fixFastgrabLeak(context);
    }

    private void trackActivityEvent(String operation) {
        String className = getClass().getSimpleName();
        // A null title is sent as an empty string; the event always reports success together with
        // the runtime subclass name.
        CharSequence title = getTitle();
        HiAnalyticsUtils.trackEvent("activity",
                new HiAnalyticsUtils.Builder().setOperation(operation)
                        .setTitle((title == null) ? "" : title.toString())
                        .setClassName(className).setResultSucceed().build());
    }
}
