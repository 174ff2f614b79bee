/*
 * Receives instant-messaging SDK messages and routes only live-control custom messages into the
 * same handling used for push data messages. The Base64 custom data is decoded, parsed by
 * MessageDispatcher and handled, and on success a Report is attached to the message. Other message
 * types, and report callbacks, are only logged.
 */
package com.huawei.appgallery.pushservice.message;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.appgallery.pushservice.bean.NotificationInfoBean;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.hms.framework.common.ReflectionUtils;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.Report;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.secure.android.common.util.SafeBase64;

import java.nio.charset.StandardCharsets;

public class IMMessageReceiver implements MessageCallback {

    /**
     * Label appended to each success report; read once when the receiver is constructed.
     */
    private final String flavor;

    public IMMessageReceiver() {
        String flavor = "phone";
        // Read by reflection from a static field of another class. "phone" is kept when that field
        // is missing, is not a String, or is empty.
        Object obj = ReflectionUtils.getStaticFieldObj("com.huawei.linknow.BuildConfig", "FLAVOR_solution");
        if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
            flavor = (String) obj;
        }
        this.flavor = flavor;
    }

    @Override
    public void onCallback(MessageReport messageReport) {
        PushServiceLogger.INSTANCE.info("IMMessageReceiver", "onCallback");
    }

    @Override
    public void onReceive(SNSMessageBase snsMessage) {
        PushServiceLogger.INSTANCE.info("IMMessageReceiver", "onReceive snsMessage");
        if (snsMessage == null) {
            PushServiceLogger.INSTANCE.error("IMMessageReceiver", "onReceive SNSMessageBase is null");
            return;
        }
        SNSMessageBase.MessageType msgType = snsMessage.getMessageType();

        if (SNSMessageBase.MessageType.LIVECONTROL_CUSTOM == msgType) {
            PushServiceLogger.INSTANCE.info("IMMessageReceiver", "onReceive snsMessage type:LIVECONTROL_CUSTOM");
            if (snsMessage instanceof SNSLivecontrolCostomMessage) {
                String content = ((SNSLivecontrolCostomMessage) snsMessage).getCustomData();
                if (TextUtils.isEmpty(content)) {
                    PushServiceLogger.INSTANCE.warn("IMMessageReceiver", "onReceive empty content");
                    return;
                }
                // Decoded as UTF-8 before parsing. parseMessage may return null, which
                // handleTransMessage rejects with false, so getMid below only runs on a bean that
                // was handled successfully.
                String originalContent = new String(SafeBase64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
                NotificationInfoBean infoBean = MessageDispatcher.parseMessage(originalContent);

                if (MessageDispatcher.handleTransMessage(infoBean)) {
                    Report report = new Report();
                    // The report message joins the message id and the flavor with a comma; for
                    // example, mid 42 and flavor phone give "42,phone".
                    report.setMessage(infoBean.getMid() + "," + flavor);
                    snsMessage.setReport(report);
                } else {
                    PushServiceLogger.INSTANCE.warn("IMMessageReceiver", "live control custom transMessage failed");
                }
            } else {
                PushServiceLogger.INSTANCE.warn("IMMessageReceiver", "onReceive SNSMessageBase " +
                        "msgType is LIVECONTROL_CUSTOM but , not's instanceof SNSLivecontrolCostomMessage");
            }

        } else {
            PushServiceLogger.INSTANCE.info("IMMessageReceiver", "onReceive snsMessage other type");
        }
    }
}
