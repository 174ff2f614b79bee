/*
 * Plain holder for one course's calendar data: id, topic, description, start and end times, time
 * zone, owner and member list. It has no JSON markers and no checks, so every field stays null
 * until set.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;

import java.util.List;

public class CalenderInfo {
    private String courseId;
    private String topic;
    /**
     * 课程描述
     */
    private String description;
    /**
     * 开始时间
     */
    private Long startTime;
    /**
     * 结束时间
     */
    private Long endTime;
    /**
     * 时区信息
     */
    private String timeZone;
    private String ownerName;

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through the getter.
     */
    private List<CourseMemberInfoItem> courseGroupMemberList;


    public List<CourseMemberInfoItem> getCourseGroupMemberList() {
        return courseGroupMemberList;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Returns the boxed value unchanged, so null means the start time was never set.
     */
    public Long getStartTime() {
        return startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTopic() {
        return topic;
    }

    public void setCourseGroupMemberList(List<CourseMemberInfoItem> courseGroupMemberList) {
        this.courseGroupMemberList = courseGroupMemberList;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
