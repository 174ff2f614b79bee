/*
 * Receives single-chat IM messages, turns each into a MessageItem, and routes it to storage,
 * banner and phone notification handling. onMessage(SNSMessageBase) filters with
 * shouldIgnoreMessage, builds the item through buildMessageItem and fillMessageByType, and trims
 * long text. It then sends items carrying assistant JSON down the assistant path and all others to
 * dispatchMessage. Peers for which UserManager2.isAllowed returns true go through a login and
 * friend-list sync, or a bot lookup for media type 28, before handleNewFriendMessage delivers
 * them. Notification work runs under the read lock of NotifyIDManager.listLock.
 * onMessage(MessageReport) updates a stored item from a delivery report, or sends a blacklist
 * notice for status 408.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.FriendBotListLoader;
import com.huawei.appgallery.quicknotekit.FriendListSyncManager;
import com.huawei.appgallery.quicknotekit.FriendListTask;
import com.huawei.appgallery.quicknotekit.GroupBotHelper;
import com.huawei.appgallery.quicknotekit.HeadImgDownloadManager;
import com.huawei.appgallery.quicknotekit.ImMessageUtil;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.MessageUtils2;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSAssistantMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSRetractMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.callback.ChatInfoCallback;
import com.huawei.sns.logic.callback.MessageResultCallback;
import com.huawei.sns.logic.callback.MessageTipCallback;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;
import com.huawei.sns.logic.chat.task.AssistantTask;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupMessageBuilder;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.UserImageRequest;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.RecallMessageUtil;
import com.huawei.sns.util.UserUtils;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单人聊天消息处理实现类
 *
 */
public final class SingleChatMessageHandler extends BaseChatMessageHandler {
    /**
     * Log tag used by every HwsnsLogger call in this class.
     */
    private static final String TAG = "IfSingleChatImpl";

    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance is the only
     * way to reach a handler.
     */
    private static SingleChatMessageHandler instance = new SingleChatMessageHandler();

    private SingleChatMessageHandler() {
        super(1);
    }

    public static SingleChatMessageHandler getInstance() {
        return instance;
    }

    @Override
    protected NotifyIDManager.NotifyType getNotifyType() {
        return NotifyIDManager.NotifyType.SingleChat;
    }

    @Override
    public void onMessage(SNSMessageBase message) {
        if (shouldIgnoreMessage(message)) {
            return;
        }
        // The user lookup may return null when no local record exists. buildMessageItem and the
        // later paths accept a null user, and the display name then becomes empty.
        long conversationId = JidUtils.getIdFromJid(message.getConversationId());
        User user = UserManager2.getInstance().getUserWithDetails(conversationId);
        MessageItem item = buildMessageItem(user, message);
        if (item == null) {
            HwsnsLogger.warn(TAG, "onMessageReceive,getMessageItemFromNotification is null");
            return;
        }
        // Merge JSON is left whole because cutting it would break its structure for
        // CombinedMsgItemUtil.
        if (item.getContentType() == 1 && item.getText().length() > 5000
            && !CombinedMsgItemUtil.isMergeJson(item.getText())) {
            HwsnsLogger.warn(TAG, "onMessageReceive,message length big than max limit");
            item.setContentText(item.getText().substring(0, 5000));
        }
        // Runs on every built item before the trust check, so it also sees items that are later
        // rejected.
        FileUtil2.handleRetractMessage(item);

        // An item that fails this check is logged and dropped, with no notification and no
        // dispatch.
        if (isMessageSecure(item)) {
            HwsnsLogger.info(TAG,
                "onMessageReceive Receive single message,msgID:" + item.getMessageId() + ",type:"
                    + message.getMessageType());
            // Filled before the branch, so both the assistant path and the chat path see the
            // combined content.
            fillCombinedMessages(item);
            // fillAssistantMessage stores the assistant content JSON (the assist_json column). So a
            // normal-type item with that JSON takes the assistant path and everything else the chat path.
            if (!TextUtils.isEmpty(item.getExtraA()) && message.getType() == Type.normal) {
                handleAssistantMessage(user, item, message);
            } else {
                dispatchMessage(user, item);
            }
        } else {
            HwsnsLogger.warn(TAG, "single onMessageReceive, is not in trust list.");
        }
    }

    /**
     * The conversation id comes from the user when one is known, otherwise from the item's
     * timestamp field, which buildMessageItem set to the peer id. If isAllowed is true, the item
     * goes to the non-friend path, which checks the server before delivering. Otherwise a business
     * user is resolved when needed and the item is delivered directly.
     */
    public void dispatchMessage(User user, MessageItem item) {
        long conversationId;
        if (user != null) {
            conversationId = user.getUserId();
        } else {
            conversationId = item.getMessageTimestamp();
        }
        if (UserManager2.getInstance().isAllowed(conversationId, item.getMediaType())) {
            handleNonFriendMessage(item, user);
            return;
        }
        // A missing user is looked up as a business user and inserted, so later lookups by id find
        // it. The result can still be null, and handleNewFriendMessage accepts that.
        if (null == user) {
            user = UserManager2.getInstance().queryBusinessUser(conversationId);
            if (null != user) {
                // put it into db
                UserManager2.getInstance().insertUser(user);
            }
        }

        handleNewFriendMessage(item, user);
    }

    /**
     * 处理非friend消息
     *
     * @param item 消息实体对象
     * @param user 单聊用户对象
     */
    private void handleNonFriendMessage(MessageItem item, User user) {
        HwsnsLogger.info(TAG, "handle non friend message.");
        if (item.getMediaType() == 28) {
            getFriendBotListFromServer(item, user);
        } else {
            getServerUrl(item);
        }
    }

    /**
     * Starts the login through ServerCallbackDispatcher.logoutServer and waits on a one-count
     * latch. The caller therefore does not return until the friend-list outcome has been handled
     * or the wait ends. A timeout or an interrupt is only logged, and the callbacks can still
     * process the item later on their own thread.
     */
    private void getServerUrl(MessageItem item) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ServerCallbackDispatcher.logoutServer(createLoginCallback(this, item, countDownLatch));
        try {
            // Blocks the calling thread for up to 8 seconds. The friend-list callback and the
            // login onError path both count the latch down.
            if (!countDownLatch.await(8, TimeUnit.SECONDS)) {
                HwsnsLogger.info(TAG, "handleNonFriendMessage return false.");
            }
        } catch (InterruptedException e) {
            HwsnsLogger.info(TAG, "handleNonFriendMessage meet error.");
        }
    }
    /**
     * loginCallback
     *
     */
    private static LoginCallback createLoginCallback(final SingleChatMessageHandler handler, final MessageItem item,
        final CountDownLatch countDownLatch) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                FriendListSyncManager.getInstance()
                    .getAllSiteFrdListAsync(
                        createNoFriendCallback(handler, item, countDownLatch),
                        false, false);
            }

            @Override
            public void onError(int errorCode, int bizCode) {
                String errorDesc =
                    "No friend,login sns failed.discard msgID:" + item.getMessageId() + "code=(" + errorCode + ","
                        + bizCode + ")";
                HwsnsLogger.error(TAG, errorDesc);
                ReportHelper.reportEvent(4, errorDesc);
                countDownLatch.countDown();
            }
        };
    }

    /**
     * callback
     *
     */
    private static TaskCallback<Integer> createNoFriendCallback(final SingleChatMessageHandler handler,
        final MessageItem item, final CountDownLatch countDownLatch) {
        return new TaskCallback<Integer>() {
            @Override
            public void onResult(TaskFuture<Integer> future) {
                Integer result = future.get();
                if (result == null) {
                    String errorDesc = "No friend,get frd list, no result.discard msgID:" + item.getMessageId();
                    HwsnsLogger.warn(TAG, errorDesc);
                    ReportHelper.reportEvent(5, errorDesc);
                } else {
                    if (56001 == result.intValue()) {
                        User user = UserManager2.getInstance().getUserWithDetails(item.getMessageTimestamp());
                        if (user != null) {
                            if (UserManager2.getInstance().isSystemUser(user.getUserId())) {
                                handler.handleNewFriendMessage(item, user);
                            } else {
                                handler.markMessageRead(item.getMessageTimestamp());
                                String errorDesc = "no friend message, reject msgID:" + item.getMessageId();
                                HwsnsLogger.warn(TAG, errorDesc);
                                ReportHelper.reportEvent(1, errorDesc);
                            }
                        }
                    } else {
                        String errorDesc = "No friend,get frd list failed,discard msgID:" + item.getMessageId();
                        HwsnsLogger.error(TAG, errorDesc);
                        ReportHelper.reportEvent(5, errorDesc);
                    }
                }
                // Reached on every branch of the if/else above, so getServerUrl's await returns
                // without waiting the full 8 seconds.
                countDownLatch.countDown();
            }
        };
    }

    /**
     * markMessageRead
     *
     */
    private void markMessageRead(long chatMsgId) {
        IMService imService = ImManager.getInstance().getHandler();
        if (imService != null) {
            imService.setTimeout(chatMsgId);
        }
    }

    /**
     * handleNewFriendMessage
     *
     */
    private void handleNewFriendMessage(MessageItem item, User user) {
        HwsnsLogger.debug(TAG, "handle new friend message, msgID = " + item.getMessageId());

        if (user != null && user.getSource() == 1) {
            HwsnsLogger.warn(TAG, "The User In The BlockList Send The Msg After Sync Server Frd List\uff01");
            return;
        }
        boolean isSameMessage = false;
        MessageItem tempItem = findOriginalMessage(item);
        if (null != tempItem) {
            // message is already record in database, need to filter it
            HwsnsLogger.warn(TAG, "The message is existed in db, msgId:" + item.getMessageId() + " msgContentType: "
                + item.getContentType());
            if (canNotify(item, tempItem)) {
                return;
            }
            // Content type 29 is set by fillMessageByType for RETRACT messages, whose message id
            // was swapped for the retracted id.
            if (item.getContentType() != 29) {
                isSameMessage = true;
            } else {
                item.setReadCount(tempItem.getMediaType());
            }
        }

        showNotificationIfNeeded(item, user, isSameMessage);
    }

    /**
     * showNotificationIfNeeded
     *
     */
    private void showNotificationIfNeeded(MessageItem item, User user, boolean isSameMessage) {
        ReadWriteLock readWriteLock = NotifyIDManager.listLock;
        Lock readLock = readWriteLock.readLock();
        try {
            readLock.lock();
            // The item's timestamp field holds the peer id, so notification state is looked up per
            // peer.
            long userId = item.getMessageTimestamp();
            boolean isNewMsg = isNotificationEnabled(userId);
            // 处理横幅/通知
            handleNotification(item, isSameMessage, isNewMsg);
            if (UserPreferences.getInstance().getBoolean("isShowPushNotification", true)
                && UserPreferences.getInstance().getBoolean("isShowPCNotificationSwitch", true)) {
                if (user != null && 1 != user.getSecondCharFlag() && !isSameMessage) {
                    // 处理单聊手机通知
                    handleSingleNotification(item, user, isNewMsg);
                    saveUserCache(user);
                }
                // Runs only when the user's extraInfo is non-empty and not "0", and the direction
                // is neither 3 nor 10. A non-zero read time replaces extraInfo. With extraInfo "5"
                // and read time 0, extraInfo stays "5", and the conversation is still moved to the
                // top with the string "0".
                if (user != null && !TextUtils.isEmpty(user.getExtraInfo())
                    && !String.valueOf(0).equals(user.getExtraInfo())
                    && item.getDirection() != 3 && item.getDirection() != 10) {
                    if (item.getReadTime() != 0) {
                        user.setExtraInfo(String.valueOf(item.getReadTime()));
                    }

                    UserManager2.getInstance().updateUserRecord(user);
                    ConversationManager.getInstance().setConversationItemToTop(userId,
                        String.valueOf(item.getReadTime()));
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * handleSingleNotification
     *
     */
    private void handleSingleNotification(MessageItem item, User user, boolean isNewMsg) {
        if (!ImMessageUtil.shouldNotify(item)) {
            return;
        }
        if (user == null) {
            return;
        }

        if (17 == item.getContentType()) {
            return;
        }
        if (16 == item.getContentType()) {
            String ctrlType = MessageInfo.Type.ctrl.name();
            CustomMessageManager.getInstance();
            if (ctrlType.equals(CustomMessageManager.toMessageInfo(item).getType())) {
                return;
            }
        }
        HwsnsLogger.info(TAG, "No match");
        // The comparison is numeric, so the sender id must parse as a long.
        long currentUserId = Long.parseLong(item.getSenderIdValue());
        // 如果该条消息来自用户自己设备，不进行通知
        if (currentUserId == AccountManager.getInstance().getUserId()) {
            HwsnsLogger.info(TAG, "Received message from myself.");
            return;
        }

        showSingleNotification(item, user);
    }

    /**
     * showSingleNotification
     *
     */
    private void showSingleNotification(MessageItem item, User user) {
        if (!isNotificationEnabled(item.getMessageTimestamp())) {
            MessageTipCallback mtc = CallbackRegistry.getInstance().getHostCallback();
            if (mtc != null) {
                mtc.onUserMessage(item, user, context);
            } else {
                HwsnsLogger.error(TAG, "INotificationCallback is null, showSingleNotification fail.");
            }
        }
    }

    /**
     * handleAssistantMessage
     *
     */
    private void handleAssistantMessage(User user, MessageItem item, SNSMessageBase message) {
        MessageItem tempItem = findOriginalMessage(item);
        if (null != tempItem) {
            // message is already record in database, need to filter it
            if (!canNotify(item, tempItem)) {
                dispatchAssistantMessage(user, item, message, true);
            }
            HwsnsLogger.warn(TAG, "AssistMessage is existed in db, msgId: " + item.getMessageId());
        } else {
            dispatchAssistantMessage(user, item, message, false);
        }
    }

    /**
     * The followed path needs a known user whose relation is not 1 and who is followed. Everything
     * else, including a null user, goes through the login and friend-list check first.
     */
    private void dispatchAssistantMessage(User user, MessageItem item, SNSMessageBase message,
        boolean isSameMessage) {
        if (user != null && user.getRelation() != 1 && user.isFollowed()) {
            handleFollowedAssistant(user, item, message, isSameMessage);
        } else {
            handleUnFollowedAssistantMessage(item, message, isSameMessage);
        }
    }

    /**
     * 处理非关注assistant消息，先登录再取好友列表
     *
     * @param item MessageItem
     * @param message SNSMessageBase
     */
    private void handleUnFollowedAssistantMessage(final MessageItem item, final SNSMessageBase message,
        final boolean isSameMessage) {
        HwsnsLogger.warn(TAG, "handleUnFollowedAssistantMessage msgId:" + item.getMessageId());
        ServerCallbackDispatcher
            .logoutServer(createUnFollowCallback(this, item, message, isSameMessage));
    }

    /**
     * loginCallback
     *
     */
    private static LoginCallback createUnFollowCallback(final SingleChatMessageHandler handler, final MessageItem item,
        final SNSMessageBase message, final boolean isSameMessage) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                FriendListSyncManager.getInstance()
                    .getSameSiteFrdListAsync(
                        createAssistantDispatchCallback(handler, item, message, isSameMessage),
                        false, false);
            }

            @Override
            public void onError(int errorCode, int bizCode) {
                String errorDesc =
                    "unFollow assist msgId:" + item.getMessageId() + ",getFrdList failed.code=(" + errorCode + ","
                        + bizCode + ")";
                HwsnsLogger.error(TAG, errorDesc);
                ReportHelper.reportEvent(4, errorDesc);
            }
        };
    }

    /**
     * callback
     *
     */
    private static FriendListTask.FetchFinishedListener createAssistantDispatchCallback(
        final SingleChatMessageHandler handler, final MessageItem item, final SNSMessageBase message,
        final boolean isSameMessage) {
        return new FriendListTask.FetchFinishedListener() {
            @Override
            public void onFinished(int result) {
                if (56001 == result) {
                    User user = UserManager2.getInstance().getUserWithDetails(item.getMessageTimestamp());
                    if (user != null) {
                        if (user.getRelation() != 1 && user.isFollowed()) {
                            handler.handleFollowedAssistant(user, item, message, isSameMessage);
                            // Assistant details are loaded only after the item has been handed on,
                            // and only on this sync path.
                            new AssistantTask(null).loadAssistantInfo(item.getMessageTimestamp());
                        } else {
                            String errorDesc = "assistant user is deleted, discard msgID:" + item.getMessageId();
                            HwsnsLogger.warn(TAG, errorDesc);
                            ReportHelper.reportEvent(1, errorDesc);
                        }
                    } else {
                        String errorDesc = "get assistant user is null, discard msgID:" + item.getMessageId();
                        HwsnsLogger.warn(TAG, errorDesc);
                        ReportHelper.reportEvent(1, errorDesc);
                    }
                } else {
                    String errorDesc = "get assistant frd List failed. discard msgID:" + item.getMessageId();
                    HwsnsLogger.error(TAG, errorDesc);
                    ReportHelper.reportEvent(5, errorDesc);
                }
            }
        };
    }

    /**
     * handleFollowedAssistant
     *
     */
    private void handleFollowedAssistant(User user, MessageItem item, SNSMessageBase message,
        boolean isSameMessage) {
        if (item.isRead() && !AssistantManager.getInstance().isNotAssistantUser(user)) {
            String errorDesc = "assistant receive article switch closed. discard msgID:" + item.getMessageId();
            HwsnsLogger.error(TAG, errorDesc);
            ReportHelper.reportEvent(3, errorDesc);
            return;
        }

        long userId = item.getMessageTimestamp();
        ReadWriteLock readWriteLock = NotifyIDManager.listLock;
        Lock readLock = readWriteLock.readLock();
        try {
            readLock.lock();
            boolean isNewMsg = isNotificationEnabled(userId);

            // 处理横幅/通知
            handleNotification(item, isSameMessage, isNewMsg);

            reportAssistantBi(isNewMsg, item);

            // Type 5 is the upgrade-hint type set by fillMessageByType and fillAssistantMessage,
            // so such items are left out of the sync report.
            if (item.getContentType() != 5) {
                HwsnsLogger.debug(TAG, "BI handle followed Assistant Message ");
                // The sender id must parse as a long here too; buildMessageItem stores the
                // conversation id in decimal.
                SnsAnalytics.reportRevSync(Long.parseLong(item.getSenderIdValue()), AccountManager.getInstance().getUserId(),
                    item.getMessageId());
            } else {
                HwsnsLogger.error(TAG, "BI unknow msg type ,parse error or add friend msg");
            }

            if (UserPreferences.getInstance().getBoolean("isShowPushNotification", true)
                && 1 != user.getSecondCharFlag() && message.getVersion() == 1 && !isSameMessage) {
                handleSingleNotification(item, user, isNewMsg);
                saveUserCache(user);
            }
        } finally {
            readLock.unlock();
        }

    }

    /**
     * Forwards the new-message flag and the item to the file callback registered in
     * CallbackRegistry. When none is registered, it only logs.
     */
    private void reportAssistantBi(boolean isNewMsg, MessageItem item) {
        MessageResultCallback mrc = CallbackRegistry.getInstance().getFileCallback();
        if (mrc != null) {
            mrc.onResult(isNewMsg, item);
        } else {
            HwsnsLogger.error(TAG, "assistantCallback is null, Assistant BI report fail.");
        }
    }

    /**
     * Passes one assistant entry and its text to the app callback. When no callback is registered,
     * it only logs.
     */
    private void reportMpsError(AssistantMessage2 messages, String errorDesc) {
        ChatInfoCallback cic = CallbackRegistry.getInstance().getAppCallback();
        if (cic != null) {
            cic.onChatInfo(messages, errorDesc);
        } else {
            HwsnsLogger.error(TAG, "snsNoticeCallback is null, not report Mps error.");
        }
    }

    /**
     * Returns true when the message must be dropped. The checks run in order: null, deleted, empty
     * receiver, then the minor setting, which drops everything. After that, only chat and normal
     * types are considered. For example, a retract whose target id is not stored returns true, and
     * a plain text chat message between two different ids returns false.
     */
    private boolean shouldIgnoreMessage(SNSMessageBase message) {
        if (message == null) {
            HwsnsLogger.warn(TAG, "onMessageReceive receive a null message.");
            return true;
        }

        if (message.isDeleted()) {
            HwsnsLogger.info(TAG, "onMessageReceive receive a deleted message.");
            return true;
        }

        if (TextUtils.isEmpty(message.getReceiverId())) {
            HwsnsLogger.warn(TAG, "onMessageReceive receiver is null.");
            return true;
        }

        if (SettingManager.getInstance().isMinor()) {
            HwsnsLogger.info(TAG, "is SelfMinorChild.");
            return true;
        }

        // Any type other than chat or normal falls through to the final return true.
        if (message.getType() == Type.chat || message.getType() == Type.normal) {
            if (message.getMessageType() == SNSMessageBase.MessageType.GP_INFO_CHANGE
                || message.getMessageType() == SNSMessageBase.MessageType.GP_MEM_CHANGE) {
                // 群聊信息为拦截消息，不处理
                return true;
            } else if (CustomMessageManager.isBotCardMessageOnCrossSite(message)) {
                // 不处理跨站机器人卡片信息
                HwsnsLogger.info(TAG, "onMessageReceive CrossSite Bot message");
                return true;
            }
            // 会话方与接收方相同的消息不处理
            if (JidUtils.getIdFromJid(message.getConversationId()) == JidUtils.getIdFromJid(message.getReceiverId())) {
                return true;
            }

            // A retract is kept only when the message it retracts is already stored, so it has
            // something to act on.
            if (message instanceof SNSRetractMessage) {
                String retractedId = ((SNSRetractMessage) message).getRetractedId();
                if (ChatManager.getInstance().getMessageByName(retractedId) != null) {
                    return false;
                }
                return true;
            }

            // An encrypted message is kept only when a message with its subject id is already
            // stored.
            if (message.isEncrypted()) {
                String id = message.getSubject();
                if (ChatManager.getInstance().getMessageByName(id) != null) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 生成消息实体对象
     *
     * @param user 单聊用户对象
     * @param message 收到的消息对象
     *
     * @return MessageItem 消息实体类
     */
    private MessageItem buildMessageItem(User user, SNSMessageBase message) {
        MessageItem item = new MessageItem();
        item.setMessageId(message.getSubject());
        item.setFlagA(1);

        long cid = JidUtils.getIdFromJid(message.getConversationId());
        // When the conversation is the current user, the peer id comes from the receiver and the
        // item is marked as sent by this account (direction 1, send state 2). A peer's message is
        // received unread (direction 2, state 0).
        if (cid == AccountManager.getInstance().getUserId()) {
            // 会话方为当前用户
            item.setMessageTimestamp(JidUtils.getIdFromJid(message.getReceiverId()));
            item.setFlagC(1);
            item.setMessageState(2);
        } else {
            item.setMessageTimestamp(JidUtils.getIdFromJid(message.getConversationId()));
            item.setFlagC(2);
            item.setMessageState(0);
        }

        // The JID type, receiver id and sequence number are kept in the item's reply-count,
        // deliver-time-text and server-time fields.
        item.setReplyCount(JidUtils.getJidType(message.getConversationId()));
        item.setSenderId(String.valueOf(JidUtils.getIdFromJid(message.getConversationId())));
        item.setDeliverTimeText(JidUtils.getIdFromJid(message.getReceiverId()));
        item.setServerTime(message.getSeqNumber());

        item.setRecordTime(message.getSize());
        item.setUpdateTime(message.getCreateTime());
        item.setSnsMessage(message);
        item.setVoiceDuration(MessageUtils2.getVoiceDuration(message.getExtraInfo()));
        item.setExtraH(message.getTitle());
        item.setExtraH2(message.getAttachmentPath());
        // Each built message overwrites the messageVersion preference with its attachment path.
        UserPreferences.getInstance().putString("messageVersion", message.getAttachmentPath());
        // A null user gives an empty display name instead of failing.
        item.setMessageText(user == null ? "" : user.getDisplayName());
        item.setMessageField("ModuleSNS");
        item.setRetryState(99);
        item.setExtraI(message.getPayload());
        try {
            // The site id is read from the message URL. A non-numeric URL falls back to the
            // current region code and logs the bad value.
            item.setAudioLength(Integer.parseInt(message.getUrl()));
        } catch (NumberFormatException ex) {
            item.setAudioLength(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
            HwsnsLogger.error(TAG, "from site id illegal: " + message.getUrl());
        }

        // 填充消息内容
        MessageItem item2 = fillMessageByType(item, message, user);
        // fillMessageByType may return null, for example for assistant messages with empty
        // content. The server time is used when positive, otherwise the local clock, for both
        // expire time and the time kept in the ts column.
        if (item2 != null) {
            item2.setExpireTime(
                (message.getServerTime() > 0) ? message.getServerTime() : System.currentTimeMillis());
            item2.setReadCountTime(
                (message.getServerTime() > 0) ? message.getServerTime() : System.currentTimeMillis());
        }
        return item2;
    }

    /**
     * 更新user缓存
     *
     * @param user user对象
     */
    private void saveUserCache(User user) {
        UserImageRequest cur =
            new UserImageRequest(user.getUserId(), user.getPhone(), user.getThumbUrl(), user.getAvatarUrl());
        HeadImgDownloadManager.getInstance().addJob(cur);
    }

    /**
     * Media, text and vCard messages are handled first by fillMediaOrTextMessage. The rest get a
     * fixed content type: LINK 8, FASTAPP 15, LIVECONTROL_CUSTOM 17, CIPHER 19, RETRACT 29, and 5
     * with the upgrade hint for anything unknown. ASSISTANT and CUSTOMIZED return a replacement
     * item, and the assistant one can be null.
     */
    private MessageItem fillMessageByType(MessageItem item, SNSMessageBase message, User user) {
        SNSMessageBase.MessageType type = message.getMessageType();

        // media消息、Text消息和VCard消息
        if (fillMediaOrTextMessage(item, message, user, type)) {
            return item;
        }
        switch (type) {
            // 富文本消息
            case LINK:
                item.setContentType(8);
                SNSLinkMessage linkMsg = (SNSLinkMessage) message;
                item.setSnsMessage(linkMsg);
                item.setContentText(linkMsg.getDisplayTitle());
                break;
            // 公众号消息
            case ASSISTANT:
                item = fillAssistantMessage(item, (SNSAssistantMessage) message);
                break;
            case FASTAPP:
                item.setContentType(15);
                // 小程序和富文本类似
                SNSLinkMessage appMsg = (SNSLinkMessage) message;
                item.setSnsMessage(appMsg);
                item.setContentText(appMsg.getDisplayTitle());
                break;
            // 定制消息
            case CUSTOMIZED:
                // The item returned by CustomMessageManager replaces the one built so far, and it
                // is what buildMessageItem receives.
                item = CustomMessageManager.getInstance().handleCustomMessage(item, message);
                break;
            // 直播定制消息
            case LIVECONTROL_CUSTOM:
                item.setContentType(17);

                SNSLivecontrolCostomMessage liveControlMsg = (SNSLivecontrolCostomMessage) message;
                item.setSnsMessage(liveControlMsg);
                item.setContentText(liveControlMsg.getCustomData());
                break;
            // 单聊秘密消息
            case CIPHER:
                HwsnsLogger.info(TAG, "Cipher Message");
                item.setContentType(19);

                CipherMessage cipherMsg = (CipherMessage) message;
                item.setCipherMessage(cipherMsg);
                // For cipher messages the content text holds the cipher IV, not readable text.
                item.setContentText(cipherMsg.getCipherIv());
                break;
            case RETRACT:
                HwsnsLogger.info(TAG, "Retract Message");
                item.setContentType(29);
                SNSRetractMessage retractMsg = (SNSRetractMessage) message;
                item.setSnsMessage(retractMsg);
                // Id为要删除的消息id
                item.setMessageId(retractMsg.getRetractedId());
                break;
            default:
                // 其它消息，提示版本过低
                item.setContentType(5);
                item.setContentText(AppUtils.getUpdateVersionHint());
                break;
        }
        return item;
    }

    /**
     * 填充VCard消息实体类
     *
     * @param item 消息实体类
     * @param message VCard消息
     * @param user 好友对象
     */
    private void fillVCardMessage(MessageItem item, SNSVCardMessage message, User user) {
        String userDisplayName = (user == null) ? "" : user.getDisplayName();
        item.setMediaType(String.valueOf(JidUtils.getIdFromJid(message.getName())));
        item.setFileNameAlt(message.getPhone());
        item.setVideoPath(message.getEmail());
        CallbackRegistry cr = CallbackRegistry.getInstance();
        String senderName = item.getSenderName();
        if (TextUtils.isEmpty(senderName)) {
            senderName = cr.getStringCallback().getString4(StringEnum.sns_no_nickname, new Object[0]);
        }
        item.setContentText(
            StringUtil2.getString(StringEnum.sns_friend_recommend,
                LocaleTextUtil.translateString(userDisplayName), LocaleTextUtil.translateString(senderName)));
    }

    /**
     * Empty content JSON yields null, which makes buildMessageItem return null and onMessage drop
     * the message. A category of "0" sets small style. The JSON is kept as extra text. The content
     * type comes from the first entry: a negative type becomes 5, and any other type also sets the
     * summary text when one exists.
     */
    private MessageItem fillAssistantMessage(MessageItem item, SNSAssistantMessage message) {
        String contentJson = message.getAssistantContent();
        if (!TextUtils.isEmpty(contentJson)) {
            AssistantMessage assistantMessage = new AssistantMessage(contentJson);
            ArrayList<AssistantMessage2> messages = assistantMessage.getMessages();
            String category = assistantMessage.getCategory();
            if (category != null && "0".equals(category)) {
                item.setSmallStyle(true);
            }
            int contentType = getMessageContentType(messages);
            item.setExtraText(contentJson);
            // An unrecognised first entry still keeps the content JSON, so the item
            // follows the assistant path but shows the upgrade hint as type 5.
            if (contentType < 0) {
                item.setContentType(5);
                HwsnsLogger.error(TAG,
                    "AssistMessage contentType is CONTENT_TYPE_UNKNOW, prompt users to upgrade");
            } else {
                item.setContentType(contentType);
                CharSequence summary = AssistantManager.getInstance()
                    .getSummary(assistantMessage, contentType);
                if (null != summary) {
                    item.setContentText(summary.toString());
                }
            }
        } else {
            item = null;
            HwsnsLogger.warn(TAG, "Assistant message contentJson is empty!");
        }

        return item;
    }

    /**
     * Only the first entry decides: headline or subheading give 6, text gives 7 and console gives
     * 1. A null or empty list, a null first entry or any other type gives -1. For entries [text,
     * headline], the result is 7.
     */
    private int getMessageContentType(ArrayList<AssistantMessage2> messages) {
        int contentType = -1;
        if (messages != null && !messages.isEmpty()) {
            AssistantMessage2 message = messages.get(0);
            if (message != null) {
                String msgType = message.getType();
                if ("headline".equals(msgType)
                    || "subheading".equals(msgType)) {
                    contentType = 6;
                }
                if ("text".equals(msgType)) {
                    contentType = 7;
                }
                if ("console".equals(msgType)) {
                    contentType = 1;
                }
            }
        }
        return contentType;
    }

    /**
     * Returns true when the item was filled here, so fillMessageByType skips its own switch. A
     * media code recognised by MediaFormatEnum becomes the content type, and the media fields are
     * applied. TEXT gets type 1 with its text and recall text; VCARD gets type 3. Every other type
     * returns false.
     */
    private boolean fillMediaOrTextMessage(MessageItem item, SNSMessageBase message, User user,
        SNSMessageBase.MessageType msgTypeArg) {
        boolean flag = true;
        int type = MessageBuilder.toMessageTypeCode(msgTypeArg);
        // 媒体消息
        if (MediaFormatEnum.isMediaEnumType(type)) {
            item.setContentType(type);
            MessageBuilder.applyMediaMessage(item, message);
            return flag;
        }
        switch (msgTypeArg) {
            // 文本消息
            case TEXT:
                item.setContentType(1);
                SNSTextMessage textMsg = (SNSTextMessage) message;
                item.setContentText(textMsg.getText());
                RecallMessageUtil.applyRecallText(item, textMsg);
                break;
            case VCARD:
                // 推荐好友消息
                item.setContentType(3);
                fillVCardMessage(item, (SNSVCardMessage) message, user);
                break;
            default:
                // 其它类型由外层处理
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * 从服务器获取好友Bot列表
     *
     * @param item MessageItem
     * @param user User
     */
    private void getFriendBotListFromServer(MessageItem item, User user) {
        HwsnsLogger.info(TAG, "getFriendBotListFromServer. ");
        FriendBotListLoader friendBotListLoader = new FriendBotListLoader();
        friendBotListLoader.setCallback(botList -> {
            if (botList == null || botList.size() == 0) {
                handleNoTargetBot(item, user);
                return;
            }
            HwsnsLogger.info(TAG, "find follow botList. ");
            boolean foundTargetBot = false;
            for (SampleBotEntry bot : botList) {
                String botId = bot.getBotId();
                String mapId = String.valueOf(item.getMessageTimestamp());
                // Each matching entry builds its own one-element id list for the team query.
                List<Long> lst = new ArrayList<>();
                if (!TextUtils.isEmpty(botId) && botId.equals(mapId)) {
                    HwsnsLogger.info(TAG, "find target bot. ");
                    foundTargetBot = true;
                    User u;
                    // A missing user is replaced by a fresh User, which fillBotUser then fills on
                    // a successful query.
                    if (user == null) {
                        u = new User();
                    } else {
                        u = user;
                    }
                    // The flags need at least two characters. "10" sets extraInfo to the current
                    // time in milliseconds and the id number to "0". "01" sets extraInfo to "" and
                    // the id number to "1". A non-empty extraInfo other than "0" later lets
                    // showNotificationIfNeeded move the conversation to the top.
                    if (bot.getSetFlags() != null && bot.getSetFlags().length() >= 2) {
                        char followFlag = bot.getSetFlags().charAt(0);
                        char secondCharFlag = bot.getSetFlags().charAt(1);
                        u.setExtraInfo(
                            followFlag == '1' ? String.valueOf(System.currentTimeMillis())
                                : "");
                        u.setIdNumber(String.valueOf(secondCharFlag));
                    }

                    // botId equals the decimal string of a long here, so the parse cannot fail.
                    lst.add(Long.parseLong(botId));
                    User uFinal = u;
                    GroupBotHelper.queryBotsFromTeam(lst, ret -> {
                        if (ret.isSuccessful()) {
                            HwsnsLogger.info(TAG, "get target bot info success. ");
                            List<SampleBotEntry> sampleBotEntries =
                                GroupBotHelper.toSampleBotEntries(ret.getResult().getBotsList());
                            if (!sampleBotEntries.isEmpty()) {
                                fillBotUser(uFinal, Long.parseLong(botId), sampleBotEntries.get(0));
                                // The thumbnail path field carries the bot's name for this item.
                                item.setThumbnailPath(
                                    (sampleBotEntries.get(0)).getName());
                            }
                            // The user record is saved before delivery with the bot details
                            // filled in: deleteUser(User) updates the stored record or inserts it.
                            UserManager2.getInstance().deleteUser(uFinal);
                            handleNewFriendMessage(item, uFinal);
                        } else {
                            handleNoTargetBot(item, uFinal);
                        }
                    });
                }
            }
            // The flag depends only on the id match, not on the later query result. A failed query
            // reaches handleNoTargetBot from the inner callback instead.
            if (!foundTargetBot) {
                handleNoTargetBot(item, user);
            }
        });
    }

    /**
     * Delivers the item only when the id (the user's id, or the peer id when there is no user) is
     * a group member. Otherwise the item is dropped after the log line.
     */
    private void handleNoTargetBot(MessageItem item, User user) {
        HwsnsLogger.info(TAG, "not find target bot ");
        long userId;
        if (user == null) {
            userId = item.getMessageTimestamp();
        } else {
            userId = user.getUserId();
        }
        if (UserManager2.getInstance().isGroupMember(userId)) {
            handleNewFriendMessage(item, user);
        }
    }

    /**
     * Marks the user with name type 28 and follow flag 1, and copies the bot's id, name and avatar
     * URL.
     */
    private void fillBotUser(User u, long userId, SampleBotEntry bot) {
        u.setNameType(28);
        u.setUserId(userId);
        u.setFollowFlag(1);
        u.setNickName(bot.getName());
        u.setAvatarUrl(bot.getAvatarUrl());
    }

    protected void handleNotification(MessageItem item, boolean isSameMessage, boolean isNewMsg) {
        if (item == null) {
            return;
        }
        String contentJson = item.getExtraA();
        // Only for non-type-5 items with assistant JSON is the first entry's content passed on to
        // be checked. The item is stored and dispatched for every non-null item.
        if (item.getContentType() != 5 && !TextUtils.isEmpty(contentJson)) {
            // The JSON is parsed again here; only the first entry is passed on, with its content
            // as the text.
            ArrayList<AssistantMessage2> messages = new AssistantMessage(contentJson).getMessages();
            if (messages != null && !messages.isEmpty()) {
                AssistantMessage2 message = messages.get(0);
                if (message != null) {
                    reportMpsError(message, message.getContent());
                }
            }
        }
        // This is the three-argument overload, separate from dispatchMessage(User, MessageItem) in
        // this class, so there is no recursion back into the friend checks.
        dispatchMessage(item, isSameMessage, isNewMsg);
    }

    /**
     * Returns true only when the item text is JSON with a "content" string that is itself JSON,
     * whose action contains the call-activity path and whose linkType is "2". Content with that
     * action and linkType "1" gives false. Any parse error or missing key is caught as
     * JSONException and also gives false.
     */
    private boolean saveNewMessage(MessageItem item) {
        try {
            JSONObject dataObject = new JSONObject(item.getText());
            JSONObject dataJson = new JSONObject(dataObject.getString("content"));
            String action = dataJson.getString("action");
            String linkType = dataJson.getString("linkType");
            return action.contains("api://mediaschedulerui/ICallActivity/callActivity")
                && "2".equals(linkType);
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "P2pCall action parseJson error,JSONException");
            return false;
        }
    }

    @Override
    public void onMessage(final MessageReport message) {
        super.onMessage(message);
        String msgId = message.getMsgId();
        MessageItem item = ChatManager.getInstance().getMessageByName(msgId);
        if (item == null) {
            return;
        }
        final User user = UserManager2.getInstance().getUserWithDetails(item.getMessageTimestamp());
        // The item's flagA is read before any change and passed to the blacklist notice as the
        // original type.
        int oriType = item.getFlagA();
        // Status 408 sends a blacklist notice. Any other status updates the stored item only when
        // seq is numeric, e.g. seq "42" is stored as the message's seq 42.
        if (message.getMsgStatus() != 408) {
            if (UserUtils.isNumeric(message.getSeq())) {
                item.setServerTime(Long.parseLong(message.getSeq()));
                item.setReadCountTime(message.getTs());
                ChatManager.getInstance().saveMessage(item);
                // Sent only after saveMessage, so the receiver gets the item with the stored seq
                // and timestamp.
                HandlerRegistry.sendMessage(1, 10000, item);
            }
            // Logged whether or not the seq was numeric and the item saved.
            HwsnsLogger.info(TAG, "Process Other Information.");
        } else {
            GroupMessageBuilder groupMessageBuilder = new GroupMessageBuilder();
            // The last argument is true only for call-activity link messages, as saveNewMessage
            // tests the item text.
            groupMessageBuilder.sendBlacklistNotice(user, oriType, saveNewMessage(item));
        }
    }
}
