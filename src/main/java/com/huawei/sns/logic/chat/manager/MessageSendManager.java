/*
 * Queues chat messages onto a single message-handler thread and routes them to senders that are
 * built on first use. Public send methods either post a MessageItem with an integer code to the
 * handler, whose dispatchMessage picks the text or transfer sender, or call a link, vCard, share
 * or transfer helper directly on the caller's thread. Helpers given this object as their
 * MessageItemCallback, such as VCardMessageSender, hand built items back through onItemProcessed,
 * which reposts them as code 2, 9 or 7. A process-wide singleton holds the handler, the senders,
 * an enabled flag persisted in CachePreferences and a deferred flag set when a send call is the
 * one that enables sending.
 */
package com.huawei.sns.logic.chat.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.FastAppUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsHandlerThreads;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.sns.model.chat.ShareMessageParams;
import com.huawei.sns.model.user.User;

public final class MessageSendManager implements MessageItemCallback {
    /**
     * Created lazily by getInstance; that method is synchronized, so concurrent first calls still
     * build a single manager.
     */
    private static MessageSendManager instance;
    /**
     * Whether sending has been enabled. The constructor loads it from CachePreferences and
     * enableSending writes it back, so once set it survives a restart.
     */
    private boolean initialized = false;

    /**
     * Bound to the message thread's looper. It stays null when that looper is null, and
     * sendHandlerMessage then drops every posted code with a warning.
     */
    private Handler handler = null;

    private MessageSender textSender = null;

    private ShareMessageHandler shareSender = null;

    private LinkMessageDispatcher linkSender = null;

    private VCardMessageSender vCardSender = null;

    private MessageTransferManager multiSender = null;

    /**
     * Set only by ensureEnabled, and only when that call is the one that enabled sending. Callers
     * read it with isDeferred and reset it with clearDeferred.
     */
    private boolean deferred = false;

    private MessageSendManager() {
        Looper looper = SnsHandlerThreads.getMessageThread().getLooper();
        // Returning here also skips loading the enabled flag, so it stays false for this manager.
        if (looper == null) {
            HwsnsLogger.warn("MessageSendManager", "MessageSendManager:looper is null");
            return;
        }
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every post comes from sendHandlerMessage with the item as obj; anything else is
                // dropped. The handler runs messages one at a time, in posting order, on the
                // message thread.
                if (msg.obj == null || !(msg.obj instanceof MessageItem)) {
                    return;
                }
                MessageItem messageItem = (MessageItem)msg.obj;
                MessageSendManager.this.dispatchMessage(msg.what, messageItem);
            }
        };
        CachePreferences cachePreferences = new CachePreferences();
        this.initialized = cachePreferences.isHasShownCreateMsgShortCutDialog();
    }

    // Runs on the handler thread; the type is the "what" posted by the send methods below.
    private void dispatchMessage(int type, MessageItem messageItem) {
        // Codes and targets: 1 markPending (removeMessage), 2 sendSingleMessage (sendSaved), 3 and 4
        // sendMessage with true and false, 5 resendMessage, 7 transferMessage, 9 sendGroupMessage
        // (sendQueued, sendResend). Any other code is ignored.
        switch (type) {
            case 9:
                getTextSender().sendGroupMessage(messageItem);
                break;
            case 2:
                getTextSender().sendSingleMessage(messageItem);
                break;
            case 5:
                getTextSender().resendMessage(messageItem);
                break;
            case 3:
                getTextSender().sendMessage(messageItem, true);
                break;
            case 4:
                getTextSender().sendMessage(messageItem, false);
                break;
            case 1:
                getTextSender().markPending(messageItem);
                break;
            case 7:
                getMultiSender().transferMessage(messageItem);
                break;
            default:
                break;
        }
    }

    /**
     * Retypes the link as FASTAPP when FastAppUtils accepts its getUrl4 value. Other links keep
     * their type, and a null link is ignored. It runs before the link reaches the link sender.
     */
    private void applyFastAppType(SNSLinkMessage linkMessage) {
        if (linkMessage == null) {
            return;
        }
        String fastAppUrl = linkMessage.getUrl4();
        if (FastAppUtils.isFastAppUrl(fastAppUrl)) {
            linkMessage.setMessageType(SNSMessageBase.MessageType.FASTAPP);
        }
    }

    /**
     * Sends a message of a one-to-one chat (code 2).
     */
    public void sendSaved(final MessageItem messageItem) {
        sendHandlerMessage(2, messageItem);
    }

    /**
     * Sends a message of a group chat (code 9).
     */
    public void sendQueued(final MessageItem messageItem) {
        sendHandlerMessage(9, messageItem);
    }

    /**
     * Posts code 1, which dispatches to markPending.
     */
    public void removeMessage(final MessageItem messageItem) {
        sendHandlerMessage(1, messageItem);
    }

    /**
     * Posts code 4, which calls sendMessage with false; sendImmediate below posts code 3 for the
     * true variant.
     */
    public void sendNormal(final MessageItem messageItem) {
        sendHandlerMessage(4, messageItem);
    }

    public void sendImmediate(final MessageItem messageItem) {
        sendHandlerMessage(3, messageItem);
    }

    /**
     * Posts code 9, the same code as sendQueued, so it ends in sendGroupMessage.
     */
    public void sendResend(final MessageItem messageItem) {
        sendHandlerMessage(9, messageItem);
    }

    /**
     * Posts code 5, which is handled by resendMessage.
     */
    public void sendRetry(final MessageItem messageItem) {
        sendHandlerMessage(5, messageItem);
    }

    /**
     * Used by onItemProcessed for code 1. It posts code 7 so that transferMessage runs on the
     * handler thread.
     */
    private void sendViaMultiSender(final MessageItem messageItem) {
        sendHandlerMessage(7, messageItem);
    }

    /**
     * Enables sending first, then transfers the text to the named recipients with the last flag
     * false. This runs on the caller's thread, not the handler thread.
     */
    public void sendMultiNoCheck(final String text, final String[] nickNames, final long chatId,
            final int chatType) {
        ensureEnabled();
        getMultiSender().transferMessages(text, nickNames, chatId, chatType, false);
    }

    /**
     * Makes the same transfer with the last flag true, and does not enable sending.
     */
    public void sendMultiRecipients(final String text, final String[] nickName, final long chatId,
            final int chatType) {
        getMultiSender().transferMessages(text, nickName, chatId, chatType, true);
    }

    /**
     * Passes a file path and text to transferPhoto on the caller's thread; sending is not enabled
     * here.
     */
    public void sendMultiText(final String path, final String text, final long chatId,
            final int chatType) {
        getMultiSender().transferPhoto(path, text, chatId, chatType);
    }

    /**
     * Enables sending if it is not enabled yet and remembers that it was enabled here.
     */
    public void ensureEnabled() {
        if (!initialized) {
            enableSending();
            deferred = true;
        }
    }

    /**
     * Flips the flag and persists it only on the first call; later calls do nothing. The deferred
     * flag is left to ensureEnabled.
     */
    public void enableSending() {
        if (!initialized) {
            initialized = true;
            CachePreferences cachePreferences = new CachePreferences();
            cachePreferences.setHasShownCreateMsgShortCutDialog(initialized);
        }
    }

    public boolean isDeferred() {
        return deferred;
    }

    public void clearDeferred() {
        deferred = false;
    }

    /**
     * obtainMessage carries the code as what and the item as obj, which is what handleMessage
     * expects.
     */
    private void sendHandlerMessage(int type, MessageItem messageItem) {
        if (handler == null) {
            HwsnsLogger.warn("MessageSendManager", "handlerSendMessage handler is null");
            return;
        }
        Message message = handler.obtainMessage(type, messageItem);
        handler.sendMessage(message);
    }

    public static synchronized MessageSendManager getInstance() {
        if (instance == null) {
            instance = new MessageSendManager();
        }
        return instance;
    }

    /**
     * Each sender getter builds its sender on first use and then reuses it. The link, vCard and
     * transfer senders get this manager as their callback.
     */
    private LinkMessageDispatcher getLinkSender() {
        if (linkSender == null) {
            linkSender = new LinkMessageDispatcher(this);
        }
        return linkSender;
    }

    private VCardMessageSender getVCardSender() {
        if (vCardSender == null) {
            vCardSender = new VCardMessageSender(this);
        }
        return vCardSender;
    }

    private MessageSender getTextSender() {
        if (textSender == null) {
            textSender = new MessageSender();
        }
        return textSender;
    }

    private MessageTransferManager getMultiSender() {
        if (multiSender == null) {
            multiSender = new MessageTransferManager(this);
        }
        return multiSender;
    }

    private ShareMessageHandler getShareSender() {
        if (shareSender == null) {
            shareSender = new ShareMessageHandler();
        }
        return shareSender;
    }

    /**
     * Null or empty content sends nothing. The item from the factory is marked read, and its
     * enabled state comes from isPromptable before it is routed.
     */
    public void sendText(final long chatId, final int type, String content,
            final boolean isPromptable) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatMessageFactory messageFactory = new ChatMessageFactory();
        MessageItem messageItem = messageFactory.createMessageItem(chatId, type, content);
        messageItem.setEnabled(isPromptable);
        messageItem.setRead(true);
        // type == 1 becomes the isPromptable flag, so type 1 goes out as a one-to-one message and
        // any other type as a group message.
        onItemProcessed(messageItem, 0, type == 1);
    }

    /**
     * Type 1 runs on a TaskExecutor2 worker. It asks UserManager2 and uses the negated answer as
     * the flag for both the link and its trailing text, so a true answer sends both with false.
     * Type 2 sends both at once with true. Other types only enable sending and retype the link.
     * Empty content skips the text but still sends the link.
     */
    public void sendLinkMessage(final long chatId, final SNSLinkMessage linkMessage,
            final String content, final int type) {
        ensureEnabled();
        applyFastAppType(linkMessage);
        if (type == 1) {
            TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
                @Override
                public Boolean transform(Cancellable cancellable) {
                    UserManager2 userManager2 = UserManager2.getInstance();
                    boolean isPromptable = !userManager2.isPromptable(chatId, true);
                    getLinkSender().sendLinkMessage(chatId, linkMessage, type, isPromptable);
                    sendText(chatId, type, content, isPromptable);
                    return true;
                }
            });
        } else if (type == 2) {
            getLinkSender().sendLinkMessage(chatId, linkMessage, type, true);
            sendText(chatId, type, content, true);
        }
    }

    /**
     * Enables sending, then VCardMessageSender builds the item and returns it through
     * onItemProcessed.
     */
    public void sendVCard(final long chatId, final String content, final int type,
            final User contactInfo) {
        ensureEnabled();
        getVCardSender().sendVCard(chatId, content, type, contactInfo);
    }

    /**
     * Enables sending and hands the content and request to the share handler on the caller's
     * thread.
     */
    public void sendShare(String content, ShareMessageParams request) {
        ensureEnabled();
        getShareSender().handleShare(content, request);
    }

    // Code 1 goes to the transfer sender, code 0 to the text sender.
    @Override
    public void onItemProcessed(MessageItem messageItem, int code, boolean isPromptable) {
        // Codes other than 0 and 1 drop the item.
        if (code == 1) {
            sendViaMultiSender(messageItem);
        } else if (code == 0) {
            // Items of a one-to-one chat go to sendSaved, the others to sendQueued.
            if (isPromptable) {
                sendSaved(messageItem);
            } else {
                sendQueued(messageItem);
            }
        }
    }
}
