package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.constants;

/**
 * Date enumeration of day comparison
 *
 */
public enum Day {
    /**
     * yesterday
     */
    YESTERDAY,
    /**
     * tomorrow
     */
    TOMORROW,
    /**
     * other
     */
    OTHER;
}
