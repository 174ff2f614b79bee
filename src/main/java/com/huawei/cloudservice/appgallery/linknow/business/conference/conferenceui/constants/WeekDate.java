package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.constants;

/**
 * Date enumeration of week
 *
 */
public enum WeekDate {
    /**
     * sunday
     */
    SUNDAY,
    /**
     * monday
     */
    MONDAY,
    /**
     * tuesday
     */
    TUESDAY,
    /**
     * wednesday
     */
    WEDNESDAY,
    /**
     * thursday
     */
    THURSDAY,
    /**
     * friday
     */
    FRIDAY,
    /**
     * saturday
     */
    SATURDAY;
}
