/*
 * Reacts to the user's choice in the network-change video dialog. Cancelling does nothing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils;
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * video playback listener class
 */
public class VideoAutoPlayListener implements VideoNetChangeDialog.PlayChoiceListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onContinue() {
        VideoSettingUtils settingUtils = VideoSettingUtils.INSTANCE;
        // Stores the auto-play flag as true only when the video setting status is 0. Any other
        // status leaves the flag unchanged.
        if (settingUtils.getVideoSettingStatus(ApplicationWrapper.getInstance().getContext()) == 0) {
            IsFlagStore.getInstance().putBoolean("video_is_auto_play", true);
        }
    }
}
