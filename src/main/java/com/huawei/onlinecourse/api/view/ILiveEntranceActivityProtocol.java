/*
 * UI contract passing one string through setUri and getUri.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface ILiveEntranceActivityProtocol extends UIContract {
    String getUri();

    void setUri(String jsonStr);
}
