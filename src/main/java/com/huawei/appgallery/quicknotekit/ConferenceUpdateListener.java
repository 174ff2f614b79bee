/*
 * Receives conference updates: the changed participant list, the conference information, and
 * errors given as a numeric code with a message.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

public interface ConferenceUpdateListener {
    void onUserListChanged(List<ConfUserInfo> confUserInfoList);

    void onConferenceInfo(ConferenceInformation confInfo);

    /**
     * 错误码回调
     */
    void onError(int errorCode, String errorMsg);


}
