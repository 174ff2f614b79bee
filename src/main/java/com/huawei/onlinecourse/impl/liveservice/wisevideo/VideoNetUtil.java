package com.huawei.onlinecourse.impl.liveservice.wisevideo;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.NetworkUtil2;

/**
 * Network checks the live video takes before it plays without asking.
 */
public final class VideoNetUtil {
    public static final VideoNetUtil INSTANCE = new VideoNetUtil();

    private VideoNetUtil() {
    }

    /**
     * True only on a connected Wi-Fi that the system does not mark as metered, such as a phone's
     * hotspot; mobile data and metered Wi-Fi give false.
     */
    public boolean isUnmeteredWifi(Context context) {
        return NetworkUtil2.isWifiConnected(context) && !NetworkUtil2.isMetered(context);
    }
}
