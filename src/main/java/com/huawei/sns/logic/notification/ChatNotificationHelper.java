package com.huawei.sns.logic.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.sns.logic.notification.NotifyIDManager.NotifyType;

/**
 * a helper class for chat notification
 * 
 */
public class ChatNotificationHelper {

    /**
     * cancel the chat notification when the user chat data is clear
     */
    public static void cancelChatNotifications() {
        // Both chat types are cleared from the tracked ids before the per-user notification is
        // cancelled.
        NotifyIDManager.getInstance().cancelByType(NotifyType.SingleChat);
        NotifyIDManager.getInstance().cancelByType(NotifyType.GroupChat);
        NotificationManager manager = (NotificationManager) AppContext2.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The user id is cast to int, so only its low 32 bits form the notification id.
        manager.cancel((int) AccountManager.getInstance().getUserId());
    }

    /**
     * remove the single chat notificationIds result in chat item is cleared
     * 
     * @param forward
     *            chat id
     */
    public static void removeSingleChatId(long forward) {
        // The chat id is truncated to its low 32 bits in the same way before lookup.
        NotifyIDManager.getInstance().removeNotifyId(NotifyType.SingleChat, Long.valueOf(forward).intValue());
    }
}
