package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils;
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Turns video auto-play back on when the user continues in the network change dialog.
 */
public class AutoPlayNetChangeListener implements VideoNetChangeDialog.PlayChoiceListener {
    @Override
    public void onContinue() {
        // The flag is set only when the video setting status is 0. Any other status leaves the
        // stored flag unchanged.
        if (VideoSettingUtils.INSTANCE.getVideoSettingStatus(ApplicationWrapper.getInstance().getContext()) == 0) {
            IsFlagStore.getInstance().putBoolean("video_is_auto_play", true);
        }
    }

    @Override
    public void onCancel() {
        // nothing to do
    }
}
