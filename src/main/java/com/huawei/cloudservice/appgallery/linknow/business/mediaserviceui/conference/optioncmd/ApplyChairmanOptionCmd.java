/*
 * Opens the apply-for-chairman dialog through the mediator's dialog holder, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * apply for chairman
 *
 */
public class ApplyChairmanOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "ApplyChairmanOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        // With no dialog holder, the command does nothing beyond the base log line.
        if (manager.getDialog() != null)
        {
            manager.getDialog().showApplyChairmanDialog();
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.APPLY_CHAIRMAN;
    }
}
