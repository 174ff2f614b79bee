/*
 * Handles the incoming-call buttons and passes the phone's signal level to the video answer view
 * model. The two accept methods differ only in speaker mode, off for audio and on for video, and
 * both then post the same answer event. rejectCall posts its own event, while endCall calls
 * rejectCall on the primary call manager directly. Each button ignores repeated fast clicks
 * through isFastClick.
 */
package com.huawei.appgallery.quicknotekit;

import android.telephony.SignalStrength;
import android.view.View;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;

import org.greenrobot.eventbus.EventBus;

public class CallActionHandler extends MediaCallPhoneListener {

    private static final String TAG = CallActionHandler.class.getSimpleName();
    private final VideoAnswerViewModel controller;

    public CallActionHandler(VideoAnswerViewModel videoAnswerViewModel) {
        this.controller = videoAnswerViewModel;
    }

    public void acceptAudioCall(View view) {
        MediaCallLogger.INSTANCE.info(CallActionHandler.TAG, "accept");
        if (isFastClick()) {
            return;
        }
        // The primary call manager may be absent; the answer event is still posted, only speaker
        // mode is left unset.
        MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
        if (primaryMachine != null) {
            primaryMachine.setSpeakerMode(false);
        }
        // 接听
        EventBus.getDefault().post(new MediaEvent(12));
    }

    public void rejectCall(View view) {
        if (isFastClick()) {
            return;
        }
        EventBus.getDefault().post(new MediaEvent(13));
    }

    public void acceptVideoCall(View view) {
        MediaCallLogger.INSTANCE.info(CallActionHandler.TAG, "accept");
        if (isFastClick()) {
            return;
        }
        MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
        if (primaryMachine != null) {
            primaryMachine.setSpeakerMode(true);
        }
        // 接听
        EventBus.getDefault().post(new MediaEvent(12));
    }

    public void endCall(View view) {
        MediaCallLogger.INSTANCE.info(CallActionHandler.TAG, "reject end call");
        if (isFastClick()) {
            return;
        }
        MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
        if (primaryMachine != null) {
            primaryMachine.rejectCall();
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // The platform level, a value from 0 to 4, is forwarded unchanged to the view model.
        controller.setSignalValue(signalStrength.getLevel());
    }
}
