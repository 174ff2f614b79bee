/*
 * Holds the filters and paging options of a conference list query: state and type lists, start and
 * end time windows, a cursor, page size, sort field and rule, a user identifier and an onlyCreated
 * flag. Setters store values unchecked, so a window whose lower bound exceeds its upper bound
 * passes through this class unchanged.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

import java.util.List;

/**
 * 查询会议列表的请求类
 */
public class QueryConferenceListReq extends BaseReq {
    /**
     * The lists are stored and returned by reference, with no copy in either direction.
     */
    private List<Integer> conferenceStates;

    private List<String> conferenceTypes;

    private String cursor;

    /**
     * The four time bounds are boxed Longs, and null means that bound was never set.
     */
    private Long endTimeFrom;

    private Long endTimeTo;

    /**
     * Defaults to 100 on a new request; setPageSize(null) replaces that with null rather than
     * restoring 100.
     */
    private Integer pageSize = 100;

    /**
     * A primitive, so it reads false on a new request and can never be null, unlike the boxed page
     * size.
     */
    private boolean onlyCreated = false;

    private String sortField;

    private String sortRule;

    private Long startTimeFrom;

    private Long startTimeTo;

    private String userId;

    public List<Integer> getConferenceStates() {
        return conferenceStates;
    }

    public List<String> getConferenceTypes() {
        return conferenceTypes;
    }

    public String getCursor() {
        return cursor;
    }

    public Long getEndTimeFrom() {
        return endTimeFrom;
    }

    public Long getEndTimeTo() {
        return endTimeTo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSortField() {
        return sortField;
    }

    public String getSortRule() {
        return sortRule;
    }

    public Long getStartTimeFrom() {
        return startTimeFrom;
    }

    public Long getStartTimeTo() {
        return startTimeTo;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnlyCreated() {
        return onlyCreated;
    }

    public void setConferenceStates(final List<Integer> conferenceStates) {
        this.conferenceStates = conferenceStates;
    }

    public void setConferenceTypes(final List<String> conferenceTypes) {
        this.conferenceTypes = conferenceTypes;
    }

    public void setCursor(final String cursor) {
        this.cursor = cursor;
    }

    public void setEndTimeFrom(final Long endTimeFrom) {
        this.endTimeFrom = endTimeFrom;
    }

    public void setEndTimeTo(final Long endTimeTo) {
        this.endTimeTo = endTimeTo;
    }

    public void setOnlyCreated(final boolean onlyCreated) {
        this.onlyCreated = onlyCreated;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortField(final String sortField) {
        this.sortField = sortField;
    }

    public void setSortRule(final String sortRule) {
        this.sortRule = sortRule;
    }

    public void setStartTimeFrom(final Long startTimeFrom) {
        this.startTimeFrom = startTimeFrom;
    }

    public void setStartTimeTo(final Long startTimeTo) {
        this.startTimeTo = startTimeTo;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }
}
