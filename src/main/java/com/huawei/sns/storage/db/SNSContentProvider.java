/*
 * Serves the tables of a SQLCipher database through the ContentProvider operations. onCreate
 * registers URIs with a code per table, that code plus 50 for a table/id row, and 100-106 for
 * left-join views. Each operation maps the code to a table name through match % 50 and opens the
 * database: first a keyless attempt when a key exists, then with the key from DbKeyManager. Every
 * public override delegates to a private method and rethrows any Throwable as
 * android.database.SQLException, except applyBatch, which rethrows as
 * OperationApplicationException. Queries register the request URI for change notification, and
 * batches notify once per table touched.
 */
package com.huawei.sns.storage.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.sns.security.SNSDBKeyException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 数据提供类（内容提供者），实现了增加、修改、删除、查询、批量处理等
 *
 */

public class SNSContentProvider extends ContentProvider {
    /**
     * Table codes 0-10 double as indexes into tableNames and must keep the same order as that
     * array.
     */
    private static final int USER_CODE = 0;

    private static final int USER_NOTIFY_CODE = 1;

    private static final int USER_NOTIFY_NOTE_CODE = 2;

    private static final int GROUP_CODE = 3;

    private static final int GROUP_MEMBER_CODE = 4;

    private static final int GROUP_NOTIFY_CODE = 5;

    private static final int MESSAGE_CODE = 6;

    private static final int CONVERSATION_CODE = 7;

    private static final int ASSISTANT_CODE = 8;

    private static final int SETTING_CODE = 9;

    private static final int MESSAGE_REVOKE_CODE = 10;

    /**
     * Join-view codes start at 100, and queryRows sends any match of 100 or more to
     * queryJoinedTable instead of a single table.
     */
    private static final int GROUP_MEMBER_DETAIL = 100;

    private static final int USER_NOTIFY_DETAIL = 101;

    private static final int CONVERSATION_DETAIL = 102;

    private static final int GROUP_NOTIFY_DETAIL = 103;

    private static final int GROUP_CONVERSATION_DETAIL = 104;

    private static final int ASSISTANT_DETAIL = 105;

    private static final int GROUPMEMBER_GROUP_DETAIL = 106;

    /**
     * Default value only: registerUris replaces it with the package name plus ".sns.provider", and
     * getAuthority returns whichever value is current.
     */
    static String authority = "com.huawei.welinknow.sns.provider";

    /**
     * 类@code UriMatcher@endcode对象，用于进行ContentProvider的匹配
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Indexed by table code; match % 50 maps both table and row codes here, e.g. 57 % 50 = 7
     * selects t_conversation.
     */
    private static final String[] tableNames = {
            "t_user",
            "t_user_notify",
            "t_user_notify_note",
            "t_group",
            "t_group_member",
            "t_group_notify",
            "t_message",
            "t_conversation",
            "t_assistant",
            "t_setting",
            "t_msg_revoke"
    };

    /**
     * Tries the helper with a null passphrase, and only when DbKeyManager reports that a key
     * exists. A SQLiteException is logged and yields null, which makes openReadableDatabase retry
     * with the real key.
     */
    private SQLiteDatabase cachedReadableDatabase(SQLiteOpenHelper helper) {
        SQLiteDatabase handle = null;
        if (DbKeyManager.getInstance().hasDbKey()) {
            try {
                handle = helper.getReadableDatabase((String) null);
            } catch (SQLiteException e) {
                // 如果获取异常，则告知上层dbHandler未被cache
                HwsnsLogger.info("SNSProvider", "dbHandler not cached");
            }

        }
        return handle;
    }

    /**
     * Same keyless attempt as the readable variant. A null result makes openWritableDatabase fall
     * back to opening with the key.
     */
    private SQLiteDatabase cachedWritableDatabase(SQLiteOpenHelper helper) {
        SQLiteDatabase handle = null;
        if (DbKeyManager.getInstance().hasDbKey()) {
            try {
                handle = helper.getWritableDatabase((String) null);
            } catch (SQLiteException e) {
                // 如果获取异常，则告知上层dbHandler未被cache
                HwsnsLogger.info("SNSProvider", "dbHandler not cached");
            }
        }
        return handle;
    }

    private int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        int match = uriMatcher.match(uri);
        // An unknown URI throws before the database is touched; delete rethrows this as
        // SQLException.
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL");
        }

        // Codes 0-10 address a whole table and 50-60 a single row. For example, t_user/7 matches
        // 50, and 50 % 50 = 0 selects t_user. For row URIs the selection is ANDed with the id.
        int which = match % 50;
        String tableName = tableNames[which];
        if (match >= 50) {
            // The id is bound as a trailing ? argument, e.g. t_user/7 with "name = ?" and {"a"}
            // becomes "( name = ? ) AND _id = ?" with {"a", "7"}.
            selection = (selection != null && selection.length() > 0) ? "( " + selection + " ) AND _id = ?"
                    : "_id = ?";
            // Null arguments get a one-slot array; otherwise Arrays.copyOf makes a new array one
            // slot longer, so the caller's array is not written to.
            selectionArgs = selectionArgs == null ? new String[1]
                    : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            // Segment 1 is the numeric id, because row URIs are registered as table/#.
            selectionArgs[selectionArgs.length - 1] = uri.getPathSegments().get(1);
        }

        SQLiteDatabase dbHandler = openWritableDatabase();
        // When no database can be opened (no helper, or a key failure), the method reports zero
        // rows deleted instead of throwing.
        if (null == dbHandler) {
            return 0;
        }
        try {
            result = dbHandler.delete(tableName, selection, selectionArgs);
        } catch (Exception e) {
            HwsnsLogger.error("SNSProvider", "delete db meet Exception.");
        }
        return result;
    }

    private Cursor queryRows(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL");
        }

        int which = match % 50;
        String tableName = tableNames[which];
        // The URI check runs before the database is opened, so an unknown URI throws even when no
        // database is available; a null handle returns a null cursor.
        SQLiteDatabase dbHandler = openReadableDatabase();
        if (null == dbHandler) {
            return null;
        }

        StringBuilder where = new StringBuilder();
        // Codes below 100 read one table, and codes 50-60 put an _id filter first.
        if (match < 100) {
            // single table
            if (match >= 50) {
                // Unlike delete, the id goes into the SQL text rather than into selectionArgs; the
                // # in the pattern only lets a number match.
                String cur_id = uri.getPathSegments().get(1);
                where.append("_id = ");
                where.append(cur_id);
            }
            // The caller's selection is wrapped in parentheses so that its ORs stay inside the id
            // filter, e.g. t_user/7 with "a = 1 OR b = 2" gives "_id = 7 AND (a = 1 OR b = 2)".
            if (selection != null && selection.length() > 0) {
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append('(');
                where.append(selection);
                where.append(')');
            }
            try {
                cursor = dbHandler.query(tableName, projection, where.toString(), selectionArgs, null, null, sortOrder, null);
            } catch (Exception e) {
                HwsnsLogger.error("SNSProvider", "query db meet Exception.");
            }
        } else {
            // multi table
            try {
                // Join views take no id; the selection and its arguments are passed through
                // unchanged.
                cursor = queryJoinedTable(projection, selection, selectionArgs, sortOrder, match, dbHandler);
            } catch (Exception e) {
                HwsnsLogger.error("SNSProvider", "query db multiTab meet Exception.");
            }
        }

        if (cursor != null) {
            // Ties the cursor to the request URI, so a later notifyChange on that URI, as
            // applyBatchOperations sends, reaches this cursor's observers.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * Each join code selects a fixed left-join clause, passed as the table argument. The caller
     * supplies projection, selection and order, and must qualify shared column names such as
     * user_id. A code not listed returns a null cursor.
     */
    private Cursor queryJoinedTable(String[] projection, String selection, String[] selectionArgs, String sortOrder, int match,
                                    SQLiteDatabase dbHandler) {
        Cursor cursor = null;
        switch (match) {
            case GROUP_MEMBER_DETAIL:
                cursor = dbHandler.query("t_group_member left join t_user on t_group_member.user_id = t_user.user_id",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case USER_NOTIFY_DETAIL:
                cursor = dbHandler.query("t_user_notify left join t_user on t_user_notify.user_id = t_user.user_id",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case CONVERSATION_DETAIL:
                // Conversations join t_user and t_group on the same user_id column, so columns
                // from the side with no matching id come back null.
                cursor = dbHandler.query(" ( t_conversation left join t_user on t_conversation.user_id = t_user.user_id )  left join t_group on t_conversation.user_id = t_group.group_id",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case GROUP_NOTIFY_DETAIL:
                cursor = dbHandler.query("t_group_notify left join t_user on t_group_notify.user_id = t_user.user_id",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case GROUP_CONVERSATION_DETAIL:
                cursor = dbHandler.query("t_conversation left join t_group on t_conversation.user_id = t_group.group_id",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ASSISTANT_DETAIL:
                cursor = dbHandler.query("t_assistant left join t_user on t_assistant.user_id = t_user.user_id",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case GROUPMEMBER_GROUP_DETAIL:
                // Group members are joined to their user by user_id and to their group by
                // group_id.
                cursor = dbHandler.query(" ( t_group_member left join t_user on t_group_member.user_id = t_user.user_id )  left join t_group on t_group_member.group_id = t_group.group_id",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                break;
        }
        return cursor;
    }

    private Uri insertRow(Uri uri, ContentValues values) {
        SQLiteDatabase dbHandler = openWritableDatabase();
        // Here the database is opened before the URI is checked, so with no database even an
        // unknown URI returns null instead of throwing.
        if (null == dbHandler) {
            return null;
        }
        Uri result = null;
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL");
        }
        int which = match % 50;
        String tableName = tableNames[which];
        // A row URI also maps to its table, and withAppendedId then adds the new id after the
        // existing one, e.g. t_user/7/12.
        long id = -1;

        try {
            id = dbHandler.insert(tableName, null, values);
        } catch (Exception e) {
            HwsnsLogger.error("SNSProvider", "insert db meet Exception.");
        }
        // insert returns -1 on failure, and a caught exception leaves id at -1; any id of 0 or
        // below gives a null URI.
        if (id > 0) {
            result = ContentUris.withAppendedId(uri, id);
        }
        return result;
    }

    /**
     * Matches only the eleven raw table names, so join-view paths and URIs are rejected.
     */
    private static boolean isKnownTable(String tableName) {
        for (String name : tableNames) {
            if (name.equals(tableName)) {
                return true;
            }
        }
        return false;
    }

    private Bundle replaceRow(String tableName, String dataKey, Bundle dataBundle) {
        // The base ContentProvider.call runs first, and its return value is discarded.
        super.call(tableName, dataKey, dataBundle);
        // In this provider the call method string is a table name; an unknown one throws, and call
        // rethrows that as SQLException.
        if (!isKnownTable(tableName)) {
            throw new IllegalArgumentException("Unknown table");
        }

        SQLiteDatabase dbHandler = openWritableDatabase();
        if (null == dbHandler) {
            return dataBundle;
        }

        // A missing bundle, a missing key or null values returns the bundle unchanged, and nothing
        // is written.
        if (null == dataBundle || !dataBundle.containsKey(dataKey)) {
            return dataBundle;
        }
        ContentValues values = dataBundle.getParcelable(dataKey);
        if (null == values) {
            return dataBundle;
        }
        // replace inserts the row, or overwrites a row that clashes on a unique constraint. Its
        // row id, or -1 on error, is stored under "rowID" in the caller's own bundle.
        dataBundle.putLong("rowID", dbHandler.replace(tableName, null, values));

        return dataBundle;
    }

    private ContentProviderResult[] applyBatchOperations(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        SQLiteDatabase dbHandler = openWritableDatabase();
        if (null == dbHandler) {
            // With no database the whole batch is skipped, and the result array is empty rather
            // than one entry per operation.
            return new ContentProviderResult[0];
        }

        // Opens one transaction around all operations. Each operation applies through this
        // provider's own insert, update or delete.
        dbHandler.beginTransaction();

        // On a caught exception the writes are rolled back and an OperationApplicationException is
        // thrown.
        ContentProviderResult[] result = new ContentProviderResult[operations.size()];
        Map<String, Uri> mapUri = new HashMap<String, Uri>();
        try {
            for (int i = 0; i < operations.size(); i++) {
                // Passing result and i lets an operation use back-references to the results of
                // earlier operations in this batch.
                result[i] = operations.get(i).apply(this, result, i);
                int match = uriMatcher.match(operations.get(i).getUri());
                // Only the first URI seen for each table is kept, so inserts to t_user and then
                // t_user/3 produce one notification, for t_user.
                String tableName = tableNames[match % 50];
                if (!mapUri.containsKey(tableName)) {
                    mapUri.put(tableName, operations.get(i).getUri());
                }
            }
            // Marked successful only after every operation succeeds. endTransaction in finally
            // then commits, or rolls back if an exception skipped this line.
            dbHandler.setTransactionSuccessful();
            if (!mapUri.isEmpty()) {
                ContentResolver cr = getContext().getContentResolver();
                for (Map.Entry<String, Uri> entry : mapUri.entrySet()) {
                    Uri uri = entry.getValue();
                    if (uri != null) {
                        cr.notifyChange(uri, null);
                    }
                }
            }
        } catch (Exception e) {
            // 如果在Insert的过程中抛出异常，会回滚
            HwsnsLogger.error("SNSProvider", "applyBatch db meet Exception.");
            throw new OperationApplicationException(e.getMessage());
        } finally {
            dbHandler.endTransaction();
        }
        return result;
    }

    /**
     * Returns the keyless handle when it works; otherwise it reads the key from DbKeyManager and
     * opens with it. Key errors and any other Throwable are logged and reported, and null is
     * returned.
     */
    private SQLiteDatabase openReadableDatabase() {
        SQLiteOpenHelper helper = SNSSQLiteOpenHelper.getInstance(getContext());
        // SNSSQLiteOpenHelper may return no helper; callers treat a null handle as "no database".
        if (helper == null) {
            HwsnsLogger.warn("SNSProvider", "SQLiteOpenHelper is null.");
            return null;
        }

        SQLiteDatabase dbHandler = cachedReadableDatabase(helper);
        if (dbHandler != null) {
            return dbHandler;
        }

        try {
            DbKeyManager keyManager = DbKeyManager.getInstance();
            String key = keyManager.getDbKey();
            dbHandler = helper.getReadableDatabase(key);
        } catch (SNSDBKeyException e) {
            HwsnsLogger.error("SNSProvider", "ReadDB getOrCreateDBKey meet SNSDBKeyException." + e.getMessage());
            ReportHelper.reportNotice("getReadableDatabase SNSDBKeyException." + e.getMessage());
        } catch (Throwable t) {
            HwsnsLogger.error("SNSProvider", "getReadableDatabase meet exception.");
            ReportHelper.reportNotice("getReadableDatabase meet exception." + t.getMessage());
        }

        return dbHandler;
    }

    /**
     * Same two-step open as openReadableDatabase, using writable handles; null signals failure to
     * every write path.
     */
    private SQLiteDatabase openWritableDatabase() {
        SQLiteOpenHelper helper = SNSSQLiteOpenHelper.getInstance(getContext());
        if (helper == null) {
            HwsnsLogger.warn("SNSProvider", "SQLiteOpenHelper is null.");
            return null;
        }

        SQLiteDatabase dbHandler = cachedWritableDatabase(helper);
        if (dbHandler != null) {
            return dbHandler;
        }

        try {
            DbKeyManager keyManager = DbKeyManager.getInstance();
            String key = keyManager.getDbKey();
            dbHandler = helper.getWritableDatabase(key);
        } catch (SNSDBKeyException e) {
            HwsnsLogger.error("SNSProvider", "WriteDB getOrCreateDBKey meet SNSDBKeyException." + e.getMessage());
            ReportHelper.reportNotice("getWritableDatabase meet SNSDBKeyException." + e.getMessage());
        } catch (Throwable t) {
            HwsnsLogger.error("SNSProvider", "getWritableDatabase meet exception.");
            ReportHelper.reportNotice("getWritableDatabase meet exception." + t.getMessage());
        }

        return dbHandler;
    }

    private void registerUris() {
        // Derives the authority from the package name at runtime, so getAuthority returns a
        // different value before and after onCreate.
        authority = getContext().getPackageName() + ".sns.provider";
        // Each table is added twice: its code for the whole table, and code + 50 for table/#. The
        // 50 offset keeps match % 50 equal to the table index.
        uriMatcher.addURI(authority, tableNames[USER_CODE], 0);
        uriMatcher.addURI(authority, tableNames[USER_CODE] + "/#", 50);
        uriMatcher.addURI(authority, tableNames[USER_NOTIFY_CODE], 1);
        uriMatcher.addURI(authority, tableNames[USER_NOTIFY_CODE] + "/#", 51);
        uriMatcher.addURI(authority, tableNames[USER_NOTIFY_NOTE_CODE], 2);
        uriMatcher.addURI(authority, tableNames[USER_NOTIFY_NOTE_CODE] + "/#", 52);
        uriMatcher.addURI(authority, tableNames[GROUP_CODE], 3);
        uriMatcher.addURI(authority, tableNames[GROUP_CODE] + "/#", 53);
        uriMatcher.addURI(authority, tableNames[GROUP_MEMBER_CODE], 4);
        uriMatcher.addURI(authority, tableNames[GROUP_MEMBER_CODE] + "/#", 54);
        uriMatcher.addURI(authority, tableNames[GROUP_NOTIFY_CODE], 5);
        uriMatcher.addURI(authority, tableNames[GROUP_NOTIFY_CODE] + "/#", 55);
        uriMatcher.addURI(authority, tableNames[MESSAGE_CODE], 6);
        uriMatcher.addURI(authority, tableNames[MESSAGE_CODE] + "/#", 56);
        uriMatcher.addURI(authority, tableNames[CONVERSATION_CODE], 7);
        uriMatcher.addURI(authority, tableNames[CONVERSATION_CODE] + "/#", 57);
        uriMatcher.addURI(authority, tableNames[ASSISTANT_CODE], 8);
        uriMatcher.addURI(authority, tableNames[ASSISTANT_CODE] + "/#", 58);
        uriMatcher.addURI(authority, tableNames[SETTING_CODE], 9);
        uriMatcher.addURI(authority, tableNames[SETTING_CODE] + "/#", 59);
        uriMatcher.addURI(authority, tableNames[MESSAGE_REVOKE_CODE], 10);
        uriMatcher.addURI(authority, tableNames[MESSAGE_REVOKE_CODE] + "/#", 60);

        // Join views are registered by path name only, with no /# form.
        uriMatcher.addURI(authority, "group_member_detail", GROUP_MEMBER_DETAIL);
        uriMatcher.addURI(authority, "user_notify_detail", USER_NOTIFY_DETAIL);
        uriMatcher.addURI(authority, "conversation_detail", CONVERSATION_DETAIL);
        uriMatcher.addURI(authority, "group_notify_detail", GROUP_NOTIFY_DETAIL);
        uriMatcher.addURI(authority, "group_conversation_detail", GROUP_CONVERSATION_DETAIL);
        uriMatcher.addURI(authority, "assistant_detail", ASSISTANT_DETAIL);
        uriMatcher.addURI(authority, "groupmember_group_detail", GROUPMEMBER_GROUP_DETAIL);

    }

    /**
     * 执行更新
     */
    public int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;
        // The database is opened before the URI check, so an unknown URI returns 0 when no
        // database is available.
        SQLiteDatabase dbHandler = openWritableDatabase();
        if (null == dbHandler) {
            return 0;
        }
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL");
        }

        int which = match % 50;
        // For row URIs the id is appended into the SQL after the wrapped selection, and
        // selectionArgs is left as given, e.g. t_group/3 with "x = ?" becomes "( x = ? ) AND _id =
        // 3".
        if (match >= 50) {
            StringBuilder where = new StringBuilder();
            if (selection != null && selection.length() > 0) {
                where.append("( ");
                where.append(selection);
                where.append(" ) AND ");
            }
            String cur_id = uri.getPathSegments().get(1);
            where.append("_id = ");
            where.append(cur_id);
            selection = where.toString();
        }
        String tableName = tableNames[which];
        try {
            result = dbHandler.update(tableName, values, selection, selectionArgs);
        } catch (SQLException e) {
            HwsnsLogger.error("SNSProvider", "update db meet Exception.");
        }
        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Every failure, including an OperationApplicationException from the helper, is wrapped
        // again in a new one that keeps only the message.
        try {
            ContentProviderResult[] result = applyBatchOperations(operations);
            return result;
        } catch (Throwable exception) {
            throw new OperationApplicationException(exception.getMessage());
        }
    }

    @Override
    public Bundle call(String tableName, String dataKey, Bundle dataBundle) {
        try {
            // The same bundle is returned whether or not a row was written; callers check "rowID"
            // to see the outcome.
            replaceRow(tableName, dataKey, dataBundle);
            return dataBundle;
        } catch (Throwable exception) {
            HwsnsLogger.warn("SNSProvider", "call meet exception.");
            throw new android.database.SQLException(exception.getMessage());
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Any failure, including an unknown URI, reaches the caller as
        // android.database.SQLException carrying the original message.
        try {
            int result = deleteRows(uri, selection, selectionArgs);
            return result;
        } catch (Throwable exception) {
            HwsnsLogger.error("SNSProvider", "delete meet exception.");
            throw new android.database.SQLException(exception.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // May return null when the database is unavailable or the insert fails; an unknown URI
            // throws SQLException.
            Uri result = insertRow(uri, values);
            return result;
        } catch (Throwable exception) {
            HwsnsLogger.warn("SNSProvider", "insert meet exception.");
            throw new android.database.SQLException(exception.getMessage());
        }
    }

    @Override
    public boolean onCreate() {
        // Sets the shared app context if none is set, then fills the URI matcher. Returning true
        // reports a successful load.
        AppContext2.setAppContextIfAbsent(getContext());
        registerUris();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // Returns null when no database opens or a query error is swallowed, so callers must
            // handle a null cursor.
            return queryRows(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Throwable exception) {
            HwsnsLogger.warn("SNSProvider", "query meet exception.");
            throw new android.database.SQLException(exception.getMessage());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            // Returns the number of rows changed, or 0 when no database is available or a
            // SQLException is swallowed.
            return updateRows(uri, values, selection, selectionArgs);
        } catch (Throwable exception) {
            HwsnsLogger.warn("SNSProvider", "update meet exception.");
            throw new android.database.SQLException(exception.getMessage());
        }
    }

    /**
     * Callers should read this only after onCreate, since registerUris replaces the default
     * authority.
     */
    public static String getAuthority() {
        return authority;
    }

}
