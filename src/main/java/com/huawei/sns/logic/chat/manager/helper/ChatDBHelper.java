/*
 * Every public method builds a selection with "?" placeholders and hands it to one of four private
 * readers (one message, a message list, a seq list or one long value) or to delete. Each reader
 * opens a cursor on the message table, reads it through ChatDbUtil and closes it in a finally
 * block. Writes call SNSSQLiteOpenHelper.notifyChange only when a row was actually deleted,
 * updated or inserted. Row limits ride on the sort order string, as in "_id desc limit 1", and the
 * unread rule is one shared pair of status conditions.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.storage.db.MessageTable;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Single-message reads and writes on the message table through the content resolver. Database
 * errors are logged and give null, false, 0 or an empty list.
 */
public class ChatDBHelper {
    private static final String TAG = "ChatDBHelper";

    /**
     * An unread message: received (msg_status 2) and not yet read (send_msg_status 0).
     */
    private static final String UNREAD = "msg_status = 2 AND send_msg_status = 0 ";

    private final ContentResolver contentResolver;

    public ChatDBHelper(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * Every read targets MessageTable.contentUri; a null projection returns all columns.
     */
    private Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return contentResolver.query(MessageTable.contentUri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Only the first row is read, so the sort order decides which message wins when several match;
     * a null cursor, an empty result or a caught exception all give null.
     */
    private MessageItem queryOne(String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = query(null, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                return ChatDbUtil.readMessageItem(cursor);
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "query message " + e.getClass().getSimpleName());
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return null;
    }

    /**
     * A null list from ChatDbUtil falls through to the empty list at the end, so callers never
     * receive null.
     */
    private ArrayList<MessageItem> queryList(String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = query(null, selection, selectionArgs, sortOrder);
            ArrayList<MessageItem> items = ChatDbUtil.readMessageItems(cursor);
            if (items != null) {
                return items;
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "query messages " + e.getClass().getSimpleName());
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return new ArrayList<MessageItem>();
    }

    /**
     * Only the seq column is projected, which is what ChatDbUtil.readSeqList reads.
     */
    private ArrayList<Long> querySeqs(String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = query(new String[]{"seq"}, selection, selectionArgs, sortOrder);
            ArrayList<Long> seqs = ChatDbUtil.readSeqList(cursor);
            if (seqs != null) {
                return seqs;
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "query seqs " + e.getClass().getSimpleName());
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return new ArrayList<Long>();
    }

    /**
     * Reads column 0 of the first row; 0 stands for no row or a caught exception, and callers
     * treat 0 as "nothing found".
     */
    private long queryLong(String column, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = query(new String[]{column}, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "query " + column + " " + e.getClass().getSimpleName());
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return 0;
    }

    /**
     * Returns the number of deleted rows; observers are notified only when that number is above 0,
     * and a caught exception counts as 0 rows.
     */
    private int delete(String selection, String[] selectionArgs) {
        try {
            int rows = contentResolver.delete(MessageTable.contentUri, selection, selectionArgs);
            if (rows > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, contentResolver);
            }
            return rows;
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "delete message " + e.getClass().getSimpleName());
            return 0;
        }
    }

    /**
     * Whether any unread message mentions the signed-in user.
     */
    public boolean hasUnreadAtSelfMsg() {
        // One row is enough to answer, so the query is limited to the newest match; any result
        // other than 0 counts as found.
        return queryLong("_id", "is_reffered_self = 1 AND " + UNREAD, null, "_id desc limit 1") != 0;
    }

    public MessageItem getMessageByIdAndUser(String msgId, long userId) {
        return queryOne("msg_id =? AND user_id =? ", new String[]{msgId, String.valueOf(userId)}, null);
    }

    /**
     * All messages of one conversation, oldest first; chat type "groupchat" is a group chat (2),
     * any other a single chat (1).
     */
    public ArrayList<MessageItem> queryMessages(String chatType, long userId) {
        // Only the exact text "groupchat" maps to "2"; null or any other text, such as "single",
        // maps to "1", since equals is called on the literal.
        String chatTypeValue = "groupchat".equals(chatType) ? "2" : "1";
        return queryList("chat_type =? AND user_id =? ", new String[]{chatTypeValue, String.valueOf(userId)}, "_id asc");
    }

    public boolean deleteMessageByUserId(long userId) {
        return delete("user_id =? ", new String[]{String.valueOf(userId)}) > 0;
    }

    public boolean hasMessageItemByBusinessId(String businessId) {
        return queryLong("_id", "business_id =? ", new String[]{businessId}, "_id desc limit 1") != 0;
    }

    public ArrayList<Long> getSeqsByUser(long userId) {
        // Rows with seq 0 are left out, so the list holds only messages that carry a seq, oldest
        // first.
        return querySeqs("user_id =? AND seq <> 0 ", new String[]{String.valueOf(userId)}, "seq asc");
    }

    /**
     * One page of the user's seqs, newest first; page 0 is the newest.
     */
    public ArrayList<Long> getSeqsByPage(long userId, int page, int pageSize) {
        // The whole descending list is read first and the page is cut from it in memory.
        ArrayList<Long> seqs = querySeqs("user_id =? AND seq <> 0 ", new String[]{String.valueOf(userId)}, "seq desc");
        // Computed as long so a large page times pageSize cannot overflow int before the bounds
        // check.
        long from = (long) page * pageSize;
        if (page < 0 || pageSize <= 0 || from >= seqs.size()) {
            return new ArrayList<Long>();
        }
        // Example with 25 seqs and pageSize 10: page 1 gives from 10 and indexes 10 to 19, page 2
        // gives the last 5 (20 to 24), page 3 gives from 30 which is at least 25, so the list is
        // empty. The slice is copied into a new list rather than returned as a subList view.
        return new ArrayList<Long>(seqs.subList((int) from, (int) Math.min(seqs.size(), from + pageSize)));
    }

    public MessageItem getMessageByMsgId(String msgId) {
        return queryOne("msg_id =? ", new String[]{msgId}, "_id desc limit 1");
    }

    /**
     * Bot cards are found by the business id they carry.
     */
    public MessageItem getMessageById(String businessId) {
        return queryOne("business_id =? ", new String[]{businessId}, "_id desc limit 1");
    }

    public MessageItem getMessageByPrimaryKey(long id) {
        return queryOne("_id =? ", new String[]{String.valueOf(id)}, null);
    }

    /**
     * Replaces the content of the messages that carry this business id.
     */
    public void updateMessageItemByBusinessId(String businessId, String content) {
        ContentValues values = new ContentValues();
        values.put("msg_content", content);
        try {
            // update returns the number of changed rows; zero matches leave observers unnotified.
            if (contentResolver.update(MessageTable.contentUri, values, "business_id =? ", new String[]{businessId}) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, contentResolver);
            }
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "updateMessageItemByBusinessId " + e.getClass().getSimpleName());
        }
    }

    /**
     * The smallest row id of the user's messages, 0 when there are none.
     */
    public long getMinId(long userId) {
        return queryLong("_id", "user_id =? ", new String[]{String.valueOf(userId)}, "_id asc limit 1");
    }

    /**
     * The row id of the user's oldest unread message, 0 when there is none.
     */
    public int getUnreadMsgFirstId(long userId) {
        // The long row id is narrowed to int.
        return (int) queryLong("_id", "user_id =? AND " + UNREAD, new String[]{String.valueOf(userId)},
                "_id asc limit 1");
    }

    public ArrayList<MessageItem> getUnreadMsgList(long userId) {
        return queryList("user_id =? AND " + UNREAD, new String[]{String.valueOf(userId)}, "_id asc");
    }

    public int getUnreadMsgCount(long userId) {
        Cursor cursor = null;
        try {
            // Only _id is projected because the rows are merely counted.
            cursor = query(new String[]{"_id"}, "user_id =? AND " + UNREAD, new String[]{String.valueOf(userId)}, null);
            // getCount counts the matching rows; a null cursor counts as 0.
            return cursor == null ? 0 : cursor.getCount();
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "getUnreadMsgCount " + e.getClass().getSimpleName());
            return 0;
        } finally {
            IoUtils4.closeCursor(cursor);
        }
    }

    public boolean clearAllMessage() {
        // A null selection matches every row, so this empties the message table.
        return delete(null, null) > 0;
    }

    /**
     * The newest draft (msg_status 3) of the chat, or null.
     */
    public MessageItem getDraftMessageByUserId(long userId) {
        return queryOne("user_id =? AND msg_status = 3 ", new String[]{String.valueOf(userId)}, "_id desc limit 1");
    }

    /**
     * Returns the new row id, -1 when nothing was inserted.
     */
    public int insertMessage(MessageItem messageItem) {
        try {
            // ChatDbUtil.toContentValues maps the message fields to columns.
            Uri uri = contentResolver.insert(MessageTable.contentUri, ChatDbUtil.toContentValues(messageItem));
            // A null uri from insert means no row was written, and no change is notified.
            if (uri == null) {
                return -1;
            }
            SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, contentResolver);
            // The new row id is taken from the returned uri and narrowed to int.
            return (int) ChatDbUtil.getIdByUri(uri);
        } catch (SQLException | IllegalStateException e) {
            HwsnsLogger.warn(TAG, "insertMessage " + e.getClass().getSimpleName());
            return -1;
        }
    }

    public ArrayList<MessageItem> getMessagesByIds(String[] msgIds) {
        if (msgIds == null || msgIds.length == 0) {
            return new ArrayList<MessageItem>();
        }
        // One placeholder per id is built, e.g. three ids give "msg_id IN (?,?,?)", and the ids
        // themselves go in as the selection arguments.
        StringBuilder selection = new StringBuilder("msg_id IN (");
        for (int i = 0; i < msgIds.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        return queryList(selection.toString(), msgIds, "_id asc");
    }

    public void deleteMessage(String msgId) {
        // The deleted row count is not passed on to the caller.
        delete("msg_id =? ", new String[]{msgId});
    }
}
