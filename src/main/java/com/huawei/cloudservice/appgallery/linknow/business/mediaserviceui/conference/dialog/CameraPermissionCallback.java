/*
 * ResultCallback14 tied to an InMeetingDialogs controller that acts only through the controller's
 * session. onResult ignores its list and shows the permission tip toast in the session's media
 * context. onComplete runs OPEN_CAMERA for the session's selected attendee.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;

import java.util.List;

/**
 * 摄像头权限申请回调
 */
class CameraPermissionCallback implements ResultCallback14 {


    /**
     * Set once by the constructor; both callbacks read only its session.
     */
    final InMeetingDialogs dialogController;


    CameraPermissionCallback(InMeetingDialogs controller) {
        dialogController = controller;
    }


    @Override
    public void onResult(List<String> result) {
        ToastUtil.showShortToastRes(dialogController.session.getMediaContext(),
                ConfStringResources.uconference_permission_tips);
    }

    @Override
    public void onComplete() {
        dialogController.session.executeOptionForSelected(AttendeeOptions.OPEN_CAMERA);
    }
}
