/*
 * Asks the mediator to open all remote cameras by calling openAllRemoteCamera with true after the
 * base log line, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class OpenAllCameraOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "OpenAllCameraOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.openAllRemoteCamera(true);
    }

    @Override
    public AttendeeOptions getOption()
    {
       return AttendeeOptions.OPEN_ALL_CAMERA;
    }
}
