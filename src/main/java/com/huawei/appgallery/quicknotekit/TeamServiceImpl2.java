/*
 * Binds TeamServiceApi to an implementation that hands service invocation to a new
 * TeamServiceManagerImpl and team info queries to the TeamServiceQuery singleton.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.teamservice.api.TeamServiceApi;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoResult;

/**
 * Team service implementation
 */
@ApiBinding(uri = TeamServiceApi.class)
@RuntimeTypeMarker
public class TeamServiceImpl2 implements TeamServiceApi{
    @Override
    public void invokeService(Context activityContext, int windowId, long teamId,
                              TeamServiceInfoBean chatBean, int type) {
        TeamServiceManagerImpl manager = new TeamServiceManagerImpl();
        // Passes teamId second and windowId third, and only the bean's id; a null chatBean throws
        // NullPointerException.
        manager.invokeService(activityContext,teamId,windowId,chatBean.getId(), type);
    }

    @Override
    public Task<TeamServiceInfoResult> teaminfo(long teamId, int offset, int count) {
        return TeamServiceQuery.getInstance().queryTeamInfo(teamId,offset,count);
    }
}
