/*
 * Holds one row of the conversation list, read from a join of the conversation, user and group
 * tables. getQueryColumns defines the projection and fillFromCursor reads it back by position, so
 * the two must stay in the same order. Rows with chat type 1 take name, avatar and undisturb data
 * from the user columns, and rows with chat type 2 take them from the group columns. When a row's
 * stick time differs from the conversation's top value, updateRemoteName passes it to
 * ConversationManager. The remaining members are accessors, clone and a logging toString.
 */
package com.huawei.sns.model.chat;

import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.im.CustomMessageManager;

public class ConversationItem implements Cloneable {
    private long userId;

    /**
     * Stays -1 until setRelation is called; the cursor path sets it only for chat type 1 rows.
     */
    private int relation = -1;

    private int chatType = 1;

    private int userType = 0;

    private int msgContentType = 1;

    private int conversationId;

    private int duration;

    private String msgId;

    private String name;

    private String imageUrl;

    private String oldImageUrl;

    private String imageURLDownload;

    private CharSequence lastMessage;

    private String lastMessageDate;

    private int undisturb = 0;

    private int messageUnreadNumber;

    private com.huawei.hms.im.api.internal.message.P2PLinkMsg p2pLinkMsg;

    private String customLinkTitle;

    private int linkTitleFlag;

    private String linkTitleValue;

    private int msgStatus;

    private int sendMessageStatus;

    private int isRemoved = 0;

    /**
     * Read from top_time; it is compared with the user or group stick time to decide whether
     * updateRemoteName runs.
     */
    private String top = "0";

    private String draftText;

    private boolean special;

    private String lastMessageSenderName;

    private int unreadRefferedSelfMsgNumber;

    public ConversationItem() {
    }

    /**
     * Fields not passed keep their defaults, for example relation -1, top "0" and undisturb 0.
     */
    public ConversationItem(long userId, int chatType, String name) {
        this.userId = userId;
        this.chatType = chatType;
        this.name = name;
    }

    /**
     * constructor of ConversationItem
     *
     * @param userId               userId
     * @param name                 name
     * @param oldImageUrl          oldImageUrl
     * @param imageUrl             imageUrl
     * @param imageURLDownload     imageURLDownload
     */
    public ConversationItem(long userId, String name, String oldImageUrl, String imageUrl,
        String imageURLDownload) {
        this.userId = userId;
        this.name = name;
        this.oldImageUrl = oldImageUrl;
        this.imageUrl = imageUrl;
        this.imageURLDownload = imageURLDownload;
    }

    private ConversationItem(Cursor cursor, boolean connectionMode) {
        fillFromCursor(this, cursor, connectionMode);
    }

    /**
     * Yields column 35 alias_black_type: '1' only when the row has chat type 1 and the joined
     * user's black_list_state is 1, otherwise '0'.
     */
    private static String buildAliasBlackTypeSql() {
        return " case when t_conversation.chat_type =1" + " then "
            + "case when t_user.black_list_state =1 then '1' else '0' end "
            + " else '0' end as alias_black_type";
    }

    /**
     * return columns of the database
     *
     * @return Strings
     */
    public static String[] getQueryColumns() {
        // Each entry's position is its cursor index in fillFromCursor, for example 12 nick_name,
        // 13 remark_name, 27 user_type, 31 display_name, 33 SRV_ATTRIBUTES and 34 group_type.
        // Inserting or moving a column shifts every later index.
        final String[] tableName = {"t_conversation._id as _id",
                "t_conversation.user_id",
                "t_conversation.last_message",
                "t_conversation.last_message_date",
                "t_conversation.message_status",
                "t_conversation.send_message_status",
                "t_conversation.message_type",
                "t_conversation.message_unread_number",
                "t_conversation.chat_type",
                "t_conversation.is_removed",
                "t_conversation.top_time",
                "t_conversation.duration",
                "t_user.nick_name",
                "t_user.remark_name",
                "t_user.image_url",
                "t_user.old_image_url",
                "t_user.image_url_download",
                "t_group.group_name",
                "t_group.group_image_url",
                "t_group.old_group_image_url",
                "t_group.group_image_download_url",
                "t_group.stick_time",
                "t_group.disturb_mode",
                "t_group.group_state",
                "t_conversation.msg_id",
                "t_user.stick_time",
                "t_user.set_flags",
                "t_user.user_type",
                "t_conversation.last_message_sender_name",
                "t_conversation.conversation_draft_message_text",
                "t_conversation.unread_reffered_self_msg_number",
                "t_user.display_name",
                "t_user.relation",
                "t_group.SRV_ATTRIBUTES",
                "t_group.group_type",
                buildAliasBlackTypeSql()
        };
        return tableName.length > 0 ? tableName.clone() : new String[0];
    }

    /**
     * Reads one digit of set_flags as the undisturb value. User type 1 uses the character at index
     * 1, and types 0 and 28 use index 0. Any other type gives 0, as does an empty or too short
     * string; for example, flags "10" with type 1 yield StringUtil2.digitValue('0').
     */
    private static int parseUnreadFlag(String setFlags, int userType) {
        if (TextUtils.isEmpty(setFlags)) {
            return 0;
        }
        switch (userType) {
            case 1:
                if (setFlags.length() <= 1) {
                    break;
                }
                return StringUtil2.digitValue(setFlags.charAt(1));
            case 0:
            case 28:
                if (setFlags.length() <= 0) {
                    break;
                }
                return StringUtil2.digitValue(setFlags.charAt(0));
            default:
                HwsnsLogger.info("ConversationItem", "No match");
                return 0;
        }
        return 0;
    }

    /**
     * create a ConversationItem from a cursor row
     *
     * @param cursor cursor
     * @return ConversationItem
     */
    public static ConversationItem fromCursor(Cursor cursor) {
        // The cursor must be positioned on a row built from getQueryColumns, since every field is
        // read by column index.
        return new ConversationItem(cursor, false);
    }

    public static void updateRemoteName(final long userId, final String remoteName) {
        // Wraps the ConversationManager call in a Transformer whose result is always true and
        // passes it to TaskExecutor2; that result is not used here.
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable tasker) {
                ConversationManager.getInstance().setConversationItemToTop(userId, remoteName);
                return true;
            }
        });
    }

    private static void fillSingleFromCursor(ConversationItem item, Cursor cursor) {
        item.userType = cursor.getInt(27);
        // Column 26 is set_flags and column 27 is user_type; see parseUnreadFlag for how the digit
        // is chosen.
        item.undisturb = parseUnreadFlag(cursor.getString(26), cursor.getInt(27));
        String nick = cursor.getString(12);
        String remark = cursor.getString(13);
        // Name precedence is remark name, then nick name, then display name, then the localized
        // sns_no_nickname text; for example, an empty remark and nick with display name D give D.
        if (!TextUtils.isEmpty(remark)) {
            nick = remark;
        }
        if (TextUtils.isEmpty(nick)) {
            nick = cursor.getString(31);
            if (TextUtils.isEmpty(nick)) {
                nick = CallbackRegistry.getInstance().getStringCallback()
                    .getString4(StringEnum.sns_no_nickname);
            }
        }
        // User type 2 skips that fallback chain and takes the raw nick_name, which may be empty or
        // null.
        if (item.userType == 2) {
            item.name = cursor.getString(12);
        } else {
            item.name = nick;
        }
        item.imageUrl = cursor.getString(14);
        item.oldImageUrl = cursor.getString(15);
        item.imageURLDownload = cursor.getString(16);
        item.msgId = cursor.getString(24);
        item.duration = cursor.getInt(11);
        String val = cursor.getString(25);
        // Column 25 is the user's stick time; when it is non-empty and differs from top it goes to
        // updateRemoteName, while item.top keeps the conversation value.
        if (!TextUtils.isEmpty(val) && !val.equals(item.top)) {
            updateRemoteName(item.userId, val);
        }
        item.setRelation(cursor.getInt(32));
    }

    private static void fillFromCursor(ConversationItem item, Cursor cursor, boolean connectMode) {
        item.conversationId = cursor.getInt(0);
        item.userId = cursor.getLong(1);
        item.lastMessage = cursor.getString(2);
        item.lastMessageDate = cursor.getString(3);
        item.msgStatus = cursor.getInt(4);
        item.sendMessageStatus = cursor.getInt(5);
        item.msgContentType = cursor.getInt(6);
        item.userType = cursor.getInt(27);
        item.duration = cursor.getInt(11);
        // A last message with content type 16 is parsed twice from the same trimmed text: once
        // into a P2PLinkMsg and once by parseLinkContent, whose second element, when present,
        // becomes the custom link title.
        if (item.msgContentType == 16
            && !TextUtils.isEmpty(item.lastMessage)) {
            item.p2pLinkMsg = com.huawei.hms.im.api.internal.message.P2PLinkMsg.fromJson(item.lastMessage.toString().trim());
            String message = item.lastMessage.toString().trim();
            String[] linkAttr = CustomMessageManager.parseLinkContent(message);
            if (linkAttr.length > 1) {
                item.customLinkTitle = linkAttr[1];
            }
        }
        item.messageUnreadNumber = cursor.getInt(7);
        item.chatType = cursor.getInt(8);
        item.top = cursor.getString(10);
        item.isRemoved = cursor.getInt(9);
        item.draftText = cursor.getString(29);

        // Chat types other than 1 and 2 keep only the shared conversation columns read above, and
        // name stays at its previous value.
        if (item.chatType == 1) {
            fillSingleFromCursor(item, cursor);
        } else if (item.chatType == 2) {
            // Group rows take undisturb directly from disturb_mode instead of parsing a flags
            // string.
            item.undisturb = cursor.getInt(22);
            item.name = cursor.getString(17);
            item.imageUrl = cursor.getString(18);
            item.oldImageUrl = cursor.getString(19);
            item.imageURLDownload = cursor.getString(20);
            // linkTitleFlag comes from group_state, the link title value from SRV_ATTRIBUTES, and
            // special is true only when group_type equals 5.
            item.linkTitleFlag = cursor.getInt(23);
            item.msgId = cursor.getString(24);
            item.lastMessageSenderName = cursor.getString(28);
            item.unreadRefferedSelfMsgNumber = cursor.getInt(30);
            String top = cursor.getString(21);
            // Unlike the single chat path, a differing non-blank group stick time also overwrites
            // item.top before the update is passed on.
            if (!StringUtil2.isEmptyOrBlank(top, true) && !top.equals(item.top)) {
                item.top = top;
                updateRemoteName(item.userId, top);
            }
            item.setLinkTitleValue(cursor.getString(33));
            item.setSpecial(cursor.getInt(34) == 5);
        } else {
            HwsnsLogger.info("ConversationItem", "No match.");
        }
    }

    /**
     * get userType
     *
     * @return userType
     */
    public int getUserType() {
        return userType;
    }

    /**
     * is conversation send fail
     *
     * @return true: send fail; false: send success.
     */
    public boolean isSendFailed() {
        // Send statuses 3, 4 and 9 count as failed; any other value, including the default 0, does
        // not.
        return sendMessageStatus == 3
            || sendMessageStatus == 9
            || sendMessageStatus == 4;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isCallMessage() {
        // Needs both content type 21 and a positive duration, so a type 21 message with duration 0
        // is not a call.
        return msgContentType == 21
            && duration > 0;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLinkTitleValue(String linkTitleValue) {
        this.linkTitleValue = linkTitleValue;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public boolean isLastMessageChanged(CharSequence lastMsg) {
        // True only while send status is 1 or 8 and lastMsg differs from the stored text. lastMsg
        // must not be null, and a null stored message counts as changed.
        return (sendMessageStatus == 1
            || sendMessageStatus == 8)
            && !lastMsg.equals(lastMessage);
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public void setImageURLDownload(String imageURLDownload) {
        this.imageURLDownload = imageURLDownload;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * get chat type
     *
     * @return int
     */
    public int getChatType() {
        return chatType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * get conversation draft message text
     *
     * @return text
     */
    public String getDraftText() {
        return draftText;
    }

    /**
     * set oldImageUrl
     *
     * @param oldImageUrl oldImageUrl
     */
    public void setOldImageUrl(String oldImageUrl) {
        this.oldImageUrl = oldImageUrl;
    }

    /**
     * get custom link title
     *
     * @return custom link title
     */
    public String getCustomLinkTitle() {
        return customLinkTitle;
    }

    public String getLinkTitleValue() {
        return linkTitleValue;
    }

    /**
     * get conversation id
     *
     * @return conversation id
     */
    public int getConversationId() {
        return conversationId;
    }

    /**
     * get image url download
     *
     * @return imageURLDownload
     */
    public String getImageURLDownload() {
        return imageURLDownload;
    }

    /**
     * get image url
     *
     * @return imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * get last message
     *
     * @return lastMessage
     */
    public CharSequence getLastMessage() {
        return lastMessage;
    }

    /**
     * get last message date
     *
     * @return lastMessageDate
     */
    public String getLastMessageDate() {
        return lastMessageDate;
    }

    /**
     * get last message sender name
     *
     * @return lastMessageSenderName
     */
    public String getLastMessageSenderName() {
        return lastMessageSenderName;
    }

    /**
     * get messageUnreadNumber
     *
     * @return number
     */
    public int getMessageUnreadNumber() {
        return messageUnreadNumber;
    }

    /**
     * get msg content type
     *
     * @return int
     */
    public int getMsgContentType() {
        return msgContentType;
    }

    /**
     * get msgid
     *
     * @return msgid
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * get msg status
     *
     * @return int
     */
    public int getMsgStatus() {
        return msgStatus;
    }

    /**
     * get name
     *
     * @return nickname
     */
    public String getName() {
        return name;
    }

    /**
     * get old image url
     *
     * @return oldImageUrl
     */
    public String getOldImageUrl() {
        return oldImageUrl;
    }

    /**
     * get link msg
     *
     * @return link msg
     */
    public com.huawei.hms.im.api.internal.message.P2PLinkMsg getP2PLinkMsg() {
        return p2pLinkMsg;
    }

    /**
     * get send message status
     *
     * @return sendMessageStatus
     */
    public int getSendMessageStatus() {
        return sendMessageStatus;
    }

    /**
     * get top
     *
     * @return top
     */
    public String getTop() {
        return top;
    }

    /**
     * get undisturb
     *
     * @return undisturb
     */
    public int getUndisturb() {
        return undisturb;
    }

    /**
     * get unreadRefferedSelfMsgNumber
     *
     * @return number
     */
    public int getUnreadRefferedSelfMsgNumber() {
        return unreadRefferedSelfMsgNumber;
    }

    /**
     * get user id
     *
     * @return userId
     */
    public long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Covers most fields for logging; draftText appears under the label
        // conversationDraftMessageText.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ConversationItem{"
            + "id=").append(conversationId);
        stringBuilder.append(", relation=").append(relation);
        stringBuilder.append(", msgId='").append(msgId).append('\'');
        stringBuilder.append(", name='").append(name).append('\'');
        stringBuilder.append(", imageUrl='").append(imageUrl).append('\'');
        stringBuilder.append(", oldImageUrl='").append(oldImageUrl).append('\'');
        stringBuilder.append(", imageURLDownload='").append(imageURLDownload).append('\'');
        stringBuilder.append(", lastMessage=").append(lastMessage);
        stringBuilder.append(", lastMessageDate='").append(lastMessageDate).append('\'');
        stringBuilder.append(", msgStatus=").append(msgStatus);
        stringBuilder.append(", chatType=").append(chatType);
        stringBuilder.append(", userType=").append(userType);
        stringBuilder.append(", msgContentType=").append(msgContentType);
        stringBuilder.append(", p2PLinkMsg=").append(p2pLinkMsg);
        stringBuilder.append(", messageUnreadNumber=").append(messageUnreadNumber);
        stringBuilder.append(", sendMessageStatus=").append(sendMessageStatus);
        stringBuilder.append(", undisturb=").append(undisturb);
        stringBuilder.append(", isRemoved=").append(isRemoved);
        stringBuilder.append(", top='").append(top).append('\'');
        stringBuilder.append(", conversationDraftMessageText='")
            .append(draftText).append('\'');
        stringBuilder.append(", lastMessageSenderName='").append(lastMessageSenderName).append('\'');
        stringBuilder.append(", unreadRefferedSelfMsgNumber=")
            .append(unreadRefferedSelfMsgNumber);
        stringBuilder.append(", customLinkTitle='").append(customLinkTitle).append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
