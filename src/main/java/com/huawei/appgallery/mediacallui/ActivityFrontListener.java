/*
 * Relaunches the call screen when the app returns to the foreground on another activity and the
 * app may not draw overlays. The call screen is started only when the primary call manager has a
 * state machine that reports both callee and outgoing. Going to the background is only logged.
 */
package com.huawei.appgallery.mediacallui;

import android.app.Activity;
import android.provider.Settings;

import com.huawei.appgallery.mediacallui.utils.AppFrontBackHelper;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

public class ActivityFrontListener implements AppFrontBackHelper.FrontBackListener {
    private static final String TAG = ActivityFrontListener.class.getSimpleName();

    @Override
    public void onForeground(Activity activity) {
        MediaCallLogger.INSTANCE.info(TAG, "onFront");
        // The call screen itself is skipped, so resuming it never triggers a second launch.
        if (!(activity instanceof MediaCallUIActivity)) {
            // With overlay permission granted, nothing is done here.
            if (!Settings.canDrawOverlays(activity)) {
                MediaCallManager callStateMachine =
                        CallStateManager.getInstance().getPrimaryMachine();
                if (callStateMachine == null) {
                    return;
                }
                StateMachine machine = callStateMachine.getStateMachine();
                if (machine == null) {
                    return;
                }
                if (machine.isCallee() && machine.isOutgoing()) {
                    callStateMachine.startCallActivity();
                }
            }
        }
    }

    @Override
    public void onBackground(Activity activity) {
        MediaCallLogger.INSTANCE.info(TAG, "onBack");
    }
}
