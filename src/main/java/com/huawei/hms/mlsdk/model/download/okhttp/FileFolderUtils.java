/*
 * Keeps downloaded model files on local storage. It picks a root directory from the app context,
 * copies single files, deletes files and folder trees, and unpacks zip archives. unZipFile reads
 * entries one at a time through a ZipInputStream and passes each file entry to extractFile, which
 * drains only the current entry; directory entries are created as they appear. No state is shared
 * beyond the log tag, and only unZipFile reports failures to the caller, as an MLException; the
 * rest log them.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and folder helpers for model storage.
 *
 */
public class FileFolderUtils {
    /**
     * Log tag passed to SmartLog for every message in this class.
     */
    private static final String TAG = "MLSDK_MODEL_FileFolderUtils";

    /**
     * get the application root directory
     *
     * @param context context
     *
     * @return application root directory path
     */
    public static String getModelRootPath(Context context) {
        // With no context there is no directory to resolve, so callers get the same empty string
        // returned when path resolution fails.
        if (null == context) {
            return "";
        }
        String result = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        File cache;
        try {
            // getNoBackupFilesDir exists only from API level 21, so older devices fall back to the
            // cache directory.
            if (sdkVersion < 21) {
                cache = context.getCacheDir();
            } else {
                cache = context.getNoBackupFilesDir();
            }
            // Resolves symbolic links and "." or ".." segments; an IOException leaves result as
            // the empty string.
            result = cache.getCanonicalPath();
        } catch (IOException exception) {
            SmartLog.e(TAG, "getModelRootPath failed");
        }
        return result;
    }

    /**
     * copy file
     *
     * @param oldFile old file
     * @param newFile new file
     */
    public static void copyFile(File oldFile, File newFile) {
        // An existing target is removed first; if that fails the copy is skipped and the caller
        // gets no signal beyond the log.
        if (newFile.exists()) {
            boolean delete = newFile.delete();
            if (!delete) {
                SmartLog.e(TAG, "copyFile delete failed");
                return;
            }
        }

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(oldFile);
            fileOutputStream = new FileOutputStream(newFile);
            // Copies in 1024-byte chunks and writes only the bytes actually read, so a 2500-byte
            // file goes out as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            SmartLog.e(TAG, "copyFile failed: " + e.getMessage());
        } finally {
            // Each close has its own try so a failing output close still lets the input stream be
            // closed.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            }

            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            }
        }
    }

    /**
     * Writes the bytes of the entry currently open on zipIn; read returns -1 at the end of that
     * entry, not of the archive, so the caller can go on with getNextEntry.
     */
    private static void extractFile(ZipInputStream zipIn, String filePath) {
        if (zipIn == null) {
            SmartLog.e(TAG, "ZipInputStream can not null");
            return;
        }
        FileOutputStream fileOut = null;
        BufferedOutputStream bufferedOut = null;
        // The whole path, target directory included, may hold only letters, digits, underscore,
        // slash, hyphen and dot; "/data/m/a b.bin" has a space, so it is logged and skipped and
        // unzipping continues with the next entry.
        if (!Pattern.matches("^[0-9A-Za-z_/\\-.]+$", filePath)) {
            SmartLog.e(TAG, "extractFile untrusted file: " + filePath);
            return;
        }
        try {
            fileOut = new FileOutputStream(filePath);
            bufferedOut = new BufferedOutputStream(fileOut);
            byte[] bytesIn = new byte[1024];
            int readByte;
            while ((readByte = zipIn.read(bytesIn)) != -1) {
                bufferedOut.write(bytesIn, 0, readByte);
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "extractFile failed");
        } finally {
            // The buffered stream is closed before fileOut so its buffered bytes are flushed into
            // a file stream that is still open.
            try {
                if (bufferedOut != null) {
                    bufferedOut.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            }

            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            }
        }
    }

    /**
     * delete file.
     *
     * @param deleteFile file to be deleted
     *
     * @return delete file result
     */
    public static boolean deleteFile(File deleteFile) {
        boolean deleteResult;
        // A missing file counts as already deleted.
        if (!deleteFile.exists()) {
            return true;
        }
        // Children are deleted depth-first because a directory can only be removed once empty; the
        // first child that fails stops the walk with false, leaving the remaining children in
        // place.
        if (deleteFile.isDirectory()) {
            // list() gives null on an I/O error, in which case the directory itself is deleted
            // directly.
            String[] children = deleteFile.list();
            if (children != null) {
                for (String child : children) {
                    deleteResult = deleteFile(new File(deleteFile, child));
                    if (!deleteResult) {
                        return false;
                    }
                }
            }
        } else {
            return deleteFile.delete();
        }
        return deleteFile.delete();
    }

    /**
     * unzip file
     *
     * @param zipFile    zip file
     * @param targetFile unzip path
     *
     * @throws MLException MLException
     */
    public static void unZipFile(File zipFile, File targetFile) throws MLException {
        // A null zip is a silent no-op. I/O errors are logged and reported as an MLException.
        if (zipFile == null) {
            return;
        }
        FileInputStream fileIn = null;
        ZipInputStream zipIn = null;
        try {
            fileIn = new FileInputStream(zipFile);
            zipIn = new ZipInputStream(fileIn);
            ZipEntry entry;
            String name;
            while ((entry = zipIn.getNextEntry()) != null) {
                name = entry.getName();
                // zip path safety verification, whether "../" appears.
                if (name.contains("../")) {
                    SmartLog.w(TAG, "The unzip path invalid, stop unzip");
                    // The whole unzip stops here, and entries already written stay on disk.
                    throw new MLException("The unzip path invalid, stop unzip", 2);
                }
                // For target "/x/model" and entry "sub/a.bin" this gives "/x/model/sub/a.bin".
                String filePath = targetFile + File.separator + name;
                if (!entry.isDirectory()) {
                    extractFile(zipIn, filePath);
                } else {
                    File dir = new File(filePath);
                    boolean mkdir = dir.mkdir() || dir.isDirectory();
                    if (!mkdir) {
                        SmartLog.e(TAG, "unZipFile mkdir failed");
                        // An existing directory is accepted. Any other mkdir failure, such as a
                        // missing parent, ends the unzip with an MLException.
                        throw new MLException("unZipFile mkdir failed", 2);
                    }
                }
                // Skips any unread bytes of the entry so the next getNextEntry starts at the
                // following header.
                zipIn.closeEntry();
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "unZipFile failed: " + e.getMessage());
            // Any read or open failure is reported with the same message and code 2.
            throw new MLException("unZipFile failed", 2);
        } finally {
            try {
                // Closing the ZipInputStream also closes the FileInputStream it wraps, so the
                // second close has no further effect.
                if (zipIn != null) {
                    zipIn.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            }
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "copyFile close failed: " + e.getMessage());
            }
        }
    }
}
