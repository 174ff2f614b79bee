package com.huawei.sns.welink.group.api;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.sns.welink.group.entry.GroupMemberEntry;
import com.huawei.sns.welink.group.entry.GrpMemberListEntry;

/**
 * GroupMemberQuery
 *
 */
public interface GroupMemberQuery {

    /**
     * Get group member entry
     *
     * @param groupId      groupId
     * @param groupFlag    groupFlag
     * @return Group member entry
     */
    Task<GroupMemberEntry> getGroupMemberEntry(String groupId, String groupFlag);

    /**
     * get group member list entry with self entry, manager
     *
     * @param groupFlag   groupFlag
     * @param needSelf    needSelf
     * @param needManager needManager
     * @param startIndex  startIndex
     * @param pageSize    pageSize
     * @return Group member list entry
     */
    Task<GrpMemberListEntry> getGrpMemberListEntry(String groupFlag, boolean needSelf,
                                                  boolean needManager, int startIndex, int pageSize);

}
