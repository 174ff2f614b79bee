/*
 * Input contract for team management: it carries the group id to manage as a string.
 */
package com.huawei.sns.welink.team.api;

import com.huawei.hmf.services.ui.g;

public interface ITeamManageProtocol extends g {
    void setGroupId(String groupId);

    String getGroupId();
}
