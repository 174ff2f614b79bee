/*
 * Helpers for homework files: turning a picked Uri into a readable local path, classifying files
 * by extension, preparing the download folder, launching the system file picker and opening a file
 * in another app. getFilePath relies on isPathSafe to decide when a resolved path must be replaced
 * by a copy on disk. openFile relies on setIntentData and grantUriPermissions to hand a viewable
 * Uri to another app.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.common.media.photo.util.UriPathUtil;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 文件管理
 */
public class HomeworkFileUtil {
    /**
     * 根据文件路径获取文件格式
     *
     * @param filePath 文件路径
     * @return 文件格式
     */
    public static FileFormatEnum getFileFormat(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return FileFormatEnum.UNKNOWN;
        }
        File file = new File(filePath);
        // File.length() returns 0 for a missing file, so any path that does not exist yields
        // UNKNOWN.
        if (!file.exists() && file.length() == 0) {
            return FileFormatEnum.UNKNOWN;
        }
        String extension = "";
        // Only text after the last dot counts, so "a/b.report.PDF" gives "pdf". A dot at index 0
        // or no dot leaves the extension empty, which maps to UNKNOWN.
        int i = filePath.lastIndexOf(".");
        if (i > 0) {
            extension = SafeString.substring(filePath, i + 1);
            extension = extension.toLowerCase(Locale.getDefault());
        }
        return FileFormatEnum.getSpecificFormat(extension);
    }

    /**
     * 获取downloadPath
     *
     * @param mContext mContext
     * @return String
     */
    public static String getDownloadPath(Context mContext) {
        // Base used if the external files dir is unavailable or its canonical path cannot be
        // resolved; the homework subfolder is appended
        // either way.
        String filePath = "/storage/emulated/0";
        // If the external dir is null or its canonical path fails, the fallback base stays and the
        // subfolder is still appended.
        try {
            File externalDir = mContext.getExternalFilesDir("");
            if (externalDir != null) {
                filePath = externalDir.getCanonicalPath();
            }
        } catch (IOException exception) {
            // 可以不处理这个异常
        }
        filePath = filePath + "/Huawei/homework/DownLoad";
        File file = new File(filePath);
        // A failed mkdirs is only logged, and the path is returned anyway, so callers may receive
        // a directory that does not exist.
        if (!file.exists()) {
            boolean isSuccess = file.mkdirs();
            if (!isSuccess) {
                AppLogs.LOG.warn("FileUtil", "downloadPath mkdirs error");
            }
        }
        return getCanonicalPathOrEmpty(file);
    }

    /**
     * 根据Uri获取path路径
     *
     * @param context mContext
     * @param uri mUri
     * @return 文件路径
     */
    public static String getFilePath(Context context, Uri uri) {
        String filePath;
        // file: Uris use their path directly, while any other scheme is resolved through
        // UriPathUtil.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        } else {
            filePath = UriPathUtil.getPathFromUri(context, uri);
        }
        // Android 12 及以上、路径为空或路径不安全时，将文件复制到磁盘
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || TextUtils.isEmpty(filePath)
                || !isPathSafe(context, Objects.requireNonNull(filePath))) {
            AppLogs.LOG.info("FileUtil", "get path failed. start to copy file to disk. ");
            filePath = MediaFileUtil.copyStreamToDisk(MediaFileUtil.openUriStream(uri),
                    MediaFileUtil.getFileNameFromPath(filePath), MediaFileUtil.FileType.FILE);
        }
        return filePath;
    }

    /**
     * Returns "" rather than throwing when the canonical path cannot be resolved, so callers must
     * treat an empty string as failure.
     */
    public static String getCanonicalPathOrEmpty(File file) {
        String path = "";
        try {
            path = file.getCanonicalPath();
        } catch (IOException exception) {
            AppLogs.LOG.error("FileUtil", "invalid file path!");
        }
        return path;
    }

    /**
     * 授权相关
     *
     * @param context mContext
     * @param data data
     * @param targetIntent targetIntent
     */
    private static void grantUriPermissions(Context context, Uri data, Intent targetIntent) {
        // Every activity that can handle the intent receives read and write access to the Uri,
        // since the system may launch any of them.
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(targetIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, data,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    private static void setIntentData(Context context, File file, Intent intent, String mimeType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android 7.0 以上需要设置成 content://xxOXO/外部存储公共目录/xx.jpg
            String authority = "com.huawei.onlinecourse.fileprovider";
            Uri data = FileProvider.getUriForFile(context, authority, file);
            intent.setDataAndType(data, mimeType);
            // 当判断到系统无法打开当前文件时，修改为*/* 继续尝试
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setDataAndType(data, "*/*");
            }
            // android 7.0  以上  授权相关  否则无法打开文件
            grantUriPermissions(context, data, intent);
        } else {
            Uri data = Uri.fromFile(file);
            intent.setDataAndType(data, mimeType);
            // 当判断到系统无法打开当前文件时，修改为*/* 继续尝试
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setDataAndType(data, "*/*");
            }
        }
    }

    /**
     * 选择文件入口  addWork
     *
     * @param fragment fragment
     */
    public static void openSystemFilePicker(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        try {
            Intent intent;
            if (CourseUiUtils.isEmuiAtLeast21()) {
                intent = new Intent("hidisk.intent.action.PICK");
                intent.putExtra("key_pick_type", "*/*");
                intent.putExtra("key_pick_num", 1);
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            fragment.startActivityForResult(intent, 102);
        } catch (Exception e) {
            AppLogs.LOG.error("FileUtil", "to system file is fail!!");
        }
    }

    /**
     * 打开对应的文件
     *
     * @param activity activity
     * @param filePath filePath
     * @return true  or   false
     */
    public static boolean openFile(Activity activity, String filePath) {
        // 判断是否包路径
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Returns false for an empty path, a missing file, or any exception while building or
        // starting the intent, including when no activity can handle it.
        File toFile = new File(filePath);
        if (!toFile.exists()) {
            return false;
        }
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // 设置intent的data和Type属性。
            setIntentData(activity, toFile, intent, MediaFileUtil.getMimeType(toFile.getName()));
            /**临时授予其他应用权限。read、write*/
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLogs.LOG.error("FileUtil", "openToFile is fail!!!");
            return false;
        }
    }

    /**
     * 路径是否安全的
     *
     * @param context context
     * @param filePath filePath
     * @return true---安全（不含相对路径且不在应用私有目录下）   false---不安全
     */
    private static boolean isPathSafe(Context context, String filePath) {
        // The app data directory, the parent of filesDir, is compared both as returned and in
        // canonical form, so a path under either spelling is rejected.
        String safeDir = context.getFilesDir().getParent();
        // 含相对路径时视为不安全
        if (filePath.contains("./") || filePath.contains(".\\")) {
            return false;
        }
        // A trailing separator is added so that the prefix test on safeDir is made against a
        // directory boundary.
        if (safeDir.lastIndexOf(File.separator) != safeDir.length() - 1) {
            safeDir = safeDir + File.separator;
        }

        String historyDir;
        try {
            historyDir = Objects.requireNonNull(context.getFilesDir().getParentFile()).getCanonicalPath();
        } catch (IOException ioException) {
            AppLogs.LOG.info("FileUtil", "start ioException. ");
            // If the canonical path fails, safeDir is reused, so the second prefix test repeats
            // the first.
            historyDir = safeDir;
        }
        // Returns true only when the path is outside both forms of the app data directory.
        return !filePath.startsWith(safeDir) && !filePath.startsWith(historyDir);
    }

    /**
     * 当前是否为RTL语言
     *
     * @param context context
     * @return 当前是否为RTL语言
     */
    public static boolean isRtlLanguage(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        String currentLanguage = configuration.locale.getLanguage();
        // The comparison uses endsWith on the locale's language code rather than equality.
        return currentLanguage.endsWith("ar") // Arabic
                || currentLanguage.endsWith("fa") // Persian
                || currentLanguage.endsWith("iw") // Hebrew
                || currentLanguage.endsWith("ur") // Urdu
                || currentLanguage.endsWith("ug"); // Uyghur
    }
}
