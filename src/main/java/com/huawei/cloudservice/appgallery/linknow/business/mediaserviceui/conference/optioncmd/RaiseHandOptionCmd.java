/*
 * Raises the local user's hand through BaseLocalOptionCmd. applyChange sets the session previewing
 * flag, marks the self user as raised, tells the mediator with true, refreshes the view when one
 * is present and returns true.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * raise hand for attendee
 *
 */
public class RaiseHandOptionCmd extends BaseLocalOptionCmd
{
    @Override
    protected String getTag()
    {
        return "RaiseHandOptionCmd";
    }

    @Override
    protected boolean applyChange(ConfUserInfo myself)
    {
        ConferenceSession.getInstance().setPreviewing(true);
        // The base execute already returns before applyChange when the self user is null, so this
        // check only guards direct calls.
        if (myself != null)
        {
            myself.setRaiseHanded(true);
        }
        manager.raiseHandForAttendee(true);
        if (manager.getInMeetingView() != null)
        {
            manager.getInMeetingView().refreshState();
        }
        return true;
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.RAISE_HAND;
    }
}
