/*
 * UI contract carrying one long group ID through setGroupId and getGroupId.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface ICourseClassMgmtActivityProtocol extends UIContract {
    long getGroupId();

    void setGroupId(long groupId);
}
