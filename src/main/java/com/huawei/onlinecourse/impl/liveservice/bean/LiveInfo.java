/*
 * Holds the descriptive data of one live session: class, live and course ids, room number,
 * creator, a teacher flag, type, name, start and end times, and a playback setting. It implements
 * Serializable with a fixed serialVersionUID, so serialized instances stay readable across
 * compatible class changes. Renaming or retyping a field still breaks reading older data. No field
 * is checked or derived.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

import java.io.Serializable;

/**
 * 直播信息
 *
 */
public class LiveInfo implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -2678632928828257240L;

    /**
     * 逻辑班ID
     */
    private long logicClassId;

    /**
     * 逻辑班名称
     */
    private String logicClassName;

    /**
     * 直播ID
     */
    private String displayId;

    /**
     * 直播房间号
     */
    private long roomId;

    /**
     * 直播创建者ID
     */
    private String creatorId;

    /**
     * 是否为老师
     */
    private boolean isTeacher;

    /**
     * 直播类型
     */
    private int type;

    /**
     * 直播名称
     */
    private String name;

    /**
     * 直播开始时间
     */
    private long startTime;

    /**
     * 直播结束时间
     */
    private long endTime;

    /**
     * 课程ID
     */
    private long courseId;

    /**
     * 录播回放
     */
    private int recordPlayback;

    public long getCourseId() {
        return courseId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    /**
     * displayId is a String while roomId is a long, and this class does not link the two.
     */
    public String getDisplayId() {
        return displayId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLogicClassId() {
        return logicClassId;
    }

    public String getLogicClassName() {
        return logicClassName;
    }

    public String getName() {
        return name;
    }

    public int getRecordPlayback() {
        return recordPlayback;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored flag only. Nothing here compares creatorId with any user.
     */
    public boolean isTeacher() {
        return isTeacher;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    /**
     * endTime is stored as given and is not checked against startTime.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setLogicClassName(String logicClassName) {
        this.logicClassName = logicClassName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An int whose values are not defined in this class.
     */
    public void setRecordPlayback(int recordPlayback) {
        this.recordPlayback = recordPlayback;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setType(int type) {
        this.type = type;
    }
}
