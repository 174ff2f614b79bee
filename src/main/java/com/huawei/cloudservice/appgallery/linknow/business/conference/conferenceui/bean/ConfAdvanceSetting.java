/*
 * Serializable holder for a conference's join type and its time zone name and id.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean;

import java.io.Serializable;

/**
 * Set bean
 *
 *
 */
public class ConfAdvanceSetting implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4763571666364731917L;

    /**
     * joinType
     */
    private int joinType = 2;

    /**
     * timezone
     */
    private String timezone;

    /**
     * timezoneId
     */
    private String timezoneId;

    /**
     * Returns 2 until setJoinType is called, because the field starts at 2 rather than Java's
     * default 0; both time zone fields start null.
     */
    public int getJoinType() {
        return joinType;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
