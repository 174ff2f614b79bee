/*
 * Serializes access to the upload records store: each public method holds one static lock around a
 * call into UploadDbProcessor or the content resolver, so calls made through this class never
 * overlap. The single instance is created lazily through a holder class.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.huawei.appgallery.drive.docs.constants.cloud.UploadItem;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

import java.util.concurrent.locks.ReentrantLock;

public class UploadDbManager {
    private static UploadDbProcessor uploadDb = new UploadDbProcessor();

    /**
     * Resolved once when the class loads, before any method runs.
     */
    private static Context context = AppContext.getAppContext();

    private static ReentrantLock lock = new ReentrantLock();

    private UploadDbManager() {
    }

    public static UploadDbManager getInstance() {
        return UploadDbManager.InstanceHolder.INSTANCE;
    }

    public void clearAll() {
        lock.lock();
        try {
            uploadDb.flushDeletes();
        } finally {
            lock.unlock();
        }
    }

    public void updateInDb(ContentValues converter, String[] whereValue) {
        lock.lock();
        try {
            uploadDb.updateUploadStatus(converter, whereValue);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Deletes the row whose _id equals the record's itemType. A null resolver or a rejected URI
     * returns quietly and any exception is logged and swallowed; finally still releases the lock
     * on these early returns.
     */
    public void deleteItem(UploadRecord delItem) {
        lock.lock();
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                DriveDocsLogger.error("UploadDatabaseUtil", "deleteItemInDB ContentResolver is null");
                return;
            }
            if (!CommonUtil.isUriSafe("deleteItemInDB", UploadItem.CONTENT_URI)) {
                return;
            }
            resolver.delete(UploadItem.CONTENT_URI, "_id = ? ",
                    new String[] {String.valueOf(delItem.itemType)});
        } catch (Exception e) {
            DriveDocsLogger.error("UploadDatabaseUtil", "deleteItemInDB error: Exception");
        } finally {
            lock.unlock();
        }
    }

    public void saveItem(UploadRecord update) {
        lock.lock();
        try {
            uploadDb.updateById(update);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Initialized on the first getInstance call, so INSTANCE is built once, on demand.
     */
    private static final class InstanceHolder  {
        private static final UploadDbManager INSTANCE = new UploadDbManager();
    }
}
