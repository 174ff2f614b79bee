/*
 * Callback interface that receives an updated conference user list, or a result code with its
 * reason.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.global.LocalUserInfo;

import java.util.List;

public interface ConferenceUserListener {
    void onUserListUpdated(List<LocalUserInfo> users);
    void onResult(int code, String reason);
}
