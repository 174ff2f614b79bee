/*
 * Static, stateless window and system helpers. The main one colors the status bar or makes it
 * transparent, depending on the API level. Others read the status bar height and check whether a
 * service is running, whether a call is active, or whether night mode is on. The bar height is
 * what sizes the placeholder view in the KitKat path of setTranslucentStatusBar.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.List;

public class StatusBarUtils {
    /**
     * 功能描述: 设置透明状态栏
     *
     * @param context
     * @param window
     * @param stringId 颜色资源id
     */
    public static void setTranslucentStatusBar(Context context, Window window, int stringId) {
        // A null context or window only logs and leaves the window unchanged.
        if (context == null) {
            Logger.e("StatusBarColor", "setTranslucentStatus context  is null");
            return;
        }
        if (window == null) {
            Logger.e("StatusBarColor", "setTranslucentStatus  window is null");
            return;
        }
        // There are three paths by API level. 23 and up colors both bars with the given color
        // resource. 21–22 makes the status bar transparent, with content beneath it. 19–20 adds a
        // placeholder view to the decor. Below 19 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //适配状态栏颜色
            window.setStatusBarColor(ContextCompat.getColor(context, stringId));
            //适配导航栏颜色
            window.setNavigationBarColor(ContextCompat.getColor(context, stringId));
            // Only the light-status-bar bit is changed, so visibility flags set elsewhere survive.
            int flag = window.getDecorView().getSystemUiVisibility();
            // In night mode the bit is cleared so bar icons draw light; in day mode it is set so
            // they draw dark.
            if (isNightMode(context)) {
                //去掉将主题设置状态栏深色的flag
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flag);
            } else {
                //添加将主题设置状态栏深色的flag
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flag);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On this path the passed color id is ignored.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为全透明
            window.setStatusBarColor(0);
            //去掉原本的半透明,设置状态栏全透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏沉浸
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //同4.4一样，这里直接设置状态栏半透明
            View fakeStatusBarView = new View(context);
            // The placeholder takes the system status bar height, which is 0 if that dimension is
            // missing.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(context));
            ViewGroup mContentView = (ViewGroup) window.getDecorView();
            mContentView.addView(fakeStatusBarView, layoutParams);
            ViewGroup mChildView = (ViewGroup) mContentView.findViewById(android.R.id.content);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 功能描述: 获取状态栏高度
     *
     * @param context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // An id of 0 means the platform dimension was not found, so the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 1000 services by exact class-name match, so a short name never matches a
        // fully qualified one. On Android 8.0 and later, the platform lists only the caller's own
        // services.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(1000);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNightMode(Context context) {
        // Masks uiMode down to its night bits; an undefined night mode counts as not night.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isInCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook both count as in a call; only the idle state returns false.
        return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
