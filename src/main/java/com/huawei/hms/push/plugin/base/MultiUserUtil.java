/*
 * Reads the calling process's Android user id by invoking UserHandle.myUserId through reflection.
 * It returns -999 when the class or method can't be found or the call fails, so callers always get
 * an int to log or send as "user_id".
 */
package com.huawei.hms.push.plugin.base;

import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class MultiUserUtil {
    private static final String TAG = "MultiUserUtil";

    // UserHandle.myUserId() is a hidden API, so it is reached through reflection
    public static int getUserId() {
        String message;
        // -999 is the fallback that every catch branch returns, and it is what TokenSwap sends as
        // "user_id" when the lookup fails.
        int userId = -999;
        try {
            Class clazz = Class.forName("android.os.UserHandle");
            Method myUserId = clazz.getDeclaredMethod("myUserId");
            // myUserId is static, so the receiver passed to invoke is ignored; the boxed Integer
            // result is unboxed here.
            userId = (Integer) myUserId.invoke(clazz);
            HMSLog.d(TAG, "getUserId: " + userId);
        } catch (ClassNotFoundException e) {
            message = "Class Not Found Exception.";
            HMSLog.e(TAG, message);
            return userId;
        } catch (NoSuchMethodException e) {
            message = "No Such Method Exception.";
            HMSLog.e(TAG, message);
            return userId;
        } catch (IllegalAccessException e) {
            message = "Illegal Access Exception.";
            HMSLog.e(TAG, message);
            return userId;
        } catch (IllegalArgumentException e) {
            message = "Illegal Argument Exception.";
            HMSLog.e(TAG, message);
            return userId;
        } catch (InvocationTargetException e) {
            message = "Invocation Target Exception.";
            HMSLog.e(TAG, message);
            return userId;
        }
        return userId;
    }
}
