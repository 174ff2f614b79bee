/*
 * Deprecated single-call contract that dismisses a group by id through a Task.
 */
package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Task;

@Deprecated
public interface TeamDismissApi {
    @Deprecated
    Task<DismissResult> dismiss(long groupId);
}
