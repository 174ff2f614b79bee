/*
 * Type shared by setReceiveListener and setCallbackListener: one method receives a MessageReport,
 * the other an incoming SNSMessageBase.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

public interface MessageCallback {

    void onCallback(MessageReport result);

    void onReceive(SNSMessageBase messageBase);
}
