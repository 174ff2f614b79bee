/*
 * Wraps the group member tables behind a lazily created singleton, passing most reads and writes
 * straight to a GroupMemberDBHelper and batch deletes to a GroupMemberBatchDBHelper. On top of
 * those calls it filters members by gender, memberLevel 28 and the signed-in user, marks and finds
 * the owner through the muted flag, and sorts lists with GroupMemberSort. Saving members can also
 * rewrite the matching User records through UserManager2. When a business session exists, the
 * nickname comes from the stored business user and the contact is written back.
 */
package com.huawei.sns.logic.group;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.group.helper.GroupMemberBatchDBHelper;
import com.huawei.sns.logic.group.helper.GroupMemberDBHelper;
import com.huawei.sns.logic.group.sort.GroupMemberSort;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is based on GroupMemberDBHelper to provide some operations
 * about member information. such as query, insert,delete and other methods.
 *
 */
public final class GroupMemberManager {

    private static final String TAG = "GroupMemberManager";

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * building two instances.
     */
    private static GroupMemberManager instance;

    private GroupMemberDBHelper memberDbHelper = null;

    private GroupMemberBatchDBHelper memberBatchDbHelper = null;

    /**
     * Both helpers take the application context from AppContext2, since the constructor receives
     * no context from its caller.
     */
    private GroupMemberManager() {
        Context context = AppContext2.getAppContext();
        memberDbHelper = new GroupMemberDBHelper(context);
        memberBatchDbHelper = new GroupMemberBatchDBHelper(context);
    }

    public static synchronized GroupMemberManager getInstance() {
        if (instance == null) {
            instance = new GroupMemberManager();
        }
        return instance;
    }

    /**
     * The user id comes from the member's getUserId() value. When a business session exists, the
     * nickname may be replaced by the stored business user's nickname, and the contact is written
     * back.
     */
    private User createUser(GroupMember currentMember) {
        // Fields are copied across as named: company into phone, role into siteId, group nickname
        // into nickname, status into memberLevel and memberLevel into nameType; buildUser and
        // fillUserFromMember follow the same mapping.
        User user = new User();
        user.setUserId(currentMember.getUserId());
        user.setAlias(currentMember.getAlias());
        user.setAccount(currentMember.getAccount());
        user.setPhone(currentMember.getCompany());
        user.setSiteId(currentMember.getRole());
        user.setNickName(currentMember.getGroupNickname());
        // Runs after the group nickname is set, so the sort pinyin is built from that nickname.
        user.refreshSortPinyin();
        user.setMemberLevel(currentMember.getStatus());
        user.setNameType(currentMember.getMemberLevel());
        user.setRemark(currentMember.getRemark());
        if (UserManager2.getInstance().hasBusinessSession()) {
            mergeUserInfo(user);
        }
        return user;
    }

    public int countMembers(long groupId, boolean contrastNormal) {
        return memberDbHelper.getGroupMemberCount(groupId, contrastNormal);
    }

    public ArrayList<GroupMember> getAllMembers() {
        return memberDbHelper.getAllGroupMembers();
    }

    public ArrayList<GroupMember> getMembersPage(long groupId, boolean hasState, int limit, int offset) {
        return memberDbHelper.getGroupMemberPage(groupId, hasState, limit, offset);
    }

    /**
     * exclusive is passed as getNormalMembers' exceptBot flag, so true also drops memberLevel 28
     * members.
     */
    public ArrayList<GroupMember> getFilteredMembers(long groupId, boolean hasState, boolean exclusive) {
        return getNormalMembers(groupId, hasState, exclusive);
    }

    /**
     * Order matters here. The owner flag is set on the cached objects before filtering, so the
     * flag carries into the returned list. Level-28 members are then dropped, and the rest are
     * sorted by GroupMemberSort with the group's type.
     */
    public ArrayList<GroupMember> getSortedMembers(Group group) {
        ArrayList<GroupMember> cachedMembers = getCachedMembers(group.getGroupId());
        markGroupOwner(cachedMembers, group);
        ArrayList<GroupMember> result = getValidMembers(cachedMembers);
        sortMembers(result, group.getStatus());
        return result;
    }

    /**
     * Builds a new list rather than removing in place, so the list passed in keeps its level-28
     * members.
     */
    private ArrayList<GroupMember> getValidMembers(ArrayList<GroupMember> cachedMembers) {
        ArrayList<GroupMember> validList = new ArrayList<>();
        for (GroupMember member : cachedMembers) {
            if (member.getMemberLevel() != 28) {
                validList.add(member);
            }
        }
        return validList;
    }

    private void sortMembers(ArrayList<GroupMember> validMembers, int groupType) {
        // Collections.sort is stable, so members the comparator treats as equal keep the order the
        // DB helper returned.
        Collections.sort(validMembers, new GroupMemberSort(groupType));
    }

    /**
     * Sets the muted flag on the first member whose getUserId() equals the group's
     * getCreateTime(). Any later matches are left untouched. getOwner looks for this flag.
     */
    private static void markGroupOwner(ArrayList<GroupMember> members, Group targetGroup) {
        int count = members.size();
        for (int i = 0; i < count; i++) {
            GroupMember member = members.get(i);
            if (member.getUserId() == targetGroup.getCreateTime()) {
                member.setMuted(true);
                return;
            }
        }
    }

    public boolean deleteGroup(long groupId) {
        return memberDbHelper.deleteGroupMemberByGroupId(groupId);
    }

    public boolean updateMemberNickName(long groupId, long memberId, String nickname) {
        return memberDbHelper.modifyGroupNickname(groupId, memberId, nickname);
    }

    public boolean deleteMember(long groupId, long memberId) {
        return memberDbHelper.deleteGroupMemberByUserId(groupId, memberId);
    }

    public boolean updateMemberState(long groupId, long userId, int state) {
        return memberDbHelper.modifyGroupMemberState(groupId, userId, state);
    }

    public boolean saveMembers(long groupId, List<GroupMember> members) {
        boolean isUpdateDbSucceeded = memberDbHelper.updateGroupMembers(groupId, members);
        return isUpdateDbSucceeded;
    }

    /**
     * Removes members that are gone from the new list, then upserts the new list. Only current
     * members with gender 0 are candidates, and only when currentMembers is non-null; a null list
     * skips deletion entirely. Example: current ids 1, 2, 3 with gender 0 and new ids 1, 3
     * batch-delete member 2 before saving 1 and 3. newMembers must be non-null whenever
     * currentMembers is.
     */
    public boolean saveMembersAndRemoveStale(long groupId, List<GroupMember> currentMembers,
        List<GroupMember> newMembers) {
        if (currentMembers != null) {
            List<Long> ids = new ArrayList<>();
            for (GroupMember member : newMembers) {
                ids.add(member.getUserId());
            }
            List<GroupMember> deleteList = new ArrayList<>();
            for (GroupMember member : currentMembers) {
                if (member.getGender() == 0) {
                    if (!ids.contains(member.getUserId())) {
                        deleteList.add(member);
                    }
                }
            }
            if (deleteList.size() > 0) {
                memberBatchDbHelper.batchDeleteMembers(deleteList);
            }
        }
        return saveMembers(groupId, newMembers);
    }

    public boolean saveMember(GroupMember gm) {
        // The user profile is written first and its outcome is not checked; the return value
        // reflects only the member row update.
        UserManager2.getInstance().updateUserProfile(createUser(gm));
        return memberDbHelper.updateGroupMember(gm);
    }

    public GroupMember getMember(long groupId, long memberId) {
        return memberDbHelper.getGroupMember(groupId, memberId);
    }

    public ArrayList<GroupMember> getGroupMembers(long groupId) {
        return memberDbHelper.getGroupMembersSortedByPinyin(groupId);
    }

    /**
     * Updates the users of the given group members and saves the members to the database.
     *
     * @param groupId group ID
     * @param groupMemberList members to save
     * @return whether the members were saved
     */
    public boolean saveUsersAndMembers(long groupId, List<GroupMember> groupMemberList) {
        boolean isSucceeded = false;
        if (groupMemberList != null) {
            List<User> userList = new ArrayList<>();
            // Loaded once for the whole list so buildUser can reuse existing contacts by user id
            // instead of querying per member.
            LongSparseArray2<User> contacts = UserManager2.getInstance().getAllUsers();
            for (GroupMember member : groupMemberList) {
                userList.add(buildUser(member, contacts));
            }
            boolean isUpdateSucceeded = UserManager2.getInstance().syncUsers(userList);
            // A failed user sync is only logged; the members are still saved and decide the return
            // value. A null list returns false without touching either store.
            if (!isUpdateSucceeded) {
                HwsnsLogger.warn(TAG, "updateMemberListToUser false. userList.size is" + userList.size());
            }
            isSucceeded = saveMembers(groupId, groupMemberList);
        }
        return isSucceeded;
    }

    public ArrayList<GroupMember> getNormalMembers(long groupId, boolean hasState, boolean exceptBot) {
        // -2 is never compared, because when hasState is false the self check below short-circuits
        // on !hasState.
        long userId = hasState ? AccountManager.getInstance().getUserId() : -2;
        ArrayList<GroupMember> members = memberDbHelper.getGroupMemberListByState(groupId, true);
        ArrayList<GroupMember> membersWithoutSelf = new ArrayList<>();
        for (GroupMember member : members) {
            // A member passes only if gender is 0, it is not the signed-in user when hasState is
            // set, and its memberLevel is not 28 when exceptBot is set. Example: with hasState and
            // exceptBot both true, a list of gender-0 members loses the current user and every
            // level-28 member.
            boolean valid = member.getGender() == 0;
            valid = valid && (!hasState || member.getUserId() != userId);
            valid = valid && (!exceptBot || member.getMemberLevel() != 28);
            if (valid) {
                membersWithoutSelf.add(member);
            }
        }
        return membersWithoutSelf;
    }

    public GroupMember getOwner(long groupId) {
        ArrayList<GroupMember> members = getCachedMembers(groupId);
        // Falls back to the first member when none carries the muted flag, and returns null for an
        // empty group.
        GroupMember owner = members.isEmpty() ? null : members.get(0);
        for (GroupMember member : members) {
            if (member.isMuted()) {
                owner = member;
                break;
            }
        }
        return owner;
    }

    public boolean isNormalMember(long groupId, long memberId) {
        GroupMember groupMember = getMember(groupId, memberId);
        // A member missing from the DB counts as not normal; otherwise only gender 0 counts.
        return groupMember != null && groupMember.getGender() == 0;
    }

    public ArrayList<GroupMember> getCachedMembers(long groupId) {
        // Both cached getters call the DB helper on every call; they differ only in the state
        // flag, true here and false in getCachedMembersOnly.
        return memberDbHelper.getGroupMemberListByState(groupId, true);
    }

    public ArrayList<GroupMember> getCachedMembersOnly(long groupId) {
        return memberDbHelper.getGroupMemberListByState(groupId, false);
    }

    public ArrayList<GroupMember> getNormalMembersWithoutBots(long groupId) {
        return getNormalMembers(groupId, false, true);
    }

    /**
     * Reuses the User from contacts when one exists, changing that object in place. Member details
     * overwrite a new user, or an existing one whose member gender is not 1; an existing user with
     * gender 1 keeps its alias, account, phone and nickname. Site id, name type and remark are
     * overwritten in every case.
     */
    private User buildUser(GroupMember groupMember, LongSparseArray2<User> contacts) {
        long userId = groupMember.getUserId();
        User user = contacts.get(userId);
        if (user == null) {
            user = new User();
            user.setUserId(userId);
            fillUserFromMember(groupMember, user);
        } else if (groupMember.getGender() != 1) {
            fillUserFromMember(groupMember, user);
        }
        user.setUserId(userId);
        user.setSiteId(groupMember.getRole());
        user.setNameType(groupMember.getMemberLevel());
        user.setRemark(groupMember.getRemark());
        return user;
    }

    private User fillUserFromMember(GroupMember groupMember, User user) {
        user.setAlias(groupMember.getAlias());
        user.setAccount(groupMember.getAccount());
        user.setPhone(groupMember.getCompany());
        user.setNickName(groupMember.getGroupNickname());
        user.refreshSortPinyin();
        user.setMemberLevel(groupMember.getStatus());
        // The nickname may be swapped for the business user's here; the remark is set last on
        // every path.
        if (UserManager2.getInstance().hasBusinessSession()) {
            mergeUserInfo(user);
        }
        user.setRemark(groupMember.getRemark());
        return user;
    }

    private void mergeUserInfo(User user) {
        // The nickname is replaced only when a business user is stored for this id, but the
        // contact is updated either way.
        User localUser = UserManager2.getInstance().queryBusinessUser(user.getUserId());
        if (localUser != null) {
            user.setNickName(localUser.getNickName());
        }
        UserManager2.getInstance().updateContact(user);
    }
}
