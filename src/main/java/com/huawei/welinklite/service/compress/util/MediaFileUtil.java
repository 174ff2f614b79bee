package com.huawei.welinklite.service.compress.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.PathConstants;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 向Mediastore存储图片
 *
 */
public class MediaFileUtil {
    /**
     * Appended to the Downloads path for EXPORT saves on both storage paths; stays empty until
     * setExportDirectory runs.
     */
    private static String exportDirectory = "";

    /**
     * 写图片/文件到目的路径
     *
     * @param inputStream 输入流
     * @param fileName    文件名称：测试.jpg
     * @param type        存储的类型
     */
    public static String saveToDisk(InputStream inputStream, String fileName, FileType type) {
        // From Android Q on, public directories are written through MediaStore with a relative
        // path; older releases write straight to the file system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return copyToMediaStore(inputStream, fileName, type);
        } else {
            return copyToLegacyStorage(inputStream, fileName, type);
        }
    }

    /**
     * Strips a trailing "(n)" that follows the extension and lowercases the rest: "a.jpg (1)"
     * becomes "a.jpg". "a(1).jpg" is unchanged because the dot comes after the bracket. Null,
     * empty or bracket-free input is returned as is.
     */
    private static String normalizeFileName(String filePath) {
        Locale locale = Locale.getDefault();
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int lastIndex = filePath.lastIndexOf(".");
        int bracketIndex = filePath.lastIndexOf("(");
        if (lastIndex < bracketIndex) {
            return (SafeString.substring(filePath, 0, bracketIndex).trim()).toLowerCase(locale);
        } else {
            return filePath;
        }
    }

    /**
     * If the source can't be opened, the input path itself is returned and nothing is copied;
     * otherwise the result of saveToDisk, which may be null or "".
     */
    public static String copyFileToDisk(String filePath, String fileName, FileType type) {
        String targetFilePath = filePath;
        try {
            targetFilePath = saveToDisk(new FileInputStream(filePath), fileName, type);
        } catch (FileNotFoundException exp) {
            AppLogger2.warning("MediaFileUtil", "copyFileToDisk FileNotFoundException");
        }
        return targetFilePath;
    }

    /**
     * 写图片/文件到目的路径
     *
     * @param inputStream 输入流
     * @param fileName    文件名称：测试.jpg
     * @param type        存储的类型
     */
    private static String copyToMediaStore(InputStream inputStream, String fileName, FileType type) {
        // Defaults to Downloads plus FILE_SUBDIR; only PIC goes to the Images collection under
        // Pictures.
        String mediaPath = Environment.DIRECTORY_DOWNLOADS;
        Uri media = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        if (type == FileType.PIC) {
            mediaPath = Environment.DIRECTORY_PICTURES + PathConstants.PICTURE_SUBDIR;
            media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (type == FileType.EXPORT) {
            mediaPath += exportDirectory;
        } else {
            mediaPath += PathConstants.FILE_SUBDIR;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, mediaPath);
        // Keeps the new entry hidden from other apps until the copy finishes and the flag is
        // cleared below.
        values.put(MediaStore.MediaColumns.IS_PENDING, true);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

        ContentResolver contentResolver = AppContext2.getAppContext().getContentResolver();
        Uri fileUri = contentResolver.insert(media, values);

        // Nothing has been written when the insert is rejected.
        if (fileUri == null) {
            AppLogger2.error("MediaFileUtil", "copy to disk failed insert uri. Null fileUri.");
            return null;
        }
        OutputStream outputStream = null;
        String writeType = "w";
        // normalizeFileName maps a renamed duplicate like "a.jpg (1)" back to "a.jpg", so this
        // path points at any earlier file with the same name.
        String diskPath = MediaFileUtil.normalizeFileName(FileUtils.getFilePath(AppContext2.getAppContext(), fileUri));
        try {
            outputStream = contentResolver.openOutputStream(fileUri, writeType);
            // An earlier file with exactly as many bytes as inputStream.available() reports counts
            // as already saved: the new row is dropped and the earlier path returned.
            if (diskPath != null && new File(diskPath).length() == inputStream.available()) {
                AppLogger2.info("MediaFileUtil", "file exist. ");
                // 删除该空文件记录
                values.put(MediaStore.MediaColumns.IS_PENDING, false);
                contentResolver.update(fileUri, values, null, null);
                contentResolver.delete(fileUri, null, null);
                return diskPath;
            }
            // Checked after the duplicate test, so a duplicate returns even without a stream.
            if (outputStream == null) {
                AppLogger2.error("MediaFileUtil", "copy to disk failed insert uri. Null outputStream.");
                return null;
            }
            // 拷贝到路径中去
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1; empty input gives an empty file.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            values.put(MediaStore.MediaColumns.IS_PENDING, false);
            contentResolver.update(fileUri, values, null, null);
        } catch (IOException exp) {
            AppLogger2.warning("MediaFileUtil", "copyFile IOException");
            contentResolver.delete(fileUri, null, null);
            return null;
        } finally {
            // Both streams are closed on every path, so callers must not reuse inputStream.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }

        return MediaFileUtil.normalizeFileName(FileUtils.getFilePath(AppContext2.getAppContext(), fileUri));
    }

    /**
     * Process-wide static; affects every later EXPORT save.
     */
    public static void setExportDirectory(String exportDirectory) {
        MediaFileUtil.exportDirectory = exportDirectory;
    }

    /**
     * 写图片/文件到目的路径
     *
     * @param inputStream 输入流
     * @param fileName    文件名称：测试.jpg
     * @param type        存储的类型
     */
    private static String copyToLegacyStorage(InputStream inputStream, String fileName, FileType type) {
        // Any type other than PIC and FILE goes to Downloads plus exportDirectory.
        String path;
        if (type == FileType.PIC) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + PathConstants.PICTURE_SUBDIR;
        } else if (type == FileType.FILE) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + PathConstants.FILE_SUBDIR;
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + exportDirectory;
        }

        if (TextUtils.isEmpty(path)) {
            AppLogger2.warning("MediaFileUtil", "getDiskSavePath() empty");
            return "";
        }
        File file = new File(path);
        // An existing file with the same name is overwritten here, unlike on the MediaStore path.
        String diskPath = path + File.separator + fileName;
        // Only logged; the FileOutputStream below then fails and "" is returned.
        if (!file.exists() && !file.mkdirs()) {
            AppLogger2.error("", "copyFileToDisk create cacheFile failed.");
        }
        File cacheFile = new File(diskPath);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return diskPath;
        } catch (FileNotFoundException exp) {
            // The partial file is deleted on either failure, and "" is returned instead of the
            // null used on the MediaStore path.
            FileUtils.deleteFileSafe(cacheFile);
            AppLogger2.warning("MediaFileUtil", "copy file to disk under R file error" + exp.getMessage());
        } catch (IOException exp1) {
            FileUtils.deleteFileSafe(cacheFile);
            AppLogger2.warning("MediaFileUtil", "copy file to disk under R error" + exp1.getMessage());
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }

        return "";
    }

    public enum FileType {
        /**
         * 图片类型
         */
        PIC,
        /**
         * 文件类型
         */
        FILE,
        /**
         * 导出记录类型
         */
        EXPORT
    }
}
