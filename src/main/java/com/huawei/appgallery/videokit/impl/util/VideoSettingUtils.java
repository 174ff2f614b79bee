/*
 * Reads and writes one integer preference, key video_setting_status, through the StoreFlag store
 * for the given context.
 */
package com.huawei.appgallery.videokit.impl.util;

import android.content.Context;

import com.huawei.appgallery.videokit.impl.util.store.StoreFlag;

/**
 * VideoSettingUtils
 * 
 */
public final class VideoSettingUtils {

    public final static VideoSettingUtils INSTANCE = new VideoSettingUtils();

    private VideoSettingUtils() {
    }

    public int getVideoSettingStatus(Context context) {
        StoreFlag flag = StoreFlag.Companion.getOrCreate(context);
        // 1 is returned both when the key is unset and when no store is available.
        if (flag != null) {
            return flag.getInt("video_setting_status", 1);
        }
        return 1;
    }

    public void setVideoSettingStatus(Context context, int status) {
        StoreFlag flag = StoreFlag.Companion.getOrCreate(context);
        // Without a store the write is silently dropped.
        if (flag != null) {
            flag.putInt("video_setting_status", status);
        }
    }
}
