/*
 * Caches the display's left and right safe insets in a lazily created singleton. refreshSafeInsets
 * fetches them by reflection and replaces the cached Rect. The getters and hasSafeInsets only read
 * that cache, so they report 0 until a refresh has stored real values. setWindowDisplaySideMode
 * separately calls setDisplaySideMode(1) on an extension wrapper built around a window's
 * attributes. Both refreshSafeInsets and setWindowDisplaySideMode do nothing below EMUI 21 unless
 * the Magic API level is at least 33.
 */
package com.huawei.appgallery.aguikit.device;

import android.graphics.Rect;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.HonorClassMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 负责获取4个侧边安全区的数值
 */
public class DisplaySafeInsetsUtils {
    /**
     * Guards only the lazy creation in getInstance; reads and writes of safeInsets happen outside
     * this lock.
     */
    private static final Object LOCK = new Object();

    private static DisplaySafeInsetsUtils instance;

    /**
     * Starts as an empty Rect with every side 0, and each refresh assigns a new Rect here.
     */
    private Rect safeInsets = new Rect();

    private static Rect fetchDisplaySafeInsets() {
        try {
            // The class name goes through HonorClassMapper, and the static getDisplaySafeInsets is
            // invoked with a null receiver. A non-Rect result or any of the four caught reflection
            // errors yields an empty Rect, so a returned value is never null.
            Class<?> displayUtilClass = Class.forName(HonorClassMapper.mapClassName("com.huawei.android.view.ExtDisplaySizeUtilEx"));
            Method getDisplaySafeInsetsMethod = displayUtilClass.getMethod("getDisplaySafeInsets");
            Object object = getDisplaySafeInsetsMethod.invoke(null);
            if (object instanceof Rect) {
                return (Rect) object;
            } else {
                AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "getDisplaySafeInsets: object is not Rect");
                return new Rect();
            }
        } catch (ClassNotFoundException e) {
            AgUikitLogger.instance.warn("HwDisplaySafeInsetsUtils", "getDisplaySafeInsets: class not found");
        } catch (NoSuchMethodException e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "getDisplaySafeInsets: method not found");
        } catch (IllegalAccessException e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "getDisplaySafeInsets: illegal access exception");
        } catch (InvocationTargetException e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "getDisplaySafeInsets: invocation target exception");
        }
        return new Rect();
    }

    public static DisplaySafeInsetsUtils getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DisplaySafeInsetsUtils();
            }
            return instance;
        }
    }

    /**
     * Obtain the display safe area - right
     *
     * @return int
     */
    public int getSafeInsetRight() {
        return safeInsets.right;
    }

    public void setWindowDisplaySideMode(Window window) {
        if (EmuiSupportUtil.getInstance().getEmuiVersion() < 21 && EmuiSupportUtil.getInstance().getMagicApiLevel() < 33) {
            return;
        }

        WindowManager.LayoutParams attrs = window.getAttributes();
        try {
            Class<?> layoutParamsExClass = Class.forName(HonorClassMapper.mapClassName("com.huawei.android.view.WindowManagerEx$LayoutParamsEx"));
            Constructor con = layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObject = con.newInstance(attrs);
            Method method = layoutParamsExClass.getMethod("setDisplaySideMode", int.class);
            // The wrapper is built around this window's own attributes object. Each failure type
            // is logged separately, with a final catch for any other exception, so nothing thrown
            // inside the try leaves the method.
            method.invoke(layoutParamsExObject, 1);
        }
        catch (ClassNotFoundException e) {
            AgUikitLogger.instance.warn("HwDisplaySafeInsetsUtils", "setWindowDisplaySideMode: class not found");
        }
        catch (NoSuchMethodException e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "setWindowDisplaySideMode: method not found");
        }
        catch (IllegalAccessException e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "setWindowDisplaySideMode: illegal access exception");
        }
        catch (InstantiationException e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "setWindowDisplaySideMode: InstantiationException exception");
        }
        catch (InvocationTargetException e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "setWindowDisplaySideMode: invocation target exception");
        }
        catch (Exception e) {
            AgUikitLogger.instance.error("HwDisplaySafeInsetsUtils", "setWindowDisplaySideMode: exception");
        }
    }

    public int getSafeInsetLeft() {
        return safeInsets.left;
    }

    /**
     * Determine if there are display safe areas
     *
     * @return Is there a security zone
     */
    public boolean hasSafeInsets() {
        // Only left and right count, so a top or bottom inset alone gives false; before any
        // successful refresh it is false.
        return (safeInsets.left > 0) || (safeInsets.right > 0);
    }

    public void refreshSafeInsets() {
        // Below the gate the cache keeps its initial empty Rect.
        if (EmuiSupportUtil.getInstance().getEmuiVersion() < 21 && EmuiSupportUtil.getInstance().getMagicApiLevel() < 33) {
            AgUikitLogger.instance.warn("HwDisplaySafeInsetsUtils", "the version sdk api < 28, need not get display safe insets.");
            return;
        }
        safeInsets = fetchDisplaySafeInsets();
        AgUikitLogger.instance.debug("HwDisplaySafeInsetsUtils",
                "displaySafeInsets=" + safeInsets
                        + ", left=" + safeInsets.left
                        + ", right=" + safeInsets.right);
    }
}
