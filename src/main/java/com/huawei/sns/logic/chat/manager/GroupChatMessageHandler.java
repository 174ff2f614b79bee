/*
 * Receives group chat messages and group notices, filters them, and processes them one at a time
 * on a single background thread in submission order. onMessage drops unwanted messages and queues
 * group chats plus member-change and info-change notices as DispatchJob work. Each job stores the
 * message's attachment path under "messageVersion", then sends group chats to processGroupMessage
 * and normal notices to handleNotification. Member changes write local tip items to the chat
 * store, request member or group data when local names are missing, and may post a member-limit
 * notice. The lazily created groupNotifier helper is shared by these paths.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ParseUtil;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.EncryptionMessageManager;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImMessageUtil;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.NamedThreadFactory2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.MessageRecord;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpInfoChangeMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpMemChangeMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSRetractMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.callback.MessageTipCallback;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupFindTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.group.GroupMemberRequestTask;
import com.huawei.sns.logic.group.GroupMessageBuilder;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.UserUtils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

public final class GroupChatMessageHandler extends BaseChatMessageHandler {
    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static GroupChatMessageHandler instance = new GroupChatMessageHandler();

    // This executor is a single-threaded serial executor that ensures tasks are executed in order.
    private final Executor executor;

    /**
     * Created on first use by handleNotification, processMemberChange, showGroupTips and
     * syncGroupMembers. sendMemberNotices uses it without a check and is reached only after
     * processMemberChange has set it.
     */
    private GroupChatChangeHelper groupNotifier;

    /**
    * 处理新到的聊天消息
    */
    protected void handleMessageItem(MessageItem messageItem, boolean isTrustList, boolean isForceStatus) {
        if (messageItem == null) {
            return;
        }

        Group group;
        // The item's message timestamp field carries the group id, the same field buildNoticeItem
        // fills with groupId.
        long groupIdWithGroupName = messageItem.getMessageTimestamp();
        group = GroupManager.getInstance().getGroupById(groupIdWithGroupName);
        // A missing group or a blank group name starts a refresh, but the item is still dispatched
        // afterwards rather than dropped.
        if (group == null || TextUtils.isEmpty(group.getGroupName())) {
            HwsnsLogger.info("IfGroupChatImpl", "dealNewHwIMInnerConstants.MessageItem. group is null ");
            GroupSyncHelper.getGroupWithRefresh(groupIdWithGroupName, false, true);
        }
        // Calls the three-argument dispatch overload, not the private single-argument one that
        // queues SNS messages.
        dispatchMessage(messageItem, isTrustList, isForceStatus);
    }

    /**
     * Returns true only for change types 3, 4 or 14, and only when some record with an empty chat
     * id has no local group member or a member with an empty alias. The message time is the group
     * id and each record's timestamp is the member id; the first such gap returns true at once.
     */
    private boolean needsMemberSync(SNSGpMemChangeMessage message) {
        if (!(message.getChangeType() == 3 || message.getChangeType() == 4 || message.getChangeType() == 14)) {
            return false;
        }

        for (MessageRecord memberRecord : message.getMembers()) {
            if (TextUtils.isEmpty(memberRecord.getChatId())) {
                GroupMember groupMember = GroupMemberManager.getInstance()
                        .getMember(message.getTime(), memberRecord.getTimestamp());
                if (groupMember == null || TextUtils.isEmpty(groupMember.getAlias())) {
                    HwsnsLogger.info("IfGroupChatImpl", "need RequestGroupMember!");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds retracts whose target id is not stored locally, and encrypted non-retract messages
     * whose subject is not stored; onMessage drops both.
     */
    private boolean isOrphanRetract(SNSMessageBase message) {
        if (message instanceof SNSRetractMessage) {
            String retractedId = ((SNSRetractMessage) message).getRetractedId();
            if (ChatManager.getInstance().getMessageByName(retractedId) == null) {
                return true;
            }
        } else {
            if (message.isEncrypted()) {
                String subject = message.getSubject();
                if (ChatManager.getInstance().getMessageByName(subject) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    private GroupChatMessageHandler() {
        super(2);

        // One core thread, one max thread and an unbounded queue run every DispatchJob in
        // submission order. The 300-second keep-alive only affects threads above core size, so the
        // single thread is kept.
        executor = new ThreadPoolExecutor(1, 1, 300, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory2("Sns-GroupChatImpl", 10));
    }

    public static GroupChatMessageHandler getInstance() {
        return instance;
    }

    @Override
    protected NotifyIDManager.NotifyType getNotifyType() {
        return NotifyIDManager.NotifyType.GroupChat;
    }

    /**
     * Unit of work run on the serial executor; holds one SNS message and routes it by type.
     */
    class DispatchJob implements Transformer<Void> {
        private SNSMessageBase base;

        DispatchJob(SNSMessageBase message) {
            base = message;
        }

        @Override
        public Void transform(Cancellable cc) {
            // A cancelled job returns before the preference write, so nothing at all happens for
            // it.
            if (cc.isCancelled()) {
                HwsnsLogger.warn("IfGroupChatImpl", "JobContext cancel to handle Grp message.");
                return null;
            }

            // Written for every type, including types that are then only logged as unknown.
            UserPreferences.getInstance().putString("messageVersion", base.getAttachmentPath());
            if (base.getType() == Type.groupchat) {
                processGroupMessage(base);
            } else if (base.getType() == Type.normal) {
                handleNotification(base);
            } else {
                HwsnsLogger.warn("IfGroupChatImpl", "do not handle unKnow Grp message.");
            }

            return null;
        }
    }

    private void dispatchMessage(SNSMessageBase message) {
        // Returns at once; the job runs later on the executor's single thread.
        TaskExecutor2.getInstance().submit(executor, new DispatchJob(message), null);
    }

    /**
     * Both checks run on their own, and a message matches at most one. An info change first shows
     * tips for its group, then sends the info notice.
     */
    private void handleNotification(SNSMessageBase message) {
        if (message.getMessageType() == SNSMessageBase.MessageType.GP_MEM_CHANGE) {
            processMemberChange((SNSGpMemChangeMessage) message);
        }
        if (message.getMessageType() == SNSMessageBase.MessageType.GP_INFO_CHANGE) {
            SNSGpInfoChangeMessage gpImInfoMessage = (SNSGpInfoChangeMessage) message;
            if (this.groupNotifier == null) {
                this.groupNotifier = new GroupChatChangeHelper();
            }
            // The string group id is parsed to a long; a null group is tolerated by showGroupTips.
            Group group = GroupManager.getInstance().getGroupById(ParseUtil.parseLong(gpImInfoMessage.getGroupId2()));
            showGroupTips(group);
            this.groupNotifier.sendGroupInfoNotice(gpImInfoMessage);
        }
    }

    /**
     * Inserts the item into the chat store first, then posts it to registry target 2 with code
     * 200924. showGroupTips uses the same pair for encryption tips.
     */
    private void getServerUrl(MessageItem msgItem) {
        // 将消息保存到数据库
        ChatManager.getInstance().insertMessage(msgItem);

        HandlerRegistry.sendMessage(2, 200924, msgItem);

    }

    @Override
    public void onMessage(SNSMessageBase message) {
        if (message == null) {
            HwsnsLogger.warn("IfGroupChatImpl", "onMessageReceive  receive a null message.");
            return;
        }

        if (message.isDeleted()) {
            HwsnsLogger.info("IfGroupChatImpl", "onMessageReceive receive a deleted message.");
            return;
        }

        if (TextUtils.isEmpty(message.getReceiverId())) {
            HwsnsLogger.warn("IfGroupChatImpl", "onMessageReceive Null or Empty notification.receiver.");
            return;
        }
        // A minor account ignores all group traffic.
        if (SettingManager.getInstance().isMinor()) {
            HwsnsLogger.info("IfGroupChatImpl",
                    "is SelfMinorChild.");
            return;
        }

        // if the conversation is a discard bot message (e.g. the one that not in group chat)
        if (CustomMessageManager.isDiscardBotMessage(message.getConversationId())) {
            HwsnsLogger.info("IfGroupChatImpl",
                    "bot not in group, discard bot message");
            return;
        }
        // Only deal with the Bot Card Message on self site
        if (CustomMessageManager.isBotCardMessageOnCrossSite(message)) {
            HwsnsLogger.info("IfGroupChatImpl",
                    "onMessageReceive CrossSite Bot message");
            return;
        }

        // Orphan retracts and unmatched encrypted messages are dropped before any queuing.
        if (isOrphanRetract(message)) {
            HwsnsLogger.info("IfGroupChatImpl",
                    "onMessageReceive not exit retract message");
            return;
        }

        // Only group chats and the two group-notice kinds are queued; other types or notice kinds
        // fall through without a log.
        if (message.getType() == Type.groupchat) {
            HwsnsLogger.info("IfGroupChatImpl",
                    "onMessageReceive Receive group message,msgID:" + message.getSubject() + ",type:"
                            + message.getMessageType());
            dispatchMessage(message);
        }

        // Cannot overlap with the groupchat branch above, so a message is queued at most once.
        boolean isGroupNotify = message.getType() == Type.normal;
        if (isGroupNotify && (message.getMessageType() == SNSMessageBase.MessageType.GP_MEM_CHANGE
                || message.getMessageType() == SNSMessageBase.MessageType.GP_INFO_CHANGE)) {
            HwsnsLogger.info("IfGroupChatImpl",
                    "onMessageReceive Receive group noti message,msgID:" + message.getSubject() + ",type:"
                            + message.getMessageType());
            dispatchMessage(message);
        }
    }

    /**
     * Change types 0, 3, 4, 5, 7, 8, 11, 13, 14 and 15 call syncGroupMembers, using time as the
     * group id. Type 8, for example, triggers it; type 2 does not.
     */
    public void refreshGroupById(int changeType, long time) {
        if (0 == changeType || 3 == changeType || 4 == changeType || 5 == changeType || 7 == changeType
                || 8 == changeType || 11 == changeType || 13 == changeType || 14 == changeType
                || 15 == changeType) {
            syncGroupMembers(GroupManager.getInstance().getGroupById(time));
        }
    }

    /**
     * For change types 2 and 6, the whole change is skipped if any record with an empty chat id
     * refers to a user who has no local details or nickname. processMemberChange then returns
     * before writing any tip.
     */
    private boolean shouldSkipMessage(SNSGpMemChangeMessage message) {
        if (!(message.getChangeType() == 2 || message.getChangeType() == 6)) {
            return false;
        }
        for (MessageRecord memberRecord : message.getMembers()) {
            if (TextUtils.isEmpty(memberRecord.getChatId())) {
                User userWithTimestamp = UserManager2.getInstance()
                        .getUserWithDetails(memberRecord.getTimestamp());
                if (userWithTimestamp == null || TextUtils.isEmpty(userWithTimestamp.getNickName())) {
                    HwsnsLogger.info("IfGroupChatImpl", "this msg need Skip.");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a local tip item with the subject as its id, the group id in the timestamp field,
     * fixed flags 2 and 10, and content type 13.
     */
    private MessageItem buildNoticeItem(String subject, long groupId, long serverTime) {
        MessageItem item = new MessageItem();
        item.setMessageId(subject);
        item.setMessageTimestamp(groupId);
        item.setFlagA(2);
        item.setFlagC(10);
        item.setContentType(13);
        // A non-positive server time falls back to the device clock; -1 or 0, for example, both
        // give System.currentTimeMillis().
        item.setExpireTime(serverTime <= 0 ? System.currentTimeMillis() : serverTime);
        return item;

    }

    private void processMemberChange(SNSGpMemChangeMessage message) {

        String contentText;

        if (this.groupNotifier == null) {
            this.groupNotifier = new GroupChatChangeHelper();
        }
        // Within this path, message.getTime() is the group id.
        Group group = GroupManager.getInstance().getGroupById(message.getTime());
        GroupMember member = null;

        if (group != null) {
            // Looks up the member keyed by the group's create time; a null result counts as
            // missing local data.
            member = GroupMemberManager.getInstance().getMember(group.getGroupId(), group.getCreateTime());
        }
        // Requests a member sync when the group, that member, or alias data for the changed
        // members is missing, then carries on with the same message.
        if (group == null || member == null || needsMemberSync(message)) {
            HwsnsLogger.info("IfGroupChatImpl", "Group manager not exists in DB, request synchronized.");
            new GroupMemberRequestTask(null).getMembersSync(message.getTime());
        }
        if (shouldSkipMessage(message)) {
            return;
        }

        // Bot members are added before the content text is built from the message.
        GroupChatChangeHelper.addBotMembers(message);

        contentText = this.groupNotifier.buildMemberChangeContent(message);
        // send change message tip
        if (!TextUtils.isEmpty(contentText)) {
            // The summary tip reuses the change message's subject as its id and keeps its
            // attachment path in extraH2.
            MessageItem msgItem = buildNoticeItem(message.getSubject(), message.getTime(), message.getServerTime());
            msgItem.setExtraH2(message.getAttachmentPath());
            msgItem.setContentText(contentText);
            getServerUrl(msgItem);
        }

        int changeType = message.getChangeType();
        // Type 7 stops after the summary tip: it gets no per-member notices, events, group tips or
        // refresh.
        if (changeType == 7) {
            return;
        }

        sendMemberNotices(message);
        handleMemberEvent(message, changeType);
        handleMemberChange(message);

        // The refresh runs only when a summary tip was written.
        if (!TextUtils.isEmpty(contentText)) {
            refreshGroupById(message.getChangeType(), message.getTime());
        }
    }

    private void processGroupMessage(SNSMessageBase sourceMessage) {
        MessageItem messageItem = new MessageBuilder().buildMessageItem(sourceMessage);
        // Text items (content type 1) longer than 5000 chars are cut to the first 5000 unless the
        // text is merged-message JSON, which is left whole. Plain text of 6000 chars, for example,
        // keeps chars 0 to 4999.
        if (messageItem.getContentType() == 1 && messageItem.getText().length() > 5000) {
            if (!CombinedMsgItemUtil.isMergeJson(messageItem.getText())) {
                HwsnsLogger.warn("IfGroupChatImpl",
                        "onMessageReceive,message length big than max limit");
                messageItem.setContentText(messageItem.getText().substring(0, 5000));
            }
        }
        // Items that fail the trust check are dropped before any tip, store or notification work.
        if (!isMessageSecure(messageItem)) {
            HwsnsLogger.warn("IfGroupChatImpl",
                    "group onMessageForNewMsgNotification, is not in trust list.");
            return;
        }
        FileUtil2.handleRetractMessage(messageItem);
        showGroupTips(GroupManager.getInstance().getGroupById(messageItem.getMessageTimestamp()));
        fillCombinedMessages(messageItem);
        //判断消息是否存在
        MessageItem findMessage = findOriginalMessage(messageItem);
        if (findMessage != null) {
            HwsnsLogger.warn("IfGroupChatImpl",
                    "onMessageForNewMsgNotification,message is existed in db, msgId: "
                            + messageItem.getMessageId());

            boolean notify = canNotify(messageItem, findMessage);
            if (notify) {
                return;
            }
            if (messageItem.getContentType() != 29) {
                handleNewMessage(messageItem, true);
                return;
            }
            messageItem.setReadCount(findMessage.getMediaType());
        }
        handleNewMessage(messageItem, false);
    }

    /**
     * NotifyIDManager.stateLock's read lock is held over the whole handling and notification step
     * and released in finally, even if handling throws.
     */
    private void handleNewMessage(MessageItem item, boolean isOffline) {
        HwsnsLogger.info("IfGroupChatImpl", "MESSAGE is not exist in local");
        long targetId = item.getMessageTimestamp();
        Lock sLock = NotifyIDManager.stateLock.readLock();
        try {
            sLock.lock();
            // The notification check for this group is passed on as the force-status flag.
            boolean isSetUnread = isNotificationEnabled(targetId);
            handleMessageItem(item, isOffline, isSetUnread);
            // Notifications need both preferences; each defaults to true when unset.
            if (UserPreferences.getInstance().getBoolean("isShowPushNotification", true)
                    && UserPreferences.getInstance().getBoolean("isShowPCNotificationSwitch", true)) {
                Group group = GroupManager.getInstance().getGroupById(targetId);
                // Online items with unread state 0 notify only for a known group with member state
                // 0. State 1 notifies even with a null group; notifyGroupMessage then logs and
                // returns once shouldNotify passes.
                if (item.getUnreadState() == 0 && group != null && group.getMemberState() == 0 && !isOffline) {
                    notifyGroupMessage(item, group);
                }
                if (item.getUnreadState() == 1 && !isOffline) {
                    notifyGroupMessage(item, group);
                }
                // A group tag that is set and not "0" causes reordering for items whose direction
                // is not 3 or 10. The tag becomes the item's server time when that is non-zero,
                // the group is saved, and its conversation moves to the top.
                boolean isNotValidUserOpt = group != null && !TextUtils.isEmpty(group.getTag()) && !String.valueOf(0).equals(group.getTag());
                if (isNotValidUserOpt && item.getDirection() != 3 && item.getDirection() != 10) {
                    if (item.getServerTime() != 0L) {
                        group.setTag(String.valueOf(item.getServerTime()));
                    }
                    GroupManager.getInstance().updateGroup(group);
                    ConversationManager.getInstance().setConversationItemToTop(targetId, String.valueOf(item.getServerTime()));
                }
            }
        } finally {
            sLock.unlock();
        }
    }

    private void notifyGroupMessage(MessageItem item, Group group) {
        // The sender id value is parsed as a long and compared with the current user's id.
        long groupIdLong = Long.parseLong(item.getSenderIdValue());
        if (ImMessageUtil.shouldNotify(item)) {
            if (group == null) {
                HwsnsLogger.info("IfGroupChatImpl", "showNotification in groupchat ,but group is null");
                return;
            }
            String sender;
            long from = groupIdLong;
            // Own messages are only logged. For others the sender name comes from the member's
            // best name in this group, then the user's display name; if neither exists, nothing is
            // shown.
            if (from != AccountManager.getInstance().getUserId()) {
                GroupMember groupMember = GroupMemberManager.getInstance().getMember(item.getMessageTimestamp(), from);
                if (groupMember != null) {
                    sender = groupMember.getBestName();
                } else {
                    User user = UserManager2.getInstance().getUserWithDetails(from);
                    if (user != null) {
                        sender = user.getDisplayName();
                    } else {
                        HwsnsLogger.info("IfGroupChatImpl",
                                "showNotification in groupchat ,but groupMember and user is null");
                        return;
                    }
                }
                showGroupNotification(item, group, sender);
                return;
            }
            HwsnsLogger.info("IfGroupChatImpl", "Received message from myself.");
        }
    }

    /**
     * Writes one tip per string from the helper. Each gets a freshly generated id, so it does not
     * share the subject-based id of the summary tip.
     */
    private void sendMemberNotices(SNSGpMemChangeMessage message) {
        List<String> names = this.groupNotifier.buildMemberNotices(message);
        if (names.size() > 0) {
            for (String name : names) {
                MessageItem msgItem2 = buildNoticeItem(message.getSubject(), message.getTime(),
                        message.getServerTime());
                msgItem2.setContentText(name);
                msgItem2.setMessageId(AppContextProvider3.generateMessageId());
                getServerUrl(msgItem2);
            }
        }
    }

    /**
     * Null-tolerant and public. Both branches can fire for one group: an encryption tip when the
     * level is not 1, and the global tip when the status is 1.
     */
    public void showGroupTips(Group group) {
        if (this.groupNotifier == null) {
            this.groupNotifier = new GroupChatChangeHelper();
        }
        if (group == null) {
            return;
        }
        if (!"1".equals(String.valueOf(group.getLevel()))) {
            // The manager may return null; in that case no tip is stored.
            MessageItem msgItem = EncryptionMessageManager.getInstance().addEncryptionTip(group.getGroupId());
            if (msgItem != null) {
                // 将消息保存到数据库
                ChatManager.getInstance().insertMessage(msgItem);
                HandlerRegistry.sendMessage(2, 200924, msgItem);
            }
        }
        if (group.getStatus() == 1) {
            this.groupNotifier.sendGlobalTip(group.getGroupId());
        }
    }

    private void handleMemberEvent(SNSGpMemChangeMessage msg, int changeType) {

        long uid = AccountManager.getInstance().getUserId();
        List<MessageRecord> targets = msg.getMembers();
        // True when the changed members include the current user's id.
        boolean isNotSelf = new GroupTipBuilder().containsMember(targets, uid);
        // The second flag is true only for a type 2 change that includes the current user.
        Group group = GroupSyncHelper
                .getGroupWithRefresh(msg.getTime(), 2 == changeType && isNotSelf, false);
        // With no group available, a group find is started, passing whether the change is type 2,
        // and the method stops.
        if (group == null) {
            new GroupFindTask(null).findGroup(0, msg.getTime(), true,
                    changeType == 2);
            return;
        }
        // An existing update item for this group gets the group name as its thumbnail path when
        // the name is not blank.
        MessageItem messageItem = ChatManager.getInstance().getUpdateItem(msg.getTime());
        if (messageItem != null) {
            if (!TextUtils.isEmpty(group.getGroupName())) {
                messageItem.setThumbnailPath(group.getGroupName());
                ChatManager.getInstance().saveMessage(messageItem);
            }
        }

        // For types 0, 3, 4 and 5, only while the pending count is not 1. The current user's own
        // type 0 change, where oldTime equals the uid, is ignored. More than 20 cached members,
        // for example 21, posts a member-limit notice once; setting the pending count to 1 stops
        // later changes from repeating it.
        if ((changeType == 0 || 3 == changeType || 4 == changeType || 5 == changeType)
                && group.getPendingCount() != 1) {
            if (msg.getOldTime() == AccountManager.getInstance().getUserId()
                    && changeType == 0) {
                return;
            }
            if (GroupMemberManager.getInstance().getCachedMembers(msg.getTime()).size() > 20) {
                MessageItem msgItem = buildNoticeItem(
                        AppContextProvider3.generateMessageId(), group.getGroupId(),
                        msg.getServerTime());
                msgItem.setContentText(CallbackRegistry.getInstance().getStringCallback()
                        .getString4(StringEnum.sns_member_num_over, new Object[0]));

                if (group.getPendingCount() != 1) {
                    group.setPendingCount(1);
                    saveGroupMessage(group, msgItem);
                }
            }
        }
    }

    /**
     * Sends the group message only after the server check reports success; onError does nothing.
     */
    private static void saveGroupMessage(final Group group, final MessageItem item) {
        ServerCallbackDispatcher.checkServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                GroupManager.getInstance().sendGroupMessage(null, group, item, true);
            }

            @Override
            public void onError(int errorCode, int level) {
            }
        });
    }

    private void handleMemberChange(SNSGpMemChangeMessage msg) {
        int changeType = msg.getChangeType();
        long oldTime = msg.getOldTime();
        long uid = AccountManager.getInstance().getUserId();
        List<MessageRecord> targets = msg.getMembers();
        boolean isMe = new GroupTipBuilder().containsMember(targets, uid);
        // Group tips are shown unless it is a type 0 change where the current user is both among
        // the members and equal to oldTime.
        if (!((changeType == 0 && isMe && uid == oldTime))) {
            showGroupTips(GroupManager.getInstance().getGroupById(msg.getTime()));
        }
    }

    private void showGroupNotification(MessageItem msgItem, Group group, String who) {
        MessageTipCallback callback = CallbackRegistry.getInstance().getHostCallback();
        if (callback != null) {
            // Passes the base class context to the host callback; without a callback, only an
            // error is logged.
            callback.onGroupMessage(msgItem, group, who, this.context);
        } else {
            HwsnsLogger.error("IfGroupChatImpl", "INotificationCallback is null, showGroupNotification fail.");
        }
    }

    public void syncGroupMembers(Group group) {
        if (groupNotifier == null) {
            groupNotifier = new GroupChatChangeHelper();
        }
        // Only sends a security tip, and only outside overseas regions for a non-null group.
        if (!RegionUtils.isOverseas() && group != null) {
            groupNotifier.sendSecurityTip(group.getGroupId());
        }
    }

    @Override
    public void onMessage(MessageReport report) {
        // Base handling runs first; the rest only updates a message that is stored locally under
        // the report id.
        super.onMessage(report);
        String msgId = report.getMsgId();
        MessageItem item = ChatManager.getInstance().getMessageByName(msgId);
        if (item != null) {
            Group group = GroupManager.getInstance().getGroupById(item.getMessageTimestamp());
            int status = item.getMessageState();
            // Status 410 sends a prohibit notice using the item's state read before any change.
            // Other statuses store a numeric seq as server time and ts as read-count time, save
            // the item, and post code 10000. A non-numeric seq leaves the item unchanged.
            if (report.getMsgStatus() != 410) {
                if (UserUtils.isNumeric(report.getSeq())) {
                    item.setServerTime(Long.parseLong(report.getSeq()));
                    item.setReadCountTime(report.getTs());
                    ChatManager.getInstance().saveMessage(item);
                    HandlerRegistry.sendMessage(2, 10000, item);
                }
                HwsnsLogger.info("IfGroupChatImpl", "Process Other Information.");
            } else {
                GroupMessageBuilder groupMessageBuilder = new GroupMessageBuilder();
                groupMessageBuilder.sendProhibitNotice(group, report, status);
            }
        }
    }
}
