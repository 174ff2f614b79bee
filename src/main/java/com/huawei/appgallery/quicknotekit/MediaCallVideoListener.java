/*
 * Turns the local camera off while the screen is shared in a video call, then turns it back on
 * when sharing stops, but only if it had been on before. A share-start event records in
 * localVideoPaused whether the camera was on, disables it and notifies the video listener. The
 * next share-stop event reads that flag to decide whether to re-enable the camera. Nothing happens
 * when the local user is not in the channel, or when the call has fallen back to audio. Every
 * other meeting-state callback does nothing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.internal.receiver.MeetingStateListener;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

public class MediaCallVideoListener implements MeetingStateListener {

    private final MediaCallImpl mediaCall;
    private final StateMachine stateMachine;

    boolean localVideoPaused;

    public MediaCallVideoListener(MediaCallImpl mediaCall) {
        this.mediaCall = mediaCall;
        this.stateMachine = mediaCall.getStateMachine();
    }

    @Override
    public void onScreenStateChanged(boolean shared) {
        // Events that arrive outside the channel change neither the recorded share state nor the
        // camera.
        if (!stateMachine.isSelfInChannel()) {
            return;
        }

        stateMachine.setScreenShared(shared);

        if (shared) {
            // The flag is cleared first, so a share that starts during an audio-only call leaves
            // no stale value for the later stop event.
            localVideoPaused = false;
            if (stateMachine.isVideoCall() && !stateMachine.isVideoFallbackToAudio()) {
                // 记录本地视频原先是否开启，以便恢复
                localVideoPaused = stateMachine.isLocalVideoEnabled();
                if (stateMachine.isLocalVideoEnabled()) {
                    int ret = mediaCall.getVideoOperator().enableLocalVideo(false);
                    // The listener is told only when enableLocalVideo returns 0. On any other
                    // result, localVideoPaused stays true and the stop event will still try to
                    // enable video.
                    if (ret == 0) {
                        mediaCall.getVideoListener().onBooleanUpdate(stateMachine.getSelfId(), true);
                    }
                }
            }
        } else {
            if (stateMachine.isVideoCall() && !stateMachine.isVideoFallbackToAudio()) {
                if (localVideoPaused) {
                    // The flag is cleared before the call, so a failed re-enable is not tried
                    // again by a later stop event.
                    localVideoPaused = false;
                    int ret = mediaCall.getVideoOperator().enableLocalVideo(true);
                    if (ret == 0) {
                        mediaCall.getVideoListener().onBooleanUpdate(stateMachine.getSelfId(), false);
                    }
                }
            }
        }
    }

    @Override
    public void onUserPresent() {
    }

    @Override
    public void onChangeToWifi() {
    }

    @Override
    public void onCallStateChanged(int i) {
    }

    @Override
    public void onChangeToMobile() {
    }

    @Override
    public void onHomeKeyPressed(boolean paramBoolean)
    {

    }

    @Override
    public void onNetworkLost() {

    }

    @Override
    public void onNetAvailable(boolean paramBoolean)
    {

    }
}
