/*
 * Builds the localized system-note text shown in a group chat for invitations, creation,
 * dismissal, info changes and ownership transfer. It also applies each event to local storage
 * through GroupManager, GroupMemberManager and GroupCacheManager. addMembers saves invitees not
 * already cached, using the local user record when one exists and requesting details otherwise.
 * updateGroupStatus changes memberState only from an expected value and marks any livecast as
 * stopped. Note methods return null when an event yields no text.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.imsnssdk.api.message.base.MessageRecord;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpInfoChangeMessage;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.group.GroupCacheManager;
import com.huawei.sns.logic.group.GroupDeleteList;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupRecord;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler of building "group system note".
 */
public class GroupTipBuilder {

    /**
     * Collecting ids into a set makes the membership check in addMembers a constant-time lookup
     * per invitee.
     */
    private Set<Long> collectMemberIds(List<GroupMember> members) {
        Set<Long> collectedIds = new HashSet<>();
        for (GroupMember member : members) {
            collectedIds.add(member.getUserId());
        }
        return collectedIds;
    }

    /**
     * Field mapping as stored: name takes the new photo URL, icon the original one and code the
     * thumbnail; the record is cached under groupId.
     */
    private void saveGroupInfo(long groupId, String oriGroupPhotoUrl, String groupPhotoUrl,
            String photoThumbUrl) {
        GroupRecord record = new GroupRecord();
        record.setId(groupId);
        record.setSelected(true);
        record.setName(groupPhotoUrl);
        record.setIcon(oriGroupPhotoUrl);
        record.setCode(photoThumbUrl);
        GroupCacheManager.getInstance().putInCache(groupId, record);
    }

    /**
     * Adds or overwrites livecastStatus "0", so {"a":1} becomes {"a":1,"livecastStatus":"0"}.
     * Empty attributes are left alone, and on a JSONException the attributes stay unchanged.
     */
    private void markLivecastStopped(Group group) {
        String currentSrvAttrs = group.getSrvAttributes();
        if (!TextUtils.isEmpty(currentSrvAttrs)) {
            HwsnsLogger.info("GroupChatHelper", "srvAttributes is not null");
            try {
                JSONObject json = new JSONObject(currentSrvAttrs);
                json.put("livecastStatus", "0");
                group.setSrvAttributes(json.toString());
            } catch (JSONException e) {
                HwsnsLogger.info("GroupChatHelper", "status JSONException");
            }
        }
    }

    public String buildInviteMessage(long groupId, String practicalSenderName, long inviteeId,
            List<MessageRecord> inviteeList, boolean isIncreasing, long uuid) {
        String groupNote = null;
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
        // isIncreasing means the group was just created: it leaves the deleted list and
        // memberState moves from 1 to 0 if it was 1.
        if (isIncreasing) {
            groupNote = stringCallBack.getString4(StringEnum.sns_create_group_msg,
                LocaleTextUtil.translateString(practicalSenderName));
            if (GroupDeleteList.getInstance().getDeletedGroupIds().contains(groupId)) {
                HwsnsLogger.info("GroupChatHelper", "InviteJoin: deleteList remove id");
                GroupDeleteList.getInstance().getDeletedGroupIds().remove(Long.valueOf(groupId));
            }
            updateGroupStatus(groupId, 1, 0);
        } else {
            // inviteeId is passed as the current user with isIncludeMe false, so that id is left
            // out of the listed names.
            String nickNames = GroupChatNameHelper.buildMemberNames(groupId, inviteeList, inviteeId,
                false);
            String meFrist = stringCallBack.getString4(StringEnum.sns_me_frist_name_msg);
            // Comparing on practicalSenderName after the null check avoids a NullPointerException;
            // a match selects the "you invited" wording.
            if (practicalSenderName != null && practicalSenderName.equals(meFrist)) {
                groupNote = StringUtil2
                    .getString(StringEnum.sns_team_you_invite_notify,
                        LocaleTextUtil.translateString(nickNames));
            } else {
                groupNote = String.format(StringUtil2.replaceQuotedPlaceholder(
                    CallbackRegistry.getInstance()
                        .getStringCallback()
                        .getString4(StringEnum.sns_invite_member_msg), false),
                    LocaleTextUtil.translateString(practicalSenderName),
                    LocaleTextUtil.translateString(nickNames));
            }
        }
        // Runs in both branches, so invitees are stored whichever note is built.
        addMembers(groupId, inviteeList, uuid);
        return groupNote;
    }

    public String dismissGroup(long groupId, boolean isMessageEnabled, long creator,
            String creatorName) {
        // No note when the current user is the creator and messages are enabled.
        if (AccountManager.getInstance().getUserId() == creator && isMessageEnabled) {
            return null;
        }
        // With messages enabled the group is kept as a deleted placeholder; otherwise it is
        // removed locally and memberState moves from 0 to 1.
        if (isMessageEnabled) {
            markGroupDeleted(groupId);
        } else {
            GroupManager.getInstance().deleteGroupById(groupId, false);
            updateGroupStatus(groupId, 0, 1);
        }
        return StringUtil2.getString(StringEnum.sns_normal_group_dismiss);
    }

    public String handleGroupInfoChange(Group group, SNSGpInfoChangeMessage groupChangedMsg,
            String messageSender) {
        String groupNote = null;
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
        // Within ModifyGroupInfo a new intro (rename) takes precedence over notice or avatar
        // changes. The note is produced even when group is null; only the stored update is
        // skipped.
        if (SNSGpInfoChangeMessage.GroupInfoOpType.ModifyGroupInfo == groupChangedMsg.getOpType()) {
            if (!TextUtils.isEmpty(groupChangedMsg.getNewIntro())) { // modify custom name
                groupNote = stringCallBack.getString4(StringEnum.sns_update_group_name_msg,
                    LocaleTextUtil.translateString(messageSender),
                    LocaleTextUtil.translateString(groupChangedMsg.getNewIntro()));
                if (group != null) {
                    group.setGroupName(groupChangedMsg.getNewIntro());
                    group.setNameFlag(1);
                    GroupManager.getInstance().updateGroup(group);
                }
            } else if (!TextUtils.isEmpty(groupChangedMsg.getNewNotice())
                || !TextUtils.isEmpty(groupChangedMsg.getNewAvatar())) { // modify photo
                groupNote = stringCallBack.getString4(StringEnum.sns_update_family_img_msg,
                    LocaleTextUtil.translateString(messageSender));
                if (group != null) {
                    // The old avatar URL is cached before the group is overwritten, so it cannot
                    // be read afterwards.
                    saveGroupInfo(group.getGroupId(), group.getAvatarUrl(),
                        groupChangedMsg.getNewNotice(), groupChangedMsg.getNewAvatar());
                    group.setAvatarUrl(groupChangedMsg.getNewNotice());
                    group.setDescription(groupChangedMsg.getNewAvatar());
                    GroupManager.getInstance().updateGroup(group);
                }
            }
        }

        if (SNSGpInfoChangeMessage.GroupInfoOpType.GroupTransfer == groupChangedMsg.getOpType()) {
            // getNewVersion is compared with the current user id; on a match the note uses the
            // fixed transfer text.
            if (AccountManager.getInstance().getUserId() == groupChangedMsg.getNewVersion()) {
                groupNote = StringUtil2
                    .getString(StringEnum.sns_family_group_transfer_content);
            } else {
                // needCheckStranger false means an empty alias comes back empty, which the check
                // below replaces with the no-nickname string.
                String displayName = GroupChatNameHelper.getDisplayName(false,
                    groupChangedMsg.getNewName(), groupChangedMsg.getTime(),
                    groupChangedMsg.getNewVersion());
                if (TextUtils.isEmpty(displayName)) {
                    displayName = StringUtil2.getString(StringEnum.sns_no_nickname);
                }
                groupNote = StringUtil2.getString(StringEnum.sns_family_transfer_chat_note,
                    LocaleTextUtil.translateString(displayName));
            }
        }

        // Null for other op types, or for ModifyGroupInfo with no intro, notice or avatar.
        return groupNote;
    }

    public String buildCreateGroupMessage(String from, long groupId, long receiverId,
        String creatorName, long creatorId, List<MessageRecord> inviteeList, boolean isNotOutTime,
        String groupNote, long participantId) {
        StringEnum stringType = null;
        // The passed-in groupNote is replaced only when from is "0", the event is in time and the
        // creator is not the receiver; from must not be null.
        if (from.equals("0") && isNotOutTime && (creatorId != receiverId)) {
            stringType = StringEnum.sns_create_group_msg;
        }

        if (stringType != null) {
            groupNote = CallbackRegistry.getInstance()
                .getStringCallback()
                .getString4(stringType, LocaleTextUtil.translateString(creatorName));
        }

        // Members are added whether or not the note changed.
        addMembers(groupId, inviteeList, participantId);

        return groupNote;
    }

    public void markGroupDeleted(long groupId) {
        final String deteledName = StringUtil2.getString(StringEnum.sns_group_deteted_name);
        Group deteledGroup = new Group();
        deteledGroup.setGroupId(groupId);
        deteledGroup.setGroupName(deteledName);
        deteledGroup.setMemberState(1);
        deteledGroup.setBitFlags(0);
        // Written twice: merged with bitFlags 0 and memberState 1, then updated with bitFlags 1,
        // which the inline comment names as the deleted tag.
        GroupManager.getInstance().mergeGroup(deteledGroup);

        deteledGroup.setBitFlags(1); // the tag of deleted
        GroupManager.getInstance().updateGroup(deteledGroup);
    }

    public void updateGroupStatus(long groupId, int currentStatus, int newStatus) {
        Group group = GroupManager.getInstance().getGroupById(groupId);
        // Compare-and-set: nothing changes when the group is missing or its state differs from
        // currentStatus. For example, (id, 1, 0) moves only a group in state 1.
        if ((group != null) && (group.getMemberState() == currentStatus)) {
            group.setMemberState(newStatus);
            markLivecastStopped(group);
            GroupManager.getInstance().updateGroup(group);
        }
    }

    public void deleteMembers(long groupId, List<MessageRecord> quiterList) {
        if (quiterList == null) {
            return;
        }
        // A failed delete is logged and the loop continues with the next record.
        for (MessageRecord member : quiterList) {
            boolean deleteStatus = GroupMemberManager.getInstance()
                .deleteMember(groupId, member.getTimestamp());
            if (!deleteStatus) {
                HwsnsLogger.warn("GroupChatHelper", "delete member failed.");
            }
        }
    }

    public void addMembers(long groupId, List<MessageRecord> membersTodoAdd, long timestamp) {
        if (membersTodoAdd == null) {
            return;
        }

        List<GroupMember> localMembers = GroupMemberManager.getInstance()
            .getCachedMembers(groupId);
        Set<Long> localMemberSet = collectMemberIds(localMembers);
        for (MessageRecord memInfo : membersTodoAdd) {
            // The set is built once and not updated in the loop, so duplicates within
            // membersTodoAdd are each saved.
            if (localMemberSet.contains(memInfo.getTimestamp())) {
                continue;
            }
            boolean inDB = false;
            User user = UserManager2.getInstance().getUserWithDetails(memInfo.getTimestamp());
            GroupMember serverMember = new GroupMember();
            // The caller's timestamp is stored in the phone field of every new member.
            serverMember.setPhone(String.valueOf(timestamp));
            serverMember.setGroupId(groupId);
            if (user != null) {
                serverMember.setUserId(user.getUserId());
                serverMember.setAlias(user.getNickName());
                serverMember.setGroupNickname(user.getRemarkName());
                serverMember.setAccount(user.getAvatarUrl());
                serverMember.setEmail(user.getThumbUrl());
                serverMember.setCompany(user.getPhone());
                serverMember.setRole(user.getSiteId());
                serverMember.setMemberLevel(user.getNameType());
                inDB = GroupMemberManager.getInstance().saveMember(serverMember);
            } else {
                // Without a local user record, the chat id becomes the alias, and the member level
                // is parsed from extra when it is numeric. Details are then requested from the
                // server.
                serverMember.setUserId(memInfo.getTimestamp());
                serverMember.setAlias(memInfo.getChatId());
                try {
                    serverMember.setMemberLevel(Integer.parseInt(memInfo.getExtra()));
                } catch (NumberFormatException e) {
                    HwsnsLogger.warn("GroupChatHelper", "memInfo.type format exception!");
                }
                inDB = GroupMemberManager.getInstance().saveMember(serverMember);
                GroupSyncHelper.requestGroupDetail(memInfo.getTimestamp());
            }

            if (!inDB) {
                HwsnsLogger.warn("GroupChatHelper", "add local groupMember failed.");
            }
        }
    }

    /**
     * Linear scan on getTimestamp; a null or empty list gives false.
     */
    public boolean containsMember(List<MessageRecord> memberList, long memberRecordId) {
        if (memberList == null || memberList.isEmpty()) {
            return false;
        }

        for (MessageRecord record : memberList) {
            if (record.getTimestamp() == memberRecordId) {
                return true;
            }
        }
        return false;
    }
}
