package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;

/**
 * The conference information callback.
 */
public interface ConferenceCallback {

    /**
     * Get information for a conference.
     *
     * @param conference Information for a conference.
     */
    void onSuccess(ConferenceInformation conference);

    /**
     * Error information.
     *
     * @param error Error information.
     */
    void onError(ApiException error);
}
