/*
 * UI contract carrying a long job ID, a long task ID and a student name string, all read-write.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface ITeacherReReviewActivityProtocol extends UIContract {
    long getJobId();

    String getStudentName();

    long getTaskId();

    void setJobId(long jobId);

    void setStudentName(String studentName);

    void setTaskId(long taskId);
}
