/*
 * UI contract carrying long job and task IDs, each with setter and getter.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface IStudentJobEditorActivityProtocol extends UIContract {
    long getJobId();

    long getTaskId();

    void setJobId(long jobId);

    void setTaskId(long taskId);
}
