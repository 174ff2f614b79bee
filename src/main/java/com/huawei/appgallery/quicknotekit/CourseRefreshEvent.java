package com.huawei.appgallery.quicknotekit;

/**
 * Event-bus event asking course screens to reload; the event string names what changed, e.g.
 * "StudentSubmitRefreshEvent" after a student submits homework.
 */
public class CourseRefreshEvent {
    private String eventString;

    public String getEventString() {
        return eventString;
    }

    public void setEventString(String eventString) {
        this.eventString = eventString;
    }
}
