/*
 * Keeps the app's queue of file uploads: it persists each upload as a provider row, tracks every
 * record in in-memory lists, submits upload tasks through TaskSubmitManager and drives one
 * progress notification plus a completion summary. In uploadFiles a background thread builds
 * records, batch-inserts them, adds them to the view list, the wait queue and the notification
 * batch, and startQueuedUploads then submits as many as TaskSubmitManager allows. Result paths
 * (removeFailTask, pauseItemUpload, onItemUploadSuccess, cancelUpload, deleteTask) move a record
 * between lists and call addWaitingTasks to fill freed slots. changeNotification either updates
 * the progress bar or, once nothing runs or waits, shows the summary and clears the batch
 * counters. The lists and byte counters are shared under listLock, and many public methods do
 * nothing until onLogin has rebuilt the lists from the database and set loggedIn.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.constants.cloud.CloudField;
import com.huawei.appgallery.drive.docs.constants.cloud.UploadItem;
import com.huawei.appgallery.drive.docs.fragment.base.CloudBaseFragment;
import com.huawei.appgallery.drive.docs.fragment.base.CloudFragment;
import com.huawei.appgallery.drive.docs.model.DataUsageInfo;
import com.huawei.appgallery.drive.docs.model.cloud.BaseCloudItem;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.ui.DownAndUpActivity;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.NotificationIdHolder;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A single instance is used, reached through getInstance. Its methods run both on the main looper
 * (handler messages, UI callbacks) and on the thread started by uploadFiles, which is why list and
 * counter changes happen under listLock.
 */
public final class UploadManager {
    private static final String TAG = "UploadManager";
    /**
     * Projection used by queryItems. cursorToItem looks up each of these columns by name, so a
     * column added or renamed in one place must be changed in the other.
     */
    private static final String[] COLUMNS = {"_id", "localId", "fileId", "fileParent", "localParent", "filePath",
            "fileName", "fileType", "fileSize", "fileCategory", "uploadTime", "uploadLength", "uploadStatus",
            "isAuto", "uploadMobile"};
    /**
     * Guards all the record lists and byte counters below. It is reentrant, so a method that
     * already holds it can call changeNotification, addWaitingTasks, createUploadTask or
     * getUniqueFileName, which lock it again, without deadlocking.
     */
    private static ReentrantLock listLock = new ReentrantLock();
    /**
     * Used only to serialize the lazy creation in getInstance.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Held around the content-resolver query in queryItems. Batch inserts and UploadDbManager
     * writes do not take it.
     */
    private static ReentrantLock dbLock = new ReentrantLock();
    private static UploadManager instance;

    /**
     * Stays null if the application context is missing or getContentResolver throws
     * SecurityException. queryItems then catches the resulting exception and returns an empty
     * list, and applyBatchInsert logs a runtime error.
     */
    private ContentResolver contentResolver;
    private Context mContext;
    private UploadNotification uploadNotification;
    /**
     * Set to 1 when mobile data was connected at the last task submission or batch creation,
     * otherwise 0. removeFailTask compares it with the current value and retries a failed task at
     * once when the connection type has changed since then.
     */
    private int mobileNetworkFlag;
    /**
     * Receives message 319 each time list membership changes in bulk: after initUpload,
     * deleteTaskByPath and uploadFiles.
     */
    private RefreshHandler uiHandler;
    /**
     * Every record not yet finished that the UI lists: waiting, running, paused, failed or
     * cancelled. initUpload replaces it with all rows whose status is not 5. getUploadingItem and
     * getUploadingViewList read from it.
     */
    private ArrayList<UploadRecord> uploadingViewList = new ArrayList<>();
    /**
     * Finished records with status 5, newest first. initUpload loads them in descending uploadTime
     * order, and addToUploadedList inserts at index 0.
     */
    private ArrayList<UploadRecord> uploadedList = new ArrayList<>();
    /**
     * Records whose upload task has been submitted. Its size feeds the notification counts, and
     * changeNotification uses its first element for the notification text.
     */
    private ArrayList<UploadRecord> uploadingList = new ArrayList<>();
    /**
     * The wait queue, which addWaitingTasks, startQueuedUploads and startAllTask read from head to
     * tail. pauseItem and the errCode-0 branch of removeFailTask put a record back at index 0 so
     * it is retried first.
     */
    private ArrayList<UploadRecord> waitForUploadList = new ArrayList<>();
    /**
     * Paused, failed and cancelled records. Because it is a HashSet, adding a record twice keeps
     * one entry; callers remove the record before adding it again.
     */
    private HashSet<UploadRecord> pauseOrFailList = new HashSet<>();

    /**
     * Sum of getFileSize over the records added to mSingleUploadList. It is the denominator of
     * every progress percentage and is decreased by removeUploadTask, but never below zero.
     */
    private long totalUploadSize = 0;
    /**
     * Bytes of finished records in the current batch. refreshListEntry adds a record's file size
     * when it lands in the success, fail or cancel list, and removeTaskInList takes it back out.
     */
    private long uploadedFileSize = 0;
    /**
     * Bytes that queued records had already uploaded before this run, taken from uploadLength when
     * each record joined the batch. createUploadTask, addTaskToCancelList and removeUploadTask
     * subtract a record's share and floor the total at zero.
     */
    private long mUploadedSizeInWaitList = 0;
    private long mCurUploadedSize = 0; // 当前时刻已经上传的文件的大小
    /**
     * The records of the current notification batch. Its size is the "of m" part of the progress
     * count and picks the single or multiple title. resetCounters empties it after the completion
     * summary is shown.
     */
    private ArrayList<UploadRecord> mSingleUploadList = new ArrayList<>();
    /**
     * Batch records that were cancelled or deleted; their count goes into the completion text.
     */
    private ArrayList<UploadRecord> cancelList = new ArrayList<>();
    /**
     * Batch records whose upload failed with status 3; their count goes into the completion text.
     */
    private ArrayList<UploadRecord> failList = new ArrayList<>();
    /**
     * Batch records that finished; addTaskToCancelList leaves a record alone once it is here.
     */
    private ArrayList<UploadRecord> successList = new ArrayList<>();

    /**
     * Becomes true only after onLogin has run initUpload, and false at the start of onLogout. It
     * is volatile because it is read on both threads.
     */
    private volatile boolean loggedIn = false;
    /**
     * Set by deleteAllTask and cleared only when uploadFiles starts a new batch. While it is true,
     * addWaitingTasks starts nothing and addToUploadedList ignores finished records.
     */
    private boolean deletingAll = false;
    /**
     * Only "upload" or "takePhoto" are stored, through setOperType. It is sent with each event in
     * reportUploadEvent.
     */
    private String operType = "";
    /**
     * Makes a second initUpload return at once while one is still running. It is a volatile flag,
     * not a lock.
     */
    private volatile boolean initing = false;

    /**
     * Runs on the main looper. Message 2440 shows a toast, 2448 calls onLogin(true), 2449 calls
     * onLogout, and 2453 refreshes the upload view and the notification. clearAllLists drops any
     * pending 2448 and 2449 messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2440:
                    ToastUtils.showToast2(MessageConstants.DOWNLOAD_NOTICE_TIP, 0);
                    break;
                case 2448:
                    onLogin(true);
                    break;
                case 2449:
                    onLogout();
                    break;
                case 2453:
                    refreshUploadUI(null);
                    changeNotification();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Fills free upload slots from the wait queue, but only while HiDiskCommonUtil.isEnabled() is
     * false. It is called on login and after network changes.
     */
    private void resumeUploadIfNetworkOk() {
        if (!HiDiskCommonUtil.isEnabled()) {
            addWaitingTasks(false);
        }
    }

    /**
     * Maps the current cursor row into a new UploadRecord. itemType receives the row _id, the same
     * value applyBatchInsert stores after an insert, so the record stays tied to its row.
     */
    private UploadRecord cursorToItem(Cursor cursor) {
        UploadRecord item = UploadRecord.create();
        item.itemType = cursor.getInt(cursor.getColumnIndex("_id"));
        item.setLocalId(cursor.getInt(cursor.getColumnIndex("localId")));
        item.setFileId(cursor.getString(cursor.getColumnIndex("fileId")));
        item.setFileParent(cursor
                .getString(cursor.getColumnIndex("fileParent")));
        item.setLocalParent(cursor.getInt(cursor
                .getColumnIndex("localParent")));
        item.setFilePath(cursor
                .getString(cursor.getColumnIndex("filePath")));
        item.setFileName(cursor
                .getString(cursor.getColumnIndex("fileName")));
        item.setFileType(cursor.getInt(cursor
                .getColumnIndex("fileType")));
        item.setFileSize(cursor.getLong(cursor
                .getColumnIndex("fileSize")));
        item.setFileCategory(cursor.getInt(cursor
                .getColumnIndex("fileCategory")));
        item.setUploadTime(cursor.getString(cursor
                .getColumnIndex("uploadTime")));
        item.setUploadLength(cursor.getLong(cursor
                .getColumnIndex("uploadLength")));
        item.setUploadStatus(cursor.getInt(cursor
                .getColumnIndex("uploadStatus")));
        // The stored flag is inverted: a row with isAuto 0 becomes a manual record, and any other
        // value an automatic one.
        item.setManual(0 == cursor.getInt(cursor
                .getColumnIndex("isAuto")));
        item.setUploadMobile(cursor.getInt(cursor
                .getColumnIndex("uploadMobile")));
        return item;
    }

    /**
     * i, j and k are the success, fail and cancel counts passed by changeNotification. Any success
     * goes to getUploadResultQuantityText. Without successes, failures pick the fail text, with
     * the cancel phrase embedded when k > 0. Cancels alone pick the cancel text. All three zero,
     * or a missing context, gives null. Example: i=0, j=2, k=1 gives the cancel phrase for 1
     * embedded in the no-success phrase for 2.
     */
    private String getUploadResultText(int i, int j, int k) {
        if (mContext == null) {
            return null;
        }

        Resources resources = mContext.getResources();
        if (resources == null) {
            return null;
        }

        String str = null;
        if (i > 0) {
            str = getUploadResultQuantityText(resources, i, j, k);
        } else if (j > 0) {
            if (k > 0) {
                String s = resources.getQuantityString(
                        PluralResIds.docskit_netdisk_uploaded_notification_content_all_cancel_variable, k, k);
                str = resources.getQuantityString(
                        PluralResIds.docskit_netdisk_uploaded_notification_content_no_success_variable, j,
                        j, s);
            } else {
                str = resources.getQuantityString(
                        PluralResIds.docskit_netdisk_uploaded_notification_content_all_fail_variable, j, j);
            }
        } else if (k > 0) {
            str = resources.getQuantityString(
                        PluralResIds.docskit_netdisk_uploaded_notification_content_all_cancel_variable, k, k);
        }
        return str;
    }

    /**
     * With one running task the text is just the file name. With more, the name is combined with a
     * plural count of uploadingList. Example: 3 running gives the content string with the name and
     * the quantity string for 3. A null Resources falls back to the plain name.
     */
    private String buildNotificationContent(Context context, UploadRecord uploadRecord) {
        String fileName = uploadRecord.getFileName();
        if (uploadingList.size() > 1) {
            Resources resources = context.getResources();
            if (resources == null) {
                return fileName;
            }
            String countFiles = resources.getQuantityString(PluralResIds.docskit_netdisk_notification_count,
                    uploadingList.size(), uploadingList.size());
            fileName = context.getString(DocsKitResources.docskit_netdisk_notification_content_with_number,
                    uploadRecord.getFileName(), countFiles);
        }
        return fileName;
    }

    /**
     * Called only when i > 0. failPart starts as the cancel phrase for k, but it is used only when
     * j > 0 with k > 0, or when j == 0 with k > 0. Example: i=4, j=1, k=0 embeds the fail phrase
     * for 1 in the uploaded phrase for 4. i=4, j=0, k=0 gives the all-success text.
     */
    private String getUploadResultQuantityText(Resources resources, int i, int j, int k) {
        String s;
        String failPart = resources.getQuantityString(
                PluralResIds.docskit_netdisk_uploaded_notification_content_all_cancel_variable, k, k);
        String resultMain;
        if (j > 0) {
            if (k > 0) {
                s = resources.getQuantityString(
                        PluralResIds.docskit_netdisk_uploaded_notification_content_no_success_variable, j,
                        j, failPart);
            } else {
                s = resources.getQuantityString(
                        PluralResIds.docskit_netdisk_upload_notification_content_fail_variable, j, j);
            }
            failPart = s;
            resultMain = resources.getQuantityString(
                    PluralResIds.docskit_netdisk_uploaded_notification_content_variable, i, i,
                    failPart);
        } else if (k > 0) {
            resultMain = resources.getQuantityString(
                    PluralResIds.docskit_netdisk_uploaded_notification_content_variable, i, i,
                    failPart);
        } else {
            resultMain = resources.getQuantityString(
                    PluralResIds.docskit_netdisk_uploaded_notification_content_all_success_variable, i, i);
        }
        return resultMain;
    }

    /**
     * Finds a free name by recursion, treating a true result from checkFileAccess as a name
     * already taken. 46 is the character code of '.', and a dot at index 0 is not treated as an
     * extension. Example: "a.txt", i=1 tries "a(1).txt". If taken, the call with "a(1).txt", i=2
     * cuts at the last '(' and tries "a(2).txt". Each further clash adds one level of recursion.
     */
    private String getUniqueFileName(String taskId, String str, int i, CopyOnWriteArrayList fileModels,
        CopyOnWriteArrayList uploadedItems, CopyOnWriteArrayList uploadingItems) {
        int dotIdx = str.lastIndexOf(46);
        String prefix = str;
        String suffix = "";
        if (dotIdx > 0) {
            prefix = SafeString.substring(str, 0, dotIdx);
            suffix = SafeString.substring(str, dotIdx);
        }

        String namePart = prefix;
        if (i > 1) {
            // For i > 1 the name already carries the "(n)" added by the previous call, so
            // everything from the last '(' on is dropped before the next number is added.
            namePart = SafeString.substring(str, 0, str.lastIndexOf("("));
        }

        String newName = namePart + "(" + i + ")" + suffix;
        listLock.lock();
        try {
            if (ThumbnailLoader.getInstance().checkFileAccess(taskId, newName, fileModels, uploadedItems,
                    uploadingItems)) {
                newName = getUniqueFileName(taskId, newName, i + 1, fileModels, uploadedItems, uploadingItems);
            }
            return newName;
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Returns an empty list when the URI check fails, the cursor is null, no row matches or the
     * query throws, so callers never get null. The cursor is closed in finally after dbLock is
     * released.
     */
    private ArrayList<UploadRecord> queryItems(String where, String[] args, String order) {
        ArrayList<UploadRecord> list = new ArrayList<>();
        dbLock.lock();
        Cursor cursor = null;
        try {
            if (CommonUtil.isUriSafe("select", UploadItem.CONTENT_URI)) {
                cursor = contentResolver.query(UploadItem.CONTENT_URI, COLUMNS,
                    where, args, order);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        list.add(cursorToItem(cursor));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            AppLog.error(TAG, "select error: Exception");
        } finally {
            dbLock.unlock();
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Called with listLock held. It matches records whose fileParent equals taskId, the parent id
     * uploadFiles stored. Each match is stopped, taken out of every list (removed from the passed
     * list through the iterator so the loop stays valid), counted as cancelled and deleted from
     * the database.
     */
    private void cancelTasksById(String taskId, ArrayList<UploadRecord> uploadList) {
        Iterator<UploadRecord> iterator = uploadList.iterator();
        while (iterator.hasNext()) {
            UploadRecord next = iterator.next();
            AppLog.info(TAG, "cancelTask next: " + next.getFileParent());
            if (next.getFileParent() != null && next.getFileParent().equals(taskId)) {
                releaseItemTask(next);
                cancelItemProgress(next);
                uploadingList.remove(next);
                pauseOrFailList.remove(next);
                waitForUploadList.remove(next);
                addTaskToCancelList(next);
                iterator.remove();
                UploadDbManager.getInstance().deleteItem(next);
            }
        }
    }

    /**
     * The name is the part of path after its last '/'. When checkFileAccess reports a clash
     * against the given models, the finished list or the view list, getUniqueFileName numbers it
     * from 1. The lists are copied first, so the name check does not iterate the live lists. On an
     * exception the name is left as it was and only an error is logged.
     */
    private void setUploadItemName(String taskId, ArrayList<FileModel> fileModelList, String path, UploadRecord uploadItem) {
        try {
            CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList<>(fileModelList);
            CopyOnWriteArrayList copyOnWriteArrayList2 = new CopyOnWriteArrayList<>(uploadedList);
            CopyOnWriteArrayList copyOnWriteArrayList3 = new CopyOnWriteArrayList<>(uploadingViewList);
            uploadItem.setFileName(ThumbnailLoader.getInstance().checkFileAccess(
                taskId, SafeString.substring(path, path.lastIndexOf("/") + 1), copyOnWriteArrayList, copyOnWriteArrayList2, copyOnWriteArrayList3) ? getUniqueFileName(
                    taskId, SafeString.substring(path, path.lastIndexOf("/") + 1), 1, copyOnWriteArrayList, copyOnWriteArrayList2, copyOnWriteArrayList3
            ) : SafeString.substring(path, path.lastIndexOf("/") + 1));
        } catch (Exception e) {
            AppLog.error(TAG, "setUploadItemName error");
        }
    }

    /**
     * Each new record is added to the view list and to the tail of the wait queue. It is then
     * appended to the notification batch with duplicate removal, which also adds its sizes to the
     * batch totals.
     */
    private void addToUploadingList(ArrayList<UploadRecord> arrayList) {
        try {
            listLock.lock();
            if (arrayList != null && arrayList.size() > 0) {
                Iterator<UploadRecord> it = arrayList.iterator();
                while (it.hasNext()) {
                    UploadRecord next = it.next();
                    uploadingViewList.add(next);
                    waitForUploadList.add(next);
                    addTaskToUploadListHead(next);
                }
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * A record already in the list is removed first so it appears once. It is re-added, with its
     * file size added to uploadedFileSize, only if it belongs to the current batch. Records from
     * an earlier batch are just removed.
     */
    private void refreshListEntry(ArrayList<UploadRecord> list, UploadRecord item) {
        if (list.contains(item)) {
            list.remove(item);
        }
        if (mSingleUploadList.contains(item)) {
            list.add(item);
            uploadedFileSize += item.getFileSize();
        }
    }

    /**
     * Results line up with items by index. If the result array is null or its length differs from
     * items.size(), no ids are stored. Otherwise the last path segment of each returned URI is
     * parsed into itemType; for example, a URI ending in "/42" gives 42. A segment that is not a
     * number leaves itemType unchanged.
     */
    private void applyBatchInsert(ArrayList<ContentProviderOperation> operations, ArrayList<UploadRecord> items) {
        try {
            ContentProviderResult[] applyBatch = contentResolver.applyBatch(
                "com.huawei.cloud.drive.provider.DBank", operations);
            if (applyBatch == null || applyBatch.length != items.size()) {
                AppLog.error(TAG, "applyBatchUploadItem resultArray is empty!");
                return;
            }
            int i = 0;
            for (ContentProviderResult contentProviderResult : applyBatch) {
                BaseCloudItem next = items.get(i++);
                if (!(contentProviderResult == null || contentProviderResult.uri == null || next == null)) {
                    try {
                        next.itemType = Integer.parseInt(SafeString.substring(
                                contentProviderResult.uri.getPath(),
                                contentProviderResult.uri.getPath().lastIndexOf("/") + 1));
                    } catch (NumberFormatException e) {
                        AppLog.error(TAG, "applyBatchUploadItem parse int err");
                    }
                }
            }
        } catch (RuntimeException e2) {
            AppLog.error(TAG, "applyBatchUploadItem runtime error: RuntimeException");
        } catch (Exception e3) {
            AppLog.error(TAG, "applyBatchUploadItem error: Exception");
        }
    }

    /**
     * With z true, a record already in the batch is first removed through removeUploadTask, which
     * also reverses its totals, so it is counted once. i >= 0 inserts at that index and -1
     * appends. Example: a 10 MB file with 4 MB already uploaded adds 10 MB to totalUploadSize and
     * 4 MB to mUploadedSizeInWaitList, so progress resumes from its earlier share.
     */
    private void insertTaskToUploadList(boolean z, int i, UploadRecord uploadItem) {
        if (z) {
            if (mSingleUploadList.contains(uploadItem)) {
                removeUploadTask(uploadItem);
            }
        }

        if (i >= 0) {
            mSingleUploadList.add(i, uploadItem);
        } else {
            mSingleUploadList.add(uploadItem);
        }
        totalUploadSize += uploadItem.getFileSize();

        mUploadedSizeInWaitList += uploadItem.getUploadLength();
        AppLog.info(TAG, "addTaskToUploadList mUploadedSizeInWaitList = " + mUploadedSizeInWaitList);
    }

    private void addTaskToUploadList(boolean z, UploadRecord uploadItem) {
        insertTaskToUploadList(z, -1, uploadItem);
    }

    /**
     * Builds one insert per record and flushes every 200 operations plus once after the last
     * record. Example: 450 records are applied as 200, 200 and 50. Empty or null input does
     * nothing.
     */
    private void insertItemsInDb(ArrayList<UploadRecord> items) {
        if (items != null && items.size() != 0) {
            int size = items.size();
            ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
            ArrayList<UploadRecord> arrayList2 = new ArrayList<>();
            int i = 0;
            int i2 = 0;
            for (UploadRecord next : items) {
                // i2 counts all records seen and is compared with size to detect the last one; i
                // counts operations in the current batch and is reset after each flush.
                i2++;
                ContentProviderOperation.Builder newInsert = ContentProviderOperation.newInsert(UploadItem.CONTENT_URI);
                newInsert.withValues(next.toContentValues());
                arrayList.add(newInsert.build());
                arrayList2.add(next);
                i++;
                if (i > 0 && (i % 200 == 0 || size == i2)) {
                    applyBatchInsert(arrayList, arrayList2);
                    arrayList2.clear();
                    arrayList.clear();
                    i = 0;
                }
            }
        }
    }

    /**
     * Does nothing unless the record is in the list. The file size is subtracted only when that
     * would not make uploadedFileSize negative, then the record is removed.
     */
    private void removeTaskInList(ArrayList<UploadRecord> arrayList, UploadRecord uploadItem) {
        if (arrayList.contains(uploadItem)) {
            long fileSize = uploadItem.getFileSize();
            if (uploadedFileSize >= fileSize) {
                uploadedFileSize -= fileSize;
            }
            AppLog.debug(TAG, "removeTaskInList mUploadedFileSize:"
                + uploadedFileSize);
            arrayList.remove(uploadItem);
        }
    }

    /**
     * Returns true when FileChecker.isAvailable fails for the record's manual flag and network setting.
     * Callers treat true as "keep it waiting".
     */
    private boolean needsUpload(UploadRecord item, boolean b) {
        boolean z;
        boolean check = FileChecker.isAvailable(item.isManual(), item.getUploadMobile());
        if (check) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    private void createUploadTask(UploadRecord uploadItem, boolean z) {
        if (uploadItem == null) {
            return;
        }

        // A record that passes the availability check and is not marked cancelled gets a task
        // submitted now. Otherwise it goes back to the wait queue with status 0, so the next
        // addWaitingTasks pass can try it again.
        if (!needsUpload(uploadItem, z) && !uploadItem.isCancelled()) {
            // Records the connection type at submission so removeFailTask can tell later whether
            // the network changed while the task ran.
            mobileNetworkFlag = CommonUtil.isMobileConnected(mContext) ? 1 : 0;
            UploadCallback result = uploadItem.getResultListener();
            if (result != null) {
                AppLog.info(TAG, "upload item has progress callback");
                result.onStateChanged(false);
                result.setStopped(false);
            } else {
                AppLog.info(TAG, "upload item new progress callback");
                result = new UploadCallback(uploadItem);
                uploadItem.setResultListener(result);
            }
            UploadTask task = new UploadTask(uploadItem);
            listLock.lock();
            try {
                UploadHandler progress = uploadItem.getProgressListener();
                if (progress != null) {
                    progress.setEnabled(true);
                }
                // Status 1 is set and saved together with the new handles. The value returned by
                // executeUpload is kept as the task listener so the pause, cancel and logout paths
                // can cancel it, and the UploadTask is kept as the upload listener.
                uploadItem.setUploadStatus(1);
                AppLog.info(TAG, "createUploadTask add task");
                uploadItem.setTaskListener(TaskSubmitManager.executeUpload(task));
                uploadItem.setUploadListener(task);
                // The bytes this record had already uploaded were counted in the wait total when
                // it was queued. onUploadProcessing adds the running record's uploadLength itself,
                // so the share is subtracted here, with a floor of zero. Example: wait total 4 MB
                // and uploadLength 4 MB gives 0.
                long uploadLen = uploadItem.getUploadLength();
                if (mUploadedSizeInWaitList > uploadLen) {
                    mUploadedSizeInWaitList -= uploadLen;
                } else {
                    mUploadedSizeInWaitList = 0L;
                }

                AppLog.info(TAG, "createUploadTask add task mUploadedSizeInWaitList = "
                    + mUploadedSizeInWaitList);
                AppLog.debug(TAG, "createUploadTask uploadItem.uploadLen:"
                    + uploadLen);
                UploadDbManager.getInstance().saveItem(uploadItem);
            } finally {
                listLock.unlock();
            }
            sendUploadNotification(uploadItem);
        } else {
            listLock.lock();
            try {
                // Skips records already queued so the queue holds each one once. The record is
                // also taken out of uploadingList and pauseOrFailList, because prepareUploadItem
                // and continueUpload add it to uploadingList before calling here.
                if (!waitForUploadList.contains(uploadItem)) {
                    uploadItem.setUploadStatus(0);
                    UploadDbManager.getInstance().saveItem(uploadItem);
                    waitForUploadList.add(uploadItem);
                    uploadingList.remove(uploadItem);
                    pauseOrFailList.remove(uploadItem);
                }
            } finally {
                listLock.unlock();
            }
            AppLog.info(TAG, "waitForUploadList return");
        }
    }

    /**
     * Callers hold listLock. A record that already has a fileId is treated as uploaded and goes
     * through onItemUploadSuccess with no task. Otherwise it gets its handler and callback, is
     * added to uploadingList, and createUploadTask decides whether to run it or send it back to
     * the queue.
     */
    private void prepareUploadItem(UploadRecord uploadItem, boolean z) {
        waitForUploadList.remove(uploadItem);
        if (!TextUtils.isEmpty(uploadItem.getFileId())) {
            onItemUploadSuccess(uploadItem);
            AppLog.warn(TAG, "file id not empty, already upload success.");
            return;
        }
        if (uploadItem.getProgressListener() == null) {
            uploadItem.setProgressListener(
                    new UploadHandler(Looper.getMainLooper()));
            uploadItem.getProgressListener().setTask(uploadItem);
        }

        UploadCallback result = uploadItem.getResultListener();
        if (result != null) {
            result.setStopped(false);
        } else {
            result = new UploadCallback(uploadItem);
            // A new callback starts from the stored uploadLength, so a resumed record keeps the
            // progress saved in its row.
            result.setProgress(uploadItem.getUploadLength());
            uploadItem.setResultListener(result);
        }

        uploadingList.add(uploadItem);
        createUploadTask(uploadItem, z);
    }

    /**
     * Records already in successList are left as they are. Otherwise the record moves from the
     * fail list to the cancel list, and uploadedFileSize drops and rises by its size through the
     * two helpers. If its completed flag is set, the flag is only cleared; if not, its
     * uploadLength comes off the wait total, floored at zero.
     */
    private void addTaskToCancelList(UploadRecord uploadRecord) {
        if (!successList.contains(uploadRecord)) {
            removeTaskInList(failList, uploadRecord);
            refreshListEntry(cancelList, uploadRecord);
            AppLog.debug(TAG, "addTaskToCancelList item.isCeratedTask():" +
                uploadRecord.isCompleted());
            if (!uploadRecord.isCompleted()) {
                long uploadLen = uploadRecord.getUploadLength();
                if (mUploadedSizeInWaitList > uploadLen) {
                    mUploadedSizeInWaitList -= uploadLen;
                } else {
                    mUploadedSizeInWaitList = 0L;
                }
            } else {
                uploadRecord.setCompleted(false);
            }
            AppLog.debug(TAG, "addTaskToCancelList item.uploadLen:" + uploadRecord.getUploadLength());
            AppLog.debug(TAG, "addTaskToCancelList mUploadedSizeInWaitList:" + mUploadedSizeInWaitList);
        }
    }


    private void addTaskToUploadListHead(UploadRecord uploadItem) {
        insertTaskToUploadList(true, -1, uploadItem);
    }

    /**
     * Calls start() on the stored UploadTask and drops it, cancels the handle from executeUpload
     * and disables the progress handler. List membership is left to the caller.
     */
    private void releaseItemTask(UploadRecord uploadRecord) {
        if (uploadRecord.getUploadListener() != null) {
            uploadRecord.getUploadListener().start();
        }
        uploadRecord.setUploadListener(null);
        if (uploadRecord.getTaskListener() != null) {
            uploadRecord.getTaskListener().cancel();
        }
        if (uploadRecord.getProgressListener() != null) {
            uploadRecord.getProgressListener().setEnabled(false);
        }
        if (uploadRecord.getProgressListener() != null) {
            uploadRecord.getProgressListener().setEnabled(false);
        }
    }

    /**
     * Used by startAllTask, which clears the batch just before, so appending through
     * addTaskToUploadList without duplicate removal adds each record once. The record is marked
     * waiting, its progress handler is enabled, and it is appended to the queue.
     */
    private void requeueItem(UploadRecord uploadRecord) {
        if (uploadRecord.getProgressListener() == null) {
            uploadRecord.setProgressListener(
                new UploadHandler(Looper.getMainLooper()));
            uploadRecord.getProgressListener().setTask(uploadRecord);
        }
        AppLog.info(TAG, "procItemProgress setStatus UPLOAD_WAIT");
        uploadRecord.setUploadStatus(0);
        uploadRecord.getProgressListener().setEnabled(true);
        waitForUploadList.add(uploadRecord);
        addTaskToUploadList(false, uploadRecord);
    }

    /**
     * Marks the record finished (status 5) and saves it, then moves it from the view list to the
     * head of uploadedList. pauseItemUpload takes it out of uploadingList, counts it as a success
     * and refills the free slot. Finally a refresh is broadcast for the parent folder and the
     * views are updated.
     */
    private void onItemUploadSuccess(UploadRecord uploadRecord) {
        uploadRecord.setUploadStatus(5);
        UploadDbManager.getInstance().saveItem(uploadRecord);
        UploadManager.getInstance().addToUploadedList(uploadRecord);
        UploadManager.getInstance().pauseItemUpload(uploadRecord);
        CloudUtil.sendRefreshBroadcast(uploadRecord.getFileParent());
        refreshUploadUI(uploadRecord);
        UploadManager.getInstance().refreshUploadingNumberView();
    }

    /**
     * Reverses insertTaskToUploadList: the record leaves the batch and its file size comes off the
     * total. If its completed flag is set, the flag is only cleared. If not, its uploadLength also
     * comes off the wait total. mCurUploadedSize is lowered by the same uploadLength. Each
     * subtraction stops at zero.
     */
    private void removeUploadTask(UploadRecord uploadItem) {
        mSingleUploadList.remove(uploadItem);
        long fileSize = uploadItem.getFileSize();
        if (totalUploadSize >= fileSize) {
            totalUploadSize -= fileSize;
        }
        if (!uploadItem.isCompleted()) {
            long uploadLen = uploadItem.getUploadLength();
            if (mUploadedSizeInWaitList > uploadLen) {
                mUploadedSizeInWaitList -= uploadLen;
            } else {
                mUploadedSizeInWaitList = 0L;
            }
            AppLog.info(TAG, "removeUploadTask mUploadedSizeInWaitList = " + mUploadedSizeInWaitList);
        } else {
            uploadItem.setCompleted(false);
        }
        long uploadLen2 = uploadItem.getUploadLength();
        if (mCurUploadedSize >= uploadLen2) {
            mCurUploadedSize -= uploadLen2;
        } else {
            mCurUploadedSize = 0L;
        }
        AppLog.info(TAG, "removeUploadTask mCurUploadedSize = " + mCurUploadedSize);
    }

    /**
     * Only runs while connected. The first call shows a fresh progress notification. Later calls
     * update the text and the percentage. The count is successes plus running tasks, capped at the
     * batch size; for example, 2 done and 3 running in a batch of 4 shows 4 of 4.
     */
    private void sendUploadNotification(UploadRecord uploadRecord) {
        if (CommonUtil.isConnected(mContext)) {
            listLock.lock();
            try {
                if (uploadNotification == null) {
                    uploadNotification = new UploadNotification(mContext,
                            NotificationIdHolder.getInstance().getSecondNotificationId());
                }
                int size = successList.size() + uploadingList.size();
                int size2 = mSingleUploadList.size();
                if (size > size2) {
                    size = size2;
                }
                String format = CommonUtil.getRtlOrderedString(mContext,
                    DocsKitResources.docskit_netdisk_notification_progress_count, size, size2);
                String buildNotificationContent = buildNotificationContent(mContext, uploadRecord);

                if (uploadNotification.getNotification() == null) {
                    uploadNotification.setCompletedNotificationId(
                            NotificationIdHolder.getInstance().getFourthNotificationId());
                    uploadNotification.setNotification(null);
                    uploadNotification.setNotificationType("upload");
                    uploadNotification.showProgress(buildNotificationContent, totalUploadSize,
                        uploadedFileSize, format);
                } else {
                    uploadNotification.updateText(buildNotificationContent, format);
                    // Counts finished bytes plus bytes uploaded before the run. Example: 6 MB
                    // finished and 2 MB from before gives 8 MB, which is passed with a total of 20
                    // MB to CloudUtil.progressPercent.
                    long uploadedSize = uploadedFileSize + mUploadedSizeInWaitList;
                    AppLog.info(TAG, "sendNotification mUploadedSizeInWaitList = " + mUploadedSizeInWaitList);
                    AppLog.info(TAG, "sendNotification uploadedSize = " + uploadedSize);
                    int progressPercent = CloudUtil.progressPercent(uploadedSize, totalUploadSize);
                    uploadNotification.setProgress(progressPercent);
                }
            } finally {
                listLock.unlock();
            }
        }
    }

    /**
     * Marks the record's UploadCallback as stopped. A record without a callback is skipped.
     */
    private void cancelItemProgress(UploadRecord uploadItem) {
        if (uploadItem.getResultListener() != null) {
            uploadItem.getResultListener().setStopped(true);
        }
    }

    /**
     * The cancelled flag keeps createUploadTask from submitting this record again until
     * continueUpload or startAllTask clears it. The record is stopped, saved with status 0 and
     * moved to the head of the queue. It stays in uploadingList; every caller removes it from
     * there.
     */
    private void pauseItem(UploadRecord uploadRecord) {
        uploadRecord.setCancelled(true);
        cancelItemProgress(uploadRecord);
        uploadRecord.setUploadStatus(0);
        if (uploadRecord.getUploadListener() != null) {
            uploadRecord.getUploadListener().start();
        }
        uploadRecord.setUploadListener(null);
        UploadCancellable cancellable = uploadRecord.getTaskListener();
        if (cancellable != null) {
            cancellable.cancel();
        }
        UploadDbManager.getInstance().saveItem(uploadRecord);
        waitForUploadList.remove(uploadRecord);
        waitForUploadList.add(0, uploadRecord);
    }

    /**
     * Sends two analytics events for the new record with its extension, its source page and, in
     * the second event, its size and a timestamp. The source page is empty unless the current
     * fragment is a CloudBaseFragment.
     */
    private void reportUploadEvent(UploadRecord uploadItem) {
        String sourcePage = "";
        Fragment currentFragment = ActivityHolder.getFragment();
        if (currentFragment instanceof CloudBaseFragment) {
            sourcePage = ((CloudBaseFragment) currentFragment).getSourcePage();
        }
        String extension = MimeTypes.getExtension(uploadItem.getFileName());
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("operType", operType);
        linkedHashMap.put("fileType", extension);
        linkedHashMap.put("sourcePage", sourcePage);
        BiReportUtil.reportOperateEvent("661700002", linkedHashMap);
        LinkedHashMap<String, String> linkedHashMap2 = new LinkedHashMap<>();
        linkedHashMap2.put("timestamp", new Date(System.currentTimeMillis()).toString());
        linkedHashMap2.put("sourcePage", sourcePage);
        linkedHashMap2.put("fileType", extension);
        linkedHashMap2.put("fileSize", String.valueOf(uploadItem.getFileSize()));
        BiReportUtil.reportOmEvent("671700004", linkedHashMap2);
    }

    /**
     * Called by pauseAllTask after the database update. Each view record with status 0, 1 or 2 is
     * set to 6 and its work is stopped. Through its progress handler's task, it is moved out of
     * the running list and the queue into pauseOrFailList.
     */
    private void cancelActiveTasks() {
        listLock.lock();
        try {
            Iterator<UploadRecord> iterator = uploadingViewList.iterator();
            while (iterator.hasNext()) {
                UploadRecord next = iterator.next();
                int status = next.getUploadStatus();
                if (1 == status || 2 == status || status == 0) {
                    next.setUploadStatus(6);
                    UploadCancellable cancellable = next.getTaskListener();
                    UploadHandler progress = next.getProgressListener();
                    cancelItemProgress(next);
                    if (cancellable != null) {
                        cancellable.cancel();
                    }
                    if (next.getUploadListener() != null) {
                        next.getUploadListener().start();
                    }
                    next.setUploadListener(null);
                    if (progress != null) {
                        progress.setEnabled(false);
                    }
                    if (progress != null) {
                        progress.setEnabled(false);
                        uploadingList.remove(progress.getTask());
                        waitForUploadList.remove(progress.getTask());
                        pauseOrFailList.add(progress.getTask());
                    }
                }
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Runs after onLogout has stopped every task. It empties all lists and batch counters and
     * drops pending login and logout messages, so a queued message cannot run against the emptied
     * state.
     */
    private void clearAllLists() {
        listLock.lock();
        try {
            TaskSubmitManager.startUploadThread();
            uploadingViewList.clear();
            uploadedList.clear();
            uploadingList.clear();
            waitForUploadList.clear();
            pauseOrFailList.clear();
            resetCounters();
            handler.removeMessages(2448);
            handler.removeMessages(2449);
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Clears the notification batch and its three byte totals. mCurUploadedSize is not touched
     * here; changeNotification zeroes it after showing the summary.
     */
    private void resetCounters() {
        mSingleUploadList.clear();
        successList.clear();
        failList.clear();
        cancelList.clear();
        uploadedFileSize = 0L;
        totalUploadSize = 0L;
        mUploadedSizeInWaitList = 0L;
    }

    /**
     * Walks a copy of the queue, because the loop removes started records from the live queue. It
     * stops at the first point where TaskSubmitManager reports no free slot or
     * HiDiskCommonUtil.isEnabled() is true. Records that fail the availability check stay queued.
     * Any exception is logged and the lock is still released.
     */
    private void startQueuedUploads() {
        listLock.lock();
        try {
            CopyOnWriteArrayList<UploadRecord> copyOnWriteArrayList = new CopyOnWriteArrayList<>(waitForUploadList);
            for (UploadRecord next : copyOnWriteArrayList) {
                if (!TaskSubmitManager.canExecuteUpload(false) || HiDiskCommonUtil.isEnabled()) {
                    AppLog.info(TAG, "can not executeTask  uploading count is " + uploadingList.size());
                    break;
                }
                if (!needsUpload(next, false)) {
                    uploadingList.add(next);
                    waitForUploadList.remove(next);
                    UploadCallback resultListener = next.getResultListener();
                    if (resultListener != null) {
                        AppLog.info(TAG, "upload item has progress callback");
                    } else {
                        AppLog.info(TAG, "upload item new progress callback");
                        resultListener = new UploadCallback(next);
                        next.setResultListener(resultListener);
                    }
                    UploadTask uploadTask = new UploadTask(next);
                    next.setUploadStatus(1);
                    AppLog.info(TAG, "uploadItem add Task");
                    next.setTaskListener(TaskSubmitManager.executeUpload(uploadTask));
                    next.setUploadListener(uploadTask);
                    UploadDbManager.getInstance().saveItem(next);
                    sendUploadNotification(next);
                }
            }
        } catch (RuntimeException e) {
            AppLog.error(TAG, "upLoad createUploadTask runtime error: RuntimeException");
        } catch (Exception e2) {
            AppLog.error(TAG, "upLoad createUploadTask error: Exception");
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Based on the batch: a single record gives a title with its file name, and more than one
     * gives a title with the count. Example: a batch of 5 uses the plural count string for 5.
     * Returns null with no context or an empty batch.
     */
    private String buildNotificationTitle() {
        if (mContext == null) {
            return null;
        }

        String title = null;
        int idx = mSingleUploadList.size();
        if (idx <= 0) {
            return null;
        }

        UploadRecord last = mSingleUploadList.get(idx - 1);
        if (last != null) {
            if (idx > 1) {
                Resources resources = mContext.getResources();
                if (resources != null) {
                    String countStr = mContext.getResources().getQuantityString(
                        PluralResIds.docskit_netdisk_notification_count, idx, idx);
                    title = mContext.getString(DocsKitResources.docskit_netdisk_uploaded_notification_title_multi, countStr);
                }
            } else {
                title = mContext.getString(DocsKitResources.docskit_netdisk_uploaded_notification_title_single, last.getFileName());
            }
        }
        return title;
    }

    /**
     * Private, so getInstance creates the only instance. The resolver is fetched once here, and a
     * SecurityException leaves it null.
     */
    private UploadManager() {
        AppLog.info(TAG, "UploadManager init");
        mContext = AppContext.getAppContext();
        if (mContext != null) {
            try {
                contentResolver = mContext.getContentResolver();
            } catch (SecurityException e) {
                Log.e(TAG, "UploadManager: SecurityException");
            }
        }
        uiHandler = new RefreshHandler(Looper.getMainLooper());
    }

    /**
     * Creates the instance lazily under instanceLock, so concurrent first calls get the same
     * object.
     */
    public static UploadManager getInstance() {
        UploadManager manager;
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new UploadManager();
            }
            manager = instance;
        } finally {
            instanceLock.unlock();
        }
        return manager;
    }

    /**
     * Rebuilds the lists from the database. Waiting rows (status 0) go to the queue tail. Of the
     * running rows (status 1 or 2), up to three are put at the queue head one by one, which
     * reverses their order; rows A, B, C become C, B, A. Other statuses go to pauseOrFailList. A
     * second query then loads the finished rows.
     */
    private void initUpload() {
        AppLog.info(TAG, "initUpload begin");
        if (initing) {
            AppLog.info(TAG, "is initing , return");
            return;
        }
        initing = true;
        long startTime = System.currentTimeMillis();
        // Rows are read in upload order, so waiting records are queued oldest first.
        ArrayList<UploadRecord> queriedUploadingList = queryItems("( uploadStatus != ? )", new String[]{String.valueOf(5)}, "uploadTime asc, _id asc");
        listLock.lock();
        try {
            uploadingViewList = queriedUploadingList;
            uiHandler.sendMessage(uiHandler.obtainMessage(319));
            AppLog.info(TAG, "initUpload uploadingViewList len:" + uploadingViewList.size());
            int count = 0;
            for (UploadRecord item : uploadingViewList) {
                if (item != null) {
                    AppLog.info(TAG, "item.getErrCode():" + item.getPosition());
                    if (item.getProgressListener() == null) {
                        item.setProgressListener(new UploadHandler(Looper.getMainLooper()));
                        item.getProgressListener().setTask(item);
                    }
                    int uploadStatus = item.getUploadStatus();
                    if (uploadStatus == 0) {
                        waitForUploadList.add(item);
                        addTaskToUploadListHead(item);
                    } else if (2 == uploadStatus || 1 == uploadStatus) {
                        // Only three rows found running are queued. Later running rows are left in
                        // uploadingViewList alone.
                        if (count < 3) {
                            count++;
                            waitForUploadList.add(0, item);
                            insertTaskToUploadList(true, 0, item);
                        }
                    } else {
                        pauseOrFailList.add(item);
                    }
                }
            }
        } finally {
            listLock.unlock();
        }

        ArrayList<UploadRecord> queriedUploadedList = queryItems("( uploadStatus = ? )", new String[]{String.valueOf(5)}, "uploadTime desc, _id desc");
        listLock.lock();
        try {
            uploadedList = queriedUploadedList;
        } finally {
            listLock.unlock();
        }
        AppLog.info(TAG, "initUpload end totalTime :" + ((System.currentTimeMillis() - startTime) / 1000.0f));
        initing = false;
    }

    /**
     * After a switch to another connected network, running tasks that now fail the availability
     * check are paused and removed through the iterator. The notification is refreshed once if any
     * were paused.
     */
    private void pauseUnavailableItems() {
        boolean doNotify = false;
        listLock.lock();
        try {
            if (!uploadingList.isEmpty()) {
                Iterator<UploadRecord> iter = uploadingList.iterator();
                while (iter.hasNext()) {
                    UploadRecord runningTask = iter.next();
                    if (runningTask != null && needsUpload(runningTask, false)) {
                        pauseItem(runningTask);
                        iter.remove();
                        doNotify = true;
                    }
                }

                if (doNotify) {
                    changeNotification();
                }
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Returns null for an index outside the finished list instead of throwing.
     */
    public UploadRecord getUploadedItem(int index) {
        UploadRecord item;
        listLock.lock();
        try {
            if (index < 0 || index >= uploadedList.size()) {
                item = null;
            } else {
                item = uploadedList.get(index);
            }
        } finally {
            listLock.unlock();
        }
        return item;
    }

    /**
     * Running records (status 1 or 2) are set to 3, their work is stopped, and they are moved to
     * the queue tail. The database is then asked to write uploadStatus 0 for the arguments 2 and
     * 1, so those rows reload as waiting after the next initUpload.
     */
    public void pauseUploadingItems() {
        listLock.lock();
        try {
            Iterator<UploadRecord> it = uploadingViewList
                .iterator();
            while (it.hasNext()) {
                UploadRecord next = it.next();
                int status = next.getUploadStatus();
                if (2 == status || 1 == status) {
                    next.setUploadStatus(3);
                    UploadCancellable cancellable = next
                        .getTaskListener();
                    UploadHandler progress = next
                        .getProgressListener();
                    UploadTask task = next.getUploadListener();
                    if (task != null) {
                        task.start();
                    }
                    cancelItemProgress(next);
                    next.setUploadListener(null);
                    if (cancellable != null) {
                        cancellable.cancel();
                    }
                    if (progress != null) {
                        progress.setEnabled(false);
                    }
                    uploadingList.remove(next);
                    waitForUploadList.remove(next);
                    waitForUploadList.add(next);
                }
            }
            String[] strArr = {Integer.toString(2),
                    Integer.toString(1)};
            ContentValues contentValues = new ContentValues();
            contentValues.put("uploadStatus", Integer.valueOf(0));
            UploadDbManager.getInstance().updateInDb(contentValues,
                strArr);

        } finally {
            listLock.unlock();
        }
    }

    // when network type changes, update network type in tasks
    // which are waiting for uploading
    public void updateItemsByStatus(int mobileNetworkFlag, int i2) {
        listLock.lock();
        try {
            Iterator<UploadRecord> it = waitForUploadList
                .iterator();
            while (it.hasNext()) {
                UploadRecord next = it.next();
                if (!next.isManual()
                    && next.getUploadMobile() == mobileNetworkFlag) {
                    next.setUploadMobile(i2);
                    UploadDbManager.getInstance().saveItem(next);
                }
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Resumes one record: it is marked waiting and not cancelled, moved to the queue tail, taken
     * out of the failed sets and re-added to the batch with duplicate removal. If a slot is free,
     * it leaves the queue and is submitted at once; otherwise it waits. The notification is
     * refreshed after the lock is released.
     */
    public void continueUpload(UploadRecord uploadItem) {
        if (!loggedIn) {
            return;
        }
        OperationManager.getInstance().setUploading(true);

        listLock.lock();
        try {
            if (uploadItem.getProgressListener() == null) {
                uploadItem.setProgressListener(
                    new UploadHandler(Looper.getMainLooper()));
                uploadItem.getProgressListener().setTask(uploadItem);
            }
            AppLog.info(TAG, "continueUpload setStatus UPLOAD_WAIT");
            uploadItem.setUploadStatus(0);
            uploadItem.setCancelled(false);
            uploadItem.getProgressListener().setEnabled(true);
            UploadDbManager.getInstance().saveItem(uploadItem);

            waitForUploadList.remove(uploadItem);
            waitForUploadList.add(uploadItem);
            pauseOrFailList.remove(uploadItem);
            removeTaskInList(failList, uploadItem);
            addTaskToUploadListHead(uploadItem);
            AppLog.info(TAG, "continueUpload waitForUploadList.size()"
                + waitForUploadList.size());
            AppLog.info(TAG, "continueUpload uploadingList.size():"
                    + uploadingList.size());
            if (TaskSubmitManager.canExecuteUpload(false)
                    && !HiDiskCommonUtil.isEnabled()) {
                UploadCallback result = uploadItem.getResultListener();
                if (result != null) {
                    result.setStopped(false);
                } else {
                    uploadItem.setResultListener(new UploadCallback(uploadItem));
                }
                uploadingList.add(uploadItem);
                waitForUploadList.remove(uploadItem);
                createUploadTask(uploadItem, true);
            }
            refreshUploadUI(uploadItem);
        } finally {
            listLock.unlock();
        }
        changeNotification();
    }

    /**
     * With an available record and errCode other than 0 or 6: a changed connection type retries it
     * at once; otherwise it is saved as failed (status 3), counted in failList and
     * pauseOrFailList, and the slot is refilled. errCode 0 puts it back at the queue head.
     * Example: a task started on Wi-Fi (flag 0) that fails on mobile data (flag 1) is resubmitted.
     */
    public void removeFailTask(UploadRecord uploadItem, int errCode) {
        if (!loggedIn) {
            return;
        }
        listLock.lock();
        try {

            if (uploadItem == null) {
                AppLog.error(TAG, "removeFailTask item is null return");
                return;
            }

            if (!needsUpload(uploadItem, false) && errCode != 0
                    && 6 != errCode) {
                int mFlag = CommonUtil.isMobileConnected(mContext) ? 1 : 0;
                if (mobileNetworkFlag != mFlag) {
                    createUploadTask(uploadItem, true);
                    // This return skips clearing the upload listener and the final
                    // changeNotification; the finally block still releases the lock.
                    return;
                }
                AppLog.info(TAG, "removeFailTask pauseOrFailList added");
                uploadItem.setUploadStatus(3);
                UploadDbManager.getInstance().saveItem(uploadItem);
                uploadingList.remove(uploadItem);
                refreshListEntry(failList, uploadItem);
                cancelItemProgress(uploadItem);
                pauseOrFailList.remove(uploadItem);
                pauseOrFailList.add(uploadItem);
                addWaitingTasks(true);
            } else if (errCode == 0) {
                AppLog.info(TAG, "removeFailTask is not SupportTsf");
                uploadItem.setCancelled(false);
                UploadDbManager.getInstance().saveItem(uploadItem);
                uploadingList.remove(uploadItem);
                waitForUploadList.remove(uploadItem);
                waitForUploadList.add(0, uploadItem);
                addWaitingTasks(false);
            }

            uploadItem.setUploadListener(null);

        } finally {
            listLock.unlock();
        }
        changeNotification();
    }

    /**
     * A finished record is removed from uploadedList, any other from the view list. Its work is
     * stopped and its row deleted. When z is true and a context exists, the local file and its
     * media record are deleted as well. A record that was not finished frees a slot, so the queue
     * is refilled.
     */
    public void deleteTask(UploadRecord uploadItem, boolean z) {
        if (!loggedIn) {
            return;
        }
        if (uploadItem == null) {
            return;
        }
        listLock.lock();
        Context context = mContext;
        try {
            ArrayList<UploadRecord> arrayList = uploadItem
                    .getUploadStatus() == 5 ? uploadedList
                    : uploadingViewList;
            releaseItemTask(uploadItem);
            if (arrayList.contains(uploadItem)) {
                arrayList.remove(uploadItem);
            }
            cancelItemProgress(uploadItem);
        } finally {
            listLock.unlock();
        }
        // Runs outside listLock, so the database and file work does not block other list users.
        UploadDbManager.getInstance().deleteItem(uploadItem);
        if (z && context != null) {
            CloudFileHelper.deleteFile(uploadItem.getFilePath());
            try {
                CloudFileHelper.deleteMediaRecord(context.getContentResolver(), uploadItem
                        .getFilePath());
            } catch (SecurityException e) {
                Log.e(TAG, "deleteTask: SecurityException");
            }
        }
        listLock.lock();
        try {
            uploadingList.remove(uploadItem);
            pauseOrFailList.remove(uploadItem);
            waitForUploadList.remove(uploadItem);
            addTaskToCancelList(uploadItem);
        } finally {
            listLock.unlock();
        }

        if (uploadItem.getUploadStatus() != 5) {
            addWaitingTasks(false);
        }
        changeNotification();
    }

    /**
     * Despite its parameter's role in logging, str is compared with each record's fileParent.
     * Every matching view-list record is cancelled and deleted, and a list refresh is posted.
     */
    public void deleteTaskByPath(String str) {
        AppLog.debug(TAG, "deleteTask: " + str);
        if (!loggedIn) {
            return;
        }
        listLock.lock();
        try {
            cancelTasksById(str, uploadingViewList);
        } finally {
            listLock.unlock();
        }
        uiHandler.sendMessage(uiHandler.obtainMessage(319));
    }

    /**
     * The work runs on a new thread. Empty paths return before any message is sent. Otherwise
     * progressHandler gets 24 after 500 ms and 25 on every later exit. An exception for any path
     * drops the whole call with nothing inserted. The loop also ends once CloudField's status is
     * DONE. Rows are inserted before the lists are updated, so each record has its row id first.
     */
    public void uploadFiles(final ArrayList<String> paths,
            final String parentId, final ArrayList<FileModel> fileModels,
            final int mobileNetworkType, final Handler progressHandler) {
        Thread uploadThread = new Thread(
            new Runnable() {
                @Override
                public void run() {
                    ArrayList<FileModel> arrayList;
                    if (paths == null || paths.isEmpty()) {
                        AppLog.error(TAG, "check upload fail");
                        return;
                    }
                    AppLog.info(TAG, "begin upload: " + paths.size());
                    ArrayList<UploadRecord> arrayList2 = new ArrayList<>();
                    if (fileModels != null) {
                        arrayList = new ArrayList<>(fileModels);
                    } else {
                        arrayList = new ArrayList<>();
                    }
                    // Starting a new batch clears the flag that deleteAllTask set, which lets
                    // addWaitingTasks start uploads again.
                    deletingAll = false;
                    CloudField.setStatus(
                        CloudField.Status.LOADING);
                    progressHandler.sendEmptyMessageDelayed(
                        24, 500L);
                    try {
                        Looper mainLooper = Looper.getMainLooper();
                        for (String path : paths) {
                            UploadHandler eventHandler = new UploadHandler(
                                mainLooper);
                            if (TextUtils.isEmpty(path)) {
                                AppLog.error(TAG, "path is empty");
                            } else if (CloudField.getStatus() == CloudField.Status.DONE) {
                                break;
                            } else {
                                File createFile = DocumentFileHelper.newFileByPath(path);
                                UploadRecord uploadItem = UploadRecord.create();
                                uploadItem.setUploadMobile(mobileNetworkType);
                                uploadItem.setFileParent(parentId);
                                // The canonical path is stored so the same file is always recorded
                                // by one path.
                                uploadItem.setFilePath(createFile.getCanonicalPath());
                                FileModel fileModel = new FileModel();
                                setUploadItemName(parentId,
                                    arrayList, path, uploadItem);
                                fileModel.setFileName(uploadItem.getFileName());
                                // Adding the chosen name to the local model list makes later paths
                                // in this call see it as taken, so two files with the same name
                                // get different names.
                                arrayList.add(fileModel);
                                // The type code of the file, which its category is told from.
                                uploadItem.setFileType(ChecksumHelper.fromDescriptor(
                                    FileDescriptorFactory.create(createFile),
                                    false).getOffset()
                                );
                                uploadItem.setFileCategory(
                                    ErrorClassifier.classify(uploadItem.getFileType()));
                                // Stored as an RFC 3339 string; initUpload sorts by this column.
                                uploadItem.setUploadTime(new DateTime(System.currentTimeMillis()).toStringRfc3339());
                                uploadItem.setFileSize(createFile.length());
                                uploadItem.setUploadStatus(0);
                                // New records are automatic, so getUploadSummary and
                                // getUploadStatistics count them when deciding on mobile-data
                                // prompts.
                                uploadItem.setManual(false);
                                uploadItem.setProgressListener(eventHandler);
                                UploadCallback result = new UploadCallback(uploadItem);
                                uploadItem.setResultListener(result);
                                uploadItem.getProgressListener().setTask(uploadItem);
                                arrayList2.add(uploadItem);
                                reportUploadEvent(uploadItem);
                            }
                        }
                    } catch (Exception e) {
                        AppLog.error(TAG, "upload error: Exception");
                        progressHandler.obtainMessage(25).sendToTarget();
                        return;
                    }
                    if (arrayList2.size() == 0) {
                        progressHandler.obtainMessage(25).sendToTarget();
                        return;
                    }
                    // The insert runs first so applyBatchInsert can put the new row ids into
                    // itemType before the records are shared.
                    insertItemsInDb(arrayList2);
                    mobileNetworkFlag = CommonUtil.isMobileConnected(mContext) ? 1 : 0;
                    addToUploadingList(arrayList2);
                    AppLog.info(TAG, "begin upload end");
                    OperationManager.getInstance().setUploading(true);
                    progressHandler.obtainMessage(25).sendToTarget();
                    uiHandler.sendMessage(uiHandler.obtainMessage(319));
                    startQueuedUploads();
                }
            }
        );
        uploadThread.start();
    }

    /**
     * Walks a copy of the queue, because prepareUploadItem removes each record it handles. It
     * stops at the first point where no slot is free or HiDiskCommonUtil.isEnabled() is true, and
     * it does nothing while deletingAll is set. allowRetry is passed on through prepareUploadItem
     * to createUploadTask.
     */
    public void addWaitingTasks(boolean allowRetry) {
        if (!deletingAll) {
            listLock.lock();
            try {
                if (waitForUploadList.size() > 0) {
                    CopyOnWriteArrayList<UploadRecord> copyOnWriteArrayList = new CopyOnWriteArrayList<>(waitForUploadList);
                    Iterator<UploadRecord> it = copyOnWriteArrayList.iterator();
                    while (it.hasNext()) {
                        UploadRecord next = it.next();
                        if (!TaskSubmitManager.canExecuteUpload(false) ||
                            HiDiskCommonUtil.isEnabled()) {
                            AppLog.info(TAG, "uploading count " + uploadingList.size());
                            break;
                        } else if (next == null) {
                            AppLog.error(TAG, "addOneTask checkNetwork2Stop is true");
                        } else {
                            prepareUploadItem(next, allowRetry);
                        }
                    }
                }
            } finally {
                listLock.unlock();
            }
        }
    }

    /**
     * Returns null for an index outside the view list instead of throwing.
     */
    public UploadRecord getUploadingItem(int index) {
        UploadRecord item;
        listLock.lock();
        try {
            if (index < 0 || index >= uploadingViewList.size()) {
                item = null;
            } else {
                item = uploadingViewList.get(index);
            }
        } finally {
            listLock.unlock();
        }
        return item;
    }

    /**
     * With tasks running, it updates the text from the first running record and sets the
     * percentage. With nothing running and nothing queued, it shows the completion summary once
     * for a non-empty batch, then clears the batch and mCurUploadedSize so the next batch starts
     * from zero. Records that are queued while none is running leave the notification unchanged.
     */
    public void changeNotification() {
        AppLog.info(TAG, " changeNotification!");
        if (!loggedIn) {
            return;
        }

        listLock.lock();
        try {
            if (uploadingList.size() > 0) {
                if (CommonUtil.isConnected(mContext)
                        && uploadNotification != null) {
                    UploadRecord firstItem = uploadingList.get(0);
                    int size = successList.size()
                            + uploadingList.size();
                    int size2 = mSingleUploadList.size();
                    if (size > size2) {
                        size = size2;
                    }
                    String format = CommonUtil.getRtlOrderedString(
                            mContext,
                            DocsKitResources.docskit_netdisk_notification_progress_count,
                            size, size2);
                    String buildNotificationContent = buildNotificationContent(
                            mContext, firstItem);
                    uploadNotification.updateText(buildNotificationContent,
                            format);
                    long uploadedSize = uploadedFileSize + mUploadedSizeInWaitList;
                    // mCurUploadedSize only rises here. Example: onUploadProcessing left 9 MB and
                    // this sum is 8 MB, so 9 MB is kept and the bar does not move backwards.
                    if (mCurUploadedSize < uploadedSize) {
                        mCurUploadedSize = uploadedSize;
                    }

                    AppLog.info(TAG, "changeNotification mUploadedSizeInWaitList = " +
                        mUploadedSizeInWaitList);
                    AppLog.info(TAG, "changeNotification uploadedSize = " + uploadedSize
                            );
                    AppLog.info(TAG, "changeNotification mCurUploadedSize = " +
                        mCurUploadedSize);

                    int progressPercent = CloudUtil.progressPercent(
                            mCurUploadedSize, totalUploadSize);
                    uploadNotification.setProgress(progressPercent);
                }
            } else if (waitForUploadList.size() == 0
                    && uploadNotification != null) {
                uploadNotification.reset();
                uploadNotification.setCompletedNotification(null);
                AppLog.debug(TAG, "mSingleUploadList size():"
                        + mSingleUploadList.size());
                if (mSingleUploadList.size() <= 0 || uploadNotification
                        .getCompletedNotification() != null) {
                    return;
                }

                String buildNotificationTitle  = buildNotificationTitle();
                String resultText = getUploadResultText(
                    successList.size(),
                    failList.size(), cancelList.size());
                uploadNotification.showCompleted(
                    NotificationIdHolder.getInstance()
                        .getFourthNotificationId(),
                    buildNotificationTitle, resultText, null
                );
                resetCounters();
                mCurUploadedSize = 0L;
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * The record moves from the view list to the head of uploadedList, with duplicate checks, so
     * it appears once and newest first. Nothing happens while logged out or while deletingAll is
     * set.
     */
    public void addToUploadedList(UploadRecord item) {
        if (!loggedIn || deletingAll) {
            return;
        }

        listLock.lock();
        try {
            if (uploadingViewList.contains(item)) {
                uploadingViewList.remove(item);
            }

            if (!uploadedList.contains(item)) {
                uploadedList.add(0, item);
            }

            AppLog.warn(TAG, "uploadedList size is "
                + uploadedList.size());
        } finally {
            listLock.unlock();
        }
        item.setUploadListener(null);
    }

    /**
     * Any other value is ignored and the previous type is kept.
     */
    public void setOperType(String operationType) {
        if ("upload".equals(operationType)) {
            operType = operationType;
        } else if ("takePhoto".equals(operationType)) {
            operType = operationType;
        }
    }

    /**
     * Synchronized, so two logins cannot rebuild the lists at the same time. loggedIn is set only
     * after initUpload, so entry points that check it stay closed while the lists are rebuilt.
     * Uploads resume only when a connection exists.
     */
    public synchronized void onLogin(boolean networkLocationEnabled) {
        if (loggedIn) {
            AppLog.info(TAG, "onLogin return" + loggedIn);
        } else {
            AppLog.info(TAG, "onLogin init");
            initUpload();
            loggedIn = true;

            if (CommonUtil.isConnected(mContext)) {
                AppLog.info(TAG, "resume upload");
                resumeUploadIfNetworkOk();
            }
        }
    }

    /**
     * Running tasks are paused first, which puts them in the queue. Then every batch record is
     * counted as cancelled and all lists and the database rows are cleared. With nothing running
     * or queued, changeNotification shows the summary, counting these as cancels.
     */
    public void deleteAllTask() {
        if (!loggedIn) {
            return;
        }
        deletingAll = true;
        AppLog.info(TAG, "deleteAllTask begin");
        pauseUploadingItems();
        listLock.lock();
        try {
            Iterator<UploadRecord> it = mSingleUploadList
                .iterator();
            while (it.hasNext()) {
                addTaskToCancelList(it.next());
            }

            waitForUploadList.clear();
            uploadingList.clear();
            pauseOrFailList.clear();
            uploadingViewList.clear();
            uploadedList.clear();
        } finally {
            listLock.unlock();
        }
        UploadDbManager.getInstance().clearAll();
        changeNotification();
        AppLog.info(TAG, "deleteAllTask end");
    }

    /**
     * Only waiting automatic records are changed, and each is saved at once.
     */
    public void setAllItemsNetworkType(int networkType) {
        listLock.lock();
        try {
            Iterator<UploadRecord> it = waitForUploadList
                .iterator();
            while (it.hasNext()) {
                UploadRecord next = it.next();
                if (!next.isManual()) {
                    next.setUploadMobile(networkType);
                    UploadDbManager.getInstance().saveItem(next);
                }
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * The progress value is finished bytes plus bytes uploaded before the run plus this record's
     * current uploadLength. Example: 6 MB finished and 3 MB sent for this record gives 9 MB,
     * passed with totalUploadSize to progressPercent. The value is also stored for
     * changeNotification.
     */
    public void onUploadProcessing(UploadRecord item) {
        if (!loggedIn) {
            return;
        }
        listLock.lock();
        try {
            if (item != null &&
                    uploadNotification != null) {
                long uploadLength = uploadedFileSize + mUploadedSizeInWaitList + item
                        .getUploadLength();
                mCurUploadedSize = uploadLength;
                AppLog.debug(TAG, "onUploadProcessing uploadedSize:"
                        + uploadLength);
                int progressPercent = CloudUtil.progressPercent(
                        uploadLength, totalUploadSize);
                uploadNotification.setProgress(progressPercent);
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Running automatic records, and any running record that fails the availability check, are
     * paused and removed, which puts them in the queue. In the queue, automatic records with
     * uploadMobile other than 2 are reset to 0 and counted. Example: a 10 MB file with 3 MB sent
     * adds 1 to taskCount and 7 MB to promptSize. Manual records that can run are started.
     */
    public Map<String, Long> getUploadStatistics() {
        long promptSize;
        HashMap<String, Long> hashMap = new HashMap<>();
        listLock.lock();
        long count = 0;

        try {
            if (!uploadingList.isEmpty()) {
                Iterator<UploadRecord> iterator = uploadingList.iterator();
                while (iterator.hasNext()) {
                    UploadRecord next = iterator.next();
                    if (!next.isManual()
                        || needsUpload(next, false)) {
                        if (next.getUploadMobile() == 1) {
                            next.setUploadMobile(0);
                        }
                        pauseItem(next);
                        iterator.remove();
                    }
                }
            }
            if (!waitForUploadList.isEmpty()) {
                // iterate over a copy: prepareUploadItem removes the item from waitForUploadList
                Iterator<UploadRecord> it2 = new CopyOnWriteArrayList<>(waitForUploadList)
                    .iterator();
                promptSize = 0;
                while (it2.hasNext()) {
                    UploadRecord next = it2.next();
                    if (!next.isManual()) {
                        if (next.getUploadMobile() != 2) {
                            next.setUploadMobile(0);
                            UploadDbManager.getInstance().saveItem(next);
                            count++;
                            promptSize += next.getFileSize() - next.getUploadLength();
                        }
                    } else {
                        if (TaskSubmitManager.canExecuteUpload(false) && !HiDiskCommonUtil.isEnabled()
                                && !needsUpload(next, false)) {
                            prepareUploadItem(next, false);
                        }
                    }
                }

            } else {
                promptSize = 0;
            }

        } finally {
            listLock.unlock();
        }
        changeNotification();
        hashMap.put("taskCount", count);
        hashMap.put("promptSize", promptSize);
        return hashMap;
    }

    /**
     * Rows with status 3, 6 or 312 are set to waiting in the database. In memory the queue and
     * batch are rebuilt from the view list: restartable records are requeued, and records with
     * status 2 only rejoin the batch totals. Queued records are then submitted from the head while
     * slots are free.
     */
    public void startAllTask(int networkType) {
        if (!loggedIn) {
            return;
        }

        OperationManager.getInstance().setUploading(true);
        String[] updateParams = {Integer.toString(3), Integer.toString(6), Integer.toString(312)};
        ContentValues contentValues = new ContentValues();
        contentValues.put("uploadStatus", Integer.valueOf(0));
        UploadDbManager.getInstance().updateInDb(contentValues, updateParams
        );

        listLock.lock();
        try {
            waitForUploadList.clear();
            resetCounters();
            Iterator<UploadRecord> iterator = uploadingViewList.iterator();
            while (iterator.hasNext()) {
                UploadRecord next = iterator.next();
                if (next != null) {
                    int uploadStatus = next.getUploadStatus();
                    AppLog.info(TAG, "startAllTask temp status:"
                            + uploadStatus);
                    if (uploadStatus == 3 || 6 == uploadStatus || 312 == uploadStatus || uploadStatus == 0) {
                        // A networkType of 0 keeps each record's own uploadMobile value.
                        if (networkType != 0) {
                            next.setUploadMobile(networkType);
                        }
                        next.setCancelled(false);
                        requeueItem(next);
                    } else if (uploadStatus == 2) {
                        mSingleUploadList.add(next);
                        totalUploadSize += next.getFileSize();
                    }
                }
            }
            AppLog.info(TAG, "startAllTask uploadingList.size():"
                + uploadingList.size());

            CopyOnWriteArrayList<UploadRecord> copyOnWriteArrayList = new CopyOnWriteArrayList<>( waitForUploadList);
            Iterator<UploadRecord> iterator2 = copyOnWriteArrayList.iterator();
            while (iterator2.hasNext() && TaskSubmitManager.canExecuteUpload(false) && !HiDiskCommonUtil.isEnabled()) {
                UploadRecord next = iterator2.next();
                uploadingList.add(next);
                waitForUploadList.remove(next);
                createUploadTask(next, false);
            }

        } finally {
            listLock.unlock();
        }
        changeNotification();
        AppLog.info(TAG, " startAllTask refreshUploadUI!");
        refreshUploadUI(null);
    }

    /**
     * The progress handler is disabled before the lock is taken. The record's work is stopped, it
     * moves to pauseOrFailList and its sizes leave the batch totals, so the bar is computed
     * without it. Its slot is then refilled.
     */
    public void cancelUpload(UploadRecord uploadRecord) {
        if (!loggedIn) {
            return;
        }
        UploadHandler progress = uploadRecord.getProgressListener();
        if (progress != null) {
            progress.setEnabled(false);
        }
        AppLog.info(TAG, " cancelUpLoad refreshUploadUI!");
        listLock.lock();
        try {
            UploadTask task = uploadRecord.getUploadListener();
            if (task != null) {
                task.start();
            }
            uploadRecord.setUploadListener(null);

            UploadCancellable cancellable = uploadRecord.getTaskListener();
            if (cancellable != null) {
                cancellable.cancel();
            }
            cancelItemProgress(uploadRecord);

            uploadingList.remove(uploadRecord);
            waitForUploadList.remove(uploadRecord);
            pauseOrFailList.add(uploadRecord);
            removeUploadTask(uploadRecord);
        } finally {
            listLock.unlock();
        }
        uploadRecord.setUploadListener(null);
        refreshUploadUI(uploadRecord);
        addWaitingTasks(false);
        changeNotification();
    }

    /**
     * Uses this object's monitor rather than listLock.
     */
    public synchronized int getUploadingCount() {
        return uploadingViewList != null ? uploadingViewList.size() : 0;
    }

    /**
     * Acts only while the current activity is a DownAndUpActivity with an upload fragment. A null
     * record is passed through for a whole-view refresh.
     */
    public void refreshUploadUI(UploadRecord uploadRecord) {
        AppLog.debug(TAG, "refreshUploadUI");
        Activity activity = ActivityHolder.getActivity();
        if (activity != null && (activity instanceof DownAndUpActivity)) {
            DownAndUpActivity downAndUpActivity = (DownAndUpActivity) activity;
            if (downAndUpActivity.getUploadFragment() != null) {
                AppLog.debug(TAG, "refreshUploadUI start" + downAndUpActivity.getUploadFragment().toString());
                downAndUpActivity.getUploadFragment().updateView(uploadRecord);
            }
        }
    }

    /**
     * Counts remaining bytes for the statuses startAllTask would requeue (3, 6, 312, 0). Example:
     * a 10 MB file with 4 MB sent adds 6 MB.
     */
    public long getStartAllTotalSize() {
        long j = 0;
        if (uploadingViewList == null) {
            return 0;
        }

        listLock.lock();
        try {
            Iterator<UploadRecord> it = uploadingViewList.iterator();
            while (it.hasNext()) {
                UploadRecord next = it.next();
                if (next != null) {
                    int uploadStatus = next.getUploadStatus();
                    AppLog.info(TAG, "getStartAllTotalSize temp status: " + uploadStatus);
                    if (uploadStatus == 3 || 6 == uploadStatus || 312 == uploadStatus || uploadStatus == 0) {
                        j += next.getFileSize() - next.getUploadLength();
                    }
                }
            }
            AppLog.info(TAG, "getStartAllTotalSize: " + j);
            return j;
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Called when a record finishes, through onItemUploadSuccess. The record leaves uploadingList
     * and is counted in successList, which adds its size to the finished bytes. The notification
     * is then updated and the freed slot is refilled with allowRetry true.
     */
    public void pauseItemUpload(UploadRecord item) {
        if (!loggedIn) {
            return;
        }
        listLock.lock();
        try {
            if (item != null) {
                uploadingList.remove(item);
                refreshListEntry(successList, item);
                cancelItemProgress(item);
                changeNotification();
                addWaitingTasks(true);
                item.setUploadListener(null);
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Running automatic records are counted whatever their uploadMobile value. Queued automatic
     * records count only when uploadMobile is not 2. Both add their remaining bytes, file size
     * minus uploadLength.
     */
    public DataUsageInfo getUploadSummary() {
        long j = 0;
        long j2 = 0;
        listLock.lock();
        try {
            DataUsageInfo dataUsageInfo;
            if (!uploadingList.isEmpty()) {
                Iterator<UploadRecord> it = uploadingList.iterator();
                while (it.hasNext()) {
                    UploadRecord next = it.next();
                    if (!next.isManual()) {
                        j++;
                        j2 += next.getFileSize() - next.getUploadLength();
                    }
                }
            }

            if (!waitForUploadList.isEmpty()) {
                Iterator<UploadRecord> it2 = waitForUploadList.iterator();
                while (it2.hasNext()) {
                    UploadRecord next = it2.next();
                    if (!next.isManual() && next.getUploadMobile() != 2) {
                        j++;
                        j2 += next.getFileSize() - next.getUploadLength();
                    }
                }
            }
            dataUsageInfo = new DataUsageInfo(j, j2);
            return dataUsageInfo;
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Reads both sizes without taking listLock.
     */
    public int getTotalItemCount() {
        return uploadedList.size() + uploadingViewList.size();
    }


    /**
     * Returns the live list, not a copy, and the lock covers only the return. A caller that
     * iterates it later does so without listLock.
     */
    public ArrayList<UploadRecord> getUploadedList() {
        listLock.lock();
        try {
            if (uploadedList == null) {
                return new ArrayList<>();
            }
            return uploadedList;
        } finally {
            listLock.unlock();
        }
    }

    public synchronized int getUploadingListSize() {
        return uploadingList != null ? uploadingList.size() : 0;
    }

    public ArrayList<UploadRecord> getUploadingViewList() {
        listLock.lock();
        try {
            if (uploadingViewList == null) {
                return new ArrayList<>();
            }
            return uploadingViewList;
        } finally {
            listLock.unlock();
        }
    }

    /**
     * True only when both the view list and the finished list are empty.
     */
    public boolean isNoItems() {
        return getUploadingViewList().size() == 0 && getUploadedList().size() == 0;
    }

    /**
     * True when anything is running or queued; paused and failed records do not count.
     */
    public boolean hasActiveTasks() {
        listLock.lock();
        try {
            if (waitForUploadList.isEmpty() && uploadingList.isEmpty()) {
                return false;
            }
            return true;
        } finally {
            listLock.unlock();
        }
    }

    /**
     * loggedIn is cleared first, so the entry points that check it stop acting. Each view record's
     * callback gets onStateChanged(true) and is stopped, its task handle is cancelled and its
     * handler disabled. clearAllLists then empties all state.
     */
    public void onLogout() {
        AppLog.info(TAG, "onLogout");
        loggedIn = false;

        listLock.lock();
        try {
            Iterator<UploadRecord> it = uploadingViewList.iterator();
            while (it.hasNext()) {
                UploadRecord next = it.next();
                if (next != null) {
                    UploadCancellable cancellable = next.getTaskListener();
                    UploadHandler progress = next.getProgressListener();
                    UploadTask task = next.getUploadListener();
                    if (task != null) {
                        task.start();
                    }

                    UploadCallback callback = next.getResultListener();
                    if (callback != null) {
                        callback.onStateChanged(true);
                        callback.setStopped(true);
                    }

                    if (cancellable != null) {
                        cancellable.cancel();
                    }

                    if (progress != null) {
                        progress.setEnabled(false);
                    }

                    next.setUploadListener(null);
                }
            }
        } finally {
            listLock.unlock();
        }

        clearAllLists();
    }

    /**
     * The Wi-Fi check runs first. Off Wi-Fi: with no connection at all, every running task is
     * paused and uploadingList emptied. With a connection that isNetworkConnected rejects, nothing
     * happens. Otherwise running tasks that now fail the availability check are paused. The Wi-Fi
     * path and the last case then try to resume the queue.
     */
    public void onNetworkChanged() {
        if (!loggedIn) {
            return;
        }
        if (!CommonUtil.isWifiConnected(null)) {
            if (!CommonUtil.isConnected(mContext)) {
                listLock.lock();
                try {
                    if (!uploadingList.isEmpty()) {
                        for (UploadRecord runningTask : uploadingList) {
                            if (runningTask != null) {
                                pauseItem(runningTask);
                            }
                        }
                        changeNotification();
                        uploadingList.clear();
                    }
                } finally {
                    listLock.unlock();
                }
                return;
            }
            if (!CommonUtil.isNetworkConnected(mContext)) {
                return;
            }
            pauseUnavailableItems();
        }
        resumeUploadIfNetworkOk();
    }

    /**
     * Rows with status 2, 1 or 0 are set to 6 in the database. cancelActiveTasks does the same in
     * memory. Each view record now at 6, including any already at 6, gets message 6 on its
     * progress handler and leaves the batch totals.
     */
    public void pauseAllTask() {
        if (!loggedIn) {
            return;
        }

        String[] updateArgs = {Integer.toString(2),
                                Integer.toString(1),
                                Integer.toString(0)};
        ContentValues contentValues = new ContentValues();
        contentValues.put("uploadStatus",
                Integer.valueOf(6));
        UploadDbManager.getInstance().updateInDb(contentValues,
                updateArgs
        );
        cancelActiveTasks();

        listLock.lock();
        try {
            Iterator<UploadRecord> iterator2 = uploadingViewList.iterator();
            while (iterator2.hasNext()) {
                UploadRecord next2 = iterator2.next();
                if (next2.getUploadStatus() == 6) {
                    next2.getProgressListener().sendEmptyMessage(6);
                    removeUploadTask(next2);
                }
            }
        } finally {
            listLock.unlock();
        }
        AppLog.info(TAG, " pauseAllTask refreshUploadUI!");
        refreshUploadUI(null);
        changeNotification();
    }

    /**
     * The success toast appears only when the current fragment is a CloudBaseFragment whose
     * pendingRefresh flag is set.
     */
    public void refreshUploadSuccess() {
        AppLog.info(TAG, "refreshUploadSuccess");
        Fragment fragment = ActivityHolder.getFragment();
        if (fragment != null && (fragment instanceof CloudBaseFragment)) {
            CloudFragment cloudFragment = (CloudBaseFragment) fragment;
            if (cloudFragment.pendingRefresh) {
                cloudFragment.showSaveSuccessToast();
            }
        }
    }

    /**
     * Passes the view list's size to the current CloudBaseFragment; other fragments are ignored.
     */
    public void refreshUploadingNumberView() {
        AppLog.info(TAG, "refreshUploadingNumberView");
        Fragment fragment = ActivityHolder.getFragment();
        if (fragment != null && (fragment instanceof CloudBaseFragment)) {
            ((CloudBaseFragment) fragment).onItemCountChanged(getUploadingCount());
        }
    }
}
