package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Result2;

/**
 * Deprecated; TeamApi.syncTeam has the same groupId and lastTime parameters.
 */
@Deprecated
public interface TeamSyncApi {
    Result2<GroupSyncResult> sync(long groupId, long lastTime);
}
