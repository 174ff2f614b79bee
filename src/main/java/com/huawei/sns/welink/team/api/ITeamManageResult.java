/*
 * Result contract for team management: a single success flag returned to the caller.
 */
package com.huawei.sns.welink.team.api;

import com.huawei.hmf.services.ui.g;

public interface ITeamManageResult extends g {
    void setSuccess(boolean success);

    boolean isSuccess();
}
