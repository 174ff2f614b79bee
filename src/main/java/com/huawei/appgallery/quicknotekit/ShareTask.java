/*
 * Reports the state of a share listener as JSON {"code": n}. In close-only mode it stops the
 * listener and code stays 0; otherwise code is 1 when the listener is active and -1 when it is
 * not. With no listener the code is 0. A static helper looks up the current Activity by reading
 * ActivityThread's private activity records through reflection.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ShareTask implements Callable<JSONObject> {
    private boolean closeOnly;
    private ShareResultListener listener;

    public ShareTask(boolean z, ShareResultListener shareResultListener) {
        this.closeOnly = z;
        this.listener = shareResultListener;
    }

    @Override
    public JSONObject call() throws Exception {
        JSONObject jSONObject = new JSONObject();
        // 0 is the default, and it is what is returned when there is no listener or in close-only
        // mode.
        jSONObject.put("code", 0);
        ShareResultListener shareResultListener = this.listener;
        if (shareResultListener != null) {
            if (this.closeOnly) {
                shareResultListener.stop();
            } else {
                jSONObject.put("code", shareResultListener.isActive() ? 1 : -1);
            }
        }
        return jSONObject;
    }

    // Looks up the first non-paused activity record of ActivityThread through reflection.
    public static Activity findCurrentActivity() {
        // Runs the reflective lookup inside AccessController.doPrivileged and casts the lambda's
        // Object result to Activity.
        return (Activity) AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
            String str = "";
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                // currentActivityThread is static, so it is invoked with a null receiver.
                Object invoke = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
                Field declaredField = cls.getDeclaredField("mActivities");
                // mActivities is private, so it has to be made accessible before it is read.
                declaredField.setAccessible(true);
                Map map = (Map) declaredField.get(invoke);
                if (map == null) {
                    HwsnsLogger.info("hwsns_ShareTask", "activities is null");
                    return null;
                }
                // Returns the first record whose paused field is false, in the map's iteration
                // order; if every record is paused the result is null.
                for (Object obj : map.values()) {
                    Class<?> cls2 = obj.getClass();
                    Field declaredField2 = cls2.getDeclaredField("paused");
                    declaredField2.setAccessible(true);
                    if (!declaredField2.getBoolean(obj)) {
                        HwsnsLogger.info("hwsns_ShareTask", "pausedField not activityRecord");
                        Field declaredField3 = cls2.getDeclaredField("activity");
                        declaredField3.setAccessible(true);
                        return (Activity) declaredField3.get(obj);
                    }
                }
                return null;
            } catch (InvocationTargetException e) {
                str = "invocation exception";
            } catch (NoSuchFieldException e) {
                str = "field exception";
            } catch (IllegalAccessException e) {
                str = "illegal access exception";
            } catch (NoSuchMethodException e) {
                str = "no method exception";
            } catch (ClassNotFoundException e) {
                str = "no class exception";
            }
            HwsnsLogger.warn("hwsns_ShareTask", str);
            return null;
        });
    }
}
