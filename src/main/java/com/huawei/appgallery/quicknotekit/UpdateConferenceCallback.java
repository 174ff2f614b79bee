package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;

/**
 * Result callback for a conference information request. Success delivers the information and
 * failure delivers the ApiException.
 */
public interface UpdateConferenceCallback {
    /**
     * Callback invoked when the conference information is obtained.
     *
     * @param conference Conference information.
     */
    void onSuccess( ConferenceInformation conference);

    /**
     * Callback invoked when an error occurs.
     *
     * @param error API error information.
     */
    void onError( ApiException error);
}
