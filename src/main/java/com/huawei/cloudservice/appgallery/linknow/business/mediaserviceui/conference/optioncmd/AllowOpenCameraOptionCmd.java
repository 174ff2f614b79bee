/*
 * Turns on the permission to open cameras: execute logs through the base class, then calls the
 * mediator's switchAllowOpenCamera with true, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class AllowOpenCameraOptionCmd extends BaseOptionCmd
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
        manager.switchAllowOpenCamera(true);
    }

    @Override
    public AttendeeOptions getOption()
    {
       return AttendeeOptions.ALLOW_OPEN_CAMERA;
    }
}
