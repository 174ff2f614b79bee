/*
 * Starts Activities and Fragments by uri through the registry-based launcher, and also offers
 * helpers for broadcast receivers, fragment replacement and context checks. Each launch method
 * follows the same order. It first looks the uri up in ComponentRegistry. It then rejects a null
 * context, or an Activity that is finishing or destroyed, through isContextUnavailable. Only after
 * both checks pass does it build a ProtocolRoute from the uri and Protocol and hand it to the
 * Launcher singleton. Failures are logged and end the call quietly, returning nothing or null.
 * openUnsettleActivity and showTrialExpiration fill a TeacherApplicationActivityProtocol request
 * and go through startActivity with the fixed uri unsettle.activity.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.onlinecourse.impl.service.linknowentrance.LinkNowEntranceActivity;

/**
 * Activity或Fragment启动的工具类。 <br/>
 * uri 必须已注册，Activity或Fragment才能正常启动。
 */
public abstract class ActivityUtil {
    /**
     * 从上下文及其包装链中查找所属的{@link Activity}。
     *
     * @param context the context.
     * @return the android.app.Activity, or null if none is found.
     */
    public static Activity findActivity(Context context) {
        // Each pass peels one wrapper via getBaseContext, ending at the first Activity or at a
        // context that is not a ContextWrapper, including null. Example: a ContextThemeWrapper
        // around an Activity yields that Activity on the second pass.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Reached when the input is null or the chain bottoms out in a base context that is not a
        // wrapper.
        return null;
    }

    /**
     * Make fragment.
     *
     * @param uri 要启动的uri
     * @param context the context
     * @param protocol 绑定参数
     * @return 返回值 返回null或者 对象
     */
    public static Fragment makeFragment(String uri, Context context, Protocol protocol) {
        // The registry is checked before the context, so an unregistered uri is always logged even
        // if the context is also unusable. The context only gates the call and is not passed to
        // createFragment.
        if (isFragmentUriRegistered(uri)) {
            if (isContextUnavailable(context)) {
                return null;
            }

            AppLogs.LOG.info("ActivityUtil", "make fragment,this uri is: " + uri);
            ProtocolRoute ProtocolRoute = new ProtocolRoute(uri, protocol);
            return Launcher.getInstance().createFragment(ProtocolRoute);
        } else {
            return null;
        }
    }

    /**
     * 取消指定的广播接收器。
     *
     * @param context The context.
     * @param broadcastReceiver 广播接收器
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        // Null arguments are ignored without logging.
        if (broadcastReceiver != null && context != null) {
            try {
                // Android throws IllegalArgumentException for a receiver not registered with this
                // context, so a repeated unregister is logged instead of crashing.
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                AppLogs.LOG.warn("ActivityUtil", "unregisterReceiver error");
            }

        }
    }

    /**
     * 注册指定的广播接收器。
     *
     * @param context The context.
     * @param intentFilter The Intent filter.
     * @param broadcastReceiver 广播接收器
     */
    public static void registerReceiver(Context context, IntentFilter intentFilter, BroadcastReceiver broadcastReceiver) {
        // A null filter or receiver returns silently, while a null or finishing Activity context
        // returns after isContextUnavailable logs a warning.
        if (intentFilter != null && broadcastReceiver != null) {
            if (isContextUnavailable(context)) {
                return;
            }

            try {
                context.registerReceiver(broadcastReceiver, intentFilter);
            } catch (IllegalArgumentException e) {
                AppLogs.LOG.warn("ActivityUtil", "registerReceiver error");
            }

        }
    }

    /**
     * 启动 unsettle.activity 界面。
     *
     * @param context 上下文
     * @param viewType 界面类型
     * @param againApplicationMode 重新申请标识
     */
    public static void openUnsettleActivity(Context context, String viewType, boolean againApplicationMode) {
        // Builds the same request shape as showTrialExpiration, but with the caller's viewType and
        // againApplicationMode.
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(viewType);
        request.setAgainApplicationMode(againApplicationMode);
        protocol.setRequest(request);
        startActivity("unsettle.activity", context, protocol);
    }

    /**
     * replace指定的fragment。
     *
     * @param activity The activity.
     * @param id view id
     * @param fragment Fragment
     */
    public static void replaceFragment(FragmentActivity activity, int id, Fragment fragment) {
        // Uses the fixed tag TaskFragment, so fragments placed through this method can be looked
        // up by that tag.
        replaceFragmentWithTag(activity, id, fragment, "TaskFragment");
    }

    /**
     * replace指定的fragment。
     *
     * @param activity The activity.
     * @param id view's id
     * @param fragment Fragment
     * @param tag the tag string
     */
    public static void replaceFragmentWithTag(FragmentActivity activity, int id, Fragment fragment, String tag) {
        try {
            // A null activity surfaces here as a NullPointerException, which the catch below logs
            // instead of propagating.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // TextUtils.isEmpty treats null and empty alike, so either adds the fragment untagged.
            if (TextUtils.isEmpty(tag)) {
                transaction.replace(id, fragment);
            } else {
                transaction.replace(id, fragment, tag);
            }

            // commit schedules the transaction on the main thread rather than running it
            // immediately.
            transaction.commit();
        }catch (ArrayIndexOutOfBoundsException e) {
            AppLogs.LOG.error("ActivityUtil", "start fragment,happen ArrayIndexOutOfBoundsException ");
        }catch (NullPointerException e) {
            AppLogs.LOG.error("ActivityUtil", "start fragment,happen NullPointerException ");
        }

    }

    /**
     * 根据指定的 uri 启动 Activity，并通过调用者的 onActivityResult 获取结果。
     *
     * @param uri 要启动的uri
     * @param activity 发起启动的Activity
     * @param protocol 绑定参数
     * @param code 请求码
     */
    public static void startActivityForResult(String uri, Activity activity, Protocol protocol, int code) {
        // The uri is validated before the activity, so an unregistered uri is logged whatever the
        // caller's state.
        if (!isActivityUriRegistered(uri)) {
            return;
        }

        // A LinkNowEntranceActivity is let through even when finishing or destroyed. A null
        // activity still fails, since null is never an instance of it.
        if (isContextUnavailable(activity) && !(activity instanceof LinkNowEntranceActivity)) {
            return;
        }

        AppLogs.LOG.info("ActivityUtil", "start activity,this uri is : " + uri);
        ProtocolRoute entrance = new ProtocolRoute(uri, protocol);
        Launcher.getInstance().launchForResult(activity, entrance, code);
    }

    /**
     * start activity with flags.
     *
     * @param uri 要启动的uri
     * @param context 上下文
     * @param protocol 绑定参数
     * @param flags the flags
     */
    public static void startActivityWithFlags(String uri, Context context, Protocol protocol, int flags) {
        // Same registration and context checks, in the same order, as startActivity.
        if (!isActivityUriRegistered(uri)) {
            return;
        }
        if (isContextUnavailable(context) && !(context instanceof LinkNowEntranceActivity)) {
            return;
        }
        AppLogs.LOG.info("ActivityUtil", "start activity,this uri is : " + uri);
        ProtocolRoute protocolRoute = new ProtocolRoute(uri, protocol);
        Intent intent = protocolRoute.createIntent(context);
        intent.addFlags(flags);
        Launcher.getInstance().launch(context, protocolRoute);
    }

    /**
     * True when the registry maps the uri to an Activity class. Otherwise it logs an error naming
     * the uri and returns false without throwing, despite the log text.
     */
    private static boolean isActivityUriRegistered(String uri) {
        if (ComponentRegistry.getActivityClass(uri) != null) {
            return true;
        } else {
            AppLogs.LOG.error("ActivityUtil", "IllegalStateException : " + uri + " is not registered");
            return false;
        }
    }

    /**
     * start activity.
     *
     * @param uri 要启动的uri
     * @param context 上下文
     * @param protocol 绑定参数
     */
    public static void startActivity(String uri, Context context, Protocol protocol) {
        // Registry first, then context; the LinkNowEntranceActivity exemption mirrors
        // startActivityForResult.
        if (!isActivityUriRegistered(uri)) {
            return;
        }
        if (isContextUnavailable(context) && !(context instanceof LinkNowEntranceActivity)) {
            return;
        }
        AppLogs.LOG.info("ActivityUtil", "start activity,this uri is : " + uri);
        ProtocolRoute entrance = new ProtocolRoute(uri, protocol);
        Launcher.getInstance().launch(context, entrance);
    }

    /**
     * Unavailable means null, or an Activity that is finishing or destroyed. Any other Context,
     * such as an application context, counts as available without further checks.
     */
    public static boolean isContextUnavailable(Context context) {
        if (context == null) {
            AppLogs.LOG.warn("ActivityUtil", "context is null");
            return true;
        } else if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                AppLogs.LOG.warn("ActivityUtil", "activity has bean finished, cannot instance:" + activity);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Fragment counterpart of isActivityUriRegistered, consulting only the fragment registry.
     */
    private static boolean isFragmentUriRegistered(String uri) {
        if (ComponentRegistry.getFragmentClass(uri) != null) {
            return true;
        } else {
            AppLogs.LOG.error("ActivityUtil", "IllegalStateException : " + uri + " is not registered");
            return false;
        }
    }

    /**
     * Inverse of isContextUnavailable, except that the explicit null branch returns false without
     * the warning log.
     */
    public static boolean isContextAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            return !isContextUnavailable(context);
        }
    }

    /**
     * True when the uri is registered as either an Activity or a Fragment; an error is logged only
     * when both lookups miss.
     */
    public static boolean isUriRegistered(String uri) {
        if (ComponentRegistry.getActivityClass(uri) == null && ComponentRegistry.getFragmentClass(uri) == null) {
            AppLogs.LOG.error("ActivityUtil", "IllegalStateException : " + uri + " is not registered");
            return false;
        }
        return true;
    }

    /**
     * Reuses the unsettle.activity route with fixed values, so the same registration and context
     * checks as startActivity apply.
     */
    public static void showTrialExpiration(Context context) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType("trial_expiration");
        request.setAgainApplicationMode(false);
        protocol.setRequest(request);
        startActivity("unsettle.activity", context, protocol);
    }
}
