/*
 * UI contract for seven parameters, each with a matching getter and setter: three long IDs for
 * group, job and task, and four ints for card type, detail type, expiry and task default type.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface IJobDetailActivityProtocol extends UIContract {
    int getCardType();

    int getDetailType();

    int getExpiry();

    long getGroupId();

    long getJobId();

    int getTaskDefaultType();

    long getTaskId();

    void setCardType(int cardType);

    void setDetailType(int detailType);

    void setExpiry(int expiry);

    void setGroupId(long groupId);

    void setJobId(long jobId);

    void setTaskDefaultType(int taskDefaultType);

    void setTaskId(long taskId);
}
