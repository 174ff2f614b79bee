package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short messages to the user. The show methods may be called from any thread; the toast
 * is shown on the main thread.
 */
public final class ToastUtil {
    /**
     * Durations above this many milliseconds show a long toast.
     */
    private static final int LONG_DURATION_MILLIS = 2000;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * An id of -1, which callers pass for "no message" (SNSHttpCode.DEFAULT_RESOURCE_ID), shows
     * nothing.
     */
    public static void showToast(Context context, int resId) {
        if (context != null && resId != -1) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, int resId, Object... formatArgs) {
        if (context != null) {
            showToast(context, context.getString(resId, formatArgs));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        if (context != null) {
            post(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the text with the application context; the duration is Toast.LENGTH_SHORT or
     * LENGTH_LONG, or a time in milliseconds.
     */
    public static void show(CharSequence text, int duration) {
        int length = duration == Toast.LENGTH_LONG || duration > LONG_DURATION_MILLIS
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        post(AppContext2.getAppContext(), text, length);
    }

    private static void post(final Context context, final CharSequence text, final int length) {
        if (context == null || text == null) {
            return;
        }
        MAIN_HANDLER.post(() -> Toast.makeText(context, text, length).show());
    }
}
