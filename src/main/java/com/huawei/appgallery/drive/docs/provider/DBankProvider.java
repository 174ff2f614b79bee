/*
 * Exposes a SQLite database through the Android ContentProvider interface, with four tables
 * reached by URI: cloudFileInfo, downloadlist, uploadlist and recent_shield. Each public operation
 * first maps the URI to an integer code with the shared static UriMatcher and then picks the table
 * from that code. For single-row URIs it also narrows the statement to the numeric _id taken from
 * the last path segment. Reads and writes go through the nested SQLiteOpenHelper, which builds the
 * schema and adds cloudFileInfo columns on upgrade, and successful writes notify content observers
 * on the affected URI. applyBatch and bulkInsert each run their work inside one database
 * transaction, so the rows they write are committed together.
 */
package com.huawei.appgallery.drive.docs.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.drive.docs.constants.cloud.CloudFileInfo;
import com.huawei.appgallery.drive.docs.constants.cloud.DownloadItem;
import com.huawei.appgallery.drive.docs.constants.cloud.ShieldDBItem;
import com.huawei.appgallery.drive.docs.constants.cloud.UploadItem;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.quicknotekit.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every URI is resolved by the same match table. A new code must be handled in getType,
 * buildQueryBuilder and in whichever of insert, update and delete should accept it, or those
 * methods throw IllegalArgumentException for it.
 */
public final class DBankProvider extends ContentProvider {
    /**
     * Maps a URI to a code: each odd code addresses a whole table, and the even code after it
     * addresses one row of that table by numeric _id.
     */
    private static final UriMatcher uriMatcher;
    /**
     * These projection maps are handed to SQLiteQueryBuilder in buildQueryBuilder, and every entry
     * maps a column to itself, so they only limit which columns a query may name. With a null
     * projection the builder selects the map's values, so the maps also set the default column
     * list.
     */
    private static HashMap<String, String> downloadProjectionMap;
    private static HashMap<String, String> cloudFileProjectionMap;
    private static HashMap<String, String> shieldProjectionMap;
    private static HashMap<String, String> uploadProjectionMap;
    /**
     * Reassigned from dbHelper at the start of every operation. The helper hands back its cached
     * connection, so the operations run inside applyBatch work on the same database object that
     * holds the batch transaction.
     */
    private SQLiteDatabase database;
    /**
     * Created in onCreate; the database file is opened only on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private DBankDBHelper dbHelper;

    static {
        // -1 is UriMatcher.NO_MATCH, so a URI that fits no pattern yields -1 and reaches each
        // switch's default branch.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "cloudFileInfo", 1);
        // '#' only matches a segment made of digits. For ".../cloudFileInfo/42" code 2 is returned
        // and getPathSegments().get(1) is "42".
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "cloudFileInfo/#", 2);
        // The downloaditem path addresses the downloadlist table. In the same way, uploaditem maps
        // to uploadlist and shieldDBItem maps to recent_shield in every switch below.
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "downloaditem", 5);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "downloaditem/#", 6);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "uploaditem", 7);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "uploaditem/#", 8);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "shieldDBItem", 9);
        uriMatcher.addURI("com.huawei.cloud.drive.provider.DBank", "shieldDBItem/#", 10);
        cloudFileProjectionMap = new HashMap<>();
        cloudFileProjectionMap.put("_id", "_id");
        cloudFileProjectionMap.put("fileId", "fileId");
        cloudFileProjectionMap.put("fileName", "fileName");
        cloudFileProjectionMap.put("fileSize", "fileSize");
        cloudFileProjectionMap.put("fileSha256", "fileSha256");
        cloudFileProjectionMap.put("fileMd5", "fileMd5");
        cloudFileProjectionMap.put("modifyTime", "modifyTime");
        cloudFileProjectionMap.put("fileParent", "fileParent");
        cloudFileProjectionMap.put("_fileParentId", "_fileParentId");
        cloudFileProjectionMap.put("isDirectory", "isDirectory");
        cloudFileProjectionMap.put("isRecycled", "isRecycled");
        cloudFileProjectionMap.put("directlyRecycled", "directlyRecycled");
        cloudFileProjectionMap.put("fileType", "fileType");
        cloudFileProjectionMap.put("fileCategory", "fileCategory");
        cloudFileProjectionMap.put("srcPath", "srcPath");
        cloudFileProjectionMap.put("version", "version");
        cloudFileProjectionMap.put("contentVersion", "contentVersion");
        cloudFileProjectionMap.put("nameForSort", "nameForSort");
        cloudFileProjectionMap.put("lastViewTime", "lastViewTime");
        cloudFileProjectionMap.put("cacheStatus", "cacheStatus");
        cloudFileProjectionMap.put("uploadStatus", "uploadStatus");
        cloudFileProjectionMap.put("cachePath", "cachePath");
        cloudFileProjectionMap.put("localSha256", "localSha256");
        cloudFileProjectionMap.put("lcdPath", "lcdPath");
        cloudFileProjectionMap.put("thumbnailPath", "thumbnailPath");
        cloudFileProjectionMap.put("opType", "opType");
        cloudFileProjectionMap.put("isDirty", "isDirty");
        cloudFileProjectionMap.put("localModifyTime", "localModifyTime");
        cloudFileProjectionMap.put("isCloudExist", "isCloudExist");
        cloudFileProjectionMap.put("onLineViewLink", "onLineViewLink");
        cloudFileProjectionMap.put("smallThumbnailDownloadLink", "smallThumbnailDownloadLink");
        cloudFileProjectionMap.put("fileVersion", "fileVersion");
        downloadProjectionMap = new HashMap<>();
        downloadProjectionMap.put("_id", "_id");
        downloadProjectionMap.put("itemName", "itemName");
        downloadProjectionMap.put("downloadURL", "downloadURL");
        downloadProjectionMap.put("savePath", "savePath");
        downloadProjectionMap.put("saveName", "saveName");
        downloadProjectionMap.put("itemSize", "itemSize");
        downloadProjectionMap.put("itemStatus", "itemStatus");
        downloadProjectionMap.put("downloadTime", "downloadTime");
        downloadProjectionMap.put("filePath", "filePath");
        downloadProjectionMap.put("fromWhere", "fromWhere");
        downloadProjectionMap.put("fileMD5", "fileMD5");
        downloadProjectionMap.put("accountName", "accountName");
        downloadProjectionMap.put("bPush", "bPush");
        downloadProjectionMap.put("isFavorite", "isFavorite");
        downloadProjectionMap.put("filetype", "filetype");
        downloadProjectionMap.put("fileCategory", "fileCategory");
        downloadProjectionMap.put("fileDownlen", "fileDownlen");
        downloadProjectionMap.put("actualSize", "actualSize");
        downloadProjectionMap.put("isAuto", "isAuto");
        downloadProjectionMap.put("operationType", "operationType");
        downloadProjectionMap.put("fileId", "fileId");
        downloadProjectionMap.put("mobileDownload", "mobileDownload");
        downloadProjectionMap.put("fileVersion", "fileVersion");
        uploadProjectionMap = new HashMap<>();
        uploadProjectionMap.put("_id", "_id");
        uploadProjectionMap.put("localId", "localId");
        uploadProjectionMap.put("fileId", "fileId");
        uploadProjectionMap.put("fileParent", "fileParent");
        uploadProjectionMap.put("localParent", "localParent");
        uploadProjectionMap.put("filePath", "filePath");
        uploadProjectionMap.put("fileName", "fileName");
        uploadProjectionMap.put("fileType", "fileType");
        uploadProjectionMap.put("fileSize", "fileSize");
        uploadProjectionMap.put("fileCategory", "fileCategory");
        uploadProjectionMap.put("uploadTime", "uploadTime");
        uploadProjectionMap.put("uploadLength", "uploadLength");
        uploadProjectionMap.put("uploadStatus", "uploadStatus");
        uploadProjectionMap.put("isAuto", "isAuto");
        uploadProjectionMap.put("uploadMobile", "uploadMobile");
        // The recent_shield map has no _id key, so _id cannot be requested through query even
        // though code 10 filters on it.
        shieldProjectionMap = new HashMap<>();
        shieldProjectionMap.put("fileId", "fileId");
        shieldProjectionMap.put("file_name", "file_name");
        shieldProjectionMap.put("status", "status");
    }

    /**
     * Only builds the helper; no table is created or opened here, so the first read or write pays
     * for creating or upgrading the database. Returning true reports the provider as loaded.
     */
    @Override
    public boolean onCreate() {
        this.dbHelper = new DBankDBHelper(getContext());
        return true;
    }

    /**
     * The base applyBatch applies each operation, and each of those calls back into this
     * provider's insert, update or delete. Opening the transaction first makes all of those writes
     * commit or roll back together.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> contentProviderOperations)
            throws OperationApplicationException {
        if (contentProviderOperations == null) {
            throw new IllegalArgumentException("operations is null");
        }
        this.database = this.dbHelper.getWritableDatabase();
        // If any operation throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back every row the batch wrote.
        this.database.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(contentProviderOperations);
            // Reached only when every operation returned without throwing.
            this.database.setTransactionSuccessful();
            return results;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes from the table the URI names and returns the number of rows removed. For an item URI
     * the _id filter is placed before the caller's where clause. whereArgs still bind only to the
     * placeholders in that clause, because the id is written into the SQL as text.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        String id;
        int count;
        // The writable database is fetched before the URI is matched, so an unknown URI still
        // opens the database before it throws.
        this.database = this.dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1 :
                count = this.database.delete("cloudFileInfo", where, whereArgs);
                break;
            case 2 :
                // Segment 0 is the table path and segment 1 is the digits matched by '#'.
                id = uri.getPathSegments().get(1);
                count = this.database.delete("cloudFileInfo", buildEqualsSelection("_id", id, where), whereArgs);
                break;
            case 5 :
                count = this.database.delete("downloadlist", where, whereArgs);
                break;
            case 6 :
                id = uri.getPathSegments().get(1);
                count = this.database.delete("downloadlist", buildEqualsSelection("_id", id, where), whereArgs);
                break;
            case 7 :
                count = this.database.delete("uploadlist", where, whereArgs);
                break;
            case 8 :
                id = uri.getPathSegments().get(1);
                count = this.database.delete("uploadlist", buildEqualsSelection("_id", id, where), whereArgs);
                break;
            case 9 :
                count = this.database.delete("recent_shield", where, whereArgs);
                break;
            case 10 :
                id = uri.getPathSegments().get(1);
                count = this.database.delete("recent_shield", buildEqualsSelection("_id", id, where), whereArgs);
                break;
            default :
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers of the URI are notified even when count is 0. A SecurityException from
        // notifyChange is only logged, and the delete's count is still returned.
        try {
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (SecurityException e) {
            Log.e("DBankProvider", "delete: SecurityException");
        }
        return count;
    }

    /**
     * Returns the cursor.dir MIME type for table URIs and the cursor.item type for single-row
     * URIs. The subtype after the slash carries the URI's path name.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1 :
                return "vnd.android.cursor.dir/vnd.huawei.cloudFileInfo";
            case 2 :
                return "vnd.android.cursor.item/vnd.huawei.cloudFileInfo";
            case 5 :
                return "vnd.android.cursor.dir/vnd.huawei.downloaditem";
            case 6 :
                return "vnd.android.cursor.item/vnd.huawei.downloaditem";
            case 7 :
                return "vnd.android.cursor.dir/vnd.huawei.uploaditem";
            case 8 :
                return "vnd.android.cursor.item/vnd.huawei.uploaditem";
            case 9 :
                return "vnd.android.cursor.dir/vnd.huawei.shieldDBItem";
            case 10 :
                return "vnd.android.cursor.item/vnd.huawei.shieldDBItem";
            default :
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Only the four table URIs can insert; a single-row URI such as ".../uploaditem/3" falls to
     * default and throws. Each helper returns the new row's URI, or null when values is null or no
     * row is produced.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item;
        switch (uriMatcher.match(uri)) {
            case 1 :
                item = insertCloudFileInfo(uri, values);
                break;
            case 5 :
                item = insertDownloadItem(uri, values);
                break;
            case 7 :
                item = insertUploadItem(uri, values);
                break;
            case 9 :
                item = insertRecentShieldItem(uri, values);
                break;
            default :
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return item;
    }

    /**
     * Builds the table, projection map and any _id filter from the URI, then runs the query with
     * the caller's selection. An unknown URI throws from buildQueryBuilder before the try block. A
     * failing query, such as one naming a column missing from the projection map, is only logged,
     * and null is returned.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = buildQueryBuilder(uri);
        String orderBy = getSortOrder(uri, sortOrder);
        this.database = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = qb.query(this.database, projection, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            AppLog.error("DBankProvider", "query of DBankProvider error: Exception");
        }
        // Registering the URI lets the cursor's observers hear about later inserts, updates and
        // deletes that notify it. A null cursor from a failed query is returned unchanged.
        if (c != null) {
            try {
                c.setNotificationUri(getContext().getContentResolver(), uri);
            } catch (SecurityException e2) {
                Log.e("DBankProvider", "query: SecurityException");
            }
        }
        return c;
    }

    /**
     * Like delete, an item URI prefixes the caller's selection with "_id=<id> AND (...)". Only the
     * single-row form of recent_shield (code 10) is accepted here; the table-level recent_shield
     * URI (code 9) reaches default and throws.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String id;
        int count;
        this.database = this.dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1 :
                count = this.database.update("cloudFileInfo", values, selection, selectionArgs);
                break;
            case 2 :
                id = uri.getPathSegments().get(1);
                count = this.database.update("cloudFileInfo", values, buildEqualsSelection("_id", id, selection), selectionArgs);
                break;
            case 5 :
                // Here id holds the table name, not a row id, and the whole downloadlist table is
                // updated with the caller's selection.
                id = "downloadlist";
                count = this.database.update(id, values, selection, selectionArgs);
                break;
            case 6 :
                // a single download item is addressed by its _id
                id = uri.getPathSegments().get(1);
                count = this.database.update("downloadlist", values, buildEqualsSelection("_id", id, selection), selectionArgs);
                break;
            case 7 :
                count = this.database.update("uploadlist", values, selection, selectionArgs);
                break;
            case 8 :
                id = uri.getPathSegments().get(1);
                count = this.database.update("uploadlist", values, buildEqualsSelection("_id", id, selection), selectionArgs);
                break;
            case 10 :
                id = uri.getPathSegments().get(1);
                count = this.database.update("recent_shield", values, buildEqualsSelection("_id", id, selection), selectionArgs);
                break;
            default :
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The notification goes to the URI as passed, whether or not any row changed.
        try {
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (SecurityException e) {
            Log.e("DBankProvider", "update: SecurityException");
        }
        return count;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. So firstNonEmpty(null, "a") and
     * firstNonEmpty("", "a") return "a", while firstNonEmpty("b", "a") returns "b".
     */
    private String firstNonEmpty(String str, String defaultStr) {
        return !TextUtils.isEmpty(str) ? str : defaultStr;
    }

    // Builds "column=id", AND-ed with the given selection when there is one.
    private String buildEqualsSelection(String column, String id, String selection) {
        StringBuilder sb = new StringBuilder(128);
        sb.append(column);
        sb.append("=");
        // The id is written into the SQL text rather than bound, so the caller's args still line
        // up with the ? marks in selection. For id "42" and selection "itemStatus=?" the result is
        // "_id=42 AND (itemStatus=?)".
        sb.append(id);
        // The parentheses keep an OR in the caller's selection from escaping the _id filter: "a=1
        // OR b=2" becomes "_id=42 AND (a=1 OR b=2)".
        if (!TextUtils.isEmpty(selection)) {
            sb.append(" AND (");
            sb.append(selection);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Chooses the table and projection map for query. Item codes also get a fixed "_id=<id>" WHERE
     * part, which SQLiteQueryBuilder ANDs with the selection passed to query.
     */
    private SQLiteQueryBuilder buildQueryBuilder(Uri uri) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1 :
                qb.setTables("cloudFileInfo");
                qb.setProjectionMap(cloudFileProjectionMap);
                break;
            case 2 :
                qb.setTables("cloudFileInfo");
                qb.setProjectionMap(cloudFileProjectionMap);
                // For ".../cloudFileInfo/42" the appended clause is "_id=42".
                qb.appendWhere(new StringBuilder().append("_id").append("=").append(uri.getPathSegments().get(1)).toString());
                break;
            case 5 :
                qb.setTables("downloadlist");
                qb.setProjectionMap(downloadProjectionMap);
                break;
            case 6 :
                qb.setTables("downloadlist");
                qb.setProjectionMap(downloadProjectionMap);
                qb.appendWhere(new StringBuilder().append("_id").append("=").append(uri.getPathSegments().get(1)).toString());
                break;
            case 7 :
                qb.setTables("uploadlist");
                qb.setProjectionMap(uploadProjectionMap);
                break;
            case 8 :
                qb.setTables("uploadlist");
                qb.setProjectionMap(uploadProjectionMap);
                qb.appendWhere(new StringBuilder().append("_id").append("=").append(uri.getPathSegments().get(1)).toString());
                break;
            case 9 :
                qb.setTables("recent_shield");
                qb.setProjectionMap(shieldProjectionMap);
                break;
            case 10 :
                qb.setTables("recent_shield");
                qb.setProjectionMap(shieldProjectionMap);
                qb.appendWhere(new StringBuilder().append("_id").append("=").append(uri.getPathSegments().get(1)).toString());
                break;
            default :
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return qb;
    }

    /**
     * Supplies a default ORDER BY only for the table-level cloudFileInfo, downloadlist and
     * uploadlist URIs. For every other code orderBy stays null: the caller's sortOrder is not
     * used, and the query has no ORDER BY.
     */
    private String getSortOrder(Uri uri, String sortOrder) {
        String orderBy = null;
        switch (uriMatcher.match(uri)) {
            case 1 :
                // isDirectory has no direction, so it sorts ascending: rows with lower isDirectory
                // values come first. Within each group, rows are ordered by modifyTime, which is
                // compared as TEXT.
                orderBy = firstNonEmpty(sortOrder, "isDirectory ,modifyTime ASC");
                break;
            case 5 :
                // Rows with the newest downloadTime come first. Rows sharing a downloadTime fall
                // back to the higher _id first.
                orderBy = firstNonEmpty(sortOrder, "downloadTime desc, _id desc");
                break;
            case 7 :
                orderBy = firstNonEmpty(sortOrder, "uploadTime desc, _id desc");
                break;
        }
        return orderBy;
    }

    /**
     * Inserts one cloudFileInfo row and returns its item URI. Failures do not throw: a null
     * values, a failed content-URI check or an exception inside the try all end in null, and
     * exceptions are logged.
     */
    private Uri insertCloudFileInfo(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (values == null) {
            return null;
        } else {
            // Copying leaves the caller's ContentValues unchanged while fileName is filled in.
            ContentValues modifyedValue = new ContentValues(values);
            // Because fileName is always present, the row is never empty, so the "fileName"
            // null-column hack passed to insert is never used.
            if (!modifyedValue.containsKey("fileName")) {
                modifyedValue.put("fileName", "");
            }
            this.database = this.dbHelper.getWritableDatabase();
            String exceptionMsg = "insertCloudFileInfo has some error: Exception";
            try {
                // SQLiteDatabase.insert returns -1 when the row cannot be written, so only a
                // positive row id counts as success.
                long rowId = this.database.insert("cloudFileInfo", "fileName", modifyedValue);
                if (rowId > 0) {
                    // If this check on the table's content URI fails, the row stays inserted, but
                    // null is returned and no observer is notified.
                    if (!CommonUtil.isUriSafe("insertCloudFileInfo", CloudFileInfo.CONTENT_URI)) {
                        return null;
                    }
                    // For rowId 17 this is CloudFileInfo.CONTENT_URI with "/17" appended.
                    Uri itemUri = ContentUris.withAppendedId(CloudFileInfo.CONTENT_URI, rowId);
                    try {
                        getContext().getContentResolver().notifyChange(itemUri, null);
                    } catch (SecurityException e) {
                        Log.e("DBankProvider", "insertCloudFileInfo: SecurityException");
                    }
                    return itemUri;
                }
                return null;
            } catch (SQLiteFullException sqle) {
                exceptionMsg = "insertCloudFileInfo SQLite Full Exception";
            } catch (SQLException e2) {
                exceptionMsg = "insertCloudFileInfo SQLException";
            } catch (Exception e3) {
            }
            // All three catch branches end at this single log line.
            AppLog.error("DBankProvider", exceptionMsg);
            return null;
        }
    }

    /**
     * Same flow as insertCloudFileInfo for downloadlist, except that values are inserted as given,
     * with no copy and no default column.
     */
    private Uri insertDownloadItem(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != 5) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (values == null) {
            return null;
        } else {
            this.database = this.dbHelper.getWritableDatabase();
            String exceptionMsg = "Exception : insertDownloadList Exception";
            try {
                // "itemName" is the null-column hack: if values is empty, SQLite gets a row with
                // itemName set to NULL rather than a column-less insert it would reject.
                long rowId = this.database.insert("downloadlist", "itemName", values);
                if (rowId > 0) {
                    if (!CommonUtil.isUriSafe("insertDownloadList", DownloadItem.CONTENT_URI)) {
                        return null;
                    }
                    Uri itemUri = ContentUris.withAppendedId(DownloadItem.CONTENT_URI, rowId);
                    try {
                        getContext().getContentResolver().notifyChange(itemUri, null);
                    } catch (SecurityException e) {
                        Log.e("DBankProvider", "insertDownloadList: SecurityException");
                    }
                    return itemUri;
                }
                return null;
            } catch (SQLiteFullException sqle) {
                exceptionMsg = "SQLiteFullException : insertDownloadList";
            } catch (SQLException e2) {
                exceptionMsg = "SQLException : insertDownloadList";
            } catch (Exception e3) {
            }
            AppLog.error("DBankProvider", exceptionMsg);
            return null;
        }
    }

    /**
     * Same flow for uploadlist; an empty values inserts a row whose fileName is NULL through the
     * null-column hack.
     */
    private Uri insertUploadItem(Uri uri, ContentValues values) {
        String exceptionMsg;
        if (uriMatcher.match(uri) != 7) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (values == null) {
            return null;
        } else {
            this.database = this.dbHelper.getWritableDatabase();
            exceptionMsg = "Exception : insertUploadList Exception";
            try {
                long rowId = this.database.insert("uploadlist", "fileName", values);
                if (rowId > 0) {
                    if (!CommonUtil.isUriSafe("select", UploadItem.CONTENT_URI)) {
                        return null;
                    }
                    Uri itemUri = ContentUris.withAppendedId(UploadItem.CONTENT_URI, rowId);
                    try {
                        getContext().getContentResolver().notifyChange(itemUri, null);
                    } catch (SecurityException e) {
                        Log.e("DBankProvider", "insertUploadList: SecurityException");
                    }
                    return itemUri;
                }
                return null;
            } catch (SQLiteFullException sqle) {
                exceptionMsg = "SQLiteFullException : insertUploadList";
            } catch (SQLException e2) {
                exceptionMsg = "SQLException : insertUploadList";
            } catch (Exception e3) {
            }
            AppLog.error("DBankProvider", exceptionMsg);
            return null;
        }
    }

    /**
     * Same flow for recent_shield, with fileId as the null-column hack for an empty values.
     */
    private Uri insertRecentShieldItem(Uri uri, ContentValues values) {
        String exceptionMsg;
        if (uriMatcher.match(uri) != 9) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (values == null) {
            return null;
        } else {
            this.database = this.dbHelper.getWritableDatabase();
            exceptionMsg = "Exception : insertRecentShieldList Exception";
            try {
                long rowId = this.database.insert("recent_shield", "fileId", values);
                if (rowId > 0) {
                    if (!CommonUtil.isUriSafe("insertRecentShieldList", ShieldDBItem.CONTENT_URI)) {
                        return null;
                    }
                    Uri itemUri = ContentUris.withAppendedId(ShieldDBItem.CONTENT_URI, rowId);
                    try {
                        getContext().getContentResolver().notifyChange(itemUri, null);
                    } catch (SecurityException e) {
                        Log.e("DBankProvider", "insertRecentShieldList: SecurityException");
                    }
                    return itemUri;
                }
                return null;
            } catch (SQLiteFullException sqle) {
                exceptionMsg = "SQLiteFullException : insertRecentShieldList";
            } catch (SQLException e2) {
                exceptionMsg = "SQLException : insertRecentShieldList";
            } catch (Exception e3) {
            }
            AppLog.error("DBankProvider", exceptionMsg);
            return null;
        }
    }

    /**
     * Only the cloudFileInfo table URI supports bulk insert. Any other URI throws instead of
     * falling back to ContentProvider's row-by-row default.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int code = uriMatcher.match(uri);
        if (1 == code) {
            return insertCloudFileInfos(uri, values);
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Inserts every row inside one transaction, so the rows become visible together and the
     * database commits once rather than once per row. Unlike insert, this path notifies no
     * observers.
     */
    private int insertCloudFileInfos(Uri uri, ContentValues[] values) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else if (values == null) {
            // A null array writes nothing and returns 0; an empty array runs an empty transaction
            // and also returns 0.
            return 0;
        } else {
            this.database = this.dbHelper.getWritableDatabase();
            this.database.beginTransaction();
            for (ContentValues contentValues : values) {
                ContentValues modifyedValue = new ContentValues(contentValues);
                if (!modifyedValue.containsKey("fileName")) {
                    modifyedValue.put("fileName", "");
                }
                // A failed row returns -1 instead of throwing, so it only skips the debug log and
                // the loop goes on with the next row.
                if (this.database.insert("cloudFileInfo", "fileName", modifyedValue) > 0) {
                    AppLog.debug("DBankProvider", "insertCloudFileInfo Success");
                }
            }
            // Rows written before or after a failed row are still committed here.
            this.database.setTransactionSuccessful();
            this.database.endTransaction();
            // This is the number of rows offered, not the number written: with 5 values of which 2
            // fail, 5 is still returned.
            return values.length;
        }
    }

    /**
     * Opens "clouddisk.db" at schema version 4. A new database gets every table from onCreate
     * already at that version, with all cloudFileInfo columns. An older file is brought up to
     * version 4 by onUpgrade.
     */
    public static class DBankDBHelper extends SQLiteOpenHelper {
        public DBankDBHelper(Context context) {
            // Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version on
            // the next open. A new column must therefore be added there as well as to the CREATE
            // statement.
            super(context, "clouddisk.db", null, 4);
        }

        private void createCloudFileInfoTable(SQLiteDatabase db) {
            // nameForSort uses NOCASE collation, so comparisons and ORDER BY on it ignore ASCII
            // letter case. The last three columns are the ones onUpgrade adds to older databases.
            db.execSQL("CREATE TABLE IF NOT EXISTS cloudFileInfo ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "fileId TEXT,"
                    + "fileName TEXT,"
                    + "fileSize INT8,"
                    + "fileSha256 TEXT,"
                    + "fileMd5 TEXT,"
                    + "modifyTime TEXT,"
                    + "fileParent TEXT,"
                    + "_fileParentId TEXT,"
                    + "isDirectory INTEGER,"
                    + "isRecycled INTEGER,"
                    + "directlyRecycled INTEGER,"
                    + "fileType INTEGER,"
                    + "fileCategory INTEGER,"
                    + "srcPath TEXT,"
                    + "version TEXT,"
                    + "contentVersion TEXT,"
                    + "nameForSort TEXT COLLATE NOCASE,"
                    + "lastViewTime TEXT,"
                    + "cacheStatus INTEGER,"
                    + "uploadStatus INTEGER,"
                    + "cachePath TEXT,"
                    + "localSha256 TEXT,"
                    + "lcdPath TEXT,"
                    + "thumbnailPath TEXT,"
                    + "opType INTEGER,"
                    + "isDirty INTEGER,"
                    + "localModifyTime TEXT,"
                    + "isCloudExist INTEGER,"
                    + "onLineViewLink TEXT,"
                    + "smallThumbnailDownloadLink TEXT,"
                    + "fileVersion TEXT"
                    + ");");
        }

        /**
         * Each call adds one column, and existing rows read NULL for it. The column and type are
         * concatenated into the SQL; the callers in onUpgrade pass only fixed strings.
         */
        private void addCloudFileInfoColumn(SQLiteDatabase db, String column, String type) {
            db.execSQL("ALTER TABLE cloudFileInfo ADD " + column + " " + type);
        }

        private void createDownloadTable(SQLiteDatabase db) {
            // IF NOT EXISTS leaves an existing downloadlist untouched, so a change to this column
            // list does not reach databases that already have the table.
            db.execSQL("CREATE TABLE if not exists  downloadlist ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "fileId TEXT,"
                    + "isAuto INTEGER,"
                    + "operationType INTEGER,"
                    + "mobileDownload INTEGER,"
                    + "itemName TEXT,"
                    + "downloadURL TEXT,"
                    + "savePath TEXT,"
                    + "saveName TEXT,"
                    + "itemSize TEXT,"
                    + "filePath TEXT,"
                    + "fromWhere TEXT,"
                    + "fileMD5 TEXT,"
                    + "downloadTime TEXT,"
                    + "accountName TEXT,"
                    + "bPush INTEGER,"
                    + "itemStatus INTEGER,"
                    + "isFavorite INTEGER,"
                    + "filetype INTEGER,"
                    + "fileCategory INTEGER,"
                    + "fileDownlen TEXT,"
                    + "actualSize TEXT,"
                    + "fileVersion TEXT);");
        }

        /**
         * Holds only a file id, a name and a status per row; its _id is the filter used for item
         * URIs.
         */
        private void createRecentShieldTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE if not exists  recent_shield ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "fileId TEXT,"
                    + "file_name TEXT,"
                    + "status INTEGER);");
        }

        /**
         * Sizes and lengths are INTEGER here, whereas downloadlist declares itemSize, fileDownlen
         * and actualSize as TEXT.
         */
        private void createUploadTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE if not exists  uploadlist ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "localId INTEGER,"
                    + "fileId TEXT,"
                    + "fileParent TEXT,"
                    + "localParent INTEGER,"
                    + "filePath TEXT,"
                    + "fileName TEXT,"
                    + "fileType INTEGER,"
                    + "fileSize INTEGER,"
                    + "fileCategory INTEGER,"
                    + "uploadTime TEXT,"
                    + "uploadLength INTEGER,"
                    + "uploadStatus INTEGER,"
                    + "isAuto INTEGER,"
                    + "uploadMobile INTEGER);");
        }

        /**
         * SQLiteOpenHelper calls this only when the stored version is 0, that is, for a new
         * database. The four tables are then created one after another on the connection it passes
         * in.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createCloudFileInfoTable(db);
            createDownloadTable(db);
            createUploadTable(db);
            createRecentShieldTable(db);
        }

        /**
         * Called when the file's stored version is above 4. Because the failure is swallowed, the
         * tables are left unchanged.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // the default implementation throws; the failure is only logged
            try {
                super.onDowngrade(db, oldVersion, newVersion);
            } catch (Exception e) {
                AppLog.error("DBankProvider", "database is downgrade: ");
            }
        }

        /**
         * The steps are cumulative, so a database at any older version gains exactly the columns
         * it lacks. From version 2, for example, the first step is skipped, and
         * smallThumbnailDownloadLink and then fileVersion are added; from 3, only fileVersion is
         * added. Other tables are not touched, and existing rows keep their data with the new
         * columns NULL.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AppLog.info("DBankProvider",
                    "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // SQLiteOpenHelper calls onCreate instead of onUpgrade for version 0, so oldVersion is
            // at least 1 here and "== 1" covers the same case as "<= 1".
            if (oldVersion == 1) {
                AppLog.info("DBankProvider", "alter cloudFileInfo add onLineViewLink");
                addCloudFileInfoColumn(db, "onLineViewLink", "TEXT");
            }
            if (oldVersion <= 2) {
                AppLog.info("DBankProvider", "alter cloudFileInfo add smallThumbnailDownloadLink");
                addCloudFileInfoColumn(db, "smallThumbnailDownloadLink", "TEXT");
            }
            if (oldVersion <= 3) {
                AppLog.info("DBankProvider", "alter cloudFileInfo add fileVersion");
                addCloudFileInfoColumn(db, "fileVersion", "TEXT");
            }
        }
    }
}
