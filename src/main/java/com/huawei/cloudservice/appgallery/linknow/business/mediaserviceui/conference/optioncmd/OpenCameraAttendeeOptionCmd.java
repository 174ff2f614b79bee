package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * open camera for attendee
 *
 */
public class OpenCameraAttendeeOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "OpenCameraAttendeeOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        // Any data other than ConfUserInfo, including null, is ignored.
        if (data instanceof ConfUserInfo)
        {
            // This local shadows the field, so the session holder is reached through this.manager
            // below.
            ConferenceDataManager manager = ConferenceDataManager.getInstance();
            ConfUserInfo info = (ConfUserInfo)data;
            // Only a user whose media is on gets the remote camera request. Otherwise the dialog to
            // apply a voice seat for the attendee is shown, if a dialog manager exists.
            if (manager.isUserMediaOn(info))
            {
                // playing
                this.manager.openRemoteCamera(info.getCombinedId(), true);
            }
            else
            {
                if (this.manager.getDialog() != null)
                {
                    this.manager.getDialog().showApplyVoiceDialog(info);
                }
            }
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.OPEN_CAMERA_ATTENDEE;
    }
}
