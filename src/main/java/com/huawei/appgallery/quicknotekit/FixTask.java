/*
 * Base for tasks that report the FIX type and count as unique; onFinally removes each one from the
 * shared TaskManager instance.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.task.frame.ICTask;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;

public abstract class FixTask extends ICTask
{
    @Override
    public ICTask.TaskEnum getTaskType() {
        return ICTask.TaskEnum.FIX;
    }

    @Override
    public boolean isUnique() {
        return true;
    }

    @Override
    public void onFinally() {
        TaskManager.getInstance().removeTask(this);
    }

}
