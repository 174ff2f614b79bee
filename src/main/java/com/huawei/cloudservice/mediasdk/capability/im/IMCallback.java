package com.huawei.cloudservice.mediasdk.capability.im;

import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;

/**
 * im监听回调
 *
 */
public interface IMCallback {
    /**
     * 消息结果回调
     *
     * @param type        会话类型（群聊/单聊）
     * @param messageBase 对应的已发送消息
     * @param report      发送结果
     */
    void onCallback(int type, SNSMessageBase messageBase, MessageReport report);

    /**
     * 收到消息回调
     *
     * @param type        会话类型（群聊/单聊）
     * @param messageBase 收到的消息
     */
    void onReceive(int type, SNSMessageBase messageBase);

    /**
     * IM登录成功回调
     */
    void notifyLoginSuccess();

    /**
     * 加载聊天室回调
     */
    void onLoadChatRoom();

    /**
     * IM登录注销成功回调
     *
     * @param code    结果
     * @param message 内容
     */
    void notifyLogout(int code, String message);
}
