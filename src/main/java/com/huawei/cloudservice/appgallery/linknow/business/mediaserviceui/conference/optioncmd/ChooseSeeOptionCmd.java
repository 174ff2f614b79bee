/*
 * Selects whose video to watch: execute passes data with true to the in-meeting view's
 * notifyEvent, while CancelChooseSeeOptionCmd sends null and false.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * choose who's video you want see
 *
 */
public class ChooseSeeOptionCmd extends BaseOptionCmd
{

    @Override
    protected String getTag()
    {
        return "ChooseSeeOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.getInMeetingView().notifyEvent(data, true);
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.CHOOSE_SEE;
    }
}
