package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.Toast;

@Deprecated
public class ToastUtils
{

    /**
     * Shared by all callers in the process. Only showNetworkErrorOnce reads or writes it.
     */
    private static long lastToastTime;

    /**
     * 显示网络错误的toast，一秒钟之内只显示一次
     *
     * @param context context
     */
    public static void showNetworkErrorOnce(Context context)
    {
        long current = System.currentTimeMillis();
        // At most one toast per second; calls within 1000 ms of the last shown toast are dropped.
        // abs lets a toast through again if the clock moves back by more than a second.
        long timeDifference = Math.abs(current - lastToastTime);
        if (timeDifference > 1000L)
        {
            lastToastTime = current;
            showToast(context, DocsKitResources.docskit_alert_net_disconnect_new, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示Toast提示信息
     *
     * @param context  上下文
     * @param stringId 显示的资源ID
     * @param len      信息长度，LENGTH_SHORT，LENGTH_LONG
     */
    public static void showToast(Context context, int stringId, int len)
    {
        // A null context skips the toast without error.
        if (context == null)
        {
            return;
        }
        ToastManager.makeText(context, stringId, len).show();
    }

    /**
     * 显示Toast提示信息
     *
     * @param context    上下文
     * @param showString 显示的字符串
     * @param len        信息长度，LENGTH_SHORT，LENGTH_LONG
     */
    public static void showToast(Context context, String showString, int len)
    {
        if (context == null)
        {
            return;
        }
        ToastManager.makeText(context, showString, len).show();
    }

    /**
     * 显示Toast提示信息
     *
     * @param stringId 显示的资源ID
     * @param len      信息长度，LENGTH_SHORT，LENGTH_LONG
     */
    public static void showToast2(int stringId, int len)
    {
        // Uses the application context, so these variants need no activity.
        ToastUtils.showToast(AppContext.getAppContext(), stringId, len);
    }

    /**
     * 显示Toast提示信息
     *
     * @param showString 显示的字符串
     * @param len        信息长度，LENGTH_SHORT，LENGTH_LONG
     */
    public static void showToast2(String showString, int len)
    {
        ToastUtils.showToast(AppContext.getAppContext(), showString, len);
    }

    /**
     * 显示Toast提示信息
     *
     * @param stringId 显示的资源ID
     * @param len      信息长度，LENGTH_SHORT，LENGTH_LONG
     */
    public void showToast(int stringId, int len)
    {
        ToastUtils.showToast(AppContext.getAppContext(), stringId, len);
    }

    /**
     * 显示Toast提示信息
     *
     * @param showString 显示的字符串
     * @param len        信息长度，LENGTH_SHORT，LENGTH_LONG
     */
    public void showToast(String showString, int len)
    {
        ToastUtils.showToast(AppContext.getAppContext(), showString, len);
    }
}
