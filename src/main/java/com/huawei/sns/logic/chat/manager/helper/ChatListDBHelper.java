/*
 * Reads chat messages for one user from the message table through the app's ContentResolver and
 * turns each cursor row into MessageItem objects, mostly via ChatDbUtil. Each public query builds
 * a selection on user_id, often excludes msg_status 3, and orders by _id, so _id acts as the
 * message order. Row limits are added by appending "limit N" to the sort-order string. Each method
 * opens its own cursor and closes it in a finally block, so no state is shared between calls
 * except the resolver. Database and cursor-state exceptions are logged and swallowed, and the
 * method then returns null or whatever it had built so far.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.TextTransformCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.chat.ChatSeqMessage;
import com.huawei.sns.storage.db.MessageTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import net.sqlcipher.database.SQLiteException;

public class ChatListDBHelper {

    private static final String TAG = "ChatListDBHelper";

    /**
     * Taken once from the constructor's Context and reused by every query in this class.
     */
    private final ContentResolver contentResolver;

    public ChatListDBHelper(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * Returns the newest limitSize rows with a nonzero seq, grouped by ChatDbUtil.groupSeqBySite.
     * It returns null when the query throws one of the two caught exceptions.
     */
    public HashMap<String, ArrayList<ChatSeqMessage>> getLatestSeqMessages(long userId, int limitSize) {
        HashMap<String, ArrayList<ChatSeqMessage>> previousSeqList = null;
        // The limit is carried in the sort-order argument, so limitSize 20 gives "_id desc limit
        // 20", which means the 20 highest _id values.
        String limitSizeStr = "_id desc limit " + String.valueOf(limitSize);
        // Rows with seq 0 are left out, as are rows with msg_status 3.
        String selection = "user_id =?  AND msg_status<>3 AND seq <> 0 ";
        String[] selectionArgs = {String.valueOf(userId)};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, selection, selectionArgs,
                    limitSizeStr);
            previousSeqList = ChatDbUtil.groupSeqBySite(cursor);
        } catch (SQLException exception) {
            HwsnsLogger.warn(TAG, "getSpecifiedMessagesById SQLException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getSpecifiedMessagesById IllegalStateException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return previousSeqList;
    }

    /**
     * The range starts at currentMessageId and includes it (>=), in ascending _id order. Status 3
     * is passed as a bound argument instead of being written inline.
     */
    public ArrayList<MessageItem> getMessagesAfterMsgId(long userId, int currentMessageId) {
        ArrayList<MessageItem> messageItems = null;
        String selection = "user_id =?  AND _id >=? AND msg_status <>?";
        String orderBy = "_id asc";
        String[] selectionArgs = {String.valueOf(userId), String.valueOf(currentMessageId),
                String.valueOf(3)};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, selection, selectionArgs,
                    orderBy);
            messageItems = ChatDbUtil.readMessageItems(cursor);
        } catch (SQLException exception) {
            HwsnsLogger.warn(TAG, "getMessagesAfterMsgId SQLException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getMessagesAfterMsgId IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return messageItems;
    }

    /**
     * The range is half-open: firstMessageId 10 and lastMessageId 15 return ids 10 to 14. Unlike
     * the other queries, msg_status is not filtered, so status-3 rows are included.
     */
    public ArrayList<MessageItem> getMessagesBetweenMsgId(long userId, long firstMessageId,
            long lastMessageId) {
        ArrayList<MessageItem> messageItems = null;
        String selection = "user_id =?  AND _id >=? AND _id <?";
        String orderBy = "_id asc";
        String[] selectionArgs = {String.valueOf(userId), String.valueOf(firstMessageId),
                String.valueOf(lastMessageId)};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, selection, selectionArgs,
                    orderBy);
            messageItems = ChatDbUtil.readMessageItems(cursor);
        } catch (SQLException exception) {
            HwsnsLogger.warn(TAG, "getMessagesBetweenMsgId SQLException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getMessagesBetweenMsgId IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return messageItems;
    }

    /**
     * Returns up to limitSize messages in descending _id order, so the newest come first. When
     * ignoreMsgId is true, messageId is not used and the newest messages overall are returned.
     * Otherwise only ids strictly below messageId are returned.
     */
    public ArrayList<MessageItem> getRecentMessagesBefore(long userId, int limitSize,
            long messageId,
            boolean ignoreMsgId) {
        ArrayList<MessageItem> messageObjects = null;
        String limitSizeStr = "_id desc limit " + String.valueOf(limitSize);
        Cursor cursor = null;
        String selection;
        String[] selectionArgs;
        if (ignoreMsgId) {
            selection = "user_id =?  AND msg_status<>3";
            selectionArgs = new String[]{String.valueOf(userId)};
        } else {
            selection = "user_id =?  AND msg_status<>3 AND _id <? ";
            selectionArgs = new String[]{String.valueOf(userId), String.valueOf(messageId)};
        }
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, selection, selectionArgs,
                    limitSizeStr);
            messageObjects = ChatDbUtil.readMessageItems(cursor);
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getSpecifiedMessagesById IllegalStateException.");
        } catch (RuntimeException exception) {
            HwsnsLogger.error(TAG, "getSpecifiedMessagesById RuntimeException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return messageObjects;
    }

    /**
     * Unlike the other readers, this one never returns null. It returns an empty list when there
     * is no cursor, no rows or an exception, and rows that ChatDbUtil cannot read are skipped.
     */
    public ArrayList<MessageItem> getAllMessagesByUserId(long userId) {
        ArrayList<MessageItem> messageObjects = new ArrayList<MessageItem>();
        String selection = "user_id=? and msg_status<>?";
        String[] selectionArgs = {String.valueOf(userId), String.valueOf(3)};
        String orderBy = "_id asc";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, selection, selectionArgs, orderBy);
            // The getCount check avoids entering the do-while on an empty cursor. A do-while is
            // used because moveToFirst has already placed the cursor on the first row.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    MessageItem messageObj = ChatDbUtil.readMessageItem(cursor);
                    if (messageObj != null) {
                        messageObjects.add(messageObj);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            HwsnsLogger.warn(TAG, "getAllMessageListByUserId SQLiteException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getAllMessageListByUserId IllegalStateException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return messageObjects;
    }

    /**
     * Looks up a message by name through ChatManager and returns the content-type-21 messages that
     * follow it. The result is never null and is empty when the name is empty or unknown.
     */
    public ArrayList<MessageItem> getMessagesAfterItem(String userItem) {
        ArrayList<MessageItem> messages = new ArrayList<>();
        if (TextUtils.isEmpty(userItem)) {
            return messages;
        }
        MessageItem quitMessage = ChatManager.getInstance().getMessageByName(userItem);
        if (quitMessage == null) {
            return messages;
        }
        // Only the "after" side is requested here, so the named message itself is not in the
        // result.
        ArrayList<MessageItem> afterMessages = queryImgMessagesAround(quitMessage, false);
        if (afterMessages != null) {
            messages.addAll(afterMessages);
        }
        return messages;
    }

    /**
     * Builds one ascending list: up to 50 earlier messages, then the named message, then up to 50
     * later ones, so at most 101 items. msgCountArr must have at least one slot, because index 0
     * is written when the earlier query returns a list.
     */
    public ArrayList<MessageItem> getMessagesAroundId(String userItem, int[] msgCountArr) {
        ArrayList<MessageItem> messages = new ArrayList<>();
        if (TextUtils.isEmpty(userItem)) {
            return messages;
        }
        MessageItem quitMessage = ChatManager.getInstance().getMessageByName(userItem);
        if (quitMessage == null) {
            return messages;
        }
        // The earlier query comes back in descending _id order, so it is reversed to put the list
        // in chronological order before the named message.
        ArrayList<MessageItem> befores = queryMessagesAround(quitMessage, true);
        if (befores != null) {
            // msgCountArr[0] ends up holding the named message's index in the result: with 3
            // earlier messages it is 3 and the message sits at index 3. If the earlier query
            // returns null, the slot is left as the caller set it.
            msgCountArr[0] = befores.size();
            Collections.reverse(befores);
            messages.addAll(befores);
        }
        // The named message is added from memory, not re-read from the table.
        messages.add(quitMessage);
        ArrayList<MessageItem> afterMessages = queryMessagesAround(quitMessage, false);
        if (afterMessages != null) {
            messages.addAll(afterMessages);
        }
        return messages;
    }

    // Up to 50 messages of content type 21 from the same user before or after the given message.
    private ArrayList<MessageItem> queryImgMessagesAround(MessageItem quitMessage,
            boolean needQueryBefore) {
        // The values bound to the user_id and _id placeholders come from the message's
        // getMessageTimestamp and getMessageType, in that order.
        long userId = quitMessage.getMessageTimestamp();
        int messageId = quitMessage.getMessageType();
        String selection;
        String ascOrDesc;
        if (needQueryBefore) {
            // With needQueryBefore, the query looks below the pivot id in descending order, so the
            // nearest earlier messages are kept when the limit of 50 applies. Otherwise it looks
            // above the pivot in ascending order.
            selection = "user_id =? and msg_content_type =? and _id" + " <? ";
            ascOrDesc = " desc ";
        } else {
            selection = "user_id =? and msg_content_type =? and _id" + " >? ";
            ascOrDesc = " asc ";
        }
        String[] selectionArgs =
                new String[]{String.valueOf(userId), String.valueOf(21),
                        String.valueOf(messageId)};
        String sortOrder = "_id" + ascOrDesc + " limit 50";
        Cursor cursor = null;
        ArrayList<MessageItem> messages = null;
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, selection, selectionArgs,
                    sortOrder);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                messages = new ArrayList<>();
                do {
                    MessageItem msg = ChatDbUtil.readMessageItem(cursor);
                    if (msg != null) {
                        messages.add(msg);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            HwsnsLogger.warn(TAG, "getImgMessagesFromUserId SQLiteException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getImgMessagesFromUserId IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        // This is null when the cursor is null, has no rows, or the query throws. Callers check
        // for null before using it.
        return messages;
    }

    // Up to 50 messages of content type 2 from the same user before or after the given message.
    private ArrayList<MessageItem> queryMessagesAround(MessageItem quitMessage, boolean needQueryBefore) {
        long userId = quitMessage.getMessageTimestamp();
        int messageId = quitMessage.getMessageType();
        String selection;
        String ascOrDesc;
        if (needQueryBefore) {
            selection = "user_id =? and msg_content_type =? and _id" + " <? ";
            ascOrDesc = " desc ";
        } else {
            selection = "user_id =? and msg_content_type =? and _id" + " >? ";
            ascOrDesc = " asc ";
        }
        // The binding order matches the placeholders: user_id, msg_content_type, then _id.
        String[] selectionArgs = new String[]{String.valueOf(userId),
                String.valueOf(2),
                String.valueOf(messageId)};
        String sortOrder = "_id" + ascOrDesc + " limit 50";
        Cursor cursor = null;
        ArrayList<MessageItem> messages = null;
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, selection, selectionArgs,
                    sortOrder);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                messages = new ArrayList<>();
                do {
                    MessageItem msg = ChatDbUtil.readMessageItem(cursor);
                    if (msg != null) {
                        messages.add(msg);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            HwsnsLogger.warn(TAG, "getImgMessagesFromUserId SQLiteException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getImgMessagesFromUserId IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return messages;
    }

    /**
     * Returns null for an empty key and also when no row matches. checkFullText adds a second,
     * case-insensitive check on the text produced by the login callback.
     */
    public ArrayList<MessageItem> searchMessageRecord(String searchKey, long userId,
            boolean checkFullText) {
        boolean isEmpty = TextUtils.isEmpty(searchKey);
        if (isEmpty) {
            return null;
        }

        // The key is escaped for LIKE and matched against the '/' escape character in the clause,
        // so wildcard characters in the user's input are treated as literal text.
        String sortKey = StringUtil2.escapeSqlLike(searchKey);
        // Only msg_status 1 or 2 is searched, a fixed set of content types is excluded, and the
        // escaped key is wrapped in % so it matches anywhere in msg_content.
        String where = "user_id = ?"
                + " AND (msg_status = 1 or msg_status = 2) AND msg_content_type <> 6 AND msg_content_type <> 7 AND msg_content_type <> 8 AND msg_content_type <> 14 AND msg_content_type <> 16 AND msg_content_type <> 13 AND msg_content_type <> 19 AND msg_content_type <> 21 AND msg_content_type <> 22 AND msg_content_type <> 23 AND msg_content_type <> 2 AND msg_content like ?"
                + " escape '/'";
        String[] whereArgs = {String.valueOf(userId), "%" + sortKey + "%"};
        String sortOrder = "_id asc";
        Cursor cursor = null;
        ArrayList<MessageItem> messages = null;
        try {
            cursor = contentResolver.query(MessageTable.contentUri, null, where, whereArgs,
                    sortOrder);
            if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
                messages = new ArrayList<>();
                String contentItem;
                do {
                    MessageItem item = ChatDbUtil.readMessageItem(cursor);
                    // Content types 25 and 26 are dropped here, after reading the row, rather than
                    // in the SQL where clause.
                    if (null != item &&
                            item.getContentType() != 25 &&
                            item.getContentType() != 26) {
                        // In this mode the message text and the key are both lowercased with the
                        // default locale. The text is passed through translateText before the
                        // contains test, so a row that matched the SQL LIKE can still be rejected
                        // here.
                        if (checkFullText) {
                            TextTransformCallback callback = CallbackRegistry.getInstance().getLoginCallback();
                            contentItem = callback
                                    .translateText(item.getText()
                                            .toLowerCase(Locale.getDefault()));
                            if (!contentItem.contains(searchKey.toLowerCase(Locale.getDefault()))) {
                                // Inside a do-while, continue jumps to the while condition, so
                                // moveToNext still runs and the loop does not stall on the
                                // rejected row.
                                continue;
                            }
                        }
                        messages.add(item);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            HwsnsLogger.warn(TAG, "searchMessageRecord SQLiteException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "searchMessageRecord IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        // If an exception is thrown mid-loop, the rows collected so far are still returned.
        return messages;
    }
}
