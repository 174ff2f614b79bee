/*
 * On finish it returns if cancelled, cancels itself if the call is no longer outgoing, and
 * otherwise sends signal code 3 and asks the call UI listener to end the call with code 15008.
 * Ticks only log the main and current thread names.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Looper;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CountdownTimer;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

/**
 * 呼叫方的呼叫倒数计时器
 *
 */
public class RingCountDownTimer extends CountdownTimer {
    private final MediaCallImpl callSession;

    private final StateMachine stateMachine;

    private final CallSignalSender ringListener;

    public RingCountDownTimer(MediaCallImpl callSession, long countDownMs, long countDownStepMs) {
        super(countDownMs, countDownStepMs);
        this.callSession = callSession;
        // The state machine and signal sender are read once here, so the timer keeps using these
        // instances.
        stateMachine = callSession.getStateMachine();
        ringListener = callSession.getSignalSender();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.d("DownCountTimer4Ring", "Thread.main:" + Looper.getMainLooper().getThread().getName());
        Logger.d("DownCountTimer4Ring", "Thread.current：" + Thread.currentThread().getName());
    }

    @Override
    public void onFinish() {
        Logger.d("DownCountTimer4Ring", "on receive call timeout");
        if (isCancelled()) {
            Logger.d("DownCountTimer4Ring", "timer has canceled");
            return;
        }

        // A call that left the outgoing state needs no timeout handling.
        if (!stateMachine.isOutgoing()) {
            cancel();
            return;
        }

        if (ringListener != null) {
            ringListener.onCode(3);
        }

        // The listener is fetched from the session at finish time and may be null.
        CallUiListener callController = getCallController();
        if (callController != null) {
            callController.onEndCall(15008);
        }
    }

    private CallUiListener getCallController() {
        return callSession.getMediaCallListener();
    }
}
