/*
 * UI contract carrying a single int model value, set and read back.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface ICourseHomePageProtocol extends UIContract {
    int getModel();

    void setModel(int model);
}
