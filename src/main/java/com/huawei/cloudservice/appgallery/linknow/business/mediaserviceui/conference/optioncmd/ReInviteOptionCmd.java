/*
 * Handles re-inviting by forwarding data unchanged to the in-meeting view's onEvent after the base
 * log line.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class ReInviteOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "ReInviteOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.getInMeetingView().onEvent(data);
    }

    @Override
    public AttendeeOptions getOption()
    {
       return AttendeeOptions.RE_INVITE;
    }
}
