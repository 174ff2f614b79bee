package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * ConferenceNotifier
 *
 *
 */
public interface ConferenceNotifier {
    /**
     * sendConfNotify
     *
     * @param confInfo confInfo
     * @param orderFlag orderFlag
     */
    void sendConfNotify(ConferenceInfo confInfo, String orderFlag);

    /**
     * createConfNotify
     *
     * @param confInfo confInfo
     */
    void createConfNotify(ConferenceInfo confInfo);

    /**
     * updateConfNotify
     *
     * @param confInfo confInfo
     */
    void updateConfNotify(ConferenceInfo confInfo);

    /**
     * cancel notification
     *
     * @param confInfo conference information
     */
    void cancelConfNotify(ConferenceInfo confInfo);
}
