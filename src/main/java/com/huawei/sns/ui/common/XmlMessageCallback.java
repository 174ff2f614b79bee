/*
 * Checks chat info for text messages. When the type is text and the category name fails
 * XmlValidator, it reports MPS error 9600001 and logs a parse error. Other types are not checked,
 * and the message is never changed.
 */
package com.huawei.sns.ui.common;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.appgallery.quicknotekit.XmlValidator;
import com.huawei.sns.logic.callback.ChatInfoCallback;
import com.huawei.sns.model.chat.AssistantMessage2;

public class XmlMessageCallback implements ChatInfoCallback {
    @Override
    public void onChatInfo(AssistantMessage2 message, String cateName) {
        if ("text".equals(message.getType()) && !new XmlValidator(cateName).isValid()) {
            ReportHelper.reportMps(9600001, "assistant rich message xml invalid.");
            HwsnsLogger.error("SNSNoticeManager", "SNSLogReporter.serverMPSError xml parseError");
        }
    }
}
