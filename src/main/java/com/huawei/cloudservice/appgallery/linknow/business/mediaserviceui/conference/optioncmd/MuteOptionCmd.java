/*
 * Mutes the local user's audio through BaseLocalOptionCmd, with no chairman or media check, unlike
 * unmuting. applyChange disables local audio and, only when that call returns 0, turns chat and
 * the view's audio off and reports true.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * mute audio of myself
 *
 */
public class MuteOptionCmd extends BaseLocalOptionCmd
{
    @Override
    protected String getTag()
    {
        return "MuteOptionCmd";
    }

    @Override
    protected boolean applyChange(ConfUserInfo myself)
    {
        boolean result = false;
        try
        {
            // A nonzero return, such as 1, leaves result false, shows a short failure toast and
            // changes no chat or view state.
            if(manager.enableLocalAudio(false)==0)
            {
                result = true;
                ConferenceSession.getInstance().setChatEnabled(false);
                manager.getInMeetingView().setAudioEnabled(false);
            }
            else
            {
                Toast.makeText(context, context.getResources().getString(ConfStringResources.uconference_operation_failure), Toast.LENGTH_SHORT).show();;
            }
        }
        catch (Exception e)
        {
            // Exceptions from any of these calls also show the toast, and result stays true only
            // if it was already set.
            Toast.makeText(context, context.getResources().getString(ConfStringResources.uconference_operation_failure), Toast.LENGTH_SHORT).show();;
            Logger.e(getTag(), "mute audio error");
        }
        return result;
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.MUTE;
    }
}
