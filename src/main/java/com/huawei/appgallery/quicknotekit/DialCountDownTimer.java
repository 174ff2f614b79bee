package com.huawei.appgallery.quicknotekit;

import android.os.Looper;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CountdownTimer;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

/**
 * Countdown of a call that waits to be answered: started when the caller dials and when the callee
 * receives the start signal, stopped when the call is accepted. If it runs out while the call is
 * still pending, the call times out like the ring and accept countdowns.
 */
public class DialCountDownTimer extends CountdownTimer {
    private final MediaCallImpl callSession;

    private final StateMachine stateMachine;

    private final CallSignalSender dialListener;

    public DialCountDownTimer(MediaCallImpl callSession, long countDownMs, long countDownStepMs) {
        super(countDownMs, countDownStepMs);
        this.callSession = callSession;
        stateMachine = callSession.getStateMachine();
        dialListener = callSession.getSignalSender();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.d("DownCountTimer4Dial", "Thread.main:" + Looper.getMainLooper().getThread().getName());
        Logger.d("DownCountTimer4Dial", "Thread.current：" + Thread.currentThread().getName());
    }

    @Override
    public void onFinish() {
        Logger.d("DownCountTimer4Dial", "dial call timeout");
        if (isCancelled()) {
            Logger.d("DownCountTimer4Dial", "timer has canceled");
            return;
        }
        // Only a call that is still pending (state 1) times out.
        if (!stateMachine.isOutgoing()) {
            cancel();
            return;
        }
        if (dialListener != null) {
            dialListener.onCode(3);
        }
        CallUiListener callController = callSession.getMediaCallListener();
        if (callController != null) {
            callController.onEndCall(15008);
        }
    }
}
