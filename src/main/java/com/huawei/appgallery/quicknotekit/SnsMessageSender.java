/*
 * Sends messages through the SnsService obtained from the "ModuleSNS" module. Every send goes
 * through dispatch, which returns a Task<JSONObject>. The control entry points first wrap the
 * command with buildCtrlMessage or buildLiveCtrlMessage. Completion listeners extend
 * JsonResponseCallback, call its onComplete first and then branch on responseCode. They fetch the
 * primary call machine only at completion time and skip it when null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Singleton that sends SNS messages. Call-control results are reported through toasts, MediaEvent
 * posts to org.greenrobot.eventbus.EventBus and the primary call machine.
 */
public class SnsMessageSender implements Logger2, CallEventListener {
    private static final String TAG = "mb0";
    /**
     * Looked up once, when the singleton is built.
     */
    private final SnsService snsService = ServiceManager.getManager().lookup("ModuleSNS").create(SnsService.class);

    private SnsMessageSender() {
    }

    /**
     * Class initialization builds the single instance on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final SnsMessageSender INSTANCE = new SnsMessageSender();
    }

    public static SnsMessageSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public SnsService getService() {
        return this.snsService;
    }

    /**
     * The literal "title" is the third argument, so third and fourth are passed fourth and fifth.
     */
    public String buildLink(String first, String second, String third, String fourth) {
        return this.snsService.buildLinkMessage(first, second, "title", third, fourth);
    }

    @Override
    public void onCallEvent(String sender, String receiver, String command) {
        // Uses the live control message; EventCallback only logs a successful result.
        dispatch(sender, receiver, this.snsService.buildLiveCtrlMessage(command)).addOnCompleteListener(new EventCallback());
    }

    /**
     * Sends the message as given, without control wrapping.
     */
    public void sendMessage(String sender, String receiver, String message, CompleteCallback callback) {
        dispatch(sender, receiver, message).addOnCompleteListener(callback);
    }

    @Override
    public void info(String sender, String receiver, String command) {
        MediaCallLogger.INSTANCE.info(TAG, "sAPI:1");
        // Unlike warn and error, info uses buildCtrlMessage and acts only when the task succeeded.
        dispatch(sender, receiver, this.snsService.buildCtrlMessage(command)).addOnCompleteListener(new JsonResponseCallback() {
            @Override
            public void onComplete(Task<JSONObject> task) {
                super.onComplete(task);
                if (task.isSuccessful()) {
                    int i = this.responseCode;
                    // Codes 2 and 408 show a toast, post MediaEvent 9 with the same text and fall
                    // through to scheduleResume. Code 411 posts MediaEvent 1 and ends the call,
                    // returning without scheduling. Other codes do nothing.
                    if (i == 2) {
                        ToastUtils.showToast(MediaCallStrings.hwmediaschedulerui_not_friend_rejected);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaEvent(9, MediaCallStrings.hwmediaschedulerui_not_friend_rejected));
                    } else if (i == 408) {
                        ToastUtils.showToast(MediaCallStrings.hwmediaschedulerui_blacklisted_rejected);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaEvent(9, MediaCallStrings.hwmediaschedulerui_blacklisted_rejected));
                    } else if (i == 411) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaEvent(1));
                        MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
                        if (primaryMachine != null) {
                            primaryMachine.endCallWithToast();
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                    // Reached only for codes 2 and 408.
                    SnsMessageSender.this.scheduleResume();
                }
            }
        });
    }

    @Override
    public void warn(String sender, String receiver, String command) {
        MediaCallLogger.INSTANCE.info(TAG, "sAPI:2");
        dispatch(sender, receiver, this.snsService.buildLiveCtrlMessage(command)).addOnCompleteListener(new ControlCallback());
    }

    @Override
    public void error(String sender, String receiver, String command) {
        MediaCallLogger.INSTANCE.info(TAG, "sAPI:3");
        dispatch(sender, receiver, this.snsService.buildLiveCtrlMessage(command)).addOnCompleteListener(new HandsCallback());
    }

    public Task<JSONObject> dispatch(String sender, String receiver, String message) {
        // Both addresses pass through StringHelper.transformSecondary, and the third argument is
        // always "1".
        return this.snsService.dispatchMessage(StringHelper.transformSecondary(sender), StringHelper.transformSecondary(receiver), String.valueOf(1), message);
    }

    private void scheduleResume() {
        // After 1500 ms on the main handler, cancels whichever machine is primary at that moment.
        MediaCallModule.getInstance().getMainHandler().postDelayed(() -> {
            MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
            if (primaryMachine != null) {
                primaryMachine.cancel();
            }
        }, 1500L);
    }

    /**
     * Acts on responseCode whether or not the task succeeded: 2 or 408 reset the call, and 411
     * posts MediaEvent 1 and ends it.
     */
    private static class ControlCallback extends JsonResponseCallback {
        @Override
        public void onComplete(Task<JSONObject> task) {
            super.onComplete(task);
            MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
            int i = this.responseCode;
            if (i == 2 || i == 408) {
                if (primaryMachine != null) {
                    primaryMachine.resetCall();
                }
            } else if (i == 411) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MediaEvent(1));
                if (primaryMachine != null) {
                    primaryMachine.endCallWithToast();
                }
            }
        }
    }

    private static class HandsCallback extends JsonResponseCallback {
        @Override
        public void onComplete(Task<JSONObject> task) {
            super.onComplete(task);
            if (task.isSuccessful()) {
                // Logs the result at debug level, whereas EventCallback logs at info level.
                MediaCallLogger.INSTANCE.debug(SnsMessageSender.TAG, "handsCaller:" + task.getResult().toString());
            }
        }
    }

    private static class EventCallback extends JsonResponseCallback {
        @Override
        public void onComplete(Task<JSONObject> task) {
            super.onComplete(task);
            if (task.isSuccessful()) {
                MediaCallLogger.INSTANCE.info(SnsMessageSender.TAG, "event:" + task.getResult().toString());
            }
        }
    }
}
