package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import java.util.List;

/**
 * Asks which of the given conferences the user may still see, at most 100 at a time.
 */
public class CheckConferenceListReq {
    private List<String> conferenceIds;

    public void setConferenceIds(List<String> conferenceIds) {
        this.conferenceIds = conferenceIds;
    }
}
