package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * Receives one ConfUserInfo per call, paired with the second argument.
 */
public interface ConferenceUserCallback {
    void onUserInfo(ConfUserInfo confUserInfo, com.huawei.cloudservice.mediasdk.capability.entry.l canvas);
}
