/*
 * Builds group invitation messages and passes them into the chat layer. buildGroupInviteMessage
 * packs operator, group and member data into a GrpInviteMessage. buildInviteMessage wraps that
 * message's JSON in a MessageItem with content type 14, and isSender decides which side is the
 * sender. sendGroupInvites creates one item per invited user and inserts each through ChatManager,
 * while inviteUser builds a single received item and hands it to SingleChatMessageHandler.
 */
package com.huawei.sns.model.chat;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.GroupMemberUtil;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.SingleChatMessageHandler;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;

import java.util.ArrayList;

public class GroupInviteHelper {
    private MessageItem buildInviteMessage(long targetUid, boolean isSender, GrpInviteMessage inviteMessage) {
        // When isSender is true the current account is the sender and the sender flag is 1;
        // otherwise targetUid is the sender and the flag is 2.
        long repairUid = AccountManager.getInstance().getUserId();
        MessageItem messageItem = new MessageItem();

        // Each call draws a new message id, so items built from one shared invite message still
        // get distinct ids.
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setMessageTimestamp(targetUid);
        messageItem.setFlagA(1);
        messageItem.setSenderFlag(isSender ? 1 : 2);
        messageItem.setSenderId(String.valueOf(isSender ? repairUid : targetUid));
        messageItem.setDeliverTimeText(isSender ? targetUid : repairUid);
        messageItem.setContentType(14);
        messageItem.setContentText(inviteMessage.toJson());
        messageItem.setExpireTime(System.currentTimeMillis());
        return messageItem;
    }

    private GrpInviteMessage buildGroupInviteMessage(long grpOwner, String ownerName, Group group,
        ArrayList<GroupMember> memberList) {
        GrpInviteMessage inviteMessage = new GrpInviteMessage();
        inviteMessage.setOperatorId(grpOwner);
        inviteMessage.setOperatorName(ownerName);
        inviteMessage.setGroupId(group.getGroupId());
        inviteMessage.setGroupName(group.getGroupName());
        // Member count is taken from the group's join type. sendGroupInvites stores the sorted
        // member count there first, while inviteUser passes whatever the group already holds.
        inviteMessage.setMemberCount(group.getJoinType());
        inviteMessage.setMembers(memberList);
        return inviteMessage;
    }

    /**
     * Builds a received invite with targetUid as inviter. A locally known user's display name
     * replaces ownerName; a null user is passed on to dispatchMessage as is.
     */
    public void inviteUser(long targetUid, String ownerName, Group group, ArrayList<GroupMember> memberList) {
        User secretary = UserManager2.getInstance().getUserWithDetails(targetUid);
        if (secretary != null) {
            ownerName = secretary.getDisplayName();
        }
        GrpInviteMessage grpInviteMessage = buildGroupInviteMessage(targetUid, ownerName, group, memberList);
        MessageItem messageItem = buildInviteMessage(targetUid, false, grpInviteMessage);
        SingleChatMessageHandler.getInstance().dispatchMessage(secretary, messageItem);
    }

    /**
     * inviteGroupMembers
     *
     * @param groupId      groupId
     * @param userArrayList userArrayList
     */
    public void inviteGroupMembers(long groupId, ArrayList<User> userArrayList) {
        Group group = GroupManager.getInstance().getGroupById(groupId);
        // An unknown group id ends here with no invites sent.
        if (group == null) {
            return;
        }
        sendGroupInvites(group, userArrayList);
    }

    /**
     * sendGroupInvites
     *
     * @param group     group
     * @param userArray userArray
     */
    public void sendGroupInvites(Group group, ArrayList<User> userArray) {
        if (userArray == null || userArray.size() == 0) {
            return;
        }

        ArrayList<GroupMember> groupMemberList = GroupMemberManager.getInstance().getSortedMembers(group);

        // Must run before buildGroupInviteMessage below, which reads this value back as the member
        // count.
        group.setJoinType(groupMemberList.size());

        ArrayList<GroupMember> memberInfoArr = GroupMemberUtil.toInviteMembers(groupMemberList);
        // With no current user, the invite carries operator id 0 and a null operator name.
        long ownerId = 0;
        String ownerName = null;
        User ownerUser = SettingManager.getInstance().getCurrentUser();
        if (ownerUser != null) {
            ownerId = ownerUser.getUserId();
            ownerName = ownerUser.getNickName();
        }
        GrpInviteMessage inviteMessage = buildGroupInviteMessage(ownerId, ownerName, group, memberInfoArr);
        // One GrpInviteMessage is shared by every item; for example, three users give three
        // inserts with the same JSON content and three different message ids.
        for (User user : userArray) {
            MessageItem messageItem = buildInviteMessage(user.getUserId(), true, inviteMessage);
            ChatManager.getInstance().insertMessage(messageItem);
        }
    }
}
