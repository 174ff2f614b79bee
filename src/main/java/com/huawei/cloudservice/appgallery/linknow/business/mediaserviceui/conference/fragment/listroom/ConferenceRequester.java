package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * Requests a conference and reports the result through a callback.
 */
public interface ConferenceRequester {

    /**
     * Request a conference
     *
     * @param conferenceInfo conference info.
     * @param conferenceCallback result callback.
     */
    void requestConference(ConferenceInfo conferenceInfo, ConferenceCallback conferenceCallback);

    /**
     * Result callback of a conference request.
     */
    interface ConferenceCallback {

        /**
         * Called when the request succeeds.
         *
         * @param conferenceID The conference ID of your meeting.
         */
        void onSuccess(String conferenceID);

        /**
         * Called when the request fails.
         *
         * @param errorCode error code.
         */
        void onError(int errorCode);
    }
}
