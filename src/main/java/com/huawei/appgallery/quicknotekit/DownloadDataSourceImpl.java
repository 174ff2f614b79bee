/*
 * Persists download tasks and their slices in a local SQLite database: download_task holds one row
 * per task and download_slice holds slices keyed by taskId and sliceId. A single instance comes
 * from getInstance, whose constructor moves the database to device-protected storage on Android N
 * and later and opens a writable handle. Every public operation first checks that the handle
 * exists and returns without effect, or with an empty list, when it does not. Each write compiles
 * one statement, runs it inside its own transaction and logs SQL errors instead of rethrowing
 * them.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载数据库操作类
 */
public class DownloadDataSourceImpl extends RecordDao {
    /**
     * Lazily created singleton; volatile so the double-checked read in getInstance sees a fully
     * constructed instance.
     */
    private static volatile DownloadDataSourceImpl dataSource;

    /**
     * Schema version handed to DownloadDatabaseHelper when the database is opened.
     */
    private static int version = 1;

    /**
     * Writable handle; stays null when the context was null or opening failed, which each
     * operation checks through isDatabaseReady.
     */
    private SQLiteDatabase database;

    private DownloadDataSourceImpl(Context context) {
        Context dbContext = context;
        // Without a context the handle stays null, so this instance turns every later operation
        // into a no-op for the life of the singleton.
        if (context == null) {
            Logger.e("DownloadDataSourceImpl", "context is null, must call init method to set context");
            return;
        }
        // From API 24 the database lives in device-protected storage; a preference flag stored
        // under the database name records that the one-time move succeeded.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Context contextDeviceProtected = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = contextDeviceProtected.getSharedPreferences("download_move2DE_records", Context.MODE_PRIVATE);
            boolean isMoved = sp.getBoolean("DownloadData.db", false);
            // Only a successful move switches dbContext; on failure the flag stays false, the
            // credential-protected copy is opened, and the move is tried again the next time this
            // constructor runs.
            if (!isMoved) {
                boolean move = contextDeviceProtected.moveDatabaseFrom(context, "DownloadData.db");
                if (move) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("DownloadData.db", true);
                    editor.apply();
                    HiAppLog.info("DownloadDataSourceImpl", "the package file has moved to user_de");
                    // 数据库已迁移，使用设备保护存储
                    dbContext = contextDeviceProtected;
                }
            } else {
                // Already moved on an earlier run, so the database is opened from device-protected
                // storage directly.
                HiAppLog.info("DownloadDataSourceImpl", "the db has moved!");
                dbContext = contextDeviceProtected;
            }
        } else {
            // Below API 24 there is no device-protected storage, so the original context is used.
            HiAppLog.info("DownloadDataSourceImpl", "the version is smaller than 24");
        }
        try {
            // getWritableDatabase may throw SQLiteException, which leaves the handle null rather
            // than failing construction.
            database = new DownloadDatabaseHelper(dbContext, "DownloadData.db", null, version)
                    .getWritableDatabase();
        } catch (SQLiteException e) {
            HiAppLog.warn("DownloadDataSourceImpl", "the sqlite is not available! and exception name ="
                    + e.getClass().getSimpleName());
            HiAppLog.info("DownloadDataSourceImpl", "this time for dbWriting, dbWrite == null");
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass, even one whose construction had a null context.
     */
    public static DownloadDataSourceImpl getInstance(Context context) {
        if (dataSource == null) {
            synchronized (DownloadDataSourceImpl.class) {
                if (null == dataSource) {
                    dataSource = new DownloadDataSourceImpl(context);
                }
            }
        }
        return dataSource;
    }

    /**
     * The handle is assigned only in the constructor, so the result of this check never changes
     * after construction.
     */
    private boolean isDatabaseReady() {
        return database != null;
    }

    /**
     * 查询任务对应的分片
     *
     * @param taskId 查询条件
     * @return 所有的分片
     */
    @Override
    public List<TaskRecord> queryRecords(long taskId) {
        // Returned on every path, so callers get an empty list instead of null when the database
        // is unavailable, the query fails or nothing matches.
        List<TaskRecord> downloadSliceList = new ArrayList<>();

        if (!isDatabaseReady()) {
            HiAppLog.info("DownloadDataSourceImpl", "the db is not available and return it");
            return downloadSliceList;
        }

        TmpDownloadSlice downloadSlice;
        String taskIdSelection = "taskId =?";
        String[] whereArgs = new String[]{Long.toString(taskId)};

        Cursor cursor = null;
        try {
            // Null columns selects every column; the taskId is passed as a bound string argument
            // rather than concatenated into the SQL.
            cursor = database.query("download_slice", null,
                    taskIdSelection, whereArgs, null, null, null);

            // Each row is read into a TmpDownloadSlice and converted, so the list keeps the
            // cursor's row order; an SQLException partway through returns the rows collected so
            // far.
            if (cursor.moveToFirst()) {
                do {
                    downloadSlice = new TmpDownloadSlice();
                    downloadSlice.readFromCursor(cursor);
                    downloadSliceList.add(downloadSlice.toRecord());
                } while (cursor.moveToNext());
            }
        } catch (SQLException exception) {
            HiAppLog.info("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            // Runs whether the loop finished or threw, so the cursor is released on every path.
            IoUtils.closeSecure(cursor);
        }
        return downloadSliceList;
    }

    /**
     * 更新分片下载量到数据库，更新分片状态
     *
     * @param downloadSlice 要更新的分片
     */
    @Override
    public void updateRecord(TaskRecord downloadSlice) {

        if (!isDatabaseReady()) {
            HiAppLog.info("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }

        // Converted once so the same values feed both the SET placeholders and the WHERE keys.
        TmpDownloadSlice tmpSlice = TmpDownloadSlice.of(downloadSlice);

        try {
            // Six SET placeholders come first, then taskId and sliceId at positions 7 and 8 select
            // the row to change.
            SQLiteStatement updateSliceStrm = database.compileStatement("update download_slice set " + "taskId =?," + "sliceId =?," + "start=?," + "end =?," + "finished =?," + "manager =? where taskId =? AND sliceId =?");
            database.beginTransaction();
            updateSliceStrm.clearBindings();
            tmpSlice.bindTo(updateSliceStrm);
            // For a slice with taskId 5 and sliceId 2 this binds 5 and 2, so only that one row
            // changes.
            updateSliceStrm.bindLong(7, tmpSlice.getTaskId());
            updateSliceStrm.bindLong(8, tmpSlice.getSliceId());
            updateSliceStrm.execute();
            updateSliceStrm.close();
            // Marks the transaction for commit; if any earlier step threw, endTransaction in the
            // finally block rolls the update back.
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            HiAppLog.info("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.info("DownloadDataSourceImpl", "when endTransaction has error! this time is deleteSlice");
            }
        }
    }

    /**
     * 保存分片信息
     *
     * @param downloadSlice 要保存的分片
     */
    @Override
    public void saveRecord(TaskRecord downloadSlice) {
        if (!isDatabaseReady()) {
            HiAppLog.info("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }

        TmpDownloadSlice tmpSlice = TmpDownloadSlice.of(downloadSlice);

        try {
            // Six placeholders in the order taskId, sliceId, start, end, finished, manager, which
            // the bindTo call below has to follow.
            SQLiteStatement insertSliceStrm = database.compileStatement("insert into download_slice " + "( taskId,sliceId,start,end" + ",finished,manager ) VALUES (?,?,?,?,?,?)");
            database.beginTransaction();
            insertSliceStrm.clearBindings();
            tmpSlice.bindTo(insertSliceStrm);
            insertSliceStrm.execute();
            insertSliceStrm.close();
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            Log.d(" SQLiteSlice", e.toString());
        } catch (SQLException e) {
            HiAppLog.info("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.info("DownloadDataSourceImpl", "when endTransaction has error! this time is inserSlice");
            }
        }
    }

    /**
     * save downloadTask to the database
     *
     * @param downloadTask the task to insert
     */
    @Override
    public void saveAttachment(DownloadTask downloadTask) {
        // Flattens the task into its download_task row shape before inserting it.
        insertTask(toRow(downloadTask));
    }

    /**
     * insert downloadTask to the database
     *
     * @param downloadTask is the DetectInfo with insert values
     */
    public void insertTask(DetectInfo downloadTask) {
        // insertTask is public, so it repeats the readiness check rather than relying on
        // saveAttachment.
        if (!isDatabaseReady()) {
            HiAppLog.info("DownloadDataSourceImpl", "the db is not available and return");
            return;
        }

        try {
            // There are 15 parameters, and bindTo must bind them in exactly this column order. Column
            // names, including startPostition, must match the table as created.
            SQLiteStatement insertTaskStmt = database.compileStatement("insert into download_task " + "( taskId,name,progress,fileSize,bakFileSize,alreadyDownloadSize," + "filePath,downloadRate,comment,status,isInterrupt,interruptReason,fileSha256," + "startPostition,manager ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            database.beginTransaction();
            insertTaskStmt.clearBindings();
            downloadTask.bindTo(insertTaskStmt);
            insertTaskStmt.execute();
            // The statement is compiled anew on every call and released here once it has run.
            insertTaskStmt.close();
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            // Constraint violations are logged apart from other SQL errors; both leave the row
            // uncommitted.
            HiAppLog.error("DownloadDataSourceImpl", " insertTask SQLiteConstraintException", e);
        } catch (SQLException e) {
            HiAppLog.error("DownloadDataSourceImpl", "insertTask SQLException", e);
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.error("DownloadDataSourceImpl", "when endTransaction has error!,this time is insert");
            }
        }

    }

    /**
     * update downloadTask
     *
     * @param downloadTask the use to update database record
     */
    @Override
    public void updateAttachment(DownloadTask downloadTask) {

        if (!isDatabaseReady()) {
            HiAppLog.info("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }

        // Uses the same row mapping as insertTask, so column values line up between insert and
        // update.
        DetectInfo detectInfo = toRow(downloadTask);

        try {
            // Fifteen SET placeholders mirror the insert's columns, and the WHERE taskId is
            // placeholder 16.
            SQLiteStatement updateTaskStmt = database.compileStatement("update download_task set " + "taskId =?," + "name =?," + "progress =?," + "fileSize =?," + "bakFileSize =?," + "alreadyDownloadSize =?," + "filePath =?," + "downloadRate =?," + "comment =?," + "status =?," + "isInterrupt =?," + "interruptReason =?," + "fileSha256 =?," + "startPostition =?," + "manager =? where taskId =?");
            database.beginTransaction();
            updateTaskStmt.clearBindings();
            detectInfo.bindTo(updateTaskStmt);
            // lastUpdate holds the task id set by toRow, so a task with id 42 updates the row
            // whose taskId is 42.
            updateTaskStmt.bindLong(16, detectInfo.getLastUpdate());
            updateTaskStmt.execute();
            updateTaskStmt.close();

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            HiAppLog.info("DownloadDataSourceImpl", "updateTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.info("DownloadDataSourceImpl", "when endTransaction has error! this time is update");
            }
        }

    }

    /**
     * delete the download task from database by taskId
     *
     * @param taskId Search criteria
     */

    @Override
    public void removeRecords(long taskId) {
        if (!isDatabaseReady()) {
            HiAppLog.info("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }

        try {
            // Removes only the task's own row from download_task; its rows in download_slice are
            // untouched here, and deleteRecord removes those.
            SQLiteStatement deleteTaskStmt = database.compileStatement("delete from download_task where taskId =?");
            database.beginTransaction();
            deleteTaskStmt.clearBindings();
            // A taskId with no matching row deletes nothing and still commits.
            deleteTaskStmt.bindLong(1, taskId);
            deleteTaskStmt.execute();
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            HiAppLog.info("DownloadDataSourceImpl", "deleteTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.info("DownloadDataSourceImpl", "when endTransaction has error! this time is delete");
            }

        }
    }

    /**
     * delete the downloadSlice from database by taskId
     *
     * @param taskId Search criteria
     */
    @Override
    public void deleteRecord(long taskId) {

        if (!isDatabaseReady()) {
            HiAppLog.info("DownloadDataSourceImpl", "the db is not available and return it");
            return;
        }

        try {
            // Deletes every slice row that shares this taskId, whatever its sliceId.
            SQLiteStatement deleteSlice = database.compileStatement("delete from download_slice where taskId =?");
            database.beginTransaction();
            deleteSlice.clearBindings();
            deleteSlice.bindLong(1, taskId);
            deleteSlice.execute();
            database.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            HiAppLog.error("DownloadDataSourceImpl", "deleteSlice exception", e);
        } catch (SQLException e) {
            HiAppLog.info("DownloadDataSourceImpl", "queryTask is failed!");
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                HiAppLog.info("DownloadDataSourceImpl", "when endTransaction has error! this time is deleteSlice");
            }

        }

    }

    /**
     * The download_task row of a task. The row keeps taskId in lastUpdate, name in host, progress in
     * attempts, fileSize in totalBytes, bakFileSize in latency, alreadyDownloadSize in bytesRead,
     * filePath in connectionType, downloadRate in sampleCount, comment in region, status in
     * retryCount, isInterrupt and interruptReason in reachable and resultCode, fileSha256 in
     * status, startPostition in startDelay and manager in ipAddress.
     */
    private static DetectInfo toRow(DownloadTask task) {
        DetectInfo row = new DetectInfo();
        // taskId goes into lastUpdate, which updateAttachment later binds as its WHERE key.
        row.setLastUpdate(task.getTaskId());
        row.setHost(task.getFileName());
        row.setAttempts(task.getProgress());
        row.setTotalBytes(task.getFileSize());
        row.setLatency(task.getBackupFileSize());
        row.setBytesRead(task.getAlreadyDownloadSize());
        row.setConnectionType(task.getFilePath());
        row.setSampleCount(task.getDownloadRate());
        row.setRetryCount(task.getStatus());
        row.setReachable(task.isInterrupted(), 0);
        row.setStatus(task.getSha256());
        row.setStartDelay(task.getRangeOffset());
        row.setIpAddress(task.getManagerName());
        return row;
    }
}
