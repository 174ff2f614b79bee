/*
 * Mutable bean carrying a live course's display and paging data: cover, room, teacher, title,
 * content, times, sessions, status flags and counts. It implements the uikit Protocol type and
 * holds no logic; each getter returns the value last passed to its setter, and unset fields keep
 * the Java defaults of null, zero or false.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.service.section.bean.OnGoingLiveSession;

import java.util.List;

public class LiveCourseInfo implements com.huawei.appgallery.foundation.ui.framework.uikit.Protocol {

    private String coverUrl;

    private String roomId;

    /**
     * startTime, endTime, duration and updateTime are stored independently; nothing here derives
     * duration from the start and end times or checks their order.
     */
    private long startTime;

    private long endTime;

    /**
     * Ongoing live sessions; the setter stores the caller's list reference and getSessions returns
     * that same list, so changes made by either side are shared.
     */
    private List<OnGoingLiveSession> sessions;

    /**
     * finished and status are separate fields and are not kept consistent with each other here.
     */
    private boolean finished;

    private long courseId;

    private int count;

    /**
     * pageIndex and count are plain ints with no range checks.
     */
    private int pageIndex;

    private String teacherName;

    private long duration;

    private String title;

    private String content;

    private long updateTime;

    private int status;

    public long getEndTime() {
        return endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSessions(List<OnGoingLiveSession> sessions) {
        this.sessions = sessions;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getStatus() {
        return status;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getContent() {
        return content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getDuration() {
        return duration;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public List<OnGoingLiveSession> getSessions() {
        return sessions;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getCount() {
        return count;
    }

    public boolean isFinished() {
        return finished;
    }
}
