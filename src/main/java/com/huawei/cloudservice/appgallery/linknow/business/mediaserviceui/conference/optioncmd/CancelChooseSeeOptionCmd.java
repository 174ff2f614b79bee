/*
 * Clears the chosen video: execute calls the view's notifyEvent with null and false, while
 * ChooseSeeOptionCmd passes its data and true.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * cancel choose Video
 *
 */
public class CancelChooseSeeOptionCmd extends BaseOptionCmd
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
        manager.getInMeetingView().notifyEvent(null, false);
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.CANCEL_CHOOSE_SEE;
    }
}
