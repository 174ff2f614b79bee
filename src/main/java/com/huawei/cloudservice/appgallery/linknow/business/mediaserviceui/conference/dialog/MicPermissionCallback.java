/*
 * ResultCallback14 tied to an InMeetingDialogs controller. onResult turns chat and mic state off,
 * and onComplete runs CANCEL_MUTE for the session's selected attendee.
 */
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


    /**
     * Set once by the constructor; only its session is used.
     */
    final InMeetingDialogs dialogController;


    MicPermissionCallback(InMeetingDialogs controller) {
        dialogController = controller;
    }


    /**
     * The result list is not read. Any call turns chat off, turns the session's mic flag off
     * and shows the permission tip.
     */
    @Override
    public void onResult(List<String> result) {
        // Chat state goes through the ConferenceSession singleton, not through the controller's
        // session field used on the next two lines.
        ConferenceSession.getInstance().setChatEnabled(false);
        dialogController.session.setMicEnabled(false);
        ToastUtil.showShortToastRes(dialogController.session.getMediaContext(),
                ConfStringResources.uconference_permission_tips);
    }

    @Override
    public void onComplete() {
        dialogController.session.executeOptionForSelected(AttendeeOptions.CANCEL_MUTE);
    }
}
