/*
 * PageProtocol that passes back an int result code together with a long app ID.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IBotGroupSettingResult extends PageProtocol {
    int getResultCode();

    void setResultCode(int resultCode);

    long getAppId();

    void setAppId(long appId);
}
