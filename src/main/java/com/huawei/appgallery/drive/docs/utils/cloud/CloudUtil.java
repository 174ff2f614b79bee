/*
 * Static helpers for the cloud drive client: progress and size labels, parsing of HTTP error
 * bodies, error-code classification, notifications, refresh broadcasts and account switching. On
 * login, the stored hash of the previous union id is compared with the current one, and a mismatch
 * wipes local data before routing is re-initialised and the new hash is saved. Two pieces of
 * static state are shared: lastBroadcastTime throttles refresh broadcasts, and refreshLock
 * serialises the background deletion of thumbnail directories. Error codes are grouped by several
 * overlapping predicates that combine with each other.
 */
package com.huawei.appgallery.drive.docs.utils.cloud;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.appgallery.drive.docs.model.cloud.CloudUrlMap;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.NotificationIdHolder;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.CloudQueryManager;
import com.huawei.appgallery.quicknotekit.DatabaseUtil;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FileNameCache;
import com.huawei.appgallery.quicknotekit.GrsRouting;
import com.huawei.appgallery.quicknotekit.JsonParser;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.PoolRegistry;
import com.huawei.appgallery.quicknotekit.RegionManager;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.ThumbnailCache;
import com.huawei.appgallery.quicknotekit.UploadDbManager;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CloudUtil {
    /**
     * Held by every clear-cache thread while it deletes directories, so two clears never delete
     * the same directories at once.
     */
    private static final Object refreshLock = new Object();
    /**
     * Time of the last refresh broadcast actually sent; it starts at 0, so the first call is never
     * throttled.
     */
    private static long lastBroadcastTime = 0;
    /**
     * Nine lowercase extensions without a leading dot, wrapped as unmodifiable so callers cannot
     * change the shared list.
     */
    public static final List<String> DOC_SUFFIXES =
            Collections.unmodifiableList(new ArrayList<String>() {
                {
                    add("docx");
                    add("doc");
                    add("xlsx");
                    add("xls");
                    add("pptx");
                    add("ppt");
                    add("pdf");
                    add("csv");
                    add("et");
                }
            });

    public static int progressPercent(long current, long total) {
        if (total == 0) {
            return 0;
        }
        // Progress above the total is clamped, so current 300 of total 200 gives 100, and 50 of
        // 200 gives 25; a zero total returns 0 instead of dividing by zero.
        long value = current;
        if (current > total) {
            value = total;
        }
        return (int) (value * 100 / total);
    }

    /**
     * Reads the response body as JSON, takes its "error" object, then the first element of
     * "errorDetail", and parses that element's "errorCode" as an int. Any missing level,
     * unparseable number or other exception yields -1.
     */
    public static int getHttpErrorCode(Exception ex) {
        String errorMessage;
        try {
            if (!(ex instanceof HttpResponseException)) {
                return -1;
            }
            HttpResponseException httpException = (HttpResponseException) ex;
            if (TextUtils.isEmpty(httpException.getContent())) {
                return -1;
            }
            String errorField = JsonParser.getJsonString(httpException.getContent(), "error");
            if (TextUtils.isEmpty(errorField)) {
                return -1;
            }
            JSONArray detail = JsonParser.getJsonArray(errorField, "errorDetail");
            if (detail == null || detail.optJSONObject(0) == null) {
                return -1;
            }
            String errorCode = JsonParser.getJsonString(detail.optJSONObject(0).toString(), "errorCode");
            AppLog.info("CloudUtil", "getHttpErrorCode errorCode: " + errorCode);
            return Integer.parseInt(errorCode);
        } catch (NumberFormatException nfe) {
            errorMessage = "getHttpErrorCode NumberFormatException: ";
        } catch (Exception ex1) {
            errorMessage = "getHttpErrorCode Exception: ";
        }
        AppLog.error("CloudUtil", errorMessage);
        return -1;
    }

    public static String getSizeText(long size, boolean isFolder) {
        // A folder whose size is 0 shows the localized "unknown" label instead of a size; without
        // an application context it falls back to the formatted size.
        if (isFolder && size == 0 && AppContext2.getAppContext() != null) {
            return AppContext2.getAppContext().getResources()
                    .getString(DocsKitResources.docskit_unknown);
        }
        return CommonUtil.formatSizeLabel(size);
    }

    public static void cancelNotifications(final Context context) {
        if (context == null) {
            return;
        }
        // "notification" is the system service name for the NotificationManager; both ids come
        // from the shared holder.
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        manager.cancel(NotificationIdHolder.getInstance().getFirstNotificationId());
        manager.cancel(NotificationIdHolder.getInstance().getSecondNotificationId());
    }

    /**
     * Clears the upload flag; a downloaded file gets status 2, otherwise the status is copied from
     * the download task registered under its file id, and it is left unchanged when no task
     * exists.
     */
    public static void updateUploadStatus(FileModel target) {
        target.setUpLoad(false);
        if (target.isDownloaded()) {
            target.setUploadDownLoadStatus(2);
            return;
        }
        DownloadTask task = CloudUrlMap.getUrlMap().get(target.getFileId());
        if (task != null) {
            target.setUploadDownLoadStatus(task.getItemStatus());
        }
    }

    public static void removeCloudTask(UploadRecord record) {
        // Despite the method name, this only persists the record through the upload database
        // manager.
        UploadDbManager.getInstance().saveItem(record);
    }

    public static void sendRefreshBroadcast(final String parentId) {
        long currentTime = System.currentTimeMillis();
        // Example: with uploads still active, a call 2000 ms after the last broadcast is dropped,
        // but the same call is sent once no task is active, so the final state always triggers a
        // refresh.
        boolean isFinished = !UploadManager.getInstance().hasActiveTasks();
        // Throttle refresh broadcasts unless all uploads have finished
        if (currentTime - lastBroadcastTime <= 3000 && !isFinished) {
            return;
        }
        AppLog.info("CloudUtil", "send broadcast to refresh netdisk fileinfo");
        // Updated only when a broadcast is actually sent, so dropped calls do not extend the
        // throttle window.
        lastBroadcastTime = currentTime;
        Context context = AppContext2.getAppContext();
        Intent intent = new Intent();
        intent.setAction("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO");
        intent.putExtra("file_upload_finish", isFinished);
        intent.putExtra("parent_id", parentId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new SafeIntent(intent));
    }

    /**
     * True for the netdisk codes 5, 313, 314 and 315, plus 102 and 103.
     */
    public static boolean isRecoverableCode(int code) {
        return isNetdiskErrorCode(code) || code == 102 || code == 103;
    }

    /**
     * Shows a toast when the path is missing and still returns the result, so callers only need to
     * check the boolean.
     */
    public static boolean checkFileExists(String filePath, ToastUtils toastUtils) {
        boolean exists = new File(filePath).exists();
        if (!exists) {
            toastUtils.showToast(DocsKitResources.docskit_file_not_exist_to_open, 0);
        }
        return exists;
    }

    public static void onAccountLogin() {
        AppLog.info("CloudUtil", "accountLogin Start");
        checkLastAccount();
    }

    /**
     * Running pools and the task manager are shut down before the database, preferences, cookies
     * and caches are wiped. Device-protected preference files and context-scoped ones are cleared
     * through separate calls.
     */
    public static void clearAllData(final Context context) {
        cancelNotifications(context);
        releaseResources();
        DatabaseUtil.getInstance().resetCloudExist();
        DatabaseUtil.getInstance().clearAccountData(context);
        CommonUtil.clearCaches(context);
        SharedPreferenceUtil.clearDeviceProtectedPreferences("DocsKit_cloud_space_info");
        SharedPreferenceUtil.clearDeviceProtectedPreferences("DocsKit_PrefsFile");
        SharedPreferenceUtil.clearDeviceProtectedPreferences("doc_online_edit");
        SharedPreferenceUtil.clearDeviceProtectedPreferences("overlayInstallation");
        SharedPreferenceUtil.clearDeviceProtectedPreferences("cloudbacksettings");
        // The in-memory sort cache is reset together with the stored "sortInfo" preferences so
        // neither keeps the old account's sort order.
        HiDiskCommonUtil.setSortInfoCache(-1);
        SharedPreferenceUtil.clearDeviceProtectedPreferences("sortInfo");
        SharedPreferenceUtil.clearDeviceProtectedPreferences("download_save_path");
        SharedPreferenceUtil.clearPreferences(context, "account_info");
        SharedPreferenceUtil.clearPreferences(context, "sd_root_dir");
        SharedPreferenceUtil.clearPreferences(context, "listview_sorttype");
        SharedPreferenceUtil.clearPreferences(context, "SP_NAME_DELETE_ID");
        CookieManager.getInstance().removeAllCookie();
        // Replaces the name cache with a new empty map rather than clearing the old one.
        FileNameCache.setCache(new HashMap<String, String>());
        ThumbnailCache.getInstance().clear();
        CloudQueryManager.getInstance().resetRootId();
        AppLog.info("CloudUtil", "clear database data finish");
    }

    public static boolean isNetdiskErrorCode(int code) {
        return code == 5 || code == 314 || code == 313 || code == 315;
    }

    /**
     * Runs on every login: a failed lookup of the context or preferences stops here, before the
     * routing setup and union id save below.
     */
    private static void checkLastAccount() {
        Context context = AppContext2.getAppContext();
        if (context == null) {
            AppLog.error("CloudUtil", "clear last data context is null");
            return;
        }
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "account_info");
        if (sharedPreferences == null) {
            AppLog.error("CloudUtil", "clear last data sp is null");
            return;
        }
        String lastUnionId = sharedPreferences.getString("unionId", "");
        String currentUnionId = HashUtils.sha256Upper(RegionManager.getInstance().getUnionId());
        // The stored value is a hash, so the current id is hashed the same way before comparing.
        // An absent entry reads as the empty string and is compared like any other value.
        if (lastUnionId != null && !lastUnionId.equals(currentUnionId)) {
            AppLog.warn("CloudUtil", "union id changed,clear data");
            // clearAllData also clears "account_info", which is why saveUnionId must run
            // afterwards to store the new account's hash.
            clearAllData(context);
        }
        // The routing cache is always dropped; it is re-initialised only when a country code is
        // known, and otherwise the gap is just logged.
        GrsRouting.clearCache();
        if (TextUtils.isEmpty(RegionManager.getInstance().getCountryCode())) {
            AppLog.error("CloudUtil", "no countryCode");
        } else {
            GrsRouting.init(context, RegionManager.getInstance().getCountryCode());
        }
        saveUnionId(AppContext2.getAppContext());
    }

    /**
     * Stores only the uppercase SHA-256 hash of the union id, never the raw id; commit writes
     * synchronously. A null id or null preferences file leaves the stored value as it was.
     */
    public static void saveUnionId(Context context) {
        String unionId = RegionManager.getInstance().getUnionId();
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, "account_info");
        if (sharedPreferences == null || unionId == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("unionId", HashUtils.sha256Upper(unionId));
        editor.commit();
    }

    /**
     * True for every code that isSpecialErrorCode accepts, plus 102 and 103.
     */
    public static boolean isRetryableCode(int code) {
        return isSpecialErrorCode(code) || code == 102 || code == 103;
    }

    public static void clearNetdiskCache() {
        // The in-memory bitmap cache is cleared on the caller's thread, while the slower directory
        // deletion runs on a named background thread.
        CloudUrlMap.getBitmapCache().clear();
        Thread clearCacheThread = new Thread(new Runnable() {
            public void run() {
                synchronized (refreshLock) {
                    File thumbnailDir = DocumentFileHelper.newFileByPath(StoragePathManager.getInstance().getLocalThumbnailDir());
                    CommonUtil.deleteDir(thumbnailDir);
                    File cloudThumbnailDir = DocumentFileHelper.newFileByPath(StoragePathManager.getInstance().getCloudThumbnailDir());
                    CommonUtil.deleteDir(cloudThumbnailDir);
                }
            }
        });
        clearCacheThread.setName("clearNetdiskCacheFile");
        // An exception in the deletion thread is only logged with the thread name and never
        // reaches the caller.
        clearCacheThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable throwable) {
                AppLog.error("CloudUtil", thread.getName() + " : Throwable");
            }
        });
        clearCacheThread.start();
    }

    /**
     * True for 3, 301, 10112, 10113 and 312 through 315; the last three of these are also netdisk
     * codes.
     */
    public static boolean isSpecialErrorCode(int code) {
        if (code == 3 || code == 301 || code == 10112 || code == 10113) {
            return true;
        }
        switch (code) {
            case 312:
            case 313:
            case 314:
            case 315:
                return true;
            default:
                return false;
        }
    }

    /**
     * Releases every registered pool and then shuts down the shared task manager.
     */
    public static void releaseResources() {
        PoolRegistry.releaseAll();
        TaskManager.getInstance().shutdown();
    }

    public static boolean isTypeOne(int type) {
        return type == 1;
    }

    /**
     * Acts only on this single code and queries the used space asynchronously; a failure to start
     * the query is logged and swallowed.
     */
    public static void refreshSpaceIfFull(int errorCode) {
        if (22114039 == errorCode) {
            try {
                AppLog.info("CloudUtil", "space full, refresh cloud space");
                CloudUiUtil.queryUsedSpaceAsync(AppContext2.getAppContext(), null);
            } catch (Exception ex) {
                AppLog.error("CloudUtil", "refreshCloudSpace error");
            }
        }
    }
}
