package com.huawei.appgallery.quicknotekit;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.huawei.appgallery.drive.docs.model.cloud.BaseCloudItem;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;

/**
 * The notification of a cloud upload or download round: one ongoing progress notification while
 * files move, then one summary notification when the round ends. The type ("upload" or
 * "download") is the tag both are posted under.
 */
public class UploadNotification {
    private final Context context;

    private final int notificationId;

    private int completedNotificationId;

    private String notificationType;

    private NotificationCompat.Builder builder;

    /**
     * The progress notification; null until showProgress builds it and after reset.
     */
    private Notification notification;

    private Notification completedNotification;

    /**
     * The file whose transfer the progress notification currently follows.
     */
    private String fileId;

    public UploadNotification(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Notification getCompletedNotification() {
        return completedNotification;
    }

    public void setCompletedNotification(Notification completedNotification) {
        this.completedNotification = completedNotification;
    }

    public void setCompletedNotificationId(int completedNotificationId) {
        this.completedNotificationId = completedNotificationId;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Starts a round: the summary of the previous round is removed and the progress notification
     * shows done of total bytes.
     */
    public void showProgress(String title, long totalSize, long doneSize, String countText) {
        NotificationManagerCompat.from(context).cancel(notificationType, completedNotificationId);
        builder = NotificationBuilderFactory.getInstance().createBuilder(context)
                .setSmallIcon(DrawableResources7.linknow_logo)
                .setContentTitle(title)
                .setContentText(countText)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, CloudUtil.progressPercent(doneSize, totalSize), false);
        post();
    }

    /**
     * Does nothing before showProgress.
     */
    public void updateText(String title, String countText) {
        if (builder == null) {
            return;
        }
        builder.setContentTitle(title).setContentText(countText);
        post();
    }

    /**
     * Does nothing before showProgress.
     */
    public void setProgress(int progress) {
        if (builder == null) {
            return;
        }
        builder.setProgress(100, progress, false);
        post();
    }

    /**
     * Does nothing before showProgress.
     */
    public void updateProgressContent(String countText, int progress) {
        if (builder == null) {
            return;
        }
        builder.setContentText(countText).setProgress(100, progress, false);
        post();
    }

    /**
     * Removes the progress notification; the next showProgress builds it again.
     */
    public void reset() {
        NotificationManagerCompat.from(context).cancel(notificationType, notificationId);
        builder = null;
        notification = null;
        fileId = null;
    }

    /**
     * Posts the round's summary under the given id. Callers pass the round's first item (null for
     * uploads); the summary names only the counts, so it is not read.
     */
    public void showCompleted(int id, String title, String content, BaseCloudItem item) {
        NotificationCompat.Builder completedBuilder = NotificationBuilderFactory.getInstance().createBuilder(context)
                .setSmallIcon(DrawableResources7.linknow_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        completedNotification = completedBuilder.build();
        completedNotificationId = id;
        NotificationManagerCompat.from(context).notify(notificationType, id, completedNotification);
    }

    private void post() {
        notification = builder.build();
        NotificationManagerCompat.from(context).notify(notificationType, notificationId, notification);
    }
}
