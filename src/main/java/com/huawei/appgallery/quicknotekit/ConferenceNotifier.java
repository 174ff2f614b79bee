/*
 * Builds JSON payloads for in-call notice messages and sends them to the call peer through
 * SnsMessageSender, wrapped in a link message. Each notice method builds a pair of resource names
 * stamped with the current call duration, using buildTextMessage or buildTextMessagePair, and
 * passes the result to sendMessage. sendMessage adds an icon payload and a callback link before
 * sending. The text and icon builders, like sendMessage, first fetch the state machine through
 * getStateMachine and log and stop when there is none. The text builders also return null when
 * CallStateManager has no primary machine. Only the caller side of a non-idle call sends anything.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.msg.bean.MessageDescription;
import com.huawei.appgallery.mediacallui.msg.bean.ResourceImageBean;
import com.huawei.appgallery.mediacallui.msg.bean.ResourceStringBean;
import com.huawei.appgallery.mediacallui.utils.TimeFormatUtils;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

import org.json.JSONObject;

public class ConferenceNotifier {
    private static final String TAG = "lb0";

    /**
     * Uses prefix as the resource name of both the from and to beans, and calledString as the time
     * of both.
     */
    private String buildJsonMessage(String prefix, String calledString) {
        return this.buildJsonMessageFull(prefix, prefix, calledString, calledString);
    }

    /**
     * The from bean gets filename as its name and the to bean gets calledString; outputString is
     * the time of both.
     */
    private String buildJsonMessageWithTime(String filename, String calledString, String outputString) {
        return this.buildJsonMessageFull(filename, calledString, outputString, outputString);
    }

    /**
     * Serializes a MessageDescription: the from bean carries message with outputString as its
     * time, and the to bean carries calledString with timeString. A Gson failure is logged and the
     * method returns null.
     */
    private String buildJsonMessageFull(String message, String calledString, String outputString,
                                        String timeString) {
        ResourceStringBean resourceStringBean = new ResourceStringBean();
        resourceStringBean.setResourceType("resource");
        resourceStringBean.setResourceName(message);
        resourceStringBean.setTime(outputString);
        ResourceStringBean toBean = new ResourceStringBean();
        toBean.setResourceType("resource");
        toBean.setResourceName(calledString);
        toBean.setTime(timeString);
        MessageDescription messageDescription = new MessageDescription();
        messageDescription.setFrom(resourceStringBean);
        messageDescription.setTo(toBean);

        String returnValue = null;

        try {
            returnValue = (new Gson()).toJson(messageDescription);
        } catch (Exception exception) {
            MediaCallLogger.INSTANCE.error(TAG, exception.getMessage());
        }

        return returnValue;
    }

    /**
     * Pairs the resource name with the primary machine's call duration as formatted by
     * TimeFormatUtils, so both sides show the same name. Returns null when there is no state
     * machine or no primary machine.
     */
    private String buildTextMessage(String string) {
        StateMachine machine = getStateMachine();
        if (machine == null) {
            MediaCallLogger.INSTANCE.error(TAG, "imMsg should not send when call is end");
            return null;
        } else {
            MediaCallManager manager = CallStateManager.getInstance().getPrimaryMachine();
            return manager == null ? null :
                    buildJsonMessage(string, TimeFormatUtils.formatDuration(
                            manager.getCallDuration()));
        }
    }

    /**
     * Like buildTextMessage, except firstMessage names the from side and secondMessage the to
     * side. For example, sendBusyNotice puts text_calling_other_busy on the from side and
     * text_calling_current_busy on the to side.
     */
    private String buildTextMessagePair(String firstMessage, String secondMessage) {
        StateMachine machine = getStateMachine();
        if (machine == null) {
            MediaCallLogger.INSTANCE.error(TAG, "imMsg should not send when call is end");
            return null;
        } else {
            MediaCallManager manager = CallStateManager.getInstance().getPrimaryMachine();
            return manager == null ? null :
                    buildJsonMessageWithTime(firstMessage, secondMessage,
                            TimeFormatUtils.formatDuration(manager.getCallDuration()));
        }
    }

    /**
     * Chooses the call icon pair for an audio call, or for a video call that fell back to audio,
     * and the video pair otherwise. Both the light and dark names are serialized. Returns null
     * when the state machine is missing or Gson fails.
     */
    private String buildIconMessage() {
        String returnValue = null;

        StateMachine machine = getStateMachine();
        if (machine == null) {
            MediaCallLogger.INSTANCE.error(TAG, "mediaCall should not be null ");
            return null;
        }
        String name = "hwmediaschedulerui_ic_video";
        String nameDark = "hwmediaschedulerui_ic_video_dark";

        boolean isAudioCall = machine.isAudioCall() || machine.isVideoFallbackToAudio();
        if (isAudioCall) {
            name = "hwmediaschedulerui_ic_call";
            nameDark = "hwmediaschedulerui_ic_call_dark";
        }

        ResourceImageBean imageBean = new ResourceImageBean();
        imageBean.setResourceType("resource");
        imageBean.setResourceName(name);
        imageBean.setResourceNameDark(nameDark);

        try {
            returnValue = (new Gson()).toJson(imageBean);
        } catch (Exception exception) {
            MediaCallLogger.INSTANCE.error(TAG, exception.getMessage());
        }

        return returnValue;
    }

    public MediaCallController getMediaCall() {
        throw null;
    }

    /**
     * Sends only while a state machine exists and is not idle. When isCaller() is false it returns
     * without logging. The text passed in comes from a builder and may be null; it goes into the
     * link message as is.
     */
    public void sendMessage(String calledString) {
        StateMachine machine = getStateMachine();
        if (machine != null && !machine.isIdle()) {
            if (!machine.isCaller()) {
                return;
            }

            String iconMessage = buildIconMessage();
            String selfId = machine.getSelfId();
            String peerId = machine.getPeerId();
            // The type=20 link is used unless the call fell back to audio or getCallType() is 1.
            // For example, a call of type 1 with no fallback gets type=10.
            String link = !machine.isVideoFallbackToAudio() && machine.getCallType() != 1?
                    "api://mediaschedulerui/ICallActivity/callActivity?type=20" :
                    "api://mediaschedulerui/ICallActivity/callActivity?type=10";
            String msg = SnsMessageSender.getInstance().buildLink("2", iconMessage, calledString,
                    link);
            // ResponseCallback only forwards completion to JsonResponseCallback.
            SnsMessageSender.getInstance().sendMessage(selfId, peerId, msg,
                    new ConferenceNotifier.ResponseCallback());
        } else {
            MediaCallLogger.INSTANCE.error(TAG, "imMsg should not send when call is end");
        }
    }

    /**
     * Logs and returns null when getMediaCall gives no controller; otherwise returns the
     * controller's state machine.
     */
    public StateMachine getStateMachine() {
        MediaCallController call = getMediaCall();
        if (call == null) {
            MediaCallLogger.INSTANCE.error(TAG, "mediaCall should not be null ");
            return null;
        } else {
            return call.getCallStateMachine();
        }
    }

    public void sendBusyNotice() {
        this.sendMessage(this.buildTextMessagePair("text_calling_other_busy",
                "text_calling_current_busy"));
    }

    /**
     * Builds the same pair of resource names as sendCancelReminder.
     */
    public void sendCanceledNotice() {
        this.sendMessage(this.buildTextMessagePair("text_calling_current_canceled",
                "text_calling_other_canceled"));
    }

    public void sendTimeNotice() {
        this.sendMessage(this.buildTextMessage("text_calling_time"));
    }

    /**
     * Both sides carry the same resource name.
     */
    public void sendBreakedNotice() {
        this.sendMessage(this.buildTextMessagePair("text_calling_breaked", "text_calling_breaked"));
    }

    public void sendRefusedNotice() {
        this.sendMessage(this.buildTextMessagePair("hwmediaschedulerui_text_calling_other_refused", "text_calling_refused"));
    }

    public void sendCancelReminder() {
        this.sendMessage(buildTextMessagePair("text_calling_current_canceled", "text_calling_other_canceled"));
    }

    private static class ResponseCallback
            extends JsonResponseCallback {
        private ResponseCallback() {
        }

        @Override
        public void onComplete(final Task<JSONObject> task) {
            super.onComplete(task);
        }
    }

}
