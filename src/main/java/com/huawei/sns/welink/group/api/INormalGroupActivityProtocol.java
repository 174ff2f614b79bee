package com.huawei.sns.welink.group.api;

import com.huawei.hmf.services.ui.g;

/**
 * Definition of interface INormalGroupActivityProtocol
 *
 */
public interface INormalGroupActivityProtocol extends g {

    /**
     * Get group id
     * @return groupId
     */
    String getGroupId();

    /**
     * Set group id
     *
     * @param groupId group id
     */
    void setGroupId(String groupId);

}
