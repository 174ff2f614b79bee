/*
 * Reads a system property by reflection on android.os.SystemProperties and returns the string from
 * its get(String). If any lookup or call fails, it logs the failure and returns null.
 */
package com.huawei.phoneservice.faq.base;

import com.huawei.phoneservice.faq.base.util.FaqLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyUtils {
    /**
     * Resolves the class and method first; if either is missing, method becomes null and the
     * invoke step is skipped. Passing cls as the receiver works because get is static, and
     * reflection ignores the receiver for static methods.
     */
    public static String getSystemProperty(String key) {
        Class cls = null;
        Method method;
        try {
            cls = Class.forName("android.os.SystemProperties");
            method = cls.getDeclaredMethod("get", new Class[] {
                    String.class
            });
        } catch (ClassNotFoundException e) {
            logException(e, "CommonUtils");
            method = null;
        } catch (NoSuchMethodException e2) {
            logException(e2, "CommonUtils");
            method = null;
        }
        if (method != null) {
            try {
                return (String) method.invoke(cls, new Object[] {
                        key
                });
            } catch (IllegalAccessException e3) {
                logException(e3, "CommonUtils");
            } catch (IllegalArgumentException e4) {
                logException(e4, "CommonUtils");
            } catch (InvocationTargetException e5) {
                logException(e5, "CommonUtils");
            }
        }
        return null;
    }

    private static void logException(Exception exc, String str) {
        // Logs under the given tag only when both the exception and its message are non-null.
        if (!(exc == null || exc.getMessage() == null)) {
            FaqLogger.e(str, exc.getMessage());
        }
    }
}
