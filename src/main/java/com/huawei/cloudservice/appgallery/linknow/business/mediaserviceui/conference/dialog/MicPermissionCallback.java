package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;

import java.util.List;

/**
 * 音频权限回调 ResultCallback14
 */
class MicPermissionCallback implements ResultCallback14 {


    final InMeetingDialogs dialogController;


    MicPermissionCallback(InMeetingDialogs controller) {
        dialogController = controller;
    }


    /**
     * The result list is not read. Any call turns chat off, clears the mute flag in the audio
     * settings and shows the permission tip.
     */
    @Override
    public void onResult(List<String> result) {
        ConferenceSession.getInstance().setChatEnabled(false);
        dialogController.confController.getAudioSettings().setMuted(false);
        ToastUtil.showShortToastRes(dialogController.confController.getContext(),
                ConfStringResources.uconference_permission_tips);
    }

    /**
     * Unmuting goes through performOption with CANCEL_MUTE, the same path as the attendee action.
     */
    @Override
    public void onComplete() {
        dialogController.confController.performOption(AttendeeOptions.CANCEL_MUTE);
    }
}
