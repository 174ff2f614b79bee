package com.huawei.cloudservice.mediasdk.conference.api;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

/**
 * 获取会议参会人信息的回调
 *
 */
@FunctionalInterface
public interface ConfUserInfoCallback {
    /**
     * 完成时的回调
     *
     * @param errorCode errorCode
     * @param async async
     * @param userList userList
     */
    void complete(int errorCode, boolean async, List<ConfUserInfo> userList);
}
