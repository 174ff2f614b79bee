/*
 * Builds local notice messages for team and one-to-one conversations and delivers them. Each
 * public path picks a localized text, wraps it in a MessageItem with sender flag 10 and content
 * type 13, stores it with ChatManager.insertMessage, and then posts it through
 * HandlerRegistry.sendMessageDelayed with a delay of 400. Team notices pass 2 as the first
 * argument and the blacklist notice passes 1. Prohibit notices take their text from a timestamp
 * carried in the report's error message, and invite notices join up to 40 member names. The
 * member-limit tip in sendInviteNotice goes to GroupManager.sendGroupMessage instead of the local
 * insert.
 */
package com.huawei.sns.logic.group;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds and sends notice messages in team and user conversations
 *
 */
public class GroupMessageBuilder
{
    /**
     * Reads the report's error message as an epoch time in milliseconds and formats it in the
     * default time zone as yyyy-MM-dd HH:mm:ss. An empty result makes sendProhibitNotice use the
     * text without an expiry time.
     */
    private String formatProhibitTime(MessageReport response)
    {
        if (null == response || null == response.getErrorMsg())
        {
            HwsnsLogger.error("CreateGroupMsgBuild", "getTimeFromResponse response is null");
            return "";
        }

        long time = 0;

        try
        {
            time = Long.parseLong(response.getErrorMsg());
        }
        catch (NumberFormatException ex)
        {
            HwsnsLogger.error("CreateGroupMsgBuild", "Fail to parse the string to long value for prohibiting string");
        }

        // A text that fails to parse leaves time at 0, so "abc", "0" and a null report all return
        // the empty string.
        if (0 == time)
        {
            return "";
        }

        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String timeString = simpleDateFormat.format(date);

        return timeString;
    }

    /**
     * Prefers the user's alias. When the alias is empty, it looks the user up by ID and uses the
     * nickname, and returns null when the user is null or the lookup returns null.
     */
    private String resolveUserName(final User user) {
        if (user == null) {
            return null;
        }
        String name = user.getAlias();
        if (TextUtils.isEmpty(name)) {
            User tmp = UserManager2.getInstance().getUserWithDetails(user.getUserId());
            if (tmp != null) {
                name = tmp.getNickName();
            }
        }
        return name;
    }

    /**
     * The list must be non-null. Names are quoted and comma-separated, and a user without a name
     * is skipped but still counts toward the cap of 40 entries examined.
     */
    private String joinUserNames(ArrayList<User> useres) {
        StringBuilder strBuilder = new StringBuilder();
        int userNum = 0;
        String builder = "";
        for (int i = 0; i < useres.size(); ++ i) {
            String name = resolveUserName(useres.get(i));
            if (!TextUtils.isEmpty(name)) {
                strBuilder.append(StringUtil2.quoteName(name));
                strBuilder.append(",");
                // builder keeps the latest non-empty join, so the single trailing comma can be cut
                // off once below.
                builder = strBuilder.toString();
            }
            userNum++;
            if (userNum == 40) {
                break;
            }
        }

        // Example: users A, one with no name, and B give quoteName(A) + "," + quoteName(B). With
        // more than 40 users "..." is appended even when no name was found, so the result can be
        // just "...".
        if (!TextUtils.isEmpty(builder)) {
            builder = builder.substring(0, builder.length() - 1);
        }

        if (useres.size() > 40) {
            builder = builder + "...";
        }
        return builder;
    }

    /**
     * Builds a system notice with direction flag 2 and stores it through ChatManager before
     * posting it.
     */
    public void sendSystemMessage(long groupId, String message)
    {
        GroupMessageBuilder builder = new GroupMessageBuilder();
        MessageItem messageItem = builder.buildSystemMessage(groupId, message);

        ChatManager.getInstance().insertMessage(messageItem);
        HandlerRegistry.sendMessageDelayed(2, 200924,
                messageItem, 400L);
    }

    /**
     * create the notification when sending messages in the group was prohibited
     *
     * @param group      the team to which prohibited
     * @param response   prohibit notification message
     * @param selfInsert value set as the message's direction
     */
    public void sendProhibitNotice(Group group, MessageReport response, int selfInsert)
    {
        if (null == group || null == response)
        {
            HwsnsLogger.error("CreateGroupMsgBuild", "user or response info is null!");
            return;
        }

        // An empty time string selects the generic prohibit text with no expiry. Otherwise the
        // localized time is passed as the format argument.
        String timeString = formatProhibitTime(response);

        UIStringCallBack stringCallback = CallbackRegistry.getInstance().getStringCallback();
        String text;
        if (!TextUtils.isEmpty(timeString))
        {
            text = stringCallback.getString4(
                    StringEnum.sns_send_message_prohibit, LocaleTextUtil.translateString(timeString));
        }
        else
        {
            text = stringCallback.getString4(StringEnum.sns_send_message_prohibit_no_expired_time);
        }

        long groupId = group.getGroupId();

        // Nothing is stored or posted if the callback returns an empty text.
        if (!TextUtils.isEmpty(text))
        {
            MessageItem messageItem = buildMessage(groupId, text, selfInsert);
            ChatManager.getInstance().insertMessage(messageItem);
            HandlerRegistry.sendMessageDelayed(2, 200924,
                    messageItem, 400L);
        }
    }

    /**
     * group must be non-null, because its ID is read whenever the invitee list is non-empty. A
     * non-empty onInviters is appended after a comma.
     */
    void sendInviteNotice(Group group, ArrayList<User> invitees, String onInviters) {
        if ((invitees == null) || invitees.isEmpty()) {
            return;
        }

        String inviteesStr = joinUserNames(invitees);
        String text = StringUtil2.getString(StringEnum.sns_team_you_invite_notify,
                LocaleTextUtil.translateString(inviteesStr));
        if (!TextUtils.isEmpty(onInviters)) {
            text += ", " + onInviters;
        }
        long groupId = group.getGroupId();
        if (!TextUtils.isEmpty(text))
        {
            GroupMessageBuilder builder = new GroupMessageBuilder();
            MessageItem messageItem = builder.buildSystemMessage(groupId, text);
            ChatManager.getInstance().insertMessage(messageItem);
            HandlerRegistry.sendMessageDelayed(2, 200924,
                    messageItem, 400L);
        }

        // The tip is sent when more than 19 users were invited and the group's pending count is
        // not 1. Setting the count to 1 makes later calls on the same Group object skip the tip
        // while it stays 1.
        if (invitees.size() > 19 && group.getPendingCount() != 1) {
            String tipsStr = CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_member_num_over);
            MessageItem item = new GroupMessageBuilder().buildSystemMessage(groupId, tipsStr);
            group.setPendingCount(1);
            GroupManager.getInstance().sendGroupMessage(null, group, item, false);
        }
    }

    /**
     * generating a notice that the user is in the blacklist
     *
     * @param messageFormat value set as the message's direction
     */
    public void sendBlacklistNotice(User user, int messageFormat, boolean isVoice)
    {
        if (null == user)
        {
            return;
        }

        // Voice and message attempts get different texts. The user's ID serves as the conversation
        // ID, and the item is posted with first argument 1 instead of the 2 used for team notices.
        StringEnum resId;
        if (isVoice) {
            resId = StringEnum.sns_send_call_to_blacklist;
        } else {
            resId = StringEnum.sns_send_msg_to_blacklist;
        }
        String text = CallbackRegistry.getInstance().getStringCallback().getString4(resId);
        long userId = user.getUserId();

        if (!TextUtils.isEmpty(text))
        {
            MessageItem messageItem = buildMessage(userId, text, messageFormat);

            ChatManager.getInstance().insertMessage(messageItem);
            HandlerRegistry.sendMessageDelayed(1, 200924,
                    messageItem, 400L);
        }
    }

    /**
     * Same fields as buildMessage except that the direction flag is fixed at 2. The conversation
     * ID goes into setMessageTimestamp, and setExpireTime receives the current time in
     * milliseconds.
     */
    private MessageItem buildSystemMessage(long groupId, String text)
    {
        MessageItem messageItem = new MessageItem();
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setMessageTimestamp(groupId);
        messageItem.setFlagA(2);
        messageItem.setSenderFlag(10);
        messageItem.setContentType(13);
        messageItem.setExpireTime(System.currentTimeMillis());
        messageItem.setContentText(text);

        return messageItem;
    }

    /**
     * generating a message object
     *
     * @param groupId       team or user ID
     * @param text          information
     * @param messageFormat value set as the message's direction
     */
    private MessageItem buildMessage(long groupId, String text, int messageFormat)
    {
        MessageItem messageItem = new MessageItem();

        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setMessageTimestamp(groupId);
        // The caller's direction value is stored unchanged. sendProhibitNotice passes selfInsert
        // and sendBlacklistNotice passes messageFormat.
        messageItem.setFlagA(messageFormat);
        messageItem.setSenderFlag(10);
        messageItem.setContentType(13);
        messageItem.setExpireTime(System.currentTimeMillis());
        messageItem.setContentText(text);

        return messageItem;
    }
}
