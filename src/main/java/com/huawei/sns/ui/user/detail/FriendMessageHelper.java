/*
 * Inserts local chat messages that follow a friend add or an accepted friend request. Each public
 * method wraps its work in a Transformer and hands it to TaskExecutor2, so the insert runs as a
 * queued task rather than inline. The add message is sent by the signed-in account and also
 * triggers TipMessage.sendAddFriendTip. The agree message is sent by the friend and is skipped
 * when the conversation's last message already equals the agree text. Both tasks return true,
 * including when they skip.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.NotifyMessageHelper;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * Helper class to add tip message
 *
 */

public class FriendMessageHelper {
    /**
     * Constructor
     */

    FriendMessageHelper() {
    }

    /**
     * The user is captured and read only when the task runs, so it must be non-null by then. The
     * display name passes through LocaleTextUtil.translateString before it is put into the
     * resource text.
     */
    private static Transformer<Boolean> createAddFriendMessage(final User user) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable task) {
                MessageItem item = new MessageItem();
                String name = user.getDisplayName();
                item.setContentText(AppContext2.getAppContext().getResources()
                        .getString(SnsResource.sns_add_friend_msg, LocaleTextUtil.translateString(name)));
                item.setExpireTime(System.currentTimeMillis());
                // Content type 13 and sender flag 10 separate this message from the agree message,
                // which uses 1 and 2.
                item.setContentType(13);
                item.setMessageId(AppContextProvider3.generateMessageId());
                item.setMessageTimestamp(user.getUserId());
                item.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));

                item.setDeliverTimeText(user.getUserId());
                item.setFlagA(1);
                item.setSenderFlag(10);
                ChatManager.getInstance().insertMessage(item);
                // The tip is sent only after the message has been inserted, inside the same task.
                new TipMessage().sendAddFriendTip(user.getUserId());
                return true;
            }
        };
    }

    private static Transformer<Boolean> createAgreeMessage(final long userId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable task) {
                UIStringCallBack callBack = CallbackRegistry.getInstance().getStringCallback();
                // Overseas builds use the callback registry's string and others use the app
                // resource, so the duplicate check compares against the same region's text.
                String text = RegionUtils.isOverseas() ?
                        callBack.getString4(StringEnum.sns_add_contact_europe_agree_msg, new Object[0]) :
                        AppContext2.getAppContext().getResources()
                                .getString(SnsResource.sns_add_friend_agree_msg);

                // Avoids a second agree message. When the chat already has messages and the
                // conversation's last message equals this text, the task ends without inserting
                // anything.
                boolean noTip = ChatManager.getInstance().getMessagesForChat(userId).size() != 0;
                if (noTip) {
                    // skip when the agree text is already the last message
                    ConversationItem conItem = ConversationManager.getInstance()
                            .getConversationByUserId(userId);
                    if (conItem != null && text.equals(conItem.getLastMessage())) {
                        return true;
                    }
                }
                NotifyMessageHelper notifyMsg = new NotifyMessageHelper();
                // Notify messages for this user are added before the agree message, so both are
                // inserted in that order.
                notifyMsg.addNotifyMessages(userId);

                MessageItem item = new MessageItem();
                item.setContentText(text);
                item.setExpireTime(System.currentTimeMillis());
                item.setContentType(1);
                item.setMessageId(AppContextProvider3.generateMessageId());

                item.setMessageTimestamp(userId);
                // The friend is the sender here, while the signed-in user id goes into
                // setDeliverTimeText.
                item.setSenderId(String.valueOf(userId));
                item.setDeliverTimeText(AccountManager.getInstance().getUserId());
                item.setFlagA(1);
                item.setSenderFlag(2);
                ChatManager.getInstance().insertMessage(item);
                return true;
            }
        };
    }

    /**
     * Insert agree friend message.
     *
     * @param userId the friend id
     */
    public void agreeFriend(long userId) {
        // Only queues the task, so the message may appear after this method returns.
        Transformer message = createAgreeMessage(userId);
        TaskExecutor2.getInstance().execute(message);
    }

    /**
     * Insert add friend message.
     */
    public void addFriend(Activity activity, final User user) {
        // The activity argument is not read. The message is built from the user only when the
        // queued task runs.
        Transformer message = createAddFriendMessage(user);
        TaskExecutor2.getInstance().execute(message);

    }
}
