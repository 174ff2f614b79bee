/*
 * Opens the release-chairman dialog through the mediator's dialog holder, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * release auth of chairman
 *
 */
public class ReleaseChairmanOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "ReleaseChairmanOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        // With no dialog holder, only the base log line runs.
        if (manager.getDialog() != null)
        {
            manager.getDialog().showReleaseChairmanDialog();
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.RELEASE_CHAIRMAN;
    }
}
