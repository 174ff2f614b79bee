/*
 * Abstract base for tasks of type SCHEDULE. It reports itself as not unique, does nothing in
 * onFinally, and exposes its start and end times only through getters.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.task.frame.ICTask;

public abstract class ScheduleTask extends ICTask {
    private long startTime;
    private long endTime;

    @Override
    public TaskEnum getTaskType() {
        return TaskEnum.SCHEDULE;
    }

    @Override
    public void onFinally() {

    }

    @Override
    public boolean isUnique() {
        return false;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
