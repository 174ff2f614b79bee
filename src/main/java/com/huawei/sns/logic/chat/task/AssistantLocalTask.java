/*
 * Reads and clears locally stored assistant chat data on dispatcher threads. loadAssistant returns
 * the stored Assistant, or one built from the user profile, as message 512 with the object under
 * "bundleKeyAssistant". clearChatRecord deletes cached media, broadcasts a clear request and can
 * remove the conversation entry. clearChatRecordAsync runs the same work on the dispatcher.
 */
package com.huawei.sns.logic.chat.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.chat.manager.AssistantManager;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.user.User;

/**
 * assistant local task
 *
 */
public class AssistantLocalTask {
    private static Transformer<Object> createLoadAssistantTask(final long userId, final Handler handler) {
        return new Transformer<Object>() {
            @Override
            public Object transform(final Cancellable cancellable) {
                // Runs on a dispatcher thread, so the database reads do not block the caller.
                Assistant assistant = AssistantManager.getInstance().getAssistant(userId);
                // The data base no assistant data,create temp assistant from user
                if (assistant == null) {
                    User user = UserManager2.getInstance().getUserWithDetails(userId);
                    // A fallback is built only for users whose nameType is 1; any other user, or a
                    // missing one, leaves the assistant null.
                    if (user != null && user.getNameType() == 1) {
                        AssistantFactory factory = new AssistantFactory();
                        assistant = factory.createAssistantFromUser(user);
                    }
                }
                // The message is sent even when no assistant was found, with a null Parcelable, so
                // the receiver must handle null.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 512;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bundleKeyAssistant", assistant);

                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                return null;
            }
        };
    }

    /**
     * clear chat record
     *
     * @param userId user id
     */
    public static void clearChatRecord(final long userId, boolean deleteConversation) {
        // Runs synchronously on the caller's thread; use clearChatRecordAsync from the UI thread.
        ConversationItem conversationItem = ConversationManager.getInstance()
                .getConversationByUserId(userId);
        // Whether messages exist is read before anything is changed, and it decides the whole
        // path.
        boolean hasMessages = ChatManager.getInstance().hasMessagesFor(userId);
        if (conversationItem != null) {
            ConversationManager.getInstance()
                    .setLastMessageDate(userId, conversationItem.getLastMessageDate());
        }
        // The media cache is keyed by the user id as a string. The 515 message sent through
        // HandlerRegistry carries the user id for whichever handler is registered under 1.
        if (hasMessages) {
            MediaImageManager.deleteCache(String.valueOf(userId));
            HandlerRegistry.sendMessage(1, 515, userId);
            if (deleteConversation) {
                ConversationManager.getInstance().deleteConversationItemByUserId(userId);
            }
        } else {
            // With no messages nothing is deleted, even when deleteConversation is true.
            HwsnsLogger.error("AssistantLocalTask",
                    "AssistantDetailActivity clearChatRecord error. delete record from DB error");
        }
    }

    private static Transformer<Boolean> createClearChatRecordTask(final long userId,
            final boolean deleteConversation) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(final Cancellable cancellable) {
                clearChatRecord(userId, deleteConversation);
                return true;
            }
        };
    }

    /**
     * load assistant
     *
     * @param userId userId
     * @param handler handler
     */
    public void loadAssistant(final long userId, final Handler handler) {
        Transformer<Object> task = createLoadAssistantTask(userId, handler);
        TaskDispatcher.getInstance().execute(task);
    }

    /**
     * clear chat record async
     *
     * @param userId user id
     */
    public void clearChatRecordAsync(final long userId, final boolean deleteConversation) {
        // Fire-and-forget: no completion message is sent to the caller.
        Transformer<Boolean> task = createClearChatRecordTask(userId, deleteConversation);
        TaskDispatcher.getInstance().execute(task);
    }
}
