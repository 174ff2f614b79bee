/*
 * Reacts to account token changes by logging the new state, muting live-cast audio on sign-out,
 * and posting the snapshot to the default EventBus for subscribers.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;

import org.greenrobot.eventbus.EventBus;

/**
 * Token change is used for listening
 *
 */
public class TokenChangeListener implements OnTokenListener {
    @Override
    public void onChanged(TokenSnapshot tokenSnapshot) {
        // A null snapshot is logged and not posted, so subscribers receive only non-null snapshots
        // from here.
        if (tokenSnapshot == null) {
            AppLogs.LOG.error("TokenListener ", "tokenSnapshot is null");
            return;
        }
        AppLogs.LOG.info("CourseDefine ", "token changed state = " + tokenSnapshot.getState());
        if (tokenSnapshot.getState() == TokenSnapshot.State.SIGNED_OUT){
            LiveCastManager.getInstance().setAudioMuted(true);
        }

        EventBus.getDefault().post(tokenSnapshot);
    }
}
