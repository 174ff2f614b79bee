/*
 * Holds the settings and floating view behind a screen-share service: notification text and icon,
 * the activity to return to, and the overlay view. init must run first, since it stores the
 * context most methods use and loads default texts from resources; parseIntent then overrides any
 * value the start intent carries. createFloatingView picks the overlay, and addFloatView shows it
 * when overlay drawing is allowed. receiveRemoteCmd forwards commands to it, and clearFloatView
 * and stopService post their UI work to the main thread.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AbstractFloatingView;
import com.huawei.cloudservice.mediasdk.DrawableIds;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.StringResources;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bean.NotifyInfo;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

import java.util.Arrays;
import java.util.List;

/**
 * ScreenShareHelper
 */
public class ScreenShareHelper {
    /**
     * 悬浮窗回调
     */
    public interface FloatViewCallback {
        /**
         * onFloatViewAdded
         */
        void onFloatViewAdded();

        /**
         * onFloatViewRemoved
         */
        void onFloatViewRemoved();
    }

    private int notificationIcon = 0;
    private String channelName = "";
    private String serviceTipContent = "";
    private String serviceTipDescription = "";
    private String buttonText = "";
    private String targetPackage = "";
    private String targetClassName = "";
    /**
     * Defaults to false and is overwritten only by parseIntent, which keeps the current value when
     * the extra is absent.
     */
    protected boolean annotationEnable = false;
    private AbstractFloatingView floatingView;
    private boolean autoToHome;
    private Context context;
    private FloatViewCallback callback;
    private NotifyInfo notifyInfo;

    /**
     * Only these class names are ever loaded by reflection in createFloatingView; any other name
     * gets the built-in floating view.
     */
    private static final List<String> floatingViewClasses = Arrays.asList(
            "com.huawei.educenter.liveclassroom.impl.liveservice.view.widget.ShareMenuView",
            "com.huawei.educenter.liveclassroom.impl.services.screenshare.view.board.ShareMenuView");

    /**
     * 创建通知栏channel
     */
    private String notificationChannelId = "10";
    /**
     * Channel id and name defaults, replaced by parseIntent only when the intent carries a
     * non-empty value.
     */
    private String notificationChannelName = "name";

    /**
     * 构造函数
     *
     * @param callback Callback
     */
    public ScreenShareHelper(FloatViewCallback callback) {
        this.callback = callback;
    }

    /**
     * A first value of -1 counts as absent, matching the default parseIntent passes to
     * getIntExtra, so an intent that explicitly carries -1 also keeps the previous value.
     */
    private int chooseInt(int first, int second) {
        if (first == -1) {
            return second;
        } else {
            return first;
        }
    }

    /**
     * Null and empty strings both fall back, so an empty extra cannot clear a value set by init.
     */
    private String chooseString(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        } else {
            return first;
        }
    }

    private void hideFloatView() {
        if (floatingView != null) {
            floatingView.dismiss();
        }
    }

    private void stopForegroundService() {
        // clearFloatView posts the hide as a new main-thread task, so the view is dismissed after
        // stopForeground(true) has already run in this task.
        clearFloatView();
        // Only a Service can leave the foreground state; with any other context the view is hidden
        // and nothing else happens.
        if (context instanceof Service) {
            ((Service) context).stopForeground(true);
        }
    }

    /**
     * Returns whatever the floating view's dispatchCommand returns, or 0x805 (2053) when no view
     * has been created yet.
     */
    public int receiveRemoteCmd(int what, int action, String data2) {
        Logger.d("ShareServiceHelper",
                "receiveRemoteCmd:" + action + "abstractFloatingView: " + (floatingView != null));
        if (floatingView != null) {
            return floatingView.dispatchCommand(what, action, data2);
        } else {
            return 0x805;
        }
    }

    public void addFloatView() {
        Logger.d("ShareServiceHelper", "Service addFloatView");
        // Without overlay permission the call returns before the view is touched, so the view
        // stays uninitialized until a later call succeeds.
        if (!ScreenUtils.canDrawOverlays(context)) {
            Logger.w("ShareServiceHelper", "addFloatView failed: can not draw overlays");
            return;
        }
        if (floatingView != null) {
            floatingView.initView(context);
        } else {
            Logger.w("ShareServiceHelper", "addFloatView abstractFloatingView is null");
        }
    }

    /**
     * 返回会议界面
     *
     * @param reason int
     */
    public void backToConference(int reason) {
        // With autoToHome off, which it is until enableAutoToHome(true) is called, nothing is
        // launched.
        if (!autoToHome) {
            Logger.i("ShareServiceHelper", "ScreenShareService backToConference (autoToHome is disable) " + reason);
            return;
        }
        Logger.d("ShareServiceHelper", "ScreenShareService backToConference " + reason);
        final Intent intent = new Intent();
        try {
            intent.setClassName(targetPackage, targetClassName);
        } catch (NullPointerException e) {
            Logger.e("ShareServiceHelper", "startForeground NullPointerException");
        }
        // The extras mark the launch as coming from the service and carry reason unchanged under
        // FROM_SERVICE_END.
        intent.putExtra("FROM_SERVICE", true);
        intent.putExtra("FROM_SERVICE_END", reason);
        // A non-Activity context such as a Service can start an activity only with
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("ShareServiceHelper", "InMeetingActivity:" + e.getMessage());
        }
    }

    /**
     * init
     *
     * @param mContext 上下文
     */
    public void init(Context mContext) {
        this.context = mContext;
        // These resource values are only defaults, so init must come before parseIntent or they
        // overwrite what the intent supplied.
        notificationIcon = DrawableIds.link_now_icon_u;
        channelName = context.getString(StringResources.mediaservice_screen_sharing);
        serviceTipContent = context.getString(StringResources.mediaservice_conf_click_continue);
        serviceTipDescription = context.getString(StringResources.mediaservice_conference_reminder_title);
        buttonText = context.getString(StringResources.mediaservice_screen_share_stop);
    }

    /**
     * parseIntent
     *
     * @param intent Intent
     */
    public void parseIntent(Intent intent) {
        // Each extra replaces its field only when present and non-empty (or not -1 for the icon);
        // for example, an intent with buttonText "" leaves the resource text from init.
        notificationIcon = chooseInt(intent.getIntExtra("notificationIcon", -1), notificationIcon);
        channelName = chooseString(intent.getStringExtra("channelName"), channelName);
        serviceTipContent =
                chooseString(intent.getStringExtra("serviceTipContent"), serviceTipContent);
        serviceTipDescription =
                chooseString(intent.getStringExtra("serviceTipDescription"), serviceTipDescription);
        buttonText = chooseString(intent.getStringExtra("buttonText"), buttonText);
        targetPackage = chooseString(intent.getStringExtra("targetPackage"), targetPackage);
        targetClassName = chooseString(intent.getStringExtra("targetClassName"), targetClassName);
        annotationEnable = intent.getBooleanExtra("annotationEnable", annotationEnable);
        notificationChannelId = chooseString(intent.getStringExtra("notificationChannelId"), notificationChannelId);
        notificationChannelName = chooseString(intent.getStringExtra("notificationChannelName"), notificationChannelName);
    }

    /**
     * createFloatingView
     *
     * @param className String
     */
    public void createFloatingView(String className) {
        // A null or empty class name takes the built-in view and returns at once.
        if (TextUtils.isEmpty(className)) {
            floatingView = new ScreenShareFloatingView(this);
            return;
        }
        try {
            if (floatingViewClasses.contains(className)) {
                // newInstance needs an accessible no-argument constructor; a loaded class that is
                // not an AbstractFloatingView is discarded in favour of the built-in view.
                final Object object = Class.forName(className).newInstance();
                floatingView = object instanceof AbstractFloatingView ? (AbstractFloatingView) object
                        : new ScreenShareFloatingView(this);
            } else {
                floatingView = new ScreenShareFloatingView(this);
            }
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            floatingView = new ScreenShareFloatingView(this);
        }
        floatingView.setCallBack2(callback, this);
    }

    /**
     * enableAutoToHome
     *
     * @param enable 是否开启自动回到app页面
     */
    public void enableAutoToHome(boolean enable) {
        Logger.i("ShareServiceHelper", "enableAutoToHome: " + enable);
        this.autoToHome = enable;
    }

    public void clearFloatView() {
        Logger.d("ShareServiceHelper", "Service clearFloatView");
        // Dismissal always happens on the main thread, after this method returns, even when it is
        // called from another thread.
        MainThreadDispatcher.post(this::hideFloatView);
    }

    public FloatViewCallback getCallback() {
        return callback;
    }

    public void showNotification() {
        // Nothing is shown when no API provider is set; otherwise the context stored by init is
        // cast to Service, so it must be one.
        if (MediaServiceFactory.getInstance().getApiProvider() != null) {
            notifyInfo = new NotifyInfo();
            notifyInfo.setTargetPackage(targetPackage);
            notifyInfo.setTargetClassName(targetClassName);
            notifyInfo.setChannelName(channelName);
            notifyInfo.setChannelId(notificationChannelId);
            notifyInfo.setLinkNowIcon(notificationIcon);
            notifyInfo.setServiceTipContent(serviceTipContent);
            MediaServiceFactory.getInstance().getApiProvider().showNotification((Service) context, notifyInfo);
        }
    }

    public void stopService() {
        Logger.d("ShareServiceHelper", "Stop Service");
        // The stop runs later on the main thread, so callers on any thread can use it.
        MainThreadDispatcher.post(this::stopForegroundService);
    }
}
