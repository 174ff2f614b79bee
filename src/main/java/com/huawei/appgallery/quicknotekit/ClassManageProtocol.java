/*
 * A Protocol that carries one ParticipantInfo request through plain accessors; the request stays
 * null until setRequest is called.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class ClassManageProtocol implements Protocol {
    private ParticipantInfo request;

    public ClassManageProtocol() {
    }

    public void setRequest(ParticipantInfo request) {
        this.request = request;
    }

    public ParticipantInfo getRequest() {
        return this.request;
    }
}
