/*
 * Serializable wrapper around a list of conference user entries, so the list can go where a
 * Serializable is needed.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Participant list
 *
 *
 */
public class ParticipantList implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1597021435777756649L;

    /**
     * list
     */
    private List<ConfUserInfo> participantList;

    /**
     * Returns null until setParticipantList is called, then the same list object the setter
     * stored.
     */
    public List<ConfUserInfo> getParticipantList() {
        return participantList;
    }

    public void setParticipantList(List<ConfUserInfo> participantList) {
        this.participantList = participantList;
    }
}
