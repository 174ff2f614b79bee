/*
 * PageProtocol that passes back an app ID and a group ID, both as long.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IBotDetailActivityResult extends PageProtocol {
    long getAppId();

    void setAppId(long appId);

    long getGroupId();

    void setGroupId(long groupId);
}
