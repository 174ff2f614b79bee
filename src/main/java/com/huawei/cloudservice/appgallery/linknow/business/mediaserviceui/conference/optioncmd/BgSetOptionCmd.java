/*
 * Handles the background-set option by calling the mediator's updateUiStateThree after the base
 * log line, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * set bg
 *
 */
public class BgSetOptionCmd extends BaseOptionCmd{

    @Override
    protected String getTag()
    {
        return "BgSetCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.updateUiStateThree();
    }

    @Override
    public AttendeeOptions getOption()
    {
       return AttendeeOptions.BG_SET;
    }
}
