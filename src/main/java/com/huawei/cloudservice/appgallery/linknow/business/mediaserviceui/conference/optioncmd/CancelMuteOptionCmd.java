/*
 * Unmutes the local user's audio through BaseLocalOptionCmd. applyChange first refuses a
 * non-chairman whose media is off. Otherwise it enables local audio, and only if that call returns
 * 0 does it unmute audio and turn chat and the view's audio state on. Any other outcome shows a
 * failure toast.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * unmute audio to myself
 *
 */
public class CancelMuteOptionCmd extends BaseLocalOptionCmd
{
    @Override
    protected String getTag()
    {
        return "CancelMuteOptionCmd";
    }

    @Override
    protected boolean applyChange(ConfUserInfo myself)
    {
        boolean result = false;
        // Both conditions must hold for a refusal, so a chairman, or anyone with media on, goes on
        // to the audio calls. A refusal disables chat and view audio and returns false without a
        // toast.
        if (!ConferenceDataManager.getInstance().isChairman() && !ConferenceDataManager.getInstance().isMediaOn())
        {
            ConferenceSession.getInstance().setChatEnabled(false);
            manager.getInMeetingView().setAudioEnabled(false);
            return result;
        }
        try
        {
            // muteLocalAudio runs only after enableLocalAudio returns 0. A return of -1, for
            // example, skips it and keeps result false.
            if (manager.enableLocalAudio(true) == 0)
            {
                manager.muteLocalAudio(false);
                result = true;
                ConferenceSession.getInstance().setChatEnabled(true);
                manager.getInMeetingView().setAudioEnabled(true);
            }
            else
            {
                Toast.makeText(context, context.getResources().getString(ConfStringResources.uconference_operation_failure),
                        Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // Any exception from the audio, session or view calls lands here. Result stays false
            // unless the exception came after it was set to true.
            Logger.e(getTag(), "mute audio error");
            Toast.makeText(context,context.getResources().getString(ConfStringResources.uconference_operation_failure),
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.CANCEL_MUTE;
    }
}
