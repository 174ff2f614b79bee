/*
 * Builds the default notification channel with a localized name and default importance. The
 * channel is only constructed here and is not registered with NotificationManager.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** 创建通知渠道的工具类。 */
public class NotificationChannelFactory {
    /**
     * 创建默认通知渠道
     */
    public static NotificationChannel createDefaultChannel(Context context) {
        String name = context.getString(StringResAlt.notification_default_channel_name);
        // NotificationChannel requires API level 26 or higher.
        NotificationChannel channel = new NotificationChannel(
                "notification.channel.default", name, NotificationManager.IMPORTANCE_DEFAULT);
        return channel;
    }
}
