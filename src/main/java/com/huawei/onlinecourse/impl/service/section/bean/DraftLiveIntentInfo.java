/*
 * Plain Serializable holder of a draft live session's settings: name, start and end times,
 * position, playback recording flag, calendar sync value and course group members. Unlike the
 * section beans, none of its fields carry JSON markers, and it is not a JsonBean.
 */
package com.huawei.onlinecourse.impl.service.section.bean;

import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;

import java.io.Serializable;
import java.util.List;

public class DraftLiveIntentInfo implements Serializable {

    /**
     * Fixed serial id, so instances serialized by one build still read back in another while the
     * field set stays compatible.
     */
    private static final long serialVersionUID = -2678632928828257250L;

    /**
     * The setter stores the caller's list by reference without copying, so later changes to that
     * list show up here.
     */
    private List<CourseMemberInfoItem> courseGroupMemberList;

    /**
     * Times are held as strings here, whereas SectionInfo keeps them as long values.
     */
    private String endTime;
    private String name;

    /**
     * Boxed Long, so position can be null when never set, unlike the primitive fields that default
     * to 0 or false.
     */
    private Long position;

    private boolean recordPlayback;

    private String startTime;

    /**
     * An int rather than a boolean, matching syncCalendar in SectionInfo.
     */
    private int syncCalendar;

    public List<CourseMemberInfoItem> getCourseGroupMemberList() {
        return courseGroupMemberList;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public Long getPosition() {
        return position;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSyncCalendar() {
        return syncCalendar;
    }

    public boolean isRecordPlayback() {
        return recordPlayback;
    }

    public void setCourseGroupMemberList(List<CourseMemberInfoItem> courseGroupMemberList) {
        this.courseGroupMemberList = courseGroupMemberList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSyncCalendar(int syncCalendar) {
        this.syncCalendar = syncCalendar;
    }
}
