/*
 * Mutes another attendee: execute passes data to the mediator's muteUser when it is a
 * ConfUserInfo.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * mute attendee
 *
 */
public class MuteAttendeeOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "MuteAttendeeOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        // Any other data, including null, is ignored after the base log line.
        if (data instanceof ConfUserInfo)
        {
            manager.muteUser((ConfUserInfo) data);
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.MUTE_ATTENDEE;
    }
}
