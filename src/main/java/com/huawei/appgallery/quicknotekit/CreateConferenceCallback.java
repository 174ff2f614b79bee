package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * Result of creating a conference: the new conference's information, or the error code and
 * message of a failed request.
 */
public interface CreateConferenceCallback {
    void onSuccess(ConferenceInfo conferenceInfo);

    void onError(int errorCode, String errorMessage);
}
