/*
 * Counts the visible entries of a folder on a worker thread and turns the count into a summary
 * line for a list row. run lists the directory. It skips hidden or vanished entries, counts each
 * subdirectory, and counts a file only when it passes the optional MIME prefix filter.
 * showSubFileInfo formats the modified time, the localized item count and the localized relative
 * path into one string. It stores the string in the FileCache only if that cache still has the
 * hash taken at construction, then posts it to a TextViewUpdateHandler. The view is held weakly,
 * so a row that has gone away is not updated.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DrmFileUtils;
import com.huawei.appgallery.drive.docs.utils.NumberFormatUtil;
import com.huawei.appgallery.drive.docs.utils.PathNameLocalizer;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

/**
 * 计算文件夹里子文件信息
 *
 */
public class FileInfoCalculator implements Runnable {
    private String filePath;

    /**
     * Snapshot of fileCache.hashCode() taken in the constructor and compared before writing the
     * result back.
     */
    private int cacheHash = -1;

    /**
     * Lowercase MIME prefix such as "image/"; null means every file counts.
     */
    private String mimeTypePrefix;

    private FileCache fileCache;

    private WeakReference<TextView> viewRef;

    private Calendar calendar;

    public FileInfoCalculator(
        FileCache fileCache,
        int fileType,
        TextView tv,
        String mimeTypeFilter,
        boolean localAccount,
        boolean isPad) {
        // fileCache must not be null, because the constructor reads its path and hash at once.
        this.fileCache = fileCache;
        filePath = this.fileCache.getFilePath();
        cacheHash = this.fileCache.hashCode();
        mimeTypePrefix = mimeTypeFilter;
        viewRef = new WeakReference<TextView>(tv);
        calendar = Calendar.getInstance();
    }

    /**
     * show sub file info
     *
     * @param subFileNum number of sub files
     */
    private void showSubFileInfo(int subFileNum) {
        final int fileNum = subFileNum;
        if (fileCache == null) {
            DriveDocsLogger.error("CalculateSubFileThread", "complete1 ERROR FILECACHE NULL");
            return;
        }
        String dateText;
        String unitNum = NumberFormatUtil.formatNumber(fileNum);
        StringBuilder subText = new StringBuilder();
        Context appContext = AppContext.getAppContext();
        if (appContext == null) {
            return;
        }
        Resources resources = appContext.getResources();
        if (resources == null) {
            return;
        }
        subText.append(resources.getQuantityString(PluralResIds.docskit_recent_file_unit, fileNum, unitNum));
        // Removes the first match of the storage root prefix from the absolute path before
        // localizing it. For example, with root "/storage/emulated/0", "/storage/emulated/0/Docs"
        // becomes "/Docs".
        String currentPath = PathNameLocalizer.getLocalizedName(
            filePath.replaceFirst(StoragePathManager.getInstance().getPathOrDefault(filePath), ""));

        if (currentPath != null) {
            // Spaces are removed from the localized path, so "My Docs" is shown as "MyDocs".
            currentPath = SafeString.replace(currentPath, " ", "");
            subText.append(" - ").append(currentPath);
        }
        dateText = subText.toString();
        String text = CommonUtil.formatDisplayTime(fileCache.getLastModified(), calendar, false) + " - " + dateText;
        // The text is written back only if the cache hash is unchanged since construction. The
        // TextView is still updated in either case.
        if (cacheHash == fileCache.hashCode()) {
            fileCache.setSubFileInfo(text);
        }
        WeakReference<TextView> iWeakReference = viewRef;
        // If the view was garbage-collected, the cached text stays set but nothing is posted.
        TextView textView = iWeakReference == null ? null : iWeakReference.get();
        if (null == textView) {
            return;
        }
        String filePath = fileCache.getFilePath();
        // A new handler is made per result and gets both the weak view reference and the path. The
        // text travels in message.obj.
        TextViewUpdateHandler tmpHandler = new TextViewUpdateHandler(viewRef, filePath);
        Message message = tmpHandler.obtainMessage();
        message.obj = text;
        tmpHandler.sendMessage(message);
    }

    @Override
    public void run() {
        File tmpFile = fileCache != null ? fileCache.getFile() : null;
        if (filePath == null) {
            return;
        }
        File file = tmpFile != null ? tmpFile : new File(filePath);
        // File.list returns null when the path is not a readable directory, and that case is shown
        // as zero items.
        String[] fileList = file.list();
        if (fileList == null) {
            showSubFileInfo(0);
            return;
        }
        int dirCount = 0;
        int fileCount = 0;
        for (String name : fileList) {
            File tmp = new File(file, name);
            boolean isHiddenOrNull = tmp.isHidden() || !tmp.exists();
            if (isHiddenOrNull) {
                continue;
            }
            if (tmp.isFile()) {
                // needFilter is true when no prefix was given, so every visible file is counted
                // without a MIME lookup.
                boolean needFilter = mimeTypePrefix == null;
                if (!needFilter) {
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String fileExtension = DrmFileUtils.getFileExtension(tmp);
                    fileExtension = fileExtension.toLowerCase(Locale.getDefault());
                    String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
                    // Extension and MIME type are lowercased, but the prefix is not. For example,
                    // with prefix "image/", "photo.JPG" becomes "jpg" and maps to "image/jpeg",
                    // which counts. "notes.txt" maps to "text/plain" and is skipped, as is any
                    // extension without a known type.
                    if (mimeType == null || !mimeType.toLowerCase(Locale.getDefault()).startsWith(this.mimeTypePrefix)) {
                        continue;
                    }
                }
                ++fileCount;
            } else {
                ++dirCount;
            }
        }
        // Directories are never filtered, so 3 matching files and 2 folders give 5.
        int subFileNum = fileCount + dirCount;
        showSubFileInfo(subFileNum);
    }
}
