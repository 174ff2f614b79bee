/*
 * Holds one page of conference list results together with a cursor and an endTimeFrom value, which
 * the list getter copies into every returned entry.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

import java.util.List;

/**
 * 查询会议列表的响应类
 */
public class QueryConferenceListRsp extends BaseRsp {
    private List<ConferenceInformation> conferenceList;

    private String cursor;

    private long endTimeFrom;

    /**
     * Each call writes the current endTimeFrom into every element and then returns the same list,
     * so set endTimeFrom first. If it was never set, 0 is written, and when there is no list this
     * returns null.
     */
    public List<ConferenceInformation> getConferenceInfo() {
        if (conferenceList != null) {
            for (ConferenceInformation conferenceInformation : conferenceList) {
                conferenceInformation.setEndTimeFrom(endTimeFrom);
            }
        }
        return conferenceList;
    }

    public String getCursor() {
        return cursor;
    }

    public long getEndTimeFrom() {
        return endTimeFrom;
    }

    public void setConferenceInfo(final List<ConferenceInformation> conferenceList) {
        this.conferenceList = conferenceList;
    }

    public void setCursor(final String cursor) {
        this.cursor = cursor;
    }

    public void setEndTimeFrom(final long endTimeFrom) {
        this.endTimeFrom = endTimeFrom;
    }
}
