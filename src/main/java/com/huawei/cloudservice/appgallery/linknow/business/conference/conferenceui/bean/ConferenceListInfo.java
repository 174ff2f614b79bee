/*
 * Carries a list of conference records on top of the fields inherited from BaseEntity.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;

import java.util.List;

/**
 * Conference list
 *
 *
 */
public class ConferenceListInfo extends BaseEntity {
    private List<ConferenceInformation> conferenceList;

    /**
     * Returns null until setConferenceList is called, then the same list object the setter stored.
     */
    public List<ConferenceInformation> getConferenceList() {
        return conferenceList;
    }

    public void setConferenceList(List<ConferenceInformation> conferenceList) {
        this.conferenceList = conferenceList;
    }
}
