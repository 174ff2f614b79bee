/*
 * Reads and writes friend-request notifications and their notes through the ContentResolver of the
 * given Context. Single changes go straight to the resolver as an update or insert and fire a
 * change notification themselves. Multi-row changes are collected as ContentProviderOperation
 * lists and submitted together by the private a(ArrayList), which drops null entries before one
 * applyBatch call. A batch counts as successful only when it returns one result per operation
 * built. Queries on the notify detail URI share the column projection from c(), and every query
 * closes its cursor in a finally block.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.storage.db.SNSContentProvider;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;
import com.huawei.sns.storage.db.UserNotifyNoteTable;
import com.huawei.sns.storage.db.UserNotifyTable;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

public class UserNotifyDBHelper {
    private static final String TAG = "UserNotifyDBHelper";

    /**
     * Set once in the constructor; every read and write in this class goes through it.
     */
    private ContentResolver resolver = null;

    public UserNotifyDBHelper(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Deletes all notify rows for userId. Only when userNotifyNote is non-null and non-empty does
     * it also delete all note rows for that user; the list's contents are never read. Returns true
     * only if the batch produced as many results as operations, for example 2 of 2; any batch
     * failure yields false.
     */
    public boolean a(long userId, List<UserNotifyNote> userNotifyNote) {
        boolean isDeleteSucc = false;

        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

        // Add delete user notify operation
        ContentProviderOperation delUserNotifyOp = ContentProviderOperation.newDelete(UserNotifyTable.notifyUri)
                .withSelection("user_id = ? ", new String[]{String.valueOf(userId)}).build();

        operationList.add(delUserNotifyOp);

        // Add delete note operation
        if (userNotifyNote != null && userNotifyNote.size() > 0) {
            ContentProviderOperation delNoteOp = ContentProviderOperation.newDelete(UserNotifyNoteTable.contentUri)
                    .withSelection("user_id = ? ", new String[]{String.valueOf(userId)})
                    .build();

            operationList.add(delNoteOp);
        }

        ContentProviderResult[] results = a(operationList);

        if (results != null) {
            isDeleteSucc = (results.length == operationList.size());
            HwsnsLogger.debug(TAG, "deleteUserNotify :: after deleteUserNotify results");
        } else {
            HwsnsLogger.info(TAG, "deleteUserNotify :: after deleteUserNotify is null");
        }

        return isDeleteSucc;
    }

    /**
     * Returns true only if at least one notify row with the user's id was updated, and only then
     * notifies observers of the notify URI. A null argument or an SQLException returns false, and
     * no row is inserted when none matches.
     */
    public boolean a(UserNotify userNotify) {
        boolean isUpdateSucc = false;

        try {
            if (userNotify != null) {
                UserNotifyDbConverter dbConverter = new UserNotifyDbConverter();
                ContentValues cv = dbConverter.toNotifyContentValues(userNotify);

                isUpdateSucc = resolver.update(UserNotifyTable.notifyUri, cv, "user_id =? ",
                        new String[]{String.valueOf(userNotify.getUserId())}) > 0;

                if (isUpdateSucc) {
                    SNSSQLiteOpenHelper.notifyChange(UserNotifyTable.notifyUri, resolver);
                } else {
                    HwsnsLogger.warn("UserDBHelper", "isUpdateSucc = " + isUpdateSucc);
                }
            }
        } catch (SQLException sqlEx) {
            HwsnsLogger.error(TAG, "updateUserNotify SQLException");
        }

        return isUpdateSucc;
    }

    /**
     * Inserts one note row and notifies observers of the returned row URI. A null return from
     * insert or an SQLException gives false.
     */
    public boolean b(UserNotifyNote userNotifyNote) {
        boolean isInsertSucc = false;

        try {
            UserNotifyDbConverter dbConverter = new UserNotifyDbConverter();
            ContentValues cv = dbConverter.toNoteContentValues(userNotifyNote);

            Uri insertRet = resolver.insert(UserNotifyNoteTable.contentUri, cv);
            if (insertRet != null) {
                SNSSQLiteOpenHelper.notifyChange(insertRet, resolver);
                isInsertSucc = true;
            }
        } catch (SQLException sqlEx) {
            HwsnsLogger.error(TAG, "insertUserNotifyNote SQLException");
        }

        return isInsertSucc;
    }

    /**
     * Selects notifies whose newly_recieved_notify is 0 and whose type is not SYSTEM_RECOMMEND,
     * newest send_time first. Returns null, not an empty list, when no rows match or when a caught
     * exception occurs before the list is created.
     */
    public List<UserNotify> a() {
        List<UserNotify> allUnReadUserNotify = null;
        Cursor cursor = null;

        String[] whereArgs = {String.valueOf(0),
                String.valueOf(UserNotify.UserNotifyType.SYSTEM_RECOMMEND.toInt())};
        UserNotifyDbConverter converter = new UserNotifyDbConverter();

        try {
            cursor = resolver.query(UserNotifyTable.notifyUri, null,
                    "newly_recieved_notify = ? and type <>? ", whereArgs, "send_time DESC");
            if (cursor != null && cursor.getCount() > 0) {
                // If an exception is caught partway through the loop, the rows read so far stay in
                // this list and are still returned.
                allUnReadUserNotify = new ArrayList<>();
                while (cursor.moveToNext()) {
                    UserNotify userNotify = converter.toUserNotify(cursor);
                    allUnReadUserNotify.add(userNotify);
                }
            }
        } catch (SQLiteException ex) {
            HwsnsLogger.warn(TAG, "getAllUnReadUserNotify SQLiteException.");
        } catch (IllegalStateException ex) {
            HwsnsLogger.warn(TAG, "getAllUnReadUserNotify IllegalStateException.");
        } catch (SQLException sqlEx) {
            HwsnsLogger.error(TAG, "getAllUnReadUserNotify SQLException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }

        return allUnReadUserNotify;
    }

    /**
     * Looks up stored notes equal to the given one, binding getTime, getContent and getTitle5 to
     * user_id, note and send_time in that order. It always returns a non-null list, empty when
     * nothing matches or on a caught exception, and c(UserNotifyNote) relies on this to call
     * size() without a null check. The argument must not be null.
     */
    public ArrayList<UserNotifyNote> a(UserNotifyNote userNotifyNote) {
        ArrayList<UserNotifyNote> userNotifyNoteList = new ArrayList<>();
        Cursor cursor = null;

        String[] whereArgs = {String.valueOf(userNotifyNote.getTime()),
                String.valueOf(userNotifyNote.getContent()),
                String.valueOf(userNotifyNote.getTitle5())};

        UserNotifyDbConverter converter = new UserNotifyDbConverter();

        try {
            cursor = resolver.query(UserNotifyNoteTable.contentUri, null,
                    "user_id=? and note=? and send_time =? ", whereArgs, null);

            if (cursor != null && cursor.getCount() > 0) {
                userNotifyNoteList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    UserNotifyNote notifyNote = converter.toUserNotifyNote(cursor);
                    userNotifyNoteList.add(notifyNote);
                }
            }
        } catch (SQLiteException ex) {
            HwsnsLogger.warn(TAG, "getUserNotifyNote SQLiteException.");
        } catch (IllegalStateException ex) {
            HwsnsLogger.warn(TAG, "getUserNotifyNote IllegalStateException");
        } catch (SQLException sqlEx) {
            HwsnsLogger.error(TAG, "getUserNotifyNote SQLException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }

        return userNotifyNoteList;
    }

    /**
     * Returns all notes of one user, highest id first, or null when there are none. Only
     * SQLiteException is caught here, so other exceptions propagate after the cursor is closed.
     */
    public ArrayList<UserNotifyNote> b(long userId) {
        ArrayList<UserNotifyNote> userNotifyNoteList = null;
        Cursor cursor = null;

        String[] whereArgs = {String.valueOf(userId)};
        UserNotifyDbConverter converter = new UserNotifyDbConverter();

        try {
            cursor = resolver.query(UserNotifyNoteTable.contentUri, null,
                    "user_id=?", whereArgs, "id DESC");
            if (cursor != null && cursor.getCount() > 0) {
                userNotifyNoteList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    UserNotifyNote userNotifyNote = converter.toUserNotifyNote(cursor);
                    userNotifyNoteList.add(userNotifyNote);
                }
            }
        } catch (SQLiteException ex) {
            HwsnsLogger.warn(TAG, "getUserNotifyNote SQLiteException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return userNotifyNoteList;
    }

    /**
     * Reads every row of the notify detail URI with the c() projection and no filter, in the order
     * the provider returns them. Returns an empty list rather than null when nothing is found.
     */
    public List<UserNotify> b() {
        Cursor cursor = null;
        List<UserNotify> mobileRecommendUserNotifyList = new ArrayList<>();

        UserNotifyDbConverter converter = new UserNotifyDbConverter();

        try {
            cursor = resolver.query(UserNotifyTable.notifyDetailUri, c(), null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    UserNotify userNotify = converter.toUserNotifyByIndex(cursor);
                    mobileRecommendUserNotifyList.add(userNotify);
                }
            }
        } catch (SQLiteException ex) {
            HwsnsLogger.warn(TAG, "getUserNotifyList SQLiteException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }

        return mobileRecommendUserNotifyList;
    }

    /**
     * Builds one batch from three lists: a plain insert per new notify, a delete then an insert
     * per updated notify, and an insert per note not already stored. Returns false at once when
     * all three lists are null or empty. It also returns false if the batch fails or no operation
     * is left to run.
     */
    public boolean a(List<UserNotify> insertNotifyList, List<UserNotify> updateNotifyList,
                      List<UserNotifyNote> notifyNoteList) {
        boolean isInsertOrUpdateSucc = false;

        if (b(insertNotifyList, updateNotifyList, notifyNoteList)) {
            HwsnsLogger.debug(TAG, "insertNotifyList and updateNotifyList and notifyNoteList is null or size =0," +
                    " batchInsertOrUpdateNotify is fail.");
            return isInsertOrUpdateSucc;
        }

        ArrayList<ContentProviderOperation> notifyOperationList = new ArrayList<ContentProviderOperation>();

        // Insert user notify relative operation
        if (insertNotifyList != null && insertNotifyList.size() > 0) {
            for (UserNotify userNotify : insertNotifyList) {
                notifyOperationList.add(c(userNotify));
            }
        }

        // Update user notify relative operation
        if (updateNotifyList != null && updateNotifyList.size() > 0) {
            for (UserNotify userNotify : updateNotifyList) {
                // The delete comes before the insert so the rewrite replaces every existing row
                // for that user id with the single new row instead of adding a second one; batch
                // operations run in list order.
                ContentProviderOperation deleteOp = b(userNotify);
                ContentProviderOperation insertOp = c(userNotify);

                notifyOperationList.add(deleteOp);
                notifyOperationList.add(insertOp);
            }
        }

        // Insert note operation
        if (notifyNoteList != null && notifyNoteList.size() > 0) {
            for (UserNotifyNote note : notifyNoteList) {
                // Each note is checked against the database now, before the batch runs, so two
                // equal notes in the same list both pass the check and both get inserted. A note
                // already stored yields null and is left out.
                ContentProviderOperation noteOp = c(note);
                if (noteOp != null) {
                    notifyOperationList.add(noteOp);
                }
            }
        }

        // Apply batch operation
        ContentProviderResult[] results = a(notifyOperationList);

        if (results != null) {
            // Compared against the list built above, which never holds nulls, so the count matches
            // what the private apply method actually submits.
            isInsertOrUpdateSucc = (results.length == notifyOperationList.size());
        } else {
            HwsnsLogger.info(TAG, "batchInsertOrUpdateNotify :: after batchInsertOrUpdateNotify is null");
        }

        return isInsertOrUpdateSucc;
    }

    /**
     * Returns the first detail row for userId whose type is not SYSTEM_RECOMMEND, or null when
     * there is none or SQLiteException is caught. user_id is table-qualified because the
     * projection draws columns from both t_user_notify and t_user.
     */
    public UserNotify a(long userId) {
        UserNotify userNotify = null;
        Cursor cursor = null;

        UserNotifyDbConverter converter = new UserNotifyDbConverter();

        String[] args = new String[] {
                String.valueOf(userId),
                String.valueOf(UserNotify.UserNotifyType.SYSTEM_RECOMMEND.toInt())
        };

        try {
            cursor = resolver.query(UserNotifyTable.notifyDetailUri, c(),
                    "t_user_notify.user_id = ? and type <>? ",
                    args,
                    null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    userNotify = converter.toUserNotifyByIndex(cursor);
                }
            }
        } catch (SQLiteException ex) {
            HwsnsLogger.warn(TAG, "getUserNotifyById SQLiteException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }

        return userNotify;
    }

    /**
     * Removes every notify row of the user; it is the first half of an update rewrite.
     */
    private ContentProviderOperation b(UserNotify userNotify) {
        return ContentProviderOperation.newDelete(UserNotifyTable.notifyUri)
                .withSelection("user_id = ? ", new String[]{String.valueOf(userNotify.getUserId())}).build();
    }

    /**
     * Uses toContentValuesWithId so the inserted row keeps the notify's user id.
     */
    private ContentProviderOperation c(UserNotify userNotify) {
        UserNotifyDbConverter dbConverter = new UserNotifyDbConverter();
        ContentValues cv = dbConverter.toContentValuesWithId(userNotify);

        return ContentProviderOperation.newInsert(UserNotifyTable.notifyUri).withValues(cv).build();
    }

    /**
     * Returns an insert only when a(UserNotifyNote) finds no matching stored note; otherwise it
     * returns null, which the caller skips. So a note whose three bound values are already stored
     * yields null. It runs a query on every call.
     */
    private ContentProviderOperation c(UserNotifyNote userNotifyNote) {
        UserNotifyDbConverter dbConverter = new UserNotifyDbConverter();
        ContentValues cv = dbConverter.toNoteContentValues(userNotifyNote);

        ArrayList<UserNotifyNote> userNotifyNoteList = a(userNotifyNote);
        HwsnsLogger.info(TAG, "size:" + userNotifyNoteList.size());
        if (userNotifyNoteList.size() == 0) {
            return ContentProviderOperation.newInsert(UserNotifyNoteTable.contentUri).withValues(cv).build();
        } else {
            return null;
        }
    }

    /**
     * Copies the non-null operations into a new list and leaves the caller's list unchanged.
     * Returns null when the list is null, empty or all null, and when applyBatch throws
     * RemoteException or OperationApplicationException.
     */
    private ContentProviderResult[] a(ArrayList<ContentProviderOperation> operationList) {
        if (operationList == null || operationList.isEmpty()) {
            HwsnsLogger.info(TAG, "applyOperationBatch failed! operations is Empty! ");
            return null;
        }

        ArrayList<ContentProviderOperation> tempOperationList = new ArrayList<>();
        for(ContentProviderOperation operation : operationList) {
            if (operation != null) {
                tempOperationList.add(operation);
            }
        }

        if (tempOperationList.size() == 0) {
            return null;
        }

        HwsnsLogger.info(TAG, "applyOperationBatch begin! operations : " + tempOperationList.size());
        ContentProviderResult[] result = null;
        try {
            result = resolver.applyBatch(SNSContentProvider.getAuthority(), tempOperationList);
        } catch (RemoteException | OperationApplicationException e) {
            HwsnsLogger.warn(TAG, "applyOperationBatch Exception");
        }
        HwsnsLogger.info(TAG, "applyOperationBatch end!");
        return result;
    }

    /**
     * True only when none of the three lists has an element; a(List, List, List) uses it to avoid
     * building an empty batch.
     */
    private boolean b(List<UserNotify> insertNotifyList,
                      List<UserNotify> updateNotifyList,
                      List<UserNotifyNote> notifyNoteList) {
        return (insertNotifyList == null || insertNotifyList.size() == 0)
                && (updateNotifyList == null || updateNotifyList.size() == 0)
                && (notifyNoteList == null || notifyNoteList.size() == 0);
    }

    /**
     * Builds a fresh array on every call. Each column is prefixed with its table because the
     * projection takes from both t_user_notify and t_user.
     */
    private String[] c() {
        return new String[]{
                "t_user_notify.user_id",
                "t_user_notify.image_url",
                "t_user_notify.image_download_url",
                "t_user_notify.nick_name",
                "t_user.display_name",
                "t_user_notify.phone_digest",
                "t_user_notify.newly_recieved_notify",
                "t_user_notify.type",
                "t_user_notify.send_time",
                "t_user_notify.note",
                "t_user_notify.state",
                "t_user_notify.notifiedSide",
                "t_user.is_friend",
                "t_user_notify.old_image_url",
                "t_user.remark_name",
                "t_user.phone_number",
                "t_user.account",
                "t_user.gender",
                "t_user.province",
                "t_user.city",
                "t_user.signature",
                "t_user_notify.frd_origin_type",
                "t_user_notify.frd_origin_desc",
                "t_user_notify.my_origin_type",
                "t_user_notify.my_origin_desc",
                "t_user_notify.acct_type"};
    }
}
