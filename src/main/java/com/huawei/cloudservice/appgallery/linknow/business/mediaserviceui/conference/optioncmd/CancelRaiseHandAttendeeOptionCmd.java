package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * cancel raise hand for attendee
 *
 */
public class CancelRaiseHandAttendeeOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "CancelRaiseHandAttendeeOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        // Only ConfUserInfo data is used; anything else, null included, does nothing after the
        // base log line.
        if (data instanceof ConfUserInfo)
        {
            manager.lowerHand(((ConfUserInfo) data).getCombinedId());
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.CANCEL_RAISE_HAND_ATTENDEE;
    }
}
