/*
 * Reads shared content through a ContentResolver and saves incoming streams under a LinkNow/Docs
 * subtree of the public Pictures or Downloads folder. saveFile chooses by SDK level. From Android
 * Q it inserts a pending MediaStore row and streams into it; earlier versions write the file
 * directly into the external public directory. Both write paths close the given input stream in
 * every outcome and return the saved path, or null when writing fails. Small name helpers take a
 * file name from a URL and strip a "(n)" duplicate marker.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.common.media.photo.util.UriPathUtil;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MediaFileUtil {

    private static final String TAG = "MediaFileUtil";
    /**
     * Subtree appended to the public Pictures directory; with "/" as separator it is
     * "/LinkNow/Docs".
     */
    private static final String docsPath = File.separator + "LinkNow" + File.separator + "Docs";
    /**
     * Files that are not pictures go one level deeper, "/LinkNow/Docs/Download", under the public
     * Downloads directory.
     */
    private static final String downloadPath = docsPath + File.separator + "Download";

    public enum FileType {
        PIC,
        FILE
    }

    /**
     * Opens the uri through the application context's ContentResolver. It returns null when the
     * uri is null, when StoragePermissionChecker reports no storage permission, or when the
     * provider throws FileNotFoundException. The caller owns any non-null stream and must close
     * it.
     */
    public static InputStream getInputStream(Uri uri) {
        InputStream inputStream = null;
        if (uri == null) {
            DriveDocsLogger.error(TAG, "getInputStream error. the uri is null.");
            return null;
        }
        if (!StoragePermissionChecker.getInstance().checkStoragePermission(AppContext2.getAppContext())) {
            DriveDocsLogger.info(TAG, "no storage permission.");
            return null;
        }
        ContentResolver contentResolver = AppContext2.getAppContext().getContentResolver();
        try {
            inputStream = contentResolver.openInputStream(uri);
        } catch (FileNotFoundException err) {
            DriveDocsLogger.warn(TAG, "open file failed.");
        }
        return inputStream;
    }

    /**
     * Cuts at the last "(" when it comes after the last dot, then trims and lower-cases in the
     * default locale. For example, "Report(2)" becomes "report", while "a(1).pdf" stays unchanged
     * because its dot comes later. Null or empty input is returned as is.
     */
    private static String stripDuplicateSuffix(String destFileName) {
        Locale locale = Locale.getDefault();
        if (TextUtils.isEmpty(destFileName)) {
            return destFileName;
        }
        // When neither character occurs, both indexes are -1, the test below is false, and the
        // name comes back unchanged.
        int lastDotIndex = destFileName.lastIndexOf(".");
        int lastSuffixIndex = destFileName.lastIndexOf("(");
        if (lastDotIndex < lastSuffixIndex) {
            return SafeString.substring(destFileName, 0, lastSuffixIndex).trim().toLowerCase(locale);
        }
        return destFileName;
    }

    /**
     * From API 29 the file goes through MediaStore using the RELATIVE_PATH column, which exists
     * only from that level; older devices write the file directly.
     */
    public static String saveFile(InputStream inputStream, String fileName, FileType fileType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveToMediaStore(inputStream, fileName, fileType);
        } else {
            return saveToExternalStorage(inputStream, fileName, fileType);
        }
    }

    //为防止重名，给文件加后缀
    private static String getUniqueFilePath(String fullFileName) {
        // Inserts "(i)" before the last dot, trying i from 1 to 99 and stopping at the first path
        // that does not exist. For example, "/d/a.pdf" with a.pdf and a(1).pdf present yields
        // "/d/a(2).pdf". A path with no dot at all is returned unchanged.
        int lastDotIndex = fullFileName.lastIndexOf(".");
        if (lastDotIndex == -1) {
            return fullFileName;
        }
        int maxNum = 100; //multiple download file
        String uniqueFileName = "";
        for (int i = 1; i < maxNum; i++) {
            uniqueFileName = SafeString.substring(fullFileName, 0, lastDotIndex)
                    + "(" + i + ")"
                    + SafeString.substring(fullFileName, lastDotIndex, fullFileName.length());
            File savedFile = new File(uniqueFileName);
            if (!savedFile.exists()) {
                break;
            }
        }

        return uniqueFileName;
    }

    /**
     * Inserts a MediaStore row with IS_PENDING set, in Images for PIC and Downloads otherwise,
     * then streams the input into it and clears IS_PENDING. It returns the resulting path passed
     * through stripDuplicateSuffix, or null on failure.
     */
    private static String saveToMediaStore(InputStream inputStream, String fileName, FileType fileType) {
        String RELATIVE_PATH;
        String TYPE = Environment.DIRECTORY_DOWNLOADS;
        Uri fileUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        if (fileType == FileType.PIC) {
            TYPE = Environment.DIRECTORY_PICTURES;
            fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // With "/" as separator, images land under RELATIVE_PATH "Pictures/LinkNow/Docs", and
            // other files under "Download/LinkNow/Docs/Download".
            RELATIVE_PATH = TYPE + docsPath;
        } else {
            RELATIVE_PATH = TYPE + downloadPath;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, Boolean.valueOf(true));
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        ContentResolver resolver = AppContext2.getAppContext().getContentResolver();
        // insert returns null when the provider refuses the row; nothing has been created then, so
        // returning null needs no cleanup.
        Uri uri = resolver.insert(fileUri, contentValues);
        if (uri == null) {
            DriveDocsLogger.error(TAG,"copy to disk failed insert uri. Null fileUri.");
            return null;
        }
        
        // Stripping any "(n)" marker from the new entry's path gives the name without it, which is
        // checked against an existing file below.
        String path = stripDuplicateSuffix(UriPathUtil.getPathFromUri(AppContext2.getAppContext(), uri));

        OutputStream outputStream = null;
        try {
            outputStream = resolver.openOutputStream(uri, "w");
            // If a file at the stripped path has as many bytes as inputStream.available() reports,
            // the content counts as already saved. The new row is published, then deleted, and the
            // existing path is returned instead of writing a copy.
            if (path != null && new File(path).length() == inputStream.available()) {
                DriveDocsLogger.info(TAG,"file exist. ");
                contentValues.put(MediaStore.Images.Media.IS_PENDING, false);
                resolver.update(uri, contentValues, null, null);
                resolver.delete(uri, null, null);
                fileName = path;
            } else if (outputStream == null) {
                DriveDocsLogger.error(TAG,"copy to disk failed insert uri. Null outputStream.");
                fileName = null;
            } else {
                // Copies in 1 KB chunks until read returns -1, then flushes before clearing
                // IS_PENDING, so the entry is published only after all bytes are written.
                byte[] data = new byte[1024];
                int len;
                while (true) {
                    len = inputStream.read(data);
                    if (len == -1) {
                        break;
                    }
                    outputStream.write(data, 0, len);
                }
                outputStream.flush();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, false);
                resolver.update(uri, contentValues, null, null);
                // The path is read after the update, then lower-cased and stripped of any trailing
                // "(n)" by stripDuplicateSuffix.
                fileName = stripDuplicateSuffix(UriPathUtil.getPathFromUri(AppContext2.getAppContext(), uri));
            }
        } catch (IOException exception) {
            DriveDocsLogger.warn(TAG, "copyFile IOException");
            // On a read or write error the pending row is deleted, so no partial entry remains in
            // the store.
            resolver.delete(uri, null, null);
            fileName = null;
        } finally {
            // Closing the input here means the caller's stream is consumed and closed on every
            // path, including the early "file exist" branch.
            IoUtils4.closeQuietly(inputStream);
            IoUtils4.closeQuietly(outputStream);
        }
        return fileName;
    }

    /**
     * Returns the text after the last "/", lower-cased in the default locale; for example,
     * "a/b/File.PDF" gives "file.pdf". An empty url, one with no "/", or one whose only "/" is at
     * index 0 gives "".
     */
    public static String getFileName(String url) {
        Locale locale = Locale.getDefault();
        String fileName = "";

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int end = url.lastIndexOf("/");
        if (end > 0) {
            fileName = SafeString.substring(url, end+1).toLowerCase(locale);
        }
        return fileName;
    }

    /**
     * Writes straight to the public directory. A taken name is replaced via getUniqueFilePath, and
     * a partial file is deleted and null is returned on failure. The returned path is fixed before the copy runs.
     */
    private static String saveToExternalStorage(InputStream inputStream, String fileName, FileType fileType) {
        String TYPE;

        if (fileType == FileType.PIC) {
            // Absolute directory built from the public Pictures or Downloads directory plus the
            // subtree, such as <external>/Pictures/LinkNow/Docs for pictures.
            TYPE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + docsPath;
        } else {
            TYPE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + downloadPath;
        }

        if (TextUtils.isEmpty(TYPE)) {
            DriveDocsLogger.warn(TAG,"getDiskSavePath() empty");
            return "";
        }

        String savedFileName = TYPE + File.separator + fileName;

        File destFile = new File(savedFileName);
        File destDir = new File(TYPE);
        // A failed mkdirs is only logged; the FileOutputStream below then throws
        // FileNotFoundException, which leads to the delete-and-null path.
        if (!destDir.exists() && !destDir.mkdirs()) {
            DriveDocsLogger.error("", "copyFileToDisk create cacheFile failed.");
        }
        if (destFile.exists()) {
            savedFileName = getUniqueFilePath(savedFileName);
            destFile = new File(savedFileName);
        }
        OutputStream outputStream = null;
        try {
            // Opening without append truncates any file already at destFile.
            outputStream = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int length;
            while (true) {
                length = inputStream.read(buf);
                if (length == -1) {
                    break;
                }
                outputStream.write(buf, 0, length);
            }
            outputStream.flush();
        } catch (FileNotFoundException exception) {
            // Both catch blocks delete whatever was partly written and return null; they differ
            // only in the log text.
            DocumentFileHelper.deleteLocalFile(destFile);
            savedFileName = null;
            DriveDocsLogger.warn(TAG, "copy file to disk under R file error" + exception.getMessage());
        } catch (IOException exception) {
            DocumentFileHelper.deleteLocalFile(destFile);
            savedFileName = null;
            DriveDocsLogger.warn(TAG, "copy file to disk under R error" + exception.getMessage());
        } finally {
            IoUtils4.closeQuietly(inputStream);
            IoUtils4.closeQuietly(outputStream);
        }
        return savedFileName;
    }
}
