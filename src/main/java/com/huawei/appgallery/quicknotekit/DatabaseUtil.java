/*
 * Keeps a local cache of cloud-drive file records, and a list of shielded file ids, in step with
 * the data provider, mostly through the ContentResolver. Each provider call first checks the
 * target URI with CommonUtil.isUriSafe and returns early when it fails. Rows are turned into
 * FileModel objects by cursorToFileModel, which every full-row query uses. Listings are ordered
 * either by an SQL sort order from buildSortOrder or by sorting in memory in queryCloudFiles. The
 * methods that write or replace rows are synchronized on the singleton, so those calls run one at
 * a time. Errors are logged and swallowed, so callers get null, an empty list or a partial result
 * rather than an exception.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.constants.cloud.CloudFileInfo;
import com.huawei.appgallery.drive.docs.constants.cloud.ShieldDBItem;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.provider.DBankProvider;
import com.huawei.appgallery.drive.docs.ui.RecentDocsFragment;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class DatabaseUtil {
    private static final String TAG = "DatabaseUtil";
    /**
     * Taken from AppContext once, when the class is initialised, and shared by every instance
     * method that needs a ContentResolver.
     */
    private static Context context = AppContext.getAppContext();
    private static DatabaseUtil instance;

    /**
     * Only the _id column is projected, so fillLocalId can read the row id at column index 0.
     */
    private static final String[] ID_PROJECTION = {"_id"};

    // Looks up the row id of the model (by fileId, else by local id) and stores it in the model.
    private FileModel fillLocalId(ContentResolver contentResolver, FileModel model) {
        // The log text names isInDB, not this method, so search the logs for that string.
        if (model == null) {
            DriveDocsLogger.error(TAG, "isInDB , FileModel is null");
            return null;
        }
        Cursor cursor = null;
        try {
            // An unsafe URI gives null rather than the model, and saveCloudFile then takes its
            // insert branch.
            if (!CommonUtil.isUriSafe("isInDb", CloudFileInfo.CONTENT_URI)) {
                return null;
            }
            // fileId is preferred as the key; only when it is empty is the model's current local
            // id used to find the row.
            if (!TextUtils.isEmpty(model.getFileId())) {
                cursor = contentResolver.query(CloudFileInfo.CONTENT_URI, ID_PROJECTION, "fileId = ? ",
                        new String[] {model.getFileId()}, null);
            } else {
                cursor =
                    contentResolver.query(CloudFileInfo.CONTENT_URI, ID_PROJECTION, "_id = ? ",
                        new String[] {String.valueOf(model.getLocalId())}, null);
            }
            // When no row matches, the model comes back with its local id unchanged, so a caller
            // cannot tell a miss from a hit on the same id.
            if ((cursor != null) && (cursor.moveToFirst())) {
                model.setLocalId(cursor.getInt(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Deletes every row whose fileParent equals the given path, which clears one directory's
     * listing before replaceAndQueryFiles inserts fresh rows.
     */
    private void deleteDataInDir(String path) {
        DriveDocsLogger.info(TAG, "deleteDatasInDir Start");
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "deleteDatasInDir(String path) ContentResolver is null");
                return;
            }
            if (!CommonUtil.isUriSafe("deleteDataInDir", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            contentResolver.delete(CloudFileInfo.CONTENT_URI, "fileParent = ? ", new String[] {path});
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "deleteDatasInDir(path) runtime error: RuntimeException");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "deleteDatasInDir(path) error: Exception");
        }
        DriveDocsLogger.info(TAG, "deleteDatasInDir End");
    }

    /**
     * An empty or null fileId returns at once; otherwise every shield row with that fileId is
     * removed, and any failure is only logged.
     */
    public static void deleteShieldData(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        if (!CommonUtil.isUriSafe("deleteShieldDataToDB", ShieldDBItem.CONTENT_URI)) {
            return;
        }
        try {
            ContentResolver contentResolver = AppContext.getAppContext().getContentResolver();
            String[] args = new String[] {fileId};
            contentResolver.delete(ShieldDBItem.CONTENT_URI, "fileId =?", args);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "deleteShieldDataToDB exception");
        }
    }

    /**
     * Builds one insert operation per non-null model, each with status 1, and applies them as a
     * single batch through the provider authority named in the call. Null entries are skipped, and
     * a failed batch is logged and not retried.
     */
    public static void addShieldData(ArrayList<FileModel> fileModelArrayList) {
        if (fileModelArrayList == null || fileModelArrayList.isEmpty()) {
            return;
        }
        if (!CommonUtil.isUriSafe("addShieldDataToDB", ShieldDBItem.CONTENT_URI)) {
            return;
        }
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
        for (int i = 0; i < fileModelArrayList.size(); i++) {
            FileModel fileModel = fileModelArrayList.get(i);
            if (fileModel == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("fileId", fileModel.getFileId());
            values.put("file_name", fileModel.getFileName());
            // Status 1 is the value loadShieldMap selects on, so rows added here show up in the
            // next shield map.
            values.put("status", 1);
            final ContentProviderOperation cpo =
                    ContentProviderOperation.newInsert(ShieldDBItem.CONTENT_URI).withValues(values).build();
            arrayList.add(cpo);
        }
        try {
            AppContext.getAppContext().getContentResolver().applyBatch("com.huawei.cloud.drive.provider.DBank", arrayList);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "addShieldDataToDB error: Exception");
        }
    }

    /**
     * Expects a non-null list with no null entries, because only SecurityException is caught here.
     * Each model is flagged as in the database while its values are built, and all rows then go in
     * with one bulkInsert.
     */
    private void insertFileInfos(ArrayList<FileModel> fileInfos) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "insertFileInfos ContentResolver is null");
                return;
            }
            int fileSize = fileInfos.size();
            ContentValues[] mInsertValues = new ContentValues[fileSize];
            for (int i = 0; i < fileSize; i++) {
                FileModel fm = fileInfos.get(i);
                mInsertValues[i] = fm.instanceToCV();
                fm.setInDatabase(true);
            }
            if (!CommonUtil.isUriSafe("insertFileInfos", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            contentResolver.bulkInsert(CloudFileInfo.CONTENT_URI, mInsertValues);
        } catch (SecurityException e) {
            Log.e(TAG, "insertFileInfos: SecurityException");
        }
    }

    /**
     * Lazy singleton; synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized DatabaseUtil getInstance() {
        if (instance == null) {
            instance = new DatabaseUtil();
        }
        return instance;
    }

    /**
     * Returns an SQL ORDER BY string only when sort mode 10 is 3; for any other mode it returns
     * null and queryCloudFiles may sort in memory instead.
     */
    private String buildSortOrder() {
        String sortOrder = null;
        if (HiDiskCommonUtil.getSortOrder(10) == 3) {
            StringBuilder builder = new StringBuilder();
            final Fragment fragment = ActivityHolder.getFragment();
            boolean isDesc = HiDiskCommonUtil.isDescending(10);
            // Reads as (recent fragment ascending) or descending. With isDesc true the result is "
            // isDirectory, modifyTime, fileName". With isDesc false on an ascending recent
            // fragment it is " isDirectory, modifyTime desc, fileName", and otherwise "
            // isDirectory desc, modifyTime desc, fileName".
            if (fragment instanceof RecentDocsFragment && ((RecentDocsFragment) fragment).isAscending || isDesc) {
                builder.append(" ").append("isDirectory");
            } else {
                builder.append(" ").append("isDirectory").append(" desc");
            }
            builder.append(", ").append("modifyTime");
            // modifyTime takes desc only when the descending flag is off, so this flag does not
            // follow the usual sense of descending.
            if (!isDesc) {
                builder.append(" desc");
            }
            builder.append(", ").append("fileName");
            sortOrder = builder.toString();
        }
        return sortOrder;
    }

    /**
     * Reads all shield rows with status 1 into a map from fileId to file_name and hands it to
     * FileNameCache. If the query returns no rows, the cache is left as it was rather than
     * cleared, and a duplicate fileId keeps the last name read.
     */
    public static void loadShieldMap() {
        HashMap<String, String> shieldMap = new HashMap<>();
        try {
            ContentResolver contentResolver = AppContext.getAppContext().getContentResolver();
            String whereClause = "status= 1";
            if (!CommonUtil.isUriSafe("queryShieldMap", ShieldDBItem.CONTENT_URI)) {
                return;
            }
            Cursor cursor = contentResolver.query(ShieldDBItem.CONTENT_URI, null, whereClause, null, null);

            // An empty cursor is still closed before the early return, because the later finally
            // block only covers the loop.
            if (cursor == null || cursor.getCount() == 0) {
                DriveDocsLogger.error(TAG, "queryShieldMap error: CURSOR NULL");
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            try {
                while (cursor.moveToNext()) {
                    shieldMap.put(cursor.getString(cursor.getColumnIndex("fileId")), cursor.getString(cursor.getColumnIndex("file_name")));
                }
            } finally {
                cursor.close();
            }
            FileNameCache.setCache(shieldMap);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "queryShieldMap error: Exception");
        }
    }

    /**
     * Maps every column of the current row into a new FileModel; the cursor must already be on a
     * row and must include all these columns, since getColumnIndex returns -1 for a missing
     * column.
     */
    public FileModel cursorToFileModel(Cursor cursor) {
        FileModel fm = new FileModel();
        fm.setLocalId(cursor.getInt(cursor.getColumnIndex("_id")));
        fm.setFileId(cursor.getString(cursor.getColumnIndex("fileId")));
        fm.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        fm.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        fm.setFileSha256(cursor.getString(cursor.getColumnIndex("fileSha256")));
        fm.setFileMD5(cursor.getString(cursor.getColumnIndex("fileMd5")));
        fm.setModifyTime(cursor.getString(cursor.getColumnIndex("modifyTime")));
        fm.setFileParent(cursor.getString(cursor.getColumnIndex("fileParent")));
        fm.setFileParentLocalId(cursor.getInt(cursor.getColumnIndex("_fileParentId")));
        // For this flag and the recycled, directly-recycled, dirty and cloud-exist flags, a stored
        // 0 is read as true and any other value as false.
        fm.setCloudDirectory((cursor.getInt(cursor.getColumnIndex("isDirectory")) == 0) ? true : false);
        fm.setRecycled((cursor.getInt(cursor.getColumnIndex("isRecycled")) == 0) ? true : false);
        fm.setDirectlyRecycled((cursor.getInt(cursor.getColumnIndex("directlyRecycled")) == 0) ? true : false);
        fm.setCloudFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
        fm.setFileCategory(cursor.getInt(cursor.getColumnIndex("fileCategory")));
        fm.setSrcPath(cursor.getString(cursor.getColumnIndex("srcPath")));
        fm.setCloudVersion(cursor.getLong(cursor.getColumnIndex("version")));
        fm.setContentVersion(cursor.getString(cursor.getColumnIndex("contentVersion")));
        fm.setLastViewTime(cursor.getString(cursor.getColumnIndex("lastViewTime")));
        fm.setCacheStatus(cursor.getInt(cursor.getColumnIndex("cacheStatus")));
        fm.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
        fm.setCachePath(cursor.getString(cursor.getColumnIndex("cachePath")));
        fm.setLocalSha256(cursor.getString(cursor.getColumnIndex("localSha256")));
        fm.setLcdPath(cursor.getString(cursor.getColumnIndex("lcdPath")));
        fm.setThumbnailPath(cursor.getString(cursor.getColumnIndex("thumbnailPath")));
        fm.setOpType(cursor.getInt(cursor.getColumnIndex("opType")));
        fm.setDirty((cursor.getInt(cursor.getColumnIndex("isDirty")) == 0) ? true : false);
        fm.setLocalModifyTime(cursor.getString(cursor.getColumnIndex("localModifyTime")));
        fm.setIsCloudExist(cursor.getInt(cursor.getColumnIndex("isCloudExist")) == 0 ? true : false);
        fm.setOnLineViewLink(cursor.getString(cursor.getColumnIndex("onLineViewLink")));
        fm.setSmallThumbnailDownloadLink(cursor.getString(cursor.getColumnIndex("smallThumbnailDownloadLink")));
        fm.setFileVersion(cursor.getInt(cursor.getColumnIndex("fileVersion")));
        // Entries read as directories get sort type 0, and files use their cloud file type, so an
        // in-memory sort can group directories apart from files.
        if (!fm.isCloudDirectory()) {
            fm.setFileTypeForSort(fm.getCloudFileType());
        } else {
            fm.setFileTypeForSort(0);
        }
        // Marks every model read here as coming from the cloud disk.
        fm.setFromCloudDisk(true);
        return fm;
    }

    /**
     * inFileId picks the column that id is matched against: fileId, or the local _id. Only the
     * first matching row is used, and null is returned when there is no match or the query fails.
     */
    public FileModel queryFileById(String id, boolean inFileId) {
        FileModel fileModel = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "getFileDataById ContentResolver is null");
                return null;
            }
            if (!CommonUtil.isUriSafe("getFileDataById", CloudFileInfo.CONTENT_URI)) {
                return null;
            }
            String selection = inFileId ? "fileId = ? " : "_id = ? ";
            String[] selectionArgs = {id};
            cursor = contentResolver.query(CloudFileInfo.CONTENT_URI, null, selection, selectionArgs, null);
            if ((cursor != null) && cursor.moveToNext()) {
                fileModel = cursorToFileModel(cursor);
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "getFileDataById runtime error: RuntimeException");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getFileDataById error: Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileModel;
    }

    /**
     * A non-empty parentId is matched on fileParent; otherwise the parent's local id is matched on
     * _fileParentId. Both forms also filter on isRecycled.
     */
    public ArrayList<FileModel> queryFilesByParent(String parentId, int parentLocalId, final int isRecycled) {
        if (!TextUtils.isEmpty(parentId)) {
            return queryFiles("fileParent = ? AND isRecycled = ? "
                    , new String[]{parentId, String.valueOf(isRecycled)});
        }
        return queryFiles("_fileParentId = ? AND isRecycled = ? "
                , new String[]{String.valueOf(parentLocalId), String.valueOf(isRecycled)});
    }

    /**
     * Replaces one directory's cached children and reads them back, sorted, in one synchronized
     * call. The delete must come before the insert, or the old rows would stay next to the new
     * ones. The read-back selects isRecycled = 1 only.
     */
    public synchronized ArrayList<FileModel> replaceAndQueryFiles(String parentId, ArrayList<FileModel> files) {
        DriveDocsLogger.info(TAG, "insert db start");
        deleteDataInDir(parentId);
        insertFileInfos(files);
        DriveDocsLogger.info(TAG, "insert db end");
        DriveDocsLogger.info(TAG, "query db start");
        ArrayList<FileModel> r = queryFiles("fileParent = ? AND isRecycled = ? "
                , new String[]{parentId, String.valueOf(1)});
        DriveDocsLogger.info(TAG, "query db list " + r.size());
        DriveDocsLogger.info(TAG, "query db end");
        return r;
    }

    /**
     * Always asks for the in-memory sort; buildSortOrder decides whether the database sorts as
     * well.
     */
    public ArrayList<FileModel> queryFiles(String selection, String[] selectionArgs) {
        return queryCloudFiles(selection, selectionArgs, buildSortOrder(), true);
    }

    /**
     * Returns an empty list when the resolver or URI check fails. If an exception occurs while
     * reading, it returns the rows read so far. The cursor is closed in every case.
     */
    public synchronized ArrayList<FileModel> queryCloudFiles(String selection, String[] selectionArgs, String sortOrder, boolean needSort) {
        ArrayList<FileModel> fmArray = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "queryCloudFileInfo ContentResolver is null");
                return fmArray;
            }
            if (!CommonUtil.isUriSafe("queryCloudFileInfo", CloudFileInfo.CONTENT_URI)) {
                return fmArray;
            }
            cursor = contentResolver.query(CloudFileInfo.CONTENT_URI, null, selection, selectionArgs, sortOrder);

            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    fmArray.add(cursorToFileModel(cursor));
                } while (cursor.moveToNext());
            }
            if (needSort) {
                int sortOrder2 = HiDiskCommonUtil.getSortOrder(10);
                // Sort modes 0, 1 and 2 rely on FileModel's own ordering through Collections.sort.
                // Mode 3 was ordered by SQL already, and any other mode leaves rows in the order
                // the cursor gave them.
                if ((sortOrder2 == 1) || (sortOrder2 == 0)
                        || (sortOrder2 == 2)) {
                    DriveDocsLogger.info(TAG, "queryCloudFileInfo sort arrayList");
                    Collections.sort(fmArray);
                }
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "queryCloudFileInfo runtime error: RuntimeException");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "queryCloudFileInfo error: Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fmArray;
    }

    /**
     * Empties four tables directly through the provider's database helper instead of the
     * ContentResolver, so content observers on those URIs are not notified by this call.
     */
    public void clearRecords() {
        final ArrayList<String> tableNames = new ArrayList<>();
        tableNames.add("cloudFileInfo");
        tableNames.add("downloadlist");
        tableNames.add("uploadlist");
        tableNames.add("recent_shield");
        SQLiteOpenHelper helper = new DBankProvider.DBankDBHelper(AppContext.getAppContext());
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            // Tables are cleared in list order; if one delete throws, the tables after it keep
            // their rows.
            for (String name : tableNames) {
                database.delete(name, null, new String[] {});
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "clearDateBaseRecords runtime error: RuntimeException");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "clearDateBaseRecords error: Exception");
        } finally {
            // The database and helper are closed even after a failure, so each call opens and
            // releases its own connection.
            if (database != null) {
                database.close();
            }
            helper.close();
            tableNames.clear();
        }
    }

    /**
     * Falls back to the application context when none is given, then sends the remove-account
     * broadcast on a pooled thread and stops all upload and download work. It does not delete
     * database rows itself.
     */
    public void clearAccountData(Context context) {
        if (context == null) {
            context = AppContext.getAppContext();
        }
        if (context == null) {
            DriveDocsLogger.error(TAG, "clearDataBase null");
            return;
        }
        ThreadPoolUtils.executeCached(new BroadcastTask("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
        UploadManager.getInstance().deleteAllTask();
        DownloadManager.getInstance().cancelAll();
    }

    /**
     * Updates the row when fillLocalId finds a local id above zero; otherwise it inserts the model
     * as a new row. The file name is cached only after a successful write.
     */
    public synchronized void saveCloudFile(FileModel fm) {
        String errorMessage = "insertCloudFileInfo error: Exception";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "insertCloudFileInfo ContentResolver is null");
                return;
            }
            FileModel storedModel = fillLocalId(contentResolver, fm);
            if (!CommonUtil.isUriSafe("insertCloudFileInfo", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            if (storedModel != null && (storedModel.getLocalId() > 0)) {
                contentResolver.update(CloudFileInfo.CONTENT_URI, storedModel.instanceToCV(), "_id = ? "
                        , new String[]{String.valueOf(storedModel.getLocalId())});
            } else {
                contentResolver.insert(CloudFileInfo.CONTENT_URI, fm.instanceToCV());
            }
            CloudUiUtil.cacheFileName(fm);
            // Returning here skips the log line below, so that line runs only after one of the
            // catches.
            return;
        } catch (RuntimeException e) {
            errorMessage = "insertCloudFileInfo runtime error: RuntimeException";
        } catch (Exception e) {
            /* no message */
        }
        DriveDocsLogger.error(TAG, errorMessage);
    }

    /**
     * A non-empty fileId selects the row by fileId; otherwise serverId is matched against the
     * local _id column.
     */
    public synchronized void updateCachePath(String fileId, int serverId, String cachePath) {
        String errorMessage = "updateCachePath error: Exception";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "updateCachePath ContentResolver is null");
                return;
            }
            if (!CommonUtil.isUriSafe("updateCachePath", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("cachePath", cachePath);
            if (!TextUtils.isEmpty(fileId)) {
                contentResolver.update(CloudFileInfo.CONTENT_URI, values, "fileId = ? ", new String[]{fileId});
            } else {
                contentResolver.update(CloudFileInfo.CONTENT_URI, values, "_id = ? ", new String[]{String.valueOf(serverId)});
            }
            return;
        } catch (RuntimeException e) {
            errorMessage = "updateCachePath runtime error: Exception";
        } catch (Exception e) {
            /* no message */
        }
        DriveDocsLogger.error(TAG, errorMessage);
    }

    /**
     * Only rows matched by fileId are updated, and an update that matches no row just changes
     * nothing.
     */
    public synchronized void updateOnlineViewLink(String fileId, String onLineViewLink) {
        String errorMessage = "updateOnlineViewLink error: Exception";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "updateOnlineViewLink ContentResolver is null");
                return;
            }
            if (!CommonUtil.isUriSafe("updateOnlineViewLink", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("onLineViewLink", onLineViewLink);
            contentResolver.update(CloudFileInfo.CONTENT_URI, values, "fileId = ? ", new String[]{fileId});
            return;
        } catch (RuntimeException e) {
            errorMessage = "updateOnlineViewLink runtime error: RuntimeException";
        } catch (Exception e) {
            /* no message */
        }
        DriveDocsLogger.error(TAG, errorMessage);
    }

    /**
     * Deletes each model on its own, by fileId when set and by local id otherwise. One failed
     * delete is logged and the loop carries on with the rest, while null entries are skipped.
     */
    public synchronized void deleteFileInfos(ArrayList<FileModel> fileModels) {
        if (fileModels == null || fileModels.size() == 0) {
            return;
        }
        ContentResolver contentResolver = null;
        try {
            contentResolver = context.getContentResolver();
        } catch (SecurityException e) {
            Log.e(TAG, "deleteDataInDb: SecurityException");
        }
        if (contentResolver == null) {
            DriveDocsLogger.error(TAG, "deleteDataInDB(FileModel list) ContentResolver is null");
            return;
        }
        if (!CommonUtil.isUriSafe("deleteDataInDb", CloudFileInfo.CONTENT_URI)) {
            return;
        }
        for (FileModel fm : fileModels) {
            if (fm == null) {
                continue;
            }
            String errorMessage = "deleteDataInDB(FileModel list) error: Exception";
            try {
                if (!TextUtils.isEmpty(fm.getFileId())) {
                    contentResolver.delete(CloudFileInfo.CONTENT_URI, "fileId = ? ", new String[]{fm.getFileId()});
                } else {
                    contentResolver.delete(CloudFileInfo.CONTENT_URI, "_id = ? ", new String[]{String.valueOf(fm.getLocalId())});
                }
                // On success this skips the error log for this model and goes on to the next one.
                continue;
            } catch (RuntimeException e) {
                errorMessage = "deleteDataInDB(FileModel list) runtime error: RuntimeException";
            } catch (Exception e) {
                /* no message */
            }
            DriveDocsLogger.error(TAG, errorMessage);
        }
    }

    /**
     * Builds a name lookup over rows whose isDirectory column is 0, which cursorToFileModel reads
     * as directories. Each name is stored under its local id as text and, when present, under its
     * fileId too: _id 7 with fileId "abc" and name "x" gives "7" to "x" and "abc" to "x".
     */
    public HashMap<String, String> queryCloudFileNameMap() {
        HashMap<String, String> fileNames = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "queryCloudFileName ContentResolver is null");
                return fileNames;
            }
            String[] projection = {"_id", "fileId", "fileName"};
            String where = "isDirectory = ?";
            String[] whereArgs = new String[] {"0"};
            if (!CommonUtil.isUriSafe("queryCloudFileNameMap", CloudFileInfo.CONTENT_URI)) {
                return fileNames;
            }
            cursor = contentResolver.query(CloudFileInfo.CONTENT_URI, projection, where, whereArgs, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("fileName"));
                    // Rows with an empty name are skipped entirely, so neither key is added for
                    // them.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    final int localId = cursor.getInt(cursor.getColumnIndex("_id"));
                    fileNames.put(String.valueOf(localId), name);
                    final String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
                    if (TextUtils.isEmpty(fileId)) {
                        continue;
                    }
                    fileNames.put(fileId, name);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "queryCloudFileName runtime error: RuntimeException");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "queryCloudFileName error: Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileNames;
    }

    /**
     * Copies the cache, thumbnail and large-image paths and the cloud-exist flag from the first
     * matching row into the given model. The model is marked as in the database only when a row is
     * found.
     */
    public void fillCachePaths(FileModel fm) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "queryAndSetCachePath ContentResolver is null");
                return;
            }
            final String[] projection =
                {"cachePath", "thumbnailPath", "lcdPath", "isCloudExist"};
            // isDirectory = 1 matches rows that cursorToFileModel reads as files, not directories.
            final String where = "isDirectory = ? AND fileId = ? ";
            final String[] args = new String[] {"1", fm.getFileId()};
            if (!CommonUtil.isUriSafe("queryAndSetCachePath", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            cursor = contentResolver.query(CloudFileInfo.CONTENT_URI, projection, where, args, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                fm.setCachePath(cursor.getString(cursor.getColumnIndex("cachePath")));
                fm.setThumbnailPath(cursor.getString(cursor.getColumnIndex("thumbnailPath")));
                fm.setLcdPath(cursor.getString(cursor.getColumnIndex("lcdPath")));
                fm.setIsCloudExist(cursor.getInt(cursor.getColumnIndex("isCloudExist")) == 0 ? true : false);
                fm.setInDatabase(true);
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "queryAndSetCachePath runtime error: RuntimeException");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "queryAndSetCachePath error: Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets isCloudExist to 1 on every row; because a stored 0 is read as true, every cached entry
     * then reads as not existing in the cloud until it is written again.
     */
    public synchronized void resetCloudExist() {
        String errorMessage = "resetCloudExistFlag error: Exception";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                DriveDocsLogger.error(TAG, "resetCloudExistFlag ContentResolver is null");
                return;
            }
            ContentValues values = new ContentValues();
            values.put("isCloudExist", 1);
            if (!CommonUtil.isUriSafe("resetCloudExistFlag", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            contentResolver.update(CloudFileInfo.CONTENT_URI, values, null, null);
            return;
        } catch (RuntimeException e) {
            errorMessage = "resetCloudExistFlag runtime error: RuntimeException";
        } catch (Exception e) {
            /* no message */
        }
        DriveDocsLogger.error(TAG, errorMessage);
    }

    /**
     * Overwrites the whole stored row with the model's values, matched by fileId when set and by
     * local id otherwise. A null model is logged and ignored.
     */
    public synchronized void updateFileInfo(FileModel fm) {
        String errorMessage = "updateDataInDB(fm) error: Exception";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if ((contentResolver == null) || (fm == null)) {
                DriveDocsLogger.error(TAG, "updateDataInDB(FileModel fm) ContentResolver is null");
                return;
            }
            // The tag passed to the URI check names a different operation, so look for that tag in
            // the logs.
            if (!CommonUtil.isUriSafe("queryCloudFileParentId", CloudFileInfo.CONTENT_URI)) {
                return;
            }
            if (!TextUtils.isEmpty(fm.getFileId())) {
                contentResolver.update(CloudFileInfo.CONTENT_URI, fm.instanceToCV(), "fileId = ? "
                , new String[]{fm.getFileId()});
            } else {
                contentResolver.update(CloudFileInfo.CONTENT_URI, fm.instanceToCV(), "_id = ? "
                , new String[]{String.valueOf(fm.getLocalId())});
            }
            return;
        } catch (RuntimeException e) {
            errorMessage = "updateDataInDB(fm) runtime error: RuntimeException";
        } catch (Exception e) {
            /* no message */
        }
        DriveDocsLogger.error(TAG, errorMessage);
    }
}
