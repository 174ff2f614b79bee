/*
 * Turns the cloud storage quota into display text, fetches it from Drive in a background task and
 * posts the result to a RefreshHandler. Every fetched quota is kept in device-protected shared
 * preferences, so offline or failed queries can still show the last known values. Two separate
 * maps link a fileId, or a nonzero localId as text, to a file name. The path map lives only in
 * memory and is filled by cacheFilePath before buildFilePath or buildDisplayPath can resolve
 * ancestor names. The name map is seeded from the database on first use.
 */
package com.huawei.appgallery.drive.docs.utils.cloud;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.model.TimeStamps;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.DatabaseUtil;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DriveBuilderManager2;
import com.huawei.appgallery.quicknotekit.FixTask;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.RefreshHandler;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.About;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 云空间相关ui工具类
 */
public final class CloudUiUtil {
    /**
     * Maps a fileId, or a nonzero localId as text, to a file name; loaded lazily from the database
     * by loadFileNameCache and extended by cacheFileName.
     */
    private static volatile HashMap<String, String> fileNameCache;
    /**
     * Maps the same kinds of keys to names for path building; it lives only in memory, starts
     * empty on first use and is filled only by cacheFilePath.
     */
    private static volatile HashMap<String, String> filePathCache;
    /**
     * Matches a whole string made of digits, ".00", one space and a word, such as "5.00 GB";
     * stripDecimalZeros uses it to decide when the decimals can go.
     */
    private static final Pattern ZERO_DECIMAL_PATTERN = Pattern.compile("(\\d*)\\.[0][0] (\\w*)");

    /**
     * Posts the text as a message with what 5020 and the text in obj; a null handler means the
     * text is dropped.
     */
    private static void sendUsedSpaceMessage(RefreshHandler refreshHandler, String text) {
        if (refreshHandler == null) {
            return;
        }
        final Message message = new Message();
        message.what = 5020;
        message.obj = text;
        refreshHandler.sendMessage(message);
    }

    /**
     * Chooses one of three texts from the free bytes: below 10485760 the full text, from 10485760
     * up to below 524288000 the almost-full text, otherwise the available text with
     * formatSpaceSize filling in the amount. Example: 104857600 free gives almost-full; 600000000
     * gives the available text with about 572.2 MB. A negative value, as from a missing cache
     * entry, lands in the full case.
     */
    private static String getSpaceDisplayText(Context context, long availableSize) {
        if (context == null) {
            DriveDocsLogger.warn("CloudUiUtil", "getDisplayStr context is null!");
            return "";
        }
        if (availableSize < 524288000L) {
            if (availableSize < 10485760L) {
                return context.getString(DocsKitResources.docskit_cloud_space_full);
            } else {
                return context.getString(DocsKitResources.docskit_cloud_space_will_full);
            }
        }
        return context.getString(DocsKitResources.docskit_cloud_available_space,
            formatSpaceSize(context, availableSize));
    }

    /**
     * Rebuilds the text from the values last saved by saveStorageQuotaInfo. It gives up only when
     * both total and used size are missing (their -1 defaults); if only the available size is
     * missing it reads as -1 and shows as full.
     */
    private static void notifyUsedSpace(Context context, RefreshHandler refreshHandler) {
        TimeStamps storageQuotaInfo = loadStorageQuotaInfo();
        long capacity = storageQuotaInfo.getStartTime();
        long usedSpace = storageQuotaInfo.getEndTime();
        if (capacity == -1 && usedSpace == -1) {
            DriveDocsLogger.warn("CloudUiUtil", "Cloud space info sp file is not exist!");
            return;
        }
        long availableSize = storageQuotaInfo.getDuration();
        String text = getSpaceDisplayText(context, availableSize);
        sendUsedSpaceMessage(refreshHandler, text);
    }

    /**
     * Reads the three cached sizes into a TimeStamps used as a holder: startTime is total
     * capacity, duration is available size, endTime is used size; saveStorageQuotaInfo writes them
     * with the same mapping, and a missing key reads as -1.
     */
    private static TimeStamps loadStorageQuotaInfo() {
        long capacity = SharedPreferenceUtil.getDeviceProtectedLong(AppContext.getAppContext(),
            "DocsKit_cloud_space_info", "total_size", -1L);
        long availableSize = SharedPreferenceUtil.getDeviceProtectedLong(AppContext.getAppContext(),
            "DocsKit_cloud_space_info", "available_size", -1L);
        long usedSize = SharedPreferenceUtil.getDeviceProtectedLong(AppContext.getAppContext(),
            "DocsKit_cloud_space_info", "used_size", -1L);
        TimeStamps.Builder builder = new TimeStamps.Builder();
        builder.setStartTime(capacity);
        builder.setDuration(availableSize);
        builder.setEndTime(usedSize);
        return builder.build();
    }

    /**
     * Formats with the default locale's grouping and separator; if NumberFormat rejects the
     * argument, the plain String.valueOf text is returned instead.
     */
    private static String formatLocaleNumber(Object object) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        String result = String.valueOf(object);
        try {
            result = numberFormat.format(object);
        } catch (Exception e) {
            DriveDocsLogger.error("CloudUiUtil", "getLocaleFormatNum params invalid error");
        }
        return result;
    }

    private static String stripDecimalZeros(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = ZERO_DECIMAL_PATTERN.matcher(str);
        if (matcher.matches()) {
            // Only a full match is edited, so "5.00 GB" becomes "5 GB" while "5.05 GB" or text
            // with extra words comes back unchanged.
            return SafeString.replace(str, ".00", "");
        }
        return str;
    }

    /**
     * Background job run through TaskManager: when online it asks Drive for the storage quota,
     * posts the display text and caches the numbers; offline, with no Drive instance, or with no
     * quota in the reply, it falls back to notifyUsedSpace.
     */
    private static class QueryUsedSpaceTask extends FixTask {
        private RefreshHandler callback;

        private Context context;

        /**
         * 构造查询已用空间的任务实例
         *
         * @param context 上下文
         * @param callback 查询完成后的回调
         */
        QueryUsedSpaceTask(Context context, RefreshHandler callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void execute() {
            // 无网络时使用本地缓存的空间信息
            if (!CommonUtil.isConnected(context)) {
                notifyUsedSpace(context, callback);
                return;
            }

            try {
                Drive drive = DriveBuilderManager2.getInstance().getDrive();
                if (drive == null) {
                    notifyUsedSpace(context, callback);
                    DriveDocsLogger.info("CloudUiUtil", "QueryUsedSpaceTask drive is null");
                    return;
                }
                //获取文件已使用空间大小
                Drive.About.Get getStorageQuotaRequest = drive.about().get().setFields("storageQuota");
                // Blocking network call, which is why this runs in a task; any exception here or
                // below is only logged, so no message is sent and the cache keeps its old values.
                About about = getStorageQuotaRequest.execute();
                About.StorageQuota storageQuota = about.getStorageQuota();
                if (storageQuota == null) {
                    DriveDocsLogger.debug("CloudUiUtil", "About.StorageQuota is null");
                    notifyUsedSpace(context, callback);
                    return;
                }
                long capacity = storageQuota.getUserCapacity();
                long usedSize = storageQuota.getUsedSpace();
                // Example: capacity 5368709120 and used 4900000000 leave 468709120 free, which is
                // under 524288000 and shows the almost-full text.
                long availableSize = capacity - usedSize;

                String text = getSpaceDisplayText(context, availableSize);
                // The fresh text is sent first; the same three numbers are then cached in the
                // layout loadStorageQuotaInfo expects.
                sendUsedSpaceMessage(callback, text);
                TimeStamps.Builder builder = new TimeStamps.Builder();
                builder.setStartTime(capacity);
                builder.setDuration(availableSize);
                builder.setEndTime(usedSize);
                saveStorageQuotaInfo(builder.build());
                DriveDocsLogger.debug("CloudUiUtil", "Drive about:" + about.toString());
            } catch (Exception e) {
                DriveDocsLogger.debug("CloudUiUtil", "Drive about Exception:");
            }
        }

        @Override
        public String getTaskName() {
            return "CloudUiUtil.QueryUsedSpaceTask";
        }
    }

    /**
     * Stores capacity, available and used size under the keys loadStorageQuotaInfo reads; a null
     * argument stores nothing.
     */
    private static void saveStorageQuotaInfo(TimeStamps storageQuotaInfo) {
        if (storageQuotaInfo == null) {
            DriveDocsLogger.warn("CloudUiUtil", "Refresh StorageQuotaInfo failed, storageQuotaInfo is null");
            return;
        }
        SharedPreferenceUtil
            .putDeviceProtectedLong(AppContext.getAppContext(), "DocsKit_cloud_space_info", "total_size",
                storageQuotaInfo.getStartTime());
        SharedPreferenceUtil
            .putDeviceProtectedLong(AppContext.getAppContext(), "DocsKit_cloud_space_info", "available_size",
                storageQuotaInfo.getDuration());
        SharedPreferenceUtil
            .putDeviceProtectedLong(AppContext.getAppContext(), "DocsKit_cloud_space_info", "used_size",
                storageQuotaInfo.getEndTime());
    }

    /**
     * 格式化的空间大小
     *
     * @param context context
     * @param spaceSize 空间大小
     * @return 格式化后的空间大小
     */
    private static String formatSpaceSize(Context context, long spaceSize) {
        if (context == null) {
            return null;
        }
        DecimalFormat df = new DecimalFormat();
        df.setRoundingMode(RoundingMode.HALF_UP);  // 类似四舍五入模式
        // At most two decimals with HALF_UP rounding and no trailing zeros; '.' is forced as
        // separator so Double.valueOf below can parse the result in any locale.
        df.applyPattern("0.##");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        String text;
        float spaceSizeFloat = spaceSize;
        // Moves to the next unit each time the value is still above 900, so the amount stays at
        // most 900 except in GB, the last unit. Example: 950 bytes becomes 950/1024 = 0.93 KB;
        // 600000000 bytes becomes 585937.5 KB and then 572.2 MB.
        int stringId = DocsKitResources.docskit_hidisk_file_size_b;
        if (spaceSizeFloat > 900) {
            stringId = DocsKitResources.docskit_hidisk_file_size_kb;
            spaceSizeFloat /= 1024;
        }
        if (spaceSizeFloat > 900) {
            stringId = DocsKitResources.docskit_hidisk_file_size_mb;
            spaceSizeFloat /= 1024;
        }
        if (spaceSizeFloat > 900) {
            stringId = DocsKitResources.docskit_hidisk_file_size_gb;
            spaceSizeFloat /= 1024;
        }
        try {
            // The rounded text is parsed back and reformatted for the default locale; if that
            // throws, the fallback keeps the '.'-separated rounded text.
            text = context.getString(stringId, formatLocaleNumber(Double.valueOf(df.format(spaceSizeFloat))));
        } catch (Exception e) {
            DriveDocsLogger.error("CloudUiUtil", "formatSpace exception");
            text = context.getString(stringId, df.format(spaceSizeFloat));
        }
        return stripDecimalZeros(text);
    }

    /**
     * 异步查询已使用的空间
     *
     * @param context 上下文
     */
    public static void queryUsedSpaceAsync(Context context, RefreshHandler refreshHandler) {
        if (context == null) {
            DriveDocsLogger.error("CloudUiUtil", "setUsedSpace error");
            return;
        }

        // Returns at once; the result arrives later through refreshHandler, or not at all if the
        // query throws.
        TaskManager.getInstance().submit(new QueryUsedSpaceTask(context, refreshHandler));
    }

    /**
     * 缓存当前查询的fileId及文件名，用来进行文件路径的构建
     *
     * @param model 文件信息
     */
    public static void cacheFilePath(FileModel model) {
        // Created lazily; the same name is stored under both the fileId and the localId so either
        // key resolves later.
        if (filePathCache == null) {
            filePathCache = new HashMap<>();
        }
        String fileId = model.getFileId();
        String fileName = model.getFileName();
        // An empty fileId and a localId of 0 are not used as keys.
        if (!TextUtils.isEmpty(fileId)) {
            filePathCache.put(fileId, fileName);
        }

        int localId = model.getLocalId();
        if (localId != 0) {
            filePathCache.put(String.valueOf(localId), fileName);
        }
    }

    /**
     * 构建文件所在路径
     *
     * @param fileIds 该文件及其父文件树的fileId有序列表
     * @param fileName 当前文件的文件名
     * @return 文件所在路径
     */
    public static String buildFilePath(ArrayList<String> fileIds, String fileName) {
        // No ancestors: the name alone is the path.
        if (fileIds.isEmpty()) {
            return fileName;
        }

        if (filePathCache == null) {
            filePathCache = new HashMap<>();
        }
        StringBuilder parentPath = new StringBuilder();
        // Walks fileIds in the given order, appending each cached name plus File.separator and
        // skipping ids with no or an empty cached name. Example: ids [a, b] cached as Docs and
        // Work with fileName x.txt give Docs/Work/x.txt.
        for (String parentId : fileIds) {
            String parentFileNode = filePathCache.get(parentId);
            if (!TextUtils.isEmpty(parentFileNode)) {
                /* 根据该文件的所有父目录拼接其完整的文件路径 */
                parentPath.append(parentFileNode);
                parentPath.append(File.separator);
            }
        }
        parentPath.append(fileName);

        return parentPath.toString();
    }

    /**
     * 缓存当前查询的fileId及文件名，用来进行文件名的构建
     *
     * @param model 文件信息
     */
    public static void cacheFileName(final FileModel model) {
        // The database map is loaded on first use, so entries added here extend what was
        // persisted.
        if (fileNameCache == null) {
            loadFileNameCache();
        }
        String fileId = model.getFileId();
        String fileName = model.getFileName();
        if (!TextUtils.isEmpty(fileId)) {
            fileNameCache.put(fileId, fileName);
        }

        int localId = model.getLocalId();
        if (localId != 0) {
            fileNameCache.put(String.valueOf(localId), fileName);
        }
    }

    /**
     * 加载文件缓存
     */
    public static synchronized void loadFileNameCache() {
        // Replaces the whole map with the database result, dropping entries added by cacheFileName
        // since the last load; a null result becomes an empty map.
        fileNameCache = DatabaseUtil.getInstance().queryCloudFileNameMap();
        if (fileNameCache == null) {
            fileNameCache = new HashMap<>();
        }
    }

    /**
     * 根据文件的父目录fileId及文件名，构造文件路径
     *
     * @param fileIds 父目录fileId
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String buildDisplayPath(ArrayList<String> fileIds, String fileName) {
        // Unlike buildFilePath, an empty list yields an empty string and the file name itself is
        // never appended.
        if (fileIds.isEmpty()) {
            return "";
        }

        if (filePathCache == null) {
            filePathCache = new HashMap<>();
        }
        StringBuilder parentPath = new StringBuilder();
        for (String parentId : fileIds) {
            String parentFileNode = filePathCache.get(parentId);
            DriveDocsLogger.debug("CloudUiUtil", "parentPath:" + parentFileNode + " fileName:" + fileName);
            if (!TextUtils.isEmpty(parentFileNode)) {
                // Ancestors whose cached name equals fileName are skipped. Example: ids [a, b]
                // cached as Docs and Work give Docs/Work/ with a trailing separator.
                if (!parentFileNode.equals(fileName)) {
                    /* 根据该文件的所有父目录拼接其完整的文件路径 */
                    parentPath.append(parentFileNode);
                    parentPath.append(File.separator);
                }
            }
        }
        final String path = parentPath.toString();
        DriveDocsLogger.debug("CloudUiUtil", "path:" + path);
        return path;
    }

    /**
     * 获取文件大小格式化的文字描述
     *
     * @param context 上下文
     * @param size 文件大小
     * @return 文字描述
     */
    public static String getFileSizeText(Context context, long size) {
        // A null context falls back to the application-wide one from AppManager.
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        HiDiskCommonUtil.getLong(size);
        // The size text from CommonUtil.formatFileSize is inserted into the
        // docskit_pcdir_upload_file_length_error_1 string.
        return context.getResources().getString(DocsKitResources.docskit_pcdir_upload_file_length_error_1,
            CommonUtil.formatFileSize(context, size));
    }
}
