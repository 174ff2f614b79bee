/*
 * Mutes everyone, either directly or through the mute-all dialog, and only when the mediator has a
 * dialog holder.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import android.text.TextUtils;

/**
 * mute all
 *
 */
public class MuteAllOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "MuteAllOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        if (manager.getDialog() != null)
        {
            // Data equal to the string mute_all calls muteAll(true) at once and skips the dialog.
            // Null, other strings and other types open the dialog.
            if(data instanceof String && !TextUtils.isEmpty((String) data)
                    && data.equals("mute_all"))
            {
                manager.muteAll(true);
                return;
            }
            manager.getDialog().showMuteAllDialog();
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
       return AttendeeOptions.MUTE_ALL;
    }
}
