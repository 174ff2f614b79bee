/*
 * Prepares outgoing chat messages and revokes sent ones, all through one eagerly created
 * singleton. prepareMessage stamps the item, fills region and country fields, then fills it as a
 * single chat (flagA 1) or a group chat (flagA 2) before handing it to
 * MessageSender.sendMessageAsync. The group path may also compute @-mention strings. revokeMessage
 * builds a MessageSendInfo from the item and runs a revoke request through MessageDispatcher. On
 * an OK answer it turns the item into a recall notice, saves it and notifies the dialog callback.
 * Every outcome it reports is posted to HandlerRegistry under code 2044.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.HcridSession;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MessageDispatcher;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.MessageSender;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.RevokeMsgResult;
import com.huawei.appgallery.quicknotekit.TaskHandler;
import com.huawei.appgallery.quicknotekit.RevokeMsgRequest;
import com.huawei.appgallery.quicknotekit.TaskResult2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.message.base.MessageSendInfo;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.callback.MessageActionCallback;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.chat.RevokeMessage;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.RecallMessageUtil;
import com.huawei.sns.util.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds, sends and revokes chat messages.
 */
public final class ChatSendManager {
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static ChatSendManager instance = new ChatSendManager();

    private ChatSendManager() {
    }

    public static ChatSendManager getInstance() {
        return instance;
    }

    private boolean containsAtAll(String content) {
        String keyAtAll = CallbackRegistry.getInstance()
            .getStringCallback()
            .getString4(StringEnum.sns_at_all);
        String atStr = "@" + keyAtAll;
        return content.contains(atStr);
    }

    private boolean containsAtMention(String memberName, String content) {
        String atAccount = null;
        if (!TextUtils.isEmpty(memberName)) {
            atAccount = "@" + memberName + " ";
        }
        return ((atAccount != null) && content.contains(atAccount));
    }

    /**
     * Integer.parseInt throws NumberFormatException if the current region code is not numeric.
     * audioPath and videoLength set here are defaults that fillUserMessage or fillGroupMessage may
     * overwrite, because prepareMessage calls this method first.
     */
    private void fillSenderInfo(MessageItem messageItem) {
        messageItem.setAudioLength(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
        messageItem.setExtraH(RegionUtils.getCountryCode()); // userSender nation code
        messageItem.setAudioPath(RegionUtils.getCountryCode()); // userSender nations

        messageItem.setVideoLength(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
    }

    /**
     * Only chatType 1 stores the revoke record (with the original text) and schedules its timeout.
     * Every revoked item becomes content type 29 with the recall text, is stored so, and goes to
     * the dialog callback, if one is registered.
     */
    private void handleRevokeResult(MessageItem messageItem, int type, long uuid, long serverTime) {
        // flagA 1 is the single-chat marker set by fillUserMessage, so only single chats keep a
        // revoke record, keyed by uuid and message id.
        if (messageItem.getFlagA() == 1) {
            RevokeMessage revokeMessage = new RevokeMessage(messageItem.getText(), serverTime);
            revokeMessage.setRevokeTime(uuid);
            revokeMessage.setOperator(messageItem.getMessageId());
            RevokeTimeManager.getInstance()
                .updateRevokeMessage(uuid, messageItem.getMessageId(), revokeMessage);
            RevokeTimeoutManager.getInstance().scheduleRevokeTimeout(type, revokeMessage);
        }
        // The item is rewritten before it is saved, so the stored copy is the recall notice, not
        // the original text.
        messageItem.setContentType(29);
        messageItem.setContentText(RecallMessageUtil.getRecallText(messageItem));
        ChatManager.getInstance().saveMessage(messageItem);
        MessageActionCallback dialogCallback = CallbackRegistry.getInstance().getDialogCallback();
        if (dialogCallback != null) {
            dialogCallback.onMessageAdded(messageItem);
        } else {
            // Only logged; the recall notice is already saved at this point.
            HwsnsLogger.error("IfChatSendImpl", "audioPlayerCallback is null, stopPlay fail.");
        }
    }

    /**
     * Extra and file URL default to the country and region codes. They are replaced only when the
     * peer (chat type 1) or the group is found locally. getServerTimeValue must be numeric.
     */
    private MessageSendInfo buildRevokeRequest(MessageItem messageItem) {
        MessageSendInfo requestInfo = new MessageSendInfo();
        // Chat type follows the same flagA 1 test as handleRevokeResult and revokeMessage.
        requestInfo
            .setMessageType(messageItem.getFlagA() == 1 ? Type.chat : Type.groupchat);
        requestInfo.setReceiverUid(messageItem.getMessageId());
        requestInfo.setContent(RegionUtils.getCountryCode());
        requestInfo.setCreateTime(messageItem.getReadTime());
        // revokeMessage later checks this string with isNumeric and parses it as the revoke uuid.
        requestInfo.setSenderUid(String.valueOf(messageItem.getMessageTimestamp()));
        requestInfo.setMsgId(RegionUtils.getCurrentRegionCode());

        requestInfo.setExtra(RegionUtils.getCountryCode());
        requestInfo.setFileUrl(RegionUtils.getCurrentRegionCode());
        // Long.parseLong throws NumberFormatException on a null or non-numeric value, so the
        // method never returns on such input.
        long timestamp = Long.parseLong(messageItem.getServerTimeValue());
        if (messageItem.getFlagA() == 1) {
            User chatUser = UserManager2.getInstance().getUserWithDetails(timestamp);
            if (chatUser == null) {
                // Unknown peer: the country and region defaults set above are sent unchanged.
                return requestInfo;
            }
            // For nameType 28 the item's own audioPath is sent; otherwise the peer's nation code
            // is sent.
            requestInfo.setExtra(chatUser.getNameType() == 28 ? messageItem.getAudioPath()
                : chatUser.getNationCode());
            requestInfo.setFileUrl(String.valueOf(chatUser.getSiteId()));
        } else {
            Group chatGroup = GroupManager.getInstance().getGroupById(timestamp);
            if (chatGroup == null) {
                return requestInfo;
            }
            requestInfo.setExtra(chatGroup.getRawData());
            requestInfo.setFileUrl(String.valueOf(chatGroup.getLevel()));
        }

        return requestInfo;
    }

    private String buildMentionIds(MessageItem item) {
        StringBuilder atIdsStrBuf = new StringBuilder();
        String msg = item.getText();

        List<Long> msgReceivers = null;
        // Cheap precheck: a mention needs both "@" and the trailing space, so without them no
        // member lookup is done.
        if (msg.contains("@") && msg.contains(" ")) {
            List<GroupMember> list = GroupMemberManager.getInstance().getFilteredMembers(
                Long.parseLong(item.getServerTimeValue()), false, false);
            msgReceivers = new ArrayList<Long>();
            for (GroupMember member : list) {
                if ((containsAtMention(member.getAlias(), msg)
                    && member.getMemberLevel() == 28)
                    || (containsAtMention(member.getEncryptedInfo(), msg)
                    && member.getMemberLevel() == 28)
                    || (containsAtMention(member.getGroupNickname(), msg)
                    && member.getMemberLevel() == 28)) {
                    msgReceivers.add(member.getUserId());
                }
            }
        }

        // beginId suppresses the comma before the first pair only.
        boolean beginId = true;
        if (msgReceivers != null) {
            for (Long receiverId : msgReceivers) {
                if (beginId) {
                    atIdsStrBuf.append("28");
                    atIdsStrBuf.append(":");
                    atIdsStrBuf.append(receiverId);
                    beginId = false;
                } else {
                    atIdsStrBuf.append(",");
                    atIdsStrBuf.append("28");
                    atIdsStrBuf.append(":").append(receiverId);
                }
            }
        }

        return atIdsStrBuf.toString();
    }

    /**
     * Matches the same three name fields as buildMentionIds but has no level filter and uses
     * getNormalMembersWithoutBots. Each matched id is followed by "|", so ids 5 and 9 give "5|9|".
     */
    private String buildMentionString(MessageItem item) {
        StringBuffer atInfoStrBuf = new StringBuffer();
        List<Long> msgReceivers = null;
        String msg = item.getText();
        if (msg.contains("@") && msg.contains(" ")) {
            List<GroupMember> list = GroupMemberManager.getInstance()
                .getNormalMembersWithoutBots(Long.parseLong(item.getServerTimeValue()));
            msgReceivers = new ArrayList<Long>();
            for (GroupMember member : list) {
                if (containsAtMention(member.getAlias(), msg)
                    || containsAtMention(member.getEncryptedInfo(), msg)
                    || containsAtMention(member.getGroupNickname(), msg)) {
                    msgReceivers.add(member.getUserId());
                }
            }
        }

        if (msgReceivers != null) {
            for (Long memInfo : msgReceivers) {
                atInfoStrBuf.append(memInfo);
                atInfoStrBuf.append("|");
            }
        }
        // An at-all mention discards the individual ids, so the result is exactly "all".
        if (containsAtAll(msg)) {
            atInfoStrBuf.delete(0, atInfoStrBuf.length());
            atInfoStrBuf.append("all");
        }
        return atInfoStrBuf.toString();
    }

    private void fillGroupMessage(MessageItem item) {
        // flagA 2 marks a group message for buildRevokeRequest and handleRevokeResult.
        item.setFlagA(2);
        long groupId = item.getMessageTimestamp();
        long serverTime = item.getReadTime();
        Group groupRecord = GroupManager.getInstance().getGroupById(groupId);
        // The tag serves as the conversation's ordering time. It is overwritten only when it is
        // set, is not "0" and a non-zero server time exists; only then is the conversation moved
        // to the top.
        if (groupRecord != null
            && (!TextUtils.isEmpty(groupRecord.getTag()))
            && (!String.valueOf(0).equals(groupRecord.getTag()))
            && (serverTime != 0L)) {
            // Change order of conversation list
            groupRecord.setTag(String.valueOf(serverTime));
            GroupManager.getInstance().updateGroup(groupRecord);
            ConversationManager.getInstance()
                .setConversationItemToTop(groupId, String.valueOf(serverTime));
        }

        // The group is looked up again by the parsed server-time value, which must be numeric or
        // parseLong throws.
        Group group = GroupManager.getInstance()
            .getGroupById(Long.parseLong(item.getServerTimeValue()));
        if (group != null) {
            item.setAudioPath(group.getRawData());
            item.setVideoLength(group.getLevel());
        }

        // @ mentions
        if (item.getContentType() == 1) {
            item.setModuleName(buildMentionString(item));
            String atInfo = buildMentionIds(item);
            if (!TextUtils.isEmpty(atInfo)) {
                item.setGroupId(atInfo);
                item.setFileNameAlt(HcridSession.getInstance().getSign());
                LinkedHashMap<String, String> reportMap = new LinkedHashMap<String, String>();
                reportMap.put("msgType", "txt");
                BiLogSender.getInstance().report("661400506", reportMap);
            }
        }
    }

    private void fillUserMessage(MessageItem item) {
        // flagA 1 marks a single-chat message for the revoke path.
        item.setFlagA(1);
        long userId = item.getMessageTimestamp();
        long serverTime = item.getReadTime();
        User userRecord = UserManager2.getInstance().getUserWithDetails(userId);
        // Same ordering rule as the group path, using the user's extraInfo instead of the group
        // tag.
        if (userRecord != null
            && (!TextUtils.isEmpty(userRecord.getExtraInfo()))
            && (!String.valueOf(0).equals(userRecord.getExtraInfo()))
            && (serverTime != 0L)) {
            // Change order of conversation list
            userRecord.setExtraInfo(String.valueOf(serverTime));
            UserManager2.getInstance().updateUserRecord(userRecord);
            ConversationManager.getInstance()
                .setConversationItemToTop(userId, String.valueOf(serverTime));
        }
        User peerUser = UserManager2.getInstance()
            .getUserWithDetails(Long.parseLong(item.getServerTimeValue()));
        if (peerUser != null) {
            // For nameType 28 the audioPath from fillSenderInfo (the country code) is kept;
            // otherwise the peer's nation code replaces it.
            item.setAudioPath(peerUser.getNameType() == 28 ? item.getAudioPath() : peerUser
                .getNationCode());
            item.setVideoLength(peerUser.getSiteId());
        }

        if (item.isGroup()) {
            item.setFileNameAlt(HcridSession.getInstance().getSign());
        }
    }

    /**
     * Proceeds only when the sender uid is numeric; otherwise it reports -2. errorCode stays -1
     * unless the server answers OK. A result that is not a RevokeMsgResult is not reported at
     * all.
     */
    public void revokeMessage(MessageItem messageItem) {
        TaskHandler taskHandler = MessageDispatcher.getInstance();
        MessageSendInfo requestInfo = buildRevokeRequest(messageItem);
        // 1 for chat and 2 for group chat, matching the flagA values set when the message was
        // prepared.
        int type = requestInfo.getMessageType() == Type.chat ? 1 : 2;
        if (UserUtils.isNumeric(requestInfo.getSenderUid())) {
            long uuid = Long.parseLong(requestInfo.getSenderUid());
            TaskResult2 revokeResult = taskHandler.execute(new RevokeMsgRequest("ModuleSNS",
                AppContext2.getAppContext(), ActionTypeEnum.SEND_REVOKEMSG, requestInfo));
            if (revokeResult instanceof RevokeMsgResult) {
                RevokeMsgResult result = (RevokeMsgResult) revokeResult;
                // Stays -1 for any non-OK code, so listeners see either the OK code or -1.
                int errorCode = -1;
                if (result.getCode() == TaskCodeEnum.OK.getCode()) {
                    // getServerTime must be numeric; a parse failure throws before the result is
                    // posted.
                    handleRevokeResult(messageItem, type, uuid,
                        Long.parseLong(result.getServerTime()));
                    HwsnsLogger.info("IfChatSendImpl", "revoke msg. msgID = "
                        + requestInfo.getReceiverUid() + " errorCode = " + result.getCode());
                    errorCode = result.getCode();
                }
                // Posted for success and failure alike, as long as the result was a
                // RevokeMsgResult.
                HandlerRegistry.sendMessageArgs(type, 2044, errorCode,
                    requestInfo.getReceiverUid());
            }
        } else {
            HandlerRegistry.sendMessageArgs(type, 2044,
                -2, requestInfo.getReceiverUid());
        }
    }

    /**
     * The order matters: fillSenderInfo runs first so that the single or group fill can override
     * its defaults. The item is sent only after every field is set. isSingleChat decides between
     * flagA 1 and 2.
     */
    public void prepareMessage(MessageItem messageItem, boolean isSingleChat) {
        messageItem.setMessageField("ModuleSNS");
        messageItem.setRetryState(99);
        this.fillSenderInfo(messageItem);
        if (isSingleChat) {
            this.fillUserMessage(messageItem);
        } else {
            this.fillGroupMessage(messageItem);
        }
        MessageSender.sendMessageAsync(messageItem);
    }
}
