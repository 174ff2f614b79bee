/*
 * Common base for option commands: the constructor binds each command to the mediator singleton
 * and its media context, and execute writes an info log with the subclass tag and option.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Base cmd class
 *
 */
public abstract class BaseOptionCmd implements OptionCmd
{
    protected InMeetingMediatorImpl manager;

    protected Context context;

    public BaseOptionCmd()
    {
        manager = InMeetingMediatorImpl.getInstance();
        // The context is read once, when the command is built, and is not refreshed later.
        context = manager.getMediaContext();
    }

    /**
     * get this class tag
     *
     * @return tag
     */
    protected abstract String getTag();

    @Override
    public void execute(Object data)
    {
        Logger.i(getTag(), "execute option " + getOption());
    }
}
