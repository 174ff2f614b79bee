package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.api.Conference;

/**
 * Result of looking a conference up by its id and code: the conference found, or an error code
 * and message.
 */
public interface ConferenceQueryCallback {
    void onSuccess(Conference conference);

    void onError(int code, String message);
}
