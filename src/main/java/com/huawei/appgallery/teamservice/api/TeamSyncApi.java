/*
 * Deprecated sync contract taking a group id and a last sync time.
 */
package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Task;

@Deprecated
public interface TeamSyncApi {
    Task<GroupSyncResult> sync(long groupId, long lastTime);
}
