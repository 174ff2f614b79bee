package com.huawei.appgallery.quicknotekit;

import android.telephony.PhoneStateListener;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.cloudservice.mediasdk.common.api.AudioRouter;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

/**
 * Single phone status monitoring
 */
public abstract class MediaCallPhoneListener extends PhoneStateListener {
    private static final String TAG = MediaCallPhoneListener.class.getSimpleName();

    /**
     * Starting at 0 means the first click is always accepted.
     */
    private long lastClickTime = 0L;
    // Click interval
    private static final int SECOND_FIRST = 500;


    /**
     * Obtains the CallSession.
     *
     * @return Audio player
     */
    public AudioEngineApi getCallSession() {
        // Each getter returns null while there is no primary call machine, so callers must check
        // the result.
        if (CallStateManager.getInstance().getPrimaryMachine() == null) {
            return null;
        }
        return CallStateManager.getInstance().getPrimaryMachine().getAudioOperator();
    }


    /**
     * Obtains the StateMachine.
     *
     * @return State Machine
     */
    public StateMachine getStateMachine() {
        if (CallStateManager.getInstance().getPrimaryMachine() == null) {
            return null;
        }
        return CallStateManager.getInstance().getPrimaryMachine().getStateMachine();
    }

    /**
     * Obtains the call data.
     *
     * @return Call data
     */
    public VideoOperator getCallData() {
        if (CallStateManager.getInstance().getPrimaryMachine() == null) {
            return null;
        }
        return CallStateManager.getInstance().getPrimaryMachine().getVideoOperator();
    }


    protected boolean isFastClick() { // Rejects clicks within 500 ms of the last accepted click
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Only an elapsed time between 1 and 499 ms is rejected. Rejected clicks do not move
        // lastClickTime. Accepted at 1000, a click at 1300 is rejected and one at 1600 is
        // accepted.
        if (MediaCallPhoneListener.SECOND_FIRST > timeD && timeD > 0L) {
            MediaCallLogger.INSTANCE.error(TAG, "not allow fast click");
            result = true;
        } else {
            lastClickTime = currentTime;
        }

        return result;
    }

    /**
     * Switch microphone.
     */
    protected int toggleMute() {
        // Returns -1 when the session or state machine is missing. Otherwise it returns the mute
        // call's result, and only 0 shows a toast.
        AudioEngineApi callSession = getCallSession();
        StateMachine stateMachine = getStateMachine();
        if (callSession != null && stateMachine != null) {
            int ret = callSession.muteLocalAudioStream(!stateMachine.isLocalVoiceMuted());

            if (ret == 0) {
                MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
                // isLocalVoiceMuted() is read again after the mute call, so the toast and window
                // flag follow the state it reports now.
                if (stateMachine.isLocalVoiceMuted()) {
                    ToastUtils.showToast(MediaCallStrings.text_mute_turned_on);

                    // The toast has already been shown even when there is no primary machine to
                    // update.
                    if (primaryMachine == null) {
                        return ret;
                    }

                    primaryMachine.removeWindowFlags(1);

                    MediaCallLogger.INSTANCE.debug(TAG, "Audio off");
                } else {
                    ToastUtils.showToast(MediaCallStrings.text_mute_turned_off);
                    if (primaryMachine == null) {
                        return ret;
                    }
                    primaryMachine.addWindowFlags(1);
                    MediaCallLogger.INSTANCE.debug(TAG, "Audio on");
                }
            }
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * Switch speaker.
     */
    protected void toggleSpeaker() {
        StateMachine stateMachine = getStateMachine();

        // Nothing happens with no state machine, once the call has ended, with no router, or while
        // a headset is connected.
        if (stateMachine != null) {
            if (stateMachine.isCallEnded()) {
                return;
            }

            AudioRouter audioRouter = stateMachine.getAudioRouter();

            if (audioRouter != null) {
                if (audioRouter.isHeadsetConnected()) {
                    return;
                }

                MediaCallLogger.INSTANCE.info(TAG,
                        "switchEnableSpeakerphone setEnableSpeakerphone:" + !audioRouter.isSpeakerOn());

                // The speaker is asked for the opposite of isSpeakerOn(). On success it is read
                // again to choose the toast. Failure only logs.
                if (audioRouter.setEnableSpeakerphone(!audioRouter.isSpeakerOn()) == 0) {
                    if (audioRouter.isSpeakerOn()) {
                        ToastUtils.showToast(MediaCallStrings.text_speaker_turned_on);
                        MediaCallLogger.INSTANCE.debug(TAG, "Audio on");
                    } else {
                        ToastUtils.showToast(MediaCallStrings.text_speaker_turned_off);
                        MediaCallLogger.INSTANCE.debug(TAG, "Audio off");
                    }
                } else {
                    MediaCallLogger.INSTANCE.error(TAG, "audio operation failed");
                }
            }
        }
    }

}
