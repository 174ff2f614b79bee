package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * 消息监听器
 */
public interface SnsMessageListener {
    /**
     * 消息监听
     *
     * @param baseMessage 消息
     */
    void onMessage(SNSMessageBase baseMessage);

    /**
     * 回执监听
     *
     * @param report 回执
     */
    void onMessage(MessageReport report);
}
