/*
 * Shows toasts from resource ids or text, and every public entry point ends in
 * showToastWithDuration, which fixes bottom gravity with a dp2px(118) offset. showToastThrottled
 * drops a null context or empty text, and drops a repeat of the last text within two seconds. It
 * then optionally cancels the previous toast and records the text and time. Finally it runs
 * displayToast on the main looper, posting there when called from another thread. The last toast,
 * the last text and its time live in static fields shared by all callers.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import com.huawei.appgallery.quicknotekit.DensityUtil;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

/**
 * Toast工具类
 */
public class ToastUtil {
    private static final String TAG = "t";

    /**
     * Written by displayToast on the main thread and read for cancel by showToastThrottled on
     * whichever thread calls it; volatile makes the latest reference visible across those threads.
     */
    private static volatile Toast sToast;

    // 文本未变与最近一次文本的消息时间间隔，减少显示频率和文本变化时的消息遗漏
    private static final long TOAST_TIME_LIMIT = 2000L;

    // 最近一次消息
    private static CharSequence ms;

    // 最近一次消息的显示时间
    private static long st = 0;

    /**
     * Toast信息显示
     *
     * @param context 上文
     * @param resId   显示内容
     */
    public static void showLongToastRes(Context context, int resId) {
        // A resource id of 0 is not valid, so it is ignored like a null context.
        if (context == null || resId == 0) {
            return;
        }
        CharSequence text = context.getResources().getText(resId);
        showLongToast(context, text);
    }

    public static void showShortToastFormatted(Context context, int resId, CharSequence str) {
        if (context == null || resId == 0) {
            return;
        }
        // str is the single format argument of the resource string; the result goes through the
        // short path that does not cancel.
        String print = context.getResources().getString(resId, str);
        showShortToast(context, print);
    }

    /**
     * Toast信息显示
     *
     * @param context    上文
     * @param resId      显示内容
     * @param boolResCys 是否取消上一个Toast
     */
    public static void showLongToastResCancelable(Context context, int resId, boolean boolResCys) {
        if (context == null || resId == 0) {
            return;
        }
        CharSequence text = context.getResources().getText(resId);
        showToastWithDuration(context, text, Toast.LENGTH_LONG, boolResCys);
    }

    /**
     * 长Toast信息显示
     *
     * @param context 上文
     * @param chars   显示内容
     */
    public static void showLongToast(Context context, CharSequence chars) {
        showToastWithDuration(context, chars, Toast.LENGTH_LONG, false);
    }

    /**
     * Toast信息显示
     *
     * @param context 上文
     * @param chars   显示内容
     */
    private static void displayToast(Context context, CharSequence chars, int msgShowDuration, int msgShowPosition, int offset) {
        // Standard makeText is used on the device families DeviceUtil reports and on API 30 (R)
        // and later. Elsewhere the toast gets the inflated uconf_toast_layout view with the text
        // in tv_toast_msg.
        boolean isVisibilityChangeBehavior = DeviceUtil.isEMUI() || DeviceUtil.isMagicUI() || DeviceUtil.isHarmony()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        if (isVisibilityChangeBehavior) {
            sToast = Toast.makeText(context, chars, msgShowDuration);
        } else {
            sToast = new Toast(context);
            sToast.setDuration(msgShowDuration);
            View layout = LayoutInflater.from(context).inflate(LayoutRes2.uconf_toast_layout, null);
            TextView tv = layout.findViewById(QuickNoteViewIds2.tv_toast_msg);
            tv.setText(chars);
            sToast.setView(layout);
        }
        // Every path here comes through showToastWithDuration, which passes Gravity.BOTTOM; any
        // other gravity would drop the offset.
        if (msgShowPosition == Gravity.BOTTOM) {
            sToast.setGravity(msgShowPosition, 0, offset);
        } else {
            sToast.setGravity(msgShowPosition, 0, 0);
        }

        sToast.show();
    }

    private static void showToastWithDuration(Context context, CharSequence chars, int msgShowDuration, boolean boolBool) {
        int msgShowPosition = Gravity.BOTTOM;
        int offset = DensityUtil.dp2px(context, 118.0f);
        showToastThrottled(context, chars, msgShowDuration, boolBool, msgShowPosition, offset);
    }

    private static void showToastThrottled(Context context, CharSequence chars, int msgShowDuration, boolean isCancel, int msgShowPosition, int offset) {
        if (context == null || TextUtils.isEmpty(chars)) {
            Logger.d(TAG, "context is null or msg is empty");
            return;
        }

        // 如果文本未变且当前时间距离最后一次显示时间小于时间间隔设定值，则不显示
        if (TextUtils.equals(ms, chars) && ((System.currentTimeMillis() - st) < TOAST_TIME_LIMIT)) {
            Logger.d(TAG, "same toast showtime is too recent");
            return;
        }
        // Cancel runs on the calling thread and hits whatever toast sToast holds at that moment.
        if (isCancel) {
            if (sToast != null) {
                sToast.cancel();
            }
        }
        // Time and text are recorded before display, so a toast still waiting in the main-thread
        // queue already counts toward the throttle.
        st = System.currentTimeMillis();
        ms = chars;
        // Toasts are built on the main looper; from any other thread the work is posted through
        // MainThreadDispatcher.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadDispatcher.post(() -> displayToast(context, chars, msgShowDuration, msgShowPosition, offset));
        } else {
            displayToast(context, chars, msgShowDuration, msgShowPosition, offset);
        }
    }

    /**
     * 显示短Toast
     *
     * @param context     上文
     * @param chars       显示内容
     * @param booleanCpst 是否取消上一个Toast
     */
    public static void showShortToastCancelable(Context context, CharSequence chars, boolean booleanCpst) {
        showToastWithDuration(context, chars, Toast.LENGTH_SHORT, booleanCpst);
    }

    /**
     * 显示短Toast
     *
     * @param context 上文
     * @param resId   显示内容
     */
    public static void showShortToastRes(Context context, int resId) {
        if (context == null || resId == 0) {
            return;
        }
        CharSequence text = context.getResources().getText(resId);
        showShortToast(context, text);
    }

    /**
     * 显示短Toast
     *
     * @param context    上文
     * @param resId      显示内容
     * @param booleanCps 是否取消上一个Toast
     */
    public static void showShortToastResCancelable(Context context, int resId, boolean booleanCps) {
        if (context == null || resId == 0) {
            return;
        }
        CharSequence text = context.getResources().getText(resId);
        showShortToastCancelable(context, text, booleanCps);
    }

    /**
     * 显示短Toast
     *
     * @param context 上文
     * @param chars   显示内容
     */
    public static void showShortToast(Context context, CharSequence chars) {
        showToastWithDuration(context, chars, Toast.LENGTH_SHORT, false);
    }
}
