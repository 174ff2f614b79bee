/*
 * Mutable holder for values chosen while creating or editing a course: a day, an attribute id,
 * start and end times as strings, and a personal-teacher flag.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import java.util.Calendar;

public class CourseCreateAndEditCourseBean {
    /**
     * Stored by reference, and Calendar is mutable, so changes the caller makes later to the same
     * instance show here.
     */
    private Calendar mDayCalender;
    private long mAttributeId;
    /**
     * Times are kept as strings; this class neither parses nor checks their format.
     */
    private String mStartTime;
    private String mEndTime;
    private boolean isPersonalTeacher;

    public long getAttributeId() {
        return mAttributeId;
    }

    public Calendar getDayCalender() {
        return mDayCalender;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public boolean isPersonalTeacher() {
        return isPersonalTeacher;
    }

    public void setAttributeId(long attributeId) {
        mAttributeId = attributeId;
    }

    public void setDayCalender(Calendar dayCalender) {
        mDayCalender = dayCalender;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setPersonalTeacher(boolean personalTeacher) {
        isPersonalTeacher = personalTeacher;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }
}
