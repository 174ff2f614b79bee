/*
 * Reads and writes revoke records through the provider at MsgRevokeColumns.msgRevokeUri, each
 * keyed by a conversation id plus a msg_id. insertRevokeMessage stores a RevokeMessage's message
 * id in the content column and its send time in msg_date; queryRevokeMessage and
 * queryRevokeMessageList read those columns back, and the two delete methods prune by key or by
 * age. Caught failures are logged and turned into false, null or an empty list rather than thrown.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.model.chat.RevokeMessage;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;
import com.huawei.sns.storage.db.MsgRevokeColumns;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

public class RevokeDBHelper {
    private final ContentResolver contentResolver;

    public RevokeDBHelper(Context context) {
        Context targetContext;
        // A null context falls back to AppContext2.getAppContext(), so callers without a Context
        // can still build the helper.
        if (context == null) {
            targetContext = AppContext2.getAppContext();
        } else {
            targetContext = context;
        }
        this.contentResolver = targetContext.getContentResolver();
    }

    /**
     * Deletes every revoke row whose msg_date is strictly below date, across all conversations:
     * with date 1000, a row at 999 goes and a row at 1000 stays. Neither delete method posts a
     * change notification.
     */
    public void deleteRevokeMessagesBefore(long date) {
        try {
            this.contentResolver.delete(MsgRevokeColumns.msgRevokeUri, "msg_date <?", new String[]{String.valueOf(date)});
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatDBHelper", "delRevokeMessage SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatDBHelper", "delRevokeMessage IllegalStateException");
        }
    }

    public void deleteRevokeMessage(long conversationId, String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            HwsnsLogger.error("ChatDBHelper", "delRevokeMessage error, msgId is empty.");
            return;
        }
        try {
            this.contentResolver.delete(MsgRevokeColumns.msgRevokeUri, "conversation_id =? AND msg_id =?", new String[]{String.valueOf(conversationId), msgId});
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatDBHelper", "delRevokeMessage SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatDBHelper", "delRevokeMessage IllegalStateException");
        }
    }

    /**
     * Returns false without touching the provider when msgId is empty, revokeMessage is null, or
     * its message id is empty.
     */
    public boolean insertRevokeMessage(long conversationId, String msgId, RevokeMessage revokeMessage) {
        boolean isInserted = false;
        if (TextUtils.isEmpty(msgId) || revokeMessage == null || TextUtils.isEmpty(revokeMessage.getMessageId())) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("conversation_id", Long.valueOf(conversationId));
        contentValues.put("msg_id", msgId);
        contentValues.put("content", revokeMessage.getMessageId());
        contentValues.put("msg_date", Long.valueOf(revokeMessage.getSendTime()));
        try {
            Uri insert = this.contentResolver.insert(MsgRevokeColumns.msgRevokeUri, contentValues);
            if (insert != null) {
                isInserted = true;
                // The notification goes to the row URI the insert returned, not to the table URI,
                // and only when that URI is non-null.
                SNSSQLiteOpenHelper.notifyChange(insert, this.contentResolver);
            }
            if (HwsnsLogger.isDebugEnabled()) {
                HwsnsLogger.debug("ChatDBHelper", "isInsertSuccess = " + isInserted);
            }
            return isInserted;
        } catch (SQLException e) {
            HwsnsLogger.warn("ChatDBHelper", "insertRevokeContent SQLException");
            return isInserted;
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatDBHelper", "insertRevokeContent IllegalStateException.");
            return isInserted;
        }
    }

    /**
     * Returns only the first matching row's content and msg_date as a new RevokeMessage; null
     * means an empty msgId, no match, or a caught exception.
     */
    public RevokeMessage queryRevokeMessage(long conversationId, String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(MsgRevokeColumns.msgRevokeUri, new String[]{"content", "msg_date"}, "conversation_id =? AND msg_id =?", new String[]{String.valueOf(conversationId), msgId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                RevokeMessage revokeMessage = new RevokeMessage();
                revokeMessage.setMessageId(cursor.getString(cursor.getColumnIndex("content")));
                revokeMessage.setSendTime(cursor.getLong(cursor.getColumnIndex("msg_date")));
                return revokeMessage;
            }
        } catch (SQLiteException e) {
            HwsnsLogger.warn("ChatDBHelper", "queryRevokeContent SQLiteException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatDBHelper", "queryRevokeContent IllegalStateException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Builds one RevokeMessage per row in provider order, mapping conversationId into revokeTime,
     * msg_id into operator, content into messageId and msg_date into sendTime. A null cursor, no
     * rows or a caught exception all yield an empty, non-null list, so callers can iterate without
     * a null check.
     */
    public List<RevokeMessage> queryRevokeMessageList(long conversationId) {
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(MsgRevokeColumns.msgRevokeUri, null, "conversation_id =?", new String[]{String.valueOf(conversationId)}, null);
            if (cursor == null) {
                return new ArrayList<>();
            }
            List<RevokeMessage> revokeMessages = new ArrayList<>();
            while (cursor.moveToNext()) {
                RevokeMessage revokeMessage = new RevokeMessage();
                revokeMessage.setRevokeTime(conversationId);
                revokeMessage.setOperator(cursor.getString(cursor.getColumnIndex("msg_id")));
                revokeMessage.setMessageId(cursor.getString(cursor.getColumnIndex("content")));
                revokeMessage.setSendTime(cursor.getLong(cursor.getColumnIndex("msg_date")));
                revokeMessages.add(revokeMessage);
            }
            return revokeMessages;
        } catch (SQLiteException e) {
            HwsnsLogger.warn("ChatDBHelper", "queryRevokeMessageList SQLiteException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ChatDBHelper", "queryRevokeMessageList IllegalStateException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return new ArrayList<>();
    }
}
