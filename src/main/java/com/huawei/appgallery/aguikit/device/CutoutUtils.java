/*
 * Lays an activity's content out under the display cutout and then pads views so they clear it.
 * applyCutoutPadding and its wrappers first check the system version and skip multi-window mode.
 * When the "display_notch_status" setting is nonzero they zero the shared insets and stop.
 * Otherwise they add layout-fullscreen flags, set the window's cutout mode by reflection, pad the
 * title view by the status bar height and install a CutoutInsetsListener on each view. On each
 * inset dispatch the listener reads the safe insets into static fields and pads its view according
 * to the display rotation.
 */
package com.huawei.appgallery.aguikit.device;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.HonorClassMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CutoutUtils {
    /**
     * Last safe insets read by any CutoutInsetsListener, or 0 after the notch-setting reset. They
     * are static, so every listener and activity shares them and the last dispatch wins.
     */
    private static int insetLeft = 0;
    private static int insetRight = 0;
    private static int insetTop = 0;
    /**
     * Last value read from the "navigationbar_is_min" global setting; it is written only in the
     * rotation-270 branches of the padding methods.
     */
    private static int navBarMin = 0;

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name, so the height follows the device's
        // current resources.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void enableShortEdges(Activity activity) {
        setLayoutInDisplayCutoutMode(activity,
                "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
    }

    public static void addSystemUiFlags(Activity activity, int extraFlags) {
        // ORs into the current visibility, so flags already set stay on.
        int newFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        activity.getWindow().getDecorView().setSystemUiVisibility(newFlags | extraFlags);
    }

    public static void applyCutoutWithFlags(Activity activity, int viewId,
                                            final View titlePaddingView, boolean needTopPadding) {
        ArrayList<View> viewArrayList = new ArrayList<>();
        // A viewId of 0 leaves the list empty, so only the window flags and title padding apply.
        // An id that is not found adds null, which applyCutoutPadding skips.
        if (viewId != 0) {
            View view = activity.findViewById(viewId);
            viewArrayList.add(view);
        }
        applyCutoutPaddingDefault(activity, viewArrayList, titlePaddingView, needTopPadding);
    }

    public static void applyCutoutToViews(Activity activity, final View contentView, final View titlePaddingView, boolean hasTopPadding) {
        ArrayList<View> viewArrayList = new ArrayList<>();
        viewArrayList.add(contentView);
        applyCutoutPaddingDefault(activity, viewArrayList, titlePaddingView, hasTopPadding);
    }

    public static void setLayoutInDisplayCutoutMode(Activity activity, String currentLayoutMode) {
        // Returns without change unless the EMUI version is at least 17 or the Magic API level is
        // at least 33. The same gate guards applyCutoutPadding and addHwNotchFlag.
        if (EmuiSupportUtil.getInstance().getEmuiVersion() < 17 && EmuiSupportUtil.getInstance().getMagicApiLevel() < 33) {
            return;
        }

        // A nonzero setting leaves the window as it is; an absent setting reads as 0.
        int isHideCutout = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
        if (isHideCutout != 0) {
            return;
        }

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        try {
            Class<?> classType = params.getClass();
            // Reads the constant named by currentLayoutMode from LayoutParams and writes it into
            // layoutInDisplayCutoutMode of this window's attributes. Any reflective failure,
            // including an unknown name, is only logged, and the mode stays as it was.
            Field field1 = classType.getDeclaredField("layoutInDisplayCutoutMode");
            Field field2 = classType.getDeclaredField(currentLayoutMode);
            int value = field2.getInt(params);
            field1.set(params, value);
        } catch (Exception e) {
            AgUikitLogger.instance.info("CutoutUtils", "layoutInDisplayCutoutMode" + e.getMessage());
        }
    }

    public static void applyCutoutPadding(Activity activity, ArrayList<View> viewArrayList,
                                          final View titlePaddingView, int additionalFlags,
                                          String currentLayoutMode, boolean hasTopPadding) {
        if (EmuiSupportUtil.getInstance().getEmuiVersion() < 17 && EmuiSupportUtil.getInstance().getMagicApiLevel() < 33) {
            return;
        }

        if (ScreenUiHelper.isInMultiWindow(activity)) {
            AgUikitLogger.instance.debug("CutoutUtils", "multi window mode");
            return;
        }

        // Clearing the shared insets here keeps values left by an earlier listener from lingering
        // while the setting is nonzero. Listeners already installed are not removed.
        int isHideCutout = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
        if (isHideCutout != 0) {
            insetLeft = 0;
            insetRight = 0;
            insetTop = 0;
            return;
        }

        // The flags and cutout mode are set before any padding, so content is laid out under the
        // status bar and cutout, and the padding then offsets it.
        addSystemUiFlags(activity, additionalFlags);
        setLayoutInDisplayCutoutMode(activity, currentLayoutMode);

        if (titlePaddingView != null) {
            int statusBarH = getStatusBarHeight(activity);
            AgUikitLogger.instance.debug("CutoutUtils", "have title");
            // The title view gets only a top padding equal to the status bar height, which
            // replaces all of its earlier padding.
            titlePaddingView.setPadding(0, statusBarH, 0, 0);
        }

        AgUikitLogger.instance.debug("CutoutUtils", "needTopPadding:" + hasTopPadding);

        if (viewArrayList != null && viewArrayList.size() > 0) {
            for (View view : viewArrayList) {
                if (view != null) {
                    // Each non-null view gets its own listener holding the activity and the
                    // padding choice. Padding happens only when the system dispatches insets to
                    // that view.
                    view.setOnApplyWindowInsetsListener(new CutoutInsetsListener(activity, hasTopPadding));
                }
            }
        }
    }

    public static void applyCutoutPaddingDefault(Activity activity, ArrayList<View> viewArrayList,
                                                 final View titlePaddingView, boolean needTopPadding) {
        applyCutoutPadding(activity, viewArrayList, titlePaddingView,
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES", needTopPadding);
    }

    /**
     * Returns early for a null window or below the version gate. It wraps the window attributes in
     * a LayoutParamsEx instance, whose class name is passed through HonorClassMapper, and calls
     * addHwFlags with a fixed flag. A missing class or method is only logged.
     */
    public static void addHwNotchFlag(Window window) {
        if (window == null) {
            return;
        }
        if (EmuiSupportUtil.getInstance().getEmuiVersion() < 17 && EmuiSupportUtil.getInstance().getMagicApiLevel() < 33) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();

        try {
            Class<?> layoutParamsExClass = Class.forName(HonorClassMapper.mapClassName("com.huawei.android.view.LayoutParamsEx"));
            Constructor con = layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObject = con.newInstance(attrs);
            Method method = layoutParamsExClass.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObject, 0x00010000);
        } catch (Exception e) {
            AgUikitLogger.instance.info("CutoutUtils", "can not find hwFlags");
        }
    }

    // top padding 适配
    private static void applyTopPadding(Activity activity, View targetView, int insetLeft, int insetTop, int insetRight) {
        AgUikitLogger.instance.debug("CutoutUtils", "WithTopPadding");

        // Resetting first means a rotation not handled below, such as ROTATION_180, ends with no
        // padding rather than keeping the old one.
        targetView.setPadding(0, 0, 0, 0);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {
            // At rotation 90 the left inset is used for both the left and the top padding.
            targetView.setPadding(insetLeft, insetLeft, 0, 0);
        } else if (rotation == Surface.ROTATION_270) {
            navBarMin = Settings.Global.getInt(activity.getContentResolver(), "navigationbar_is_min", 0);
            // At rotation 270 the top padding is the right inset, and right padding is added only
            // when the setting is nonzero. For example, insetRight 80 with the setting at 1 gives
            // padding (0, 80, 80, 0).
            if (navBarMin == 0) {
                targetView.setPadding(0, insetRight, 0, 0);
            } else {
                targetView.setPadding(0, insetRight, insetRight, 0);
            }
        } else if (rotation == Surface.ROTATION_0) {
            // At rotation 0 only the top padding is set, from the top inset.
            targetView.setPadding(0, insetTop, 0, 0);
        }
    }

    /**
     * Handles the same rotations as applyTopPadding but never pads the top. At 90 it pads the left
     * by insetLeft, and at 270 it pads the right by insetRight only when the navigation bar
     * setting is nonzero. At 0 and 180 all padding stays 0, and insetTop is unused.
     */
    private static void applyNoTopPadding(Activity activity, View targetView, int insetLeft, int insetTop, int insetRight) {
        AgUikitLogger.instance.debug("CutoutUtils", "WithoutTopPadding");

        targetView.setPadding(0, 0, 0, 0);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {
            targetView.setPadding(insetLeft, 0, 0, 0);
        } else if (rotation == Surface.ROTATION_270) {
            navBarMin = Settings.Global.getInt(activity.getContentResolver(), "navigationbar_is_min", 0);
            if (navBarMin != 0) {
                targetView.setPadding(0, 0, insetRight, 0);
            } else {
                targetView.setPadding(0, 0, 0, 0);
            }
        } else if (rotation == Surface.ROTATION_0) {
            targetView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Per-view insets listener installed by applyCutoutPadding; useTopPadding picks
     * applyTopPadding or applyNoTopPadding.
     */
    public static final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
        private boolean useTopPadding;
        private Activity activity;

        public CutoutInsetsListener(Activity activity, boolean useTopPadding) {
            this.useTopPadding = useTopPadding;
            this.activity = activity;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            Object displayCutout = getDisplayCutoutObject(insets, activity);
            // With no cutout, or one that can't be read, both the view's padding and the shared
            // insets stay as they were. Either path returns the insets with the stable insets
            // consumed.
            if (displayCutout == null) {
                return insets.consumeStableInsets();
            }
            // Each getter reads the cutout again by reflection. On failure it falls back to the
            // status bar height only at its matching rotation, and otherwise to 0.
            insetLeft = getSafeInsetLeft(insets, activity);
            insetRight = getSafeInsetRight(insets, activity);
            insetTop = getSafeInsetTop(insets, activity);
            AgUikitLogger.instance.debug("CutoutUtils", "onApplyWindowInsets , Left: " + insetLeft + ", Right:" + insetRight + ", Top:" + insetTop);
            if (useTopPadding) {
                applyTopPadding(activity, v, insetLeft, insetTop, insetRight);
            } else {
                applyNoTopPadding(activity, v, insetLeft, insetTop, insetRight);
            }
            return insets.consumeStableInsets();
        }
    }

    private static Object getDisplayCutoutObject(WindowInsets insets, Activity activity) {
        Object displayCutoutObj = null;
        try {
            // getDisplayCutout is looked up on the runtime insets class. If it is missing, the
            // error is logged and null is returned, which the listener treats as no cutout.
            Method m = insets.getClass().getDeclaredMethod("getDisplayCutout");
            displayCutoutObj = m.invoke(insets);
        } catch (Exception e) {
            AgUikitLogger.instance.debug("CutoutUtils", "getDisplayCutout" + e.getMessage());
        }

        return displayCutoutObj;
    }

    private static int getSafeInsetLeft(WindowInsets insets, Activity activity) {
        int tempInsetLeft = 0;
        try {
            // Calls DisplayCutout.getSafeInsetLeft on the insets' cutout. On any exception the
            // result is the status bar height when the display is at rotation 90, and 0 otherwise.
            Class<?> displayCutoutClass = Class.forName("android.view.DisplayCutout");
            Method getDisplayCutoutMethod = insets.getClass().getDeclaredMethod("getDisplayCutout");
            Object displayCutoutObject = getDisplayCutoutMethod.invoke(insets);
            Method getSafeInsetLeftMethod = displayCutoutClass.getDeclaredMethod("getSafeInsetLeft");
            tempInsetLeft = (int) getSafeInsetLeftMethod.invoke(displayCutoutObject);
        } catch (Exception e) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (Surface.ROTATION_90 == windowManager.getDefaultDisplay().getRotation()) {
                tempInsetLeft = getStatusBarHeight(activity);
            }
            AgUikitLogger.instance.debug("CutoutUtils", e.getMessage());
        }

        return tempInsetLeft;
    }

    private static int getSafeInsetRight(WindowInsets insets, Activity activity) {
        int tempInsetRight = 0;
        try {
            // Same shape as getSafeInsetLeft, with the fallback at rotation 270.
            AgUikitLogger.instance.debug("CutoutUtils", insets.toString());
            Class<?> displayCutoutClass = Class.forName("android.view.DisplayCutout");
            Method getDisplayCutoutMethod = insets.getClass().getDeclaredMethod("getDisplayCutout");
            Object displayCutoutObject = getDisplayCutoutMethod.invoke(insets);
            Method getSafeInsetRightMethod = displayCutoutClass.getDeclaredMethod("getSafeInsetRight");
            tempInsetRight = (int) getSafeInsetRightMethod.invoke(displayCutoutObject);
        } catch (Exception e) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (Surface.ROTATION_270 == windowManager.getDefaultDisplay().getRotation()) {
                tempInsetRight = getStatusBarHeight(activity);
            }
            AgUikitLogger.instance.debug("CutoutUtils", "getSafeInsetRight" + e.getMessage());
        }

        return tempInsetRight;
    }

    private static int getSafeInsetTop(WindowInsets insets, Activity activity) {
        int tempInsetTop = 0;
        try {
            // Same shape as getSafeInsetLeft, with the fallback at rotation 0; this one logs
            // nothing on failure.
            Class<?> displayCutoutClass = Class.forName("android.view.DisplayCutout");
            Method getDisplayCutoutMethod = insets.getClass().getDeclaredMethod("getDisplayCutout");
            Object displayCutoutObject = getDisplayCutoutMethod.invoke(insets);
            Method getSafeInsetTopMethod = displayCutoutClass.getDeclaredMethod("getSafeInsetTop");
            tempInsetTop = (int) getSafeInsetTopMethod.invoke(displayCutoutObject);
        } catch (Exception e) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (Surface.ROTATION_0 == windowManager.getDefaultDisplay().getRotation()) {
                tempInsetTop = getStatusBarHeight(activity);
            }
        }

        return tempInsetTop;
    }
}
