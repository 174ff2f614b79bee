/*
 * String checks for file and path names, storage-side file operations and download name conflicts,
 * all as static helpers. The base path is shared static state, set through setBasePath and read by
 * buildPathCrumbs when asked for the root. Thumbnails come from a versioned bitmap cache first; on
 * a miss a default icon is shown while a background task loads the real image. prepareTargetFile
 * creates the target directory if needed, or renames the download with a "(n)" suffix when the
 * name is already used there.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.widget.PathPaneView;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.ThumbnailCache;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.CachedImageTask;
import com.huawei.appgallery.quicknotekit.ThreadPoolUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.util.ArrayList;

public class CloudFileHelper {

    private static String basePath = null;

    private static final String[] fileNameIllegalChars = {"/", "?", "\"", "<", ">", "|", "*", ":", "&", "#", "!", "%", ";", "\\"};

    private static final String[] pathIllegalChars = {"/", "?", "\"", "<", ">", "|", "*", ":", "\\", ".", ".."};

    static {
        String[] reservedChars = {"/", "?", "\"", "'", "<", ">", "|", "*", ":"};
    }

    public static void setBasePath(String basePath1) {
        basePath = basePath1;
    }

    public static String getBasePath() {
        return basePath;
    }

    /**
     * Null or blank input returns false; otherwise z picks the file-name set and false picks the
     * path set. The path set also holds "." so any dot in a path part counts as illegal, while the
     * file-name set adds characters such as "&", "#" and "%".
     */
    public static boolean containsIllegalChar(String part, boolean z) {
        if (part != null && !part.trim().equals("")) {
            String[] illegalChars = z ? fileNameIllegalChars : pathIllegalChars;
            StringBuilder builder = new StringBuilder(part);
            for (String it : illegalChars) {
                if (builder.indexOf(it) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean containsString(String str, String[] strArray) {
        if (str == null || strArray == null) {
            return false;
        }
        for (String str2 : strArray) {
            if (str.equals(str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the char against fixed UTF-16 code unit ranges; through isSymbolChar this includes the
     * surrogate range 0xD800–0xDFFF, so any character outside the Basic Multilingual Plane (such
     * as most emoji) counts, along with the private use area and variation selectors
     * 0xFE00–0xFE0F.
     */
    private static boolean isSpecialChar(char ch) {
        return (ch >= '\u2600' && ch <= '\u27BF') || ch == '\u303D' || ch == '\u2049'
                || ch == '\u203C' || (ch >= '\u2000' && ch <= '\u200F') || (ch >= '\u2028' && ch <= '\u202F')
                || ch == '\u205F' || (ch >= '\u2065' && ch <= '\u206F') || (ch >= '\u2100' && ch <= '\u214F')
                || isSymbolChar(ch);
    }

    private static boolean isSymbolChar(char c) {
        return (c >= 8960 && c <= 9215) || (c >= 11008 && c <= 11263)
                || (c >= 10496 && c <= 10623) || (c >= 12800 && c <= 13055)
                || (c >= 55296 && c <= 57343) || (c >= 57344 && c <= 63743)
                || (c >= 65024 && c <= 65039);
    }

    private static boolean isCode307(int i) {
        return i == 307;
    }

    /**
     * Checks char by char, so a supplementary character is caught through its surrogate halves;
     * empty or null returns false.
     */
    public static boolean containsSpecialChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (char ch : str.toCharArray()) {
            if (isSpecialChar(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When z is true, str is replaced by the base path plus "/" and the str argument is ignored.
     * The str2 prefix is stripped and each segment ending in "/" becomes an item holding the
     * segment text and str2 plus everything up to that slash. Example: str "/root/docs/a/", str2
     * "/root" leaves "/docs/a/", giving ("", "/root/"), ("docs", "/root/docs/"), ("a",
     * "/root/docs/a/"). Text after the last slash is dropped, and str2 is prepended even when str
     * did not start with it.
     */
    public static ArrayList<PathPaneView.PathItem> buildPathCrumbs(String str, String str2, boolean z) {
        if (z) {
            str = getBasePath() + "/";
        }
        ArrayList<PathPaneView.PathItem> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        if (str.startsWith(str2)) {
            str = SafeString.substring(str, str2.length());
        }
        int i = 0;
        while (i != -1) {
            int indexOf = str.indexOf("/", i);
            if (indexOf == -1) {
                return arrayList;
            }
            arrayList.add(new PathPaneView.PathItem(SafeString.substring(str, i, indexOf), str2 + SafeString.substring(str, 0, indexOf + 1)));
            i = indexOf + 1;
        }
        return arrayList;
    }

    /**
     * Returns a new list holding only files whose cloud file type is 307, in input order; the
     * input list is not changed and must not be null.
     */
    public static ArrayList<FileModel> filterSupportedFiles(ArrayList<FileModel> arrayList) {
        ArrayList<FileModel> arrayList2 = new ArrayList<>();
        if (!arrayList.isEmpty()) {
            for (FileModel file : arrayList) {
                if (isCode307(file.getCloudFileType())) {
                    arrayList2.add(file);
                }
            }
        }
        return arrayList2;
    }

    /**
     * The cache lookup is keyed by path and modifyTime, so a bitmap cached for an older modify
     * time does not count. A missing or recycled bitmap falls back to the default icon plus async
     * load; on a hit, videoView is shown only for fileType 4.
     */
    public static void loadThumbnail(String str, int fileType, long modifyTime, ImageView imageView, ImageView videoView) {
        Bitmap bitmap = ThumbnailCache.getInstance().getBitmapVersioned(str, false, modifyTime);
        if (bitmap == null || bitmap.isRecycled()) {
            showDefaultThumbnail(str, fileType, imageView, videoView);
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (fileType == 4) {
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    private static void showDefaultThumbnail(String filePath, int type, ImageView imageView, ImageView videoTagView) {
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (resources == null) {
            return;
        }
        // The placeholder icon is set first so the view shows something while the background load
        // runs.
        imageView.setImageDrawable(resources.getDrawable(ChecksumHelper.getFileIconId(filePath, false)));
        String msg = "getThumbnail Exception";
        try {
            int hashCode = filePath.hashCode();
            // The view is tagged with the path it is now meant to show before the task is queued.
            imageView.setTag(filePath);
            // Type 1 maps to media type 0 and any other type to 2.
            int mediaType = type != 1 ? 2 : 0;
            CachedImageTask cachedImageTask = new CachedImageTask((byte) mediaType, hashCode, null, filePath, imageView, videoTagView);
            ThreadPoolUtils.executeIo(cachedImageTask);
            // Returning here skips the error log, which runs only when building or queuing the
            // task threw.
            return;
        } catch (RuntimeException e) {
            msg = "getThumbnail RuntimeException";
        } catch (Exception e2) {
        }
        AppLog.error("CloudFileHelper", msg);
    }

    public static boolean hasEnoughSpace(long j) {
        long availableSize = ThreadPoolUtils.getAvailableSize();
        // An available size of -1 is treated as enough space, so the check passes whenever the
        // size cannot be read.
        return availableSize == -1 || availableSize >= j;
    }

    public static boolean deleteMediaRecord(ContentResolver contentResolver, String str) {
        if (contentResolver == null) {
            return false;
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        try {
            // Removes MediaStore rows whose _data column equals the given path; true only if at
            // least one row was deleted.
            return contentResolver.delete(contentUri, "_data = ?", new String[]{str}) > 0;
        } catch (UnsupportedOperationException unused) {
            AppLog.error("CloudFileHelper", "deleteMediaRecords UnsupportedOperationException");
            return false;
        }
    }

    /**
     * Returns true when nothing exists at the path, so a missing file counts as deleted.
     */
    public static boolean deleteFile(String str) {
        File newFileByPath = DocumentFileHelper.newFileByPath(str);
        if (newFileByPath.exists()) {
            return newFileByPath.delete();
        }
        return true;
    }

    /**
     * With no separator, or one only at index 0, the task is returned unchanged. Otherwise
     * savePath is set to str before the directory is checked, so it stays set even when mkdirs
     * fails. A freshly created directory is empty, so only an existing one is scanned for a clash,
     * and then saveName and savePath get the unique name.
     */
    public static DownloadTask prepareTargetFile(DownloadTask downloadTask, String str) {
        String str2;
        int lastIndexOf = str.lastIndexOf(File.separator);
        if (lastIndexOf > 0) {
            String substring = SafeString.substring(str, 0, lastIndexOf);
            String substring2 = SafeString.substring(str, lastIndexOf + 1);
            File newFileByPath = DocumentFileHelper.newFileByPath(substring);
            downloadTask.savePath = str;
            if (!newFileByPath.exists()) {
                if (!newFileByPath.mkdirs()) {
                    AppLog.error("CloudFileHelper", "mkdirs error:" + newFileByPath);
                    return downloadTask;
                }
            } else {
                String[] list = newFileByPath.list();
                if (containsString(substring2, list)) {
                    String buildUniqueName = buildUniqueName(substring2, 1, list);
                    downloadTask.saveName = buildUniqueName;
                    downloadTask.savePath = substring + File.separator + buildUniqueName;
                    str2 = "File name already in use, rename it.";
                    AppLog.info("CloudFileHelper", str2);
                }
            }
        }
        return downloadTask;
    }

    /**
     * Recurses until the "(i)" name is not in strArr. Example: "a.txt" with "a.txt" and "a(1).txt"
     * present gives "a(1).txt" at i=1, which clashes; at i=2 the text before the last "(" is "a",
     * so the result is "a(2).txt". The extension is the part from the last dot when that dot is
     * not at index 0.
     */
    private static String buildUniqueName(String str, int i, String[] strArr) {
        String str2;
        String substring;
        int lastIndexOf = str.lastIndexOf('.');
        if (lastIndexOf > 0) {
            substring = SafeString.substring(str, 0, lastIndexOf);
            str2 = SafeString.substring(str, lastIndexOf);
        } else {
            substring = str;
            str2 = "";
        }
        if (i > 1) {
            substring = SafeString.substring(str, 0, str.lastIndexOf("("));
        }
        String str3 = substring + "(" + i + ')' + str2;
        return containsString(str3, strArr) ? buildUniqueName(str3, i + 1, strArr) : str3;
    }

}
