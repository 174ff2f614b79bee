/*
 * Android file helpers: copying, writing, sizing and deleting files, and turning content or file
 * URIs into readable filesystem paths. URI resolution runs from resolveFilePath through
 * getRealPathFromUri, which handles document, content and file URIs, then through
 * copyToExternalFilesDir, and falls back to streaming the content to disk. Document URIs try
 * MediaStore first, then the download providers, and last a copy into a documents cache directory
 * made with createUniqueFile and saveUriToFile. Stream copies write a temp file and rename it into
 * place, and deletions share deleteFileSafe's rename-then-delete fallback. Cache and message
 * cleanup skip any path whose PicCounter count is positive.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSRetractMessage;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.download.MediaDownloadManager;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;
import com.huawei.sns.model.chat.CombinedMsgContent;
import com.huawei.sns.storage.cache.DefaultDirectoryManager;
import com.huawei.sns.util.UserUtils;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

/**
 * All members are static and the class keeps no mutable state, so callers may use any method
 * without setup.
 */
public class FileUtil2 {
    /**
     * resolveDocumentPath tries these three provider bases in this order, appends the numeric
     * document id to each, and stops at the first one that yields a _data path.
     */
    private static final String DOWNLOAD_PATH = "content://downloads/public_downloads";
    private static final String DOWNLOADS_PATH = "content://downloads/my_downloads";
    private static final String ALL_DOWNLOADS_PATH = "content://downloads/all_downloads";

    /**
     * Copying small files with no large data.
     *
     * @param filePath   prePath
     * @param targetPath targetPath
     * @return the result of copy.
     */
    public static int copyFile(String filePath, String targetPath) {
        // Return codes: 0 copied, -1 source missing or zero length, -2 parent directory cannot be
        // made or an IO error occurred, -3 too little free space in the target's parent.
        if (!isFileNonEmpty(filePath)) {
            return -1;
        }
        File srcFile = new File(filePath);
        File dstFile = new File(targetPath);
        File parentFile = dstFile.getParentFile();
        if (parentFile != null) {
            if (!parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    return -2;
                }
            }
            // getFreeSpaceOfPath returns -2 when StatFs rejects the path, so any non-empty source
            // then fails here with -3.
            if (getFreeSpaceOfPath(parentFile.getPath()) < srcFile.length()) {
                return -3;
            }
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        int result = 0;
        try {
            fis = new FileInputStream(filePath);
            fos = new FileOutputStream(targetPath);
            // The copy goes in 1 KB chunks, and only byteRead bytes are written, so the last
            // partial chunk is not padded with stale buffer data.
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, byteRead);
            }
            fos.flush();
        } catch (IOException e) {
            result = -2;
            HwsnsLogger.warn("FileUtil", "copyToFile fail");
            // A partially written target is removed so a failed copy does not leave a truncated
            // file behind.
            deleteFileSafe(dstFile);
        } finally {
            IoUtils4.closeQuietly(fis);
            IoUtils4.closeQuietly(fos);
        }
        return result;
    }

    public static File getDocumentsCacheDir(Context context) {
        // The fast path returns when mkdirs has just created the directory; otherwise it either
        // already existed or could not be made, and the final exists check decides between the
        // directory and null.
        File dir = new File(context.getCacheDir(), "documents");
        if (!dir.exists() && dir.mkdirs()) {
            return dir;
        }
        ensureDirectory(context.getCacheDir());
        ensureDirectory(dir);
        if (!dir.exists()) {
            return null;
        } else {
            return dir;
        }
    }

    /**
     * create unique file.
     *
     * @param filename    files name
     * @param directory directory
     * @return File
     */
    public static File createUniqueFile(String filename, File directory) {
        // Returns null for null arguments, for a name that resolves outside the directory, or when
        // the file cannot be created; a non-null result is a new, empty file.
        if (filename == null || directory == null) {
            return null;
        }

        String directoryPath;
        try {
            // The canonical directory path is the base for the containment checks, so a name such
            // as "../x" that resolves outside the directory yields null.
            directoryPath = directory.getCanonicalPath();
        } catch (IOException e) {
            HwsnsLogger.warn("FileUtil", "file does not exist.");
            return null;
        }

        // Create file
        File file = new File(directory, filename);
        if (!isInDirectory(file, directoryPath)) {
            return null;
        }

        // If the file exists and cannot be deleted then append with "(#)"
        if (file.exists() && !file.delete()) {
            String name = filename;
            String extension = "";
            // Requiring dotIndex > 0 keeps a name that only starts with a dot whole, so ".nomedia"
            // becomes ".nomedia(1)" rather than "(1).nomedia".
            int dotIndex = filename.lastIndexOf('.');
            if (dotIndex > 0) {
                name = filename.substring(0, dotIndex);
                extension = filename.substring(dotIndex);
            }
            int index = 0;
            while (file.exists()) {
                index++;
                file = new File(directory, name + "(" + index + ")" + extension);
            }
            // The numbered name is checked again because it is a different path from the one
            // tested above.
            if (!isInDirectory(file, directoryPath)) {
                return null;
            }
        }
        boolean fileCreated;
        try {
            // createNewFile returns false when the file appeared after the exists checks, and that
            // case also yields null.
            fileCreated = file.createNewFile();
        } catch (IOException e) {
            HwsnsLogger.warn("FileUtil", "file does not exist.");
            return null;
        }
        if (!fileCreated) {
            return null;
        }
        ensureDirectory(directory);
        return file;
    }

    public static Long getFileSize(Uri pathString, Context context) {
        // Returns 0 when no path can be resolved; because resolveFilePath may copy the content to
        // disk, the length measured can be that of the copy.
        String path = resolveFilePath(context, pathString.toString());
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        return file.length();
    }

    public static String formatFileSize(long num) {
        // Formatter gives a locale-formatted size; stripping ".00" turns "5.00 MB" into "5 MB"
        // while "5.50 MB" stays as is.
        String videoMax = Formatter.formatFileSize(AppContext2.getAppContext(), num);
        videoMax = videoMax.replace(".00", "");
        return videoMax;
    }

    private static void ensureDirectory(File directory) {

    }

    private static String queryDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        String name = null;
        try {
            // A null projection asks for all columns and DISPLAY_NAME is read from the first row;
            // any exception is logged at debug level and null is returned.
            cursor = UserUtils.queryContentIfAccessible(context.getContentResolver(), context, uri,
                null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
            HwsnsLogger.debug("FileUtil", "file does not exist." + e.toString());
        } finally {
            IoUtils4.closeQuietly(cursor);
        }
        return name;
    }

    /**
     * get Picture path.
     *
     * @param context       context
     * @param uri           uri
     * @param selection     selection
     * @param selectionArgs selectionArgs
     * @return file path
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the "_data" column of the first matching row; returns null when there is no row or
        // cursor, and getColumnIndexOrThrow's exception for a provider without that column is
        // caught the same way.
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        String path = null;
        try {
            cursor = UserUtils.queryContentIfAccessible(context.getContentResolver(), context, uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            HwsnsLogger.debug("FileUtil", "Get file path, no files were retrieved." + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static String resolveFilePath(Context context, String uriString) {
        // URIs whose decoded path lies in the app's own data directory are rejected before any
        // lookup.
        if (!isOutsideAppDirUri(uriString)) {
            return null;
        }

        String realPath;
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            realPath = uri.getPath();
        } else if (Build.VERSION.SDK_INT > 19) {
            realPath = getRealPathFromUri(context, uri);
        } else {
            realPath = getDataColumnValue(uri, context);
        }
        // On API 29 and later some external files are copied into the download directory and that
        // copy's path replaces the original.
        realPath = copyToExternalFilesDir(uri, realPath);
        // When no usable path exists, or it points into the app directory, or the file is missing,
        // the URI content is streamed to disk under the last segment of the URI path, and the path
        // from copyStreamToDisk is returned.
        if (TextUtils.isEmpty(realPath) || !isOutsideAppDir(Objects.requireNonNull(realPath))
                || !(new File(realPath)).exists()) {
            HwsnsLogger.info("FileUtil", "get path failed. start to copy file to disk. ");
            InputStream s = MediaFileUtil.openUriStream(uri);
            realPath = MediaFileUtil.copyStreamToDisk(s, MediaFileUtil.getFileNameFromPath(uri.getPath()),
                    MediaFileUtil.FileType.FILE);
        }
        return realPath;
    }

    public static String copyToExternalFilesDir(Uri uri, String realPath) {
        // Acts only on API 29+ for a non-empty path outside the app data directory and not already
        // under the external files directory; in every other case realPath is returned unchanged.
        if (Build.VERSION.SDK_INT >= 29 && !TextUtils.isEmpty(realPath) && isOutsideAppDir(realPath) && !isInExternalFilesDir(realPath)) {
            File sourcefile = new File(realPath);
            // Only a media format of 23 is copied; any other format returns the original path.
            if (MediaFileUtil.getMediaFormat(realPath) != 23) {
                return realPath;
            }
            // From here on the returned value is the destination path, whether or not the copy
            // below succeeds.
            realPath = DefaultDirectoryManager.getInstance().getDownloadPath() + MediaFileUtil.getFileNameFromPath(realPath);
            File destfile = new File(realPath);
            boolean fileCreated;
            try {
                // An existing destination is reused and overwritten by the copy; when a new one
                // cannot be created, the destination path is still returned without copying.
                if (!destfile.exists()) {
                    fileCreated = destfile.createNewFile();
                    HwsnsLogger.info("FileUtil", "  create copyFile :" + fileCreated);
                    if (!fileCreated) {
                        return realPath;
                    }
                }

                InputStream s = MediaFileUtil.openUriStream(uri);
                // The source file's length is the expected size, so copyStreamToFile rejects
                // zero-length or over-32 MB sources and any byte count that does not match it.
                copyStreamToFile(s, destfile, sourcefile.length());
                IoUtils4.closeQuietly(s);
            } catch (IOException e) {
                HwsnsLogger.info("FileUtil", "copy File to ExternalFilesDir，" + e.getMessage());
            }
        }
        return realPath;
    }

    public static boolean isInExternalFilesDir(String filePath) {
        boolean result = false;
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }
        try {
            // getExternalFilesDir(null) can return null when storage is unavailable; the
            // NullPointerException is caught and false is returned. The argument itself is not
            // canonicalized before the prefix test.
            String externalFilesPath = AppContext2.getAppContext().getExternalFilesDir(null).getCanonicalPath();
            result = filePath.startsWith(externalFilesPath);
        } catch (IOException | NullPointerException e) {
            HwsnsLogger.info("FileUtil", "getExternalFilesDir，" + e.getMessage());
        }
        return result;
    }

    private static void cleanupMessageFiles(MessageItem messageItem) {
        // Only media content types carry files to clean up; every other type returns at once.
        if (!MediaFormatEnum.isMediaEnumType(messageItem.getContentType())) {
            return;
        }

        // When the thumbnail file is missing, any pending download for the message is cancelled
        // instead of deleting files.
        if (!isAppFileExists(messageItem.getThumbnailPath())) {
            MediaDownloadManager.getInstance().cancelTask(messageItem.getMessageId(), true);
            return;
        }

        // A positive count means the thumbnail is still referenced, so neither the thumbnail nor
        // the separate file is deleted.
        if (PicCounter.getCount(messageItem.getThumbnailPath()) > 0) {
            return;
        }
        // For type 2, the separate file path is deleted as well as the thumbnail file.
        if (messageItem.getContentType() == 2 && isAppFileExists(messageItem.getLocalPath())) {
            deleteFileSafe(new File(messageItem.getLocalPath()));
        }

        // isAppFileExists is checked again so only a non-empty thumbnail inside the app files or
        // cache directory is removed.
        if (isAppFileExists(messageItem.getThumbnailPath())) {
            deleteFileSafe(new File(messageItem.getThumbnailPath()));
        }
    }

    /**
     * delete files in directory.
     *
     * @param dir directory file
     */
    public static void deleteDirContents(File dir) {
        // The children are removed but the directory itself is kept; listFiles returns null when
        // dir is not a readable directory, which is only logged.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFileOrDir(f);
            }
        } else {
            HwsnsLogger.info("FileUtil", "files==null");
        }
    }

    private static void deleteFileOrDir(File file) {
        String fileResult;
        // The directory is emptied first because File.delete fails on a directory that still has
        // entries.
        if (file.isDirectory()) {
            deleteDirContents(file);
            fileResult = file.delete() ? "f.isDirectory() delete success" : "f.isDirectory() delete failed";
            HwsnsLogger.info("FileUtil", fileResult);
        } else if (file.exists()) {
            deleteFileSafe(file);
        } else {
            HwsnsLogger.info("FileUtil", "f.exists() no");
        }
    }

    public static boolean saveUriToFile(Context context, Uri uri, String prefixPath, File file) {
        InputStream input = null;
        BufferedOutputStream output = null;
        boolean saved = false;
        try {
            // Data is written to prefixPath while success is judged by the length of file;
            // resolveDocumentPath passes file's canonical path, so both name the same file.
            input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        HwsnsLogger.debug("FileUtil", "saveFileFromUri io close is failed.  " + e.toString());
                    }
                }
                return false;
            }
            // Opening with append set to false truncates any existing content before the copy.
            output = new BufferedOutputStream(new FileOutputStream(prefixPath, false));
            long copied = IoUtils4.copy(input, output);
            output.flush();
            // The result is true only when the bytes on disk equal the bytes copied.
            if (file.length() == copied) {
                saved = true;
            }
            // The finally block closes both streams again, which also covers the exception path.
            input.close();
            output.close();
        } catch (IOException e) {
            HwsnsLogger.debug("FileUtil", "saveFileFromUri is failed.  " + e.toString());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                HwsnsLogger.debug("FileUtil", "saveFileFromUri io close is failed.  " + e.toString());
            }
        }
        return saved;
    }

    public static boolean isExternalStorageUri(Uri uri) {
        // This authority belongs to Android's external storage documents provider.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isInDirectory(File file, String directoryCanonicalPath) {
        try {
            String targetCanonicalPath = file.getCanonicalPath();
            // A trailing separator is appended so "/data/doc" does not accept "/data/docs/x"; the
            // directory itself is therefore not counted as inside itself.
            directoryCanonicalPath = directoryCanonicalPath.lastIndexOf(File.separator) != directoryCanonicalPath.length() - 1
                    ? directoryCanonicalPath + File.separator : directoryCanonicalPath;
            if (targetCanonicalPath.startsWith(directoryCanonicalPath)) {
                return true;
            }
        } catch (IOException ioException) {
            HwsnsLogger.error("FileUtil", "File path is invalid");
        }
        return false;
    }

    /**
     * Downloads url into the file at filePath.
     *
     * @param url      download address
     * @param filePath target file path
     * @return 0 on success, -1 when the server does not answer with success or the copy fails, -2 on
     *         an IO error
     */
    public static int download(String url, String filePath) {
        Response response = null;
        try {
            // The body goes through copyStreamToFile, so its content length must be known, above
            // zero and at most 32 MB, and must match the bytes read, or -1 is returned; the
            // response is closed in finally on every path.
            response = HttpUtils.get(url);
            if (response.isSuccessful() && copyStreamToFile(response.getBody().byteStream(), new File(filePath),
                response.getBody().getContentLength())) {
                return 0;
            }
            return -1;
        } catch (IOException e) {
            HwsnsLogger.warn("FileUtil", "download IOException");
            return -2;
        } finally {
            IoUtils4.closeQuietly(response);
        }
    }

    /**
     * Copy small files.
     *
     * @param inputStream  input stream.
     * @param dstFile      Target file
     * @param expectedSize expected size of file
     * @return result of copy file
     */
    public static boolean copyStreamToFile(InputStream inputStream, File dstFile, long expectedSize) {
        // validateCopyArgs returns true when the arguments are rejected.
        if (validateCopyArgs(inputStream, dstFile, expectedSize)) {
            return false;
        }

        File tempFile = null;
        BufferedOutputStream bos = null;

        try {
            File dir = dstFile.getParentFile();
            // mkdirs returns false when the directory already exists, so isDirectory decides
            // whether that is a failure.
            if (dir == null || (!dir.mkdirs() && !dir.isDirectory())) {
                return false;
            }
            // The temp file is made in the target's own directory so the later renameTo stays
            // within one filesystem.
            tempFile = File.createTempFile("hwsns-", ".tmp", dir);
        } catch (IOException e) {
            HwsnsLogger.warn("FileUtil", "create file failed.");
        }

        if (tempFile == null) {
            return false;
        }

        try {
            bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            // The rename happens only after an exact byte count, so dstFile never receives a short
            // copy from this method; the input stream is not closed here and stays with the
            // caller.
            if (IoUtils4.copy(inputStream, bos) == expectedSize) {
                return tempFile.renameTo(dstFile);
            }
            return false;
        } catch (IOException e) {
            HwsnsLogger.warn("FileUtil", "copy to file failed.");
            return false;
        } finally {
            IoUtils4.closeQuietly(bos);
            // After a successful rename the temp path no longer exists and this delete does
            // nothing; after a failure it removes the partial temp file.
            deleteFileSafe(tempFile);
        }
    }

    private static boolean validateCopyArgs(InputStream inputStream, File dstFile, long expectedSize) {
        // Null stream or file and sizes of zero or less are rejected, so streams of unknown length
        // cannot be copied.
        if (inputStream == null || dstFile == null || expectedSize <= 0) {
            HwsnsLogger.warn("FileUtil", "copyTo param is not valid.");
            return true;
        }
        // 32 MB is 33,554,432 bytes; any larger expected size is rejected.
        final long maxSize = 32L * 1024 * 1024;
        if (expectedSize > maxSize) {
            HwsnsLogger.warn("FileUtil", "copyTo byte is out of gauge");
            return true;
        }
        return false;
    }

    public static boolean cleanCacheDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only paths accepted by StoragePermissionChecker are cleared.
        if (!StoragePermissionChecker.getInstance().isAllowed(path)) {
            return false;
        }
        String errorMsg = "cleanCachInDisk Exception";
        try {
            File cacheDir = new File(path);
            // True means no exception escaped; failed deletions inside clearDirectory are not
            // reported.
            clearDirectory(cacheDir);
            return true;
        } catch (RuntimeException e) {
            errorMsg = "cleanCachInDisk RuntimeException";
        } catch (Exception e) {
            errorMsg = "cleanCachInDisk Exception";
        }
        HwsnsLogger.warn("FileUtil", errorMsg);
        return false;
    }

    private static void clearDirectory(File directory) {
        if (!directory.exists()) {
            return;
        }
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // An entry with a positive PicCounter count is kept; otherwise the entry,
                    // including a whole subdirectory, is removed.
                    if (PicCounter.getCount(file.getPath()) <= 0) {
                        deleteRecursively(file);
                    }
                }
            }
        } else {
            // A path that names a plain file is deleted itself.
            deleteRecursively(directory);
        }
    }

    public static boolean isFileNonEmpty(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A zero-length file counts the same as a missing one.
        return file.exists() && file.length() > 0;
    }

    public static boolean isAppFileExists(String filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            File file = new File(filePath);
            String canonicalPath = file.getCanonicalPath();
            // Only files under the app's files or cache directory, judged on the canonical path,
            // can be reported; a file anywhere else gives false even when it exists.
            if (MediaUpdater.isInAppFilesDir(canonicalPath)) {
                return file.exists() && file.length() > 0;
            }
            if (MediaUpdater.isInAppCacheDir(canonicalPath)) {
                return file.exists() && file.length() > 0;
            }
        } catch (IOException e) {
            HwsnsLogger.error("FileUtil", "getCanonicalPath meet error.");
            return false;
        }
        return false;
    }

    public static void createNoMediaFile(String currentPath) {
        // currentPath is concatenated directly, so it must end with a separator for the file to
        // land inside the directory, e.g. "/a/b/" gives "/a/b/.nomedia".
        File file = new File(currentPath + ".nomedia");
        if (file.exists()) {
            return;
        }
        try {
            boolean result = file.createNewFile();
            if (!result) {
                HwsnsLogger.info("FileUtil", "create nomedia file failed.");
            }
        } catch (IOException e) {
            HwsnsLogger.warn("FileUtil", "create nomedia file error");
        }
    }

    public static boolean hasEnoughFreeSpace(long limitSize) {
        String downloadPath = DefaultDirectoryManager.getInstance().getDownloadPath();
        // The comparison is strict, and the -2 returned when StatFs fails makes the result false
        // for any non-negative limit.
        return getFreeSpaceOfPath(downloadPath) > limitSize;
    }

    public static boolean deleteRecursively(File target) {
        // A null or missing target counts as deleted. The result reflects only the final delete,
        // but a child that failed leaves the directory non-empty, so that delete fails too.
        if (target == null || !target.exists()) {
            return true;
        }
        if (target.isFile()) {
            return target.delete();
        }

        File[] files = target.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        return target.delete();
    }

    /**
     * Get the remaining space in the directory.
     *
     * @param path Target directory
     * @return Remaining space of current directory
     */
    public static long getFreeSpaceOfPath(String path) {
        // -2 is the sentinel for a path StatFs rejects; otherwise the result is available blocks
        // times block size, the space this app can use.
        long result = -2;
        try {
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSizeLong();
            long blocks = fs.getAvailableBlocksLong();
            result = blocks * blockSize;
        } catch (IllegalArgumentException e) {
            HwsnsLogger.error("FileUtil", "getFreeSpaceOfPath IllegalArgumentException");
        }
        return result;
    }

    /**
     * delete file.
     *
     * @param path file Path
     * @param regx file name prefix
     * @return true or false
     */
    public static boolean deleteFilesStartingWith(String path, String regx) {
        // Matching is a literal startsWith on the name. The loop stops at the first failed delete
        // and returns false; a non-directory or empty directory returns true.
        boolean result = true;
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File singleFile : files) {
                    if (singleFile.getName().startsWith(regx)) {
                        result = singleFile.delete();
                    }
                    // result changes only on a matching name, so non-matching entries never stop
                    // the loop.
                    if (!result) {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Whether the directory holds a file whose name starts with the prefix, taken literally.
     */
    public static boolean hasPrefixedFiles(String path, String prefix) {
        // listFiles returns null when path is not a readable directory, which gives false.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * write string to file
     *
     * @param content content
     * @param filePath filePath
     * @return execute result
     */
    public static int writeStringToFile(String content, String filePath) {
        int result = 0;
        FileOutputStream fileOutputStream = null;
        File positionFile = new File(filePath);
        // A failed delete is only logged, since the FileOutputStream below overwrites the file
        // anyway.
        if (positionFile.exists()) {
            boolean fileDeleted = positionFile.delete();
            if (!fileDeleted) {
                HwsnsLogger.info("FileUtil", "writeToFile file delete failed.");
            }
        }
        File dstFile = positionFile;
        File parentFile = dstFile.getParentFile();
        if (parentFile != null) {
            if (!parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    return -2;
                }
            }
            // Return codes match copyFile: -2 for mkdirs or IO failure, -3 when free space is
            // below the string's char count, which includes the -2 StatFs sentinel for non-empty
            // content.
            if (getFreeSpaceOfPath(parentFile.getPath()) < content.length()) {
                return -3;
            }
        }

        try {
            fileOutputStream = new FileOutputStream(positionFile);
            fileOutputStream.write(content.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.flush();
        } catch (IOException e) {
            result = -2;
            HwsnsLogger.warn("FileUtil", "writeToFile fail");
            deleteFileSafe(dstFile);
        } finally {
            if (fileOutputStream  != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    HwsnsLogger.warn("FileUtil", "writeToFile fail");
                }
            }
        }
        return result;
    }

    /**
     * file is less than the input size.
     *
     * @param pathStr file path
     * @param limitSize limit file size
     * @return execute result
     */
    public static boolean isFileSizeAtMost(String pathStr, long limitSize) {
        // Missing or empty files give false whatever the limit; otherwise the limit is inclusive.
        if (!isFileNonEmpty(pathStr)) {
            return false;
        }
        File file = new File(pathStr);
        return file.length() <= limitSize;
    }


    public static String getRealPathFromUri(Context context, Uri uri) {
        final boolean afterKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (afterKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageUri(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids have the form "type:rest", e.g. "primary:DCIM/a.jpg", which below
                // Android 10 maps to the external storage directory plus "/DCIM/a.jpg".
                final String[] split = docId.split(":");
                if (split.length <= 1) {
                    return null;
                }

                final String type = split[0];

                if ("primary".equalsIgnoreCase(type) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // direct external storage paths are only used below Android 10
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // On Android 10 and later, for non-primary volumes and for other document authorities,
            // the lookup moves on to MediaStore and then the download providers.
            String path = getMediaPathFromDocument(context, uri);
            if (path == null) {
                path = resolveDocumentPath(context, uri);
            }
            if (path == null) {
                HwsnsLogger.warn("FileUtil", "get file path, no match.");
            }
            return path;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            HwsnsLogger.info("FileUtil", "get file path, not document");
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        HwsnsLogger.warn("FileUtil", "get file path, no match.");

        return null;
    }

    private static String getMediaPathFromDocument(Context context, Uri uri) {
        // "image:42" queries the Images table with _id=42; unknown types use the external Files
        // table, and an id without a colon gives null.
        final String[] split = DocumentsContract.getDocumentId(uri).split(":");
        if (split.length <= 1) {
            return null;
        }
        final String type = split[0];
        final String id = split[1];
        Uri contentUri;
        if ("image".equals(type)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        return queryDataColumn(context, contentUri, "_id=?", new String[]{id});
    }

    private static String resolveDocumentPath(Context context, Uri uri) {
        String path = null;
        try {
            final String id = DocumentsContract.getDocumentId(uri);
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            // A "raw:" id carries a filesystem path directly, so "raw:/storage/x.pdf" yields
            // "/storage/x.pdf".
            if (id.startsWith("raw:")) {
                return id.substring(4);
            }
            // A non-numeric id keeps the value 0 for the provider lookups below.
            Long format = 0L;
            if (StringUtil2.isDigits(id)) {
                format = Long.parseLong(id);
            }
            String downloadDataUri = DOWNLOAD_PATH;
            String downloadMyDownloadUri = DOWNLOADS_PATH;
            String[] downloadPaths = new String[]{downloadDataUri, downloadMyDownloadUri, ALL_DOWNLOADS_PATH};
            for (String downloadPathUri : downloadPaths) {
                Uri prefixUri = Uri.parse(downloadPathUri);
                // withAppendedId adds the id as the last path segment of each base URI, and the
                // first non-null _data result wins.
                Uri contentUri = ContentUris.withAppendedId(prefixUri, format);
                String downloadPath = queryDataColumn(context, contentUri, null, null);
                if (downloadPath != null) {
                    return downloadPath;
                }
            }
        } catch (IllegalArgumentException exception) {
            HwsnsLogger.warn("FileUtil", "get doc id error " + exception.getMessage());
        }
        // fall back to copying the content into the documents cache directory
        String filename = queryDisplayName(context, uri);
        if (filename != null) {
            filename = new File(filename).getName();
        }
        File cacheDir = getDocumentsCacheDir(context);
        if (cacheDir == null) {
            return null;
        }
        File file = createUniqueFile(filename, cacheDir);
        if (file != null) {
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                HwsnsLogger.debug("FileUtil", "getCanonicalPath exception. " + e.toString());
            }
            // path is returned whatever saveUriToFile reports.
            saveUriToFile(context, uri, path, file);
        }
        return path;
    }

    /**
     * Reads the "_data" column with no selection; resolveFilePath uses it at API 19 and below.
     */
    public static String getDataColumnValue(Uri uri, Context context) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        String path = null;
        try {
            cursor = UserUtils.queryContentIfAccessible(context.getContentResolver(), context, uri, projection,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            HwsnsLogger.debug("FileUtil", "failed to getRealPathFromURI." + e.toString());
        } finally {
            IoUtils4.closeQuietly(cursor);
        }
        return path;
    }

    public static void handleRetractMessage(MessageItem messageItem) {
        // 如果不是撤回消息则不处理
        if (messageItem.getContentType() != 29) {
            return;
        }
        SNSRetractMessage retractMessage = (SNSRetractMessage) messageItem.getSnsMessage();
        // The retracted message is looked up by its id and the retract reason; nothing happens
        // when it is not found.
        MessageItem retractedItem = ChatManager.getInstance().getMessageBySeqChecked(retractMessage.getRetractedId(),
                retractMessage.getRetractReason());
        if (retractedItem == null) {
            return;
        }
        // 如果被撤回的是组合消息，获取组合消息中的项数据
        if (retractedItem.getContentType() == 16) {
            CombinedMsgContent chatComJoinModel = CombinedMsgContent.parseFromJson(retractedItem.getText());
            List<CombinedMsgItem> items = chatComJoinModel.getItems();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CombinedMsgItem item = items.get(i);
                // 修复组合消息项中，图片和视频的messageType
                if (MediaFormatEnum.isMediaEnumType(item.getItemType())) {
                    item.setItemType(item.getItemType());
                }
                item.setMessageId(messageItem.getMessageId() + i);
                cleanupMessageFiles(item);
            }
            return;
        }
        cleanupMessageFiles(retractedItem);
    }

    public static boolean deleteSingleFile(File file) {
        if (file == null) {
            return false;
        }

        try {
            // The file is first renamed to its canonical path with the current milliseconds
            // appended, then that name is deleted; false when the rename fails.
            File fileTmp = new File(file.getCanonicalPath() + System.currentTimeMillis());
            if (file.renameTo(fileTmp)) {
                return fileTmp.delete();
            }
            return false;
        } catch (IOException exception) {
            HwsnsLogger.warn("FileUtil", "deleteSingleFile IOException");
            return false;
        }
    }

    public static boolean deleteFileSafe(File file) {
        boolean deleted = false;
        // Null or missing files give false; a failed plain delete falls back to deleteSingleFile,
        // and any exception is logged as a failure.
        if (file != null && file.exists()) {
            try {
                deleted = file.delete();
                if (!deleted) {
                    deleted = deleteSingleFile(file);
                }
            } catch (Exception e) {
                HwsnsLogger.error("FileUtil", "deleteSingleFileSafe meet exception!");
            }
        }

        return deleted;
    }

    public static boolean isOutsideAppDir(String filePath) {
        Context context = AppContext2.getAppContext();
        boolean contains = false;
        // dataPath is the parent of the files directory, which is the app's data directory.
        String dataPath = context.getFilesDir().getParent();
        if (TextUtils.isEmpty(dataPath)) {
            return contains;
        }

        // Any path containing "./" or ".\", including "../", gives false without further checks.
        if (!filePath.contains("./") && !filePath.contains(".\\")) {
            String appDirPath = dataPath;
            if (!appDirPath.endsWith(File.separator)) {
                appDirPath += File.separator;
            }

            String appParentPath;
            try {
                appParentPath = Objects.requireNonNull(context.getFilesDir().getParentFile()).getCanonicalPath();
            } catch (IOException exception) {
                HwsnsLogger.info("FileUtil", "start ioException. ");
                appParentPath = appDirPath;
            }

            // The raw argument is compared with both the plain and canonical data directory paths;
            // true means it starts with neither.
            boolean match = filePath.startsWith(appDirPath) || filePath.startsWith(appParentPath);
            match = !match;
            contains = match;
        }

        return contains;
    }

    public static boolean isOutsideAppDirUri(String uriString) {
        // Decoding first turns percent-encoded dot segments into "./" or "../", so isOutsideAppDir
        // sees them and gives false.
        Uri uri = Uri.parse(Uri.decode(uriString));
        return isOutsideAppDir(uri.getPath());
    }
}
