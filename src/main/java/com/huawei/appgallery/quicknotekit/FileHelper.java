/*
 * Static helpers for a file browser. They read an APK's label, version text and icon, paint a
 * Drawable into a Bitmap, measure a path's total and free space with StatFs and format used/total
 * text, and split a path into breadcrumb items below a storage root. Paths starting with
 * /ui_smb_root are never measured and report zero or an empty total. When StatFs rejects a path,
 * the storage methods log it and fall back to zero.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.ContextHolder;
import com.huawei.appgallery.drive.docs.widget.PathPaneView;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;

public final class FileHelper {

    /**
     * Filled only by getApkInfo2, which writes the private fields directly.
     */
    public static class ApkInfo {
        private String label;

        private String versionLabel;

        private String versionName;

        private Drawable icon;

        public Drawable getIcon() {
            return this.icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }

        public void setVersionLabel(String versionLabel) {
        }

        public String getVersionName() {
            return this.versionName;
        }
    }

    /**
     * Example: versionName 2.1 gives versionName = the localized label string, a space and 2.1,
     * and versionLabel = that text in parentheses. An archive that can't be parsed gets empty
     * label and version strings. If anything throws midway, the fields set so far stay and the
     * rest remain null.
     */
    public static ApkInfo getApkInfo2(Context context, String paramString) {
        ApkInfo localApkInfo = new ApkInfo();
        try {
            PackageManager manager1 = context.getPackageManager();
            PackageInfo packageInfo = manager1.getPackageArchiveInfo(paramString, 1);
            if (packageInfo != null) {
                ApplicationInfo localApplicationInfo = packageInfo.applicationInfo;
                if (localApplicationInfo != null) {
                    // Pointing publicSourceDir at the archive path lets the label and icon be
                    // loaded from the file that is not installed.
                    localApplicationInfo.publicSourceDir = paramString;
                }
                localApkInfo.label = manager1.getApplicationLabel(localApplicationInfo).toString();
                if (packageInfo.versionName == null) {
                    localApkInfo.versionName = "";
                    localApkInfo.versionLabel = "";
                } else {
                    localApkInfo.versionName =
                        new StringBuilder(context.getResources().getString(StringIds.docskit_apk_version_name_label))
                            .append(" ")
                            .append(packageInfo.versionName)
                            .toString();
                    localApkInfo.versionLabel = "(" + localApkInfo.versionName + ")";
                }
                localApkInfo.icon = manager1.getApplicationIcon(localApplicationInfo);
                // The icon size is logged only when an icon came back.
                if (localApkInfo.icon != null) {
                    StringBuilder localStringBuilder = new StringBuilder();
                    AppLog.info("FileHelper",
                        localStringBuilder.append(localApkInfo.label)
                            .append("  apk Height: ")
                            .append(localApkInfo.icon.getIntrinsicHeight())
                            .append("     apk Width:")
                            .append(localApkInfo.icon.getIntrinsicWidth())
                            .toString());
                }
            } else {
                localApkInfo.label = "";
                localApkInfo.versionName = "";
                localApkInfo.versionLabel = "";
            }
        } catch (Exception  ex) {
            AppLog.error("FileHelper", "getApkInfo(Context context, String apkFilePath): Exception");
        }
        return localApkInfo;
    }

    /**
     * The bitmap takes the drawable's intrinsic width and height; a drawable with no intrinsic
     * size reports -1, and createBitmap then throws. Opacity -1 is PixelFormat.OPAQUE, which gets
     * RGB_565 with no alpha channel at two bytes per pixel; anything else gets ARGB_8888.
     */
    public static Bitmap drawableToBitmap(Drawable paramDrawable) {
        int i = paramDrawable.getIntrinsicWidth();
        int j = paramDrawable.getIntrinsicHeight();
        Bitmap.Config localConfig;
        if (paramDrawable.getOpacity() != -1) {
            localConfig = Bitmap.Config.ARGB_8888;
        } else {
            localConfig = Bitmap.Config.RGB_565;
        }
        Bitmap localBitmap = Bitmap.createBitmap(i, j, localConfig);
        Canvas localCanvas = new Canvas(localBitmap);
        // A Drawable paints within its bounds, so they must be set before draw, and they stay set
        // afterwards.
        paramDrawable.setBounds(0, 0, i, j);
        paramDrawable.draw(localCanvas);
        return localBitmap;
    }

    /**
     * Free bytes are available blocks times block size, computed in long because l2 is a long:
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000 without int overflow. A null path, an
     * /ui_smb_root path or a path StatFs rejects all give 0.
     */
    public static long getAvailableStorage(String paramString) {
        long l1 = 0L;
        if (paramString != null) {
            if (paramString.startsWith("/ui_smb_root")) {
                return 0L;
            }
            try {
                StatFs localStatFs = new StatFs(paramString);
                long l2 = localStatFs.getAvailableBlocks();
                l1 = localStatFs.getBlockSize() * l2;
                AppLog.warn("FileHelper", "getAvailableStorageSpace" + l1);
            } catch (IllegalArgumentException localIllegalArgumentException) {
                AppLog.error("FileHelper",
                    "getAvailableStorageSpace: IllegalArgumentException");
            }
        }
        return l1;
    }

    /**
     * 获取 已使用Text = 总大小-可用大小
     *
     * @param paramString
     *            路径
     * @return 已使用-总空间 text
     */
    public static String getUsedStorageText(String paramString) {
        // Used space is total minus available. A 64,000,000,000-byte volume with 20,000,000,000
        // free shows the using label, 44,000,000,000 formatted, a slash and 64,000,000,000
        // formatted. An empty path returns null.
        long l2;
        String str;
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        ContextHolder contextHolder = new ContextHolder();
        long l1 = getTotalStorageSpace(paramString);
        CommonUtil.identity(l1);
        l2 = getAvailableStorage(paramString);
        CommonUtil.identity(l2);
        str = CommonUtil.formatFileSize(contextHolder.getContext(), l1 - l2);
        StringBuilder localStringBuilder = new StringBuilder(
            contextHolder.getContext().getString(StringIds.docskit_using)).append(" ").append(str).append("/");
        Context context = contextHolder.getContext();
        CommonUtil.identity(l1);
        return localStringBuilder.append(CommonUtil.formatFileSize(context, l1)).toString();
    }

    /**
     * Builds the same text as getUsedStorageText, but with the context from AppManager, returning
     * null when there is none. The total is taken by parsing getTotalStorageText's string through
     * CommonUtil.parseTotalStorage.
     */
    public static String getCurrentUsedStorageText(String paramString) {
        long l1;
        long l2;
        String str;
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            AppLog.error("FileHelper", "getCurrentActivity is null");
            return null;
        }
        l1 = CommonUtil.parseTotalStorage(getTotalStorageText(paramString));
        l2 = getAvailableStorage(paramString);
        str = CommonUtil.formatFileSize(context, l1 - l2);
        StringBuilder usedStr = new StringBuilder(context.getString(StringIds.docskit_using));
        usedStr.append(" ").append(str).append("/");
        CommonUtil.identity(l1);
        return usedStr.append(CommonUtil.formatFileSize(context, l1)).toString();
    }

    /**
     * Returns the byte total as decimal text: a null path or a StatFs failure yields 0, while an
     * /ui_smb_root path yields the empty string. The long block size keeps the product in long.
     */
    public static String getTotalStorageText(String paramString) {
        long l1 = 0L;
        if (paramString != null) {
            if (paramString.startsWith("/ui_smb_root")) {
                return "";
            }
            try {
                StatFs localStatFs = new StatFs(paramString);
                long l3 = localStatFs.getBlockSize();
                l1 = localStatFs.getBlockCount() * l3;
                AppLog.info("FileHelper", "getTotalStorage" + l1);
            } catch (IllegalArgumentException localIllegalArgumentException) {
                AppLog.error("FileHelper",
                    "getTotalStorage: IllegalArgumentException");
            }
        }

        return String.valueOf(l1);
    }

    /**
     * The cast on the block count makes the multiplication long, so large volumes don't overflow
     * int. Empty paths and /ui_smb_root paths give 0 without calling StatFs.
     */
    public static long getTotalStorageSpace(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return 0L;
        }
        if (paramString.startsWith("/ui_smb_root")) {
            return 0L;
        }
        long l1 = 0L;
        try {
            StatFs localStatFs = new StatFs(paramString);
            l1 = (long) localStatFs.getBlockCount() * localStatFs.getBlockSize();
            AppLog.warn("FileHelper", "getTotalStorageSpace" + l1);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            AppLog.error("FileHelper",
                "getTotalStorageSpace: IllegalArgumentException");
        }
        return l1;
    }

    /**
     * Example: with root /storage/emulated/0 and path /storage/emulated/0/Music/Rock, the root
     * item comes first. The remainder /Music/Rock then yields Music with path root + /Music/ and
     * Rock with path root + /Music/Rock. Intermediate item paths end in a slash and the last does
     * not.
     */
    public static ArrayList<PathPaneView.PathItem> getPathBreadcrumbs(String paramString) {
        String str1 = StoragePathManager.getInstance().getPathOrDefault(paramString);
        ArrayList localArray = new ArrayList();
        int i = 0;
        if (paramString.startsWith(str1)) {
            // The root gets its own item only when the path goes below it and the root differs
            // from the UI storage root.
            if ((!paramString.equalsIgnoreCase(str1)) && (!str1.equals(DeviceFlags.getUiStorageRoot()))) {
                localArray.add(new PathPaneView.PathItem(StoragePathManager.getInstance().getDisplayPath(str1), str1));
            }
            paramString = SafeString.substring(paramString, str1.length());
        }
        String str2;
        for (; ; ) {
            // i moves just past each slash found and j finds the next slash, so the text between
            // them is one segment. A trailing slash leaves an empty last segment, which is added
            // with the full path.
            i = paramString.indexOf("/", i);
            if (i == -1){
                break;
            }
            i += 1;
            int j = paramString.indexOf("/", i);
            if (j == -1) {
                localArray.add(new PathPaneView.PathItem(SafeString.substring(paramString, i), str1 + paramString));
                break;
            }
            str2 = SafeString.substring(paramString, i, j);
            j += 1;
            localArray.add(new PathPaneView.PathItem(str2, str1 + SafeString.substring(paramString, 0, j)));
        }
        return localArray;
    }
}
