package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * Cancel raised hand for myself
 *
 */
public class CancelRaiseHandOptionCmd extends BaseLocalOptionCmd
{
    @Override
    protected String getTag()
    {
        return "CancelRaiseHandOptionCmd";
    }

    @Override
    protected boolean applyChange(ConfUserInfo myself)
    {
        ConferenceSession.getInstance().setPreviewing(true);
        if (myself != null)
        {
            myself.setRaiseHanded(false);
        }
        manager.raiseHandForAttendee(false);
        if (manager.getInMeetingView() != null)
        {
            manager.getInMeetingView().refreshState();
        }
        // No step here can report failure, so the base class always receives true.
        return true;
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.CANCEL_RAISE_HAND;
    }
}
