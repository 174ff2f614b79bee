package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Guarded toast helpers: each public method checks that its context or activity is not null and
 * skips activities that are finishing. It also ignores a resource id of -1 or an empty string, and
 * otherwise shows the text through makeToast. makeToast passes ToastHelper a duration of 1 for
 * long toasts and 0 for short ones. Rejected input is dropped silently, without logging.
 */
public class ToastUtils2 {
    public static void showActivityToastRes(Activity activity, int i) {
        // -1 serves as a no-resource marker. Any other id is resolved with Resources.getString,
        // which throws if the id does not exist.
        if (activity != null && !activity.isFinishing() && i != -1) {
            makeToast(activity, activity.getResources().getString(i), false);
        }
    }

    public static void showActivityToast(Activity activity, String str) {
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(str)) {
            makeToast(activity, str, false);
        }
    }

    public static void showToastRes(Context context, int i) {
        if (context != null && i != -1) {
            makeToast(context, context.getResources().getString(i), false);
        }
    }

    public static void showToast(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            makeToast(context, str, false);
        }
    }

    private static void makeToast(Context context, String str, boolean z) {
        ToastHelper.makeToast(context, str, z ? 1 : 0).show();
    }

    public static void showActivityLongToast(Activity activity, String str) {
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(str)) {
            makeToast(activity, str, true);
        }
    }

    public static void showLongToastRes(Context context, int i) {
        if (context != null && i != -1) {
            makeToast(context, context.getResources().getString(i), true);
        }
    }

    public static void showLongToast(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            makeToast(context, str, true);
        }
    }
}
