/*
 * Lists every notification channel the app manages, each with a fixed id and display settings.
 * PushNotificationManager creates channels from these values, looks them up by id and rejects ids
 * that are not listed here.
 */
package com.huawei.appgallery.pushservice.notification;

import com.huawei.appgallery.quicknotekit.StringRes;

/**
 * apk内包含的通知渠道
 */
public enum Channel {
    CHANNEL_NEW_MSG("com.huawei.welinknow.new_message",
            4, true, true, true, false,
            1, StringRes.pushservice_chanel_new_msg_name),
    CHANNEL_VOIP("com.huawei.welinknow.voip",
            4, true, true, true, true,
            1, StringRes.pushservice_chanel_voip_name),
    CHANNEL_OTHERS("com.huawei.welinknow.others",
            2, false, false, false, false,
            -1, StringRes.pushservice_chanel_others_name);

    /**
     * Matched exactly by findChannel; any id outside these constants is rejected there.
     */
    public final String id;

    public final int importance;

    public final boolean sound;

    public final boolean light;

    public final boolean vibration;

    /**
     * In createChannel, true gives public lock-screen visibility and false gives secret.
     */
    public final boolean blockVisibility;

    public final int priority;

    /**
     * String resource that createChannel resolves to the channel's display name.
     */
    public final int nameResourceId;

    Channel(String id, int importance, boolean sound, boolean light, boolean vibration,
            boolean blockVisibility, int priority, int nameResourceId) {
        this.id = id;
        this.importance = importance;
        this.sound = sound;
        this.light = light;
        this.vibration = vibration;
        this.blockVisibility = blockVisibility;
        this.priority = priority;
        this.nameResourceId = nameResourceId;
    }
}
