package com.huawei.cloudservice.mediasdk.capability.im;

import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * IM功能操作接口
 *
 */
public interface IMOperator {
    /**
     * 群聊
     */
    int TYPE_GROUP = 0;

    /**
     * 单聊
     */
    int TYPE_SINGLE = 1;

    /**
     * 发送成功
     */
    int SEND_STATS_SUCCESS = 1;

    /**
     * 发送失败
     */
    int SEND_STATS_ERROR_CHECK = 2;

    /**
     * IM初始化
     */
    void init();

    /**
     * 设置当前的会话
     *
     * @param confId CCAAS会议ID
     */
    void setCurRoom(String confId);

    /**
     * 获取群聊历史消息
     *
     * @param type 拉取类型，群聊，单聊
     */
    void queryGroupHistory(int type);

    /**
     * 注册IM回调消息
     *
     * @param callback 回调
     */
    void register(IMCallback callback);

    /**
     * 释放功能
     */
    void release();

    /**
     * 发送消息
     *
     * @param text 消息内容
     */
    void sendMessage(String text);

    /**
     * 发送消息
     *
     * @param text 消息实体类
     */
    void sendMessage(SNSMessageBase text);
}
