/*
 * Carries the ParticipantInfo with the searched class's details from ClassMgmtFromSearchActivity
 * to ClassManagerFromSearchFragment.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.ParticipantInfo;

public class ClassManagerFromSearchProtocol implements Protocol {
    private ParticipantInfo request;

    public void setRequest(ParticipantInfo participantInfo) {
        this.request = participantInfo;
    }

    public ParticipantInfo getRequest() {
        return this.request;
    }
}
