/*
 * Writes local system messages into a friend's chat when a friend request is agreed or a friend is
 * added, and supplies a User for an id. sendAgreeMessage first replays the user's stored notes
 * through NotifyMessageHelper, then inserts the agree text and posts it with code 200924.
 * sendFriendAddedMessage inserts a tip only into an empty chat. Both choose their text with
 * RegionUtils.isOverseas and stamp each message with the current time and the own account id.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * Friend message helper.
 */
public class FriendMessageHelper {
    /**
     * Adds the friend-agree message to the chat unless it is already the last message.
     *
     * @param user User
     */
    public static void sendAgreeMessage(final User user) {
        String content;
        // The region decides which of two string keys supplies the text, and both are read through
        // the registered string callback.
        final UIStringCallBack sc = CallbackRegistry.getInstance().getStringCallback();
        if (RegionUtils.isOverseas()) {
            content = sc.getString4(StringEnum.sns_add_contact_europe_agree_msg);
        } else {
            content = sc.getString4(StringEnum.sns_add_friend_agree_msg);
        }
        // Duplicate guard: the conversation's last message is compared only when the chat already
        // holds messages. An empty chat or a missing conversation always gets the message.
        if (ChatManager.getInstance().getMessagesForChat(user.getUserId()).size() != 0) {
            ConversationItem item = ConversationManager.getInstance().getConversationByUserId(user.getUserId());
            if (item != null && content.equals(item.getLastMessage())) {
                return;
            }
        }
        // Stored notes for this user are inserted ahead of the agree message.
        new NotifyMessageHelper().addNotifyMessages(user.getUserId());
        MessageItem msgItem = new MessageItem();
        msgItem.setContentText(content);
        msgItem.setExpireTime(System.currentTimeMillis());
        // Content type 1 with flag C 2 is used here, while the tip in sendFriendAddedMessage uses
        // 13 with 10.
        msgItem.setContentType(1);
        msgItem.setMessageId(AppContextProvider3.generateMessageId());
        msgItem.setMessageTimestamp(user.getUserId());
        msgItem.setSenderId(String.valueOf(user.getUserId()));
        msgItem.setDeliverTimeText(AccountManager.getInstance().getUserId());
        msgItem.setFlagA(1);
        msgItem.setFlagC(2);
        ChatManager.getInstance().insertMessage(msgItem);
        // Unlike sendFriendAddedMessage, this also posts the inserted item to handler 1 with code
        // 200924.
        HandlerRegistry.sendMessage(1, 200924, msgItem);
    }

    /**
     * Adds the friend-added tip message if the chat has no messages yet.
     *
     * @param user User
     */
    public static void sendFriendAddedMessage(User user) {
        // A chat that already has any message gets no tip.
        if (ChatManager.getInstance().getMessagesForChat(user.getUserId()).size() != 0) {
            return;
        }
        {
            MessageItem msgItem = new MessageItem();
            String chatName = user.getDisplayName();
            String content;
            final UIStringCallBack sc = CallbackRegistry.getInstance().getStringCallback();
            // Overseas text comes from the string callback and the rest from StringUtil2. Both
            // fill in the display name after LocaleTextUtil.translateString.
            if (RegionUtils.isOverseas()) {
                content = sc.getString4(StringEnum.sns_friend_added_msg_europe,
                        LocaleTextUtil.translateString(chatName));
            } else {
                content = StringUtil2.getString(StringEnum.sns_friend_added_msg,
                        LocaleTextUtil.translateString(chatName));
            }
            msgItem.setContentText(content);
            msgItem.setExpireTime(System.currentTimeMillis());
            msgItem.setContentType(13);
            msgItem.setMessageId(AppContextProvider3.generateMessageId());
            msgItem.setMessageTimestamp(user.getUserId());
            msgItem.setSenderId(String.valueOf(user.getUserId()));
            msgItem.setDeliverTimeText(AccountManager.getInstance().getUserId());
            msgItem.setFlagA(1);
            msgItem.setFlagC(10);
            ChatManager.getInstance().insertMessage(msgItem);
        }
    }

    /**
     * 获得user对象  如果user不存在 则新建user对象
     *
     * @param user   user
     * @param userId userId
     * @param nick   nickname
     * @return user
     */
    public static User getOrCreateUser(User user, long userId, String nick) {
        // A non-null user is returned unchanged. A new one gets the id and nick, relation 0,
        // follow flag 1 and rank 0, has its name parts parsed, and is then passed to
        // deleteUserRecord before being returned.
        if (user == null) {
            user = new User();
            user.setUserId(userId);
            user.setNickName(nick);
            user.setRelation(0);
            user.setFollowFlag(1);
            user.setRank(0);
            user.parseNameParts();
            UserManager2.getInstance().deleteUserRecord(user);
        }
        return user;
    }
}
