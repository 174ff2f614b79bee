/*
 * Carries the tab id that UserNotifyActivityForPush reads to choose which refresh to run.
 */
package com.huawei.sns.welink.push.api;

import com.huawei.hmf.services.ui.g;

public interface IUserNotifyActivityProtocol extends g {
    void setTabId(int tabId);

    int getTabId();
}
