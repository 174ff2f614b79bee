/*
 * Receives lists of UserInfo; registered through IMServiceBuilder.setMessageListener.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.UserInfo;

import java.util.List;

public interface MessageListener {
    void onReceive(List<UserInfo> list);
}
