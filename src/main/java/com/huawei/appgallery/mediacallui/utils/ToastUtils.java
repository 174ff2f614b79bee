/*
 * Shows a string resource as a short toast, using the module's application context. A toast is
 * skipped if it has the same text as the last one and comes less than 2000 ms after it. Calls from
 * other threads are posted to the main thread. When the class loads, a privileged action uses
 * reflection to look up Toast's private mTN field and that field's mHandler, storing them in
 * static fields; a failure is only logged.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * toast utils class
 */
public class ToastUtils {
    private static final String TAG = "n";
    private static Field toastTnField;
    private static Field toastHandlerField;
    private static Toast currentToast;
    private static long lastShowTime;
    private static CharSequence lastText;

    static {
        AccessController.doPrivileged(new ToastUtils.ToastFieldAccessor());
    }

    public static void showToast(int resId) {
        final Context context = MediaCallModule.getInstance().getAppContext();
        final String message = context.getResources().getString(resId);
        // A toast is shown when the text differs or when at least 2000 ms have passed. For
        // example, the same text at 0 ms and 1500 ms shows once, and again at 2100 ms.
        if (!TextUtils.equals(lastText, message) || System.currentTimeMillis() - lastShowTime >= 2000) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            // The last text and time are recorded before showing, including when the toast is
            // posted, so a repeat call in the meantime is already filtered.
            lastText = message;
            lastShowTime = System.currentTimeMillis();
            // On the main thread the toast is shown directly. Elsewhere it is posted through
            // MainThreadDispatcher.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showToastMessage(context, message);
            } else {
                MainThreadDispatcher.post(() -> {
                    showToastMessage(context, message);
                });
            }
        } else {
            Logger.d(TAG, "same toast showtime is too recent");
        }
    }

    private static void showToastMessage(Context context, String str) {
        ToastHelper.makeToast(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs inside AccessController.doPrivileged from the static initializer. Any exception leaves
     * both fields unset and returns null.
     */
    private static class ToastFieldAccessor implements PrivilegedAction {
        @Override // java.security.PrivilegedAction
        public Object run() {
            try {
                ToastUtils.toastTnField = Toast.class.getDeclaredField("mTN");
                ToastUtils.toastTnField.setAccessible(true);
                ToastUtils.toastHandlerField = ToastUtils.toastTnField.getType().getDeclaredField("mHandler");
                ToastUtils.toastHandlerField.setAccessible(true);
                return null;
            } catch (Exception e) {
                MediaCallLogger.INSTANCE.warn(ToastUtils.TAG, "something wrong with toast.");
                return null;
            }
        }
    }
}
