/*
 * Keeps the local group table and its side data consistent and gives callers one entry point for
 * group requests. A lazily created singleton wraps GroupDBHelper for single rows and
 * GroupBatchDBHelper for the bulk merge in updateGroupList, which sorts server groups into
 * inserts, updates and soft deletes. Deletion either removes the row with its conversation, chat,
 * image and member data or only flags the row as deleted. Many public methods just build a task
 * such as GroupInfoTask, GroupUpdateTask or UserGroupSettingsTask around the caller's Handler.
 * insertOrUpdateGroup, updateGroupList and mergeGroup synchronize on the instance, while
 * buildGroupName writes under the static lock.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppVersionInfo;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ItemInfoBean;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.helper.GroupBatchDBHelper;
import com.huawei.sns.logic.group.helper.GroupDBHelper;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.storage.cache.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public final class GroupManager {
    private static final String TAG = "GroupManager";
    private static GroupManager instance = null;
    /**
     * Guards only buildGroupName's compare-and-write of the stored name; it is separate from the
     * instance monitor used by the synchronized methods.
     */
    private static Object lock = new Object();
    private GroupBatchDBHelper batchDbHelper = null;
    private GroupDBHelper groupDbHelper = null;

    /**
     * str is the avatar URL used as the image key: the group is evicted from GroupCacheManager,
     * both drawable caches are cleared and the head bitmap is cleaned for both flag values.
     */
    private static void clearGroupCache(String str, long j) {
        GroupCacheManager.getInstance().removeFromCache(j);
        HeadImageManager.removeDrawable(str);
        ImageUtils.removeDrawable(str);
        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(), str, false);
        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(), str, true);
    }

    // Sorts a server group into inserts (list), updates (list2) or local groups to mark deleted (list3)
    private void classifyGroup(List<Group> list, List<Group> list2, List<Group> list3, LongSparseArray2<Group> longSparseArray2, Group group) {
        // The map holds local groups from getGroupsByType(3, true), minus those updateGroupList
        // already marked deleted, so group2 is the local copy to compare with.
        Group group2 = longSparseArray2.get(group.getGroupId());
        // Before a live server group is stored, each of its notifications not yet card type 2 is
        // switched to card type 2, marked read and saved.
        if (group.getBitFlags() != 1) {
            for (GroupNotify groupNotify : GroupNotifyManager.getInstance().getNotifyList()) {
                if (!(groupNotify == null || groupNotify.getGroupId() != group.getGroupId() || groupNotify.getCardType() == 2)) {
                    groupNotify.setCardType(2);
                    groupNotify.setReadFlag(true);
                    GroupNotifyManager.getInstance().saveNotify(groupNotify);
                }
            }
            if (group2 != null) {
                // A local copy flagged 1 is being revived by the server, so the incoming group's
                // member state is reset to 0 before the update.
                if (group2.getBitFlags() == 1) {
                    group.setMemberState(0);
                }
                list2.add(group);
                return;
            }
            list.add(group);
        } else if (group2 != null && group2.getBitFlags() != 1) {
            // Reached when the server flags the group 1 and a live local copy exists: that copy is
            // marked deleted, stripped of role and membership, has status 2 reset to 0, and goes
            // to the delete list. With no local copy, or one already flagged, the server entry is
            // dropped.
            group2.setBitFlags(1);
            group2.setMemberState(1);
            group2.setUserRole(0);
            if (group2.getStatus() == 2) {
                group2.setStatus(0);
            }
            list3.add(group2);
        }
    }

    private GroupManager() {
        Context appContext = AppContext2.getAppContext();
        this.groupDbHelper = new GroupDBHelper(appContext);
        this.batchDbHelper = new GroupBatchDBHelper(appContext);
    }

    /**
     * Synchronized on the class so concurrent first calls create only one instance.
     */
    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    public int countGroups(int i) {
        return this.groupDbHelper.getGroupCount(i);
    }

    /**
     * Returns "" for an unknown group; otherwise the built name, which may also be written back to
     * the database.
     */
    public String getGroupName(long j) {
        Group groupById = getGroupById(j);
        return groupById == null ? "" : buildGroupName(groupById, true);
    }

    /**
     * A group with nameFlag 1 and a non-empty name keeps that name. Otherwise the name is
     * rebuilt from the sorted member aliases, and the deleted-group string is used only when the
     * alias is empty and the group is flagged deleted. The in-memory group is always overwritten.
     * With z set, the database is written only when the new name differs from the stored one, and
     * a null name is never written.
     */
    public String buildGroupName(Group group, boolean z) {
        if (group == null) {
            return "";
        }
        if (group.getNameFlag() == 1) {
            if (!TextUtils.isEmpty(group.getGroupName())) {
                return group.getGroupName();
            }
        }
        String joinMemberAlias = GroupMemberNameUtils.joinMemberNames(GroupMemberManager.getInstance().getSortedMembers(group));
        if (TextUtils.isEmpty(joinMemberAlias) && group.getBitFlags() == 1) {
            joinMemberAlias = StringUtil2.getString(StringEnum.sns_group_deteted_name, new Object[0]);
        }
        group.setGroupName(joinMemberAlias);
        if (z) {
            // The stored name is read and the update written under one lock, so concurrent
            // buildGroupName calls cannot interleave between the comparison and the write.
            synchronized (lock) {
                String groupNameById = getInstance().getGroupNameById(group.getGroupId());
                if (!(joinMemberAlias == null || joinMemberAlias.equals(groupNameById))) {
                    updateGroup(group);
                }
            }
        }
        return joinMemberAlias;
    }

    public ArrayList<Group> getAllGroups() {
        return this.groupDbHelper.getGroupListForGroupChat();
    }

    public ArrayList<Group> getGroupsByType(int i, boolean z) {
        return this.groupDbHelper.getGroupList(i, z);
    }

    public ArrayList<Long> getGroupIds(String str) {
        return this.groupDbHelper.getGroupIds(str);
    }

    /**
     * Hard-deletes on TaskExecutor2; the second callback sends empty message i through the handler
     * without a null check, so handler must not be null.
     */
    public void deleteGroupAsync(final int i, final long j, final Handler handler) {
        TaskExecutor2.getInstance().submit(cancellable -> {
            deleteGroupById(j, true);
            return true;
        }, task -> handler.sendEmptyMessage(i));
    }

    public void syncGroupInfo(Handler handler, int i, long j) {
        new GroupInfoTask(handler).syncGroupInfo(i, j);
    }

    public void queryGroupRemote(Handler handler, long j) {
        new UserGroupSettingsTask(handler).fetchUserGroupSettings(String.valueOf(j));
    }

    public void sendGroupRequest(Handler handler, long j, long j2) {
        new AgreeJoinGroupTask(handler).agreeGroupApply(j, j2);
    }

    /**
     * The group id travels in lastUpdateTime and the setting in status of the AppVersionInfo.
     */
    public void updateGroupSetting(Handler handler, long j, Integer num) {
        AppVersionInfo appVersionInfo = new AppVersionInfo();
        appVersionInfo.setLastUpdateTime(j);
        appVersionInfo.setStatus(num);
        new GroupUpdateTask(handler).updateInvitationNeedApproval(appVersionInfo);
    }

    /**
     * The group id travels in lastUpdateTime and the new name in versionName.
     */
    public void updateGroupName(Handler handler, long j, String str) {
        AppVersionInfo appVersionInfo = new AppVersionInfo();
        appVersionInfo.setLastUpdateTime(j);
        appVersionInfo.setVersionName(str);
        new GroupUpdateTask(handler).modifyGroupNickname(appVersionInfo);
    }

    public void uploadGroup(Handler handler, Group group) {
        ItemInfoBean itemInfoBean = new ItemInfoBean();
        itemInfoBean.setTitle(String.valueOf(group.getGroupId()));
        // Subtitle is "0" when the tag is empty or "0", and "1" otherwise.
        itemInfoBean.setSubtitle((TextUtils.isEmpty(group.getTag()) || group.getTag().equals("0")) ? "0" : "1");
        new UserGroupSettingsTask(handler).updateGroupSettings(group, itemInfoBean);
    }

    public void sendGroupMessage(Handler handler, Group group, MessageItem messageItem, boolean z) {
        ItemInfoBean itemInfoBean = new ItemInfoBean();
        itemInfoBean.setTitle(String.valueOf(group.getGroupId()));
        // Plain concatenation. For example, pending 3, member state 0 and role 1 give "1301".
        itemInfoBean.setUrl("1" + group.getPendingCount() + group.getMemberState() + group.getUserRole());
        UserGroupSettingsTask userGroupSettingsTask = new UserGroupSettingsTask(handler);
        // z chooses updateSettingsAndNotify over submitSettingsUpdate; both receive the same
        // group, encoded item and message.
        if (z) {
            userGroupSettingsTask.updateSettingsAndNotify(group, itemInfoBean, messageItem);
        } else {
            userGroupSettingsTask.submitSettingsUpdate(group, itemInfoBean, messageItem);
        }
    }

    public void queryGroupNotify(Handler handler, GroupNotify groupNotify, ApproveGroupApplyTask.ApproveCallback approveCallback) {
        new ApproveGroupApplyTask(handler, approveCallback).approveGroupApply(groupNotify);
    }

    public void addGroupUsers(Handler handler, ArrayList<User> arrayList) {
        new CreateGroupTask(handler).createNormalGroup(arrayList);
    }

    /**
     * Completion callback for clearChatRecord: logs the code at warn level, as success for 0 and
     * failure otherwise, then calls hasMessagesFor for the group.
     */
    private static class ClearChatCallback implements ChatManager.ResultCallback<Long> {
        long groupId;

        ClearChatCallback(long j) {
            this.groupId = j;
        }

        @Override
        public void onResult(Integer num) {
            StringBuilder sb;
            String str;
            if (num.intValue() == 0) {
                sb = new StringBuilder();
                str = "clearChatRecordAndSyncServer Success ErrCode:";
            } else {
                sb = new StringBuilder();
                str = "clearChatRecordAndSyncServer Failure ErrCode:";
            }
            sb.append(str);
            sb.append(num);
            HwsnsLogger.warn(GroupManager.TAG, sb.toString());
            ChatManager.getInstance().hasMessagesFor(this.groupId);
        }
    }

    /**
     * With z true the row, its conversation item, member records, head images keyed by the
     * description, media cache, chat record and chat notification are removed. With z false the
     * row stays but is flagged deleted with member state 1, and status 2 or 0 becomes status 0
     * with role 0. The member version is dropped either way. A group that isn't stored counts as
     * success, and the z cleanups still run.
     */
    public boolean deleteGroupById(long j, boolean z) {
        boolean z2;
        HwsnsLogger.info(TAG, "deleteGroupById, isNeedRealDel=" + z);
        Group groupById = getGroupById(j);
        new GroupCacheStore().removeMemberVersion(j);
        if (groupById != null) {
            if (z) {
                ConversationManager.getInstance().deleteConversationItemByUserId(j);
                z2 = this.groupDbHelper.deleteGroupById(j);
            } else {
                groupById.setBitFlags(1);
                groupById.setMemberState(1);
                if (groupById.getStatus() == 2 || groupById.getStatus() == 0) {
                    groupById.setStatus(0);
                    groupById.setUserRole(0);
                }
                z2 = this.groupDbHelper.updateGroup(groupById);
            }
            if (z2 && z) {
                // Members are removed only after the row delete succeeds; a failed delete leaves
                // them in place.
                GroupMemberManager.getInstance().deleteGroup(j);
            }
            if (!TextUtils.isEmpty(groupById.getDescription()) && z) {
                HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(), groupById.getDescription(), false);
                HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(), groupById.getDescription(), true);
            }
        } else {
            HwsnsLogger.debug(TAG, "deleteGroupById group is not exist.groupId");
            z2 = true;
        }
        if (z) {
            MediaImageManager.deleteCache(String.valueOf(j));
            ChatManager.getInstance().clearChatRecord(j, true, new ClearChatCallback(j));
            NotifyIDManager.getInstance().cancelChatNotification(j);
        }
        return z2;
    }

    /**
     * Only calls insertGroup; whether an existing row with the same id is replaced is decided by
     * GroupDBHelper.
     */
    public synchronized boolean insertOrUpdateGroup(Group group) {
        if (group == null) {
            HwsnsLogger.debug(TAG, "updateOrInsertGroup group=null.");
            return false;
        }
        return this.groupDbHelper.insertGroup(group);
    }

    /**
     * list is the local snapshot checked for missing groups and may be null, list2 is the server
     * list, and z is the force flag. A null or empty list2 returns true without touching the
     * database. Success means the batch helper reports exactly as many changes as inserts, updates
     * and deletes combined. Example: local A, B, C and server A, D and C flagged 1 give insert D,
     * update A and delete B and C, so the batch must report 4.
     */
    public synchronized boolean updateGroupList(List<Group> list, List<Group> list2, boolean z) {
        boolean z2 = true;
        if (list2 != null) {
            if (list2.size() != 0) {
                HwsnsLogger.info(TAG, "updateGroupList");
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList<Group> arrayList3 = new ArrayList();
                List<Group> groupsByType = getGroupsByType(3, true);
                LongSparseArray2<Group> longSparseArray2 = new LongSparseArray2<>();
                if (groupsByType.size() > 0) {
                    for (Group group : groupsByType) {
                        longSparseArray2.put(group.getGroupId(), group);
                    }
                }
                // Local groups missing from the server list are marked as deleted
                if (list != null && list.size() > 0) {
                    ArrayList arrayList4 = new ArrayList();
                    for (Group group2 : list2) {
                        arrayList4.add(Long.valueOf(group2.getGroupId()));
                    }
                    for (Group group3 : list) {
                        if (!arrayList4.contains(Long.valueOf(group3.getGroupId()))) {
                            group3.setBitFlags(1);
                            group3.setMemberState(1);
                            arrayList3.add(group3);
                            longSparseArray2.delete(group3.getGroupId());
                        }
                    }
                }
                for (Group group4 : list2) {
                    classifyGroup(arrayList, arrayList2, arrayList3, longSparseArray2, group4);
                }
                int batchUpdateGroupList = this.batchDbHelper.batchUpdateGroupList(arrayList, arrayList2, arrayList3);
                // With z set, every server group flagged 1 also loses its media cache and
                // conversation item, whether or not it was stored locally, and hasMessagesFor is
                // called for it.
                for (Group group5 : list2) {
                    if (group5.getBitFlags() == 1 && z) {
                        MediaImageManager.deleteCache(String.valueOf(group5.getGroupId()));
                        ConversationManager.getInstance().deleteConversationItemByUserId(group5.getGroupId());
                        ChatManager.getInstance().hasMessagesFor(group5.getGroupId());
                    }
                }
                if (batchUpdateGroupList != arrayList.size() + arrayList2.size() + arrayList3.size()) {
                    z2 = false;
                }
            }
        }
        return z2;
    }

    public Group getGroupById(long j) {
        return this.groupDbHelper.getGroupById(j);
    }

    public void fetchGroupInfoAsync(Handler handler, int i, long j) {
        new GroupInfoTask(handler).fetchGroupInfoAsync(i, j);
    }

    /**
     * The group id travels in lastUpdateTime and the remark in packageName.
     */
    public void updateGroupRemark(Handler handler, long j, String str) {
        AppVersionInfo appVersionInfo = new AppVersionInfo();
        appVersionInfo.setLastUpdateTime(j);
        appVersionInfo.setPackageName(str);
        new GroupUpdateTask(handler).updateGroupNickname(appVersionInfo);
    }

    public boolean saveGroup(Group group) {
        return this.groupDbHelper.modifyGroup(group);
    }

    /**
     * The GroupInfoTask has no handler, so the fetch posts no messages, runs on the calling thread
     * and returns null on any error.
     */
    public Group fetchGroupFromServer(long j) {
        return new GroupInfoTask(null).getGroup(j);
    }

    public boolean updateGroup(Group group) {
        if (group != null) {
            return this.groupDbHelper.updateGroup(group);
        }
        HwsnsLogger.debug(TAG, "updateGroup group=null.");
        return false;
    }

    /**
     * Reads straight from the database, unlike getGroupName, which may rebuild and write the name.
     */
    public String getGroupNameById(long j) {
        Group groupById = this.groupDbHelper.getGroupById(j);
        return groupById == null ? "" : groupById.getGroupName();
    }

    /**
     * Updates an existing row or inserts a new one. A stored save mode of 1 is kept over the new
     * value.
     */
    public synchronized boolean mergeGroup(Group group) {
        boolean z;
        if (group == null) {
            HwsnsLogger.debug(TAG, "updateOrInsertGroup group=null.");
            return false;
        }
        Group groupById = getGroupById(group.getGroupId());
        if (groupById != null) {
            // A stored user role of 1 overrides whatever role the incoming group carries.
            if (groupById.getUserRole() == 1) {
                group.setUserRole(1);
            }
            // Keep the stored permission bits when the new group only carries the default ones
            if ("0000000000000".equals(group.getPermissionBits())) {
                if (!"0000000000000".equals(groupById.getPermissionBits())) {
                    group.setPermissionBits(groupById.getPermissionBits());
                }
            }
            z = this.groupDbHelper.updateGroup(group);
            // A status of 1 with no avatar URL clears the caches for the avatar URL of the row
            // loaded before the update.
            if (group.getStatus() == 1 && TextUtils.isEmpty(group.getAvatarUrl())) {
                clearGroupCache(groupById.getAvatarUrl(), groupById.getGroupId());
            }
        } else {
            z = this.groupDbHelper.insertGroup(group);
        }
        return z;
    }

    /**
     * True only for a stored group whose bitFlags is exactly 0; unknown and flagged groups give
     * false.
     */
    public boolean isGroupNormal(long j) {
        Group groupById = getGroupById(j);
        return groupById != null && groupById.getBitFlags() == 0;
    }

    /**
     * Runs on the calling thread. A group not stored locally is fetched from the server, and
     * either way it is written through mergeGroup. nameFlag 1 returns the stored name even if
     * empty; otherwise members are fetched synchronously when none are cached and the name is
     * built without writing it. Returns "" when neither source has the group.
     */
    public String syncBuildGroupName(long j) {
        Group groupById = getGroupById(j);
        if (groupById == null) {
            HwsnsLogger.info(TAG, "syncBuildGroupName, group not exist local.");
            groupById = fetchGroupFromServer(j);
        }
        if (groupById == null) {
            HwsnsLogger.info(TAG, "syncBuildGroupName, group not exist in server.");
            return "";
        }
        getInstance().mergeGroup(groupById);
        if (groupById.getNameFlag() == 1) {
            return groupById.getGroupName();
        }
        if (GroupMemberManager.getInstance().getCachedMembers(j).isEmpty()) {
            HwsnsLogger.info(TAG, "syncBuildGroupName, need sync group member.");
            new GroupMemberRequestTask(null).getMembersSync(j);
        }
        return buildGroupName(groupById, false);
    }

    /**
     * Copies the avatar URL into the icon field and saves. Returns true without a write when they
     * already match, and false when the group isn't stored.
     */
    public boolean updateImageUrl(long j) {
        Group groupById = getGroupById(j);
        if (groupById != null) {
            if (StringUtil2.equalsNullable(groupById.getIcon(), groupById.getAvatarUrl())) {
                HwsnsLogger.debug(TAG, "updateOldImageUrl is same string.");
                return true;
            }
            groupById.setIcon(groupById.getAvatarUrl());
            return saveGroup(groupById);
        }
        return false;
    }
}
