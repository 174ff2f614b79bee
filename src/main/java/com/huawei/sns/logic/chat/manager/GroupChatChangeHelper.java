/*
 * Turns group-change messages from the server into tip text for the group chat, and updates local
 * group and member state along the way. sendGroupInfoNotice builds a MessageItem and takes its
 * text from buildGroupInfoContent, which picks a builder by operation type and attachment type;
 * the item is then inserted into ChatManager and announced through HandlerRegistry.
 * buildMemberChangeContent switches on the member change type and calls the shared tipBuilder to
 * add or delete members and to build most texts. buildGlobalTip and buildSecurityTip make one-off
 * tip items dated to the conversation's last message, and the send* methods post them.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ParseUtil;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.GroupBotHelper;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResStrings;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.MessageRecord;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpInfoChangeMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpInfoChangeMessage.GroupInfoOpType;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpMemChangeMessage;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.AddGroupMemberTask;
import com.huawei.sns.logic.group.CreateGroupTask;
import com.huawei.sns.logic.group.GroupDeleteList;
import com.huawei.sns.logic.group.GroupFindTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatChangeHelper {
    private static final String TAG = "GroupChatChangeHelper";

    /**
     * One builder per helper instance, shared by every method below for group status updates,
     * member adds and deletes, and most invite, create and dismiss texts.
     */
    private GroupTipBuilder tipBuilder = new GroupTipBuilder();

    /**
     * Scans the records in order and returns on the first one whose text is non-null and parses as
     * JSON, even when its "inviter" key is absent (optLong then gives 0). Records with bad JSON
     * are logged and skipped, and null comes back when none parse. case 7 of
     * buildMemberChangeContent uses the result to choose the id and name passed to GroupFindTask.
     */
    private User findInviterUser(List<MessageRecord> records) {
        for (MessageRecord record : records) {
            if (record.getMsgText() != null) {
                try {
                    JSONObject object = new JSONObject(record.getMsgText());
                    long inviter = object.optLong("inviter");
                    User inviterUser = UserManager2.getInstance().getUserWithDetails(inviter);
                    // A user with no display name is rebuilt from its id alone, so callers still
                    // get the id when no name is known.
                    if (inviterUser == null || TextUtils.isEmpty(inviterUser.getDisplayName())) {
                        inviterUser = new User(inviterUser == null ? inviter : inviterUser.getUserId());
                    }
                    return inviterUser;
                } catch (JSONException e) {
                    HwsnsLogger.info(TAG, "inviter data JSON Error");
                }
            }
        }
        return null;
    }

    /**
     * Returns the localized "me" string when the two ids are equal, otherwise the display name
     * from GroupChatNameHelper with srvUserName as the server-side name. The equality test is
     * symmetric, so callers pass the two ids in either order, but only currentUserId is handed to
     * getDisplayName. For example, buildMemberChangeContent passes (currentUserId, srvUserId,
     * ...), so the operator's id is the one looked up.
     */
    private String getMemberName(long uid, long currentUserId, long srvGpId, String srvUserName) {
        String newuserName;
        if (uid == currentUserId) {
            newuserName = CallbackRegistry.getInstance().getStringCallback()
                    .getString4(StringEnum.sns_me_frist_name_msg);
        } else {
            newuserName = GroupChatNameHelper.getDisplayName(true, srvUserName, srvGpId, currentUserId);
        }
        return newuserName;
    }

    /**
     * Looks only at the first record, whose getTimestamp holds a member id and getChatId that
     * member's name. With a null or empty list it returns defaultName unchanged. When uid matches
     * that first id and the group is in GroupDeleteList, the id is removed from the list, so a
     * later GroupTransfer notice for this group is no longer suppressed in sendGroupInfoNotice.
     */
    private String resolveJoinerName(long currentGpId, long uid, String defaultName, List<MessageRecord> records) {
        String name = defaultName;
        // 单个加入,获取第一个用户名
        if (records != null && records.size() > 0) {
            MessageRecord memberInfo = records.get(0);
            if (uid == memberInfo.getTimestamp()
                    && GroupDeleteList.getInstance().getDeletedGroupIds().contains(currentGpId)) {
                HwsnsLogger.info(TAG, "join group : deleteList remove id");
                GroupDeleteList.getInstance().getDeletedGroupIds().remove(Long.valueOf(currentGpId));
            }
            // The arguments are uid and the first record's id, so the result is "me" when they
            // match; otherwise it is the display name of the first record's member.
            name = getMemberName(uid, memberInfo.getTimestamp(), currentGpId, memberInfo.getChatId());
        }
        return name;
    }

    /**
     * Builds the ownership-transfer text. The new owner id comes from getNewVersion; when that is
     * 0, the owner stored locally for the group is used instead. Example: getNewVersion() is 0,
     * the stored owner is 42 and the current user is 42, so the result is
     * sns_normal_group_transfer_content. For any other owner, the name from getNewName or the
     * lookup goes into sns_normal_transfer_chat_note, and sns_no_nickname is used when that name
     * is empty.
     */
    private String buildTransferContent(SNSGpInfoChangeMessage message, long currentGpId, long currentUserID) {
        String content = null;
        // 新群管理员id
        GroupMember newOwner = message.getNewVersion() == 0 ? GroupMemberManager.getInstance()
                .getOwner(currentGpId) : null;
        // Despite its name, this holds the new owner's user id. If no local owner is found it
        // stays 0 and is compared with the current user as is.
        long createTime = newOwner != null ? newOwner.getUserId() : message.getNewVersion();
        // 新管理员是自己
        if (createTime == currentUserID) {
            content = StringUtil2.getString(StringEnum.sns_normal_group_transfer_content);
        } else {
            String owner = GroupChatNameHelper.getDisplayName(false, message.getNewName(), currentGpId,
                    createTime);
            owner = TextUtils.isEmpty(owner)
                    ? StringUtil2.getString(StringEnum.sns_no_nickname) : owner;
            content = StringUtil2.getString(StringEnum.sns_normal_transfer_chat_note,
                    LocaleTextUtil.translateString(owner));
        }

        return content;
    }

    /**
     * Has three exclusive branches. A non-empty getExtra5 is stored as srvAttributes and gives no
     * text. An empty new name with getExtraCode 1 or 0 selects the join text and stores
     * autoApprove. A non-empty new name gives the rename text and stores the name with nameFlag 1.
     * Example: extraCode 2 with no name is logged and returns null, and a null extraCode does the
     * same.
     */
    private String buildModifyGroupInfoContent(SNSGpInfoChangeMessage message, Group currentGp,
            String opCurrentUserName) {
        String srvAttributeValue = null;
        String content = null;
        StringEnum key = null;

        srvAttributeValue = message.getNewName();
        Integer joinMode = message.getExtraCode();

        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();

        if (!TextUtils.isEmpty(message.getExtra5())) {
            HwsnsLogger.info(TAG, "srvAttributes is not empty");
            if (currentGp == null) {
                return content;
            }
            currentGp.setSrvAttributes(message.getExtra5());
        } else {
            if (TextUtils.isEmpty(srvAttributeValue)) {
                if (joinMode == null) {
                    String log = "handleModifyGroupInfo no invalid value.";
                    HwsnsLogger.info(TAG, log);
                    return content;
                }

                if (joinMode.intValue() == 1 || joinMode.intValue() == 0) {
                    key = joinMode.intValue() == 1
                            ? StringEnum.sns_group_join_memeber_content
                            : StringEnum.sns_group_join_member_default;
                    content = stringCallBack.getString4(key);
                    if (currentGp == null) {
                        return content;
                    }
                    currentGp.setAutoApprove(joinMode.intValue());
                } else {
                    String log = "invite invalid value=" + joinMode;
                    HwsnsLogger.info(TAG, log);
                    return content;
                }
            } else {
                // When the operator is the current user, the template's quoted placeholder is
                // rewritten with the true variant. If that yields an empty string, the raw
                // template is formatted instead. Both paths take the operator name and the new
                // group name in that order.
                if (opCurrentUserName.equals(
                        stringCallBack.getString4(StringEnum.sns_me_frist_name_msg))) {
                    key = StringEnum.sns_update_group_name_msg;
                    content = StringUtil2
                            .replaceQuotedPlaceholder(stringCallBack.getString4(key), true);
                }

                if (TextUtils.isEmpty(content)) {
                    key = StringEnum.sns_update_group_name_msg;
                    content = String.format(
                            stringCallBack.getString4(key),
                            LocaleTextUtil.translateString(opCurrentUserName),
                            LocaleTextUtil.translateString(srvAttributeValue));
                } else {
                    content = String.format(
                            content,
                            LocaleTextUtil.translateString(opCurrentUserName),
                            LocaleTextUtil.translateString(srvAttributeValue));
                }

                // The text is returned even when the group is unknown locally, so the notice still
                // shows; only the local update is skipped.
                if (currentGp == null) {
                    return content;
                }

                currentGp.setGroupName(srvAttributeValue);
                currentGp.setNameFlag(1);
            }
        }

        // Each branch returns early when currentGp is null, so only a known group reaches this
        // update.
        GroupManager.getInstance().updateGroup(currentGp);
        return content;
    }

    /**
     * Picks the template by join mode: getMemberAccount equal to "2" selects
     * sns_self_join_msg_search, and anything else, including empty, selects sns_self_join_msg. The
     * joiner's name comes from resolveJoinerName. When that name is the "me" string, the
     * quoted-placeholder variant of the template is used. Either way the template is formatted
     * with a single translated name.
     */
    private String buildSelfJoinContent(SNSGpMemChangeMessage message, long currentGpId, long uid,
            String defaultName,
            List<MessageRecord> records) {
        String content = null;
        StringEnum key = null;
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();

        if (!TextUtils.isEmpty(message.getMemberAccount()) && message.getMemberAccount().equals("2")) {
            HwsnsLogger.info(TAG, "Join Group Mode 2.");
            key = StringEnum.sns_self_join_msg_search;
        } else {
            key = StringEnum.sns_self_join_msg;
        }

        String joinName = resolveJoinerName(currentGpId, uid, defaultName, records);

        if (joinName.equals(stringCallBack.getString4(StringEnum.sns_me_frist_name_msg))) {
            content = StringUtil2.replaceQuotedPlaceholder(stringCallBack.getString4(key), true);
        }

        String useJoinName = LocaleTextUtil.translateString(joinName);
        if (TextUtils.isEmpty(content)) {
            content = String.format(stringCallBack.getString4(key), useJoinName);
        } else {
            content = String.format(content, useJoinName);
        }

        return content;
    }

    /**
     * getCreateTime is compared with user ids here, so it holds the owner's id. The owner is shown
     * as "me" when that is the current user, otherwise by display name with no server-side name.
     */
    private String getOwnerName(Group currentGp, long currentGpId, long currentUserId) {
        String owner = null;
        if (currentUserId == currentGp.getCreateTime()) {
            owner = CallbackRegistry.getInstance().getStringCallback()
                    .getString4(StringEnum.sns_me_frist_name_msg);
        } else {
            owner = GroupChatNameHelper.getDisplayName(true, "", currentGpId,
                    currentGp.getCreateTime());
        }
        return owner;
    }

    /**
     * Removes the curly double quotes U+201C and U+201D from a template, leaving its format
     * specifiers in place.
     */
    private static String stripQuotes(String str) {
        return str.replace("\u201c", "").replace("\u201d", "");
    }

    /**
     * Returns on the first record whose "inviter" id resolves to a known user. Records with bad
     * JSON or unknown users are skipped, and defaultName is returned when none match. The result
     * is "me" when the inviter is the current user, otherwise the display name lookup with the
     * inviter's nickname.
     */
    private String resolveInviterName(List<MessageRecord> records, long currentUserId, long currentGpId,
            String defaultName) {
        String name = defaultName;
        long inviterId = 0;
        for (MessageRecord record : records) {
            if (record.getMsgText() != null) {
                try {
                    JSONObject object = new JSONObject(record.getMsgText());
                    inviterId = object.optLong("inviter");
                    User inviterUser = UserManager2.getInstance().getUserWithDetails(inviterId);
                    if (inviterUser != null) {
                        return getMemberName(currentUserId, inviterId, currentGpId,
                                inviterUser.getNickName());
                    }
                } catch (JSONException e) {
                    HwsnsLogger.info(TAG, "inviter data JSON Error");
                }
            }
        }
        return name;
    }

    /**
     * Changes the group status only when the current user is the one who joined. clearGroupTip
     * makes the mirror call with the arguments 0, 1 when the user is removed.
     */
    private void updateJoinState(long currentUserId, long uid, long currentGpId) {
        // 加入群聊
        if (currentUserId == uid) {
            tipBuilder.updateGroupStatus(currentGpId, 1, 0);
        }
    }

    /**
     * Adds extra notice strings only for change types 3, 5, 8 and 15. Members are sorted into two
     * lists, one per tip, and each non-empty list adds one formatted string. The bot tip is also
     * limited to overseas regions, so the result gets zero, one or two entries in order: first the
     * member tip, then the bot tip.
     */
    private void addMemberNoticeMessages(List<String> result, int op, long currentUserId,
            SNSGpMemChangeMessage message) {
        if (3 == op || 5 == op || 8 == op || 15 == op) {
            List<MessageRecord> members = message.getMembers();
            List<MessageRecord> hbaMems = new ArrayList<>();
            List<MessageRecord> botMems = new ArrayList<>();
            String memInfoTips = "";
            String botTips = "";
            if (null != members) {
                UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
                StringEnum key1 = null;
                StringEnum key2 = null;
                // Outside overseas regions botTips stays "", which is harmless because the bot tip
                // is only formatted when isOverseas() is true again.
                if (RegionUtils.isOverseas()) {
                    key1 = StringEnum.sns_group_bot_tip;
                    key2 = StringEnum.sns_group_no_friend_tip_overseas;
                    String botTipsName = stringCallBack.getString4(key1);
                    memInfoTips = stringCallBack.getString4(key2);
                    botTips = stripQuotes(botTipsName);
                } else {
                    key2 = StringEnum.sns_group_no_friend_tip;
                    memInfoTips = stringCallBack.getString4(key2);
                }

                memInfoTips = stripQuotes(memInfoTips);
                for (MessageRecord memInfo : members) {
                    // 不是自己的成员
                    if ("true".equalsIgnoreCase(memInfo.getSenderId()) && currentUserId != memInfo.getTimestamp()) {
                        hbaMems.add(memInfo);
                    }

                    if ("28".equals(memInfo.getExtra())) {
                        botMems.add(memInfo);
                    }
                }

                // 构建提示
                if (!hbaMems.isEmpty()) {
                    String memNames = GroupChatNameHelper.buildMemberNames(ParseUtil.parseLong(message.getGroupId3()), hbaMems,
                            currentUserId,
                            false);
                    // Locale.ENGLISH keeps number formatting in the template independent of the
                    // device locale.
                    memInfoTips = String.format(Locale.ENGLISH, memInfoTips, memNames);
                    result.add(memInfoTips);
                }

                if (!botMems.isEmpty() && RegionUtils.isOverseas()) {
                    String memNames = GroupChatNameHelper.buildMemberNames(ParseUtil.parseLong(message.getGroupId3()), botMems,
                            currentUserId,
                            false);
                    // The member tip was already added to result, so reusing memInfoTips here does
                    // not change it.
                    memInfoTips = String.format(Locale.ENGLISH, botTips, memNames);
                    result.add(memInfoTips);
                }
            }
        }
    }

    /**
     * Acts only when the current user is among the removed members. If the group is still stored
     * locally, its status is updated and it is deleted. If it is not stored, the id is only marked
     * deleted through tipBuilder.
     */
    private void clearGroupTip(boolean isCurrentUser, long currentGpId) {
        if (isCurrentUser) {
            Group group = GroupManager.getInstance().getGroupById(currentGpId);
            if (group != null) {
                tipBuilder.updateGroupStatus(currentGpId, 0, 1);
                GroupManager.getInstance().deleteGroupById(currentGpId, false);
            } else {
                tipBuilder.markGroupDeleted(currentGpId);
            }
        }

    }

    /**
     * When the group is not stored locally, a refresh is requested (with a flag for dissolve) and
     * the method goes on with currentGp null. Dissolve is handled first, whatever the attachment
     * type. Types "0" and "5" then cover rename/join-mode and transfer; type "1" goes to
     * tipBuilder.handleGroupInfoChange; anything else is logged and returns null. Example:
     * ModifyGroupInfo with type "1" goes to handleGroupInfoChange, not to
     * buildModifyGroupInfoContent.
     */
    private String buildGroupInfoContent(SNSGpInfoChangeMessage message) {
        GroupInfoOpType op = message.getOpType();
        long currentGpId = ParseUtil.parseLong(message.getGroupId2());
        Group currentGp = GroupManager.getInstance().getGroupById(currentGpId);
        if (currentGp == null) {
            GroupSyncHelper.refreshGroup(currentGpId,
                    op == GroupInfoOpType.DissolveGroup);
        }

        // getTime carries the operator's user id here, not a time; it is compared with the current
        // account id.
        long opUserId = message.getTime();
        long currentUserId = AccountManager.getInstance().getUserId();
        String opCurrentUserName = null;
        if (currentUserId == opUserId) {
            opCurrentUserName = CallbackRegistry.getInstance().getStringCallback()
                    .getString4(StringEnum.sns_me_frist_name_msg);
        } else {
            opCurrentUserName = GroupChatNameHelper.getDisplayName(true, message.getOperator(), currentGpId,
                    opUserId);
        }

        String type = message.getAttachment();
        String log = "organizeGroupInfoNotificationContent , op is " + op.toInt() + ", type=" + type;
        HwsnsLogger.info(TAG, log);
        String content = null;
        // 解散群
        if (GroupInfoOpType.DissolveGroup == op) {
            content = tipBuilder.dismissGroup(currentGpId, currentGp == null, opUserId, type);
            return content;
        } else if ("0".equals(type) || "5".equals(type)) {
            if (GroupInfoOpType.ModifyGroupInfo == op) {
                content = buildModifyGroupInfoContent(message, currentGp, opCurrentUserName);
                return content;
            } else if (GroupInfoOpType.GroupTransfer == op) {
                // 群转让
                content = buildTransferContent(message, currentGpId, currentUserId);
                return content;
            } else {
                log = "no deal with this op=" + op;
            }
        } else if ("1".equals(type)) {
            content = tipBuilder.handleGroupInfoChange(currentGp, message, opCurrentUserName);
            return content;
        } else {
            log = "no deal with this type=" + type;
        }

        // Reached only for unhandled combinations, so content is null here.
        HwsnsLogger.info(TAG, log);
        return content;

    }

    /**
     * True only when the member list has exactly one entry and its extra is "28", the same code
     * that marks bot entries elsewhere in this class. A null list gives false.
     */
    private boolean isSingleBotMember(SNSGpMemChangeMessage message) {
        List<MessageRecord> members = message.getMembers();
        if (members == null) {
            return false;
        }
        return members.size() == 1
                && "28".equals(members.get(0).getExtra());
    }

    /**
     * Finds bot entries in two ways: the stored member has level 28, or the record's extra parses
     * to 28. It removes them from the message's list in place, then appends one rebuilt record per
     * bot returned by the team query. Each rebuilt record has the app id as its id, the name in
     * chatId and extra "28". If the query returns null or an empty list, the bots stay removed.
     */
    public static void addBotMembers(SNSGpMemChangeMessage message) {
        long groupId = ParseUtil.parseLong(message.getGroupId3());
        List<MessageRecord> members = message.getMembers();
        ArrayList<Long> botIds = new ArrayList<Long>();
        List<MessageRecord> botMems = new ArrayList<MessageRecord>();
        for (MessageRecord mem : members) {
            GroupMember groupMem = GroupMemberManager.getInstance().getMember(groupId, mem.getTimestamp());
            if (groupMem != null && groupMem.getMemberLevel() == 28) {
                botIds.add(Long.valueOf(groupMem.getUserId()));
                botMems.add(mem);
                continue;
            }
            try {
                // Integer.parseInt also throws NumberFormatException for a null extra, so such
                // records are logged and kept as ordinary members.
                int type = Integer.parseInt(mem.getExtra());
                if (type == 28) {
                    botIds.add(Long.valueOf(mem.getTimestamp()));
                    botMems.add(mem);
                }
            } catch (NumberFormatException e) {
                HwsnsLogger.error(TAG, "memInfo.getType() format error.Type: " + mem.getExtra());
            }
        }

        if (botIds.size() > 0) {
            members.removeAll(botMems);

            BotsListResult botsResult = GroupBotHelper.syncQueryBotsFromTeam(botIds);
            if (botsResult != null) {
                List<BotInfoDetailBean> list = botsResult.getBotsList();

                if (list != null && list.size() > 0) {
                    String botName = null;
                    for (BotInfoDetailBean bot : list) {
                        botName = bot.getName();
                        if (TextUtils.isEmpty(botName)) {
                            HwsnsLogger.debug(TAG, "bot name is null");
                        }

                        MessageRecord botMem = new MessageRecord();
                        botMem.setTimestamp(bot.getAppId());
                        botMem.setChatId(botName);
                        botMem.setExtra(String.valueOf(28));
                        members.add(botMem);
                    }
                    message.setMembers(members);
                }
            }
        }
    }

    /**
     * Returns an empty list when the current user made the change, unless the change adds or
     * removes a single bot. The change type is passed on as the op that addMemberNoticeMessages
     * filters on.
     */
    public List<String> buildMemberNotices(SNSGpMemChangeMessage message) {
        List<String> result = new ArrayList<String>();
        int type = message.getChangeType();
        long currentUserId = AccountManager.getInstance().getUserId();
        long opId = message.getTime();
        if (currentUserId == opId && !isSingleBotMember(message)) {
            return result;
        }

        addMemberNoticeMessages(result, type, currentUserId, message);
        return result;
    }

    /**
     * buildGlobalTip returns null once the tip has been recorded for this group, so repeated calls
     * insert at most one item. The item is stored before the handler is told, and the same pair
     * (2, 200924) is sent for every tip inserted by this class.
     */
    public void sendGlobalTip(long gpId) {
        MessageItem message = buildGlobalTip(gpId);
        if (message != null) {
            // 添加到数据管理里
            ChatManager.getInstance().insertMessage(message);
            HandlerRegistry.sendMessage(2, 200924, message);
        }
    }

    /**
     * The group id goes into setMessageTimestamp, as in the tip builders below. The expire time is
     * the message's timestamp when positive, otherwise the current time.
     */
    public void sendGroupInfoNotice(SNSGpInfoChangeMessage message) {
        MessageItem messageItem = new MessageItem();
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setMessageTimestamp(ParseUtil.parseLong(message.getGroupId2()));
        messageItem.setFlagA(2);
        messageItem.setFlagC(10);
        messageItem.setContentType(13);
        messageItem.setExtraH2(message.getAttachmentPath());
        messageItem.setExpireTime(message.getTimestamp() > 0 ? message.getTimestamp()
                : System.currentTimeMillis());

        // The content is built before the self-dissolve check, so the refresh and tipBuilder side
        // effects run even when the current user dissolved the group and nothing gets posted.
        String content = buildGroupInfoContent(message);
        if (GroupInfoOpType.DissolveGroup == message.getOpType()) {
            long opUserId = message.getTime();
            if (AccountManager.getInstance().getUserId() == opUserId) {
                HwsnsLogger.info(TAG, "deleted group");
                return;
            }
        }
        // Skips posting only for a transfer notice on a group still listed in GroupDeleteList;
        // every other operation goes on.
        if (GroupInfoOpType.GroupTransfer != message.getOpType()
                || !(GroupDeleteList.getInstance().getDeletedGroupIds().contains(ParseUtil.parseLong(message.getGroupId2())))) {
            if (!TextUtils.isEmpty(content)) {
                messageItem.setContentText(content);
                // 添加到数据管理里
                ChatManager.getInstance().insertMessage(messageItem);
                HandlerRegistry.sendMessage(2, 200924, messageItem);
            }

            // 广播一下群信息改变
            if (GroupInfoOpType.DissolveGroup == message.getOpType()) {
                // Sent for a dissolve even when content was empty and nothing was inserted.
                HandlerRegistry.sendMessage(2, 200944, messageItem);
            }
        } else {
            HwsnsLogger.info(TAG, "TransferGroup and QuitGroup true");
        }
    }

    /**
     * Returns "" when no text applies: an unhandled change type, type 7, a self quit, or type 4
     * with the group unknown locally. Most branches also update local membership through
     * tipBuilder.
     */
    public String buildMemberChangeContent(SNSGpMemChangeMessage message) {

        String content = "";
        int op = message.getChangeType();
        // The open-operation type code; a create tip is built only for "0".
        String gpName = message.getMemberIntro();
        long currentGpId = ParseUtil.parseLong(message.getGroupId3());
        long srvUserId = message.getTime();
        long currentUserId = AccountManager.getInstance().getUserId();
        String srvUserName = message.getMemberAvatar();
        // From here srvUserName is either the "me" string or a display name; case 2/16 relies on
        // this to detect the current user as operator.
        srvUserName = getMemberName(currentUserId, srvUserId, currentGpId, srvUserName);
        List<MessageRecord> members = message.getMembers();
        boolean isCurrentUser = tipBuilder.containsMember(members, currentUserId);
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
        StringEnum key = null;
        String log = "organizeGroupMemberNotificationContent , op is " + op;
        HwsnsLogger.info(TAG, log);
        switch (op) {
            case 0:
                content = tipBuilder.buildCreateGroupMessage(gpName, currentGpId, srvUserId,
                        srvUserName,
                        currentUserId,
                        members, isCurrentUser, "",
                        message.getTimestamp());
                break;
            case 2:
            case 16: {
                // 删除群成员
                clearGroupTip(isCurrentUser, currentGpId);

                List<MessageRecord> memberInfoList = members;
                tipBuilder.deleteMembers(currentGpId, memberInfoList);

                String memberNames = GroupChatNameHelper.buildMemberNames(currentGpId, memberInfoList,
                        currentUserId, true);
                key = StringEnum.sns_delete_member_msg;

                // Same "me" pattern as the rename text, but the template is always passed through
                // replaceQuotedPlaceholder with false before the operator name and the member
                // names are formatted in.
                if (srvUserName.equals(
                        stringCallBack.getString4(StringEnum.sns_me_frist_name_msg))) {
                    content = StringUtil2
                            .replaceQuotedPlaceholder(stringCallBack.getString4(key), true);
                }

                if (TextUtils.isEmpty(content)) {
                    content = StringUtil2.replaceQuotedPlaceholder(
                            stringCallBack.getString4(key), false);
                } else {
                    content = StringUtil2.replaceQuotedPlaceholder(content, false);
                }
                content = String.format(content, LocaleTextUtil.translateString(srvUserName),
                        LocaleTextUtil.translateString(memberNames));

                break;
            }
            case 3:
            case 15:
                // Members are stored before the invite text is built, so the builder can see them.
                tipBuilder.addMembers(currentGpId, members, message.getTimestamp());
                content = tipBuilder.buildInviteMessage(currentGpId, srvUserName, currentUserId, members, isCurrentUser,
                        message.getTimestamp());
                break;
            case 4: {
                tipBuilder.addMembers(currentGpId, members, message.getTimestamp());
                // Type 4 credits the group owner rather than the operator as inviter, so a text is
                // produced only when the group is stored locally.
                Group group = GroupManager.getInstance().getGroupById(currentGpId);
                if (group != null) {
                    srvUserName = getOwnerName(group, currentGpId, currentUserId);
                    content = tipBuilder.buildInviteMessage(currentGpId, srvUserName, currentUserId, members,
                            isCurrentUser, message.getTimestamp());
                } else {
                    HwsnsLogger.info(TAG, "Agree join team, group is null.");
                }
                break;
            }
            case 5:
            case 13:
                // 加入群聊
                content = buildSelfJoinContent(message, currentGpId, currentUserId, srvUserName, members);
                updateJoinState(currentUserId, srvUserId, currentGpId);
                tipBuilder.addMembers(currentGpId, members, message.getTimestamp());
                break;
            case 6:
                if (currentUserId == srvUserId) {
                    content = "";
                } else {
                    content = stringCallBack.getString4(StringEnum.sns_self_quit_msg,
                            LocaleTextUtil.translateString(srvUserName));
                }
                tipBuilder.deleteMembers(currentGpId, members);
                break;
            case 7: {
                // Builds no text and only looks up the group. When the inviter has a display name,
                // the inviter's id and name replace the operator's; otherwise the operator id and
                // getMemberAvatar are used.
                User inviterUser = findInviterUser(members);
                String inviterName;
                GroupFindTask findTask;
                if (inviterUser != null && !TextUtils.isEmpty(inviterUser.getDisplayName())) {
                    findTask = new GroupFindTask(null);
                    srvUserId = inviterUser.getUserId();
                    inviterName = inviterUser.getDisplayName();
                } else {
                    findTask = new GroupFindTask(null);
                    inviterName = message.getMemberAvatar();
                }
                findTask.syncFindGroup(currentGpId, srvUserId, inviterName);
                break;
            }
            case 8:
                content = StringUtil2.getString(StringEnum.sns_join_group_chat_msg,
                        LocaleTextUtil.translateString(StringUtil2.quoteName(srvUserName)));
                updateJoinState(currentUserId, srvUserId, currentGpId);
                tipBuilder.addMembers(currentGpId, members, message.getTimestamp());
                break;
            case 11:
                // Only for org accounts with a non-empty member list. While this group is being
                // created, or while any of these members are still being added locally, the invite
                // tip is suppressed and those members are cleared from the adding list.
                if (UserSession.getInstance().isAccountOrg() && members != null && !members.isEmpty()) {
                    if (!CreateGroupTask.isCreatingGroup(currentGpId)
                            && !AddGroupMemberTask.isAnyMemberAdding(currentGpId, members)) {
                        tipBuilder.addMembers(currentGpId, members, message.getTimestamp());
                        content = tipBuilder.buildInviteMessage(currentGpId, srvUserName, currentUserId, members,
                                isCurrentUser, message.getTimestamp());
                    } else {
                        HwsnsLogger.info(TAG, "normal group is creating, no need to show invite message.");
                        AddGroupMemberTask.removeAddingMemberList(currentGpId, members);
                    }
                } else {
                    HwsnsLogger.error(TAG, "not accountOrg or memInfoList is null or empty.");
                }
                break;
            case 14:
                // content holds the inviter's name only briefly; it becomes the name argument to
                // buildInviteMessage and is then replaced by the invite text.
                content = resolveInviterName(members, currentUserId, currentGpId, srvUserName);
                content = tipBuilder.buildInviteMessage(currentGpId, content, currentUserId, members, isCurrentUser,
                        message.getTimestamp());
                break;
            default:
                break;
        }

        return content;
    }

    /**
     * No item is inserted when buildSecurityTip finds the same tip already shown as the last
     * message.
     */
    public void sendSecurityTip(long gpId) {
        MessageItem message = buildSecurityTip(gpId);
        if (message == null) {
            return;
        }

        // 添加到数据管理里
        ChatManager.getInstance().insertMessage(message);
        HandlerRegistry.sendMessage(2, 200924, message);
    }

    /**
     * A per-group preference flag makes this return an item at most once. The flag is written
     * before the item is built, so a caller that drops the item will not get another. Both times
     * come from the conversation's last message date, and the current time is used when there is
     * no conversation or the date does not parse as a long. Region code "7" picks
     * sns_global_group_tip; any other code picks the _cn text.
     */
    public MessageItem buildGlobalTip(long gpId) {
        boolean hasTip = UserPreferences.getInstance().getAndMigrateBoolean(
                "hasAddGlobalTip", gpId, false);
        if (hasTip) {
            HwsnsLogger.info(TAG, "The Global tip has been added.");
            return null;
        }
        UserPreferences.getInstance().putBooleanForUser("hasAddGlobalTip",
                gpId, true);
        MessageItem globalTipMessage = new MessageItem();
        globalTipMessage.setMessageId(AppContextProvider3.generateMessageId());
        globalTipMessage.setMessageTimestamp(gpId);
        globalTipMessage.setFlagC(10);
        globalTipMessage.setContentType(27);
        long lastMessageDate = System.currentTimeMillis();

        ConversationItem conversation = ConversationManager.getInstance()
                .getConversationByUserId(gpId);
        if (conversation != null) {
            try {
                lastMessageDate = Long.parseLong(conversation.getLastMessageDate());
            } catch (NumberFormatException e) {
                HwsnsLogger.error(TAG, "buildGlobalTipMessage lastMessageDate = "
                        + conversation.getLastMessageDate()
                        + " parse error.");
                lastMessageDate = System.currentTimeMillis();
            }
        }
        // Expire time and read-count time are both set to the same last-message date.
        globalTipMessage.setExpireTime(lastMessageDate);
        globalTipMessage.setReadCountTime(lastMessageDate);
        String contentText = (TextUtils.equals(RegionUtils.getCurrentRegionCode(), "7"))
                ? CallbackRegistry.getInstance().getStringCallback()
                        .getString4(StringEnum.sns_global_group_tip)
                : CallbackRegistry.getInstance().getStringCallback()
                        .getString4(StringEnum.sns_global_group_tip_cn);
        globalTipMessage.setContentText(contentText);
        globalTipMessage.setFlagA(2);
        return globalTipMessage;
    }

    /**
     * Has no stored flag. It is kept from repeating only by returning null when the chat already
     * has messages and the conversation's last message text equals this tip. With no messages, or
     * with a different last message, a new item with content type 34 is built.
     */
    public MessageItem buildSecurityTip(long gpId) {
        String accountOrgTip = AppContext2.getAppContext()
                .getString(ResStrings.foundation_group_frist_tips);
        String contentText = accountOrgTip;
        if (ChatManager.getInstance().getMessagesForChat(gpId).size() != 0) {
            ConversationItem conversation = ConversationManager.getInstance()
                    .getConversationByUserId(gpId);
            if (conversation != null) {
                if (contentText.equals(conversation.getLastMessage())) {
                    return null;
                }
            }
        }

        MessageItem globalTipMessage = new MessageItem();
        globalTipMessage.setMessageId(AppContextProvider3.generateMessageId());
        globalTipMessage.setMessageTimestamp(gpId);
        globalTipMessage.setFlagC(10);
        globalTipMessage.setContentType(34);
        long lastMessageDate = System.currentTimeMillis();

        ConversationItem conversation = ConversationManager.getInstance()
                .getConversationByUserId(gpId);
        if (conversation != null) {
            try {
                lastMessageDate = Long.parseLong(conversation.getLastMessageDate());
            } catch (NumberFormatException e) {
                HwsnsLogger.error(TAG, "buildSecurityTipMessage lastMessageDate = "
                        + conversation.getLastMessageDate()
                        + " parse error.");
                lastMessageDate = System.currentTimeMillis();
            }
        }
        globalTipMessage.setExpireTime(lastMessageDate);
        globalTipMessage.setReadCountTime(lastMessageDate);

        globalTipMessage.setContentText(contentText);
        globalTipMessage.setFlagA(2);
        return globalTipMessage;
    }

}
