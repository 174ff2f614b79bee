package com.huawei.sns.logic.conversation.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.helper.ChatUpdateDBHelper;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.storage.db.ConversationColumns;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the conversation list (t_conversation joined with t_user and t_group) through
 * the content resolver. Database errors are logged and give null, an empty list or 0.
 */
public final class ConversationManager {
    private static final String TAG = "ConversationManager";

    /**
     * The conversation that stands for the group notifications is kept under this fixed user id.
     */
    private static final long GROUP_NOTIFY_CONVERSATION_ID = 9223372036854775806L;

    private static final int GROUP_NOTIFY_CHAT_TYPE = 3;

    private static final String ORDER_CONVERSATION = "top_time desc,last_message_date desc";

    private static final ConversationManager INSTANCE = new ConversationManager();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    private ContentResolver getResolver() {
        return AppContext2.getAppContext().getContentResolver();
    }

    private ArrayList<ConversationItem> query(String selection, String[] selectionArgs) {
        ArrayList<ConversationItem> items = new ArrayList<ConversationItem>();
        Cursor cursor = null;
        try {
            cursor = getResolver().query(ConversationColumns.conversationDetailUri,
                    ConversationItem.getQueryColumns(), selection, selectionArgs, ORDER_CONVERSATION);
            while (cursor != null && cursor.moveToNext()) {
                items.add(ConversationItem.fromCursor(cursor));
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "query conversation " + e.getClass().getSimpleName());
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return items;
    }

    private int update(ContentValues values, String selection, String[] selectionArgs) {
        try {
            int rows = getResolver().update(ConversationColumns.conversationUri, values, selection, selectionArgs);
            if (rows > 0) {
                SNSSQLiteOpenHelper.notifyChange(ConversationColumns.conversationUri, getResolver());
            }
            return rows;
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "update conversation " + e.getClass().getSimpleName());
            return 0;
        }
    }

    private int delete(String selection, String[] selectionArgs) {
        try {
            int rows = getResolver().delete(ConversationColumns.conversationUri, selection, selectionArgs);
            if (rows > 0) {
                SNSSQLiteOpenHelper.notifyChange(ConversationColumns.conversationUri, getResolver());
            }
            return rows;
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "delete conversation " + e.getClass().getSimpleName());
            return 0;
        }
    }

    /**
     * The conversation with this user or group id, or null when there is none.
     */
    public ConversationItem getConversationByUserId(long userId) {
        ArrayList<ConversationItem> items = query("t_conversation.user_id =? ",
                new String[]{String.valueOf(userId)});
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * All conversations, pinned ones first, then the newest message first.
     */
    public ArrayList<ConversationItem> getAllConversations() {
        return query(null, null);
    }

    /**
     * Writes the stick time ("0" when not pinned) that orders the conversation list.
     */
    public void setConversationItemToTop(long userId, String topTime) {
        ContentValues values = new ContentValues();
        values.put("top_time", topTime);
        update(values, "user_id =? ", new String[]{String.valueOf(userId)});
    }

    public void setLastMessageDate(long userId, String lastMessageDate) {
        ContentValues values = new ContentValues();
        values.put("last_message_date", lastMessageDate);
        update(values, "user_id =? ", new String[]{String.valueOf(userId)});
    }

    /**
     * Unread messages of one conversation, 0 when it does not exist.
     */
    public int getUnreadCount(long userId) {
        ConversationItem item = getConversationByUserId(userId);
        return item == null ? 0 : item.getMessageUnreadNumber();
    }

    /**
     * Element 0: conversations that have unread messages; element 1: unread messages in all of them.
     */
    public int[] getUnreadMessageCount() {
        int[] counts = new int[2];
        Cursor cursor = null;
        try {
            cursor = getResolver().query(ConversationColumns.conversationUri,
                    new String[]{"message_unread_number"}, "message_unread_number >? ",
                    new String[]{"0"}, null);
            while (cursor != null && cursor.moveToNext()) {
                counts[0]++;
                counts[1] += cursor.getInt(0);
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "getUnreadMessageCount " + e.getClass().getSimpleName());
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return counts;
    }

    public void deleteConversationItemByUserId(long userId) {
        delete("user_id =? ", new String[]{String.valueOf(userId)});
    }

    /**
     * Conversations are keyed by the user or group id, so this removes the row of that id.
     */
    public void deleteConversation(long conversationId) {
        deleteConversationItemByUserId(conversationId);
    }

    public void deleteAllConversationItems() {
        delete(null, null);
    }

    /**
     * Keeps one conversation row for the group notifications: the newest notification's send time
     * and notice text, and the count of unread ones.
     */
    public void updateGroupNotifyConversation(List<GroupNotify> groupNotifies) {
        GroupNotify latest = null;
        int unread = 0;
        for (GroupNotify notify : groupNotifies) {
            if (!notify.isRead()) {
                unread++;
            }
            if (latest == null || parseTime(notify.getSendTime()) > parseTime(latest.getSendTime())) {
                latest = notify;
            }
        }
        if (latest == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("last_message", latest.getNoticeText());
        values.put("last_message_date", latest.getSendTime());
        values.put("message_unread_number", unread);
        values.put("chat_type", GROUP_NOTIFY_CHAT_TYPE);
        String[] args = {String.valueOf(GROUP_NOTIFY_CONVERSATION_ID)};
        if (update(values, "user_id =? ", args) > 0) {
            return;
        }
        values.put("user_id", GROUP_NOTIFY_CONVERSATION_ID);
        try {
            if (getResolver().insert(ConversationColumns.conversationUri, values) != null) {
                SNSSQLiteOpenHelper.notifyChange(ConversationColumns.conversationUri, getResolver());
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "insert group notify conversation " + e.getClass().getSimpleName());
        }
    }

    /**
     * Send times are stored as text; one that is not a number sorts as the oldest.
     */
    private static long parseTime(String time) {
        try {
            return time == null ? 0 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rewrites the last message of the conversation whose last message is this one.
     */
    public void updateSingleConversation(MessageItem message) {
        new ChatUpdateDBHelper(AppContext2.getAppContext()).updateMessage(message);
    }

    public void updateGroupConversation(MessageItem message) {
        new ChatUpdateDBHelper(AppContext2.getAppContext()).updateMessage(message);
    }
}
