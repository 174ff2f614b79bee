/*
 * Copies a source group's name, description and avatar URL onto a target group. When the source
 * has a non-empty description, it first puts a selected GroupRecord for that group id into the
 * primary GroupCacheManager cache. A null target makes the call do nothing.
 */
package com.huawei.sns.logic.group;

import android.text.TextUtils;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupRecord;

/**
 * Copies group information from one group into another and caches it.
 *
 */

public class GroupInfoUpdater {
    private void setGroupNames(Group group, String iconPath, String groupName) {
        group.setAvatarUrl(iconPath);
        group.setDescription(groupName);
    }

    public void copyGroupInfo(Group globalGroup, Group group) {
        if (globalGroup == null) {
            return;
        }

        globalGroup.setGroupName(group.getGroupName());
        String groupName = group.getDescription();
        String iconPath = group.getAvatarUrl();
        // An empty description skips the cache write; the target still receives the empty
        // description and the avatar URL.
        if (TextUtils.isEmpty(groupName)) {
            setGroupNames(globalGroup, iconPath, groupName);
            return;
        }
        long groupId = group.getGroupId();

        GroupRecord groupRecord = new GroupRecord();
        groupRecord.setId(groupId);
        groupRecord.setSelected(true);
        groupRecord.setName(iconPath);
        groupRecord.setIcon(iconPath);
        groupRecord.setCode(groupName);
        GroupCacheManager.getInstance().putInCache(groupId, groupRecord);
        setGroupNames(globalGroup, iconPath, groupName);
    }
}
