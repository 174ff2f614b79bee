/*
 * Promotes a given Service to the foreground with a silenced notification built from a NotifyInfo.
 * showNotification lazily gets the NotificationManager and makes sure the channel exists through
 * createNotificationChannel. It then builds a notification whose tap opens the target activity and
 * passes it to startForeground. The cached manager is the state the two methods share, so
 * createNotificationChannel relies on showNotification having set it first.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.api.ServiceNotifier;
import com.huawei.cloudservice.mediasdk.common.bean.NotifyInfo;

/**
 * The type Default notification provider.
 *
 */
public class DefaultNotifyProvider implements ServiceNotifier {
    /**
     * Fetched from the first non-null service passed to showNotification and reused on every later
     * call.
     */
    private NotificationManager notificationManager;

    @Override
    public void showNotification(final Service mService, final NotifyInfo notifyInfo) {
        if (mService == null || notifyInfo == null) {
            Logger.e("DefaultNotifyProviderImpl", "startForeground NullPointerException");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) mService.
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            createNotificationChannel(notifyInfo.getChannelName(), notifyInfo.getChannelId());
            Intent notificationIntent = new Intent();
            notificationIntent.setClassName(notifyInfo.getTargetPackage(),
                    notifyInfo.getTargetClassName());
            notificationIntent.putExtra("FROM_SERVICE", "true");
            // Request code 1003 equals the foreground notification id; FLAG_CANCEL_CURRENT
            // replaces an earlier intent under that code, and FLAG_IMMUTABLE is added from API 23.
            PendingIntent pendingIntent = PendingIntent.getActivity(mService, 1003, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            final NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(mService, notifyInfo.getChannelId())
                            .setContentTitle(notifyInfo.getChannelName())
                            .setContentText((CharSequence) notifyInfo.getServiceTipContent())
                            .setContentIntent(pendingIntent)
                            .setWhen(System.currentTimeMillis());
            if (notifyInfo.getLinkNowIcon() != null) {
                notificationBuilder.setSmallIcon(notifyInfo.getLinkNowIcon());
            }
            //8.0上通知关闭声音和震动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the channel id is set again on the builder, the notification joins
                // the "silent" group, and the group alert behaviour gets the raw value 1.
                notificationBuilder.setChannelId(notifyInfo.getChannelId());
                notificationBuilder.setGroup("silent");
                notificationBuilder.setGroupAlertBehavior(1);
            }
            // Sound and vibration are nulled on every API level, and the matching defaults bits
            // are also cleared after build.
            notificationBuilder.setVibrate((long[]) null);
            notificationBuilder.setSound((Uri) null);

            Notification notification = notificationBuilder.build();
            notification.defaults &= ~Notification.DEFAULT_SOUND;
            notification.defaults &= ~Notification.DEFAULT_VIBRATE;
            // From API 29 the foreground start declares the media projection service type; older
            // levels use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mService.startForeground(1003, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                mService.startForeground(1003, notification);
            }
        } catch (NullPointerException exception) {
            // Only NullPointerException is caught and logged here; any other exception reaches the
            // caller.
            Logger.e("DefaultNotifyProviderImpl", "startForeground NullPointerException");
        }
    }

    /**
     * create Notification Channel
     *
     * @param channelName name of channel
     * @param id : id of channel
     */
    public void createNotificationChannel(final String channelName, final String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(id);
            // An existing channel with this id is kept as is, so a changed name is not applied to
            // it.
            if (channel != null) {
                return;
            }
            // New channels get high importance and public lock-screen visibility; below API 26
            // this method does nothing.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            channel = new NotificationChannel(id, channelName, importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
