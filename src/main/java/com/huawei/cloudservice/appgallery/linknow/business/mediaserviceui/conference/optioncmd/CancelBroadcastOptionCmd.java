/*
 * Cancels a user's broadcast by passing data to the mediator's cancelUserBroadcast, with no type
 * check here.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * cancel broadcast
 *
 */
public class CancelBroadcastOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "CancelBroadcastCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        manager.cancelUserBroadcast(data);
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.CANCEL_BROADCAST;
    }
}
