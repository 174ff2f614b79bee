/*
 * Sends outgoing chat messages to the IM service and reports each outcome to the caller through an
 * error-code callback keyed by message id. sendMessage may finish at once with code 3, 1 or 2, or
 * it queues a pending entry and hands the item to the send manager; the sync listener given to the
 * IM client later matches the reported id and fires that entry once. A static set of target ids
 * lets the blocking conversation init be skipped for targets passed to markInitialized.
 */
package com.huawei.sns.logic.im;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.MessageSyncListener;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.ChatSendManager;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.model.user.User;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MessageExporter {
    // 初始化过聊天基本信息的会话列表
    private static final CopyOnWriteArraySet<Long> initializedConversations
            = new CopyOnWriteArraySet<>();

    /**
     * Guards every read and write of pendingSends.
     */
    private Object lock = new Object();
    /**
     * Created on the first add; while it is null, completePending returns at once.
     */
    private ArrayList<PendingSend> pendingSends;
    private MessageSyncListener syncListener = new SyncListener();

    private MessageExporter() {

    }

    private static class Holder {
        private static final MessageExporter INSTANCE = new MessageExporter();
    }

    public static MessageExporter getInstance() {
        return Holder.INSTANCE;
    }

    public MessageSyncListener getSyncListener() {
        return syncListener;
    }

    /**
     * 发送消息到IMSDK
     *
     * @param info         消息
     * @param sendToMyself true 发送给本人
     * @param callback     发送结果
     */
    public void sendMessage(MessageInfo info, boolean sendToMyself, ImErrorCallback callback) {
        HwsnsLogger.info("SNSIMMessageExport", "sendMessage type: " + info.getType());
        // Chat type 1 is group; any other value is treated as single chat.
        boolean isGroupChat = (1 == info.getChatType());
        boolean isControlMessage = isControlType(info.getType());

        MessageItem item = MessageExportBuilder.toMessageItem(info);
        IMService handler = ImManager.getInstance().getHandler();
        if (handler == null) {
            HwsnsLogger.error("SNSIMMessageExport", "handler is null");
            return;
        }
        // The user is looked up by the item's server-time value parsed as a long; Long.parseLong
        // throws NumberFormatException if that value is not numeric.
        User user = UserManager2.getInstance().getUserWithDetails(Long.parseLong(item.getServerTimeValue()));
        String countryCode = user != null ? user.getNationCode() : RegionUtils.getCountryCode();
        String siteId = user != null ? Integer.toString(user.getSiteId())
                : RegionUtils.getCurrentRegionCode();
        String currentSiteId = RegionUtils.getCurrentRegionCode();

        // A missing user falls back to the current region code, so this check is skipped; the
        // result of isLoggedIn is not used.
        if (!siteId.equals(currentSiteId)) {
            handler.isLoggedIn(countryCode);
        }

        // The codes sent synchronously are 3 for an invalid token, 1 for a message to oneself and
        // 2 for a promptable target.
        if (!TokenTools.isTokenStateValid()) {
            HwsnsLogger.info("SNSIMMessageExport", "sendMessage failed check token failed");
            callback.onError(3, item.getMessageId());
            return;
        }
        // Control messages are neither inserted locally nor posted to the handler registry.
        if (!isControlMessage) {
            prepareMessageItem(sendToMyself, item, isGroupChat);
        }

        // A message to oneself is stored but not sent; the callback gets 1 with its id.
        if (sendToMyself) {
            callback.onError(1, item.getMessageId());
            return;
        }

        boolean isPrompted = UserManager2.getInstance().isPromptable(info.getTargetId(), isGroupChat);
        // liveCtrl messages bypass the prompt block; a group link message also sends a non-friend
        // tip to the target.
        if (isPrompted && !MessageInfo.Type.liveCtrl.name().equals(info.getType())) {
            callback.onError(2, item.getMessageId());
            if (isGroupChat && MessageInfo.Type.link.name().equals(info.getType())) {
                new TipMessage().sendNonFriendTip(info.getTargetId());
            }
            return;
        }

        // Queued before the send starts, so a result reported right away still finds its entry.
        addPending(new PendingSend(callback, item.getMessageId()));
        // Can block for up to 10 seconds when the target has not been marked initialized.
        initConversation(info, isGroupChat);
        ChatSendManager.getInstance().prepareMessage(item, isGroupChat);
    }

    public void markInitialized(long targetId) {
        initializedConversations.add(targetId);
    }

    private void prepareMessageItem(boolean sendToMyself, MessageItem item,
                                    boolean isGroupChat) {
        if (sendToMyself) {
            // The sender flag is set only for messages to oneself, before the item is inserted.
            item.setSenderFlag(2);
        }
        // The insert result is stored on the item before the handler registry is notified.
        item.setFlagB(ChatManager.getInstance().insertMessage(item));
        HandlerRegistry.sendMessage(isGroupChat ? 1 : 2, 200924, item);
    }

    private void addPending(PendingSend pendingSend) {
        synchronized (lock) {
            if (pendingSends == null) {
                pendingSends = new ArrayList<>();
            }
            pendingSends.add(pendingSend);
        }
    }

    private void initConversation(MessageInfo messageInfo, boolean isGroup) {
        if (!initializedConversations.contains(messageInfo.getTargetId())) {
            // Counted down by the init helper; on timeout or interrupt the send goes on
            // regardless.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
                EncryptChatHelper.initConversationSync(isGroup ? "groupchat" :
                                "chat", messageInfo.getTargetId(),
                        System.currentTimeMillis(), false,
                        countDownLatch);
                // The target is not added to the set here, so until markInitialized is called each
                // send repeats this wait.
                if (countDownLatch.await(10, TimeUnit.SECONDS)) {
                    HwsnsLogger.info("SNSIMMessageExport", "init conversation finish");
                } else {
                    HwsnsLogger.error("SNSIMMessageExport", "init conversation err");
                }
            } catch (InterruptedException ex) {
                HwsnsLogger.error("SNSIMMessageExport", "InterruptedException :" + ex.getMessage());
            }
        }
    }

    private boolean isControlType(String type) {

        return MessageInfo.Type.ctrl.name().equals(type) || MessageInfo.Type.liveCtrl.name().equals(type);
    }

    // 按消息ID回调发送结果
    private void completePending(int msgStatus, String msgId) {
        // Fires and removes only the first entry with a matching id; an unknown id or a
        // never-created list does nothing. The break right after remove keeps the loop from
        // advancing past the change to the list.
        synchronized (lock) {
            if (pendingSends == null) {
                return;
            }

            for (PendingSend pendingSend : pendingSends) {
                if (msgId.equals(pendingSend.getMessageId())) {
                    pendingSend.getCallback().onError(msgStatus, msgId);
                    pendingSends.remove(pendingSend);
                    break;
                }
            }
        }
    }

    // 待发送的消息
    static class PendingSend {
        private ImErrorCallback callback;
        private String messageId;

        PendingSend(ImErrorCallback callback, String messageId) {
            this.callback = callback;
            this.messageId = messageId;
        }

        public ImErrorCallback getCallback() {
            return callback;
        }

        public String getMessageId() {
            return messageId;
        }
    }

    // 结果回调给业务逻辑
    class SyncListener implements MessageSyncListener {
        @Override
        public void onSync(MessageReport messageReport) {
            // The reported status is passed straight through as the callback's code.
            completePending(messageReport.getMsgStatus(), messageReport.getMsgId());
        }
    }
}
