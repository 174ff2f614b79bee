/*
 * Handles the overlay-window permission during a conference. Static helpers post, detect and
 * cancel one status-bar notification whose tap opens RequestHoverActivity. An instance shows a
 * bottom dialog asking the user to grant the permission. The notification uses one fixed id, so
 * posting it, checking for a duplicate and cancelling it all refer to the same entry. show reports
 * its outcome only through HoverWindowListener: onCancel when the permission is already granted or
 * the user backs out, and onGoToSettings when the user picks the settings button.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.RequestHoverActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;

/**
 * 悬浮窗窗开启时的通知栏，系统权限弹窗
 *
 */
public class HoverWindowDialog implements DialogEventListener {

    /**
     * Used both as the builder's channel and as the channel passed to NotificationHelper when
     * sending.
     */
    private static final String CONF_NOTIFY_CHANNEL_ID = "com.huawei.welinknow.voip";

    /**
     * Notification id shared by showHoverNotification, hasHoverNotification and
     * cancelHoverNotification.
     */
    private static final int CONF_HOVER_WINDOW_NOTIFY_FLAG = 1000;

    private Context context;

    /**
     * Replaced on every show call that needs the permission; the previous dialog is dismissed
     * first.
     */
    private HwDialog dialog;

    private HoverWindowListener listener;

    public HoverWindowDialog(Context context, HoverWindowListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns exactly what ScreenUtils.canDrawOverlays reports for the context.
     */
    public static boolean isScreenSharing(Context context) {
        if (ScreenUtils.canDrawOverlays(context)) {
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static void showHoverNotification(Context context) {
        // No notification is posted while the session is full screen. None is posted either when
        // one with this id is already active, so repeated calls do not stack entries.
        if (ConferenceSession.getInstance().isFullscreen()) {
            return;
        }
        if (hasHoverNotification(context)) {
            return;
        }

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context.getApplicationContext(), CONF_NOTIFY_CHANNEL_ID);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier matching pending intent, so
        // a tap always uses a freshly built intent.
        builder.setContentIntent(PendingIntent.getActivity(context, 1,
            new Intent(context, RequestHoverActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))
            .setContentTitle(context.getResources().getString(ConfStringResources.conference_reminder_title)).setShowWhen(true).setPriority(1)
            .setSmallIcon(DrawableResources3.conf_ic_link_now)
            .setContentText((CharSequence) context.getApplicationContext().getString(ConfStringResources.conf_open_hover_window))
            .setWhen(System.currentTimeMillis());

        // The big-text style repeats the content text, so the full message shows when the
        // notification is expanded.
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(context.getApplicationContext().getString(ConfStringResources.conf_open_hover_window));
        builder.setStyle(bigStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CONF_NOTIFY_CHANNEL_ID);
        }

        // The builder is handed to NotificationHelper, which returns the notification that is then
        // sent under the fixed id.
        Notification notification = NotificationHelper.getInstance().changeNotificationSilent(builder);

        NotificationHelper.getInstance().sendNotification(CONF_NOTIFY_CHANNEL_ID, CONF_HOVER_WINDOW_NOTIFY_FLAG, null,
            notification);

    }

    public static void cancelHoverNotification(Context context) {
        NotificationManagerCompat.from(context.getApplicationContext()).cancel(CONF_HOVER_WINDOW_NOTIFY_FLAG);
    }

    @SuppressLint("NewApi")
    public static boolean hasHoverNotification(Context context) {
        // Scans this app's active notifications for the fixed id only; tag and channel are not
        // compared.
        NotificationManager manager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] statusBarNotifications = manager
            .getActiveNotifications();

        for (StatusBarNotification notification : statusBarNotifications) {
            if (notification.getId() == CONF_HOVER_WINDOW_NOTIFY_FLAG) {
                return true;
            }
        }
        return false;
    }

    /**
     * No runtime overlay check exists below Android M, so false is returned there whatever the
     * setting.
     */
    public static boolean needsOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(context);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Any earlier dialog is closed before the permission is checked, so an old prompt never stays
     * up behind a new one.
     */
    public void show() {
        if (dialog != null) {
            dialog.dismiss();
        }
        boolean hasPermission = !needsOverlayPermission(context);
        // When the permission is already granted, no dialog appears and onCancel is the only
        // callback. Listeners must therefore treat onCancel both as "nothing to ask" and as a
        // refusal.
        if (hasPermission) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }

        HwDialog.Builder mBuilder = new HwDialog.Builder(context);
        dialog = mBuilder
            .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
            .setWidth(View.NO_ID)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageResWithoutTitle(ConfStringResources.crossuikit_permission_floating_window_tip)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel,
                (dialogInterface, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
            .setPositiveButton(ConfStringResources.conf_go_to_set,
                (dialogInterface, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onGoToSettings();
                    }
                })
            .create();

        // Cancelling the dialog, for example with Back, reports onCancel just like the negative
        // button.
        dialog.setOnCancelListener(dialogInterface -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.show();
    }

    /**
     * 悬浮窗监听
     */
    public interface HoverWindowListener {
        /**
         * Called when the permission was already present, when the negative button is pressed, or
         * when the dialog is cancelled.
         */
        void onCancel();

        /**
         * Called only from the positive button; opening the settings screen is left to the
         * listener.
         */
        void onGoToSettings();
    }
}
