/*
 * Turns on sharing for everyone by calling the mediator's toggleAllShare with true after the base
 * log line, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class OpenAllShareOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "OpenAllShareOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.toggleAllShare(true);
    }

    @Override
    public AttendeeOptions getOption()
    {
       return AttendeeOptions.OPEN_ALL_SHARE;
    }
}
