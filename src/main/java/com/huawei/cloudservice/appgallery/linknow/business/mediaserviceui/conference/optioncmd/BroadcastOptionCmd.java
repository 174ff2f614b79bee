/*
 * Handles broadcasting a user's speech: execute hands data, unchecked and unchanged, to the
 * in-meeting view's notifyRemoval.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * broadcast speech of a user
 *
 */
public class BroadcastOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "BroadcastOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.getInMeetingView().notifyRemoval(data);
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.BROADCAST;
    }
}
