/*
 * Creates WiseVideoView instances, then controls them by video path rather than by view reference
 * for muting, pausing, stopping and release.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.videokit.api.WiseVideoView;

public interface VideoViewProvider {
    WiseVideoView createVideoView(Context context, String videoPath, String videoId, int id, int index);

    void release(String videoPath);

    void mute(String videoPath, boolean mute);

    void pause(String videoPath);

    void stop(String videoPath);
}
