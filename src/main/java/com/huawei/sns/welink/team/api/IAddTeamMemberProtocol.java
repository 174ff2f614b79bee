/*
 * Input contract for adding team members: it carries the target group id as a string.
 */
package com.huawei.sns.welink.team.api;

import com.huawei.hmf.services.ui.g;

public interface IAddTeamMemberProtocol extends g {
    void setGroupId(String groupId);

    String getGroupId();
}
