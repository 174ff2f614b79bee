/*
 * Bridges the IM SDK's MessageCallback to a ConfUserMsgCb. Send results become ImMsgReport
 * objects, timed against a shared map of send timestamps, reported to BI and then passed to the
 * listener. Received messages are kept only when their parsed conversation id equals chatRoomId;
 * they are then routed either as live-control actions or as chat messages parsed from JSON. The
 * listener, chat type and room id can be swapped after construction, and until a room id is set no
 * received message matches.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message.callback;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSCustomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;

import java.util.Map;

public class ChatCallbackImpl implements MessageCallback {
    private final static String TAG = "ChatCallbackImpl";

    /**
     * Copied into every ImMsgReport built in onCallback.
     */
    private int chatType;

    private ConfUserMsgCb mConfGpChatCb;
    /**
     * Shared map from message id to send time in milliseconds; it is read but not written here, to
     * compute spendTime.
     */
    private Map<String, Long> msgTimeHashMap;
    /**
     * Only messages whose parsed conversation id equals this are delivered; while it is null, none
     * match.
     */
    private String chatRoomId;

    public ChatCallbackImpl(ConfUserMsgCb cb, int chatType, Map<String, Long> msgTimeHashMap) {
        mConfGpChatCb = cb;
        this.chatType = chatType;
        this.msgTimeHashMap = msgTimeHashMap;
    }

    // message sent callback
    @Override
    public void onCallback(MessageReport report) {
        Logger.w(TAG,
                "imsdk onCallback:  chatType=" + chatType + " " + report + " id=" + report.getMsgId() + " status=" +
                        report.getMsgStatus() + " error=" + report.getErrorMsg());

        ImMsgReport msgReport =
                new ImMsgReport(report.getMsgId(), report.getMsgStatus(), report.getErrorMsg(), chatType);
        long time = 0;
        try {
            if (null != msgTimeHashMap) {
                // A missing id makes get return null, and unboxing it throws the
                // NullPointerException caught below, so time stays 0.
                time = msgTimeHashMap.get(msgReport.msgId);
            }
        } catch (NullPointerException e) {
            Logger.e(TAG, "onCallback is error" + e.getMessage());
        }
        // Here 0 means the send time is unknown, not an instant reply; a message sent at 5000 ms
        // and reported at 5300 ms gives 300.
        msgReport.spendTime = time == 0 ? 0 : System.currentTimeMillis() - time;
        // The ret flag is true only when the status is 1, and the same status is passed as the BI
        // failure code.
        String processId = "pId:" + msgReport.msgId + " ret:" + (msgReport.msgStatus == 1) + " stat:" + msgReport.msgStatus +
                            " cost:" + msgReport.spendTime;
        BIReportDispatcher.getInstance().reportFailureDirect("IMSendCallback", msgReport.msgStatus, processId);
        if (null != mConfGpChatCb) {
            mConfGpChatCb.onCallback(msgReport);
        }
    }

    // chat message received
    @Override
    public void onReceive(SNSMessageBase message) {
        String conversationId = "";
        if (null != message && null != message.getConversationId()) {
            String groupNum = "";
            // Keeps the part before the first '/', then the part before the first '@', and strips
            // "live:", so "live:123@host/x" gives "123"; the length checks matter because a string
            // made only of separators splits into an empty array.
            String[] ss = message.getConversationId().split("/");
            int count = ss.length;
            if (count >= 1) {
                String[] ss1 = ss[0].split("@");
                if (ss1.length >= 1) {
                    groupNum = ss1[0].replace("live:", "");
                }
            }
            conversationId = groupNum;
        }

        if (null != mConfGpChatCb && null != message && TextUtils.equals(conversationId, chatRoomId)) {
            if (message instanceof SNSLivecontrolCostomMessage) {
                // control message received
                SNSLivecontrolCostomMessage snsLivecontrolCostomMessage = (SNSLivecontrolCostomMessage) message;
                String ctrlMsg = snsLivecontrolCostomMessage.getCustomData();
                mConfGpChatCb.onReceiveAction(ctrlMsg);

            } else {
                // normal message received
                String strJson = "";
                // Text and custom messages carry the JSON payload; any other message type leaves
                // strJson empty and is dropped.
                if (message instanceof SNSTextMessage) {
                    SNSTextMessage unifiedTextMessage = (SNSTextMessage) message;
                    strJson = unifiedTextMessage.getText();

                } else if (message instanceof SNSCustomMessage) {
                    SNSCustomMessage customtextMessage = (SNSCustomMessage) message;
                    strJson = customtextMessage.getCustomData();
                }

                if (!TextUtils.isEmpty(strJson)) {
                    ImMsgWrapper msgWrapper = ImMsgWrapper.fromJson(strJson);

                    // create detail message
                    ImMsgWrapper.buildReceiveMsg(msgWrapper, message);
                    mConfGpChatCb.onReceiveMsg(msgWrapper);
                }
            }
        }
    }

    /**
     * Replaces the listener, chat type and room together; setChatRoomId changes only the room.
     */
    public void setCbAndType(ConfUserMsgCb cb, int chatType, String chatRoomId) {
        this.mConfGpChatCb = cb;
        this.chatType = chatType;
        this.chatRoomId = chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }
}
