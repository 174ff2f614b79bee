/*
 * UI contract reading group and job IDs, and writing job and task IDs.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface IJobEditorActivityProtocol extends UIContract {
    long getGroupId();

    long getJobId();

    void setJobId(long jobId);

    void setTaskId(long taskId);
}
