/*
 * Posts and cancels the IM new-message notification through NotificationManager, using the
 * application context from ApplicationWrapper. sendNotification(String) builds an ongoing
 * notification whose tap opens CourseLiveRoomActivity, then passes it to sendNotification(int,
 * Builder). That method makes sure the default channel exists on Android O and later before
 * posting. Posting and clearing use the same id, so each new message replaces the previous
 * notification and clearNotification(NEW_MESSAGE_NOTIFICATION_ID) removes it.
 */
package com.huawei.onlinecourse.impl.im;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.liveroom.CourseLiveRoomActivity;

public class NotificationUtil {
    public static final String FROM_NOTIFICATION = "from_notification";

    public static final int NEW_MESSAGE_NOTIFICATION_ID = 304;

    private static final String TAG = "NotificationUtil";

    public static void clearNotification(int notificationId) {
        com.huawei.appgallery.quicknotekit.AppLogs.LOG.debug(TAG, "clearNotification begin ");
        Context appContext = ApplicationWrapper.getInstance().getContext();
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public static boolean isAppProcessNull() {
        ActivityManager activityManager = (ActivityManager) ApplicationWrapper.getInstance().getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningAppProcesses() == null;
    }

    public static void sendNotification(int notificationId, NotificationCompat.Builder builder) {
        Context appContext = ApplicationWrapper.getInstance().getContext();
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // From Android O, a notification without a channel is not shown. The default channel
            // is therefore created once, only when getNotificationChannel finds none with its id,
            // and that id is set on the builder before build().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = com.huawei.appgallery.quicknotekit.NotificationChannelFactory.createDefaultChannel(ApplicationWrapper.getInstance().getContext());
                if (notificationManager.getNotificationChannel(channel.getId()) == null) {
                    notificationManager.createNotificationChannel(channel);
                }
                builder.setChannelId(channel.getId());
            }
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
        }
    }

    public static void sendNotification(String content) {
        com.huawei.appgallery.quicknotekit.AppLogs.LOG.debug(TAG, "sendNotification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationWrapper.getInstance().getContext());
        builder.setSmallIcon(com.huawei.appgallery.quicknotekit.DrawableRes.course_edu_center_icon);
        builder.setContentTitle(content);
        builder.setContentText((CharSequence) null);
        builder.setWhen(System.currentTimeMillis());
        // The user cannot swipe away an ongoing notification, so it stays until clearNotification
        // cancels this id.
        builder.setOngoing(true);
        builder.setShowWhen(true);
        Intent intent = new Intent(ApplicationWrapper.getInstance().getContext(), CourseLiveRoomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With SINGLE_TOP, a CourseLiveRoomActivity already at the top receives this intent in
        // onNewIntent instead of starting again. The extra tells it that the launch came from the
        // notification.
        intent.putExtra("from_notification", true);
        // Every call uses request code 0 and an equal intent, so repeated notifications refer to
        // the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationWrapper.getInstance().getContext(), 0, intent, 134217728);
        builder.setContentIntent(pendingIntent);
        sendNotification(NEW_MESSAGE_NOTIFICATION_ID, builder);
    }
}
