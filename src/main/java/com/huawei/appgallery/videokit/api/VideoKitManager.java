/*
 * Keeps, in static fields, the current MediaInfo and a mobile-data permission flag, answering
 * playback and download queries with false or null until an item is set.
 */
package com.huawei.appgallery.videokit.api;

import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;

public class VideoKitManager {
    private static volatile MediaInfo currentInfo;

    private static boolean mobileDataAllowed;

    public static MediaInfo getCurrentInfo() {
        return currentInfo;
    }

    /**
     * Double-checked locking on the volatile field: only the first call sets the item, later calls
     * are ignored, and a null argument stores an empty MediaInfo from a fresh builder.
     */
    public static void initCurrentInfo(MediaInfo mediaInfo) {
        if (currentInfo == null) {
            synchronized (MediaInfo.class) {
                if (currentInfo == null) {
                    currentInfo = (mediaInfo == null) ? new MediaInfo.MediaInfoBuilder().build() : mediaInfo;
                }
            }
        }
    }

    public static void setMobileDataAllowed(boolean allow) {
        mobileDataAllowed = allow;
    }

    public static String getLocalPath() {
        return currentInfo != null ? currentInfo.getLocalPath() : null;
    }

    public static void updateDownloaded(boolean downloaded) {
        if (currentInfo != null) {
            currentInfo.setDownloaded(downloaded);
            // A change to not downloaded also turns off continue-playing on the network-change
            // dialog.
            if (!downloaded) {
                VideoNetChangeDialog.Companion.setContinuePlaying(false);
            }
        }
    }

    public static boolean isMobileDataAllowed() {
        return mobileDataAllowed;
    }

    public static boolean isIdle() {
        return currentInfo != null && currentInfo.isIdle();
    }

    public static boolean isPlaying() {
        return currentInfo != null && currentInfo.isPlaying();
    }

    public static boolean isDownloaded() {
        return currentInfo != null && currentInfo.isDownloaded();
    }

}
