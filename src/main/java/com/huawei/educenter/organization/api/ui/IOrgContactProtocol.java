package com.huawei.educenter.organization.api.ui;

import com.huawei.hmf.services.ui.UIContract;

/**
 * UI contract of the organisation contacts fragment: its mode, 0 to browse, 1 to pick members,
 * 2 to search.
 */
public interface IOrgContactProtocol extends UIContract {
    int getMode();

    void setMode(int mode);
}
