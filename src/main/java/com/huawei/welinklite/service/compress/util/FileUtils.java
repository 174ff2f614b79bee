/*
 * Resolves Android Uris to file-system paths, and offers helpers for deleting, copying and writing
 * files and for measuring free space. getFilePath picks a route by Uri kind. Document Uris go
 * through media-store lookups, then download-provider lookups, and finally a copy into a
 * "documents" folder in the cache. Plain content Uris read the _data column directly. Every
 * provider query passes through query, which runs only when the provider's package passes a
 * signature or system-app check and returns null otherwise. Write and copy return 0 on success and
 * negative codes on failure.
 */
package com.huawei.welinklite.service.compress.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.common.media.photo.util.StringUtil;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    private static final String TAG = "e";

    /**
     * Matches only the authority of the platform's external storage documents provider; a null
     * authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns null when no route yields a path. For a document id like "primary:DCIM/a.jpg" below
     * Android Q, the result is the external storage root plus "/DCIM/a.jpg". On Q and later, or
     * for other volumes, the id falls through to the media and downloads lookups.
     */
    public static String getFilePath(Context context, Uri uri) {
        // DocumentsContract is only available from KitKat, so older devices go straight to the
        // scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // An id without a colon splits into one part and ends the lookup with null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if (split.length <= 1) {
                    return null;
                }
                if ("primary".equalsIgnoreCase(split[0]) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // The media store is tried first, then downloads, whose last resort copies the content
            // into the cache.
            String mediaDocumentPath = getMediaDocumentPath(context, uri);
            if (mediaDocumentPath == null) {
                mediaDocumentPath = getDownloadsDocumentPath(context, uri);
            }
            if (mediaDocumentPath == null) {
                AppLogger2.warning(TAG, "get file path, no match.");
            }
            return mediaDocumentPath;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            AppLogger2.info(TAG, "get file path, not document");
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path, so no query is needed.
            return uri.getPath();
        } else {
            AppLogger2.warning(TAG, "get file path, no match.");
            return null;
        }
    }

    /**
     * listFiles returns null when the argument is not a directory or cannot be read, and then
     * nothing is deleted. Only the contents are removed; the directory itself stays.
     */
    public static void deleteContents(File file) {
        File[] fileArr = file.listFiles();
        if (fileArr != null) {
            for (File file2 : fileArr) {
                deleteFileOrDir(file2);
            }
            return;
        }
        AppLogger2.info(TAG, "files==null");
    }

    /**
     * A directory is emptied before its own delete because a non-empty directory cannot be
     * deleted; the recursion goes depth-first through every level.
     */
    private static void deleteFileOrDir(File file) {
        String str;
        if (file.isDirectory()) {
            deleteContents(file);
            if (file.delete()) {
                str = "f.isDirectory() delete success";
            } else {
                str = "f.isDirectory() delete failed";
            }
            AppLogger2.info(TAG, str);
        } else if (file.exists()) {
            deleteFileSafe(file);
        } else {
            AppLogger2.info(TAG, "f.exists() no");
        }
    }

    /**
     * Returns false for null or missing files, and when an exception is thrown, since it is caught
     * and only logged.
     */
    public static boolean deleteFileSafe(File file) {
        boolean z = false;
        if (file != null && file.exists()) {
            try {
                z = file.delete();
                if (!z) {
                    // Fall back to renaming the file before deleting it.
                    z = deleteSingleFile(file);
                }
            } catch (Exception unused) {
                AppLogger2.error(TAG, "deleteSingleFileSafe meet exception!");
            }
        }
        return z;
    }

    /**
     * Renames to the canonical path plus the current clock value, then deletes. For example
     * "/a/b.txt" with clock 12345 becomes "/a/b.txt12345". Returns false if the rename fails or
     * the canonical path throws.
     */
    public static boolean deleteSingleFile(File file) {
        if (file == null) {
            return false;
        }
        try {
            File file2 = new File(file.getCanonicalPath() + System.currentTimeMillis());
            if (file.renameTo(file2)) {
                return file2.delete();
            }
            return false;
        } catch (IOException unused) {
            AppLogger2.warning(TAG, "deleteSingleFile IOException");
            return false;
        }
    }

    private static String getDownloadsDocumentPath(Context context, Uri uri) {
        try {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (TextUtils.isEmpty(documentId)) {
                return null;
            }
            // "raw:/storage/x.pdf" becomes "/storage/x.pdf" by dropping the four-character prefix.
            if (documentId.startsWith("raw:")) {
                return SafeString.substring(documentId, 4);
            }
            // An id that is not all digits makes the lookups use id 0. A digit string too long
            // for a long throws NumberFormatException, an IllegalArgumentException, which sends
            // control to the cache-copy fallback.
            long id = 0L;
            if (StringUtil.hasContent(documentId)) {
                id = Long.parseLong(documentId);
            }
            // The three download tables are tried in this order, and the first non-null _data
            // value wins.
            for (String str : new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads", "content://downloads/all_downloads"}) {
                String dataColumn = getDataColumn(context, ContentUris.withAppendedId(Uri.parse(str), id), null, null);
                if (dataColumn != null) {
                    return dataColumn;
                }
            }
        } catch (IllegalArgumentException e) {
            AppLogger2.warning(TAG, "get doc id error " + e.getMessage());
        }
        // Fall back to copying the content into the cache directory.
        String queryDisplayName = queryDisplayName(context, uri);
        File documentsDir = getDocumentsDir(context);
        if (documentsDir == null) {
            return null;
        }
        // A null display name, from a refused or empty query, makes createUniqueFile return null,
        // so the method returns null.
        File createUniqueFile = createUniqueFile(queryDisplayName, documentsDir);
        String filePath = null;
        if (createUniqueFile == null) {
            return null;
        }
        try {
            filePath = createUniqueFile.getCanonicalPath();
        } catch (IOException e2) {
            AppLogger2.debug(TAG, "getCanonicalPath exception. " + e2.toString());
        }
        // The boolean from saveUriToFile is not checked; the path is returned either way.
        saveUriToFile(context, uri, filePath, createUniqueFile);
        return filePath;
    }

    /**
     * For "image:42" the type is "image" and the id "42", so the Images table is queried with
     * _id=42. Types other than image, audio and video use the external Files table.
     */
    private static String getMediaDocumentPath(Context context, Uri uri) {
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        if (split.length <= 1) {
            return null;
        }
        String type = split[0];
        String id = split[1];
        return getDataColumn(context, "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"), "_id=?", new String[]{id});
    }

    /**
     * Returns true only when the bytes copied equal the target file's length after the flush, e.g.
     * 5000 copied and a length of 5000. A null input stream or an IOException gives false. The
     * finally block closes both streams on every path.
     */
    public static boolean saveUriToFile(Context context, Uri uri, String filePath, File file) {
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean z = false;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return false;
            }
            // Opened with append false, so existing content at filePath is replaced.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(filePath, false));
            long copied = IoUtils.copyStream(inputStream, bufferedOutputStream);
            // The flush pushes buffered bytes to disk before the length comparison, or the file
            // could look shorter than the count.
            bufferedOutputStream.flush();
            if (file.length() == copied) {
                z = true;
            }
            inputStream.close();
            bufferedOutputStream.close();
        } catch (IOException e) {
            AppLogger2.debug(TAG, "saveFileFromUri is failed.  " + e.toString());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e2) {
                AppLogger2.debug(TAG, "saveFileFromUri io close is failed.  " + e2.toString());
            }
        }
        return z;
    }

    /**
     * Returns the "documents" subfolder of the app cache, or null when it is still missing after
     * the creation attempts.
     */
    public static File getDocumentsDir(Context context) {
        File file = new File(context.getCacheDir(), "documents");
        if (file.exists() || !file.mkdirs()) {
            File cacheDir = context.getCacheDir();
            ensureDirectory(cacheDir);
            ensureDirectory(file);
            if (!file.exists()) {
                return null;
            }
        }
        return file;
    }

    /**
     * Returns null for null arguments, for a name that resolves outside the directory, or when
     * createNewFile fails. An existing file of the same name is deleted and its name reused; a
     * numbered name is chosen only when that delete fails.
     */
    public static File createUniqueFile(String fileName, File directory) {
        String baseName;
        String extension = "";
        if (fileName == null || directory == null) {
            return null;
        }
        File newFile = new File(directory, fileName);
        if (newFile.exists() && !newFile.delete()) {
            // A leading dot (index 0) counts as no extension.
            int lastIndexOf = fileName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                extension = SafeString.substring(fileName, lastIndexOf);
                baseName = SafeString.substring(fileName, 0, lastIndexOf);
            } else {
                baseName = fileName;
            }
            int i = 0;
            String candidateName;
            // Append "(n)" before the extension until the name is free.
            while (newFile.exists()) {
                i++;
                candidateName = baseName + "(" + i + ")" + extension;
                newFile = new File(directory, candidateName);
            }
        }
        // Names such as "../x" resolve outside the directory and are refused here.
        if (!isInsideDirectory(newFile, directory)) {
            AppLogger2.warning(TAG, "newFile is outside the target directory.");
            return null;
        }
        try {
            if (!newFile.createNewFile()) {
                return null;
            }
            ensureDirectory(directory);
            return newFile;
        } catch (IOException unused) {
            AppLogger2.warning(TAG, "newFile does not exist.");
            return null;
        }
    }

    private static boolean isInsideDirectory(File child, File dir) {
        try {
            String dirPath = dir.getCanonicalPath();
            // Adding the separator stops "/c/documents2/x" from matching the prefix
            // "/c/documents".
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return child.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            AppLogger2.warning(TAG, "getCanonicalPath exception.");
            return false;
        }
    }

    private static void ensureDirectory(File file) {
    }

    /**
     * Returns null when the query is refused, has no row, or throws.
     */
    private static String queryDisplayName(Context context, Uri uri) {
        String displayName = null;
        Cursor cursor = null;
        try {
            cursor = query(context.getContentResolver(), context, uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
            }
        } catch (Exception e) {
            AppLogger2.debug(TAG, "file does not exist." + e.toString());
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return displayName;
    }

    /**
     * Returns the _data value of the first row. It returns null when the provider fails the
     * package check, the cursor is empty, or the column is absent; getColumnIndexOrThrow then
     * throws and the catch absorbs it.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        String data = null;
        Cursor cursor = null;
        try {
            cursor = query(context.getContentResolver(), context, uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            AppLogger2.debug(TAG, "Get file path, no files were retrieved." + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Returns 0 when written, -2 when the parent cannot be created or the write fails, and -3 when
     * free space is below the content length. An existing file is deleted first; a failed delete
     * is only logged, and the stream then overwrites the file.
     */
    public static int writeToFile(String content, String filePath) {
        File file = new File(filePath);
        if (file.exists() && !file.delete()) {
            AppLogger2.info(TAG, "writeToFile file delete failed.");
        }
        File parentFile = file.getParentFile();
        FileOutputStream fileOutputStream = null;
        int result = -2;
        if (parentFile != null) {
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return -2;
            }
            // getFreeSpace returns -2 on error, which is below any length, so an unreadable volume
            // yields -3.
            if (getFreeSpace(parentFile.getPath()) < ((long) content.length())) {
                return -3;
            }
        }
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.flush();
            result = 0;
        } catch (IOException unused) {
            AppLogger2.warning(TAG, "writeToFile fail");
            // Partial output is removed so a failed write leaves no truncated file.
            deleteFileSafe(file);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused2) {
                    AppLogger2.warning(TAG, "writeToFile fail");
                }
            }
        }
        return result;
    }

    /**
     * Returns -1 when the source is missing or empty, -2 when the parent cannot be made or I/O
     * fails, -3 when space is short, and 0 once copied in 1024-byte chunks.
     */
    public static int copyFile(String srcPath, String destPath) {
        if (!isValidFile(srcPath)) {
            return -1;
        }
        File srcFile = new File(srcPath);
        File destFile = new File(destPath);
        File parentFile = destFile.getParentFile();
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        if (parentFile != null) {
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return -2;
            }
            if (getFreeSpace(parentFile.getPath()) < srcFile.length()) {
                return -3;
            }
        }
        try {
            fileInputStream = new FileInputStream(srcPath);
            fileOutputStream = new FileOutputStream(destPath);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            return 0;
        } catch (IOException unused) {
            AppLogger2.warning(TAG, "copyToFile fail");
            deleteFileSafe(destFile);
            return -2;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * A zero-length file counts as invalid, as does a null path.
     */
    public static boolean isValidFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * Free bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000. Returns -2
     * when StatFs rejects the path.
     */
    public static long getFreeSpace(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (IllegalArgumentException unused) {
            AppLogger2.error(TAG, "getFreeSpaceOfPath IllegalArgumentException");
            return -2;
        }
    }

    // Trusts providers signed like this app or the settings app, and system apps.
    public static boolean isTrustedProvider(Context context, Uri uri) {
        // Null arguments, or an authority that no installed provider resolves, give false.
        // Otherwise the owning package passes if its signature matches this app or a fixed
        // settings package, or if it carries the system flag.
        if (!(context == null || uri == null)) {
            PackageManager packageManager = context.getPackageManager();
            ProviderInfo resolveContentProvider = packageManager.resolveContentProvider(uri.getAuthority(), 0);
            if (resolveContentProvider == null) {
                AppLogger2.error("Provider", "Invalid param");
            } else {
                ApplicationInfo applicationInfo = resolveContentProvider.applicationInfo;
                if (applicationInfo != null) {
                    String str = applicationInfo.packageName;
                    if (str != null && (packageManager.checkSignatures(context.getPackageName(), str) == PackageManager.SIGNATURE_MATCH || packageManager.checkSignatures("com.huawei.homevision.settings", str) == PackageManager.SIGNATURE_MATCH || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Every provider lookup in this class goes through this gate. A provider failing the check
     * yields null, which callers treat as no result.
     */
    public static Cursor query(ContentResolver contentResolver, Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isTrustedProvider(context, uri)) {
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        return null;
    }
}
