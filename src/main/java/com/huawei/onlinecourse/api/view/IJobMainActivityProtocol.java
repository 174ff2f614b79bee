/*
 * UI contract carrying one long group ID, set and read back.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface IJobMainActivityProtocol extends UIContract {
    long getGroupId();

    void setGroupId(long groupId);
}
