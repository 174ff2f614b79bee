/*
 * Holds six notification ids requested once from the push notification service found through
 * ServiceManager, and forwards notifications to that service. The instance is created lazily by a
 * synchronized getInstance, so every caller shares the same six ids for the life of the process.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.app.Notification;

import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.ServiceManager;

/**
 *
 * 通知ID持有类，统一管理通知id
 */
public class NotificationIdHolder {
    private static NotificationIdHolder instance;

    private int firstNotificationId;
    private int secondNotificationId;
    private int thirdNotificationId;
    private int fourthNotificationId;
    private int fifthNotificationId;
    private int sixthNotificationId;

    /**
     * Field initializers run before the constructor body, so this service is set before
     * initNotificationIds uses it.
     */
    NotificationHelper pushService = ServiceManager.getManager()
            .lookup("PushService")
            .create(NotificationHelper.class);

    private NotificationIdHolder() {
        initNotificationIds();
    }

    /**
     * Requests the ids in a fixed order, first to sixth, each through its own applyNotificationId
     * call.
     */
    private void initNotificationIds() {
        /**
         * 在此处产生所有的id，共分配6个id
         */
        firstNotificationId = pushService.applyNotificationId();
        secondNotificationId = pushService.applyNotificationId();
        thirdNotificationId = pushService.applyNotificationId();
        fourthNotificationId = pushService.applyNotificationId();
        fifthNotificationId = pushService.applyNotificationId();
        sixthNotificationId = pushService.applyNotificationId();
    }

    public int getFifthNotificationId() {
        return fifthNotificationId;
    }

    /**
     * The arguments are passed on in the service's order: tag, id, package name, notification.
     */
    public void showNotification(String tag, String packageName, int notifyId, Notification notification) {
        pushService.sendNotification(tag, notifyId, packageName, notification);
    }

    public int getFirstNotificationId() {
        return firstNotificationId;
    }

    public int getSixthNotificationId() {
        return sixthNotificationId;
    }

    public int getThirdNotificationId() {
        return thirdNotificationId;
    }

    public int getFourthNotificationId() {
        return fourthNotificationId;
    }

    public int getSecondNotificationId() {
        return secondNotificationId;
    }

    public static synchronized NotificationIdHolder getInstance() {
        if (instance == null) {
            instance = new NotificationIdHolder();
        }
        return instance;
    }
}
