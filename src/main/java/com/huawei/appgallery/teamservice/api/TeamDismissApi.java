package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Result2;

/**
 * Deprecated; TeamApi.dismissTeam takes the same group id and returns DismissResult.
 */
@Deprecated
public interface TeamDismissApi {
    @Deprecated
    Result2<DismissResult> dismiss(long groupId);
}
