/*
 * Loads one conversation's messages page by page on the message loader thread's looper and posts
 * each result to a UI handler as a parcelable ChatMessage in a Bundle. loadFirstBatchAsync posts
 * 1001, which runs initData: it reads minId and maxId and sends the first page to the UI with
 * 2016. Each later page is chained through sendQueryIfNeeded: 1003 sends the page to the UI, while
 * 1002 stores it in pendingMessages, where pollMessage or the next UI page picks it up.
 * thresholdId is the paging cursor shared by every query, and hasValidRange stops the chain once
 * it meets minId. Sender details are cached in userCache, which background tasks on TaskExecutor2
 * fill.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.GroupChatChangeHelper;
import com.huawei.sns.logic.chat.manager.UnreadPromptFactory;
import com.huawei.sns.logic.chat.task.ChatMessage;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ChatPreReadTask {
    /**
     * Number of messages requested per page from getGroupedMessagesAfter.
     */
    private int pageSize = 20;

    /**
     * Long.MAX_VALUE means no data has been read yet; initData replaces it with getMaxSeq. While
     * it holds that value, hasValidRange is false and no page is chained.
     */
    private long minId = Long.MAX_VALUE;

    /**
     * Paging cursor: after each query, it becomes the key of the returned map. Loading stops once
     * it equals minId.
     */
    private long thresholdId = Long.MAX_VALUE;

    /**
     * True until the first chained query is posted. It delays that query by 300 ms, is passed to
     * ChatManager, and enables the unread-anchor lookup in queryMessages.
     */
    private boolean firstQuery = true;

    /**
     * Pages loaded ahead with 1002. queryMessages adds to it on the loader thread, and
     * pollMessage, mergePendingMessages, queryBetweenTwoIds and reset drain it.
     */
    private ConcurrentLinkedQueue<ChatMessage> pendingMessages = new ConcurrentLinkedQueue<ChatMessage>();

    /**
     * Index of the anchor message in the first page, or -1 when it was not found.
     */
    private int unreadPos = -1;

    private boolean unreadMode = false;

    /**
     * Value passed to getMessageByTime to find the unread anchor when unreadMode is set.
     */
    private int anchorId = -1;

    /**
     * Stays null when the loader looper is unavailable; every request method then logs and returns
     * without doing anything.
     */
    private Handler preReadHandler = null;

    /**
     * Null when the three-argument constructor is used, in which case notifyMessage logs and drops
     * every result.
     */
    private Handler msgHandler = null;

    /**
     * Guarded by synchronizing on itself, because TaskExecutor2 tasks write to it off the loader
     * thread.
     */
    private LongSparseArray2<User> userCache = new LongSparseArray2<User>();

    /**
     * Sender ids whose background lookup has already been submitted, so fetchUserInfo queues at
     * most one task per id.
     */
    private ArrayList<Long> pendingUserIds = new ArrayList<Long>(5);

    /**
     * Index of the message at maxId in the last result; it is sent as arg1 with code 2028.
     */
    private int position = -1;

    /**
     * 2147483647L marks that maxId has not been loaded; queryMessages skips the position lookup
     * while it holds this value.
     */
    private long maxId = 2147483647L;

    private boolean noMore = false;

    private volatile long conversationId;

    /**
     * Leaves msgHandler null, so results are computed but never delivered. Both constructors build
     * preReadHandler immediately.
     */
    public ChatPreReadTask(long flag, boolean consumed, int seq) {
        this.conversationId = flag;
        this.unreadMode = consumed;
        this.anchorId = seq;
        initHandler();
    }

    public ChatPreReadTask(Handler handle, long flag, boolean consumed, int seq) {
        this.msgHandler = handle;
        this.conversationId = flag;
        this.unreadMode = consumed;
        this.anchorId = seq;
        initHandler();
    }

    private ChatMessage buildChatMessage(ArrayList<MessageItem> data, boolean flag,
                                         long id) {
        ChatMessage message = new ChatMessage();
        message.setMessageList(data);
        message.setCanPreRead(flag);
        message.setConversationId(id);
        return message;
    }

    /**
     * Takes the first key the map iterates as the new cursor and returns that key's list. If the
     * map is null, thresholdId is unchanged and null is returned. unreadPos changes only when the
     * item is in the list.
     */
    private ArrayList<MessageItem> locateMessageList(
            HashMap<Long, ArrayList<MessageItem>> map, MessageItem item) {
        ArrayList<MessageItem> list = null;
        if (map != null) {
            thresholdId = map.keySet().iterator().next();
            list = map.get(thresholdId);
        }
        if (list != null && list.contains(item)) {
            unreadPos = list.indexOf(item);
        }
        return list;
    }

    private void notifyMessage(final int what, final int arg1, final Bundle data) {
        Handler mHandler = this.msgHandler;
        if (mHandler == null) {
            HwsnsLogger.error("ChatPreReadTask", "notifyMessage msgHandler is null return.");
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.setData(data);
        this.msgHandler.sendMessage(msg);
    }

    private void cacheUser(long id, User user) {
        synchronized (userCache) {
            userCache.put(id, user);
        }
    }

    /**
     * Loads messages between maxId and the id carried in objData. A non-numeric value leaves the
     * upper bound at 0 and the range query still runs. A null list answers 2028 with the current
     * position and no bundle.
     */
    private void queryBetweenTwoIds(Object objData) {
        if (objData == null) {
            return;
        }
        long longData = 0;
        try {
            longData = Long.parseLong(objData.toString());
        } catch (NumberFormatException e) {
            HwsnsLogger.error("ChatPreReadTask", "getBetweenTwoIdMessages msgId parse error.");
        }

        MessageItem unreadMsg = ChatManager.getInstance().getMessageByTime(maxId);
        ArrayList<MessageItem> msgList =
                ChatManager.getInstance().getMessagesInRange(conversationId, maxId, longData);
        if (msgList == null) {
            notifyMessage(2028, position, null);
            return;
        }
        // When the maxId message is present, an unread prompt is inserted at its index; for
        // example, at index 3 the prompt takes index 3 and the message moves to 4.
        if (msgList.contains(unreadMsg)) {
            position = msgList.indexOf(unreadMsg);
            UnreadPromptFactory unreadTipFactory = new UnreadPromptFactory();
            msgList.add(position, unreadTipFactory.createUnreadPrompt(conversationId));
        }
        // The range result replaces any pages read ahead, and paging restarts from maxId, so later
        // pages continue below this range.
        pendingMessages.clear();
        thresholdId = maxId;
        boolean canPreRead = hasValidRange();
        Bundle dataBundle = buildBundle(msgList, canPreRead, conversationId);
        notifyMessage(2028, position, dataBundle);
        boolean hasSendQueryDataTask = false;
        // Passes false, so the next page goes to the cache rather than straight to the UI.
        sendQueryIfNeeded(hasSendQueryDataTask);
    }

    /**
     * Prepares each message in place (faces, rich text, cards) and starts a sender lookup for any
     * sender not yet cached; null or empty input does nothing.
     */
    private void processMessages(ArrayList<MessageItem> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (MessageItem item : messages) {
            MessageUtils.renderFaces(item);
            MessageUtils.decodeRichText(item);
            MessageUtils.processCardMessage(item);
            loadUserIfAbsent(item);
        }
    }

    private void queryMessages(boolean sendToUI) {
        HwsnsLogger.debug("ChatPreReadTask", "query message");
        ArrayList<MessageItem> resultList = null;

        HashMap<Long, ArrayList<MessageItem>> msgMap =
                ChatManager.getInstance().getGroupedMessagesAfter(conversationId, pageSize, thresholdId,
                        firstQuery);
        // The single key of the returned map becomes the new cursor, so the next call continues
        // from where this page ended.
        if (msgMap != null) {
            thresholdId = msgMap.keySet().iterator().next();
            HwsnsLogger.debug("ChatPreReadTask", "query page new thresholdDate ");
            resultList = msgMap.get(thresholdId);
        } else {
            HwsnsLogger.info("ChatPreReadTask", "query page by thresholdId  data has done, but result is null!");
        }
        if (resultList != null) {
            // Only on the first query in unread mode: if the anchor is not in this page, the group
            // of messages holding the anchor replaces the page, and the cursor moves with it.
            if (firstQuery && unreadMode) {
                MessageItem unreadMsg = ChatManager.getInstance().getMessageByTime(anchorId);
                if (resultList.contains(unreadMsg)) {
                    unreadPos = resultList.indexOf(unreadMsg);
                } else {
                    msgMap =
                            ChatManager.getInstance().getGroupedMessages(conversationId, anchorId);
                    resultList = locateMessageList(msgMap, unreadMsg);
                }
            }
            if (maxId != 2147483647L && !unreadMode) {
                MessageItem unreadMsg = ChatManager.getInstance().getMessageByTime(maxId);
                if (resultList != null && resultList.contains(unreadMsg)) {
                    position = resultList.indexOf(unreadMsg);
                }
            }
        }
        processMessages(resultList);
        // Computed after the cursor moves, so false means this page reached minId and nothing
        // older remains.
        boolean canPreRead = hasValidRange();
        if (sendToUI) {
            HwsnsLogger.info("ChatPreReadTask", "send msg to ui.");
            // Pages cached by earlier 1002 queries are appended after this page, so the UI
            // receives them together and the cache is emptied.
            mergePendingMessages(resultList);
            downloadThumbnails(resultList);
            addEncryptTip(resultList);
            int arg1 = 0;
            Bundle bundle = buildBundle(resultList, canPreRead, conversationId);
            notifyMessage(2016, arg1, bundle);
            // After a UI page, the next page is preloaded into the cache with 1002.
            sendQueryIfNeeded(false);
        } else {
            HwsnsLogger.info("ChatPreReadTask", "add msg to cache.");
            downloadThumbnails(resultList);
            ChatMessage cache = buildChatMessage(resultList, canPreRead, conversationId);
            addEncryptTip(resultList);
            pendingMessages.add(cache);
        }
    }

    /**
     * Wraps the page under the key "bundleMsgKey", which is the key the receiver must read.
     */
    private Bundle buildBundle(ArrayList<MessageItem> data, boolean flag, long id) {
        ChatMessage chatMessage = buildChatMessage(data, flag, id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleMsgKey", chatMessage);
        return bundle;
    }

    private User getCachedUser(long id) {
        synchronized (userCache) {
            return userCache.get(id);
        }
    }

    /**
     * Ids of 0 or below are skipped. A non-numeric sender id throws NumberFormatException from
     * parseLong. If the synchronous lookup fails, one background task per id caches either the
     * found user or a User holding only the id, so later cache checks succeed.
     */
    private void fetchUserInfo(final MessageItem message) {
        long userId;
        userId = Long.parseLong(message.getSenderIdValue());
        if (userId <= 0) {
            return;
        }
        User user = MessageUtils.getUser(userId, message.getMessageTimestamp(), message.getFlagA());
        if (user == null) {
            if (!pendingUserIds.contains(userId)) {
                TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(final Cancellable cancellable) {
                        User user = UserLookup.findUser(userId, null);
                        if (user == null) {
                            user = new User();
                            user.setUserId(userId);
                        }
                        cacheUser(userId, user);
                        return true;
                    }
                });
                pendingUserIds.add(Long.valueOf(userId));
            }
        } else {
            HwsnsLogger.debug("ChatPreReadTask", "findUserInfoByMessage  user != null");
            cacheUser(userId, user);
        }
    }

    /**
     * Each pending page is inserted at index 0 of pendingList, so pages queued A then B are
     * appended to the result as B followed by A.
     */
    private void mergePendingMessages(ArrayList<MessageItem> resultList) {
        if (resultList == null) {
            return;
        }
        if (!pendingMessages.isEmpty()) {
            ArrayList<MessageItem> pendingList = new ArrayList<MessageItem>();
            for (ChatMessage message : pendingMessages) {
                ArrayList<MessageItem> items = message.getMessageList();
                if (items != null && items.size() > 0) {
                    pendingList.addAll(0, items);
                }
            }
            if (pendingList.size() > 0) {
                resultList.addAll(pendingList);
            }
            pendingMessages.clear();
        }
    }

    private void sendQueryIfNeeded(boolean sendToUI) {
        if (hasValidRange()) {
            sendQueryDelayed(sendToUI);
        }
    }

    /**
     * Skips the lookup when userCache already holds the sender, including placeholder users.
     */
    private void loadUserIfAbsent(MessageItem message) {
        long userId = Long.parseLong(message.getSenderIdValue());
        if (getCachedUser(userId) != null) {
            return;
        }
        fetchUserInfo(message);
    }

    /**
     * Adds the encryption tip at index 0 only once paging is exhausted, that is, on the oldest
     * page, and only for encrypted conversations that are not groups.
     */
    private void addEncryptTip(ArrayList<MessageItem> resultList) {
        if (!hasValidRange() && resultList != null) {
            if ((GroupManager.getInstance().getGroupById(conversationId) != null) || (!EncryptionMessageManager
                    .getInstance()
                    .isEncryptConversation(conversationId))) {
                HwsnsLogger.info("ChatPreReadTask", "isGroup or is not encrypt conversation");
            } else {
                MessageItem item =
                        EncryptionMessageManager.getInstance().buildEncryptionMessage(conversationId);
                if (item != null) {
                    resultList.add(0, item);
                }
            }
        }
    }

    /**
     * 1003 delivers to the UI and 1002 fills the cache. Only the first post is delayed, by 300 ms.
     * firstQuery is cleared only after a successful post, so it stays true when the handler is
     * null.
     */
    private void sendQueryDelayed(boolean sendToUI) {
        int msgType = sendToUI ? 1003 : 1002;
        Handler mHandler = preReadHandler;
        if (mHandler == null) {
            HwsnsLogger.warn("ChatPreReadTask", "sendQueryDataTask preReadHandler handler is null");
            return;
        }
        mHandler.sendEmptyMessageDelayed(msgType, firstQuery ? 300 : 0);
        firstQuery = false;
    }

    /**
     * False before initData runs (minId is MAX_VALUE) and once the cursor reaches minId; for
     * example, minId 100 and thresholdId 100 gives false.
     */
    private boolean hasValidRange() {
        return Long.MAX_VALUE != minId && minId != thresholdId;
    }

    /**
     * Counts UI, init and range requests as pending, but not cache-only 1002 requests.
     */
    private boolean hasPendingQuery() {
        return preReadHandler != null && (preReadHandler.hasMessages(1003)
                || preReadHandler.hasMessages(1001)
                || preReadHandler.hasMessages(1004));
    }

    /**
     * A null looper leaves preReadHandler null, which turns every later request into a logged
     * no-op.
     */
    private void initHandler() {
        final Looper looper = SnsHandlerThreads.getMsgLoaderThread().getLooper();
        if (looper == null) {
            HwsnsLogger.warn("ChatPreReadTask", "ChatPreReadTask:looper is null");
            return;
        }
        preReadHandler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                int what = msg.what;
                switch (what) {
                    case 1003:
                        queryMessages(true);
                        break;
                    case 1002:
                        queryMessages(false);
                        break;
                    case 1004:
                        queryBetweenTwoIds(msg.obj);
                        break;
                    case 1001:
                        initData();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Runs on the loader thread. minId and maxId must be read before the first query, because
     * hasValidRange and the position lookup depend on them. With no messages, it sends an empty
     * 2016 result instead of querying. The encryption tip and the group tip follow either way.
     */
    private void initData() {
        minId = ChatManager.getInstance().getMaxSeq(conversationId);
        HwsnsLogger.info("ChatPreReadTask", "minId = " + minId + ", thresholdId = " + thresholdId);

        maxId = ChatManager.getInstance().getMessageFlag(conversationId);

        GroupChatChangeHelper changeHelper = new GroupChatChangeHelper();
        if (Long.MAX_VALUE == minId) {
            notifyMessage(2016, 0, buildBundle(null, false, conversationId));
        } else {
            queryMessages(true);
        }
        sendUnreadTip(conversationId);
        Group groupVO = GroupManager.getInstance().getGroupById(conversationId);
        // The global tip is sent only for groups whose status is 1 and when the current region
        // code is "7".
        if (groupVO != null && groupVO.getStatus() == 1 && "7".equals(RegionUtils.getCurrentRegionCode
                ())) {
            changeHelper.sendGlobalTip(conversationId);
        }
    }

    /**
     * Returns the cached user, or null on a miss. A miss submits a background lookup that caches
     * the found user or a placeholder holding only the id, so a later call returns non-null.
     * Unlike fetchUserInfo, repeated misses for the same id are not de-duplicated here.
     */
    public User getUser(final MessageItem message) {
        final long userId;
        userId = Long.parseLong(message.getSenderIdValue());
        User user = getCachedUser(userId);
        if (user == null) {
            TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
                @Override
                public Boolean transform(final Cancellable cancellable) {
                    User user = MessageUtils.getUser(userId, message.getMessageTimestamp(), message.getFlagA());
                    if (user == null) {
                        user = UserLookup.findUser(userId, null);
                        if (user == null) {
                            user = new User();
                            user.setUserId(userId);
                        }
                    }
                    cacheUser(userId, user);
                    MessageUtils.reportEvent();
                    return true;
                }
            });
        }
        return user;
    }

    /**
     * Returns to first-query behaviour and drops cached pages. thresholdId, minId, maxId and
     * position keep their values.
     */
    public void reset() {
        firstQuery = true;
        unreadMode = false;
        unreadPos = -1;
        anchorId = -1;
        noMore = false;
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }

    /**
     * Only for encrypted conversations. For a group, the tip is stored through ChatManager and
     * broadcast with HandlerRegistry. For a one-to-one contact, it goes to the UI as code 2031
     * with flagA set to 1.
     */
    public void sendUnreadTip(long conversationId) {
        if (!EncryptionMessageManager.getInstance().isEncryptConversation(conversationId)) {
            return;
        }
        Group group = GroupManager.getInstance().getGroupById(conversationId);
        User user = UserManager2.getInstance().getUserWithDetails(conversationId);
        if (group != null || user != null) {
            if (group != null) {
                MessageItem item =
                        EncryptionMessageManager.getInstance().addEncryptionTip(conversationId);
                if (item != null) {
                    HandlerRegistry.sendMessage(2, 200924, item);
                    ChatManager.getInstance().insertMessage(item);
                }
            } else {
                MessageItem chatMessageUnit =
                        EncryptionMessageManager.getInstance().buildEncryptionMessage(conversationId);
                if (chatMessageUnit != null) {
                    chatMessageUnit.setFlagA(1);
                    ArrayList<MessageItem> messages = new ArrayList<MessageItem>();
                    messages.add(chatMessageUnit);
                    notifyMessage(2031, 0,
                            buildBundle(messages, false, this.conversationId));
                }
            }

        } else {
            HwsnsLogger.info("ChatPreReadTask", "no group and user.");
        }
    }

    /**
     * Only a non-null result is cached, so a failed lookup leaves no placeholder and can be
     * retried.
     */
    public void loadUserInfo(final long cardId, final long conversationId, final int msgType) {
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(final Cancellable cancellable) {
                User user = MessageUtils.getUser(cardId, conversationId, msgType);
                if (user != null) {
                    cacheUser(cardId, user);
                }
                MessageUtils.reportEvent();
                return true;
            }
        });
    }

    /**
     * When pre-reading is not possible, it answers at once with 2028 and no bundle. Otherwise it
     * posts 1004 with msgId, unless a 1004 is already queued, so bursts of requests collapse into
     * one.
     */
    public void requestUnreadPos(Boolean canPreRead, long msgId) {
        if (!canPreRead) {
            notifyMessage(2028, position, null);
        } else {
            Handler mHandler = preReadHandler;
            if (mHandler == null) {
                HwsnsLogger.warn("ChatPreReadTask", "getUnreadMsgPos preReadHandler handler is null");
            } else {
                if (mHandler.hasMessages(1004)) {
                    HwsnsLogger.warn("ChatPreReadTask",
                            "getUnreadMsgPos already has QUERY_DATA_BETWEEN_TWO_ID Messages.");
                    return;
                }
                preReadHandler.sendMessage(preReadHandler.obtainMessage(1004,
                        Long.valueOf(msgId)));
            }
        }
    }

    /**
     * download thumbnail
     */
    public void downloadThumbnails(final List<MessageItem> messages) {
        if (CollectionUtils.isCollectionEmpty(messages)) {
            return;
        }
        final List<MessageItem> snapshot = new ArrayList<MessageItem>(messages);
        TaskExecutor2.getInstance().execute(() -> {
               for (int i = snapshot.size() - 1; i >= 0 ; i--) {
                   MessageItem message = snapshot.get(i);
                   if (message.getContentType() == 2 && TextUtils.isEmpty(message.getThumbnailPath()) && message
                           .getReadStatus() == 0) {
                       try {
                           MessageDispatcher2.getInstance().queueMessage(message);
                       } catch (Throwable e) {
                           HwsnsLogger.debug("ChatPreReadTask",
                                   "failed to download the thumbnail:" + e.getMessage());
                       }
                   }
               }

        });
    }

    public boolean isNoMore() {
        return noMore;
    }

    /**
     * Returns the next cached page, or null when none is cached, and always tries to chain another
     * load. That load goes straight to the UI (1003) only when the cache was empty and no UI, init
     * or range request is queued; otherwise it preloads into the cache.
     */
    public ChatMessage pollMessage() {
        final boolean isEmpty = pendingMessages.isEmpty();
        ChatMessage message = null;
        if (!isEmpty) {
            message = pendingMessages.poll();
        }
        boolean hasSendUITask = hasPendingQuery();
        HwsnsLogger.debug("ChatPreReadTask", "isEmpty:" + isEmpty + (",hasSendUITask:" + hasSendUITask));
        sendQueryIfNeeded(isEmpty && !hasSendUITask);
        return message;
    }

    public int getUnreadPos() {
        return unreadPos;
    }

    public long getMaxId() {
        return maxId;
    }

    /**
     * Posts 1001 so that initData runs on the loader thread; nothing loads until this is called.
     */
    public void loadFirstBatchAsync() {
        Handler mHandler = preReadHandler;
        if (mHandler == null) {
            HwsnsLogger.warn("ChatPreReadTask", "loadFirstBatchDataAsync preReadHandler handler is null");
            return;
        }
        preReadHandler.sendEmptyMessage(1001);
    }
}
