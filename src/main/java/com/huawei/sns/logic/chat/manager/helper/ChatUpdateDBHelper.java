/*
 * Wraps a ContentResolver to write chat state into two provider tables: the message table, keyed
 * by msg_id or user_id, and the conversation table, keyed by user_id or msg_id. Each public update
 * follows the same path: build ContentValues, run one update with a bound selection, and post
 * SNSSQLiteOpenHelper.notifyChange on the table URI only when at least one row changed, so
 * observers hear nothing on a no-op. SQLException and IllegalStateException are logged and
 * swallowed, so most callers get no error signal; only markChatRead and
 * setAllSendingMessageToFailedMessage report a boolean. markChatRead chains two private
 * read-marking updates, message table first, while getConversationLastMessage is the one read.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;
import com.huawei.sns.storage.db.ConversationColumns;
import com.huawei.sns.storage.db.MessageTable;

public class ChatUpdateDBHelper {
    /**
     * Taken once from the constructor's context; every query, update and change notification in
     * this class goes through it.
     */
    private final ContentResolver contentResolver;

    public ChatUpdateDBHelper(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Zeroes both unread counters on the conversation rows for userId and returns true when at
     * least one row changed. isUpdated is set before notifyChange, so if the notification throws
     * one of the caught exceptions after a successful update, the catch still returns true; an
     * exception from update itself leaves it false.
     */
    private boolean markConversationTableRead(long userId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("message_unread_number", 0);
        contentValues.put("unread_reffered_self_msg_number", 0);
        boolean isUpdated = false;
        try {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(userId);
            int update = this.contentResolver.update(ConversationColumns.conversationUri, contentValues, "user_id =? ", selectionArgs);
            // A count of zero means no conversation row matched this user; it is logged as an
            // error and reported as false without notifying.
            if (update > 0) {
                isUpdated = true;
                SNSSQLiteOpenHelper.notifyChange(ConversationColumns.conversationUri, this.contentResolver);
                return true;
            } else {
                HwsnsLogger.error("ChatUpdateDBHelper", "setConversationTableIsRead error iRet:" + update);
                return false;
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setConversationTableIsRead SQLException.");
            return isUpdated;
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setConversationTableIsRead IllegalStateException.");
            return isUpdated;
        }
    }

    /**
     * Sets send_msg_status to 1 only on this user's rows that have msg_status 2 and
     * send_msg_status 0; rows in any other state are left alone. Zero matches, for example when
     * every row is already at 1, returns false with a warning, which makes markChatRead return
     * false too.
     */
    private boolean markMessageTableRead(long userId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("send_msg_status", 1);
        try {
            int update = this.contentResolver.update(MessageTable.contentUri, contentValues, "user_id =?  AND msg_status =?  AND send_msg_status =?", new String[]{String.valueOf(userId), String.valueOf(2), String.valueOf(0)});
            if (update <= 0) {
                HwsnsLogger.warn("ChatUpdateDBHelper", "setMessageTableIsRead error iRet:" + update);
                return false;
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setMessageTableIsRead SQLException.");
            return false;
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setMessageTableIsRead IllegalStateException.");
            return false;
        }
        // The update already succeeded; a failed change notification does not change the result.
        try {
            SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setMessageTableIsRead SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setMessageTableIsRead IllegalStateException.");
        }
        return true;
    }

    /**
     * Returns the message-table row with the highest _id for userId, built by
     * ChatDbUtil.readMessageItem, or null when the user has no rows or anything is thrown; every
     * Throwable is caught here, not only the SQL exceptions.
     */
    public MessageItem getConversationLastMessage(long userId) {
        MessageItem messageItem = null;
        Cursor cursor = null;
        try {
            // The sort argument carries "limit 1" after the order clause, so the cursor holds at
            // most one row.
            cursor = this.contentResolver.query(MessageTable.contentUri, null, "user_id =? ", new String[]{String.valueOf(userId)}, "_id desc limit 1");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // With one row the loop runs once; if more rows came back, the last one read would
                // be the one returned.
                do {
                    messageItem = ChatDbUtil.readMessageItem(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            HwsnsLogger.error("ChatUpdateDBHelper", "getConversationLastMsg Throwable.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return messageItem;
    }

    /**
     * Copies the message's text, content type and voice duration into the conversation row whose
     * msg_id equals this message's id. The row is refreshed only while its msg_id matches; if it
     * holds another id, zero rows change and no notification is posted.
     */
    public void updateMessage(MessageItem messageItem) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("last_message", messageItem.getText());
            contentValues.put("message_type", Integer.valueOf(messageItem.getContentType()));
            contentValues.put("duration", Integer.valueOf(messageItem.getVoiceDuration()));
            if (this.contentResolver.update(ConversationColumns.conversationUri, contentValues, "msg_id =? ", new String[]{messageItem.getMessageId()}) > 0) {
                SNSSQLiteOpenHelper.notifyChange(ConversationColumns.conversationUri, this.contentResolver);
                HwsnsLogger.info("ConversationFragment", "Update Message Run");
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMessage SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMessage IllegalStateException.");
        }
    }

    public void updateSendMessageStatus(String msgId, int status) {
        // An empty or null msgId returns before any database work, with only a warning; the other
        // msgId-keyed methods below share this guard.
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMessageStatus failed, the msgId is empty");
            return;
        }
        try {
            // A failure (3) leaves a message the server has acknowledged (2) sent: one refused while the IM service
            // signs in is failed on the send thread, possibly after its acknowledgement once signed in.
            boolean isFailure = status == 3;
            // Example: status 3 for msgId m1 binds {m1, "2"}, so a row already at 2 is skipped and
            // no notification is sent; any other status binds {m1} alone and overwrites the row
            // whatever its current value.
            String[] selectionArgs = isFailure ? new String[]{msgId, String.valueOf(2)} : new String[]{msgId};
            ContentValues contentValues = new ContentValues();
            contentValues.put("send_msg_status", Integer.valueOf(status));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues,
                    isFailure ? "msg_id =?  AND send_msg_status !=?" : "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMsgStatus SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMsgStatus IllegalStateException.");
        }
    }

    /**
     * Persists a per-item download status inside a combined message: msg_content is replaced with
     * whatever CombinedMsgItemUtil.updateCombinedItemData returns for this msgId and itemIndex,
     * and message observers are notified only when the msg_id row changed.
     */
    public void updateMergeMediaDownloadStatus(String msgId, int itemIndex, int downloadStatus) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaDownloadStatus failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_content", CombinedMsgItemUtil.updateCombinedItemData(msgId, itemIndex, downloadStatus));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaDownloadStatus SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaDownloadStatus IllegalStateException.");
        }
    }

    /**
     * Same flow as updateMergeMediaDownloadStatus, except the new msg_content comes from
     * updateCombinedItemFlag, which also receives isOrigin.
     */
    public void updateMergeMediaDownloadStatusWithOrigin(String msgId, int itemIndex, int downloadStatus, boolean isOrigin) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaDownloadStatus failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_content", CombinedMsgItemUtil.updateCombinedItemFlag(msgId, itemIndex, downloadStatus, isOrigin));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaDownloadStatus SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaDownloadStatus IllegalStateException.");
        }
    }

    /**
     * Same flow again, storing the thumbnail for item itemIndex through updateCombinedItemContent
     * into msg_content; the single-media column media_thumbnail is not touched here.
     */
    public void updateMediaThumbnailContent(String msgId, int itemIndex, String thumbnail) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaThumbnail failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_content", CombinedMsgItemUtil.updateCombinedItemContent(msgId, itemIndex, thumbnail));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaThumbnail SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaThumbnail IllegalStateException.");
        }
    }

    public void updateMediaDownloadStatus(String msgId, int status, boolean isOrigin) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaDownloadStatus failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            // Example: isOrigin true with status 2 writes mts_ori_download_status = 2 and leaves
            // mts_download_status unchanged; isOrigin false writes mts_download_status instead.
            String column = "mts_download_status";
            if (isOrigin) {
                column = "mts_ori_download_status";
            }
            contentValues.put(column, Integer.valueOf(status));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaDownloadStatus SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaDownloadStatus IllegalStateException.");
        }
    }

    /**
     * Single-media counterpart of updateMediaThumbnailContent: writes the media_thumbnail column
     * directly rather than rewriting msg_content.
     */
    public void updateMediaThumbnail(String msgId, String thumbnail) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaThumbnail failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            contentValues.put("media_thumbnail", thumbnail);
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaThumbnail SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaThumbnail IllegalStateException.");
        }
    }

    /**
     * Moves every row with msg_status 1 and send_msg_status 1 to send_msg_status 3, the value
     * updateSendMessageStatus treats as failure, across all users at once. As in
     * markConversationTableRead, isUpdated keeps a true result if notifyChange throws after rows
     * changed; zero matches logs and returns false.
     */
    public boolean setAllSendingMessageToFailedMessage() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("send_msg_status", 3);
        boolean isUpdated = false;
        try {
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_status =?  AND send_msg_status =?", new String[]{String.valueOf(1), String.valueOf(1)}) > 0) {
                isUpdated = true;
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
                return true;
            }
            HwsnsLogger.info("ChatUpdateDBHelper", "setAllSendingMessageToFailedMessage effect size:0");
            return false;
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setAllSendingMessageToFailedMessage SQLException.");
            return isUpdated;
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "setAllSendingMessageToFailedMessage IllegalStateException.");
            return isUpdated;
        }
    }

    public void replaceMessage(MessageItem messageItem) {
        try {
            // Every column ChatDbUtil.toContentValues produces is overwritten on the row with the
            // same msg_id. This only updates: when no row has that id, nothing is inserted and no
            // notification is posted.
            ContentValues contentValues = ChatDbUtil.toContentValues(messageItem);
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", new String[]{messageItem.getMessageId()}) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMessage SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMessage IllegalStateException.");
        }
    }

    public void updateMsgOrgExist(String msgId, int orgExist) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMessageStatus failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            // orgExist is stored as given; no range check is made on the value.
            contentValues.put("msg_org_exist", Integer.valueOf(orgExist));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMsgStatus SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMsgStatus IllegalStateException.");
        }
    }

    /**
     * Per-item counterpart of updateMediaUrl: the url goes into msg_content through
     * updateCombinedItemTypeText for item itemIndex instead of into media_url.
     */
    public void updateMergeMediaUrl(String msgId, int itemIndex, String url) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaUrl failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_content", CombinedMsgItemUtil.updateCombinedItemTypeText(msgId, itemIndex, url));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaUrl SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMergeMediaUrl IllegalStateException.");
        }
    }

    public void updateMediaUrl(String msgId, String url) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaUrl failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            // A null url is stored as SQL NULL by ContentValues.
            contentValues.put("media_url", url);
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaUrl SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updateMediaUrl IllegalStateException.");
        }
    }

    public boolean markChatRead(long userId) {
        // Both tables are updated, even when the first update fails.
        boolean isMessageTableRead = markMessageTableRead(userId);
        boolean isConversationTableRead = markConversationTableRead(userId);
        // True only when both updates changed rows. Example: a user with no message rows in the
        // matched state but an unread conversation gets false back, though the conversation
        // counters are still cleared.
        return isMessageTableRead && isConversationTableRead;
    }

    public void updatePlayedStatus(String msgId, int played) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updatePlayedStatus failed, the msgId is empty");
            return;
        }
        try {
            String[] selectionArgs = {msgId};
            ContentValues contentValues = new ContentValues();
            // Stores played for the msgId row and notifies message observers only when a row
            // changed.
            contentValues.put("played", Integer.valueOf(played));
            if (this.contentResolver.update(MessageTable.contentUri, contentValues, "msg_id =? ", selectionArgs) > 0) {
                SNSSQLiteOpenHelper.notifyChange(MessageTable.contentUri, this.contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updatePlayedStatus SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatUpdateDBHelper", "updatePlayedStatus IllegalStateException.");
        }
    }
}
