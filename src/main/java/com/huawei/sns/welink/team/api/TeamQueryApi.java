/*
 * Declares asynchronous lookups keyed by numeric ids: a user's role in a group, a friend query, a
 * group's name and a user's sources, each returned as a Task.
 */
package com.huawei.sns.welink.team.api;

import com.huawei.appgallery.quicknotekit.Task;

public interface TeamQueryApi {
    Task<Integer> queryUserRoleInGroup(long userId, long groupId);

    Task<Integer> queryFriend(long userId);

    Task<String> queryGroupNameByGroupId(long groupId);

    Task<String> queryUserSources(long userId, long source);
}
