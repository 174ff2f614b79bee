/*
 * UI contract carrying a long job ID and a list of HomeworkItemBean items, each set and read
 * through paired accessors.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;

import java.util.List;

public interface IReviewAssignmentsActivityProtocol extends UIContract {
    List<HomeworkItemBean> getJobData();

    long getJobId();

    void setJobData(List<HomeworkItemBean> jobData);

    void setJobId(long jobId);
}
