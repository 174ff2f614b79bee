/*
 * Bridges the platform ActionBar to a vendor ActionBarEx class that is reached only through
 * reflection, so the code still loads and runs where that class is missing. Each public method
 * picks one of two fully qualified class names from HonorMagicUtil.isHonorMagicUi60OrLater. It
 * then looks up one method by its exact parameter types and invokes it, passing the Class object
 * as the receiver. Reflection failures are logged by exception type and swallowed, so callers
 * never see an error and the call simply does nothing. setDynamicSplitToolbar first asks
 * isDynamicSplitToolbarSupported, which repeats the same lookup.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflective access to the system ActionBarEx class.
 */
public class ActionBarExUtils {
    /**
     * Loads whichever ActionBarEx class the vendor check selects, then calls its no-argument
     * getDragAnimationStage. The returned value is dropped, so only the call's side effects
     * matter.
     */
    public static void invokeDragAnimationStage() {
        Class actionManager;
        try {
            // The two branches differ only in the class name string, and every method in this
            // class makes the same choice.
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                actionManager = Class.forName("com.hihonor.android.widget.ActionBarEx");
            } else {
                actionManager = Class.forName("com.huawei.android.app.ActionBarEx");
            }
            // getDeclaredMethod matches only methods declared on that class itself, not inherited
            // ones, and the parameter types must match exactly.
            Method setDragMethod = actionManager.getDeclaredMethod("getDragAnimationStage");
            setDragMethod.invoke(actionManager);
        } catch (NoSuchMethodException e) {
            DriveDocsLogger.error("ActionBarExUtils", "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            DriveDocsLogger.error("ActionBarExUtils", "IllegalAccessException");
        } catch (InvocationTargetException e) {
            DriveDocsLogger.error("ActionBarExUtils", "InvocationTargetException");
        } catch (ClassNotFoundException e) {
            DriveDocsLogger.error("ActionBarExUtils", "ClassNotFoundException");
        }
    }

    /**
     * Sets the bar background through ActionBarEx.setAppbarBackground(ActionBar, Drawable), using
     * a solid ColorDrawable made from the docskit_hidisk_action_bar_bg_white colour. A null
     * activity returns at once, because the colour is read from the activity's resources.
     * appBarLayout is passed through unchecked.
     */
    public static void setAppbarBackground(ActionBar appBarLayout, Activity activity) {
        Drawable drawable;
        if (null == activity) {
            return;
        }
        try {
            Class actionManager;
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                actionManager = Class.forName("com.hihonor.android.widget.ActionBarEx");
            } else {
                actionManager = Class.forName("com.huawei.android.app.ActionBarEx");
            }
            Method setAppbarBackgroundMethod = actionManager
                    .getDeclaredMethod("setAppbarBackground", ActionBar.class, Drawable.class);
            // The drawable is built only after the method lookup succeeds, so no resource is read
            // when the class or method is missing.
            drawable = new ColorDrawable(activity.getResources().getColor(DocsKitColorResources.docskit_hidisk_action_bar_bg_white));
            setAppbarBackgroundMethod.invoke(actionManager, appBarLayout, drawable);
        } catch (NoSuchMethodException e) {
            DriveDocsLogger.error("ActionBarExUtils", "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            DriveDocsLogger.error("ActionBarExUtils", "IllegalAccessException");
        } catch (InvocationTargetException e) {
            DriveDocsLogger.error("ActionBarExUtils", "InvocationTargetException");
        } catch (ClassNotFoundException e) {
            DriveDocsLogger.error("ActionBarExUtils", "ClassNotFoundException");
        }
    }

    /**
     * Calls ActionBarEx.setDynamicSplitToolbar when it is available.
     *
     * @param isOpen value passed to setDynamicSplitToolbar
     */
    public static void setDynamicSplitToolbar(ActionBar actionBar, boolean isOpen) {
        // The support check repeats the same class and method lookup. When it fails, this returns
        // silently, without the logging the catch blocks below would do.
        if (!isDynamicSplitToolbarSupported()) {
            return;
        }
        try {
            Class actionManager;
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                actionManager = Class.forName("com.hihonor.android.widget.ActionBarEx");
            } else {
                actionManager = Class.forName("com.huawei.android.app.ActionBarEx");
            }
            Method setDynamicSplitToolbarMethod = actionManager
                    .getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
            // isOpen is autoboxed for invoke and unboxed again by reflection to match the
            // primitive boolean parameter.
            setDynamicSplitToolbarMethod.invoke(actionManager, actionBar, isOpen);
        } catch (NoSuchMethodException e) {
            DriveDocsLogger.error("ActionBarExUtils", "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            DriveDocsLogger.error("ActionBarExUtils", "IllegalAccessException");
        } catch (InvocationTargetException e) {
            DriveDocsLogger.error("ActionBarExUtils", "InvocationTargetException");
        } catch (ClassNotFoundException e) {
            DriveDocsLogger.error("ActionBarExUtils", "ClassNotFoundException");
        }
    }

    /**
     * Hides the start icon by calling ActionBarEx.setStartIcon(ActionBar, Boolean, Drawable,
     * OnClickListener) with false and two nulls. The activity is only null-checked; a null
     * activity skips the whole call.
     */
    public static void hideStartIcon(ActionBar actionBar, Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Class actionManager;
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                actionManager = Class.forName("com.hihonor.android.widget.ActionBarEx");
            } else {
                actionManager = Class.forName("com.huawei.android.app.ActionBarEx");
            }
            // The second parameter is looked up as the boxed Boolean type, so only a method
            // declared with Boolean there matches; a primitive boolean signature would end in
            // NoSuchMethodException.
            Method setStartIconMethod = actionManager
                    .getDeclaredMethod("setStartIcon", ActionBar.class, Boolean.class, Drawable.class, View.OnClickListener.class);
            // false is autoboxed to Boolean.FALSE to fit that parameter, and the nulls clear the
            // icon drawable and its click listener arguments.
            setStartIconMethod.invoke(actionManager, actionBar, false, null, null);
        } catch (NoSuchMethodException e) {
            DriveDocsLogger.error("ActionBarExUtils", "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            DriveDocsLogger.error("ActionBarExUtils", "IllegalAccessException");
        } catch (InvocationTargetException e) {
            DriveDocsLogger.error("ActionBarExUtils", "InvocationTargetException");
        } catch (ClassNotFoundException e) {
            DriveDocsLogger.error("ActionBarExUtils", "ClassNotFoundException");
        }
    }

    /**
     * Whether ActionBarEx declares setDynamicSplitToolbar.
     *
     * @return true if the method can be found, false otherwise.
     */
    public static boolean isDynamicSplitToolbarSupported() {
        // Probes for setDynamicSplitToolbar(ActionBar, boolean) on the class chosen by the vendor
        // check, without invoking it. Catching Exception means ClassNotFoundException,
        // NoSuchMethodException and SecurityException all count as unsupported. Nothing is cached,
        // so the lookup runs on every call.
        try {
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                Class actionManager = Class.forName("com.hihonor.android.widget.ActionBarEx");
                actionManager.getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
            } else {
                Class actionManager = Class.forName("com.huawei.android.app.ActionBarEx");
                actionManager.getDeclaredMethod("setDynamicSplitToolbar", ActionBar.class, boolean.class);
            }
            // Reaching this line means both the class and the exact signature were found.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
