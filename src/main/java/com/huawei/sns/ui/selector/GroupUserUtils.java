package com.huawei.sns.ui.selector;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberConverter;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers that load groups, convert members and users to UserInfo, and filter lists in
 * place.
 */
public class GroupUserUtils {
    /**
     * Create a callback for the group task
     *
     * @param what      Message type
     * @param searchKey Query string
     * @param handler   Processor
     * @return Callback
     */
    public static TaskCallback<ArrayList<Group>> createGroupListCallback(
        final int what, final String searchKey, final Handler handler) {
        // Posts the task result to the handler, so it is handled on that handler's Looper thread.
        // Null groups or an empty searchKey leave their bundle key out, so receivers must cope
        // with either key being missing.
        return new TaskCallback<ArrayList<Group>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<Group>> future) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                ArrayList<Group> groups = future.get();
                Bundle bundle = new Bundle();
                if (groups != null) {
                    bundle.putParcelableArrayList("bundleKeyGroupList", groups);
                }
                if (!TextUtils.isEmpty(searchKey)) {
                    bundle.putString("bundleKeyGroupSearchKey", searchKey);
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Create a task that loads the groups
     *
     * @return Task
     */
    public static Transformer<ArrayList<Group>> createGroupLoader() {
        return new Transformer<ArrayList<Group>>() {
            @Override
            public ArrayList<Group> transform(Cancellable cancel) {
                return GroupManager.getInstance().getGroupsByType(5, false);
            }
        };
    }

    /**
     * Convert group members to userInfo
     *
     * @param members member
     * @return userInfo
     */
    public static ArrayList<UserInfo> groupMembersToUserInfos(List<GroupMember> members) {
        // Null or empty input returns a new empty list, never null.
        ArrayList<UserInfo> userInfos = new ArrayList<>();
        if (members == null || members.size() == 0) {
            return userInfos;
        }
        for (int i = 0; i < members.size(); i++) {
            GroupMember member = members.get(i);
            UserInfo info = new UserInfo();
            // Member getGroupId becomes the group ID and getUserId
            // becomes the user ID. removeCardUser matches members on getUserId in the same way.
            info.setGroupId(member.getGroupId());// Set Group Id
            info.setUserId(member.getUserId());// Set User Id
            info.setImageUrl(member.getAccount());
            info.setImageDownloadUrl(member.getCompany());
            info.setOldImageUrl(member.getEmail());
            info.setNickname(member.getAlias());
            info.setRemarkName(member.getGroupNickname());
            info.setContactName(member.getNickname());
            info.setSiteId(member.getRole());
            info.setDisplayName(member.getBestName());
            userInfos.add(info);
        }
        return userInfos;
    }

    /**
     * Remove the selected user's business card from the data source
     *
     * @param selectedUserId Selected user Id
     * @param userList       data sources
     * @param <T>            type
     */
    public static <T> void removeCardUser(long selectedUserId, List<T> userList) {
        // Null or empty lists are logged and left as they are.
        if (CollectionUtils.isCollectionEmpty(userList)) {
            HwsnsLogger.info("Utils", "removeCardUser  user list is null");
            return;
        }

        HwsnsLogger.info("Utils", "removeCardUser userList:" + userList.size());

        // Removal goes through the iterator to avoid ConcurrentModificationException. Every match
        // is removed, not just the first. The list must support remove.
        for (Iterator<T> iterator = userList.iterator(); iterator.hasNext(); ) {
            T user = iterator.next();
            if (user instanceof User && ((User) user).getUserId() == selectedUserId) {
                iterator.remove();
            }
            // Group members are matched on getUserId, the same field groupMembersToUserInfos
            // stores as the user ID.
            if (user instanceof GroupMember && ((GroupMember) user).getUserId() == selectedUserId) {
                iterator.remove();
            }
        }

        HwsnsLogger.info("Utils", "removeCardUser userList:" + userList.size());
    }

    /**
     * Convert the user object to the userInfo object
     *
     * @param users user object
     * @return userInfo list
     */
    public static ArrayList<UserInfo> usersToUserInfos(List<User> users) {
        ArrayList<UserInfo> userInfos = new ArrayList<>();
        // Null or empty input returns a new empty list, never null.
        if (users == null || users.size() == 0) {
            return userInfos;
        }
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            UserInfo info = new UserInfo();
            // For users built by groupMembersToUsers, timeStamp holds the member's getGroupId. This
            // keeps the group ID consistent with groupMembersToUserInfos.
            info.setGroupId(user.getTimeStamp());//Set Group Id
            info.setUserId(user.getUserId());// Set User Id
            info.setImageUrl(user.getAvatarUrl());
            info.setImageDownloadUrl(user.getPhone());
            info.setOldImageUrl(user.getThumbUrl());
            info.setNickname(user.getNickName());
            info.setRemarkName(user.getRemarkName());
            info.setContactName(user.getEmail());
            info.setSiteId(user.getSiteId());
            info.setDisplayName(user.getDisplayName());
            userInfos.add(info);
        }
        return userInfos;
    }

    /**
     * Convert group members to user objects
     *
     * @param members Member list
     * @return user list
     */
    public static ArrayList<User> groupMembersToUsers(List<GroupMember> members) {
        // Expects a non-null list; size() is called on it directly.
        GroupMemberConverter converter = new GroupMemberConverter();
        ArrayList<User> users = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            GroupMember member = members.get(i);
            User user = converter.groupMemberToUser(member);
            // Stores the member's getGroupId in timeStamp, which usersToUserInfos later reads back
            // as the group ID.
            user.setTimeStamp(member.getGroupId());
            users.add(user);
        }
        return users;
    }

    /**
     * Remove blacklist user from data source
     *
     * @param userList Data source
     */
    public static <T extends User> void removeBlockListUsers(List<T> userList) {
        if (CollectionUtils.isCollectionEmpty(userList)) {
            HwsnsLogger.info("Utils", "removeBlockListUser  user list is null");
            return;
        }
        HwsnsLogger.info("Utils", "removeBlockListUser userList:" + userList.size());

        // Filters the caller's list in place; no new list is returned.
        for (Iterator<T> iterator = userList.iterator(); iterator.hasNext(); ) {
            T user = iterator.next();
            if (user.getSource() == 1) {
                iterator.remove();
            }
        }

        HwsnsLogger.info("Utils", "removeBlockListUser userList:" + userList.size());
    }

    /**
     * Remove child members from groupMember list
     *
     * @param members Group member list
     */
    public static void removeChildMembers(List<GroupMember> members) {
        if (CollectionUtils.isCollectionEmpty(members)) {
            HwsnsLogger.info("Utils", "removeBlockListUser  GroupMember list is null");
            return;
        }

        HwsnsLogger.info("Utils", "removeChidrenListMember memberList:" + members.size());

        for (Iterator<GroupMember> iterator = members.iterator(); iterator.hasNext(); ) {
            GroupMember user = iterator.next();
            // Members are tested on getStatus, while removeChildUsers tests users on
            // getMemberLevel.
            if (User.AgeGroupFlag.isMinorOrChild(user.getStatus())) {
                iterator.remove();
            }
        }

        HwsnsLogger.info("Utils", "removeChidrenListMember memberList:" + members.size());
    }

    /**
     * Remove child members from data source
     *
     * @param userList Data source
     */
    public static <T extends User> void removeChildUsers(List<T> userList) {
        if (CollectionUtils.isCollectionEmpty(userList)) {
            HwsnsLogger.info("Utils", "removeBlockListUser  user list is null");
            return;
        }

        HwsnsLogger.info("Utils", "removeChidrenListUser userList:" + userList.size());

        // Filters the caller's list in place, testing getMemberLevel.
        for (Iterator<T> iterator = userList.iterator(); iterator.hasNext(); ) {
            T user = iterator.next();
            if (User.AgeGroupFlag.isMinorOrChild(user.getMemberLevel())) {
                iterator.remove();
            }
        }

        HwsnsLogger.info("Utils", "removeChidrenListUser userList:" + userList.size());
    }
}
