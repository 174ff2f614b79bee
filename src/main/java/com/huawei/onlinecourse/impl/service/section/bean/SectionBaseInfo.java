package com.huawei.onlinecourse.impl.service.section.bean;

/**
 * One section of a series draft as the draft requests send it in their JSON section list: name, start and end
 * time (formatted UTC strings), whether it is recorded for playback, and the calendar sync flag.
 */
public class SectionBaseInfo {

    private String name;

    private String startTime;

    private String endTime;

    private boolean recordPlayback;

    private int syncCalendar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isRecordPlayback() {
        return recordPlayback;
    }

    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }

    public int getSyncCalendar() {
        return syncCalendar;
    }

    public void setSyncCalendar(int syncCalendar) {
        this.syncCalendar = syncCalendar;
    }
}
