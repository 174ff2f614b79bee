package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * This interface used for conference info change
 */

public interface ConferenceInfoListener {
    /**
     * Called with the new conference info whenever it changes.
     */
    void onConferenceChanged(ConferenceInfo conferenceInfo);
}
