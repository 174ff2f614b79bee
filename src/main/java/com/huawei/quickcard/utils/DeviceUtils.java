package com.huawei.quickcard.utils;

import android.content.Context;
import android.os.Build;

import com.huawei.appgallery.quicknotekit.QuickCardLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * DeviceUtils.
 */
public class DeviceUtils {
    /**
     * Looks up UserHandle.myUserId through reflection. Any reflection failure listed below leaves
     * the fallback -999.
     */
    public static int getUserId() {
        int id = -999;
        try {
            Class<?> klass = Class.forName("android.os.UserHandle");
            Method userId = klass.getDeclaredMethod("myUserId");
            // myUserId is static, so Method.invoke ignores the receiver argument.
            Object result = userId.invoke(klass);
            id = checkCast(result, Integer.class, true);
            QuickCardLog.debug("getUserId", "getUserId:" + id);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException
            | InvocationTargetException e) {
            QuickCardLog.debug("getUserId", " getUserId wrong", e);
        }
        return id;
    }

    /**
     * Returns 0 for a null context. Otherwise returns the current display height in pixels.
     */
    public static int getScreenHeight(Context ctx) {
        if (ctx != null) {
            return ctx.getResources().getDisplayMetrics().heightPixels;
        }
        return 0;
    }

    /**
     * Assert the object can be cast to the class.
     *
     * @param obj the object to be cast
     * @param klass the class being cast to
     * @param nullable whether can be cast null to the class
     * @return The object which has been cast to class {@code klass}
     * @param <T> the type of the object which has been cast to
     * @throws NullPointerException if {@code obj} is {@code null} and {@code nullable} is false
     * @throws ClassCastException if {@code obj} can not be cast to class {@code klass}
     */
    private static <T> T checkCast(Object obj, Class<T> klass, boolean nullable) {
        // Null is rejected only when nullable is false.
        if (!nullable && obj == null) {
            throw new NullPointerException("can not be null");
        }
        // isInstance is false for null, so the obj != null test lets a permitted null pass
        // through.
        if (!klass.isInstance(obj) && obj != null) {
            throw new ClassCastException("can not cast to " + klass.getSimpleName());
        }
        @SuppressWarnings("unchecked")
        T t = (T) obj;
        return t;
    }

    /**
     * Get a system property value.
     *
     * @param key The key is the name of the system property.
     * @return The property value will be returned if the key is the system property; otherwise,null is returned.
     */
    public static String getSystemProperty(String key) {
        // This works in two stages: look up SystemProperties.get, then invoke it. A failure in
        // either stage is logged and results in null.
        String systemProperty = null;
        Class<?> classType = null;
        Method mGetMethod = null;
        String exceptionInfo = "other error when getProperty1.";
        try {
            classType = Class.forName("android.os.SystemProperties");
            mGetMethod = classType.getDeclaredMethod("get", String.class);
        } catch (ClassNotFoundException error) {
            exceptionInfo = "class not found.";
            QuickCardLog.error("utils", exceptionInfo, error);
        } catch (NoSuchMethodException error) {
            exceptionInfo = "method not found.";
            QuickCardLog.error("utils", exceptionInfo, error);
        } catch (Exception error) {
            QuickCardLog.error("utils", exceptionInfo, error);
        }
        // If the lookup failed, the invocation is skipped and null is returned.
        if (mGetMethod != null) {
            try {
                // get is static, so the receiver argument is ignored.
                Object successData = mGetMethod.invoke(classType, key);
                // A result that is not a String is logged and null is returned.
                if (successData instanceof String) {
                    systemProperty = (String) successData;
                } else {
                    QuickCardLog.error("utils", "mGetMethod is not String");
                }
            } catch (IllegalAccessException error) {
                exceptionInfo = "illegal access.";
                QuickCardLog.error("utils", exceptionInfo, error);
            } catch (IllegalArgumentException error) {
                exceptionInfo = "illegal argument.";
                QuickCardLog.error("utils", exceptionInfo, error);
            } catch (InvocationTargetException error) {
                exceptionInfo = "illegal invocation.";
                QuickCardLog.error("utils", exceptionInfo, error);
            } catch (Exception error) {
                exceptionInfo = "other error when getProperty2.";
                QuickCardLog.error("utils", exceptionInfo, error);
            }
        }
        return systemProperty;
    }

    /**
     * Returns 0 for a null context. Otherwise returns the current display width in pixels.
     */
    public static int getScreenWidth(Context ctx) {
        if (ctx != null) {
            return ctx.getResources().getDisplayMetrics().widthPixels;
        }
        return 0;
    }


    /**
     * Check whether display theme is dark theme.
     *
     * @return whether dark theme is enabled.
     */
    public static boolean isDarkTheme() {
        boolean isDarkTheme = false;
        try {
            // The per-user key is checked first, then the global key. Only the exact value "dark"
            // counts, and any exception counts as false.
            isDarkTheme = ("dark".equals(getSystemProperty("persist.deep.theme_" + getUserId()))
                || "dark".equals(getSystemProperty("persist.deep.theme")));
        } catch (Exception ex) {
            QuickCardLog.warn("dark", "read deep theme flag failed.", ex);
        }
        return isDarkTheme;
    }


    /**
     * Check whether Android version is above or equal P.
     *
     * @return android version is P or not.
     */
    public static boolean isAndroidPOrLater() {
        // True for P and every later release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Check whether Android version is above P.
     *
     * @return android version is above P or not.
     */
    public static boolean isAboveAndroidP() {
        // Strictly above P, so P itself returns false.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }
}
