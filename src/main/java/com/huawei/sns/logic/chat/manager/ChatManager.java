/*
 * Process-wide singleton facade over three chat database helpers; most of its methods pass a
 * single call through to one of them. It also runs two multi-step flows. The first clears a chat's
 * history: latest messages are loaded in groups by site, each group's sequence ids go to the IM
 * service's addMembers, matching local rows are deleted on success, and the round repeats until
 * nothing is left, with progress reported as Android Messages on a caller's Handler. The second
 * deletes a chat record by sending sequence ids to the same service in batches of ten, with the
 * result code returned directly or passed to a ResultCallback. Background work goes through
 * TaskExecutor2, and the synchronized methods share the singleton's monitor.
 */
package com.huawei.sns.logic.chat.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.helper.ChatDBHelper;
import com.huawei.sns.logic.chat.manager.helper.ChatListDBHelper;
import com.huawei.sns.logic.chat.manager.helper.ChatUpdateDBHelper;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.model.chat.ChatSeqMessage;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.PageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChatManager {
    /**
     * Used as the log tag by every log call here, including the nested ClearResultCallback and the
     * anonymous tasks.
     */
    private static String TAG = "ChatManager";

    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static ChatManager instance;

    private ChatDBHelper dbHelper;

    private ChatListDBHelper chatListHelper;

    private ChatUpdateDBHelper chatUpdateHelper;

    /**
     * All three helpers share the one context returned by AppContext2.getAppContext().
     */
    private ChatManager() {
        Context context =AppContext2.getAppContext();
        dbHelper = new ChatDBHelper(context);
        chatListHelper = new ChatListDBHelper(context);
        chatUpdateHelper = new ChatUpdateDBHelper(context);
    }

    /**
     * Synchronized so two threads making the first call at the same time cannot build two
     * instances, each with its own set of helpers.
     */
    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public boolean hasMessages() {
        return dbHelper.hasUnreadAtSelfMsg();
    }

    public MessageItem getMessageByKey(String msgId, long userId) {
        return dbHelper.getMessageByIdAndUser(msgId, userId);
    }

    public ArrayList<MessageItem> getMessageList(String chatType, long userId) {
        return dbHelper.queryMessages(chatType, userId);
    }

    public void updateMessageStatus(String msgId, int status) {
        chatUpdateHelper.updateMsgOrgExist(msgId, status);
    }

    public void updateMessageText(String msgId, int streamId, String fileMsg) {
        chatUpdateHelper.updateMediaThumbnailContent(msgId, streamId, fileMsg);
    }

    public void updateMessageToggle(String msgId, int streamId, boolean status) {
        chatUpdateHelper.updateMediaDownloadStatus(msgId, streamId, status);
    }

    public void updateMessageFlags(String msgId, int groupChatOrTransmitFlag, int isTransmitFlag) {
        chatUpdateHelper.updateMergeMediaDownloadStatus(msgId, groupChatOrTransmitFlag, isTransmitFlag);
    }

    /**
     * Passes offLine before groupChatOrTransmitFlag, the reverse of this method's own parameter
     * order.
     */
    public void updateMessageFlagsAndToggle(String msgId, int groupChatOrTransmitFlag, int offLine, boolean destroyFlag) {
        chatUpdateHelper.updateMergeMediaDownloadStatusWithOrigin(msgId, offLine, groupChatOrTransmitFlag, destroyFlag);
    }

    /**
     * Calls the helper's deleteMessageByUserId for the user and passes back the boolean it
     * returns.
     */
    public boolean hasMessagesFor(long userId) {
        return dbHelper.deleteMessageByUserId(userId);
    }

    public boolean hasMessageOf(String msgId) {
        return dbHelper.hasMessageItemByBusinessId(msgId);
    }

    /**
     * Returns at once. The delete runs on a TaskExecutor2 worker through createDeleteTask, and no
     * result reaches the caller.
     */
    public void deleteMessageAsync(String msgId) {
        TaskExecutor2.getInstance().submit(ChatManager.createDeleteTask(msgId));
    }

    /**
     * arg1 carries the IM service result code to the handler; 0 means the batch was cleared.
     */
    private void sendMessageWithArg(Message message, int arg1, Handler handler) {
        message.arg1 = arg1;
        handler.sendMessage(message);
    }

    /**
     * Deletes one local row per entry, keyed by the entry's content value rather than its sequence
     * id.
     */
    private void deleteLocalMessages(ArrayList<ChatSeqMessage> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            getInstance().deleteMessage(arrayList.get(i).getContent());
        }
    }

    /**
     * Submits one background task that walks the site-to-messages map. For each non-empty site it
     * sends that site's sequence ids to the IM service and, on result 0, deletes the same items
     * locally. safeBundle is shared by all sites, so "chatSeqMessage" ends up holding the list of
     * the last site handled.
     */
    private void clearCloudMessages(final HashMap<String, ArrayList<ChatSeqMessage>> hashMap, final long userId, final boolean z, final Handler handler, final SafeBundle safeBundle, final int i) {
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                Iterator it = hashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    ArrayList msgList = (ArrayList) entry.getValue();
                    if (!msgList.isEmpty()) {
                        String msgSite = (String) entry.getKey();
                        ArrayList msgIdList = new ArrayList();

                        for (ChatSeqMessage chatSeqMessage : (ArrayList<ChatSeqMessage>) msgList) {
                            msgIdList.add(chatSeqMessage.getSequenceId());
                        }
                        ConversationItem conversationItem;
                        safeBundle.putParcelableArrayList("chatSeqMessage", msgList);
                        IMService imService = ImManager.getInstance().getHandler();

                            // Read before the local delete so that its last-message date can be
                            // written back afterwards.
                            conversationItem = ConversationManager.getInstance().getConversationByUserId(userId);

                        // A nonzero code leaves the local messages untouched and ends the task
                        // below.
                        int arg1 = imService.addMembers(msgSite, msgIdList);

                        HwsnsLogger.warn(TAG, "Clear Cloud Chat result: " + arg1 + ", msglist size: " + msgIdList.size() + ", msgSite:" + entry);
                        if (arg1 == 0) {
                            ChatManager.this.deleteLocalMessages(msgList);
                            if (conversationItem != null) {

                                    ConversationManager.getInstance().setLastMessageDate(userId, conversationItem.getLastMessageDate());

                            }
                        }
                        // A new Message is built for each site, but the task sends at most one,
                        // because the send below is followed by a return.
                        Message obtain = new Message();
                        obtain.what = i;
                        obtain.obj = safeBundle;
                        // A small history is reported after the first site; a large one keeps clearing batches
                        // until a site returns a nonzero code, which is reported
                        if (!z || arg1 != 0) {
                            ChatManager.this.sendMessageWithArg(obtain, arg1, handler);
                            return true;
                        }
                    }
                }
                // Reached when no site caused a send above, for example when z is true and every
                // site returned 0. The next round either clears another batch or, with nothing
                // left, sends the closing message from loadAndSendMessages.
                ChatManager.this.loadAndSendMessages(userId, 100, handler, i);
                return true;
            }
        });
    }

    /**
     * Starts the clear loop with a batch of 100, so the bundle flag is true and clearing carries
     * on across batches.
     */
    public void loadLatestMessages(long j, Handler handler, int i) {
        getInstance().loadAndSendMessages(j, 100, handler, i);
    }

    /**
     * On a worker, fetches up to i of chat j's latest messages grouped by site. It either hands
     * them to clearCloudMessages or, when there are none, sends the closing handler message with
     * what set to i2.
     */
    public void loadAndSendMessages(long j, int i, Handler handler, int i2) {
        TaskExecutor2.getInstance().submit(new Transformer<ArrayList<Long>>() {
            @Override
            public ArrayList<Long> transform(Cancellable cancellable) {
                HashMap<String, ArrayList<ChatSeqMessage>> sn = ChatManager.getInstance().getGroupedMessagesByChat(j, i);
                SafeBundle safeBundle = new SafeBundle();
                if (sn != null) {
                    // Example: i = 100 gives true, so clearCloudMessages keeps going after
                    // successful batches; i = 50 gives false, and the first site's result is
                    // reported.
                    boolean z2 = i >= 100;
                    safeBundle.putBoolean("isGreaterThanOneThousand", z2);
                    ChatManager chatManager = ChatManager.this;
                    chatManager.clearCloudMessages(sn, j, z2, handler, safeBundle, i2);
                    // clearCloudMessages only submits its task, so this line runs without waiting
                    // for the cloud clear to finish.
                    ImManager.getInstance().deleteConversation(j);
                    return null;
                }
                // An empty history ends the loop. This message never sets arg1, so the handler
                // sees the default 0, and the user's two tip flags are reset.
                safeBundle.putBoolean("isGreaterThanOneThousand", false);
                Message message = new Message();
                message.what = i2;
                message.obj = safeBundle;
                handler.sendMessage(message);
                UserPreferences.getInstance().putBooleanForUser("hasAddGlobalTip", j, false);
                UserPreferences.getInstance().putBooleanForUser("hasAddEncryptionTip", j, false);
                return null;
            }
        });
    }

    public ArrayList<Long> getSeqListForChat(long j) {
        return dbHelper.getSeqsByUser(j);
    }

    public void updateMessageDelta(String msgId, String url) {
        chatUpdateHelper.updateMediaUrl(msgId, url);
    }

    public MessageItem getUpdateItem(long userId) {
        return chatUpdateHelper.getConversationLastMessage(userId);
    }

    public MessageItem getMessageByName(String msgKey) {
        return dbHelper.getMessageByMsgId(msgKey);
    }

    public void updateMessageSeq(String userId, String seqedstr) {
        dbHelper.updateMessageItemByBusinessId(userId, seqedstr);
    }

    public boolean isUpdatePending(long userId) {

        return chatUpdateHelper.markChatRead(userId);

    }

    public MessageItem getMessageByTime(long tmpmsgid) {
        return dbHelper.getMessageByPrimaryKey(tmpmsgid);
    }

    public long getMaxSeq(long userId) {
        return dbHelper.getMinId(userId);
    }

    public int getMessageFlag(long userId) {

        return dbHelper.getUnreadMsgFirstId(userId);

    }

    private static Transformer<Boolean> createUpdateTask(final String userId,
                                                         final String seqId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                ChatManager.getInstance().updateMessageSeq(userId, seqId);
                return true;
            }
        };
    }

    /**
     * The update runs on a worker, and its true result is discarded.
     */
    public void updateMessageAsync(String userId, String seqId) {
        TaskExecutor2.getInstance().submit(ChatManager
                .createUpdateTask(userId, seqId));
    }

    public ArrayList<MessageItem> getMessagesSince(long userId) {
        return dbHelper.getUnreadMsgList(userId);
    }

    /**
     * The page manager is destroyed before the table is cleared, and it stays destroyed even if
     * clearAllMessage then returns false.
     */
    public boolean clearAllMessages() {
        PageManager.getInstance().destroy();
        return dbHelper.clearAllMessage();
    }

    /**
     * T is not used: onResult always takes an Integer result code, so a ResultCallback<Long> still
     * receives an Integer.
     */
    public interface ResultCallback<T> {
        void onResult(Integer res);
    }

    /**
     * Adapts TaskExecutor2's TaskCallback<Integer> to ResultCallback for the asynchronous path of
     * clearChatRecord.
     */
    private static class ClearResultCallback implements TaskCallback<Integer> {
        private ChatManager.ResultCallback<Integer> callback = null;

        public ClearResultCallback(ChatManager.ResultCallback callback1) {
            callback = callback1;
        }

        @Override
        public void onResult(TaskFuture<Integer> taskFuture) {
            // Failures are only logged. There is no early return, so the callback below is still
            // invoked.
            if (taskFuture == null || !taskFuture.isDone() || taskFuture.get() == null) {
                HwsnsLogger.error(TAG, "clearChatRecordAndSyncServer Task Process Error.");
            }

            if (callback != null) {
                callback.onResult(taskFuture.get());
            }

        }
    }

    /**
     * Passes userId first and msgKey second, the same positions getMessageByKey uses for msgId and
     * userId. The item is returned only when its server time equals seqId read as a long; unlike
     * getMessageBySeqChecked, a non-numeric seqId throws NumberFormatException here.
     */
    public MessageItem getMessageBySeq(String userId, long msgKey, String seqId) {
        MessageItem messageItem = dbHelper.getMessageByIdAndUser(userId, msgKey);
        if (messageItem.getServerTime() == Long.parseLong(seqId)) {
            return messageItem;
        }
        return null;
    }

    private static Transformer<Boolean> createDeleteTask(final String msgId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                ChatManager.getInstance().deleteMessage(msgId);
                return true;
            }
        };
    }

    /**
     * Returns 5 when the unread count is 0; otherwise it returns the IM result from
     * notifyServerDelete, which is 0 on success.
     */
    private synchronized int deleteAllMessages(long j) {
        int i;
        // The unread count decides how many sequence ids notifyServerDelete sends to the server.
        int unreadMsgCount = dbHelper.getUnreadMsgCount(j);

        if (unreadMsgCount == 0) {
            HwsnsLogger.warn(TAG, "OnDeleteMsgListener getMessageNumber:" +
                    unreadMsgCount);
            i = 5;
        } else {
            i = notifyServerDelete(j, unreadMsgCount);
            if (i != 0)
                HwsnsLogger.warn(TAG, "Notify Delete Msg Error:" + i);
        }

        return i;

    }

    /**
     * With z true, the delete runs on a worker, -1 is returned at once, and the real code reaches
     * resultCallback. With z false, it runs on the calling thread and the code is returned.
     */
    public int clearChatRecord(long j, boolean z, ChatManager.ResultCallback<Long> resultCallback) {
        int i;
        if (z) {
            TaskExecutor2.getInstance().submit(new Transformer<Integer>() {
                @Override
                public Integer transform(Cancellable cancellable) {
                    return ChatManager.this.deleteAllMessages(j);
                }
            }, new ClearResultCallback(resultCallback));
            i = -1;
        } else {
            i = deleteAllMessages(j);
        }
        return i;
    }

    private static Transformer<Boolean> createRefreshTask(final long userId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                ChatManager.getInstance().refreshSenderName(userId);
                return true;
            }
        };
    }

    /**
     * Turns an empty map into null so callers need only one check; loadAndSendMessages treats null
     * as its stop signal.
     */
    public HashMap<String, ArrayList<ChatSeqMessage>> getGroupedMessagesByChat(long userId, int chatCount) {
        HashMap<String, ArrayList<ChatSeqMessage>> siteSeqMsgs = chatListHelper.getLatestSeqMessages(userId, chatCount);
        return siteSeqMsgs == null || siteSeqMsgs.size() == 0 ? null : siteSeqMsgs;
    }

    /**
     * i is the message count from deleteAllMessages. A count of 0 gives 5, a bad sequence list
     * gives 6, and otherwise the IM result code is returned, 0 meaning success.
     */
    private synchronized int notifyServerDelete(long j, int i) {
        int addMembers;
        if (i == 0) {
            addMembers = 5;
            HwsnsLogger.warn(TAG, "Delete Msg fail, Database Is Empty.");
        } else {
            String countryCode;
            User contactData = UserManager2.getInstance().getUserWithDetails(j);
            // Starts from the device region, and the contact's nation code replaces it when the
            // user is found.
            countryCode = RegionUtils.getCountryCode();
            if (contactData != null) {
                countryCode = contactData.getNationCode();
            }
            // The server is notified in batches of at most 10 sequence ids
            if (i > 10) {
                HwsnsLogger.warn(TAG, "Begin Notify Server Delete The Message Item.");
                // i2 is the row offset passed to getMessageSeqList; i3 holds the latest server
                // result.
                int i2 = 0;
                int i3 = 0;
                // Example: i = 23 sends 10 ids at offset 0, then 10 at offset 10, then 3 at offset
                // 20. The first nonzero result stops the loop and is returned.
                while (i > 0) {
                    HwsnsLogger.warn(TAG, "Process Notify Server Delete The Message Item.");
                    if (i > 10) {
                        addMembers = 10;
                    } else {
                        addMembers = i;
                    }
                    ArrayList messageSeqList = getInstance().getMessageSeqList(j, i2, addMembers);
                    i3 = ImManager.getInstance().getHandler().addMembers(countryCode, messageSeqList);
                    if (i3 != 0) {
                        HwsnsLogger.error(TAG, "Server Delete Message Error:" + i3);
                        return i3;
                    }
                    i2 += addMembers;
                    i -= addMembers;
                }
                return i3;
            }
            // With 10 or fewer messages the whole sequence list is fetched at once. A list size
            // outside 1 to 10 yields 6 and makes no server call.
            ArrayList seqListForChat = getInstance().getSeqListForChat(j);
            if (seqListForChat == null || seqListForChat.size() == 0
                    || seqListForChat.size() > 10) {
                HwsnsLogger.error(TAG, "Get MessageSeqList Size Error.");
                addMembers = 6;
            } else {
                HwsnsLogger.warn(TAG, "Notify Server Delete Message Less 10.Begin Time:" + System.currentTimeMillis());
                addMembers = ImManager.getInstance().getHandler().addMembers(countryCode, seqListForChat);
                HwsnsLogger.warn(TAG, "Finish Delete Message ErrorCode:" + addMembers + "End Time:" + System.currentTimeMillis());
            }
        }
        return addMembers;
    }

    public void refreshSenderNameAsync(long userId) {
        TaskExecutor2.getInstance().submit(ChatManager
                .createRefreshTask(userId));
    }

    public MessageItem getLatestMessage(long userId) {
        return dbHelper.getDraftMessageByUserId(userId);
    }

    public boolean hasUpdates() {
        return chatUpdateHelper.setAllSendingMessageToFailedMessage();
    }

    /**
     * Both helper calls run in this order on every save; refreshSenderName relies on this to store
     * a changed name.
     */
    public void saveMessage(MessageItem messageItem) {
        chatUpdateHelper.replaceMessage(messageItem);
        chatUpdateHelper.updateMessage(messageItem);
    }

    public void updateMessageFieldText(String messageKey, String timeStamp) {
        chatUpdateHelper.updateMediaThumbnail(messageKey, timeStamp);
    }

    public void updateMessageFieldInt(String messageKey, int duration) {
        chatUpdateHelper.updateSendMessageStatus(messageKey, duration);
    }

    public ArrayList<MessageItem> getMessagesForTarget(String keyWord) {
        return chatListHelper.getMessagesAfterItem(keyWord);
    }

    /**
     * Synchronized on the singleton, so this waits while deleteAllMessages or notifyServerDelete
     * holds the lock.
     */
    public synchronized ArrayList<MessageItem> getMessagesForChat(long userId) {

        return chatListHelper.getAllMessagesByUserId(userId);
    }

    /**
     * Shares the singleton lock with the chat-record delete, so an insert cannot run during a
     * server notification.
     */
    public synchronized int insertMessage(MessageItem messageItem) {
        return dbHelper.insertMessage(messageItem);
    }

    /**
     * Looks up by message id. Returns null when the server time differs or when sequenceId is not
     * a number; the second case is only logged at debug level.
     */
    public MessageItem getMessageBySeqChecked(String s, String sequenceId) {
        MessageItem messageItem = dbHelper.getMessageByMsgId(s);
        try {
            if (messageItem.getServerTime() == Long.parseLong(sequenceId)) {
                return messageItem;
            }
        } catch (NumberFormatException e) {
            HwsnsLogger.debug(TAG, "seq conversion fail");
        }
        return null;
    }

    public ArrayList<MessageItem> getMessagesByIds(String userId, int[] ids) {
        return chatListHelper.getMessagesAroundId(userId, ids);
    }

    public MessageItem getMessageByIdent(String messageId) {
        return dbHelper.getMessageById(messageId);
    }

    public void updateMessageCount(String userId, int count) {
        chatUpdateHelper.updatePlayedStatus(userId, count);
    }

    public void updateMessageExtra(String userId, int count, String messageId) {
        chatUpdateHelper.updateMergeMediaUrl(userId, count, messageId);
    }

    /**
     * Sorts with the message comparator, then files the whole list under the first item's message
     * type without regrouping later items. A null query result, an empty list, or a first type
     * equal to Long.MAX_VALUE gives null.
     */
    public HashMap<Long, ArrayList<MessageItem>> getGroupedMessagesAfter(long j, int i, long tmpmsgId, boolean z) {
        ArrayList<MessageItem> messagesBeforeTime = chatListHelper.getRecentMessagesBefore(j, i, tmpmsgId, z);
        if (messagesBeforeTime == null) {
            return null;
        }
        Collections.sort(messagesBeforeTime, MessageItem.getSnsMessageComparator());
        long msgType=Long.MAX_VALUE;
        if (!messagesBeforeTime.isEmpty()) {
            msgType = messagesBeforeTime.get(0).getMessageType();
        }
        HashMap<Long, ArrayList<MessageItem>> hashMap = msgType != Long.MAX_VALUE ? new HashMap<>() : null;
        if (hashMap != null) {
            hashMap.put(msgType, messagesBeforeTime);
        }
        return hashMap;
    }

    public ArrayList<MessageItem> getMessagesByTargetFlag(String msgId, long targetId, boolean flag) {

        return chatListHelper.searchMessageRecord(msgId, targetId, flag);

    }

    public ArrayList<MessageItem> getMessagesByKeys(String[] strids) {
        return dbHelper.getMessagesByIds(strids);
    }

    public ArrayList<MessageItem> getMessagesInRange(long j, long j2, long j3) {
        return chatListHelper.getMessagesBetweenMsgId(j, j2, j3);
    }

    /**
     * Groups the same way as getGroupedMessagesAfter but keeps the helper's order, with no sort.
     */
    public HashMap<Long, ArrayList<MessageItem>> getGroupedMessages(long j, int i) {
        ArrayList<MessageItem> messagesAfterMsgId = chatListHelper.getMessagesAfterMsgId(j, i);
        if (messagesAfterMsgId == null) {
            return null;
        }
        long msgType = Long.MAX_VALUE;
        if (!messagesAfterMsgId.isEmpty()) {
            msgType = messagesAfterMsgId.get(0).getMessageType();
        }
        HashMap<Long, ArrayList<MessageItem>> hashMap = msgType != Long.MAX_VALUE ? new HashMap<Long, ArrayList<MessageItem>>() : null;
        if (hashMap != null) {
            hashMap.put(msgType, messagesAfterMsgId);
        }

        return hashMap;
    }

    /**
     * notifyServerDelete uses page as a row offset, passing 0, 10, 20 and so on.
     */
    public ArrayList<Long> getMessageSeqList(long userId, int page, int pagesize) {
        return dbHelper.getSeqsByPage(userId, page, pagesize);
    }

    public void deleteMessage(String str) {
        dbHelper.deleteMessage(str);
    }

    /**
     * Acts only on received items (direction 2) that are not self-sent, and the sender id must
     * parse as a long. A group member's name wins over the user's display name. The item is saved
     * only when a name was found and differs from the stored sender name.
     */
    public void refreshSenderName(long j) {
        // Works on the conversation's last message, as returned by
        // chatUpdateHelper.getConversationLastMessage.
        MessageItem updateItem = getUpdateItem(j);
        if (updateItem != null && 2 == updateItem.getDirection() && !updateItem.isSelfSent()) {
            String str;
            long parseLong = Long.parseLong(updateItem.getSenderIdValue());
            GroupMember member = GroupMemberManager.getInstance().getMember(j, parseLong);
            if (member != null) {
                str = member.getNameWithFallback();
            } else {
                User contactData = UserManager2.getInstance().getUserWithDetails(parseLong);
                if (contactData != null) {
                    str = contactData.getDisplayName();
                } else {
                    str = null;
                }
            }
            if (!(str == null || str.equals(updateItem.getSenderNameValue()))) {
                // setMessageText writes the field getSenderNameValue reads.
                updateItem.setMessageText(str);
                saveMessage(updateItem);
            }
        }
    }
}
