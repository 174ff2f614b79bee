/*
 * A mutable record of one task: a name, a tag, the Future handle for its work and five long timing
 * values, read and written only through getters and setters. startTime and endTime begin at -1,
 * while duration, offset and lastSeen begin at 0. The no-argument constructor keeps those
 * defaults, and the four-argument one sets only the timing values. Values are stored exactly as
 * given, and nothing links duration to startTime and endTime. clone copies through Object.clone,
 * so the copy shares the same Future and strings.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Future;

public class TaskRecord implements Cloneable {
    private String name;

    private String tag = null;

    private Future<?> task = null;

    private long startTime = -1;
    private long endTime = -1;
    private long duration = 0;
    private long offset = 0;
    private long lastSeen = 0;

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTask(Future<?> task) {
        this.task = task;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public TaskRecord(){
    }

    /**
     * Leaves name, tag, task and lastSeen at their field defaults. For example, new
     * TaskRecord(100, 250, 150, 0) gets a null name and lastSeen 0.
     */
    public TaskRecord(long startTime,long endTime,long duration,long offset){
        this.startTime = startTime;
        this.endTime =  endTime;
        this.duration = duration;
        this.offset = offset;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getTag() {
        return tag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getOffset() {
        return offset;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public String getName() {
        return name;
    }

    public Future<?> getTask() {
        return task;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }
}
