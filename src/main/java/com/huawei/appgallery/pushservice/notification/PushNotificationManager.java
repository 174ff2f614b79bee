/*
 * Creates, validates and removes the app's notification channels and posts notifications on them.
 * initChannels creates every Channel constant, then hands any other existing channel ids to an
 * asynchronous cleanup that deletes those missing from a trust list. notify and
 * startForegroundNotification both pass through checkChannelId first, so an unknown channel, or on
 * Android O and later a notification built for a different channel, throws before anything is
 * shown. generateId hands out notification ids from a counter shared across threads.
 */
package com.huawei.appgallery.pushservice.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSONException;
import com.huawei.appgallery.pushservice.impl.ConfigServiceCache;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.hms.ui.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.util.SafeBase64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送通知管理器
 */
public class PushNotificationManager {
    private static final Object lock = new Object();

    private static int idCounter;

    /**
     * Returns ids in the range 1 to 2147483646. The first call sees 0 and returns 1; after
     * 2147483646 is returned the counter holds Integer.MAX_VALUE, which resets it to 1, so the
     * increment never overflows.
     */
    public static int generateId() {
        synchronized (lock) {
            if (idCounter < 1 || idCounter > 2147483646) {
                idCounter = 1;
            }
            return idCounter++;
        }
    }

    /**
     * 让Notification闪屏时无声
     */
    public static Notification makeSilent(NotificationCompat.Builder builder) {
        // Both builder calls are made only on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setGroup("silent");
            builder.setGroupAlertBehavior(1);
        }
        builder.setVibrate((long[]) null);
        builder.setSound((Uri) null);
        Notification notification = builder.build();
        //noinspection deprecation
        notification.defaults &= ~Notification.DEFAULT_SOUND;
        //noinspection deprecation
        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
        return notification;
    }

    /**
     * Linear search over the enum; a null or unknown id throws instead of returning null.
     */
    public static Channel findChannel(String id) {
        for (Channel ch : Channel.values()) {
            if (ch.id.equals(id)) {
                return ch;
            }
        }
        throw new IllegalArgumentException("invalid channel id");
    }

    /**
     * Returns an empty list before Android O; the list is mutable because initChannels removes ids
     * from it.
     */
    private static List<String> listChannelIds(NotificationManagerCompat nm) {
        List<String> channelIds = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = nm.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                channelIds.add(channel.getId());
            }
        }
        return channelIds;
    }

    public static void startForegroundNotification(Service service, String channelId, int notificationId, Notification notification) {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification service is unavailable the notification is not validated and the
        // service is not moved to the foreground.
        if (nm != null) {
            checkChannelId(channelId, notification);
            service.startForeground(notificationId, notification);
        }
    }

    /**
     * 初始化通知渠道
     */
    public static void initChannels(Context context) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removing each managed id while creating its channel leaves only the channels this
            // app does not declare.
            List<String> channelIds = listChannelIds(nm); // 现有渠道中不属于本apk的渠道id列表
            for (Channel ch : Channel.values()) {
                channelIds.remove(ch.id);
                createChannel(context, nm, ch);
            }
            // delete channels that are not in the trust list
            deleteUnlistedChannels(nm, channelIds);
        }
    }

    /**
     * 创建渠道
     *
     * @param context 上下文
     * @param nm      通知管理器
     * @param ch      需要创建的渠道
     */
    private static void createChannel(Context context, NotificationManagerCompat nm, Channel ch) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(ch.nameResourceId);
            PushServiceLogger.INSTANCE.info("PushNotificationManager", "create channel: " + name);
            // Only light, vibration, lock-screen visibility and badge are applied here; importance
            // and the resolved name are passed to the constructor.
            NotificationChannel channel = new NotificationChannel(ch.id, name, ch.importance);
            channel.enableLights(ch.light);
            channel.enableVibration(ch.vibration);
            channel.setShowBadge(true); // 使能角标
            channel.setLockscreenVisibility(ch.blockVisibility ? NotificationCompat.VISIBILITY_PUBLIC
                    : NotificationCompat.VISIBILITY_SECRET);
            nm.createNotificationChannel(channel);
        }
    }

    public static void openChannelSettings(Context context, String channelId) {
        // Throws for an unknown id before any intent is built.
        Channel channel = findChannel(channelId);
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.id);
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, new SafeIntent(intent));
    }

    /**
     * 显示通知
     *
     * @param context  上下文
     * @param channel  通知渠道
     * @param notifyId 通知Id
     * @param tag      类型
     * @param notification 通知
     */
    public static void notify(Context context, String channel, int notifyId, String tag, Notification notification) {
        // checkChannelId runs before posting, so a mismatched channel throws and nothing is
        // posted.
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        checkChannelId(channel, notification);
        nm.notify(tag, notifyId, notification);
    }

    /**
     * 删除渠道
     */
    private static void deleteChannel(NotificationManagerCompat nm, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushServiceLogger.INSTANCE.info("PushNotificationManager", "delete channel: " + channelId);
            // A failure is logged and swallowed so the caller's loop goes on to the remaining
            // channels.
            try {
                nm.deleteNotificationChannel(channelId);
            } catch (Exception e) {
                PushServiceLogger.INSTANCE.error("PushNotificationManager", "delete channel: " + channelId + " exception");
            }
        }
    }

    /**
     * 删除不在管控范围内的通知渠道
     *
     * @param notificationManager notificationManager
     * @param unlistedChannelIdList unlistedChannelIdList
     */
    private static void deleteUnlistedChannels(final NotificationManagerCompat notificationManager, final List<String> unlistedChannelIdList) {
        // Returns at once when there is nothing to delete, avoiding the config lookup.
        if (unlistedChannelIdList == null || unlistedChannelIdList.isEmpty()) {
            return;
        }
        PushServiceLogger.INSTANCE.info("PushNotificationManager", "delete notification channels that are not in the control scope.");
        // Asynchronous: the trust list comes from a config cache with a seven-day maximum age, and
        // deletion happens later in the listener.
        ConfigServiceCache.getInstance()
                .getConfig("notification_chanel_trust_list", 7 * 24 * 60 * 60 * 1000L)
                .addOnCompleteListener(result -> {
                    String value;
                    // A failed lookup or an empty value falls back to the built-in Base64 list.
                    if (!result.isSuccessful() || TextUtils.isEmpty(value = result.getResult())) {
                        value = "WyJ2aXZvX3B1c2hfY2hhbm5lbCIsIkhleXRhcCBQVVNIIiwibWlwdXNofGNvbS5odWF3ZWkud2VsaW5rbm93fGRlZmF1bHQiXQ==";
                    }
                    try {
                        byte[] bytes = SafeBase64.decode(value, Base64.DEFAULT);
                        List<String> trustList = com.alibaba.fastjson.JSON.parseArray(new String(bytes, StandardCharsets.UTF_8), String.class);
                        for (String channelId : unlistedChannelIdList) {
                            // A null parse result deletes nothing; otherwise only ids absent from
                            // the trust list are deleted.
                            if (trustList != null && !trustList.contains(channelId)) {
                                PushServiceLogger.INSTANCE.info("PushNotificationManager", "delete channel:" + channelId);
                                deleteChannel(notificationManager, channelId);
                            }
                        }
                    } catch (JSONException e) {
                        PushServiceLogger.INSTANCE.error("PushNotificationManager", "allowAction parseArray error");
                    }
                });
    }

    private static void checkChannelId(String id, Notification notification) {
        Channel channel = findChannel(id);
        // The enum check above applies on every version, but the match against the notification's
        // own channel id only applies on Android O and later, where notifications carry one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!channel.id.equals(notification.getChannelId())) {
                throw new IllegalArgumentException("invalid channel id");
            }
        }
    }
}
