/*
 * Manages the download table behind DownloadItem.CONTENT_URI through one lazily created shared
 * instance. Updates and deletes are packed into DBRequest messages and handed to a RequestSender,
 * whose callback dispatches them by message code to handleUpdate or handleDelete, which make the
 * ContentResolver call. Reads through queryAll and the cache check in isCached run directly on the
 * calling thread. Each provider access first passes CommonUtil.isUriSafe and is skipped when that
 * check fails.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.huawei.appgallery.drive.docs.constants.cloud.DownloadItem;
import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.request.DBRequest;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;

import java.util.HashMap;

public class DownloadDbManager {
    private static final String TAG = "DownloadDBProcerssor";

    // Message codes handled by the request sender
    private static final int MSG_UPDATE = 0;
    private static final int MSG_DELETE = 1;

    /**
     * The callback ignores null messages and unknown codes and returns false in every case.
     */
    private RequestSender handler = new RequestSender(new RequestSender.Callback() {

        @Override
        public void onException(Exception exception) {
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (null == msg) {
                return false;
            }
            switch (msg.what) {
                case MSG_UPDATE:
                    handleUpdate(msg);
                    break;
                case MSG_DELETE:
                    handleDelete(msg);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private static DownloadDbManager downloadDbManager;

    /**
     * Synchronized on the class so concurrent first calls create just one instance.
     */
    public static synchronized DownloadDbManager getInstance() {
        if (downloadDbManager == null) {
            downloadDbManager = new DownloadDbManager();
        }
        return downloadDbManager;
    }

    /**
     * Expects a cursor positioned on a row whose projection includes itemStatus and fileId, as
     * queryAll requests.
     */
    private DownloadTask readItem(Cursor cursor) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setItemStatus(cursor.getInt(cursor.getColumnIndex("itemStatus")));
        downloadTask.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
        return downloadTask;
    }

    /**
     * A null msg.obj is ignored. Only SecurityException is caught and logged; the update is
     * skipped silently when the URI check fails.
     */
    private void handleUpdate(Message msg) {
        DBRequest request = (DBRequest) msg.obj;
        if (request != null) {
            try {
                ContentResolver cr = AppContext.getAppContext().getContentResolver();
                Uri uri = DownloadItem.CONTENT_URI;
                if(!CommonUtil.isUriSafe("doUpdateItem", uri)) {
                    return;
                }
                cr.update(uri, request.getValues(), request.getWhereArg(),
                        request.getSelectionArgs());
            } catch (SecurityException e) {
                Log.e(TAG, "doUpdateItem: SecurityException");
            }
        }
    }

    /**
     * Same shape as handleUpdate, but passes only the where clause and its arguments, so a null
     * clause reaches the provider unchanged.
     */
    private void handleDelete(Message msg) {
        DBRequest request = (DBRequest) msg.obj;
        if (request != null) {
            try {
                ContentResolver cr = AppContext.getAppContext().getContentResolver();
                Uri uri = DownloadItem.CONTENT_URI;
                if (!CommonUtil.isUriSafe("doDeleteItem", uri)) {
                    return;
                }
                cr.delete(uri, request.getWhereArg(), request.getSelectionArgs());
            } catch (SecurityException e) {
                Log.e(TAG, "doDeleteItem: SecurityException");
            }
        }
    }

    public void deleteItem(DownloadTask item) {
        if (item == null) {
            return;
        }
        // The _id placeholder is bound to the decimal text of item.itemType.
        String[] whereArgs = new String[]{String.valueOf(item.itemType)};
        Message msg = Message.obtain(null, MSG_DELETE,
                new DBRequest(null, "_id = ? ", whereArgs));
        handler.send(msg);
    }

    public void deleteAll() {
        // Null where clause and arguments; by the ContentResolver convention a null selection
        // matches every row.
        Message msg = Message.obtain(null, MSG_DELETE, new DBRequest(null, null, null));
        handler.send(msg);
    }

    public void deleteByStatus(int status) {
        // Matches the itemStatus column against the decimal text of status, so 2 is compared as "2".
        String[] whereArgs = new String[]{String.valueOf(status)};
        Message msg = Message.obtain(null, MSG_DELETE,
                new DBRequest(null, "itemStatus = ? ", whereArgs));
        handler.send(msg);
    }

    public void updateItem(DownloadTask item) {
        if (item == null) {
            return;
        }
        String[] whereArgs = new String[]{String.valueOf(item.itemType)};
        // toContentValues supplies the new column values; the row is chosen the same way
        // deleteItem chooses it.
        Message msg = Message.obtain(null, MSG_UPDATE,
                new DBRequest(item.toContentValues(), "_id = ? ", whereArgs));
        handler.send(msg);
    }

    /**
     * Returns a map keyed by fileId; if two rows share a fileId, the later row replaces the
     * earlier.
     */
    public HashMap<String, DownloadTask> queryAll() {
        Cursor cursor = null;
        HashMap<String, DownloadTask> downloadItems = new HashMap<>();
        try {
            ContentResolver cr = AppContext.getAppContext().getContentResolver();
            Uri uri = DownloadItem.CONTENT_URI;
            if(!CommonUtil.isUriSafe("getItemInDownloadDB", uri)){
                return downloadItems;
            }
            cursor = cr.query(uri,
                    new String[]{"itemStatus", "fileId"}, null,
                    null, null);
            // Calling moveToNext before the do-while both tests for an empty result and moves to
            // the first row.
            if (cursor != null && cursor.moveToNext()) {
                do {
                    DownloadTask downloadItem = readItem(cursor);
                    downloadItems.put(downloadItem.fileId, downloadItem);
                } while (cursor.moveToNext());

            }
        } catch (RuntimeException e) {
            // Exceptions are logged, not rethrown, so the caller may get an empty map or only the
            // rows read before the failure.
            DriveDocsLogger.error(TAG, "getItemInDownloadDB RuntimeException error : RuntimeException");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getItemInDownloadDB error : Exception");
        } finally {
            // Closes the cursor on success and after every caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadItems;
    }

    /**
     * A null file falls back to HiDiskCommonUtil.getCurrentFile(); the result is true only when
     * the file's cache path is non-null and a file exists there.
     */
    public boolean isCached(FileModel file) {

        if (file == null) {
            if (HiDiskCommonUtil.getCurrentFile() != null){
                file = HiDiskCommonUtil.getCurrentFile();
            } else {
                return false;
            }
        }
        String realPath = file.getCachePath();
        if (realPath == null) {
            return false;
        }
        return DocumentFileHelper.newFileByPath(realPath).exists();
    }
}
