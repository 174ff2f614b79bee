/*
 * Turns on the meeting-wide permission to open microphones: execute logs through the base class,
 * then calls the mediator's switchAllowOpenMic with true, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * open mic all
 *
 */
public class AllowAllOpenMicOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "AllowCancelMuteOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.switchAllowOpenMic(true);
    }

    @Override
    public AttendeeOptions getOption()
    {
       return AttendeeOptions.ALLOW_ALL_OPEN_MIC;
    }
}
