/*
 * Answers team queries about friends, group names and group members on an IO thread. Each public
 * method wraps its arguments in a small Callable whose call() reads from GroupManager, the member
 * cache of GroupMemberManager or UserManager2, and returns a fixed fallback value instead of null
 * when the data isn't there.
 */
package com.huawei.appgallery.quicknotekit;

import com.alibaba.fastjson.JSON;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.welink.team.api.TeamQueryApi;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Each query runs its Callable through TaskUtils.runIoAsync and returns a Task for the pending
 * value.
 */
@RuntimeTypeMarker
@ApiBinding(uri = TeamQueryApi.class)
public class WelinkTeamApiImpl implements TeamQueryApi {
    @Override
    public Task<Integer> queryFriend(final long btUserId) {
        return TaskUtils.runIoAsync(new FriendQuery(btUserId));
    }

    @Override
    public Task<String> queryGroupNameByGroupId(final long groupId) {
        return TaskUtils.runIoAsync(new GroupNameQuery(groupId));
    }

    @Override
    public Task<Integer> queryUserRoleInGroup(final long userId, final long groupId) {
        return TaskUtils.runIoAsync(new UserRoleQuery(userId, groupId));
    }

    @Override
    public Task<String> queryUserSources(final long userId, final long groupId) {
        return TaskUtils.runIoAsync(new UserSourceQuery(userId, groupId));
    }

    /**
     * Returns an empty string, not null, when no group has that id.
     */
    private static class GroupNameQuery implements Callable<String> {
        long groupId;

        public GroupNameQuery(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public String call() throws Exception {
            Group group = GroupManager.getInstance().getGroupById(groupId);
            if (group != null) {
                return group.getGroupName();
            }
            return "";
        }
    }

    private static class UserSourceQuery implements Callable<String> {
        long userId;
        long groupId;

        public UserSourceQuery(long userId, long groupId) {
            this.userId = userId;
            this.groupId = groupId;
        }

        @Override
        public String call() throws Exception {
            // Only the cached member list is read; with no cache, or no member whose id matches,
            // the result is an empty string.
            ArrayList<GroupMember> list = GroupMemberManager.getInstance().getCachedMembersOnly(groupId);
            if (list == null) {
                return "";
            }
            for (GroupMember item : list) {
                if (item.getUserId() == userId) {
                    // The first matching member is serialized whole to a JSON string.
                    return JSON.toJSONString(item);
                }
            }
            return "";
        }
    }

    private static class UserRoleQuery implements Callable<Integer> {
        long userId;
        long groupId;

        public UserRoleQuery(long userId, long groupId) {
            this.userId = userId;
            this.groupId = groupId;
        }

        @Override
        public Integer call() throws Exception {
            // -2 means no members are cached for the group and -1 that the user is not among them;
            // a found member gives 1 when not muted and 0 when muted.
            int result= -2;
            ArrayList<GroupMember> list = GroupMemberManager.getInstance().getCachedMembersOnly(groupId);
            if (list == null || list.size() == 0) {
                return result;
            }
            for (GroupMember item : list) {
                if (item.getUserId() == userId) {
                    result= !item.isMuted() ? 1 : 0;
                    return result;
                }
            }
            return -1;
        }
    }

    private static class FriendQuery implements Callable<Integer> {
        long userId;

        public FriendQuery(long userId) {
            this.userId = userId;
        }

        @Override
        public Integer call() throws Exception {
            // The user's follow flag is returned as is; an unknown user gives 0, so a caller can't
            // tell that apart from a flag of 0.
            User user = UserManager2.getInstance().getUserWithDetails(userId);
            if (user != null) {
                return user.getFollowFlag();
            } else {
                return 0;
            }
        }
    }
}
