/*
 * Turns on the local user's video through BaseLocalOptionCmd. applyChange refuses a non-chairman
 * whose media is off, may then show a camera-unable dialog, and then enables local video. Only a 0
 * return unmutes video and sets the session's mic flag and the view's full-screen flag to true,
 * and only that path returns true.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.HardwareFeatureUtils;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * Unmute video of myself
 *
 */
public class OpenCameraOptionCmd extends BaseLocalOptionCmd
{
    @Override
    protected String getTag()
    {
        return "OpenCameraOptionCmd";
    }

    @Override
    protected boolean applyChange(ConfUserInfo myself)
    {
        boolean result = false;
        // A refusal calls setMicEnabled(false) and setFullScreen(false) and returns false without
        // a toast.
        if (!ConferenceDataManager.getInstance().isChairman() && !ConferenceDataManager.getInstance().isMediaOn())
        {
            ConferenceSession.getInstance().setMicEnabled(false);
            manager.getInMeetingView().setFullScreen(false);
            return result;
        }
        // When the camera is unavailable for the current speaker state, the camera-unable dialog
        // is shown first: 0 (front camera) if the speaker is on, else 1.
        if (!HardwareFeatureUtils.isCameraAvailable(ConferenceSession.getInstance().isSpeakerOn())
            && manager.getDialog() != null)
        {
            // The dialog does not stop the flow, because enableLocalVideo is still tried next. The
            // argument follows the speaker state: 0 when isSpeakerOn is true, otherwise 1.
            manager.getDialog().showCameraUnableDialog(ConferenceSession.getInstance().isSpeakerOn() ? 0 : 1);
        }
        try
        {
            if (manager.enableLocalVideo(true)== 0)
            {
                // Both flags passed to muteLocalVideo are false.
                manager.muteLocalVideo(false,false);
                result = true;
                ConferenceSession.getInstance().setMicEnabled(true);
                manager.getInMeetingView().setFullScreen(true);
                result = true;
            }
            else
            {
                // A nonzero return from enableLocalVideo gives a short failure toast and leaves
                // result false.
                ToastUtil.showShortToastRes(context, ConfStringResources.uconference_operation_failure);
            }
        }
        catch (Exception e)
        {
            // An exception also shows the toast, and result stays true only if it was already set
            // before the throw.
            Logger.e(getTag(), "mute video error");
            ToastUtil.showShortToastRes(context, ConfStringResources.uconference_operation_failure);
        }
        return result;
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.OPEN_CAMERA;
    }
}
