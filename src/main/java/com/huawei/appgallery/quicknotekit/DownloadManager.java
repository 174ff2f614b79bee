/*
 * Runs cloud-file downloads as one shared instance. startDownload and startBatchDownload turn
 * requests into DownloadTask objects, write them to the download table through the
 * ContentResolver, and move them between waitingList and downloadingList as TaskSubmitManager
 * capacity and FileChecker network rules allow. The static taskListMap holds the "download list"
 * and "downloaded list" that mirror the table. onLogin must run first, because initDownload
 * rebuilds those lists and most public methods return early until initialized is true.
 * onTaskFinished, removeFailTask and cancelTask take a task out of downloadingList, record it in a
 * result list and call addOneTask to pull in the next one, while byte counters and those lists
 * feed a single progress notification that turns into a summary once nothing runs or waits.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.constants.cloud.CloudField;
import com.huawei.appgallery.drive.docs.constants.cloud.DownloadItem;
import com.huawei.appgallery.drive.docs.fragment.base.CloudBaseFragment;
import com.huawei.appgallery.drive.docs.model.DataUsageInfo;
import com.huawei.appgallery.drive.docs.model.cloud.BaseCloudItem;
import com.huawei.appgallery.drive.docs.model.cloud.CloudUrlMap;
import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.request.CloudRequest;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.NotificationIdHolder;
import com.huawei.appgallery.drive.docs.utils.TimeUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUiUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the cloud download queues, their database records and the download progress notification.
 */
public final class DownloadManager {
    /**
     * Shared map from CloudUrlMap that holds the "download list" and "downloaded list" entries the
     * UI reads. clearAll empties it, after which initDownload reloads both lists from the table.
     */
    private static ConcurrentHashMap<String, ArrayList<BaseCloudItem>> taskListMap = CloudUrlMap.getCallbacks();
    private static Map<String, Boolean> fileFlags = new HashMap<>();
    /**
     * Static and reentrant. startWaitingTasks, addOneTask and restartTask hold it while
     * startDownloadTask reaches launchTask, which locks it again on the same thread.
     */
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Created eagerly when the class loads, so the constructor runs once and reads the context
     * from AppManager at that moment.
     */
    private static DownloadManager instance = new DownloadManager();
    private static DownloadDbManager dbManager = DownloadDbManager.getInstance();
    /**
     * Set by launchTask to 1 when a task starts on Wi-Fi and to 0 otherwise. removeFailTask
     * compares it with the current state to tell a network switch from a real failure.
     */
    private int networkType;
    /**
     * One progress notification shared by all downloads. showProgressNotification recreates it if
     * it is null.
     */
    private UploadNotification notification = new UploadNotification(AppContext.getAppContext(),
            NotificationIdHolder.getInstance().getFirstNotificationId());
    private volatile boolean initialized = false;
    private volatile boolean initializing = false;
    /**
     * Set by handleWaitingTask when a downloading tip is wanted but not sent at once. The batch
     * path posts message 871 for it after its loop and then clears it.
     */
    private boolean needDownloadingTip = false;
    /**
     * Sum of the item sizes of every task in singleDownloadList; it is the denominator of the
     * notification progress.
     */
    private long totalSize = 0L;
    /**
     * Sum of the item sizes of tasks put into finishedList, failedList or canceledList through
     * addToResultList.
     */
    private long finishedSize = 0L;
    /**
     * Last progress numerator computed in onDownProcessing: finishedSize plus
     * waitListDownloadedSize plus the tracked task's downloaded length.
     */
    private long downloadedSize = 0L;
    /**
     * Bytes already downloaded by session tasks that have not been launched yet. launchTask
     * removes a task's share when it starts, so those bytes are not counted twice.
     */
    private long waitListDownloadedSize = 0L;
    /**
     * Uses the main looper, so the toast, the row updates in showPaused and showWaiting, login and
     * logout run on the UI thread. removeFailTask posts 2449 and 2450 here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != 2440) {
                if (what != 2441) {
                    switch (what) {
                        case 2448:
                            DownloadManager.this.onLogout();
                            break;
                        case 2449:
                            DownloadManager.this.showPaused((DownloadTask) message.obj);
                            break;
                        case 2450:
                            DownloadManager.this.showWaiting((DownloadTask) message.obj);
                            break;
                        case 2451:
                            DownloadManager.this.refresh();
                            DownloadManager.this.updateNotification();
                            break;
                        default:
                            super.handleMessage(message);
                            break;
                    }
                } else {
                    DownloadManager.this.onLogin(true);
                }
            } else {
                ToastUtils.showToast2(MessageConstants.DOWNLOAD_NOTICE_TIP, 0);
            }
        }
    };
    /**
     * May be null if AppManager has no context yet; buildResultContent and buildFinishedTitle then
     * return null.
     */
    private Context context;
    /**
     * Tasks queued but not running, in start order. Requeued tasks are put at index 0.
     */
    private ArrayList<DownloadTask> waitingList;
    /**
     * Tasks restored by initDownload in a non-waiting state, or failed through removeFailTask.
     * launchTask's requeue path, cancelTask and clearAll take tasks out of it.
     */
    private HashSet<DownloadTask> failedSet;
    /**
     * Tasks handed to TaskSubmitManager. Its size and its first entry drive the progress
     * notification.
     */
    private ArrayList<DownloadTask> downloadingList;
    /**
     * Every task counted in the current notification session, each adding its size to totalSize.
     * resetStatistics empties it after the summary is shown.
     */
    private ArrayList<DownloadTask> singleDownloadList;
    /**
     * Result lists for the summary. addToResultList fills them only with tasks still in
     * singleDownloadList.
     */
    private ArrayList<DownloadTask> finishedList;
    private ArrayList<DownloadTask> failedList;
    private ArrayList<DownloadTask> canceledList;
    /**
     * Main-looper handler given to the tasks that initDownload restores. removeHandlerMessages
     * clears its pending messages at logout.
     */
    private DownloadHandler downloadHandler;
    /**
     * Stays null if there was no context or getContentResolver threw. stopAllDownload,
     * refreshTaskView, onDownloadSuccess and pauseTask then do nothing.
     */
    private ContentResolver contentResolver;

    /**
     * Starts with empty queues and a DownloadHandler on the main looper. The table is not read
     * until onLogin.
     */
    private DownloadManager() {
        HiAppLog.i("DownloadManager", "DownloadManager create");
        this.context = AppManager.getInstance().getContext();
        waitingList = new ArrayList<>();
        failedSet = new HashSet<>();
        downloadingList = new ArrayList<>();
        singleDownloadList = new ArrayList<>();
        finishedList = new ArrayList<>();
        failedList = new ArrayList<>();
        canceledList = new ArrayList<>();
        downloadHandler = new DownloadHandler(Looper.getMainLooper());
        Context context = this.context;
        if (context != null) {
            try {
                this.contentResolver = context.getContentResolver();
            } catch (SecurityException e) {
                Log.e("DownloadManager", "DownloadManager: SecurityException");
            }
        }
    }

    /**
     * Integer percentage rounded down, with 0 for a zero total so an unknown size never divides by
     * zero. percent(30, 120) is 25 and percent(5, 0) is 0.
     */
    private int percent(long done, long total) {
        if (total != 0L) {
            return (int) (done * 100L / total);
        }
        return 0;
    }

    /**
     * Rebuilds a task from one row of the download table. The row's _id goes into itemType, which
     * removeFromList later matches on, and an isAuto of 0 means manual.
     */
    private DownloadTask fromCursor(Cursor cursor) {
        DownloadTask task = new DownloadTask();
        task.itemName = cursor.getString(cursor.getColumnIndex("itemName"));
        task.downloadURL = cursor.getString(cursor.getColumnIndex("downloadURL"));
        try {
            // A size that fails to parse is logged, and the task keeps its default size instead of
            // the whole row failing.
            task.setItemSize(ParseUtil.parseLong(cursor.getString(cursor.getColumnIndex("itemSize"))));
        } catch (NumberFormatException e) {
            HiAppLog.e("DownloadManager", "getDownItemFromCursor parse long err");
        }
        task.itemType = cursor.getInt(cursor.getColumnIndex("_id"));
        task.savePath = cursor.getString(cursor.getColumnIndex("savePath"));
        task.saveName = cursor.getString(cursor.getColumnIndex("saveName"));
        task.setItemStatus(cursor.getInt(cursor.getColumnIndex("itemStatus")));
        task.downloadTime = cursor.getString(cursor.getColumnIndex("downloadTime"));
        task.fromWhere = cursor.getString(cursor.getColumnIndex("fromWhere"));
        task.fileMd5 = cursor.getString(cursor.getColumnIndex("fileMD5"));
        task.filetype = cursor.getInt(cursor.getColumnIndex("filetype"));
        task.fileCategory = cursor.getInt(cursor.getColumnIndex("fileCategory"));
        task.favorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
        // The downloaded and actual lengths are nullable columns and are set only when present.
        String fileDownlen = cursor.getString(cursor.getColumnIndex("fileDownlen"));
        if (fileDownlen != null) {
            task.setFileDownlen(ParseUtil.parseLong(fileDownlen));
        }
        String actualSize = cursor.getString(cursor.getColumnIndex("actualSize"));
        if (actualSize != null) {
            task.setActualSize(ParseUtil.parseLong(actualSize));
        }
        task.manual = cursor.getInt(cursor.getColumnIndex("isAuto")) == 0;
        task.operationType = cursor.getInt(cursor.getColumnIndex("operationType"));
        task.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
        task.setMobileDownload(cursor.getInt(cursor.getColumnIndex("mobileDownload")));
        task.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        task.setFileVersion(cursor.getInt(cursor.getColumnIndex("fileVersion")));
        return task;
    }

    /**
     * Builds a task for a cloud file. Save and local paths are the given directories joined with
     * the file name, operationType 6 marks it manual, and a callback bound to the task is
     * attached.
     */
    private DownloadTask createTask(Handler handler, FileModel model, boolean pending, int operationType,
            String saveDir, String cloudPath) {
        DownloadTask task = new DownloadTask();
        task.itemName = model.getFileName();
        task.fileId = model.getFileId();
        task.setItemSize(model.getFileSize());
        task.setActualSize(model.getFileSize());
        task.saveName = model.getFileName();
        task.fileMd5 = model.getFileMD5();
        task.downloadTime = TimeUtil.getUtcTimeString();
        task.pending = pending;
        model.isDownloadFromSearch();
        task.operationType = operationType;
        task.manual = operationType == 6;
        // For saveDir "/a/b" and file "c.txt", savePath becomes "/a/b/c.txt"; findTask later
        // recovers "/a/b" from it.
        task.savePath = saveDir + File.separator + task.saveName;
        task.localPath = cloudPath + File.separator + task.saveName;
        // The cloud file row is stored locally first if it is not yet in the database.
        if (!model.isInDatabase()) {
            DatabaseUtil.getInstance().saveCloudFile(model);
        }
        task.filetype = model.getCloudFileType();
        task.fileCategory = model.getFileCategory();
        task.setFileVersion(model.getFileVersion());
        task.setHandler(handler);
        task.setCallback(new FileDownloadCallback(task));
        return task;
    }

    /**
     * Returns the first task that has the same fileId, the same MD5 unless fileMd5 is empty, and a
     * save directory equal to saveDir unless saveDir is empty. The directory is savePath up to its
     * last separator, so "/a/b/c.txt" gives "/a/b".
     */
    private DownloadTask findTask(String fileId, ArrayList<BaseCloudItem> list, String fileMd5, String saveDir) {
        if (list != null && fileId != null) {
            for (int i = 0; i < list.size(); i++) {
                DownloadTask task = (DownloadTask) list.get(i);
                if (task == null) {
                    return null;
                }
                if (fileId.equals(task.fileId) && (TextUtils.isEmpty(fileMd5) || fileMd5.equals(task.fileMd5))) {
                    String savePath = task.savePath;
                    String taskDir = SafeString.substring(savePath, 0, savePath.lastIndexOf(File.separator));
                    if (TextUtils.isEmpty(saveDir)) {
                        return task;
                    }
                    if (saveDir.equals(taskDir)) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks the summary text from the three counts. Any success goes through buildSuccessContent;
     * otherwise failures with cancels, failures alone and cancels alone each use their own plural,
     * and all zero leaves null. With 0 successes, 2 failures and 1 cancel, the cancel phrase is
     * nested in the no-success string.
     */
    private String buildResultContent(int successCount, int failCount, int cancelCount) {
        Context context = this.context;
        String content = null;
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        if (successCount > 0) {
            content = buildSuccessContent(resources, successCount, failCount, cancelCount);
        } else if (failCount > 0) {
            if (cancelCount > 0) {
                String cancelText = resources.getQuantityString(
                        DocsKitPlurals.docskit_netdisk_download_notification_content_all_cancel_variable,
                        cancelCount, Integer.valueOf(cancelCount));
                content = resources.getQuantityString(
                        DocsKitPlurals.docskit_netdisk_downloaded_notification_content_no_success_variable,
                        failCount, Integer.valueOf(failCount), cancelText);
            } else {
                content = resources.getQuantityString(
                        DocsKitPlurals.docskit_netdisk_downloaded_notification_content_all_fail_variable,
                        failCount, Integer.valueOf(failCount));
            }
        } else if (cancelCount > 0) {
            content = resources.getQuantityString(
                    DocsKitPlurals.docskit_netdisk_download_notification_content_all_cancel_variable, cancelCount,
                    Integer.valueOf(cancelCount));
        }
        return content;
    }

    /**
     * With one running download the title is just the item name. With more, a plural count of
     * downloadingList is added, for example the name plus "3".
     */
    private String buildProgressTitle(Context context, DownloadTask task) {
        String title = task.itemName;
        if (downloadingList.size() > 1) {
            Resources resources = context.getResources();
            if (resources != null) {
                String countText = resources.getQuantityString(DocsKitPlurals.docskit_netdisk_notification_count,
                        downloadingList.size(), Integer.valueOf(downloadingList.size()));
                title = context.getString(DocsKitResources.docskit_netdisk_notification_content_with_number,
                        task.itemName, countText);
            }
        }
        return title;
    }

    /**
     * Called only when successCount is positive. Failures, with the cancel phrase nested in them
     * when there are cancels, go inside the success string. With no failures, the cancel phrase or
     * the all-success form is used. Three successes and one failure give the success string
     * carrying the failure phrase.
     */
    private String buildSuccessContent(Resources resources, int successCount, int failCount, int cancelCount) {
        String cancelText = resources.getQuantityString(
                DocsKitPlurals.docskit_netdisk_download_notification_content_all_cancel_variable,
                cancelCount, Integer.valueOf(cancelCount));
        String content;
        if (failCount > 0) {
            String failText = cancelCount > 0
                    ? resources.getQuantityString(
                    DocsKitPlurals.docskit_netdisk_downloaded_notification_content_no_success_variable,
                    failCount, Integer.valueOf(failCount), cancelText)
                    : resources.getQuantityString(
                    DocsKitPlurals.docskit_netdisk_download_notification_content_fail_variable, failCount,
                    Integer.valueOf(failCount));
            content = resources.getQuantityString(
                    DocsKitPlurals.docskit_netdisk_downloaded_notification_content_variable,
                    successCount, Integer.valueOf(successCount), failText);
        } else {
            content = cancelCount > 0
                    ? resources.getQuantityString(
                    DocsKitPlurals.docskit_netdisk_downloaded_notification_content_variable, successCount,
                    Integer.valueOf(successCount), cancelText)
                    : resources.getQuantityString(
                    DocsKitPlurals.docskit_netdisk_downloaded_notification_content_all_success_variable,
                    successCount, Integer.valueOf(successCount));
        }
        return content;
    }

    /**
     * Returns matching rows, newest downloadTime first, with _id breaking ties. A failed URI check
     * gives an empty list, an exception mid-read keeps the tasks read so far, and the cursor is
     * closed on every path.
     */
    private ArrayList<BaseCloudItem> query(String selection, String[] selectionArgs) {
        ArrayList<BaseCloudItem> list = new ArrayList<>();
        if (!CommonUtil.isUriSafe("select", DownloadItem.CONTENT_URI)) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(DownloadItem.CONTENT_URI, null, selection, selectionArgs,
                    "downloadTime desc, _id desc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {
            HiAppLog.e("DownloadManager", "select runtime error: RuntimeException");
        } catch (Exception e) {
            HiAppLog.e("DownloadManager", "select error: Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Posts message 870 to the caller's handler. arg1 is 1 when the current network allows this
     * mobileDownload value and 0 otherwise, and obj is the save directory or an empty string.
     */
    private void sendNetworkCondition(int mobileDownload, Handler handler, String saveDir) {
        if (handler == null) {
            return;
        }
        int allowed = isNetworkAllowed(mobileDownload) ? 1 : 0;
        HiAppLog.i("DownloadManager", "network condition= " + allowed + ", mobileDownload= " + mobileDownload);
        Message message = handler.obtainMessage();
        message.what = 870;
        message.obj = saveDir == null ? "" : saveDir;
        message.arg1 = allowed;
        handler.sendMessage(message);
    }

    /**
     * A task already present is removed first, which subtracts its old size, so re-adding it does
     * not count it twice in totalSize. A negative index appends. Its downloaded length goes into
     * waitListDownloadedSize because it has not been launched.
     */
    private void addToSingleList(int index, DownloadTask task) {
        if (singleDownloadList.contains(task)) {
            removeFromSingleList(task);
        }
        if (index >= 0) {
            singleDownloadList.add(index, task);
        } else {
            singleDownloadList.add(task);
        }
        totalSize += task.getItemSize();
        waitListDownloadedSize += task.getFileDownlen();
    }

    /**
     * Walks a copy of waitingList so entries can be removed during the loop. Blocked tasks are
     * skipped and stay queued. The first task TaskSubmitManager cannot take ends the walk after
     * the progress counts are refreshed.
     */
    private void startWaitingTasks(Handler handler, int operationType) {
        lock.lock();
        try {
            for (DownloadTask task : new CopyOnWriteArrayList<>(waitingList)) {
                if (TaskSubmitManager.canExecuteDownload(task.manual)) {
                    if (!isDownloadBlocked(task, false) && !HiDiskCommonUtil.isEnabled()) {
                        waitingList.remove(task);
                        downloadingList.add(task);
                        startDownloadTask(task);
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(55555, task));
                        }
                    }
                    continue;
                }
                updateProgressNotification();
                return;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Puts an existing task back into the queue with status 3, the value every waiting task
     * carries, unless FileChecker blocks it.
     */
    private void requeueTask(Handler handler, DownloadTask task) {
        if (!isDownloadBlocked(task, false)) {
            lock.lock();
            try {
                task.setItemStatus(3);
                waitingList.add(task);
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Uses the list entry already known when there is one, so the same object keeps the views and
     * handler. It is moved to running, under lock, only while tasks are waiting and it is not
     * running yet, and launched only once initialized.
     */
    private void restartExistingTask(DownloadTask task, Handler handler, String saveDir) {
        ArrayList<BaseCloudItem> list = getTaskList("download list");
        DownloadTask existing = findTask(task.fileId, list, task.fileMd5, saveDir);
        if (existing == null) {
            existing = task;
        } else {
            existing.setHandler(task.getHandler());
        }
        lock.lock();
        try {
            if (TaskSubmitManager.canExecuteDownload(task.manual) && waitingList.size() > 0
                    && !HiDiskCommonUtil.isEnabled() && !downloadingList.contains(existing)) {
                downloadingList.add(existing);
                waitingList.remove(existing);
                if (!initialized) {
                    return;
                }
                launchTask(existing, false);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Empties the shared list object in place, so every holder of that reference, the UI included,
     * sees it empty.
     */
    private void clearList(String key) {
        ArrayList<BaseCloudItem> list = taskListMap.get(key);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Matches on itemType, the table row id, and removes only the first match. Returning right
     * away keeps the index loop valid after the removal.
     */
    private static void removeFromList(String key, BaseCloudItem item) {
        if (item == null) {
            return;
        }
        ArrayList<BaseCloudItem> list = taskListMap.get(key);
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (item.itemType == list.get(i).itemType) {
                    list.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Drops the first downloaded entry with the same fileId and MD5, so a new download of the file
     * leaves no stale entry. Unlike findTask, a null MD5 matches nothing here.
     */
    private void removeDownloaded(String fileId, String fileMd5) {
        ArrayList<BaseCloudItem> list = getTaskList("downloaded list");
        if (fileId == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = (DownloadTask) list.get(i);
            if (task == null) {
                return;
            }
            if (fileId.equals(task.fileId) && fileMd5 != null && fileMd5.equals(task.fileMd5)) {
                list.remove(task);
                break;
            }
        }
    }

    /**
     * Runs on the info thread because resolving the cloud path and inserting the row can block. A
     * task already known is updated through checkTaskExists and restartExistingTask. A new one
     * gets a row, joins the shared list and the queue, and starts at once when capacity and
     * network allow.
     */
    private void startInitDownloadAsync(String savePath, String localPath, Handler handler, FileModel model,
            boolean pending, boolean showNetworkTip, int mobileDownload) {
        CloudRequest.executeInfoThread(new Runnable() {
            @Override
            public void run() {
                String saveDir = savePath;
                String cloudPath = localPath;
                if (TextUtils.isEmpty(cloudPath)) {
                    // With no local path given, the cloud folder path is looked up from the drive
                    // and the save directory is derived from it.
                    cloudPath = getCloudPath(model.getFileId());
                    saveDir = DrivePathUtil.buildCloudPath(cloudPath);
                }
                int operationType = resolveOperationType(mobileDownload);
                DownloadTask task = createTask(handler, model, pending, operationType, saveDir, cloudPath);
                task.setMobileDownload(mobileDownload);
                // getCloudPath returns "/Netdisk" plus a separator when the drive lookup fails, so
                // both forms mark the root.
                if (cloudPath.equals("/Netdisk") || cloudPath.equals("/Netdisk/")) {
                    task.setInRootDirectory(true);
                }
                task.setFileParent(model.getFileParent());
                if (checkTaskExists(task, false, false, saveDir)) {
                    HiAppLog.i("DownloadManager", "[startInitDownload] task exist");
                    restartExistingTask(task, handler, saveDir);
                } else {
                    // An existing Markdown file at the target path is deleted before the fresh
                    // download.
                    if (task.saveName.endsWith(".md")) {
                        CloudFileHelper.deleteFile(task.savePath);
                    }
                    removeDownloaded(model.getFileId(), model.getFileMD5());
                    // Status 3 is stored so that initDownload reloads the row as waiting if the
                    // process ends before the task runs.
                    task.setItemStatus(3);
                    Uri uri = contentResolver.insert(DownloadItem.CONTENT_URI, task.toContentValues());
                    try {
                        // The new row id is the last path segment of the returned URI, so a path
                        // ending in /42 gives itemType 42. A null URI or a bad number is logged,
                        // and itemType keeps its default.
                        task.itemType = Integer.parseInt(SafeString.substring(uri.getPath(),
                                uri.getPath().lastIndexOf("/") + 1));
                    } catch (NumberFormatException e) {
                        HiAppLog.e("DownloadManager", "startInitDownload parse int err");
                    } catch (Exception e) {
                        HiAppLog.e("DownloadManager", "startInitDownload error");
                    }
                    getTaskList("download list").add(task);
                    lock.lock();
                    try {
                        waitingList.add(task);
                        addSingleTask(task);
                        // When TaskSubmitManager has no free slot, the task stays queued and a
                        // downloading toast is shown.
                        if (TaskSubmitManager.canExecuteDownload(task.manual)) {
                            if (!isDownloadBlocked(task, false) && !HiDiskCommonUtil.isEnabled()) {
                                downloadingList.add(task);
                                waitingList.remove(task);
                                if (handler != null) {
                                    handler.sendMessage(handler.obtainMessage(55555, task));
                                }
                                startDownloadTask(task);
                            } else if (showNetworkTip) {
                                ToastUtils.showToast2(MessageConstants.NETWORK_ERROR_TIP, 0);
                            }
                        } else {
                            updateProgressNotification();
                            ToastUtils.showToast2(DocsKitResources.docskit_downloading, 0);
                        }
                    } finally {
                        lock.unlock();
                    }
                }
                // Sent on both branches, so the caller learns the network condition for this save
                // directory either way.
                sendNetworkCondition(mobileDownload, handler, saveDir);
            }
        });
    }

    /**
     * Each inserted task joins waitingList, the notification statistics and the shared download
     * list, in insertion order.
     */
    private void addAllToWaiting(ArrayList<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            waitingList.add(task);
            addSingleTask(task);
            getTaskList("download list").add(task);
        }
    }

    /**
     * Adds a task to a result list only if it belongs to the current session, dropping an earlier
     * copy so it appears once. finishedSize grows by the item size on each add.
     */
    private void addToResultList(ArrayList<DownloadTask> list, DownloadTask task) {
        if (list.contains(task)) {
            list.remove(task);
        }
        if (singleDownloadList.contains(task)) {
            list.add(task);
            finishedSize += task.getItemSize();
        }
    }

    /**
     * Writes the queued inserts in one provider transaction while holding the lock. Row ids are
     * read only when the result count equals the batch size, pairing result i with task i, and
     * tasks with a null result or URI are left out of inserted. On an exception nothing is added
     * and the error is logged.
     */
    private void applyBatch(ArrayList<ContentProviderOperation> operations, ArrayList<DownloadTask> batch,
            ArrayList<DownloadTask> inserted) {
        lock.lock();
        String errorMessage = "[startInitDownload] error: Exception";
        try {
            try {
                ContentProviderResult[] results = contentResolver.applyBatch("com.huawei.cloud.drive.provider.DBank",
                        operations);
                if (results != null && results.length == batch.size()) {
                    int index = 0;
                    for (ContentProviderResult result : results) {
                        DownloadTask task = batch.get(index);
                        index++;
                        if (result != null && result.uri != null && task != null) {
                            try {
                                task.itemType = Integer.parseInt(SafeString.substring(result.uri.getPath(),
                                        result.uri.getPath().lastIndexOf("/") + 1));
                            } catch (NumberFormatException e) {
                                HiAppLog.e("DownloadManager", "applyBatchDownloadItem parse int err");
                            }
                            inserted.add(task);
                        }
                    }
                }
                return;
            } catch (RuntimeException e) {
                errorMessage = "[startInitDownload] runtime error: RuntimeException";
            } catch (Exception e) {
                // logged below with the generic message
            }
            HiAppLog.e("DownloadManager", errorMessage);
        } finally {
            lock.unlock();
        }
    }

    /**
     * For a task that is already waiting. If the network allows it, the downloading tip goes out
     * as message 871 or is deferred through needDownloadingTip. If the network blocks it and
     * showNetworkTip is set, the network error tip is both sent and toasted.
     */
    private void handleWaitingTask(boolean showNetworkTip, boolean showDownloadingTip, Handler handler,
            DownloadTask task) {
        if (!isDownloadBlocked(task, false)) {
            if (showDownloadingTip) {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 871;
                    message.arg1 = DocsKitResources.docskit_downloading;
                    handler.sendMessage(message);
                }
            } else {
                needDownloadingTip = true;
            }
        } else if (showNetworkTip) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 871;
                message.arg1 = MessageConstants.NETWORK_ERROR_TIP;
                handler.sendMessage(message);
            }
            ToastUtils.showToast2(MessageConstants.NETWORK_ERROR_TIP, 0);
        }
    }

    /**
     * Decided by FileChecker.isAvailable from the task's manual flag and its mobileDownload value.
     */
    private boolean isDownloadBlocked(DownloadTask task, boolean force) {
        return !FileChecker.isAvailable(task.manual, task.getMobileDownload());
    }

    /**
     * Returns true when the file is already handled. A match in the download list has its type,
     * size, MD5 and mobile setting refreshed and is then requeued, reported as running or treated
     * as waiting, by its status. A downloaded match whose file still exists is reported through
     * message 860. A downloaded match whose file is gone is removed along with its row, and false
     * is returned so the caller downloads it again.
     */
    private boolean checkTaskExists(DownloadTask task, boolean showNetworkTip, boolean showDownloadingTip,
            String saveDir) {
        ArrayList<BaseCloudItem> downloadList = getTaskList("download list");
        Handler handler = task.getHandler();
        DownloadTask existing = findTask(task.fileId, downloadList, task.fileMd5, saveDir);
        if (existing != null) {
            existing.operationType = task.operationType;
            existing.setItemSize(task.getItemSize());
            existing.fileMd5 = task.fileMd5;
            existing.setMobileDownload(task.getMobileDownload());
            // Message -1 carries the existing task back to the caller's handler.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(-1, existing));
            }
            // A task restored without a handler adopts the caller's handler and gets a fresh
            // callback bound to it.
            if (existing.getHandler() == null) {
                existing.setHandler(handler);
                existing.setCallback(new FileDownloadCallback(existing));
            }
            HiAppLog.i("DownloadManager", "downloadmanager -> itemCheck.getStatus(): " + existing.getItemStatus());
            // Status 4 or a code that CloudUtil.isRecoverableCode accepts sends the task back to
            // the queue. Status 1 and 3 are reported to the caller, and any other status just
            // returns true.
            if (existing.getItemStatus() != 4 && !CloudUtil.isRecoverableCode(existing.getItemStatus())) {
                if (existing.getItemStatus() == 1) {
                    notifyDownloading(handler, existing);
                } else if (existing.getItemStatus() == 3) {
                    handleWaitingTask(showNetworkTip, showDownloadingTip, handler, existing);
                }
            } else {
                requeueTask(handler, existing);
            }
            return true;
        }
        ArrayList<BaseCloudItem> downloadedList = getTaskList("downloaded list");
        DownloadTask downloaded = findTask(task.fileId, downloadedList, task.fileMd5, saveDir);
        File file = DocumentFileHelper.newFileByPath(task.savePath);
        if (downloaded != null && file.exists()) {
            downloaded.operationType = task.operationType;
            downloaded.setItemSize(task.getItemSize());
            downloaded.fileMd5 = task.fileMd5;
            if (downloaded.getHandler() == null) {
                downloaded.setHandler(handler);
                downloaded.setCallback(new FileDownloadCallback(downloaded));
            }
            if (handler != null) {
                // Posted at the front of the queue, so the caller handles it before its other
                // pending messages.
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(860, downloaded));
            }
            return true;
        }
        if (downloaded != null && !file.exists()) {
            if (downloadedList.contains(downloaded)) {
                downloadedList.remove(downloaded);
            }
            deleteRecord(downloaded);
        }
        return false;
    }

    /**
     * When the key is absent, this returns a new empty list that is not stored in the map, so
     * anything added to it is not kept.
     */
    public static ArrayList<BaseCloudItem> getTaskList(String key) {
        ArrayList<BaseCloudItem> list = taskListMap.get(key);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns null when the download list is empty and a possibly empty list otherwise, so callers
     * must check both.
     */
    private List<DownloadTask> getTasksByFileId(FileModel model) {
        ArrayList<BaseCloudItem> list = getTaskList("download list");
        if (list.size() == 0) {
            HiAppLog.e("DownloadManager", "getDownloadItemByFileId:download task is empty!");
            return null;
        }
        List<DownloadTask> result = new ArrayList<>();
        for (BaseCloudItem item : list) {
            DownloadTask task = (DownloadTask) item;
            if (task.fileId.equals(model.getFileId())) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Moves the task to index, or to the end for a negative index, dropping an earlier occurrence
     * so it is queued once.
     */
    private void addToWaitingList(int index, DownloadTask task) {
        if (waitingList.contains(task)) {
            waitingList.remove(task);
        }
        if (index >= 0) {
            waitingList.add(index, task);
        } else {
            waitingList.add(task);
        }
    }

    /**
     * Message 863 goes to the front of the caller's queue, and only when an app context exists,
     * the network allows the task and a handler was given.
     */
    private void notifyDownloading(Handler handler, DownloadTask task) {
        if (AppContext.getAppContext() != null && !isDownloadBlocked(task, false) && handler != null) {
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(863, task));
        }
    }

    /**
     * Runs on the info thread and uses the handler without a null check, so callers must pass one.
     * All models share one save directory, looked up from the first model's fileId when localPath
     * is empty. Each new file becomes an insert operation, while known ones are handled by
     * checkTaskExists. The loop stops early once CloudField reports DONE.
     */
    private void startBatchDownloadAsync(Handler handler, ArrayList<FileModel> models, int operationType,
            String savePath, String localPath, int mobileDownload) {
        CloudRequest.executeInfoThread(new Runnable() {
            @Override
            public void run() {
                String saveDir = savePath;
                String cloudPath = localPath;
                HiAppLog.i("DownloadManager", "startInitDownload begin");
                long startTime = System.currentTimeMillis();
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                ArrayList<DownloadTask> batch = new ArrayList<>();
                ArrayList<DownloadTask> inserted = new ArrayList<>();
                int size = models.size();
                CloudField.setStatus(CloudField.Status.LOADING);
                // Message 24 is scheduled 500 ms ahead, and message 25 is sent once the loop and
                // the queueing are done.
                handler.sendEmptyMessageDelayed(24, 500L);
                if (TextUtils.isEmpty(localPath)) {
                    cloudPath = getCloudPath(models.get(0).getFileId());
                    saveDir = DrivePathUtil.buildCloudPath(cloudPath);
                }
                int processed = 0;
                int batchCount = 0;
                for (FileModel model : models) {
                    DownloadTask task = createTask(handler, model, false, operationType, saveDir, cloudPath);
                    task.setMobileDownload(mobileDownload);
                    if (cloudPath.equals("/Netdisk") || cloudPath.equals("/Netdisk/")) {
                        task.setInRootDirectory(true);
                    }
                    task.setFileParent(model.getFileParent());
                    processed++;
                    if (!checkTaskExists(task, false, false, saveDir)) {
                        if (task.saveName.endsWith(".md")) {
                            CloudFileHelper.deleteFile(task.savePath);
                        }
                        removeDownloaded(model.getFileId(), model.getFileMD5());
                        task.setItemStatus(3);
                        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(DownloadItem.CONTENT_URI);
                        builder.withValues(task.toContentValues());
                        operations.add(builder.build());
                        batch.add(task);
                        batchCount++;
                    }
                    // inserts are written in batches of 200 and once more after the last file
                    if (batchCount > 0 && (batchCount % 200 == 0 || size == processed)) {
                        // With 450 new files, batches of 200, 200 and 50 are applied. Files that
                        // checkTaskExists already knows do not count toward batchCount.
                        applyBatch(operations, batch, inserted);
                        batch.clear();
                        operations.clear();
                        batchCount = 0;
                    }
                    if (CloudField.getStatus() == CloudField.Status.DONE) {
                        break;
                    }
                }
                // Only tasks whose rows were inserted are queued. After that, the deferred tip is
                // sent for non-manual batches and the queue is started.
                addAllToWaiting(inserted);
                handler.obtainMessage(25).sendToTarget();
                if (needDownloadingTip && operationType != 6) {
                    Message message = handler.obtainMessage();
                    message.what = 871;
                    message.arg1 = DocsKitResources.docskit_downloading;
                    handler.sendMessage(message);
                    needDownloadingTip = false;
                }
                startWaitingTasks(handler, operationType);
                HiAppLog.i("DownloadManager",
                        "startInitDownload end totalTime :" + (System.currentTimeMillis() - startTime) / 1000.0F);
                // Manual batches, operationType 6, skip the network-condition message.
                if (operationType == 6) {
                    return;
                }
                sendNetworkCondition(mobileDownload, handler, saveDir);
            }
        });
    }

    /**
     * If FileChecker blocks the task or it is paused, it goes back to waitingList with status 3
     * and the row is saved, unless it is already waiting; nothing is submitted. Otherwise the task
     * is submitted with its cancel and pause flags cleared, and joins the session if it was not in
     * it. Its downloaded length leaves waitListDownloadedSize, floored at 0: 500 waiting bytes and
     * 200 downloaded give 300, while 600 downloaded give 0.
     */
    private void launchTask(DownloadTask task, boolean force) {
        if (task == null) {
            return;
        }
        lock.lock();
        try {
            if (isDownloadBlocked(task, force) || task.isPaused()) {
                if (!waitingList.contains(task)) {
                    task.setItemStatus(3);
                    updateRecord(task);
                    waitingList.add(task);
                    downloadingList.remove(task);
                    failedSet.remove(task);
                }
                return;
            }
        } finally {
            lock.unlock();
        }
        if (!singleDownloadList.contains(task)) {
            addSingleTask(task);
        }
        // Recorded for removeFailTask, which restarts a failed task when this value differs from
        // the current state.
        networkType = CommonUtil.isWifiConnected(context) ? 1 : 0;
        DownloadRunnable runnable = new DownloadRunnable(task);
        task.setFileTaskListener(TaskSubmitManager.executeDownload(runnable));
        setCallbackCanceled(task, false);
        setCallbackPaused(task, false);
        task.setDownloadRunnable(runnable);
        task.setCreatedTask(true);
        long downLen = task.getFileDownlen();
        long waitSize = this.waitListDownloadedSize;
        if (waitSize > downLen) {
            this.waitListDownloadedSize = waitSize - downLen;
        } else {
            this.waitListDownloadedSize = 0L;
        }
        HiAppLog.d("DownloadManager", "createTask2 mDownoadSizeInWaitList:" + this.waitListDownloadedSize);
        showProgressNotification(task);
    }

    /**
     * Deletes the local files on the info thread, so the caller does not wait on disk work.
     */
    private void deleteFiles(ArrayList<BaseCloudItem> items) {
        CloudRequest.executeInfoThread(new DeleteFilesRunnable(items));
    }

    /**
     * Subtracts the item size from finishedSize only when the result would not go below zero, then
     * removes the task.
     */
    private void removeFromResultList(ArrayList<DownloadTask> list, DownloadTask task) {
        if (list.contains(task)) {
            long itemSize = task.getItemSize();
            long finished = this.finishedSize;
            if (finished >= itemSize) {
                this.finishedSize = finished - itemSize;
            }
            HiAppLog.d("DownloadManager", "removeTaskInList mDownloadedFileSize:" + this.finishedSize);
            list.remove(task);
        }
    }

    /**
     * Starts waiting tasks in order and skips blocked ones. The walk ends at the first task
     * TaskSubmitManager cannot take, or as soon as HiDiskCommonUtil.isEnabled returns true.
     */
    private void addOneTask(boolean force) {
        lock.lock();
        try {
            HiAppLog.d("DownloadManager", "addOneTask waitForDownloadList.size():" + waitingList.size());
            for (DownloadTask task : new CopyOnWriteArrayList<>(waitingList)) {
                if (TaskSubmitManager.canExecuteDownload(task.manual) && !HiDiskCommonUtil.isEnabled()) {
                    if (isDownloadBlocked(task, force)) {
                        continue;
                    }
                    startWaitingTask(task);
                    continue;
                }
                return;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Wi-Fi allows any task. Without Wi-Fi, the task needs mobileDownload 1 and a connection
     * reported by CommonUtil.isNetworkConnected.
     */
    private boolean isNetworkAllowed(int mobileDownload) {
        if (CommonUtil.isWifiConnected(null)) {
            return true;
        }
        // CommonUtil.isNetworkConnected is the one that asks about the mobile network (type 0).
        return CommonUtil.isNetworkConnected(null) && mobileDownload == 1;
    }

    /**
     * Gives operation type 4 when the network allows the download now and 3 otherwise;
     * startDownloadTask reports both.
     */
    private int resolveOperationType(int mobileDownload) {
        return isNetworkAllowed(mobileDownload) ? 4 : 3;
    }

    /**
     * Builds "/Netdisk/" followed by the display path of the file's folders, resolved against the
     * drive root id. With no drive, or a failed root lookup, it returns "/Netdisk/" alone.
     */
    private String getCloudPath(String fileId) {
        StringBuilder builder = new StringBuilder("/Netdisk");
        ArrayList<String> parents = new ArrayList<>();
        Drive drive = DriveHolder.getDrive();
        if (drive != null) {
            String rootId;
            try {
                com.huawei.cloud.services.drive.model.File root = drive.files().get("root").setFields("id").execute();
                rootId = root != null ? root.getId() : null;
            } catch (Exception e) {
                HiAppLog.e("DownloadManager", "get files list exception: ");
                builder.append(File.separator);
                builder.append("");
                return builder.toString();
            }
            String path = CloudUiUtil.buildDisplayPath(parents, DrivePathUtil.resolveFileModel(fileId, parents, rootId).getFileName());
            HiAppLog.i("DownloadManager", "path toString:" + path);
            builder.append(File.separator);
            builder.append(path);
            return builder.toString();
        }
        HiAppLog.e("DownloadManager", "getFileParentId files service is null ");
        builder.append(File.separator);
        builder.append("");
        return builder.toString();
    }

    /**
     * Sets the paused flag on the task's callback, creating and attaching a callback if the task
     * has none. A null task is ignored.
     */
    private void setCallbackPaused(DownloadTask task, boolean paused) {
        if (task == null) {
            return;
        }
        if (task.getCallback() != null) {
            task.getCallback().setPaused(paused);
        } else {
            FileDownloadCallback callback = new FileDownloadCallback(task);
            callback.setPaused(paused);
            task.setCallback(callback);
        }
    }

    /**
     * Removes downloaded entries from the shared list and deletes the status 2 rows. With
     * deleteFiles set, it also removes their local files.
     */
    private void clearDownloadedList(boolean deleteFiles) {
        ArrayList<BaseCloudItem> list = getTaskList("downloaded list");
        if (deleteFiles) {
            deleteFiles(list);
        }
        clearList("downloaded list");
        deleteDownloadedRecords();
    }

    /**
     * Same as setCallbackPaused, but for the canceled flag.
     */
    private void setCallbackCanceled(DownloadTask task, boolean canceled) {
        if (task == null) {
            return;
        }
        if (task.getCallback() != null) {
            task.getCallback().setCanceled(canceled);
        } else {
            FileDownloadCallback callback = new FileDownloadCallback(task);
            callback.setCanceled(canceled);
            task.setCallback(callback);
        }
    }

    /**
     * Empties the shared download list and deletes the status 2 rows from the table.
     */
    private void clearDownloadList(boolean deleteFiles) {
        ArrayList<BaseCloudItem> list = getTaskList("download list");
        if (deleteFiles) {
            // A copy is passed because clearList empties this same list before the background
            // deletion runs.
            deleteFiles(new ArrayList<>(list));
        }
        clearList("download list");
        deleteDownloadedRecords();
    }

    /**
     * Cancels each task with status 1, 3 or 4 that has a submitted listener. The callback is
     * flagged first, then the status becomes 0, the caller gets message 900, the row is deleted,
     * the length is reset and the partial file is removed. Nothing happens without a
     * ContentResolver.
     */
    private void stopAllDownload() {
        ArrayList<BaseCloudItem> list = getTaskList("download list");
        if (contentResolver != null) {
            for (int i = 0; i < list.size(); i++) {
                DownloadTask task = (DownloadTask) list.get(i);
                if ((task.getItemStatus() == 1 || task.getItemStatus() == 3 || task.getItemStatus() == 4)
                        && task.getFileTaskListener() != null) {
                    setCallbackCanceled(task, true);
                    task.getFileTaskListener().cancel();
                    task.setItemStatus(0);
                    Handler handler = task.getHandler();
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(900, null));
                    }
                    deleteRecord(task);
                    task.setFileDownlen(0L);
                    CloudFileHelper.deleteFile(task.savePath);
                }
            }
        }
    }

    /**
     * While tasks run, it shows the first running task and the counts, capped at the session size:
     * 2 finished plus 3 running of 4 shows 4 of 4. When nothing runs or waits, it resets the
     * notification and, if the session counted any tasks, shows the completed summary and clears
     * the statistics.
     */
    private void updateNotification() {
        lock.lock();
        try {
            if (downloadingList.size() > 0) {
                Context context = AppManager.getInstance().getContext();
                // While offline, the notification is left unchanged.
                if (!CommonUtil.isConnected(context)) {
                    return;
                }
                DownloadTask task = downloadingList.get(0);
                notification.setFileId(task.fileId);
                int started = finishedList.size() + downloadingList.size();
                int total = singleDownloadList.size();
                int current = started > total ? total : started;
                String countText = CommonUtil.getRtlOrderedString(context,
                        DocsKitResources.docskit_netdisk_notification_progress_count, current, total);
                String title = buildProgressTitle(context, task);
                notification.updateText(title, countText);
                int progress = CloudUtil.progressPercent(downloadedSize, totalSize);
                notification.setProgress(progress);
            } else if (waitingList.size() == 0 && notification != null) {
                notification.reset();
                notification.setCompletedNotification(null);
                HiAppLog.d("DownloadManager", "mSingleDownloadList.size():" + singleDownloadList.size());
                if (singleDownloadList.size() > 0 && notification.getCompletedNotification() == null) {
                    DownloadTask task = singleDownloadList.get(0);
                    String title = buildFinishedTitle();
                    // A task canceled after it failed is counted only as canceled.
                    removeCanceledFromFailed();
                    String content = buildResultContent(finishedList.size(), failedList.size(), canceledList.size());
                    notification.showCompleted(NotificationIdHolder.getInstance().getFifthNotificationId(), title, content, task);
                    resetStatistics();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Used at logout. It drops both shared lists, the queues, the statistics, the pending
     * DownloadHandler messages and fileFlags, so the next onLogin reloads everything from the
     * table.
     */
    private void clearAll() {
        lock.lock();
        try {
            taskListMap.clear();
            waitingList.clear();
            failedSet.clear();
            downloadingList.clear();
            resetStatistics();
            removeHandlerMessages();
            fileFlags.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Ends a notification session. waitingList and downloadingList are left untouched.
     */
    private void resetStatistics() {
        singleDownloadList.clear();
        finishedList.clear();
        failedList.clear();
        canceledList.clear();
        finishedSize = 0L;
        totalSize = 0L;
        waitListDownloadedSize = 0L;
        downloadedSize = 0L;
    }

    /**
     * Counts a task as canceled unless it already finished, moving it out of failedList. A task
     * never launched still has its downloaded length in waitListDownloadedSize, which is removed
     * here. For a launched task, launchTask already removed it, so only the flag is cleared.
     */
    private void addTaskToCancelList(DownloadTask task) {
        if (!finishedList.contains(task)) {
            removeFromResultList(failedList, task);
            addToResultList(canceledList, task);
            HiAppLog.d("DownloadManager", "addTaskToCancelList item.isCreatedTask():" + task.isCreatedTask());
            if (!task.isCreatedTask()) {
                long downLen = task.getFileDownlen();
                long waitSize = this.waitListDownloadedSize;
                if (waitSize > downLen) {
                    this.waitListDownloadedSize = waitSize - downLen;
                } else {
                    this.waitListDownloadedSize = 0L;
                }
            } else {
                task.setCreatedTask(false);
            }
            HiAppLog.d("DownloadManager", "addTaskToCancelList item.getDownLen():" + task.getFileDownlen());
            HiAppLog.d("DownloadManager", "addTaskToCancelList mDownoadSizeInWaitList:" + this.waitListDownloadedSize);
        }
    }

    /**
     * Clears only the shared DownloadHandler; handlers that callers own keep their messages.
     */
    private void removeHandlerMessages() {
        downloadHandler.removeMessages(1014);
        downloadHandler.removeMessages(1016);
        downloadHandler.removeMessages(860);
        downloadHandler.removeMessages(861);
        downloadHandler.removeMessages(55555);
        downloadHandler.removeMessages(1021);
        downloadHandler.removeMessages(520);
        downloadHandler.removeMessages(505);
        downloadHandler.removeMessages(9005);
    }

    private void addSingleTask(DownloadTask task) {
        addToSingleList(-1, task);
    }

    /**
     * Deletes the rows with status 2, the status onDownloadSuccess sets.
     */
    private void deleteDownloadedRecords() {
        lock.lock();
        try {
            dbManager.deleteByStatus(2);
        } finally {
            lock.unlock();
        }
    }

    private void deleteRecord(DownloadTask task) {
        lock.lock();
        try {
            dbManager.deleteItem(task);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Uses the last task of the session: its name when the session holds one task, the plural
     * count when it holds more. Either goes into the finished-title string, and the result is null
     * without a context or with an empty session.
     */
    private String buildFinishedTitle() {
        Context context = this.context;
        String title = null;
        if (context == null) {
            return null;
        }
        int size = singleDownloadList.size();
        if (size > 0) {
            DownloadTask task = singleDownloadList.get(size - 1);
            if (task != null) {
                if (size > 1) {
                    Resources resources = this.context.getResources();
                    if (resources != null) {
                        title = resources.getQuantityString(DocsKitPlurals.docskit_netdisk_notification_count, size,
                                Integer.valueOf(size));
                    }
                } else {
                    title = task.itemName;
                }
                title = this.context.getString(DocsKitResources.docskit_netdisk_downloaded_notification_title_multi, title);
            }
        }
        return title;
    }

    /**
     * Only for tasks restored without a fileId. The first local file row with the same MD5 under
     * the isDirectory condition supplies the id, which is then saved back to the table.
     */
    private void fillFileIdByMd5(DownloadTask task) {
        if (!TextUtils.isEmpty(task.fileId)) {
            return;
        }
        ArrayList<FileModel> files = DatabaseUtil.getInstance().queryFiles("isDirectory = 1 AND fileMd5 = ? ",
                new String[]{task.fileMd5});
        if (files.size() == 0) {
            return;
        }
        task.fileId = files.get(0).getFileId();
        updateRecord(task);
        HiAppLog.d("DownloadManager", "getFileIdByNameAndMd5 fileId = " + task.fileId);
    }

    /**
     * Returns the eagerly created instance; the lock is held only while reading it.
     */
    public static DownloadManager getInstance() {
        lock.lock();
        try {
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on the main thread for message 2449, and only while initialized. Shows the size and a
     * resume label on the row, stops the button and refreshes.
     */
    private void showPaused(DownloadTask task) {
        if (initialized && task != null) {
            TextView view = task.getTextView();
            if (view != null) {
                view.setText(CloudUtil.getSizeText(task.getItemSize(), true));
            }
            HwProgressButton button = task.getProgressButton();
            if (button != null) {
                button.setPauseText(context.getString(DocsKitResources.docskit_download_resume));
                button.stop();
            }
            refresh();
        }
    }

    /**
     * Loads state from the download table once per login. If the map has no download list, rows
     * with status 4, 1, 5, 103 or 3 form it: status 3 rows are queued in query order, up to four
     * status 1 rows go to the head, and the rest go to failedSet. Status 2 rows form the
     * downloaded list. While initializing is set, a second call returns at once.
     */
    private void initDownload() {
        HiAppLog.i("DownloadManager", "initDownload begin");
        String message;
        if (this.initializing) {
            message = "is initing , return";
        } else {
            this.initializing = true;
            long startTime = System.currentTimeMillis();
            ConcurrentHashMap<String, ArrayList<BaseCloudItem>> map = DownloadManager.taskListMap;
            if (map == null) {
                return;
            }
            if (!map.containsKey("download list")) {
                StringBuilder builder = new StringBuilder(512).append("(").append("itemStatus").append("= ? or ")
                        .append("itemStatus").append("= ? or ").append("itemStatus").append("= ? or ")
                        .append("itemStatus").append("= ? or ").append("itemStatus").append("= ? )");
                String[] args = {String.valueOf(4), String.valueOf(1), String.valueOf(5), String.valueOf(103),
                        String.valueOf(3)};
                ArrayList<BaseCloudItem> list = query(builder.toString(), args);
                // putList keeps an existing entry if another thread stored one first.
                putList("download list", list);
                lock.lock();
                try {
                    Iterator<BaseCloudItem> iterator = list.iterator();
                    int resumed = 0;
                    while (iterator.hasNext()) {
                        BaseCloudItem item = iterator.next();
                        if (item != null) {
                            DownloadTask task = (DownloadTask) item;
                            fillFileIdByMd5(task);
                            // Every restored task shares DownloadHandler as its handler.
                            task.setHandler(downloadHandler);
                            if (3 == task.getItemStatus()) {
                                waitingList.add(task);
                                addSingleTask(task);
                                continue;
                            }
                            // at most four interrupted downloads go back to the front of the queue
                            if (1 == task.getItemStatus()) {
                                if (resumed < 4) {
                                    resumed++;
                                    // Each resumed task is inserted at index 0, so interrupted
                                    // rows A, B and C, in query order, leave the queue starting C,
                                    // B, A.
                                    waitingList.add(0, task);
                                    addToSingleList(0, task);
                                    continue;
                                }
                                // Interrupted rows beyond the fourth are set to status 4 in memory
                                // and kept out of the queue.
                                task.setItemStatus(4);
                            }
                            this.failedSet.add(task);
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }
            if (!DownloadManager.taskListMap.containsKey("downloaded list")) {
                StringBuilder builder = new StringBuilder().append("itemStatus").append("= ? ");
                String[] args = {String.valueOf(2)};
                putList("downloaded list", query(builder.toString(), args));
            }
            this.initializing = false;
            initialized = true;
            message = "initDownload end totalTime :" + (System.currentTimeMillis() - startTime);
        }
        HiAppLog.i("DownloadManager", message);
    }

    /**
     * Runs on the main thread for message 2450. Marks the row as waiting and shows its saved
     * percentage.
     */
    private void showWaiting(DownloadTask task) {
        if (initialized && task != null) {
            TextView view = task.getTextView();
            HwProgressButton button = task.getProgressButton();
            if (view != null && button != null) {
                view.setText(DocsKitResources.docskit_download_waiting);
                button.setProgress(percent(task.getFileDownlen(), task.getItemSize()));
            }
        }
    }

    /**
     * Updates only the count and percentage of a notification already shown; nothing is created
     * here.
     */
    private void updateProgressNotification() {
        UploadNotification current = notification;
        if (current != null && current.getNotification() != null) {
            int started = finishedList.size() + downloadingList.size();
            int total = singleDownloadList.size();
            int count = started > total ? total : started;
            String countText = CommonUtil.getRtlOrderedString(context,
                    DocsKitResources.docskit_netdisk_notification_progress_count, count, total);
            int progress = CloudUtil.progressPercent(downloadedSize, totalSize);
            notification.updateProgressContent(countText, progress);
        }
    }

    /**
     * Takes a task out of the session. totalSize drops only when it would not go negative, and
     * waitListDownloadedSize drops only for a task never launched. downloadedSize drops by the
     * task's length, floored at 0: 300 minus 120 is 180, and 100 minus 120 is 0.
     */
    private void removeFromSingleList(DownloadTask task) {
        singleDownloadList.remove(task);
        long itemSize = task.getItemSize();
        long total = this.totalSize;
        if (total >= itemSize) {
            this.totalSize = total - itemSize;
        }
        if (!task.isCreatedTask()) {
            long downLen = task.getFileDownlen();
            long waitSize = this.waitListDownloadedSize;
            if (waitSize > downLen) {
                this.waitListDownloadedSize = waitSize - downLen;
            } else {
                this.waitListDownloadedSize = 0L;
            }
        } else {
            task.setCreatedTask(false);
        }
        long downLen = task.getFileDownlen();
        long downloaded = this.downloadedSize;
        if (downloaded >= downLen) {
            this.downloadedSize = downloaded - downLen;
        } else {
            this.downloadedSize = 0L;
        }
    }

    /**
     * Moves running tasks that the network now blocks back to the head of waitingList. Removing
     * through the iterator keeps the loop valid, and since each moved task lands at index 0, their
     * order reverses.
     */
    private void requeueBlockedTasks() {
        if (downloadingList.isEmpty()) {
            return;
        }
        lock.lock();
        try {
            Iterator<DownloadTask> iterator = downloadingList.iterator();
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                if (task != null && isDownloadBlocked(task, false)) {
                    moveBackToWaiting(task);
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            HiAppLog.e("DownloadManager", "onTsfSupportStatusChanged is fail Exception");
        } finally {
            lock.unlock();
        }
    }

    /**
     * Needs a connection. The first call of a session creates the notification with the total and
     * finished sizes and records the task's fileId for onDownProcessing; later calls change only
     * the title and count.
     */
    private void showProgressNotification(DownloadTask task) {
        Context context = AppManager.getInstance().getContext();
        if (!CommonUtil.isConnected(context)) {
            return;
        }
        lock.lock();
        try {
            if (notification == null) {
                notification = new UploadNotification(context, NotificationIdHolder.getInstance().getFirstNotificationId());
            }
            int started = finishedList.size() + downloadingList.size();
            int total = singleDownloadList.size();
            int current = started > total ? total : started;
            String countText = CommonUtil.getRtlOrderedString(context,
                    DocsKitResources.docskit_netdisk_notification_progress_count, current, total);
            String title = buildProgressTitle(context, task);
            if (notification.getNotification() == null) {
                notification.setCompletedNotificationId(NotificationIdHolder.getInstance().getFifthNotificationId());
                notification.setNotification(null);
                notification.setNotificationType("download");
                notification.showProgress(title, totalSize, finishedSize, countText);
                notification.setFileId(task.fileId);
            } else {
                notification.updateText(title, countText);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sends every running task back to the head of the queue. The list is cleared after the loop,
     * because removing inside a for-each would throw ConcurrentModificationException.
     */
    private void requeueAllDownloading() {
        if (downloadingList.isEmpty()) {
            return;
        }
        lock.lock();
        try {
            for (DownloadTask task : downloadingList) {
                if (task != null) {
                    moveBackToWaiting(task);
                }
            }
            updateNotification();
            refresh();
            downloadingList.clear();
        } catch (Exception e) {
            HiAppLog.e("DownloadManager", "onTsfSupportStatusChanged is fail Exception");
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stops a running task and queues it again: pause flag, canceled callback, status 3, the
     * runnable's start call, the listener cancel, the saved row, then index 0 of waitingList. The
     * caller removes it from downloadingList.
     */
    private void moveBackToWaiting(DownloadTask task) {
        task.setPause(true);
        if (task.getCallback() != null) {
            task.getCallback().setCanceled(true);
        }
        task.setItemStatus(3);
        if (task.getDownloadRunnable() != null) {
            // BlockingTask.start is the running task's cancel hook, the one PoolEntry calls on cancel.
            task.getDownloadRunnable().start();
        }
        if (task.getFileTaskListener() != null) {
            task.getFileTaskListener().cancel();
        }
        updateRecord(task);
        addToWaitingList(0, task);
    }

    private void removeCanceledFromFailed() {
        ArrayList<DownloadTask> canceled = this.canceledList;
        if (canceled != null && canceled.size() != 0) {
            for (DownloadTask task : this.canceledList) {
                if (failedList.contains(task)) {
                    failedList.remove(task);
                }
            }
        }
    }

    /**
     * Callers hold the lock. The task moves from waitingList to downloadingList and starts. A task
     * without a handler gets a new DownloadHandler, and a new callback starts from the task's
     * saved progress percent.
     */
    private void startWaitingTask(DownloadTask task) {
        waitingList.remove(task);
        if (task.getHandler() == null) {
            task.setHandler(new DownloadHandler());
        }
        if (task.getCallback() != null) {
            task.getCallback().setCanceled(false);
            task.getCallback().setPaused(false);
        } else {
            FileDownloadCallback callback = new FileDownloadCallback(task);
            callback.setLastProgress(CloudUtil.progressPercent(task.getFileDownlen(), task.getItemSize()));
            task.setCallback(callback);
        }
        downloadingList.add(task);
        startDownloadTask(task);
    }

    /**
     * Starts the next waiting tasks unless HiDiskCommonUtil.isEnabled returns true.
     */
    private void resumeWaitingTasks() {
        if (!HiDiskCommonUtil.isEnabled()) {
            addOneTask(false);
        }
    }

    /**
     * Stores list only when the key has no entry. The returned list is the one actually in the
     * map, which may be another thread's.
     */
    public ArrayList<BaseCloudItem> putList(String key, ArrayList<BaseCloudItem> list) {
        ArrayList<BaseCloudItem> current = taskListMap.get(key);
        if (current == null) {
            taskListMap.putIfAbsent(key, list);
            current = taskListMap.get(key);
        }
        return current;
    }

    /**
     * Stops every download and counts each session task as canceled. It drops the downloaded
     * entries but keeps their files, drops the download list and deletes its files, then empties
     * the table and the queues. updateNotification then shows the summary, since nothing runs or
     * waits.
     */
    public void cancelAll() {
        if (!initialized) {
            return;
        }
        stopAllDownload();
        for (DownloadTask task : new CopyOnWriteArrayList<>(singleDownloadList)) {
            addTaskToCancelList(task);
        }
        clearDownloadedList(false);
        clearDownloadList(true);
        lock.lock();
        try {
            dbManager.deleteAll();
            waitingList.clear();
            downloadingList.clear();
            failedSet.clear();
        } finally {
            lock.unlock();
        }
        updateNotification();
    }

    /**
     * Changes the mobileDownload value of queued non-manual tasks and saves each one; running and
     * manual tasks keep theirs.
     */
    public void setMobileDownloadAll(int mobileDownload) {
        lock.lock();
        try {
            for (DownloadTask task : waitingList) {
                if (!task.manual) {
                    task.setMobileDownload(mobileDownload);
                    updateRecord(task);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Like setMobileDownloadAll, but only for queued non-manual tasks whose value equals from.
     */
    public void replaceMobileDownload(int from, int to) {
        lock.lock();
        try {
            for (DownloadTask task : waitingList) {
                if (!task.manual && task.getMobileDownload() == from) {
                    task.setMobileDownload(to);
                    updateRecord(task);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Checks login, connection and a non-null model on the calling thread; only the offline case
     * shows a toast. The rest runs in startInitDownloadAsync.
     */
    public void startDownload(Handler handler, FileModel model, boolean pending, boolean showNetworkTip,
            String savePath, String localPath, int mobileDownload) {
        if (!initialized) {
            HiAppLog.e("DownloadManager", "[startInitDownload] not init");
            return;
        }
        if (!CommonUtil.isConnected(AppManager.getInstance().getContext())) {
            ToastUtils.showToast(AppManager.getInstance().getContext(), DocsKitResources.docskit_alert_net_disconnect_new, 1);
            return;
        }
        if (model == null) {
            HiAppLog.e("DownloadManager", "[startInitDownload] not null");
            return;
        }
        startInitDownloadAsync(savePath, localPath, handler, model, pending, showNetworkTip, mobileDownload);
    }

    /**
     * Cancels every task in the download list that has the model's fileId, whatever its save
     * directory.
     */
    public void cancelTasksOfFile(FileModel model) {
        List<DownloadTask> tasks = getTasksByFileId(model);
        if (tasks != null && tasks.size() != 0) {
            for (DownloadTask task : tasks) {
                cancelTask(task);
            }
            return;
        }
        HiAppLog.i("DownloadManager", "pauseTask:downloadItemList is empty!");
    }

    /**
     * Ignored for tasks in the downloaded list. The callback is flagged canceled before the
     * listener is canceled. The task then leaves the shared list and the table, its length is
     * reset to 0, its partial file is deleted, and it leaves the queues as a canceled result. A
     * forced addOneTask then tries to fill the freed slot.
     */
    public void cancelTask(DownloadTask task) {
        if (!initialized) {
            return;
        }
        if (getTaskList("downloaded list").contains(task)) {
            return;
        }
        setCallbackCanceled(task, true);
        if (task.getFileTaskListener() != null && task.getDownloadRunnable() != null) {
            task.getFileTaskListener().cancel();
            task.setDownloadRunnable(null);
        }
        if (task.getHandler() != null) {
            task.getHandler().sendMessage(task.getHandler().obtainMessage(55555, task));
        }
        ArrayList<BaseCloudItem> list = getTaskList("download list");
        if (list.contains(task)) {
            list.remove(task);
        }
        task.setItemStatus(0);
        deleteRecord(task);
        task.setFileDownlen(0L);
        // When no downloads are left, the notification is reset.
        if (list.size() == 0) {
            UploadNotification current = notification;
            if (current != null) {
                current.reset();
            }
        }
        CloudFileHelper.deleteFile(task.savePath);
        lock.lock();
        try {
            downloadingList.remove(task);
            failedSet.remove(task);
            waitingList.remove(task);
            addTaskToCancelList(task);
        } finally {
            lock.unlock();
        }
        addOneTask(true);
        updateNotification();
    }

    /**
     * If the network allows the task and errorCode is not 3, a changed Wi-Fi state restarts it.
     * Otherwise it is stored with errorCode as its status, added to failedSet and failedList, and
     * shown paused through message 2449. A blocked task, or code 3, goes back to the head of the
     * queue with status 3 and is shown waiting through 2450. Either way the next task is tried and
     * the notification is refreshed.
     */
    public void removeFailTask(DownloadTask task, int errorCode) {
        if (!initialized) {
            return;
        }
        if (task == null) {
            return;
        }
        HiAppLog.e("DownloadManager", "removeFailTask ErrCode:" + errorCode);
        Handler target;
        int what;
        if (!isDownloadBlocked(task, false) && errorCode != 3) {
            // A task launched on Wi-Fi has networkType 1. If Wi-Fi is now gone, this gives 0 and
            // the task restarts.
            int currentNetwork = CommonUtil.isWifiConnected(context) ? 1 : 0;
            // the network type changed while downloading, so the task is simply started again
            if (networkType != currentNetwork) {
                lock.lock();
                try {
                    startDownloadTask(task);
                } finally {
                    lock.unlock();
                }
                return;
            }
            lock.lock();
            try {
                task.setItemStatus(errorCode);
                setCallbackCanceled(task, true);
                updateRecord(task);
                failedSet.add(task);
                downloadingList.remove(task);
                addToResultList(failedList, task);
            } finally {
                lock.unlock();
            }
            addOneTask(true);
            Handler handler = task.getHandler();
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(900, null));
            }
            target = this.mainHandler;
            what = 2449;
        } else {
            lock.lock();
            try {
                task.setPause(false);
                downloadingList.remove(task);
                task.setItemStatus(3);
                updateRecord(task);
                addToWaitingList(0, task);
            } finally {
                lock.unlock();
            }
            addOneTask(false);
            Handler handler = task.getHandler();
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(900, null));
            }
            target = this.mainHandler;
            what = 2450;
        }
        Message message = Message.obtain(target, what);
        message.obj = task;
        message.sendToTarget();
        updateNotification();
    }

    /**
     * Synchronized, so two logins cannot both load, and it returns once initialized. Waiting tasks
     * resume only when there is a connection.
     */
    public synchronized void onLogin(boolean refreshList) {
        if (initialized) {
            HiAppLog.i("DownloadManager", "onLogin return" + initialized);
            return;
        }
        HiAppLog.i("DownloadManager", "onLogin init");
        initDownload();
        if (CommonUtil.isConnected(context)) {
            resumeWaitingTasks();
        }
        if (refreshList) {
            refresh();
        }
    }

    /**
     * Returns false and starts nothing when not logged in, offline (with a toast) or given no
     * models. True means the work was scheduled, not that any file was queued.
     */
    public boolean startBatchDownload(Handler handler, ArrayList<FileModel> models, int operationType,
            String savePath, String localPath, int mobileDownload) {
        if (!initialized) {
            HiAppLog.e("DownloadManager", "startInitDownload item null");
            return false;
        }
        if (!CommonUtil.isConnected(AppManager.getInstance().getContext())) {
            ToastUtils.showToast(AppManager.getInstance().getContext(), DocsKitResources.docskit_alert_net_disconnect_new, 1);
            return false;
        }
        if (models == null || models.isEmpty()) {
            HiAppLog.e("DownloadManager", "itemList null");
            return false;
        }
        HiAppLog.i("DownloadManager", "startInitDownload itemList size = " + models.size());
        startBatchDownloadAsync(handler, models, operationType, savePath, localPath, mobileDownload);
        return true;
    }

    /**
     * Synchronized on the instance, and holds lock while counting.
     */
    public synchronized int getManualDownloadingCount() {
        ArrayList<DownloadTask> downloading = downloadingList;
        int count = 0;
        if (downloading == null) {
            return 0;
        }
        lock.lock();
        try {
            for (DownloadTask task : downloadingList) {
                if (task.manual) {
                    count++;
                }
            }
        } finally {
            lock.unlock();
        }
        return count;
    }

    /**
     * Launches with force true. For operation types 3 and 4 it then reports a save event with the
     * file type, id and source page, and type 4 also reports an open event that includes the size.
     */
    public void startDownloadTask(DownloadTask task) {
        if (!initialized) {
            return;
        }
        launchTask(task, true);
        Fragment fragment = ActivityHolder.getFragment();
        String sourcePage;
        // The source page comes from the current fragment only when that fragment is a
        // CloudBaseFragment.
        if (fragment instanceof CloudBaseFragment) {
            sourcePage = ((CloudBaseFragment) fragment).getSourcePage();
        } else {
            sourcePage = "";
        }
        int operationType = task.operationType;
        if (3 == operationType || operationType == 4) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("operType", "save");
            map.put("fileType", MimeTypes.getExtension(task.itemName));
            map.put("fileId", task.fileId);
            map.put("sourcePage", sourcePage);
            BiReportUtil.reportOperateEvent("661700006", map);
        }
        if (task.operationType == 4) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("openType", "local");
            map.put("sourcePage", sourcePage);
            map.put("fileId", task.fileId);
            map.put("fileType", MimeTypes.getExtension(task.itemName));
            map.put("fileSize", String.valueOf(task.getItemSize()));
            BiReportUtil.reportOperateEvent("661700003", map);
        }
    }

    /**
     * Running tasks minus manual ones. The nested synchronized call works because Java monitors
     * are reentrant.
     */
    public synchronized int getAutoDownloadingCount() {
        return downloadingList == null ? 0 : downloadingList.size() - getManualDownloadingCount();
    }

    /**
     * Restarts a task from zero. It deletes the file, resets the status to 3, the callback and the
     * length, moves the task from the downloaded list to the download list, saves it and queues
     * it, starting it at once when allowed.
     */
    public void restartTask(DownloadTask task) {
        String message;
        if (!initialized) {
            message = "[moveTask1] not init";
        } else {
            if (task != null) {
                CloudFileHelper.deleteFile(task.savePath);
                task.setItemStatus(3);
                task.setCallback(new FileDownloadCallback(task));
                task.setFileDownlen(0L);
                getTaskList("download list").add(task);
                lock.lock();
                try {
                    getTaskList("downloaded list").remove(task);
                } finally {
                    lock.unlock();
                }
                updateRecord(task);
                lock.lock();
                try {
                    waitingList.add(task);
                    addSingleTask(task);
                    if (TaskSubmitManager.canExecuteDownload(task.manual)) {
                        if (!isDownloadBlocked(task, false) && !HiDiskCommonUtil.isEnabled()) {
                            downloadingList.add(task);
                            waitingList.remove(task);
                            startDownloadTask(task);
                        }
                    } else {
                        updateProgressNotification();
                    }
                } finally {
                    lock.unlock();
                }
                return;
            }
            message = "[moveTask1] null";
        }
        HiAppLog.e("DownloadManager", message);
    }

    /**
     * Stops mobile-data use for automatic downloads. Running tasks, except manual ones the network
     * allows, are requeued and lose mobileDownload 1. Waiting manual tasks start when they can.
     * Other waiting tasks not set to 2 get 0 and are counted, with their remaining bytes summed: a
     * 100-byte task with 30 downloaded adds 70 to promptSize.
     */
    public Map<String, Long> resetMobileDownloadTasks() {
        Map<String, Long> result = new HashMap<>();
        lock.lock();
        boolean requeued;
        long taskCount;
        long promptSize;
        try {
            requeued = false;
            taskCount = 0L;
            promptSize = 0L;
            if (!downloadingList.isEmpty()) {
                Iterator<DownloadTask> iterator = downloadingList.iterator();
                while (iterator.hasNext()) {
                    DownloadTask task = iterator.next();
                    if (task.manual && !isDownloadBlocked(task, false)) {
                        continue;
                    }
                    if (task.getMobileDownload() == 1) {
                        task.setMobileDownload(0);
                    }
                    moveBackToWaiting(task);
                    iterator.remove();
                    requeued = true;
                }
            }
            if (!waitingList.isEmpty()) {
                // The copy is taken after the first loop, so tasks just requeued there are counted
                // too.
                Iterator<DownloadTask> iterator = new CopyOnWriteArrayList<>(waitingList).iterator();
                while (iterator.hasNext()) {
                    DownloadTask task = iterator.next();
                    if (task.manual) {
                        if (TaskSubmitManager.canExecuteDownload(true) && !HiDiskCommonUtil.isEnabled()
                                && !isDownloadBlocked(task, false)) {
                            startWaitingTask(task);
                        }
                        continue;
                    }
                    if (task.getMobileDownload() == 2) {
                        continue;
                    }
                    task.setMobileDownload(0);
                    updateRecord(task);
                    taskCount += 1L;
                    promptSize += task.getItemSize() - task.getFileDownlen();
                }
            }
        } finally {
            lock.unlock();
        }
        if (requeued) {
            refresh();
        }
        updateNotification();
        result.put("taskCount", taskCount);
        result.put("promptSize", promptSize);
        return result;
    }

    /**
     * Redraws a row with its size and percentage and updates the notification. Needs
     * initialization and a ContentResolver.
     */
    public void refreshTaskView(DownloadTask task) {
        if (!initialized) {
            return;
        }
        if (task != null && contentResolver != null) {
            TextView view = task.getTextView();
            HwProgressButton button = task.getProgressButton();
            if (view != null && button != null) {
                view.setText(CloudUtil.getSizeText(task.getItemSize(), true));
                button.setProgress(percent(task.getFileDownlen(), task.getItemSize()));
                button.incrementProgressBy(0);
            }
            updateNotification();
        }
    }

    /**
     * Counts non-manual running tasks and non-manual waiting tasks whose mobileDownload is not 2,
     * summing item size minus downloaded length; a task of 100 with 30 downloaded adds 70.
     */
    public DataUsageInfo getPendingDataUsage() {
        lock.lock();
        long taskCount;
        long remainingSize;
        try {
            taskCount = 0L;
            remainingSize = 0L;
            if (!downloadingList.isEmpty()) {
                Iterator<DownloadTask> iterator = downloadingList.iterator();
                while (iterator.hasNext()) {
                    DownloadTask task = iterator.next();
                    if (task.manual) {
                        continue;
                    }
                    taskCount += 1L;
                    remainingSize += task.getItemSize() - task.getFileDownlen();
                }
            }
            if (!waitingList.isEmpty()) {
                for (DownloadTask task : waitingList) {
                    if (task.manual || task.getMobileDownload() == 2) {
                        continue;
                    }
                    taskCount += 1L;
                    remainingSize += task.getItemSize() - task.getFileDownlen();
                }
            }
        } finally {
            lock.unlock();
        }
        return new DataUsageInfo(taskCount, remainingSize);
    }

    /**
     * Marks status 5 and cancels the running work. The queues, the row and the notification stay
     * as they are.
     */
    public void suspendTask(DownloadTask task) {
        task.setItemStatus(5);
        setCallbackCanceled(task, true);
        if (task.getFileTaskListener() != null) {
            task.getFileTaskListener().cancel();
        }
    }

    /**
     * initialized is cleared first, so the task callbacks here, which check it, return early while
     * the listeners are canceled. Then the notification is reset and all state cleared.
     */
    public void onLogout() {
        HiAppLog.i("DownloadManager", "onLogout");
        initialized = false;
        ArrayList<BaseCloudItem> list = taskListMap.get("download list");
        if (list != null) {
            for (BaseCloudItem item : list) {
                if (item != null) {
                    UploadCancellable listener = ((DownloadTask) item).getFileTaskListener();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            }
        } else {
            HiAppLog.i("DownloadManager", "onLogout cancel null.");
        }
        UploadNotification current = notification;
        if (current != null) {
            current.reset();
        }
        clearAll();
    }

    /**
     * Only the task whose fileId the notification tracks moves the overall bar, using finishedSize
     * plus waitListDownloadedSize plus its own length, over totalSize. Every task updates its own
     * button, and the size text is shown while its status is 1.
     */
    public void onDownProcessing(DownloadTask task) {
        if (!initialized) {
            return;
        }
        if (task != null) {
            UploadNotification current = notification;
            if (current != null && task.fileId.equals(current.getFileId())) {
                downloadedSize = finishedSize + waitListDownloadedSize + task.getFileDownlen();
                HiAppLog.d("DownloadManager", "onDownProcessing downloadedSize:" + downloadedSize);
                int progress = CloudUtil.progressPercent(downloadedSize, totalSize);
                notification.setProgress(progress);
            }
        }
        TextView view = null;
        HwProgressButton button;
        if (task != null) {
            button = task.getProgressButton();
        } else {
            button = null;
        }
        if (button != null) {
            button.setProgress(percent(task.getFileDownlen(), task.getItemSize()));
            button.incrementProgressBy(0);
        }
        if (task != null) {
            view = task.getTextView();
        }
        if (view != null && task.getItemStatus() == 1) {
            view.setText(CloudUtil.getSizeText(task.getItemSize(), true));
        }
    }

    /**
     * On Wi-Fi it only resumes the queue. With no connection at all, every running task is
     * requeued and nothing resumes. Otherwise, if CommonUtil.isNetworkConnected reports a
     * connection, running tasks that are now blocked are requeued before resuming; if it does not,
     * nothing changes.
     */
    public void onNetworkChanged() {
        if (!initialized) {
            return;
        }
        if (!CommonUtil.isWifiConnected(null)) {
            if (!CommonUtil.isConnected(context)) {
                requeueAllDownloading();
                return;
            }
            // CommonUtil.isNetworkConnected is the one that asks about the mobile network (type 0).
            if (!CommonUtil.isNetworkConnected(context)) {
                return;
            }
            requeueBlockedTasks();
        }
        resumeWaitingTasks();
    }

    /**
     * Sets status 2 and a new time, drops the task from the download list and the table, records
     * the save path as the cache path and asks the media scanner to index the file. The caller is
     * told through message 55555 and a local broadcast carrying a Message whose obj is the task.
     * The runnable and callback are cleared after the notification update.
     */
    public void onDownloadSuccess(DownloadTask task) {
        if (!initialized) {
            return;
        }
        if (task != null && contentResolver != null) {
            task.setItemStatus(2);
            task.downloadTime = TimeUtil.getUtcTimeString();
            removeFromList("download list", task);
            deleteRecord(task);
            DatabaseUtil.getInstance().updateCachePath(task.fileId, 0, task.savePath);
            Context context = this.context;
            if (context != null) {
                MediaScannerConnection.scanFile(context, new String[]{task.savePath}, null, null);
            }
            Handler handler = task.getHandler();
            if (handler != null && this.context != null) {
                handler.sendEmptyMessage(55555);
                Intent intent = new Intent("hidisk.multi_download_finish");
                intent.putExtra("hidisk.multi_download_finish", handler.obtainMessage(2, task));
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new SafeIntent(intent));
            }
            updateNotification();
            task.setDownloadRunnable(null);
            task.setCallback(null);
        }
    }

    public void refresh() {}

    /**
     * Flags the callback canceled, which setCallbackCanceled skips for a null task, and redraws
     * the row when both views exist.
     */
    public void onTaskStopped(DownloadTask task) {
        if (!initialized) {
            return;
        }
        HwProgressButton button = null;
        TextView view;
        if (task != null) {
            view = task.getTextView();
        } else {
            view = null;
        }
        if (task != null) {
            button = task.getProgressButton();
        }
        setCallbackCanceled(task, true);
        if (view != null && button != null) {
            view.setText(CloudUtil.getSizeText(task.getItemSize(), true));
            button.setProgress(percent(task.getFileDownlen(), task.getItemSize()));
            button.incrementProgressBy(0);
        }
    }

    /**
     * Shows a continue label, flags the callback canceled and paused, and cancels the running
     * work. The task stays in its queue, and its status is not changed here.
     */
    public void pauseTask(DownloadTask task) {
        if (!initialized) {
            return;
        }
        if (task != null && contentResolver != null) {
            TextView view = task.getTextView();
            if (view != null) {
                view.setText(CloudUtil.getSizeText(task.getItemSize(), true));
                HwProgressButton button = task.getProgressButton();
                if (button != null) {
                    button.setPauseText(context.getString(DocsKitResources.docskit_continuing));
                    button.stop();
                }
            }
            setCallbackCanceled(task, true);
            setCallbackPaused(task, true);
            if (task.getFileTaskListener() != null) {
                task.getFileTaskListener().cancel();
                task.setDownloadRunnable(null);
            }
            updateNotification();
        }
    }

    /**
     * Saves status 1 unless the task is at status 4, which stays as it is.
     */
    public void markDownloading(DownloadTask task) {
        if (!initialized) {
            return;
        }
        if (task != null && task.getItemStatus() != 4) {
            task.setItemStatus(1);
            updateRecord(task);
        }
    }

    /**
     * Moves a task from running to finishedList, stops its work and its callback, then fills the
     * slot with a forced addOneTask. A null task still triggers addOneTask.
     */
    public void onTaskFinished(DownloadTask task) {
        if (!initialized) {
            return;
        }
        lock.lock();
        try {
            downloadingList.remove(task);
            if (task != null) {
                addToResultList(finishedList, task);
                if (task.getFileTaskListener() != null) {
                    task.getFileTaskListener().cancel();
                }
                setCallbackCanceled(task, true);
            }
            addOneTask(true);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Every table write goes through the lock, so writes from worker threads and the main thread
     * do not interleave.
     */
    public void updateRecord(DownloadTask task) {
        lock.lock();
        try {
            dbManager.updateItem(task);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Deletes each task's save path in list order; the list must hold only DownloadTask items.
     */
    private static class DeleteFilesRunnable implements Runnable {
        private ArrayList<BaseCloudItem> items;

        public DeleteFilesRunnable(ArrayList<BaseCloudItem> items) {
            this.items = items;
        }

        @Override
        public void run() {
            if (items == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                CloudFileHelper.deleteFile(((DownloadTask) items.get(i)).savePath);
            }
        }
    }
}
