/*
 * Runs a countdown for a media call and ends the call when the countdown expires and the call has
 * not yet reached both sides being in the channel. The constructor takes the state machine and
 * signal sender from the call once, while the UI listener is looked up again at finish time. Ticks
 * only log thread names, so every decision happens in onFinish.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Looper;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CountdownTimer;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

public class AcceptCountDownTimer extends CountdownTimer {
    private final MediaCallImpl mediaCall;

    private final StateMachine stateMachine;

    private final CallSignalSender eventSignal;

    public AcceptCountDownTimer(MediaCallImpl mediaCall, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mediaCall = mediaCall;
        this.stateMachine = mediaCall.getStateMachine();
        this.eventSignal = mediaCall.getSignalSender();
    }

    /**
     * The listener is read from the call each time rather than cached, so a listener set on the
     * call after this timer was built is still reached.
     */
    private CallUiListener getCallListener() {
        return this.mediaCall.getMediaCallListener();
    }

    @Override
    public void onTick(long l) {
        Logger.d("DownCountTimer4Accept", "Thread.main:" + Looper.getMainLooper().getThread().getName());
        Logger.d("DownCountTimer4Accept", "Thread.current\uff1a" + Thread.currentThread().getName());
    }

    @Override
    public void onFinish() {
        Logger.d("DownCountTimer4Accept", "media connect on timeout");
        if (isCancelled()) {
            Logger.d("DownCountTimer4Accept", "timer has canceled");
            return;
        }
        // Once both parties are in the channel or the call is over, the timeout no longer applies:
        // the timer cancels itself and sends neither the signal code nor the end-call code.
        if (stateMachine.isBothInChannel() || stateMachine.isCallEnded()) {
            cancel();
            return;
        }
        if (eventSignal != null) {
            eventSignal.onCode(3);
        } else {
            Logger.e("DownCountTimer4Accept", "onFinish: eventSignal is null");
        }
        CallUiListener callUiListener = getCallListener();
        if (callUiListener != null) {
            callUiListener.onEndCall(15008);
        } else {
            Logger.e("DownCountTimer4Accept", "onFinish: mediaCallListener is null");
        }
    }
}
