/*
 * Declares the push module's notification operations, including posting and foreground
 * notifications, silencing a builder, allocating ids and filtering actions, along with three
 * channel ids, and reaches the implementation through the service registry.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Notification;
import android.app.Service;

import androidx.core.app.NotificationCompat;

public interface NotificationHelper {
    String CHANNEL_ID_NEW_MSG = "com.huawei.welinknow.new_message";
    String CHANNEL_ID_VOIP = "com.huawei.welinknow.voip";
    String CHANNEL_ID_OTHERS = "com.huawei.welinknow.others";

    void start(PushConfig pushConfig);

    Task<Boolean> stop();

    void sendNotification(String channelId, int notifyId, String tag, Notification notification);

    void startForegroundNotification(
            Service service, String channelId, int notifyId, Notification notification);

    Notification changeNotificationSilent(NotificationCompat.Builder noticeBuilder);

    int applyNotificationId();

    boolean isAllowNotificationAction(String action);

    /**
     * The NotificationHelper of the registered PushService module.
     */
    static NotificationHelper getInstance() {
        // Looks up the module named PushService on every call, so it relies on that module being
        // registered with ServiceManager.
        return ServiceManager.getManager().lookup("PushService").create(NotificationHelper.class);
    }
}
